package com.teltevel.courseworks.my.model;

import java.util.ArrayList;

/**
 * One page of the unpaid orders (type 2 of "getPayAndRechargeOrderList"). code is a String, as in
 * MyOrderTopUpEntity.
 */
public class MyOrderUnpaidEntity {
    private String code;
    private String msg;
    private ArrayList<MyOrderUnpaidItem> resultOrderList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<MyOrderUnpaidItem> getResultOrderList() {
        return resultOrderList;
    }

    /**
     * An unpaid course order: disMoney and grandTotal are amounts as text (the discount and what
     * is due), createTime is in seconds. orderNumber cancels it, orderId pays it.
     */
    public class MyOrderUnpaidItem {
        private int orderId;
        private String orderNumber;
        private int productId;
        private String title;
        private String image;
        private String disMoney;
        private String grandTotal;
        private long createTime;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getProductId() {
            return productId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDisMoney() {
            return disMoney;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
