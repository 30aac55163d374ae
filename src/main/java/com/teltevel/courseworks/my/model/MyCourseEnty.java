/*
 * A Serializable holder for a list of the user's courses, with a code, an error type, a version
 * string and an int total. Each MycourseDataBean mixes public fields, which are read and written
 * directly, with private fields reached through getters and setters. The nested BuyStatusBean is
 * also Serializable, so a whole course entry can be serialized.
 */
package com.teltevel.courseworks.my.model;

import com.teltevel.courseworks.entity.Skills;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCourseEnty implements Serializable {

    public int code;
    public int errorType;
    public String iVersion;
    /**
     * An int kept apart from mycourseData; this class does not derive it from the list size.
     */
    public int total;
    public List<MycourseDataBean> mycourseData;

    public static class MycourseDataBean implements Serializable {
        public String image;
        public String catalogId;
        public String id;
        public String title;
        public String value;
        public String unit;
        public int isJob;
        public int isWork;
        public String preiod;
        /**
         * Starts as "0" in every new instance, unlike the other strings, which start as null.
         */
        public String series = "0";
        public int download;
        public String isLive;
        public String foreignLiveUrl;// 有值则拉起该网页开始直播；null则为普通课程；
        public String liveType;//直播课类型 不是直播为空 0为站内直播 1为外网直播
        /**
         * isDelete, isCollect and isTop are private ints, unlike most of their neighbours, so code
         * outside this class must use their getters and setters.
         */
        private int isDelete;
        private int isCollect;//1表示收藏，其它状态为取消 收藏
        private int isTop; // 1表示置顶，其它状态为取消 置顶
        /**
         * Public and also paired with getNoteNums and setNoteNums, so it can be changed either
         * way.
         */
        public int noteNums; //0表示没有笔记
        private String lastPlayTime; // 视频或直播最后播放的时间
        private String schedule; // 视频或直播播放进度
        private String isOffTheShelf; //0表示下架，1表示上架
        private String wapUrl;
        /**
         * Has no setter here, so only this class or reflection-based filling can assign it.
         * getSkills returns the stored list itself, or null if nothing filled it.
         */
        private ArrayList<Skills> skills;

        public String beans;
        public String renewalprice;

        /**
         * Null unless filled, so callers must check it before reading status or expire.
         */
        public BuyStatusBean buyStatus;

        public ArrayList<Skills> getSkills() {
            return skills;
        }

        public String getWapUrl() {
            return wapUrl;
        }

        public void setWapUrl(String wapUrl) {
            this.wapUrl = wapUrl;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getNoteNums() {
            return noteNums;
        }

        public void setNoteNums(int noteNums) {
            this.noteNums = noteNums;
        }

        public String getLastPlayTime() {
            return lastPlayTime;
        }

        public void setLastPlayTime(String lastPlayTime) {
            this.lastPlayTime = lastPlayTime;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getIsOffTheShelf() {
            return isOffTheShelf;
        }

        public void setIsOffTheShelf(String isOffTheShelf) {
            this.isOffTheShelf = isOffTheShelf;
        }

        public static class BuyStatusBean implements Serializable {
            public String expire;
            public int status;
        }
    }
}
