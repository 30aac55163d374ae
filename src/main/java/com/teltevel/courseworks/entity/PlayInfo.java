/*
 * Carries playback state: media and lyric URLs, ids, list positions, speed, watch time and a
 * reference to an Activity. It is Serializable, and a custom writeObject keeps the Activity, which
 * is not Serializable, out of the written form.
 */
package com.teltevel.courseworks.entity;

import android.app.Activity;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PlayInfo  implements Serializable {
    public String playurl = "";
    public String fid;
    public String courseName;
    public String onlineTime; // 上线时间
    public int position;
    public int prePositon;//存放章节 所在的group的id
    public String preAndChildPos; //存放 上个章节 child 位置
    public String playstatus;

    @Override
    public String toString() {
        return "PlayInfo{" +
                "playSpeed=" + playSpeed +
                ", whatchTime='" + whatchTime + '\'' +
                ", playurl='" + playurl + '\'' +
                ", lrcurl='" + lrcurl + '\'' +
                ", fid='" + fid + '\'' +
                ", cid='" + cid + '\'' +
                ", courseName='" + courseName + '\'' +
                ", onlineTime='" + onlineTime + '\'' +
                ", parentActivity=" + parentActivity +
                ", position=" + position +
                ", prePositon=" + prePositon +
                ", rowPos='" + rowPos + '\'' +
                ", preAndChildPos='" + preAndChildPos + '\'' +
                ", playstatus='" + playstatus + '\'' +
                '}';
    }

    public String rowPos; // 存放上次播放章节 fatherid , childifd
    /**
     * A boxed Float, so it reads null until set, and unboxing it then throws.
     */
    public Float playSpeed;
    public String whatchTime;
    public String lrcurl = "";
    public String cid;//课程id
    public Activity parentActivity;

    /**
     * Clears parentActivity around defaultWriteObject and restores it in finally, so the live
     * object keeps its Activity even if writing throws; a deserialized copy has parentActivity
     * null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Activity parent = parentActivity;
        parentActivity = null;
        try {
            out.defaultWriteObject();
        } finally {
            parentActivity = parent;
        }
    }
}
