/*
 * Public-field holder of a balance response: code, error type, total, version and a list of
 * entries.
 */
package com.teltevel.courseworks.my.model;

import java.util.List;

/**
 * 描述：我的余额详情
 */

public class MoneyDetailEnty {

    public int code;
    public int errorType;
    public String total;
    public String iVersion;
    public List<DatasBean> datas;

    public static class DatasBean {
        public String uid;
        /**
         * Stored as a String, so callers must parse it before doing any arithmetic.
         */
        public String change;//金额
        public boolean plus;
        public String info;
        public String date;
        public int type;
    }
}
