/*
 * Shows and hides the soft keyboard through the system InputMethodManager, either by toggling it
 * or by closing it for an activity's focused window.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class InputMethodUtils {

    /** Shows the keyboard when it is hidden, hides it when it is shown. */
    public static void hiddenOrShow(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the toggle from hiding a keyboard that the user opened explicitly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Another name for hiddenOrShow.
     */
    public static void hidenOrShow(Context context) {
        hiddenOrShow(context);
    }

    public static void closeSoftKeyboard(Activity activity) {
        // hideSoftInputFromWindow needs a window token, so the decor view stands in when no view
        // has focus.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
