package com.teltevel.courseworks.my.model;

/**
 * 描述：EventBus 传递数据, 院校选择结果 (SchoolRvAapter → StudentFragment)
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
