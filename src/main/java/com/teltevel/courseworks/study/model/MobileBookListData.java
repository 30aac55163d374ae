package com.teltevel.courseworks.study.model;

import java.util.List;

/**
 * Gson result of "mobileBook": one page of the uploaded phone book, and how many of its numbers
 * are registered.
 */
public class MobileBookListData {
    private int code;
    private String msg;
    private String regNum;
    private List<MobileBookData> mobileBookList;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRegNum() {
        return regNum;
    }

    public List<MobileBookData> getMobileBookList() {
        return mobileBookList;
    }
}
