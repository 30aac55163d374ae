/*
 * Declares a presenter with one getData call taking a result key string.
 */
package com.teltevel.courseworks.question.parsel;

public interface IActivityHistoryDetailsPresenter {
    void getData(String resultKey);
}
