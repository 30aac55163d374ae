/*
 * An auto-scrolling pager that stops its auto-scroll while a finger is down and starts it again on
 * release or cancel. At those same moments it posts "ACTION_DOWN" and "ACTION_UP" on the default
 * EventBus. Every event still reaches the pager.
 */
package com.teltevel.courseworks.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

public class MyHomeViewPager extends AutoScrollViewPager {


    public MyHomeViewPager(Context context) {
        super(context);
    }

    public MyHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                EventBus.getDefault().post("ACTION_DOWN");
                stopAutoScroll();
                break;

            case MotionEvent.ACTION_UP:
            // Cancel is handled like release, so auto-scroll restarts even when a parent takes the
            // gesture.
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post("ACTION_UP");
                startAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:

                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
