/*
 * Draws, after the items, a 40 dp by 3 dp rounded track centred horizontally 4 dp above the list's
 * bottom edge, and a thumb whose width and position come from the RecyclerView's horizontal scroll
 * extent, range and offset. Nothing is drawn when the content fits the view or the extent is 0.
 */
package com.melnolio.www.app.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll indicator for a horizontal list: a short grey track centred under the list with an
 * orange thumb that moves with the scroll position. Drawn over the items, near the bottom edge.
 */
public class DropIndicator extends RecyclerView.ItemDecoration {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DropIndicator() {
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        thumbPaint.setColor(Color.parseColor("#FD7205"));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int extent = parent.computeHorizontalScrollExtent();
        int range = parent.computeHorizontalScrollRange();
        if (range <= extent || extent <= 0) {
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        float trackWidth = 40 * density;
        float height = 3 * density;
        float left = (parent.getWidth() - trackWidth) / 2f;
        float bottom = parent.getHeight() - 4 * density;
        float top = bottom - height;
        c.drawRoundRect(new RectF(left, top, left + trackWidth, bottom), height / 2, height / 2, trackPaint);

        // The thumb width is the visible fraction of the track: an extent of 1080 out of a range
        // of 3240 gives a third, about 13.3 dp.
        float thumbWidth = trackWidth * extent / range;
        int offset = parent.computeHorizontalScrollOffset();
        // The offset runs from 0 to range - extent, so the thumb moves from the track's left end
        // to its right end minus the thumb width; the early return keeps this divisor above 0.
        float thumbLeft = left + (trackWidth - thumbWidth) * offset / (float) (range - extent);
        c.drawRoundRect(new RectF(thumbLeft, top, thumbLeft + thumbWidth, bottom), height / 2, height / 2, thumbPaint);
    }
}
