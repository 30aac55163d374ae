package com.teltevel.courseworks.widget.pullrefresh.header;

import android.graphics.Color;

/**
 * The look of an XPullDownView's pull-down header: the colours its refresh spinner cycles
 * through.
 */
public class CustomHeader {

    public int[] getColorSchemeColors() {
        return new int[]{Color.parseColor("#6CC02A"), Color.parseColor("#333333")};
    }
}
