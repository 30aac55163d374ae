/*
 * id is a boxed Long, so an item whose reply has no id reads as null rather than 0.
 */
package com.teltevel.courseworks.entity.question;

import java.io.Serializable;

/**
 * 筛选菜单项（分类或企业）
 */
public class MenuItem implements Serializable {
    private Long id;
    private String title;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
