/*
 * A Scroller whose five-argument startScroll replaces the requested duration with 400 ms, so every
 * page change it drives takes the same time.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 换题时 ViewPager 的滚动：每次翻页用固定的时长
 */
public class ViewPagerScroller extends Scroller {
    private static final int DURATION = 400;//翻页时长，毫秒

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
