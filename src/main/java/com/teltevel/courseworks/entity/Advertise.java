/*
 * Holds one advertisement banner as plain fields, each with a getter and setter. Being
 * Serializable, a whole banner can be passed in an Intent or Bundle.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * An advertisement banner. clickType tells what a click opens: "0" course, "1" forum post (id),
 * "2" web page (url), "4" series course, "5" job class.
 */
public class Advertise implements Serializable {
    private String id;
    private String img;
    private String title;
    private String url;
    /**
     * Kept as text, so a click type is compared with equals against "0", "1" and so on.
     */
    private String clickType;
    /**
     * Serializing a banner writes this course with it, so the object held here must itself be
     * Serializable or be null.
     */
    private Course course;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}
