/*
 * Holds a result with code, errorType, iVersion, an image, an int show flag, course and post
 * strings, and a nested courseInfo describing one course; none of these classes are Serializable.
 */
package com.teltevel.courseworks.entity.advertis;

import com.google.gson.annotations.SerializedName;

public class AdverSing {
    public CourseInfoBean courseInfo;
    public int errorType;
    public String iVersion;
    public int code;
    public String img;
    public int show;
    public String course;
    public String post;

    public static class CourseInfoBean {
        public String id;
        public String series;
        public int isCustom;
        public int showDiscount;
        public BuyStatusBean buyStatus;
        public String title;
        public int isJob;
        public String value;
        public String newValue;
        public String pic;
        public int stuNums;
        public String catalogId;
        public int download;
        /**
         * Gson maps the JSON key "abstract" onto abstractX because abstract is a Java keyword;
         * renaming the field keeps the mapping, removing the annotation breaks it.
         */
        @SerializedName("abstract")
        public String abstractX;
        public String unit;
        public String beans;
        public String renewalprice;

        public static class BuyStatusBean {
            public int status;
        }
    }
}
