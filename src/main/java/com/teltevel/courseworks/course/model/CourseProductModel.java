/*
 * Holds a course product list response: msg and code, plus a list of ProductListBean entries, each
 * with buy status, expiry, product id, renewal price and status as plain fields. The getters and
 * setters only read and write these fields; no parsing or checking happens here.
 */
package com.teltevel.courseworks.course.model;

import java.util.List;

/**
 * 课程产品列表
 */

public class CourseProductModel {

    private String msg;
    private String code;
    /**
     * Null until setProductList is called; getProductList returns the stored reference.
     */
    private List<ProductListBean> productList;

    public String getMas() {
        return msg;
    }

    public void setMas(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Static nested, so it can be created without a CourseProductModel instance; expiredOn and
     * renewalprice are kept as strings, not as numbers or dates.
     */
    public static class ProductListBean {

        private String buyStatus;
        private String expiredOn;
        private int productId;
        private String renewalprice;
        private String status;

        public String getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(String buyStatus) {
            this.buyStatus = buyStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRenewalprice() {
            return renewalprice;
        }

        public void setRenewalprice(String renewalprice) {
            this.renewalprice = renewalprice;
        }

        public String getExpiredOn() {
            return expiredOn;
        }

        public void setExpiredOn(String expiredOn) {
            this.expiredOn = expiredOn;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

    }
}
