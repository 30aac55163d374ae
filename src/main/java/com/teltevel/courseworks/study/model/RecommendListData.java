package com.teltevel.courseworks.study.model;

import java.util.List;

/**
 * Gson result of "recommendFriends": one page of recommended learners and the page count.
 */
public class RecommendListData {
    private int code;
    private String msg;
    private String totalPage;
    private List<RecommendData> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<RecommendData> getList() {
        return list;
    }
}
