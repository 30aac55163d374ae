/*
 * Series course list response with public fields: code, msg, qq, iVersion, errorType and a list of
 * InfoBean items that hold each course's text, image and price as strings.
 */
package com.teltevel.courseworks.course.model;

import java.util.List;

public class SeriesCourseListData {

    public int code;
    public String msg;
    public String qq;
    public String iVersion;
    public int errorType;
    public List<InfoBean> info;

    public static class InfoBean {

        public String description;
        public String id;
        public String img;
        public String price;
        public String studyNum;
        public String title;
    }
}
