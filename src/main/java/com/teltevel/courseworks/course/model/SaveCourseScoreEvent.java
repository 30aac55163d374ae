/*
 * Event object carrying a single toastTag string, set at construction or through setToastTag.
 */
package com.teltevel.courseworks.course.model;

public class SaveCourseScoreEvent {
    public SaveCourseScoreEvent(String toastTag) {
        this.toastTag = toastTag;
    }

    private  String toastTag;

    public String getToastTag() {
        return toastTag;
    }

    public void setToastTag(String toastTag) {
        this.toastTag = toastTag;
    }
}
