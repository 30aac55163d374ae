/*
 * Plain holder of a response code, message, error type and number.
 */
package com.teltevel.courseworks.my.model;

public class CourseRecy {

    public int code;
    public String msg;
    public int errorType;
    public int codeNumber;
}
