package com.teltevel.courseworks.my.model;

import java.util.List;

/**
 * One page of the lucky-draw records; code "1" means success.
 */
public class DrawAwardRecordEntity {
    private String code;
    private String msg;
    private List<DrawAwardRecordUnitEntity> resultList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DrawAwardRecordUnitEntity> getResultList() {
        return resultList;
    }
}
