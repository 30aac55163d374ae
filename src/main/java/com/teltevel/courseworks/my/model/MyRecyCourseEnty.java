/*
 * A Serializable holder for a list of courses with a code, an error type and a version. Each
 * MycourseDataBean has mostly public fields, three private ones with accessors, and a Serializable
 * BuyStatusBean for purchase status and expiry.
 */
package com.teltevel.courseworks.my.model;

import com.google.gson.annotations.SerializedName;
import com.teltevel.courseworks.entity.Skills;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyRecyCourseEnty implements Serializable {

    public int code;
    public int errorType;
    public String iVersion;
    public List<MycourseDataBean> mycourseData;

    public static class MycourseDataBean implements Serializable {
        public String pic;  //直播和课程图片相同
        public String catalogId;
        public String id;
        public String title;
        public String value;
        public String unit;
        public int isJob;
        public String lastPlayTime;
        public String schedule;
        public String series;
        public int download;
        public String isLive;
        public String foreignLiveUrl;// 有值则拉起该网页开始直播；null则为普通课程；
        public String liveType;//直播课类型 不是直播为空 0为站内直播 1为外网直播
        public int isCustom;//是否定制
        /**
         * Unlike the int stuNums in KbDetailEnty, this is a String, so it must be parsed before it
         * can be treated as a count.
         */
        public String stuNums;
        public String renewalprice;
        /**
         * Maps the JSON key abstract, which cannot be used as a Java field name.
         */
        @SerializedName("abstract")
        public String abstractX;
        public String beans;

         private int noteNums; //0表示没有笔记
         private String isOffTheShelf; //0表示下架，1表示上架
         /**
          * Unlike the bean in MyCourseEnty, this one has setSkills, and both the getter and the
          * setter pass the same list reference through.
          */
         private ArrayList<Skills> skills;

        public ArrayList<Skills> getSkills() {
            return skills;
        }

        public void setSkills(ArrayList<Skills> skills) {
            this.skills = skills;
        }

        public int getNoteNums() {
            return noteNums;
        }

        public void setNoteNums(int noteNums) {
            this.noteNums = noteNums;
        }

        public String getIsOffTheShelf() {
            return isOffTheShelf;
        }

        public void setIsOffTheShelf(String isOffTheShelf) {
            this.isOffTheShelf = isOffTheShelf;
        }

        /**
         * An ordinary public field even though it is declared after the accessors; it is null
         * unless filled.
         */
        public BuyStatusBean buyStatus;

        public static class BuyStatusBean implements Serializable {
            public String expire;
            public int status;
        }
    }
}
