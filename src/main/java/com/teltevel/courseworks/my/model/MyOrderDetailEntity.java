package com.teltevel.courseworks.my.model;

/**
 * The detail of one order ("getPayAndRechargeOrderListDetail"): code "1" means success. ststus
 * "0" means the course is off the shelf; courseType "1" live, "2" skill, "3" job, "4" series
 * course; knum is the K-coins of a top-up; payTime is in seconds.
 */
public class MyOrderDetailEntity {
    private String code;
    private String msg;
    private String orderNumber;
    private int productId;
    private String title;
    private String image;
    private String ststus;
    private String courseType;
    private int knum;
    private String total;
    private String disMoney;
    private String grandTotal;
    private String payment;
    private long payTime;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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

    public String getStstus() {
        return ststus;
    }

    public String getCourseType() {
        return courseType;
    }

    public int getKnum() {
        return knum;
    }

    public String getTotal() {
        return total;
    }

    public String getDisMoney() {
        return disMoney;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getPayment() {
        return payment;
    }

    public long getPayTime() {
        return payTime;
    }
}
