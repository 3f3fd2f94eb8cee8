/*
 * Wraps a private ViewPager subclass in a FrameLayout. setPages copies the data and installs a
 * fresh adapter whose pages come from the ViewCreator, and each page's click reports its position
 * and item. Auto-turning is a Runnable that posts itself again: startTurning posts it, attaching
 * posts it again while turning is on, and detaching removes it. setDropAble decides whether the
 * pager takes touches at all.
 */
package com.lc.liankangapp.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: one page per data item, built by a ViewCreator. It can turn pages by itself at a
 * fixed interval (from the last page back to the first) and can have dragging switched off.
 */
public class CustomBanner<T> extends FrameLayout {

    /**
     * createView builds the page for a position and updateUI fills it with that position's item.
     * Both run each time the pager instantiates the page, which can happen more than once per
     * position.
     */
    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T data);
    }

    public interface OnPageClickListener {
        void onPageClick(int position, Object data);
    }

    private final BannerViewPager mViewPager;
    private final List<T> mData = new ArrayList<>();
    private ViewCreator<T> mCreator;
    private OnPageClickListener mPageClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * The interval in ms, used by each repost and again after re-attaching.
     */
    private long mTurningTime;
    /**
     * Only startTurning sets this and nothing in this class clears it, so every later attach
     * resumes turning.
     */
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            // With zero or one page the chain ends without reposting, which also avoids a modulo
            // by zero. Turning only starts again through startTurning or a new attach.
            if (mTurning && count > 1) {
                // Wraps round: with three pages, page 2 goes to (2 + 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, mTurningTime);
            }
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pages with one per item of data and shows the first.
     */
    public void setPages(ViewCreator<T> creator, List<T> data) {
        mCreator = creator;
        mData.clear();
        if (data != null) {
            // Only the list is copied, not the items, so later changes to the caller's list do not
            // alter the pages.
            mData.addAll(data);
        }
        // A new adapter makes the pager discard and rebuild every page, so click positions always
        // match mData.
        mViewPager.setAdapter(new BannerAdapter());
    }

    /**
     * Replaces the listener set before; positions are those of the data list.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
    }

    /**
     * Turns to the next page every turningTime ms until the banner leaves the window.
     */
    public void startTurning(long turningTime) {
        mTurningTime = turningTime;
        mTurning = true;
        // Removing first keeps a single chain; without it, each call would add another chain and
        // pages would turn more often.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, turningTime);
    }

    /**
     * false stops the user from dragging between pages.
     */
    public void setDropAble(boolean dropAble) {
        mViewPager.dropAble = dropAble;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn so the pager is not moved while it is off screen.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view serves as its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // mCreator is set in setPages before the adapter is installed, so it is in place here.
            View view = mCreator.createView(getContext(), position);
            mCreator.updateUI(getContext(), view, position, mData.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPageClickListener != null) {
                        // The item is read at click time from mData, at the position captured when
                        // the page was built.
                        mPageClickListener.onPageClick(position, mData.get(position));
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages are not kept; instantiateItem builds them again when they come back
            // into range.
            container.removeView((View) object);
        }
    }

    private static class BannerViewPager extends ViewPager {
        boolean dropAble = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When dragging is off, both methods return false, so swipes never move the pager and
            // touches reach the page views, which keeps page clicks working. setCurrentItem from
            // the turning task still moves it.
            return dropAble && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return dropAble && super.onTouchEvent(ev);
        }
    }
}
