package com.teltevel.courseworks.eventListener;

import com.teltevel.courseworks.entity.DBDownLoadRecord;

/**
 * 下载事件侦听
 */
public interface DownloadProgressListener {

    /**
     * 等待中状态变为下载中状态事件
     *
     * @param taskId
     * @param info
     */
    void downloadStatusChangedStart(String taskId, DBDownLoadRecord info);

    /**
     * 下载进度变化事件
     */
    void downloadProgressChange(String uuid, DBDownLoadRecord info);

    /**
     * 下载任失败回调
     *
     * @param downloadInfo
     */
    void downloadStatusChangedFailed(String uuid, DBDownLoadRecord downloadInfo);

    /**
     * 下载任务取消回调
     *
     * @param downloadInfo
     */
    void downloadStatusChangedCancel(String uuid, DBDownLoadRecord downloadInfo);

    /**
     * 下载任务成功回调
     *
     * @param downloadInfo
     */
    void downloadStatusChangedSuccess(String uuid, DBDownLoadRecord downloadInfo);

    /**
     * 网络状态改变;
     *
     */
    void netStateChangeToMobileStopDownload();

    //本地视频被删除
    void onLocalVideoDeleted();
}
