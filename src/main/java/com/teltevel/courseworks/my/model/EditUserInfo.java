package com.teltevel.courseworks.my.model;

/**
 * 描述：EventBus 传递数据, 年龄选择结果 (EditAgeActivity → StudentFragment/WorkFragment): type tells which page asked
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
