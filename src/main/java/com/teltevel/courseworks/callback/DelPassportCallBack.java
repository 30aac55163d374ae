/*
 * Lets a list report deleting or selecting a passport by id and position.
 */
package com.teltevel.courseworks.callback;

public interface DelPassportCallBack {

    void delPassport(String  passportId,int  position);
    void selectPassport(String  passportId,int  position);
}
