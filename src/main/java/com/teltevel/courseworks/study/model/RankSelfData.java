package com.teltevel.courseworks.study.model;

/**
 * The current user's own line of the rank board; rankNo "0" means not ranked.
 */
public class RankSelfData {
    private String headImg;
    private String duration;
    private String rankNo;

    public String getHeadImg() {
        return headImg;
    }

    public String getDuration() {
        return duration;
    }

    public String getRankNo() {
        return rankNo;
    }
}
