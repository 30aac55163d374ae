package com.teltevel.courseworks.index.enty;

/**
 * EventBus 事件：下载状态有变化（DownloadService 发出，首页离线缓存入口刷新）
 */
public class DownLoadEvent {
}
