/*
 * Gives each cell of a RecyclerView grid left, right, top and bottom offsets so that the gaps
 * between columns come out equal, even though each cell gets a different left and right share. The
 * column is the adapter position modulo spanCount, which assumes every item spans one column.
 * spanCount is clamped to at least 1 so the divisions never divide by zero.
 */
package com.melnolio.www.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a grid of spanCount columns: horizontalSpacing between columns, verticalSpacing
 * between rows; includeEdge also puts the gaps on the outer edges.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public DividerGridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed report a position of -1; they get no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With includeEdge, spacing 30 and 3 columns: column 0 gets left 30 and right 10,
            // column 1 gets 20 and 20, column 2 gets 10 and 30, so every gap, the outer edges
            // included, totals 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets top spacing while every row gets bottom spacing, so rows are
            // separated by a single verticalSpacing.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges the same 30 and 3 columns give left/right of 0/20, 10/10 and 20/0:
            // each inner gap totals 30 and the outer edges stay 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
