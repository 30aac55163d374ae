/*
 * Declares a single request for hot search keywords.
 */
package com.teltevel.courseworks.paser;

public interface ISearchPresenter {
    void getHotKeyWord();
}
