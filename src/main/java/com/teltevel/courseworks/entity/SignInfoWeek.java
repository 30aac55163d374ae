/*
 * Holds a sign-in result through private fields with getters and setters: a String code and
 * message, three ints (todayIsSign, signDayCounts, errorType) and signList, a list of SignInfoDay
 * entries, one per day as in the class comment's sample. The accessors do no checks and no
 * copying, so getSignList hands out the stored list itself and a caller that changes it changes
 * this object.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

public class SignInfoWeek implements Serializable {

    /**
     * code : 1000
     * msg : 获取签到信息成功
     * signList : [{"signDate":"2019-05-20","signDay":"1","courseId":"0","signPlace":"无"},{"signDate":"2019-05-21","signDay":"0","courseId":"0","signPlace":""},{"signDate":"2019-05-22","signDay":"0","courseId":"0","signPlace":""},{"signDate":"2019-05-23","signDay":"0","courseId":"0","signPlace":""},{"signDate":"2019-05-24","signDay":"0","courseId":"0","signPlace":""},{"signDate":"2019-05-25","signDay":"0","courseId":"0","signPlace":""},{"signDate":"2019-05-26","signDay":"0","courseId":"0","signPlace":""}]
     */

    private String code;
    private String msg;
    private int todayIsSign;
    private int signDayCounts;
    private int errorType;
    /**
     * Null until setSignList is called or a parser fills it, so callers must check before
     * iterating.
     */
    private List<SignInfoDay> signList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTodayIsSign() {
        return todayIsSign;
    }

    public void setTodayIsSign(int todayIsSign) {
        this.todayIsSign = todayIsSign;
    }

    public int getSignDayCounts() {
        return signDayCounts;
    }

    public void setSignDayCounts(int signDayCounts) {
        this.signDayCounts = signDayCounts;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public List<SignInfoDay> getSignList() {
        return signList;
    }

    public void setSignList(List<SignInfoDay> signList) {
        this.signList = signList;
    }

}
