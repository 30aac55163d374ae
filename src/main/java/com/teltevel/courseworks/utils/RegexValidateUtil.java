package com.teltevel.courseworks.utils;

import android.widget.EditText;

/**
 * Checks of what the user types.
 */
public class RegexValidateUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.trim().matches("1[3-9]\\d{9}");
    }

    public static boolean checkMobileNumber(EditText editText) {
        return checkMobileNumber(editText.getText().toString());
    }

    /** The password with every character other than letters and digits removed. */
    public static String checkPasWord(String password) {
        return password.replaceAll("[^A-Za-z0-9]", "");
    }

    /** The name of a profession with every character other than Chinese, letters and digits removed. */
    public static String checkInputPro(String input) {
        return input.replaceAll("[^\\u4e00-\\u9fa5A-Za-z0-9]", "");
    }
}
