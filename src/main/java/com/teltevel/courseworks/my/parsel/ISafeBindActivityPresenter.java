package com.teltevel.courseworks.my.parsel;

/**
 * 账户安全绑定的接口
 */
public interface ISafeBindActivityPresenter {
    /**
     * 获得当前的账号个绑定的情况
     * @param userId
     */
    void getUserBindState(String userId);

    /**
     * 用户绑定手机和邮箱账户的方法
     * @param type
     * @param account
     */
    void userBindMethod(int type,String account,String password,String code);

    /**
     * 用户解除绑定手机和邮箱账户的方法
     * @param type
     * @param account
     */
    void userUnbindMethod(int type,String account);
}
