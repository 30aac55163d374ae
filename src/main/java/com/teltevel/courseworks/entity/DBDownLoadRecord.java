/*
 * Records one downloaded lesson: its URL, the amount fetched so far, its state, its absolute local
 * path and a passport value, all as Strings with getters and setters. The state is meant to hold
 * one of the STATUS_ constants, but setDownloadstatus stores any text without checking.
 */
package com.teltevel.courseworks.entity;

public class DBDownLoadRecord {
    private String id; // 速效课时 章节id;
    /**
     * These are plain Strings, so compare a stored status with equals; a value read back from
     * storage is not guaranteed to be the same object.
     */
    public static final String STATUS_PAUSE = "status_pause";
    public static final String STATUS_WAITING = "status_waiting";
    public static final String STATUS_FAILED = "status_failed"; // 下载失败
    public static final String STATUS_FINISH = "status_finish";
    public static final String STATUS_DELETE = "status_delete";

    private String lesson_url; // 速效课时url
    private String downloadsize; // 下载的大小
    private String downloadstatus; // 下载的状态
    private String localAddress; // 保存在本地的地址 绝对路径
    private String passport;

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLesson_url() {
        return lesson_url;
    }

    public void setLesson_url(String lesson_url) {
        this.lesson_url = lesson_url;
    }

    public String getDownloadsize() {
        return downloadsize;
    }

    public void setDownloadsize(String downloadsize) {
        this.downloadsize = downloadsize;
    }

    public String getDownloadstatus() {
        return downloadstatus;
    }

    public void setDownloadstatus(String downloadstatus) {
        this.downloadstatus = downloadstatus;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }
}
