package com.teltevel.courseworks.activity;

import android.os.Handler;

/**
 * 在线视频播放：课程目录打开的播放页（init 读取 extras playInfo、courseType）
 */
public class ActivityJbitPlayer extends BaseActivityJbitPlayer {
    boolean isVisible = true;//是否在当前页面
    private final Handler studyTimeHandler = new Handler();

    /**
     * 每秒累计一次在线学习时长（页面可见且未暂停时）
     */
    private final Runnable studyTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isVisible && !isPause) {
                onLineStudyTime++;
            }
            studyTimeHandler.postDelayed(this, 1000);
        }
    };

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
    public void init() {
        super.init();
        studyTimeHandler.removeCallbacks(studyTimeRunnable);
        studyTimeHandler.postDelayed(studyTimeRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        studyTimeHandler.removeCallbacks(studyTimeRunnable);
        super.onDestroy();
    }
}
