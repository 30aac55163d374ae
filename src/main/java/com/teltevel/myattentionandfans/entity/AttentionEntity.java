package com.teltevel.myattentionandfans.entity;

import java.util.List;

/**
 * Gson result of "getCareList" (follows or fans, one page); code "1" is success.
 */
public class AttentionEntity {
    private String code;
    private List<AttentionData> list;

    public String getCode() {
        return code;
    }

    public List<AttentionData> getList() {
        return list;
    }
}
