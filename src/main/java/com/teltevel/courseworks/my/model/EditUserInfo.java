package com.teltevel.courseworks.my.model;

/**
 * The age chosen in EditAgeActivity, posted on EventBus. type tells which screen asked for it
 * ("1" StudentFragment, "2" WorkFragment).
 */
public class EditUserInfo {
    private String type;
    private String age;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
