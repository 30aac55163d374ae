package com.teltevel.courseworks.entity;

/**
 * 功能:系列课-系列课列表实体类
 */
public class SeriesCourseList {


    /**
     * {"data":
     * {"list":[
     * {"img":"xxxx",
     * "buyStatus":{"status":"已购买","expire":"( 永久 )" //永久., "剩余xxx天"},
     * "isEnable":"1",
     * "title":"平面设计-VI设计规范入门",
     * "price":"299元/150元","id":"3530"}],
     * "courses":[],"count":1,
     * "title":"",
     * "share":"",
     * "sort":"时间降序"},
     * "code":"1000",
     * "msg":"获取系列课列表成功",
     * "iVersion":"1563532642359"
     * }
     */
    public String id;
    public String img;
    public String title;
    public BuyStatus buyStatus;
    /**
     * Prices are kept as the text sent, like "299元/150元" in the sample. They include units and
     * cannot be parsed as numbers directly.
     */
    public String price;
    public String discount;
    public String showDiscount;
    public String newValue;//新价格表示
    public String summary;//新简介描述
    public String extension;//扩展语
    public String  buy;// 是否已购买: 0, 购买入口改为预约报名
}
