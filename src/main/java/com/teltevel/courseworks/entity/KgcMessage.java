package com.teltevel.courseworks.entity;

/**
 * A message of the user's inbox. type "0" is a broadcast, "1" a private message; status "0"
 * unread, "1" read. link tells what a tap opens: 1 a forum post, 2 nothing, 3 a deleted post,
 * 4 the coupons.
 */
public class KgcMessage {
    private String id;
    private String type;
    private String title;
    private String date;
    private String status;
    private int link;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLink() {
        return link;
    }
}
