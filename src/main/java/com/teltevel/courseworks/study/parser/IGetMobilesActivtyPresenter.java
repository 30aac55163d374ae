/*
 * Requests a contact-list page, or an invite for one phone number.
 */
package com.teltevel.courseworks.study.parser;

public interface IGetMobilesActivtyPresenter {
    void getMobileBook(int page);
    void getInviteFriend(String mobileNumber);
}
