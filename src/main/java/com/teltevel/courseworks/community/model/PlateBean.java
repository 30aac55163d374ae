/*
 * Holds a status code, an int errorType and entries with id, name, image and an int hasAnswer
 * flag, all Serializable.
 */
package com.teltevel.courseworks.community.model;

import java.io.Serializable;
import java.util.List;

public class PlateBean implements Serializable {


    public int code;
    public int errorType;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public int hasAnswer;
        public String id;
        public String img;
        public String name;
    }
}
