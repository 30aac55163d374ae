/*
 * Screen operations a presenter can ask for: progress dialogs, starting activities with or without
 * a result, toasts and reading intent data. It also covers feedback for network requests that
 * return empty data, non-empty data, a business error with a code, or a transport failure, a retry
 * button on the network error page, and a notice when the network comes back.
 */
package com.teltevel.courseworks.base;

import com.teltevel.courseworks.question.model.IntentData;
import com.lidroid.xutils.exception.HttpException;

/**
 * 显示Activity的基本方法
 */
public interface IBaseView {
    void showProgressDialog();

    void showProgressDialog(String msg);

    void closeProgressDialog();

    void startActivity(Class cls);

    void startActivityForResult(Class cls, int requestCode);

    void showToast(String message);

    /**
     * 获取意图数据
     */
    IntentData getIntentData();

    /* ----------------------------------------------------------------------------------------
     * 网络请求处理
     *------------------------------------------------------------------------------------------
     */

    /**
     * 网络异常提示页，点击回调
     */
    void onClickNetworkRefreshButton();

    /**
     * 显示网络请求 data 数据为空
     */
    void onHttpRequestEmptyShow(String message);
    /**
     * Variant that takes a type code along with the message; what the code means is left to
     * implementers.
     */
    void onHttpRequestEmptyShow(String message, int type);

    /**
     * 显示网络请求 data 数据不为空
     */
    void onHttpRequestNoEmptyShow();

    /**
     * http 请求 业务错误
     */
    void onHttpRequestBizFailedShow(int code, String message);

    /**
     * 网络请求失败
     */
    void onHttpRequestFailedShow(HttpException error, String msg);

    /**
     * 网络恢复，界面刷新提示
     */
    void onNetworkRefreshShow(String message);
}
