package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * A stage of a job class; its courses (JobClassLevel2) are loaded by its id.
 */
public class JobClassLevel1 implements Serializable {
    private String id;
    private String title;
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
