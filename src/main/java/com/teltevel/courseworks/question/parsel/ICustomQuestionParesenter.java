/*
 * Declares a skill-point fetch by level; the implementation shown treats skillId -1 as no parent.
 */
package com.teltevel.courseworks.question.parsel;

public interface ICustomQuestionParesenter {
    void getSkillPointList(int level, int skillId);
}
