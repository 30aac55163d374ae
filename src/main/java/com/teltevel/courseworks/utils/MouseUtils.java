/*
 * Debounces clicks: isFastClick reports true for calls within 500 ms of the last accepted one,
 * which alone resets the timer.
 */
package com.teltevel.courseworks.utils;

public class MouseUtils {
    private static long lastClickTime;
    public static boolean isHaveClick = false;
    

    
    synchronized public static boolean isFastClick() {
        long time = System.currentTimeMillis();   
        if ( time - lastClickTime < 500 ) {   
            return true;   
        }   
        lastClickTime = time;   
        return false;   
    }
}
