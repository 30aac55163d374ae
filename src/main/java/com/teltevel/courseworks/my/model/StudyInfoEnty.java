/*
 * Holds a snapshot of learning progress: a rank, the last study time, an info text, total and
 * today study durations, and two int task flags. All values are stored as given through plain
 * getters and setters.
 */
package com.teltevel.courseworks.my.model;

/**
 * 描述：我的课程学习进度
 */

public class StudyInfoEnty {
    /**
     * The rank is kept as a String, so numeric ordering needs parsing first.
     */
    private String rankNum;//排名
    /**
     * Public, unlike the other fields, yet it also has getTime and setTime; both paths touch the
     * same value.
     */
    public String time;//最后学习时间
    private String info;//奖励积分数和那一步骤描述
    private String courseDuration;//累计学习时长
    private String todayCourseDuration; //今日学习时长
    /**
     * Both int flags default to 0 until they are set.
     */
    private int code;//代表 是否完成了今天的任务 1 表示完成今日的课程安排 2 表示未完成

    private int todayLookTask;//今日完成课程，1表示未完成、2表示完成

    public int getTodayLookTask() {
        return todayLookTask;
    }

    public void setTodayLookTask(int todayLookTask) {
        this.todayLookTask = todayLookTask;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCourseDuration() {
        return courseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        this.courseDuration = courseDuration;
    }

    public String getTodayCourseDuration() {
        return todayCourseDuration;
    }

    public void setTodayCourseDuration(String todayCourseDuration) {
        this.todayCourseDuration = todayCourseDuration;
    }

    public String getRankNum() {
        return rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
