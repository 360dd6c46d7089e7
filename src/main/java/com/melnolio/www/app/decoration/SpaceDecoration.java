/*
 * Works out each item's offsets from its column, the number of columns it covers and whether it
 * sits in the first row. It reads these from a GridLayoutManager's span lookup, or from a
 * StaggeredGridLayoutManager's layout params. With any other manager it treats the list as a
 * single column. Every item gets a bottom gap, and only first-row items also get a top gap.
 */
package com.melnolio.www.app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * An even gap of {@code space} px around and between the cells of a grid (also the edges); in a
 * plain list, the gap goes between rows and at both ends.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        // In a single-column list only position 0 is first. There, column 0 and end 1 give left =
        // right = space.
        boolean firstRow = position == 0;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // A negative span index is clamped to the first column.
            column = Math.max(0, lp.getSpanIndex());
            // A full-span item covers all columns, so it gets left = space and right = space.
            spanSize = lp.isFullSpan() ? spanCount : 1;
            firstRow = position < spanCount;
        }
        int end = column + spanSize;
        // Multiplying before dividing spreads the gap evenly. With space 30 and 3 columns, columns
        // 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30. Each neighbouring pair then sums to
        // 30, and every cell loses 40 px in total.
        outRect.left = space - column * space / spanCount;
        outRect.right = end * space / spanCount;
        outRect.top = firstRow ? space : 0;
        outRect.bottom = space;
    }
}
