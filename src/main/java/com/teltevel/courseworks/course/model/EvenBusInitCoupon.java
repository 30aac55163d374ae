/*
 * Wraps one DBCourse as an event object; the course is given at construction and can be replaced
 * through setDbCourse.
 */
package com.teltevel.courseworks.course.model;

import com.teltevel.courseworks.entity.DBCourse;

public class EvenBusInitCoupon{
    DBCourse dbCourse;

    public EvenBusInitCoupon(DBCourse dbCourse) {
        this.dbCourse = dbCourse;
    }

    public DBCourse getDbCourse() {
        return dbCourse;
    }

    public void setDbCourse(DBCourse dbCourse) {
        this.dbCourse = dbCourse;
    }
}
