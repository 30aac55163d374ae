package com.teltevel.courseworks.my.parsel;

/**
 * 我的订单结果
 */
public interface IMyOrderResult {
    /**
     * 获得消费和充值的详细数据的接口回调成功
     * @param result
     */
    void getPayAndRechargeOrderListSuccess(int type, String result);

    /**
     * 获得消费和充值的详细数据的接口回调失败
     * @param type 1：消费2：充值
     */
    void getPayAndRechargeOrderListFailure(int type);

    /**
     * 点击删除订单接口回调的结果成功
     * @param result
     */
    void cancelUnpaidOrderSuccess(String result);

    /**
     * 点击删除订单接口回调的结果失败
     */
    void cancelUnpaidOrderFailure();
}
