/*
 * Implemented by GetMeMobilesBookPresenterCompl, which reports getMobileBook results and leaves
 * getInviteFriend empty.
 */
package com.teltevel.myattentionandfans.parser;

/**
 * 手机通讯录
 */
public interface IMeAttentionGetMobilesBookPresenter {
    void getMobileBook(int page, String userId);

    void getInviteFriend(String passport);

}
