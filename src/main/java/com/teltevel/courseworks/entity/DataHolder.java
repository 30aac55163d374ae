package com.teltevel.courseworks.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects too large for an Intent (such as a course's CourseStruct) from one screen to the
 * next: the caller stores them under a key, the opened screen reads them back. An entry stays
 * until it is replaced.
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();

    private final Map<String, Object> data = new HashMap<>();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }
}
