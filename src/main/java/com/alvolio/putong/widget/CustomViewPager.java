/*
 * Works in dispatchTouchEvent, before ViewPager handles the event. A down claims the gesture from
 * the parents, a move that is mostly vertical and past the touch slop releases it, and up or
 * cancel always releases it. Every event is still passed on to ViewPager.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that keeps its parents (list, drawer) from taking a horizontal swipe, and gives a
 * vertical one back to them.
 */
public class CustomViewPager extends ViewPager {

    private float downX;
    private float downY;
    private int touchSlop;

    public CustomViewPager(Context context) {
        super(context);
        // The system's minimum movement in pixels that counts as a scroll.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                // Vertical must exceed both the slop and the horizontal travel. With slop 16, a
                // move of 30 down and 10 across releases the gesture, while 30 across and 20 down
                // keeps it.
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
