package com.teltevel.courseworks.actionrecord.dao;

import com.teltevel.courseworks.actionrecord.entity.ActionUrl;

import java.util.List;

/**
 * description：  用户行为数据接口类
 */

public interface ActionRecordDao {

    /**
     * 插入用户行为url到数据库
     *
     * @param url 用户行为url地址
     */
    void insert(String url);

    /**
     * 从数据库删除用户行为
     *
     * @param id 行为地址id
     */
    void remove(int id);

    /**
     * 获取用户行为list
     * @return 返回用户行为list
     */
    List<ActionUrl> getActionUrlList();
}
