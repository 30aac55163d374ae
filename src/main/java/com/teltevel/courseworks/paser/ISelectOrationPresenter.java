/*
 * Declares three calls: getDta, postData taking one string, and skip.
 */
package com.teltevel.courseworks.paser;

public interface ISelectOrationPresenter{
    void getDta();

    void postData(String s);

    void skip();
}
