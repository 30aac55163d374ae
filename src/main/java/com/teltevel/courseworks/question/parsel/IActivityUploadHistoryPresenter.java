/*
 * Declares a presenter with one getData call taking a page number and a type.
 */
package com.teltevel.courseworks.question.parsel;

public interface IActivityUploadHistoryPresenter {
    void getData(int page,int type);
}
