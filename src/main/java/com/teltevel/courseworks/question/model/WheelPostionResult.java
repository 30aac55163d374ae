/*
 * Reads a response code and a list of id and name entries; the entry type is Serializable, so a
 * single entry can be put into an Intent or Bundle.
 */
package com.teltevel.courseworks.question.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可选岗位列表返回
 */
public class WheelPostionResult {
    private int code;
    private ArrayList<WheelPostionInfo> position;

    public int getCode() {
        return code;
    }

    public ArrayList<WheelPostionInfo> getPosition() {
        return position;
    }

    public static class WheelPostionInfo implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
