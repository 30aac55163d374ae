package com.teltevel.courseworks.service;

/**
 * 绑定手机号页面的倒计时 (ActivityBindPhone): the same count as TimerService on its own action
 * "action.updateUI1", so it runs apart from the login screen's countdown beneath it.
 */
public class TimerService2 extends TimerService {

    @Override
    protected String getUpdateAction() {
        return "action.updateUI1";
    }
}
