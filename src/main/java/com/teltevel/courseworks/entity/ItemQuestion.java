/*
 * Wraps a Question for list display and forwards each text getter to it. setQuestion must be
 * called first, since every getter other than getQuestion dereferences the wrapped question.
 */
package com.teltevel.courseworks.entity;

import com.teltevel.courseworks.entity.question.Question;
import com.teltevel.courseworks.entity.question.QuestionTag;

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
     * Only the first tag's title is shown; a question with an empty tag array yields an empty
     * string, while a null array throws.
     */
    public String getTags() {
        QuestionTag[] tags = question.getTags();
        return tags.length > 0 ? tags[0].getTitle() : "";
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
