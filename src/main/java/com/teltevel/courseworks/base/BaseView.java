/*
 * View contract that adds showing and closing a progress dialog to response callbacks.
 */
package com.teltevel.courseworks.base;

public  interface BaseView<T> extends IBaseNetResoutJsonParseListen {

    void showProgressDialog();

    void closeProgressDialog();

}
