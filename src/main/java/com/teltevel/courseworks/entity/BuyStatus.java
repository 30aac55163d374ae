package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * Buy state of a course: status "1" bought, "0" not bought, "-1" expired; time and expire as the
 * server sends them ("0" expire means no end date).
 */
public class BuyStatus implements Serializable {
    private String status;
    private String time;
    private String expire;
    private String timestamp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * The expiry in seconds since the epoch.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
