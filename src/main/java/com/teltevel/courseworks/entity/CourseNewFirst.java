package com.teltevel.courseworks.entity;

/**
 * A skill course of the course library list, read from the local catalogue cache and then
 * given its buy state (status "1" bought, "-1" expired), expiry and course state ("5" off the
 * shelf) from the server. isLive "1" opens a live course, "2" the live URL in a browser.
 */
public class CourseNewFirst {
    private String productId;
    private String title;
    private String imgUrl;
    private String digest;
    private String price;
    private String buyNum;
    private String status;
    private String expire;
    private String courseState;
    private String showDiscount;
    private String isLive;
    private String liveUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getCourseState() {
        return courseState;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public String getShowDiscount() {
        return showDiscount;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
