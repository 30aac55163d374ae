/*
 * Declares post-composition operations: fetching sub-boards for a parent id, sending a post,
 * getting a timestamp and verifying parameters.
 */
package com.teltevel.courseworks.community.parsel;

import java.util.ArrayList;

public interface ISendBbsActivityPresenter {
    public void getBbsSubCategoryList(String pid);//pid获取子版块信息
    public void sendBbsData(String title, String sub_beard, String beard, String cont, String uid, String ttype, ArrayList<String> ids);//发帖子
    public void getTimeStamp();//获取时间戳
    public void getVerfication(String params);//校验
}
