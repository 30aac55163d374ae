/*
 * Declares paged post loading by id and a send-permission check for a user.
 */
package com.teltevel.courseworks.community.parsel;

public interface ICiaddifiCationParsel {
    public void getData(int id,int page,String ext);
    public void checkedSendBbsPersim(int uid);
    //id是版块id或者用户id  page 页数，ext 精华或者我的用户专用


}
