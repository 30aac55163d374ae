/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns out to be mainly
 * horizontal, leaving it to the child, and otherwise intercepts as usual.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含 ViewPager 的下拉刷新：横向滑动交给 ViewPager，不触发刷新
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    private boolean dragHorizontal;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal it stays so until the next down, so the
                // refresh cannot take it over midway.
                if (dragHorizontal) return false;
                float dx = Math.abs(ev.getX() - startX);
                // A move counts as horizontal when x has moved past the touch slop and further
                // than y; for example, 30 px across and 10 px down with an 8 px slop.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    dragHorizontal = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action reset the flag.
                dragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
