package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of one page of a course's comments; code 1 is success, last tells that no page
 * follows.
 */
public class CommentResult {
    private int code;
    private boolean last;
    private List<Comment> comments;

    public int getCode() {
        return code;
    }

    public boolean isLast() {
        return last;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
