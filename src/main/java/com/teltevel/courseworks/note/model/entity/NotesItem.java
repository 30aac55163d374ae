/*
 * Holds one note from the note list, with getters only, so a note stays as it was built; an empty
 * img is what makes the list hide the image view.
 */
package com.teltevel.courseworks.note.model.entity;

/**
 * 一条课程笔记（listNote）；img 为截屏笔记的图片地址
 */
public class NotesItem {
    private String id;
    private String title;
    private String content;
    private String img;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getCreateTime() {
        return createTime;
    }
}
