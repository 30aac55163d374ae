/*
 * Holds one user feedback entry: the user's text and images, the reply text and images, a resolve
 * status with its time, and a nested AddInfoBean carrying a second record of the same shape.
 * Fields are public and also have getter and setter pairs over the same storage. Both classes are
 * Serializable, so writing an entry writes its AddInfoBean and image lists with it; only
 * AddInfoBean overrides toString.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedBackEntity implements Serializable {

    public String createTime;
    /**
     * Primitive ints, so feedbackType and id read 0 when never set, while the String fields read
     * null.
     */
    public int feedbackType;
    public int id;
    public String isShow;
    public String mobileNo;
    public String replyDescription;
    /**
     * A String, so the three codes in its comment are matched as "1", "2" and "3"; any other text
     * is stored without checking.
     */
    public String resolveStatus;// 1 处理中  2客服确认 3 已处理
    public String resolveTime;
    public String userDescription;
    /**
     * Either list is null until set; the setters keep the caller's list object itself, so later
     * changes to it show here.
     */
    public ArrayList<String> replyImg;
    public ArrayList<String> userImg;
    /**
     * Not linked to the outer fields: changing addInfo's copy of a value leaves the outer one as
     * it was, and the other way round.
     */
    public AddInfoBean addInfo;

    /**
     * Returns the stored object itself, so changes made through it alter this entry's addInfo.
     */
    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getReplyDescription() {
        return replyDescription;
    }

    public void setReplyDescription(String replyDescription) {
        this.replyDescription = replyDescription;
    }

    public String getResolveStatus() {
        return resolveStatus;
    }

    public void setResolveStatus(String resolveStatus) {
        this.resolveStatus = resolveStatus;
    }

    public String getResolveTime() {
        return resolveTime;
    }

    public void setResolveTime(String resolveTime) {
        this.resolveTime = resolveTime;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public ArrayList<String> getReplyImg() {
        return replyImg;
    }

    public void setReplyImg(ArrayList<String> replyImg) {
        this.replyImg = replyImg;
    }

    public ArrayList<String> getUserImg() {
        return userImg;
    }

    public void setUserImg(ArrayList<String> userImg) {
        this.userImg = userImg;
    }

    /**
     * Static and Serializable, so it can be built without an outer instance and is written along
     * with one; it repeats the outer fields except isShow and addInfo.
     */
    public static class AddInfoBean implements Serializable {
        public String createTime;
        public int feedbackType;
        public int id;
        public String mobileNo;
        public String replyDescription;
        /**
         * Same String codes as the outer resolveStatus; the two are stored separately and can
         * disagree.
         */
        public String resolveStatus;// 1 处理中  2客服确认 3 已处理
        public String resolveTime;
        public String userDescription;
        public ArrayList<String> replyImg;
        public ArrayList<String> userImg;

        @Override
        public String toString() {
            return "AddInfoBean{" +
                    "createTime='" + createTime + '\'' +
                    ", feedbackType=" + feedbackType +
                    ", id=" + id +
                    ", mobileNo='" + mobileNo + '\'' +
                    ", replyDescription='" + replyDescription + '\'' +
                    ", resolveStatus='" + resolveStatus + '\'' +
                    ", resolveTime='" + resolveTime + '\'' +
                    ", userDescription='" + userDescription + '\'' +
                    ", replyImg=" + replyImg +
                    ", userImg=" + userImg +
                    '}';
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getFeedbackType() {
            return feedbackType;
        }

        public void setFeedbackType(int feedbackType) {
            this.feedbackType = feedbackType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getReplyDescription() {
            return replyDescription;
        }

        public void setReplyDescription(String replyDescription) {
            this.replyDescription = replyDescription;
        }

        public String getResolveStatus() {
            return resolveStatus;
        }

        public void setResolveStatus(String resolveStatus) {
            this.resolveStatus = resolveStatus;
        }

        public String getResolveTime() {
            return resolveTime;
        }

        public void setResolveTime(String resolveTime) {
            this.resolveTime = resolveTime;
        }

        public String getUserDescription() {
            return userDescription;
        }

        public void setUserDescription(String userDescription) {
            this.userDescription = userDescription;
        }

        public ArrayList<String> getReplyImg() {
            return replyImg;
        }

        public void setReplyImg(ArrayList<String> replyImg) {
            this.replyImg = replyImg;
        }

        public ArrayList<String> getUserImg() {
            return userImg;
        }

        public void setUserImg(ArrayList<String> userImg) {
            this.userImg = userImg;
        }
    }
}
