/*
 * Requests rank and recommendation pages and uploads a contact list; results come back through
 * listeners.
 */
package com.teltevel.courseworks.study.parser;

public interface IGetRankActivtyPresenter {
    void getRank(String orderKey, boolean isMonth, int pageIndex);
    void getRecommentd(int pageIndex);
    void uploadAddressList(String mobileList);
}
