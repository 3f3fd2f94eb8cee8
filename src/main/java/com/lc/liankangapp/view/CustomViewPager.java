/*
 * A ViewPager whose swipe paging can be switched off at runtime through setScroll. Its
 * one-argument setCurrentItem always jumps to the page without smooth scrolling.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * <p/>
 * 可禁止滑动的ViewPager，切换页面时不带动画
 */
public class CustomViewPager extends ViewPager {

    private boolean isScroll=true;



    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean b){
        isScroll=b;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, returning false here and in onInterceptTouchEvent lets touches pass to
        // child views instead of turning pages.
        if(isScroll){
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(isScroll){
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes every one-argument call to the two-argument form with smoothScroll set to false.
        setCurrentItem(item, false);

    }
}
