/*
 * Declares a single request for job class data that takes no parameters.
 */
package com.teltevel.courseworks.paser;

public  interface JopClassPresenter {
    void getJobClassData();
}
