/*
 * Holds four animation stay times in rising order, from 2000 up to 5000, read statically through
 * stayTime.
 */
package com.teltevel.courseworks.live.gift;

public class GiftConfig {
    // 动画播放时间
    public final static long[] stayTime = {
             2000, 2500, 2700, 5000
    };
}
