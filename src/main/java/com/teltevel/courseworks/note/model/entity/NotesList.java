/*
 * Wraps the note list reply, a status code and the notes, with getters only.
 */
package com.teltevel.courseworks.note.model.entity;

import java.util.List;

/**
 * 笔记列表（listNote）
 */
public class NotesList {
    private int code;
    private List<NotesItem> list;

    public int getCode() {
        return code;
    }

    public List<NotesItem> getList() {
        return list;
    }
}
