/*
 * Callbacks for the outcome of a collect request; both echo back the isCollect flag.
 */
package com.teltevel.courseworks.course.parsel;

public interface ICourseCollectJsonParserListen {
    public void collectStatusSuccess(boolean isCollect);
    public void collectStatusFaild(boolean isCollect,String msg);
}
