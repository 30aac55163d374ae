/*
 * Holds calendar entries for a course schedule, each pairing a course date stored as a long with a
 * color stored as an int. It extends BaseEntity, so it also carries that type's fields.
 */
package com.teltevel.courseworks.my.model;

import com.teltevel.courseworks.base.BaseEntity;

import java.util.List;

/**
 * 描述：课程安排分类model
 */

public class CalendarShowEntity extends BaseEntity {

    /**
     * Null until setList runs, and the getter returns this same list rather than a copy.
     */
    private List<CalendarMsg> list;

    public List<CalendarMsg> getList() {
        return list;
    }

    public void setList(List<CalendarMsg> list) {
        this.list = list;
    }

    /**
     * Declared non-static, so each CalendarMsg holds a reference to an enclosing
     * CalendarShowEntity and can only be created through one.
     */
    public class CalendarMsg {
        private long courseDate;
        private int color;

        public long getCourseDate() {
            return courseDate;
        }

        public void setCourseDate(long courseDate) {
            this.courseDate = courseDate;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
