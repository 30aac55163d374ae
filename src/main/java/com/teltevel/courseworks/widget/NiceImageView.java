/*
 * Sets the corner radius of MyRoundImageView once at construction. Both constructors route through
 * the two-argument one.
 */
package com.teltevel.courseworks.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltevel.courseworks.customview.MyRoundImageView;

/**
 * A picture with rounded corners (course covers, feedback screenshots).
 */
public class NiceImageView extends MyRoundImageView {

    /**
     * Passed to setCurrRound unchanged, so its unit is whatever that method uses.
     */
    private static final float CORNER_DP = 4;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCurrRound(CORNER_DP);
    }
}
