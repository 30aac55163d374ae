/*
 * A Serializable response holder whose public fields are filled and read directly. The outer
 * object carries a code, an error type, a total, a version string and a list of DatasBean items,
 * and each item describes one entry with price, purchase status and display flags.
 */
package com.teltevel.courseworks.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：课币详情
 */

public class KbDetailEnty implements Serializable {

    public int code;
    public int errorType;
    public String total;
    public String iVersion;
    public List<DatasBean> datas;

    public static class DatasBean implements Serializable {
        public String pic;
        public String id;
        public String uid;
        public String title;
        /**
         * Gson maps the JSON key "abstract" here, because abstract is a Java keyword and cannot be
         * used as a field name.
         */
        @SerializedName("abstract")
        public String abstractX;
        public String series;
        public int isCustom;//是否定制
        public int isJob;//1为面试一题
        public String preiod;
        public String unit;
        public String value;
        public String change;
        public String newValue;
        public String date;
        public String info;
        public String operation;
        public int type;
        public String catalogId;

        public int stuNums;//报名人数
        public String renewalprice;//课币价格
        public int download;//0可下载  1不可下载

        public BuyStatusBean buyStatus;

        public String beans;//课币

        /**
         * Also Serializable, because a DatasBean that holds it can only go through Java
         * serialization if every non-transient field can as well.
         */
        public static class BuyStatusBean implements Serializable {
            /**
             * status:
             * 1、 代表未购买，显示购买
             2、 代表已购买，无过期时间
             3、 代表已购买，有过期时间，浅色显示日期
             */
            public String expire;
            public int status;
        }

        public int showDiscount;//2代表今日一折秒杀
    }
}
