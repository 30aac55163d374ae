package com.teltevel.courseworks.study.model;

/**
 * One learner on the study-time rank board: study time of the chosen range, and the likes given
 * to it (isLike 1 when the current user has liked it).
 */
public class RankData {
    private String uid;
    private String nickName;
    private String headImg;
    private String duration;
    private int likeCount;
    private int isLike;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDuration() {
        return duration;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
