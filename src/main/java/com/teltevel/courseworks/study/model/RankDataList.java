package com.teltevel.courseworks.study.model;

import java.util.List;

/**
 * Gson result of "studyTimeRank": code 1 is success, else msg tells why.
 */
public class RankDataList {
    private int code;
    private String msg;
    private RankSelfData self;
    private List<RankData> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RankSelfData getSelf() {
        return self;
    }

    public List<RankData> getList() {
        return list;
    }
}
