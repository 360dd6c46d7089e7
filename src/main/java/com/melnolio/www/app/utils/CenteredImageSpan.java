/*
 * Image span built from a Context and a bitmap, whose drawable is drawn centred on the text of its
 * line rather than on the baseline.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }
    /**
     * Moves the drawable so its half-height meets the text midpoint. Only draw is overridden, so
     * the space the span takes still comes from DynamicDrawableSpan's getSize.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int transY = (fontMetrics.descent+ y+ y+fontMetrics.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
