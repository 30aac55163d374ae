/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to pixels. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
