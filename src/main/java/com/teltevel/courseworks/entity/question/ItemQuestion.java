/*
 * Wraps a Question for list rows and forwards each display getter to it; setQuestion must be
 * called before any getter other than getQuestion.
 */
package com.teltevel.courseworks.entity.question;

public class ItemQuestion {

    private Question question;

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public String getId() {
        return question.getId();
    }

    public String getTypeName() {
        return question.getTypeName();
    }

    public String getTitle() {
        return question.getTitle();
    }

    /**
     * Returns the first tag's title, or a fixed fallback label when the question has no tags.
     */
    public String getTags() {
        QuestionTag[] tags = question.getTags();
        return tags.length > 0 ? tags[0].getTitle() : "未分类试题";
    }

    public String getDiff() {
        return question.getDiff();
    }

    public String getAnswers() {
        return question.getAnswers();
    }

    public String getViews() {
        return question.getViews();
    }

}
