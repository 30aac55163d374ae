package com.teltevel.courseworks.my.model;

/**
 * The profession chosen in SelectProfessionalActivity, posted on EventBus to WorkFragment.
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
