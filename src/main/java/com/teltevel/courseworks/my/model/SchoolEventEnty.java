package com.teltevel.courseworks.my.model;

/**
 * The school chosen in SelectSchoolActivity, posted on EventBus to StudentFragment.
 */
public class SchoolEventEnty {
    private String school;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
