package com.teltevel.courseworks.entity;

import com.google.gson.Gson;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import java.util.List;

/**
 * Gson result of one page of the user's courses (courses), or of a course search (data, with
 * total the number of all matches); code 1 is success.
 */
public class MyCourseResult {
    private int code;
    private String msg;
    public int total;
    private List<Course> courses;
    private List<Course> data;

    /**
     * Requests the url on the calling thread (not the main one) and parses the reply; null when
     * the request fails or the reply is no such result.
     */
    public static MyCourseResult getResult(String url) {
        String json = OkHttpClientManager.getSyncRequest(url);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, MyCourseResult.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public List<Course> getData() {
        return data;
    }
}
