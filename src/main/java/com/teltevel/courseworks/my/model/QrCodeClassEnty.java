/*
 * Public-field holder for scanned QR code data: status fields, a type string, an id and an
 * InfoBean that carries the course details and a nested buy status.
 */
package com.teltevel.courseworks.my.model;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：二维码扫描数据Enty
 */

public class QrCodeClassEnty {

    public int code;
    public String msg;
    public int errorType;//是否登录，1未登录，2正常
    public String iVersion;
    /**
     * Declared as a String while id is an int, so checks on type compare strings such as "1"
     * rather than numbers.
     */
    public String type;//1直播，2普通课，3精品课，4资料库
    public String exclusive;//如果是定制课程，该字段有值，但跳转购买逻辑未变
    public int id;//如果为type的1情况该值为0
    public InfoBean info;

    public static class InfoBean {
        public String pic;
        public String id;
        public String title;
        /**
         * Gson reads the JSON key abstract into this field.
         */
        @SerializedName("abstract")
        public String abstractX;
        public String series;
        public int isJob;//1为面试一题
        public String unit;
        public int stuNums;//报名人数
        public String renewalprice;//课币价格
        public int download;//0可下载  1不可下载
        /**
         * 1面试直播课
         2面试回播课
         3普通直播课
         4普通回播课
         */
        public int isLive;
        public String beans;//课币
        public String catalogId;
        public BuyStatusBean buyStatus;

        /**
         * Unlike the BuyStatusBean in KbDetailEnty, this one has only status and no expire field.
         */
        public static class BuyStatusBean {
            /**
             * status:
             * 1、 代表未购买，显示购买
             2、 代表已购买，无过期时间
             3、 代表已购买，有过期时间，浅色显示日期
             */
            public int status;
        }
    }
}
