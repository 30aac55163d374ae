/*
 * Listener base that leaves the success case abstract for subclasses and forwards transport
 * failures and business failures to the IBaseView given to the constructor.
 */
package com.teltevel.courseworks.question.logic;

import com.teltevel.courseworks.base.IBaseView;
import com.teltevel.courseworks.question.parsel.OnHttpResultListener;
import com.lidroid.xutils.exception.HttpException;

/**
 * @Describe 一句话描述功能: 网络请求返回成功处理
 */
public abstract class OnHttpResultAdapter<T> implements OnHttpResultListener<T> {

    private final IBaseView baseView;

    public OnHttpResultAdapter(IBaseView baseView) {
        this.baseView = baseView;
    }


    @Override
    public abstract void onHttpRequestBizSuccess(T result);

    @Override
    public void onHttpRequestFailure(HttpException e, String msg) {
        // A null view is allowed, and failures are then dropped without any display.
        if (baseView != null) {
            baseView.onHttpRequestFailedShow(e, msg);
        }
    }

    @Override
    public void onHttpRequestBizFailure(int errorNo, String strMsg) {
        if (baseView != null) {
            baseView.onHttpRequestBizFailedShow(errorNo, strMsg);
        }
    }

}
