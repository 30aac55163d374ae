package com.teltevel.courseworks.my.model;

/**
 * 描述：EventBus 传递数据, 职业选择结果 (ProfessionRvAapter → WorkFragment)
 */
public class ProffessionalEventEnty {
    private String proffession;

    public String getProffession() {
        return proffession;
    }

    public void setProffession(String proffession) {
        this.proffession = proffession;
    }
}
