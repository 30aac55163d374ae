/*
 * Requests one page of draw records for aid, with a page size.
 */
package com.teltevel.courseworks.my.parsel;

public interface IDrawAwardRecordPresenter {

    void getLuckDrawRecordList(String aid,int page, int pageSize);
}
