/*
 * Requests one page of the invited-friends list by page number.
 */
package com.teltevel.courseworks.my.parsel;

public interface IGetInviteFriendListPresenter {
    void getInviteList(int page);
}
