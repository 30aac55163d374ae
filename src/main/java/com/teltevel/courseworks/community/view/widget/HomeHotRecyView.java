/*
 * A RecyclerView that posts the strings "ACTION_DOWN" and "ACTION_UP" on the default EventBus when
 * a touch starts and ends. On touch down it also asks its parent not to intercept. ACTION_CANCEL
 * posts nothing.
 */
package com.teltevel.courseworks.community.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

public class HomeHotRecyView extends RecyclerView {
    public HomeHotRecyView(Context context) {
        super(context);
    }

    public HomeHotRecyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHotRecyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = e.getX();
                EventBus.getDefault().post("ACTION_DOWN");

                // Asked on each down, so that ancestors do not take over the gesture once it has
                // started on this list.
                getParent().requestDisallowInterceptTouchEvent(true);

                JLog.e("action down");
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX();

                break;
            case MotionEvent.ACTION_UP:
                JLog.e("ACTION_UP");
                EventBus.getDefault().post("ACTION_UP");
                break;
        }

        // Every event is still passed on unchanged; the switch above only observes it.
        return super.dispatchTouchEvent(e);
    }
}
