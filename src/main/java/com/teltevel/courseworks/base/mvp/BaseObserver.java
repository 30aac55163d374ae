/*
 * Turns each response or failure from an RxJava stream into a call to a subclass's onSuccess or
 * onError(String), hiding the view's loading indicator first. A response counts as a success only
 * when its code equals BaseContent.baseCode. Any other code reports its message, hands the whole
 * model to the view, then maps the code through onException. Stream errors are sorted by exception
 * type into fixed codes, and onException turns those codes into fixed Chinese messages for
 * onError(String).
 */
package com.teltevel.courseworks.base.mvp;

import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T>  extends DisposableObserver<BaseModel<T>> {

    /**
     * These are the codes fed to onException, but only CONNECT_ERROR, CONNECT_TIMEOUT,
     * BAD_NETWORK, PARSE_ERROR and NOT_TRUE_OVER have a case there.
     */
    public static final String PARSE_ERROR = "1008";//解析错误
    public static final String BAD_NETWORK = "1007";//网络问题
    public static final String CONNECT_ERROR = "1006";//连接错误
    public static final String CONNECT_TIMEOUT = "1005";//连接超时
    public static final String NETWORK_ERROR = "100000";
    public static final String NOT_TRUE_OVER = "error";//未知错误

    /**
     * May be null; every use is guarded, so a null view just skips the loading and error-code
     * updates.
     */
    protected BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    /**
     * 开始加载
     */
    @Override
    protected void onStart() {
    }

    /**
     * 结束网络加载
     */
    @Override
    public void onComplete() {
    }

    /**
     * 加载数据和错误统一放在这里，有特殊需求的子类去重写方法
     * @param tBaseModel 数据
     */
    @Override
    public void onNext(BaseModel<T> tBaseModel) {
        try {
            if (view != null) {
                view.hideLoading();
            }
            // A null code throws here, and the catch below reports it as onError with the
            // exception text.
            if (tBaseModel.getCode().equals(BaseContent.baseCode)) {
                onSuccess(tBaseModel);
            } else {
                onError(tBaseModel.getMsg());
                if (view != null) {
                    view.onErrorCode(tBaseModel);
                }
                // A server code that matches a case in onException, e.g. "1006", adds a second
                // onError call with that case's message; other codes fall to default and add
                // nothing.
                onException(tBaseModel.getCode(), tBaseModel.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());

        }
    }

    /**
     * 错误返回
     * @param e 错误
     */
    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideLoading();
        }
        //Http异常错误
        if (e instanceof HttpException) {
            onException(BAD_NETWORK, "");
            //连接异常
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "");
            //连接超时
        } else if (e instanceof InterruptedIOException) {
            onException(CONNECT_TIMEOUT, "");
            //解析错误
        } else if ((e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException)) {
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else {//其他未知错误
            if (e != null) {
                onError(e.toString());
            } else {
                onError("未知错误");
            }
        }
    }

    /**
     * 自定义异常处理
     * @param code 错误码
     * @param msg  自定义信息
     */
    private void onException(String code,String msg) {
        // A switch on a String calls equals on code, so code must not be null; callers pass either
        // a constant or a server code already read at the success check.
        switch (code) {
            case CONNECT_ERROR:
                onError("连接错误");

                break;
            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;
            case BAD_NETWORK:
                onError("网络超时");
                break;
            case PARSE_ERROR:
                onError("数据解析失败");
                break;
            case NOT_TRUE_OVER:
                onError(msg);
                break;

            default:
                break;
        }
    }

    public abstract void onSuccess(BaseModel<T> tBaseModel);
    /**
     * 返回错误时会执行此方法，如果有需要会在子类中重写
     * @param msg 错误信息
     */
    public abstract void onError(String msg);

}
