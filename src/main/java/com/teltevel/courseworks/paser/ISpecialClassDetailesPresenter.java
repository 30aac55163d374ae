/*
 * Declares two requests keyed by the same id: details and a detail list.
 */
package com.teltevel.courseworks.paser;

public interface ISpecialClassDetailesPresenter {
    void getDetailesData(String id);
    void getDetailListData(String id);
}
