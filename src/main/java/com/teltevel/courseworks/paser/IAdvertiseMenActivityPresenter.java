/*
 * Declares one call that loads data for a given advertisement URL.
 */
package com.teltevel.courseworks.paser;

public interface IAdvertiseMenActivityPresenter {
    void getUrlData(String adurl);
}
