/*
 * Callbacks a question list uses to open a question's detail or to filter by tag or difficulty.
 */
package com.teltevel.courseworks.entity.question;

public interface IQuestionListHandler {

    public void toDetail(Question question);

    public void filterByTag(String tagId);

    public void filterByDiff(String difficulty);
    
}
