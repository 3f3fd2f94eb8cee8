/*
 * Sets each item's offsets as it is laid out: a half gap on both sides, so neighbours end up one
 * full gap apart. The first item and the last item also get extra space at the ends of the
 * scrolling direction.
 */
package com.lc.liankangapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Like SingleItemDecoration, half of the space on each side of every item, plus headSpace before
 * the first item and footSpace after the last one, along the list's scrolling direction.
 */
public class HomeSortItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int headSpace;
    private int footSpace;

    public HomeSortItemDecoration(int space, int headSpace, int footerSpace) {
        // Halved once here. An odd value loses a pixel, e.g. 15 gives 7 per side and 14 between
        // items.
        this.space = space / 2;
        this.headSpace = headSpace;
        this.footSpace = footerSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Is -1 for an empty adapter.
        int last = state.getItemCount() - 1;

        outRect.left = space;
        outRect.right = space;

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it is excluded explicitly, and grids
        // take the vertical branch.
        boolean horizontal = manager instanceof LinearLayoutManager && !(manager instanceof GridLayoutManager)
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (position == 0) {
            if (horizontal) {
                // Added to the half gap already set; the vertical branch replaces top instead.
                outRect.left += headSpace;
            } else {
                outRect.top = headSpace;
            }
        }
        // In a one-item list, position 0 is also last, so both ends apply.
        if (position == last) {
            if (horizontal) {
                outRect.right += footSpace;
            } else {
                outRect.bottom = footSpace;
            }
        }
    }
}
