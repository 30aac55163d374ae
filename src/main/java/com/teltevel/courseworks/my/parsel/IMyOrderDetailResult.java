/*
 * Order-detail listener that MyOrderCompl feeds with the raw body or a failure.
 */
package com.teltevel.courseworks.my.parsel;

public interface IMyOrderDetailResult {
    void getOrderDetailSuccess(String result);
    void getOrderDetailFailure();
}
