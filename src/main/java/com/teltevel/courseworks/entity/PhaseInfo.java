/*
 * Describes one level with an enable flag, title, description and order, all held as Strings.
 * levelOrder is text here, unlike the int levelOrder read from PhaseListBean in CourseJobJsonEnty,
 * so ordering PhaseInfo objects needs an explicit parse; comparing the strings puts "10" before
 * "2".
 */
package com.teltevel.courseworks.entity;

public class PhaseInfo {
    private String courseEnable;
    private String levelCourseTitle;
    private String levelDescription;
    private String levelOrder;

    public String getCourseEnable() {
        return courseEnable;
    }

    public void setCourseEnable(String courseEnable) {
        this.courseEnable = courseEnable;
    }

    public String getLevelCourseTitle() {
        return levelCourseTitle;
    }

    public void setLevelCourseTitle(String levelCourseTitle) {
        this.levelCourseTitle = levelCourseTitle;
    }

    public String getLevelDescription() {
        return levelDescription;
    }

    public void setLevelDescription(String levelDescription) {
        this.levelDescription = levelDescription;
    }

    public String getLevelOrder() {
        return levelOrder;
    }

    public void setLevelOrder(String levelOrder) {
        this.levelOrder = levelOrder;
    }
}
