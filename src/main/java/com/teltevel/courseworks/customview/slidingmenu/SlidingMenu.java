package com.teltevel.courseworks.customview.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding menu an activity driven through SlidingActivityBase holds: the app's own
 * customview.SlidingMenu (menu and content side by side, the menu slid in over the content).
 */
public class SlidingMenu extends com.teltevel.courseworks.customview.SlidingMenu {

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
