package com.teltevel.courseworks.question.model;

/**
 * @Describe 一句话描述功能: 刷新列表
 */
public class RefreshListEvent {
    /**
     * It carries no data; receiving this type is the whole signal.
     */
    public RefreshListEvent() {

    }
}
