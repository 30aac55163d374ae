package com.teltevel.courseworks.my.model;

import java.util.ArrayList;

/**
 * One page of the bought-course orders (type 1 of "getPayAndRechargeOrderList"). code is a
 * String, as in MyOrderTopUpEntity.
 */
public class MyOrderBuyEntity {
    private String code;
    private String msg;
    private ArrayList<MyOrderBuyEntityItem> resultOrderList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<MyOrderBuyEntityItem> getResultOrderList() {
        return resultOrderList;
    }

    /**
     * A bought course; payTime is in seconds, grandTotal the amount paid as text.
     */
    public class MyOrderBuyEntityItem {
        private int orderId;
        private String title;
        private String image;
        private String grandTotal;
        private long payTime;

        public int getOrderId() {
            return orderId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public long getPayTime() {
            return payTime;
        }
    }
}
