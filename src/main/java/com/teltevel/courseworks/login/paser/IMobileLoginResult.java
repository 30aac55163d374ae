/*
 * Callbacks reporting success, with a result string where given, or failure of the captcha,
 * verification-code and phone-number login steps.
 */
package com.teltevel.courseworks.login.paser;

public interface IMobileLoginResult {
    void getCaptchaCodeSuccess(String result);
    void getCaptchaCodeFailed();
    void getVerifyMessageCodeSuccess(String result);
    void getVerifyMessageCodeFailed();
    void phoneNumberLoginSuccess();
    void phoneNumberLoginFailed();
}
