/*
 * Keeps the parent tab layout as it is, but gives normal and selected titles the same size of 14
 * and switches the inner Material TabLayout to scrollable mode, where each tab keeps its natural
 * width.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The order-status tabs: six titles, so the row scrolls sideways instead of squeezing them.
 */
public class OrderEnhanceTabLayout extends EnhanceTabLayout {

    /**
     * The shorter constructors pass a null attribute set and style 0 to the three-argument one,
     * where all setup happens.
     */
    public OrderEnhanceTabLayout(Context context) {
        this(context, null);
    }

    public OrderEnhanceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderEnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = 14;
        mSelectedTextSize = 14;
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
