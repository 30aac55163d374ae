/*
 * Hides the keyboard for an activity through InputMethodUtils.closeSoftKeyboard.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;

public class KeyBoardUtil {

    public static void hideInputForce(Activity activity) {
        InputMethodUtils.closeSoftKeyboard(activity);
    }
}
