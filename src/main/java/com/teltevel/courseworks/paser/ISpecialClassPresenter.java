/*
 * Declares one request for special class data that takes an int maxSize.
 */
package com.teltevel.courseworks.paser;

public interface ISpecialClassPresenter {
    void getSpecialClassData(int maxSize);
}
