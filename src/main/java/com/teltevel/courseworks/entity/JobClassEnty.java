/*
 * Models a response with a status code, errorType, msg, iVersion and a list of DataBean groups;
 * each group has its own name, image, price, discount, qq and a list of ChildBean courses, and
 * each course carries a BuyStatusBean. All fields are public with no accessors, and every nested
 * class is Serializable, so the whole tree is written together.
 */
package com.teltevel.courseworks.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobClassEnty implements Serializable {
    public int code;
    public int errorType;
    public String msg;
    public String iVersion;
    public List<DataBean> data;


    public static class DataBean implements Serializable{
        public String name;
        public String img;
        public String id;
        public int price;
        public int discount;
        public String qq;
        public List<ChildBean> child;

        public static class ChildBean implements Serializable{
            /**
             * Gson maps the JSON key "abstract" here, since abstract cannot name a Java field.
             */
            @SerializedName("abstract")
            public String abstractX;
            public int stuNums;
            public String id;
            public String pic;
            public String preiod;
            public String enable;
            public String beans;
            public String renewalprice;
            public String series;
            public BuyStatusBean buyStatus;
            public String title;
            public int isJob;
            public String unit;
            public String catalogId;
            public static class BuyStatusBean  implements Serializable{

                /**
                 * status : 0
                 * expire : 0
                 */

                public int status;
                public String expire;
            }
        }
    }
}
