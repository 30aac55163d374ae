/*
 * Receives one failure call or one raw-JSON success call per skill-list request, in two pairs.
 */
package com.teltevel.courseworks.question.parsel;

public interface IFragmentClassSkillTestResult {
    void getSkillTopTwoListFailure();
    void getSkillTopTwoListSuccess(String json);

    void getThirdSkillListFailure();
    void getThirdSkillListSuccess(String json);
}
