/*
 * Three VIP outcomes: two deliver JSON strings, one delivers an error message.
 */
package com.teltevel.courseworks.my.parsel;

/**
 * 点击vip被点击后的回调接口.
 */
public interface IVipBuyCallback {

    void onSuccess(String json);
    void onResult(String json);
    void onError(String msg);
}
