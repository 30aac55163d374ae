package com.teltevel.courseworks.my.parsel;

/**
 * 我的订单页面具体事业的结果
 */
public interface IMyOrderPresenter {
    /**
     * 获得充值和消费网络数据表
     * @param type 1：消费2：充值
     * @param page
     */
    void getPayAndRechargeOrderList(int type, int page);
    /**
     * 获得充值和消费详细的订单详细数据
     * @param orderNum
     */
    void getPayAndRechargeOrderListDetail(String orderNum);

    /**
     * 删除未支付订单
     * @param id
     */
    void cancelUnpaidOrder(String id);
}
