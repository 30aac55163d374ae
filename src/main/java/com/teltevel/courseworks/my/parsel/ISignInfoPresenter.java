/*
 * Two per-user calls: one loads sign-in info, the other submits a sign-in.
 */
package com.teltevel.courseworks.my.parsel;

public interface ISignInfoPresenter {
    /**
     * 获取签到信息
     */
    void getSignInfoMethod(String userId);

    /**
     * 提交签到
     */
    void getSignMethod(String userId);
}
