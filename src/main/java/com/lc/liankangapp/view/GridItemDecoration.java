/*
 * Finds each cell's column as position modulo spanCount and splits the gap between its left and
 * right sides. With includeEdge every cell also gets bottom spacing and first-row cells top
 * spacing. Without it only rows after the first get top spacing, leaving the outer edges bare.
 */
package com.lc.liankangapp.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: spacing px between cells, and with includeEdge also
 * around the outside. Every column keeps the same width.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be positive; the modulo and the divisions below use it.
     */
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Counts each item as one span.
        int column = position % spanCount;
        if (includeEdge) {
            // 3 columns, 30 px: 30/10, 20/20, 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // 3 columns, 30 px: 0/20, 10/10, 20/0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
