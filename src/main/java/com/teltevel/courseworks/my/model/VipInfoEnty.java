/*
 * Holds VIP data: a code, a message, a list of card entries with a day count, a price string and a
 * sale flag, three card strings and a string-to-string map.
 */
package com.teltevel.courseworks.my.model;

import java.util.List;
import java.util.Map;

public class VipInfoEnty {

    public String code;
    public String msg;
    public List<vipCardBean> vipCard;
    public String card1;
    public String card2;
    public String card3;
    public Map<String, String> list;//key programId   value 数组产品名称,无课币课程价格

    public static class vipCardBean {
        public int id;
        public int dayCount;
        public String pay;
        public String cardName;

        public int isSale;
    }
}
