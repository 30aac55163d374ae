/*
 * Declares two skill-list requests; the implementation shown reports them to
 * IFragmentClassSkillTestResult.
 */
package com.teltevel.courseworks.question.parsel;

public interface IFragmentClassSkillTestPresenter {
    /**
     * 获取两级知识点
     * */
    void getSkillTopTwoList();

    /**
     * 获取三级知识点
     * */
    void getThirdSkillList(String thirdSkillIds);
}
