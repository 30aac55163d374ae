package com.teltevel.courseworks.entity;

/**
 * A search the user made, kept as a row of the local database (xUtils DbUtils table): the search
 * text, when it was made and the passport of the user (porpost). id is the row's key.
 */
public class SraechHistoryEnty {
    private int id;
    private String jobName;
    private long time;
    private String porpost;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPorpost() {
        return porpost;
    }

    public void setPorpost(String porpost) {
        this.porpost = porpost;
    }
}
