/*
 * Click listener that reports the position of the tapped plan item.
 */
package com.teltevel.courseworks.my.parsel;

public interface ILearnPlanItemCallback {
    void onClick(int positon);
}
