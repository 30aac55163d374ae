/*
 * Serializable holder for course top-view details: text and images, price and discount values,
 * purchase, collect and expiry fields, contact fields, and lists of teachers, coupons, series ids
 * and live sessions. Nearly all scalars are Strings, numeric-looking ones such as price, discount,
 * bonus and stuNums included, so callers parse them as needed. The nested beans implement
 * Serializable so the whole tree can go through Java serialization. toString lists the top-level
 * fields and leaves nested objects to their own toString.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:专题课顶部视图Entity类
 */
public class TopViewEnty implements Serializable {
    public String summary;
    public String jumpUrl;
    public String kcoins;
    public String buy;//是否已购买 0
    public String jumpTitle;
    public String img;
    public String difficulty;
    public String validate_period;//已购买,返回期限,否则返回空 剩余xxx天/永久
    public String isCollect;//是否已被收藏 1/0
    public String qqGroup;//qq群
    public String id;
    public String jumpType;
    public String title;
    public String newValue;
    public BuyStatusBean buyStatus;
    public String discountType;//1---显示开课时间，http/end部分忽略，并且没有倒计时，0--不显示开课时间
    public String iVersion;
    public String description;
    public String descriptionVueUrl;
    public String qq;
    public String key;//查看wiki的key
    public String payMethod;
    public String errorType;
    /**
     * code is the only int among the top-level scalars; errorType, an int in several sibling
     * entities, is a String here.
     */
    public int code;
    public String msg;
    public String subCourseNum;//--0 无子课程禁用查看课程，有必传budang
    public String productId;
    public String discount;
    public String extension;
    public String oldExtensions;
    public String price;
    public String wapUrl;//专题课 视频预览页
    public String bonus;//最低奖学金
    public String descriptionUrl;
    public String stuNums;
    /**
     * teachers and couponList start null, unlike sortSeriesList and liveList below.
     */
    public List<TeachersBean> teachers;//包括子类
    /**
     * Coupon elements must themselves be Serializable for Java serialization of this object to
     * succeed.
     */
    public ArrayList<Coupon> couponList;//包括子类
    public String lastCourse;//特训营中用于跳转最新一课课详情
    public String schedule;
    public String fitpeople;//适用人群
    /**
     * Initialised to empty lists, so an instance made with the constructor can be iterated here
     * without a null check.
     */
    public List<String> sortSeriesList = new ArrayList<>();//所属专题课ID
    public List<SeriesLiveBean> liveList = new ArrayList<>();//助力活动Entity类


    /**
     * Prints every top-level field in declaration order; a new field is not printed until it is
     * added here. buyStatus and the liveList elements have no toString of their own, so they print
     * as class name and hash, while teachers uses TeachersBean.toString.
     */
    @Override
    public String toString() {
        return "TopViewEnty{" +
                "summary='" + summary + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", kcoins='" + kcoins + '\'' +
                ", buy='" + buy + '\'' +
                ", jumpTitle='" + jumpTitle + '\'' +
                ", img='" + img + '\'' +
                ", difficulty='" + difficulty + '\'' +
                ", validate_period='" + validate_period + '\'' +
                ", isCollect='" + isCollect + '\'' +
                ", qqGroup='" + qqGroup + '\'' +
                ", id='" + id + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", title='" + title + '\'' +
                ", newValue='" + newValue + '\'' +
                ", buyStatus=" + buyStatus +
                ", discountType='" + discountType + '\'' +
                ", iVersion='" + iVersion + '\'' +
                ", description='" + description + '\'' +
                ", descriptionVueUrl='" + descriptionVueUrl + '\'' +
                ", qq='" + qq + '\'' +
                ", key='" + key + '\'' +
                ", payMethod='" + payMethod + '\'' +
                ", errorType='" + errorType + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", subCourseNum='" + subCourseNum + '\'' +
                ", productId='" + productId + '\'' +
                ", discount='" + discount + '\'' +
                ", extension='" + extension + '\'' +
                ", oldExtensions='" + oldExtensions + '\'' +
                ", price='" + price + '\'' +
                ", wapUrl='" + wapUrl + '\'' +
                ", bonus='" + bonus + '\'' +
                ", descriptionUrl='" + descriptionUrl + '\'' +
                ", stuNums='" + stuNums + '\'' +
                ", teachers=" + teachers +
                ", couponList=" + couponList +
                ", lastCourse='" + lastCourse + '\'' +
                ", schedule='" + schedule + '\'' +
                ", fitpeople='" + fitpeople + '\'' +
                ", sortSeriesList=" + sortSeriesList +
                ", liveList=" + liveList +
                '}';
    }

    /**
     * Same shape as the status bean in SpecialClassEnty.InfoBean but a distinct type, so values
     * cannot be assigned across the two.
     */
    public static class BuyStatusBean implements Serializable {
        public int status;
        public String expire;
    }


    //讲师
    public static class TeachersBean implements Serializable {
        /**
         * id_course_teacher : 957
         * teacher_subject : 专题课-专题课07
         * tags : ["讲师","老学员","优秀就业"]
         */
        public int id_course_teacher;
        public String teacher_name;
        public String teacher_img;
        public String teacher_subject;
        public List<String> tags;

        /**
         * Prints all five fields; tags prints through the list's own toString.
         */
        @Override
        public String toString() {
            return "TeachersBean{" +
                    "id_course_teacher=" + id_course_teacher +
                    ", teacher_name='" + teacher_name + '\'' +
                    ", teacher_img='" + teacher_img + '\'' +
                    ", teacher_subject='" + teacher_subject + '\'' +
                    ", tags=" + tags +
                    '}';
        }
    }


    //直播课
    public static class SeriesLiveBean implements Serializable {
        /**
         * "liveList": [{
         * "startTime": "04-25 18:00",       直播:开始时间
         * "endTime": "04-25 19:00",        直播:结束时间
         * "times": "2019-04-25 18:00-19:00",   回放:开始时间  （关闭了展示回放的时候，本字段也有值，但没有回放链接）
         * "liveUrl":     直播:关闭按钮跳转url地址
         * "liveid": "45520",         直播:直播id
         * "liveTitle": "专题课-专题课表5月17号更新",         直播:直播标题
         * "livePictureUrl":    直播:直播封面图
         * "liveType" : "0",   直播:直播的课节类型：0直播；1回放。
         * "isLive": 0,    直播:访问直播时关闭按钮的展示情况   0默认展示  1隐藏展示
         * "liveStatus": "2",    直播:直播开始状态：0未开始 1 正在直播 2 已结束
         * "liveId": "45520",   回放:直播id
         * }],
         */

        public String startTime;
        public String endTime;
        public String times;
        public String liveUrl;
        public String liveid;
        public String liveTitle;
        public String livePictureUrl;
        /**
         * liveType, isLive and liveStatus are Strings, so code that tests them compares text such
         * as "1", not ints.
         */
        public String liveType;
        public String isLive;
        public String liveStatus;
    }

}
