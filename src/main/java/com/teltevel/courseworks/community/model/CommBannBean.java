/*
 * Holds a status code, an int errorType and a list of InfoBean entries, each with a click type,
 * id, image and title plus a nested course record whose buyStatus carries one int status. Every
 * level implements Serializable, which HomeBblistEnty needs since it keeps one in a field.
 */
package com.teltevel.courseworks.community.model;

import java.io.Serializable;
import java.util.List;

public class CommBannBean implements Serializable {

    public int code;
    public int errorType;
    public List<InfoBean> info;

    public static class InfoBean implements Serializable {

        public String clickType;
        public String id;
        public String img;
        public String title;
        public CourseInfoBean courseInfo;

        public static class CourseInfoBean implements Serializable {

            public String beans;
            public String catalogId;
            public String digest;
            public int download;
            public String id;
            public int isJob;
            public String pic;
            public String renewalprice;
            public String series;
            public int stuNums;
            public String title;
            public String unit;

            public BuyStatusBean buyStatus;

            public static class BuyStatusBean implements Serializable {

                public int status;

            }
        }
    }
}
