package com.teltevel.courseworks.entity;

/**
 * A user's comment on a course, with a score of 0 to 5 stars.
 */
public class Comment {
    private String avatar;
    private String nickname;
    private String datetime;
    private String content;
    private int score;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }
}
