/*
 * Holds an int code and a list of per-day entries, each pairing a date string with a study-time
 * string.
 */
package com.teltevel.courseworks.my.model;

import java.util.List;

/**
 * 描述：学习时长和提分时间轴enty
 */

public class LearnLineEnty {

    /**
     * Package-private, unlike the other fields, so code in the same package can read it without
     * the getter.
     */
    int code;
    private List<EveryDayStudyEnty> everyDayStudyList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EveryDayStudyEnty> getEveryDayStudyList() {
        return everyDayStudyList;
    }

    public void setEveryDayStudyList(List<EveryDayStudyEnty> everyDayStudyList) {
        this.everyDayStudyList = everyDayStudyList;
    }

    /**
     * A non-static inner class, so each entry keeps a reference to an enclosing LearnLineEnty.
     * getStudyTime and setStudyTime read and write the field StudyTime, whose name starts with a
     * capital letter.
     */
    public class EveryDayStudyEnty {
        private  String dateStr;
        private  String StudyTime;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getStudyTime() {
            return StudyTime;
        }

        public void setStudyTime(String studyTime) {
            StudyTime = studyTime;
        }
    }

}
