package com.teltevel.courseworks.my.parsel;

/**
 * 点击vip按钮的业务处理接口
 */
public interface IVipBuyPresenter {

    /**
     * 获得VIP相关信息
     */
    void getVipInfo();

}
