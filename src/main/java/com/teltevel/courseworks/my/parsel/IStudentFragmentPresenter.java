/*
 * Declares the registration steps: store the profile fields, fetch a server timestamp, then
 * register with it.
 */
package com.teltevel.courseworks.my.parsel;

public interface IStudentFragmentPresenter {
    void startRegist();

    void startRegests(String sex, String age, String location, String school, String prof);

    void getTimeStampComplete(String s);

    void regist(String strTimestamp);
}
