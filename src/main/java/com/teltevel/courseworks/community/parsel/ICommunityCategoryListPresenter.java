/*
 * Declares loading categories (boards), paging a category's content and handling a category click.
 */
package com.teltevel.courseworks.community.parsel;

public interface ICommunityCategoryListPresenter {
    public void getData();
    public void getCiddifiCationData(int id,int page,int type);//分类(版块)
    public void onCategoryItemClick(int id,int type);//分类(版块)
}
