/*
 * Declares loading a course description and a second course call keyed by URL.
 */
package com.teltevel.courseworks.paser;

public interface IFragmentDescriptionPresenter {

    void getDescriptionData(String course);

    void getCouserUrl(String mLiveUrl);
}
