package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of one page of messages, also the plain reply of a comment or like request; code 1
 * is success. isLast 1 means no page follows; total counts all messages.
 */
public class MessagesResult {
    private int code;
    private String msg;
    private int total;
    private int isLast;
    private List<KgcMessage> message;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public int getIsLast() {
        return isLast;
    }

    public List<KgcMessage> getMessage() {
        return message;
    }
}
