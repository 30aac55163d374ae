package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of one page of the user's collected courses; code 1 is success.
 */
public class CollectCourseResult {
    private int code;
    private String msg;
    private List<CollectCourse> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CollectCourse> getList() {
        return list;
    }

    /**
     * A collected course. buyStatus "1" bought, "-1" expired; expiredOn is a date or milliseconds.
     * chceck is the row's selection in edit mode, not part of the reply.
     */
    public static class CollectCourse {
        private String productId;
        private String title;
        private String digest;
        private String imgUrl;
        private String buyNum;
        private String courseType;
        public String price;
        private String buyStatus;
        private String expiredOn;
        private transient boolean chceck;

        public String getProductId() {
            return productId;
        }

        public String getTitle() {
            return title;
        }

        public String getDigest() {
            return digest;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getPrice() {
            return price;
        }

        public String getBuyStatus() {
            return buyStatus;
        }

        public String getExpiredOn() {
            return expiredOn;
        }

        public boolean isChceck() {
            return chceck;
        }

        public void setChceck(boolean chceck) {
            this.chceck = chceck;
        }
    }
}
