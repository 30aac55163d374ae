/*
 * The stem row of a composite question: its text and an optional image URL, both settable.
 */
package com.teltevel.courseworks.question.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 复合题的题干（列表第一项）
 */
public class FuHeTitleEntity implements MultiItemEntity {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    /**
     * Type 0 sets the stem apart from the choice rows, which use 1 and 2, so the list gives it a
     * layout of its own.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
