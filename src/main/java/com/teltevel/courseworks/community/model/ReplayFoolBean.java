package com.teltevel.courseworks.community.model;

import java.util.List;

/**
 * Gson result of the reply list of one floor.
 */
public class ReplayFoolBean {
    private int code;
    private String msg;
    private List<CommemtListBean.ListBean.ChildBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CommemtListBean.ListBean.ChildBean> getList() {
        return list;
    }
}
