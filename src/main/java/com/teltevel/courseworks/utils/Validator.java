/*
 * Checks a mobile number with RegexValidateUtil.checkMobileNumber.
 */
package com.teltevel.courseworks.utils;

public class Validator {

    public static boolean isMobile(String mobile) {
        return RegexValidateUtil.checkMobileNumber(mobile);
    }
}
