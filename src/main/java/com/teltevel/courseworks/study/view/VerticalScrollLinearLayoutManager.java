/*
 * Linear layout manager whose vertical scrolling stays off until setScrollEnabled(true) is called.
 */
package com.teltevel.courseworks.study.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class VerticalScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts false, so a new instance does not scroll vertically.
     */
    private boolean mIsScroll = false;

    public VerticalScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public VerticalScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.mIsScroll = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the base orientation check must allow it, so setting the flag on a
        // horizontal manager still returns false.
        return mIsScroll && super.canScrollVertically();
    }
}
