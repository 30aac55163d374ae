package com.teltevel.courseworks.study.model;

/**
 * A learner recommended to follow, with the reason (source) of the recommendation.
 */
public class RecommendData {
    private String uid;
    private String nickName;
    private String headImg;
    private String source;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSource() {
        return source;
    }
}
