/*
 * Asks for one page of courses for a category id and type. MoreSeriesAndSkillListCompl implements
 * it.
 */
package com.teltevel.courseworks.index.more;

public interface IMoreSeriesAndSkillListPresenter {
    void getMoreSeriesAndSkillList(String twoCategoryId, String type,int page);
}
