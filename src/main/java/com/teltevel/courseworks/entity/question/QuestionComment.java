/*
 * The model refers to itself, because replys holds further QuestionComment objects, so an answer
 * can carry its own replies. zan and isZan are the only fields with setters, so a list can update
 * them in place after a request instead of parsing the reply again.
 */
package com.teltevel.courseworks.entity.question;

import java.util.List;

/**
 * 题目的一条回答，或回答下的一条回复（rid 为被回复的 id）
 */
public class QuestionComment {
    private Long id;
    private Author author;
    private String content;
    private String dateline;
    /**
     * A boxed Integer, so it is null when the key is absent, unlike zan and isZan, which default
     * to 0.
     */
    private Integer floor;
    private int zan;
    private int isZan;
    private List<QuestionComment> replys;
    private Long rid;
    /**
     * Gson reads this value from the key rName; the getter getrName only exposes it.
     */
    private String rName;

    public Long getId() {
        return id;
    }

    public Author getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public Integer getFloor() {
        return floor;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public List<QuestionComment> getReplys() {
        return replys;
    }

    public Long getRid() {
        return rid;
    }

    public String getrName() {
        return rName;
    }

    /**
     * The comment's writer, with avatar and nickName, both read-only.
     */
    public static class Author {
        private String avatar;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
