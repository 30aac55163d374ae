/*
 * Declares one parameterless question-data request; the implementation shown reports through a
 * JSON listener.
 */
package com.teltevel.courseworks.question.parsel;

public interface IFragmentQuestionParsel {
    void getQuestionData();
}
