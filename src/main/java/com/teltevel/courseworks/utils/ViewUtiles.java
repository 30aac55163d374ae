/*
 * View helpers: a one-second click throttle, a rapid-tap combo detector, and a "+text" animation
 * that hides itself after one second. isFastDoubleClick and isComb share the static lastClickTime,
 * so using both in one flow makes each measure gaps from the other's clicks.
 */
package com.teltevel.courseworks.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;

/**
 * description ：view工具集合
 */
public class ViewUtiles {
    private static int count = 0;
    private static long lastClickTime;

    /**
     * 检测快速点击事件
     */

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 检测连击事件
     */

    public static boolean isComb() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Each tap within 500 ms of the previous one raises count. The tap that finds count
        // already at 3 returns true and resets it, so the fifth tap of an unbroken run triggers.
        // Any gap of 500 ms or more resets count to 0.
        if (0 < timeD && timeD < 500) {
            if (count == 3) {
                count = 0;
                //如果连续快速点击5次
                return true;
            } else {
                count++;
            }
        } else {
            count = 0;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 在一秒后消失
     */
    public static void showAnimations(String txt, final TextView v) {
        v.setText("+" + txt);
        Animation animation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.addone);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        //延迟1秒隐藏文字
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.INVISIBLE);
                // The text is cleared along with hiding, so no stale "+text" remains in the view.
                v.setText("");
            }
        }, 1000);
    }
}
