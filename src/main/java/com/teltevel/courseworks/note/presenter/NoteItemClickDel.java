/*
 * Callback an item list uses to tell its host that a note was deleted.
 */
package com.teltevel.courseworks.note.presenter;

public interface NoteItemClickDel {

    /**
     * notes adapter中点击删除item
     */
    void delNoteItem();
}
