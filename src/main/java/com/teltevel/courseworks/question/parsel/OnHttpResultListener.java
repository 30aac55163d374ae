/*
 * Splits outcomes into a typed success, a business failure with code, and an HttpException
 * failure.
 */
package com.teltevel.courseworks.question.parsel;

import com.lidroid.xutils.exception.HttpException;

public interface OnHttpResultListener<T> {
    void onHttpRequestBizSuccess(T t);

    void onHttpRequestBizFailure(int code,String msg);

    void onHttpRequestFailure(HttpException e, String s);
}
