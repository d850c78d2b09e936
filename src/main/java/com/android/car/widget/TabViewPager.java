package com.android.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the main screen's tabs: pages change only through the bottom navigation, never by a
 * swipe, and without the scrolling animation.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's own views, so scrolling lists inside a
        // tab still work.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drags that reach the pager are dropped too, so a swipe never turns the page.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Every switch through this method jumps without animation; a direct call to the
        // two-argument form can still animate.
        super.setCurrentItem(item, false);
    }
}
