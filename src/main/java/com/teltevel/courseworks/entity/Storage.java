/*
 * Holds total and available amounts as unparsed Strings.
 */
package com.teltevel.courseworks.entity;

public class Storage {
    /*"total": "30.23",
     * "available": "19.71"*/
    public String total;
    public String available;

}
