/*
 * A NoScrollViewPager that exposes turning paging on or off as setScrollable.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltevel.courseworks.customview.NoScrollViewPager;

/**
 * 做题的 ViewPager：setScrollable(false) 时不能左右滑动换题（只有一题时）
 */
public class VoteSubmitViewPager extends NoScrollViewPager {

    public VoteSubmitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing false stops swipe paging; passing true turns it back on.
     */
    public void setScrollable(boolean scrollable) {
        setPagingEnabled(scrollable);
    }
}
