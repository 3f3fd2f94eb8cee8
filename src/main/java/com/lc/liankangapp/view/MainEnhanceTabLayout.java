package com.lc.liankangapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab layout at the top of a main section: the same as EnhanceTabLayout with larger titles.
 */
public class MainEnhanceTabLayout extends EnhanceTabLayout {

    public MainEnhanceTabLayout(Context context) {
        this(context, null);
    }

    public MainEnhanceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainEnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = 16;
        mSelectedTextSize = 18;
    }
}
