/*
 * Requests a lucky draw and its result for an activity id.
 */
package com.teltevel.courseworks.my.parsel;

public interface IDrawAwardPresenter {
    void getLuckDraw(String activityId);

    void getLuckDrawResult(String activityId);
}
