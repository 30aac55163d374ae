/*
 * Holds a list of top-up order items plus a string code and message. Each MyOrderTopUpItem keeps
 * an int order id, an int count, an order number, a grand total as a string and a long pay time.
 * Its getters and setters store and return these values unchanged.
 */
package com.teltevel.courseworks.my.model;

import java.util.ArrayList;

public class MyOrderTopUpEntity {
    /**
     * Null until setResultOrderList runs, and the getter hands back this same list, so edits to it
     * change this entity.
     */
    private ArrayList<MyOrderTopUpItem> resultOrderList;

    private String code;
    private String msg;

    public ArrayList<MyOrderTopUpItem> getResultOrderList() {
        return resultOrderList;
    }

    public void setResultOrderList(ArrayList<MyOrderTopUpItem> resultOrderList) {
        this.resultOrderList = resultOrderList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A non-static inner class, so each item holds a reference to an enclosing MyOrderTopUpEntity
     * and can only be constructed through one.
     */
    public class MyOrderTopUpItem {
        private int orderId;
        private int knum;
        private String orderNumber;
        /**
         * Kept as a string, so any arithmetic on it needs parsing first.
         */
        private String grandTotal;
        private long payTime;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getKnum() {
            return knum;
        }

        public void setKnum(int knum) {
            this.knum = knum;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public void setGrandTotal(String grandTotal) {
            this.grandTotal = grandTotal;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }
    }
}
