/*
 * A recommended paper shown for a position: its id, title, difficulty, question count and number
 * of users, all plain settable fields.
 */
package com.teltevel.courseworks.question.model;

/**
 * 岗位推荐试卷
 */
public class JobQuestionDetail {
    /**
     * A primitive long, so a missing id reads as 0 rather than null.
     */
    private long id;
    private String title;
    private int difficulty;
    private int questionNum;
    private int userNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
