package com.lc.liankangapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Grid spacing without outer edges: columns and rows are space apart, the first row gets headSpace
 * above it and the last row footSpace below it. A spanCount of 0 or less takes the count from the
 * GridLayoutManager.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int headSpace;
    private int footSpace;
    private int spanCount;

    public HomeItemDecoration(int space, int headSpace, int footerSpace, int spanCount) {
        this.space = space;
        this.headSpace = headSpace;
        this.footSpace = footerSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int span = spanCount;
        if (span <= 0) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        }
        int column = position % span;
        // For 3 columns and 30 px: 0/20, 10/10, 20/0, so every cell keeps the same width.
        outRect.left = column * space / span;
        outRect.right = space - (column + 1) * space / span;

        int row = position / span;
        int lastRow = (state.getItemCount() - 1) / span;
        outRect.top = row == 0 ? headSpace : space;
        if (row == lastRow) {
            outRect.bottom = footSpace;
        }
    }
}
