/*
 * Pairs a string code with an ArrayList of CampusEntity options and only stores and returns both
 * values, without checking them.
 */
package com.teltevel.courseworks.my.model;

import java.util.ArrayList;

/**
 * 描述：绑定校园卡可选校区
 */

public class CampusListEntity {

    private String code;
    private ArrayList<CampusEntity> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<CampusEntity> getList() {
        return list;
    }

    public void setList(ArrayList<CampusEntity> list) {
        this.list = list;
    }
}
