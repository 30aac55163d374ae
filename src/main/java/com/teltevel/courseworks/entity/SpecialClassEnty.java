package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:专题课Entity类
 */
public class SpecialClassEnty implements Serializable {
    /**
     * {
     * "msg": "操作成功",
     * "errorType": 101,
     * "iVersion": "1561710198035",
     * "code": 1000,
     * "info": [{  推荐专题产品列表
     * "title": 标题,
     * "id": "3681",
     * "num": "33990",
     * "price": "9999.00",  价格
     * "discount": "13530",  新价格
     * "buy": 1,   是否已购买: 0, 购买入口改为预约订阅
     * "buyStatus": {"status": 0,"expire": "( 永久 )"  expire:"剩余xxx天" , //status：1即为销售完 }
     * }]
     * }
     */
    public int errorType;
    /**
     * code is an int here; the sample success value is 1000.
     */
    public int code;
    public String iVersion;
    public String qq;
    public String msg;
    public List<InfoBean> info;

    public static class InfoBean implements Serializable {
        public String buy;    //是否已购买: 0, 购买入口改为预约订阅
        public String price;
        public String discount; //折扣(新价格)
        public String title;
        public String id;
        public String img;
        public String num;
        public BuyStatusBean buyStatus;
        public String summary;
        public String extension;
        public String showDiscount;

        /**
         * Per the sample note, status 1 means sold out. expire is display text such as "( 永久 )",
         * not a date to parse.
         */
        public static class BuyStatusBean implements Serializable {
            public int status;
            public String expire;
        }
    }
}
