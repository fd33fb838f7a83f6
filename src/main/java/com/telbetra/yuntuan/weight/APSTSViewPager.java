/*
 * ViewPager whose swiping can be switched off. When noFocus is true, both touch hooks return false
 * before calling the ViewPager code. The pager then neither takes touches from its children nor
 * moves on a drag, while setCurrentItem still changes pages.
 */
package com.telbetra.yuntuan.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setNoFocus(true) 后不能左右滑动切换页面，只能通过setCurrentItem切换
 */
public class APSTSViewPager extends ViewPager {

    private boolean noFocus = false;

    public APSTSViewPager(Context context) {
        super(context);
    }

    public APSTSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoFocus(boolean noFocus) {
        this.noFocus = noFocus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with noFocus set the super call is skipped entirely and no
        // drag state starts.
        return !noFocus && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noFocus && super.onTouchEvent(ev);
    }
}
