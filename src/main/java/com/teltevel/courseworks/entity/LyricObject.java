package com.teltevel.courseworks.entity;

/**
 * 歌词封装对象
 */
public class LyricObject {
    /**
     * 歌词内容
     */
    public String lrc;//歌词内容

    /**
     * 歌词开始高亮时间节点,音频当前播放时间
     */
    public int timeline;//当前时间毫秒数

    /**
     * 歌词出现开始时间
     */
    public int begintime;

    /**
     * 歌词退出结束时间
     */
    public int endtime;

}
