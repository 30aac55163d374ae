/*
 * Delivers the parsed invite result as an InviteFriendEnty, or a failure message string.
 */
package com.teltevel.courseworks.my.parsel;

import com.teltevel.courseworks.my.model.InviteFriendEnty;

/**
 *  点击邀请好友加载数据返回结果的接口回调
 */
public interface IInviteResultCallback {
    void getRankSucc(InviteFriendEnty inviteFriendEnty);
    void getRankFaild(String msg);
}
