package com.teltevel.courseworks.customview;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller that runs every scroll in the same time, whatever the distance; a ViewPager given
 * one (through its mScroller field) turns pages at that fixed speed.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
