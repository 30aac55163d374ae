/*
 * Declares the community home loads: banner, board data, first-page posts, and later pages for the
 * pending and latest tabs.
 */
package com.teltevel.courseworks.community.parsel;

import com.teltevel.courseworks.community.model.CommBannBean;

public interface ICommunityHomeFragmentParsel {
    public CommBannBean getBasnnerData(boolean isIssue);//获取轮播图数据
    public void getAllPostData(final int page);//获取最新帖子数据
    //tab 待解决
    public void getWaitIssueData(int page);//获取待解决帖子数据
    //tab 最新
    public void getBbListPageDta(int p);
    //获取版块信息
    public  void getPlateData(boolean isIssue);
}
