package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * A coupon of the user. mode tells how quota counts (an amount or a discount in tenths), type
 * "1" is valid on every course and "2" on some only; create_time and expired_on are seconds since
 * the epoch. Serializable, because lists of it travel in Intents.
 */
public class Coupon implements Serializable {
    private String entity_id;
    private String strategy_id;
    private String code;
    private String type;
    private String mode;
    private String quota;
    private String create_time;
    private String expired_on;

    public String getEntity_id() {
        return entity_id;
    }

    public String getStrategy_id() {
        return strategy_id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public String getQuota() {
        return quota;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpired_on() {
        return expired_on;
    }
}
