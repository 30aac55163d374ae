/*
 * Declares login actions: per-provider starts, a generic login from a parameter map and type, and
 * captcha and verification-code requests.
 */
package com.teltevel.courseworks.login.paser;

import java.util.HashMap;

public interface ILoginPresenter {
    void startQQLogin();
    void startWeiboLogin();
    void startWeChatLogin();
    void startMobileLogin();
    void startLogin(HashMap parm, int loginType);
    void getCaptchaCode(String phoneNumber);
    void getVerifyMessageCode(String phoneNumber, String code);
}
