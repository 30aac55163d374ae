package com.teltevel.courseworks.widget;

import android.content.Context;

/**
 * Makes BadgeViews: a number in a rounded box, or a plain dot.
 */
public class BadgeFactory {

    public static BadgeView createRoundRect(Context context) {
        return new BadgeView(context, false);
    }

    public static BadgeView createDot(Context context) {
        return new BadgeView(context, true);
    }
}
