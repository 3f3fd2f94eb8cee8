/*
 * Adds horizontal gaps around RecyclerView items: each item gets half the spacing on both sides,
 * so neighbours end up one full spacing apart, and the first and last items also get head and foot
 * space on their outer edge.
 */
package com.lc.liankangapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class SingleItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int headSpace;
    private int footSpace;


    public SingleItemDecoration(int space,int headSpace ,int footerSpace) {
        this.space = space/2;
        this.headSpace = headSpace;
        this.footSpace =  footerSpace;
    }

    @Override
    public void getItemOffsets ( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
        super.getItemOffsets( outRect, view, parent, state );
        int position = parent.getChildAdapterPosition( view );

        // Example with space 20 and headSpace 30: item 0 gets left 10 + 30 = 40, and the items
        // after it get left 10.
        outRect.left = space + (position == 0 ? headSpace : 0);
        outRect.right = space + (position == state.getItemCount() - 1 ? footSpace : 0);
    }}
