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

    /** A password of 6 to 12 letters and digits. */
    public static boolean checkPasWord(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,12}");
    }

    /** A name of a profession: Chinese characters, letters and digits only. */
    public static boolean checkInputPro(String input) {
        return input != null && input.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }
}
