/*
 * Holds a parsed response made of a code string and a list of course items, each with title,
 * purchase status, price, image, student count and product id, all read and written through
 * getters and setters. ActivityMoreSeriesAndSkillList parses JSON into this type and feeds the
 * items to its adapter.
 */
package com.teltevel.courseworks.index.enty;

import java.util.ArrayList;

public class MoreSeriesAndSkillList {

    private String code;
    /**
     * Stays null until set. The activity passes it straight to a new adapter or to addData.
     */
    private ArrayList<MoreSeriesAndSkillItem> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<MoreSeriesAndSkillItem> getList() {
        return list;
    }

    public void setList(ArrayList<MoreSeriesAndSkillItem> list) {
        this.list = list;
    }

    /**
     * This class is not static, so building an item directly needs an enclosing
     * MoreSeriesAndSkillList instance.
     */
    public class MoreSeriesAndSkillItem {

        private String title;
        private int buyStatus;
        private double price;
        private String img;
        private int stuNums;
        private int productId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStuNums() {
            return stuNums;
        }

        public void setStuNums(int stuNums) {
            this.stuNums = stuNums;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }
}
