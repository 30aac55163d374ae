package com.teltevel.courseworks.my.parsel;

/**
 * 我的优惠券的接口
 */
public interface ISaverTicketPresenter {
    /**
     * 获得当前用户的优惠券数据
     */
    void getMySaverTicket();
}
