package com.teltevel.courseworks.entity;

/**
 * Gson result of the virtual salary a finished course earns the user; code 1 is success.
 */
public class UserVirtualSalaryEntity {
    private int code;
    private String state;
    private String isOrgClass;
    private String virtualSalary;

    public int getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getIsOrgClass() {
        return isOrgClass;
    }

    public String getVirtualSalary() {
        return virtualSalary;
    }
}
