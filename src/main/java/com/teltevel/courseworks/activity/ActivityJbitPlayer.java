/*
 * Counts online study seconds by adding one to the inherited onLineStudyTime each second while the
 * screen is resumed and isPause is false.
 */
package com.teltevel.courseworks.activity;

import android.os.Handler;

/**
 * 在线视频播放：课程目录打开的播放页（init 读取 extras playInfo、courseType）
 */
public class ActivityJbitPlayer extends BaseActivityJbitPlayer {
    private final Handler studyTimeHandler = new Handler();

    /**
     * 每秒累计一次在线学习时长（页面可见且未暂停时）
     */
    private final Runnable studyTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPause) {
                onLineStudyTime++;
            }
            studyTimeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeCallbacks in onPause, so each resume starts one tick loop.
        studyTimeHandler.postDelayed(studyTimeRunnable, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        studyTimeHandler.removeCallbacks(studyTimeRunnable);
    }
}
