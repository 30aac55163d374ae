/*
 * Callbacks for moving to login, registration, sign-in, or reward claiming.
 */
package com.teltevel.mytask.parser;

public interface IToLogin {

    void toLogin();

    void toRegist();

    void toSign();

    void toGetAwards(String s);

}
