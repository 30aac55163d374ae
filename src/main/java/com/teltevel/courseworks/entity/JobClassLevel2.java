package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * A course of a job class stage. An empty id means the course is not open yet; productProgress is
 * the study progress ("0", "35%", "100%"); client "2" marks a course not shown in this app.
 */
public class JobClassLevel2 implements Serializable {
    private String id;
    private String title;
    private String productProgress;
    private String client;
    private String beans;
    private String renewalprice;
    private String pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProductProgress() {
        return productProgress;
    }

    public String getClient() {
        return client;
    }

    public String getBeans() {
        return beans;
    }

    public String getRenewalprice() {
        return renewalprice;
    }

    public String getPic() {
        return pic;
    }
}
