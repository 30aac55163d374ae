/*
 * Result of a coupon request, holding status and error codes, a message and a number.
 */
package com.teltevel.courseworks.entity;

public class CouponResult {
    public int code;
    public int errorType;
    public String msg;
    public int codeNumber;
}
