/*
 * Holds one static list of activities that callers reach through getInstance and can modify
 * directly.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;

import java.util.ArrayList;

public class ArrarListUtiles {
    private final static ArrayList<Activity> ourInstance = new ArrayList<>();

    public static ArrayList getInstance() {
        return ourInstance;
    }

    private ArrarListUtiles() {

    }

}
