package com.lc.liankangapp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabLayout whose tabs are text titles added one by one, each with an optional small text on its
 * right (a count such as "12集"). The selected title is dark and bold, the others grey.
 */
public class EnhanceTabLayout extends FrameLayout {

    private static final int SELECTED_COLOR = 0xFF1D1E26;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final TabLayout mTabLayout;
    private final List<TextView> mTitleViews = new ArrayList<>();
    private final List<TextView> mRightViews = new ArrayList<>();

    /**
     * Title sizes in sp; subclasses change them before tabs are added.
     */
    protected float mTextSize = 15;
    protected float mSelectedTextSize = 16;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(SELECTED_COLOR);
        mTabLayout.setTabIndicatorFullWidth(false);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Adds a tab at the end. The first tab added becomes the selected one.
     */
    public void addTab(String title) {
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(LinearLayout.HORIZONTAL);
        tabView.setGravity(Gravity.CENTER);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setSingleLine(true);
        tabView.addView(titleView);

        TextView rightView = new TextView(getContext());
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        rightView.setTextColor(NORMAL_COLOR);
        rightView.setPadding(dp(2), 0, 0, 0);
        rightView.setVisibility(View.GONE);
        tabView.addView(rightView);

        mTitleViews.add(titleView);
        mRightViews.add(rightView);
        styleTab(mTitleViews.size() - 1, false);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * Links the tabs already added to the pager both ways: tapping a tab turns to its page and
     * turning a page selects its tab. The tabs keep their own titles.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    /**
     * Shows text to the right of the title of the tab at index.
     */
    public void setRightText(String text, int index) {
        TextView rightView = mRightViews.get(index);
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    private void styleTab(int position, boolean selected) {
        if (position < 0 || position >= mTitleViews.size()) {
            return;
        }
        TextView titleView = mTitleViews.get(position);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectedTextSize : mTextSize);
        titleView.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
