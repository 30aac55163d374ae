/*
 * Mutable gift record with a getter and a setter for each field, so it can be filled by Gson or
 * built by hand. Every value is a string, including price and coins, so amounts must be parsed
 * before any arithmetic.
 */
package com.teltevel.courseworks.live.activity;

/**
 * A gift that can be sent in a live class.
 */
public class GiftItem {

    private String id;
    private String name;
    private String path;
    private String price;
    private String coins;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
