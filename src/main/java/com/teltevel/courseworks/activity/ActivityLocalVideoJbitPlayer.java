/*
 * Counts online study time while the local video player runs. init starts a one-second RxJava
 * interval that adds one to the inherited onLineStudyTime counter. It counts a tick only when
 * isVisible is true and the inherited isPause flag is false. onResume and onPause set isVisible,
 * and onDestroy unsubscribes the interval so it stops when the activity ends.
 */
package com.teltevel.courseworks.activity;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

@Router("ActivityLocalVideoJbitPlayer")
public class ActivityLocalVideoJbitPlayer extends BaseActivityLocalVideoJbitPlayer {
    boolean isVisible = true;//是否在当前页面

    /**
     * Handle to the running interval; it stays null until init first runs.
     */
    private Subscription intervalSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;

    }

    @Override
    protected void onDestroy() {
        if (intervalSubscription != null) {
            intervalSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void init() {
        super.init();
        // A new lesson handed to the open player runs init again: the earlier timer stops here.
        if (intervalSubscription != null) {
            intervalSubscription.unsubscribe();
        }

      // 每秒累计一次在线学习时长（页面可见且未暂停时）
      intervalSubscription = Observable.interval( 1, TimeUnit.SECONDS)
        .subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                // Ticks that arrive while the page is hidden or paused are dropped, so only
                // seconds spent visible and unpaused are counted.
                if (isVisible && !isPause){
                    onLineStudyTime++;
                }
            }
        });
    }


}
