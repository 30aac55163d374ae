/*
 * Declares the two note server calls, fetching a page of notes and submitting a note, each
 * reporting its result through a listener.
 */
package com.teltevel.courseworks.note.model;

public interface FragmentNoteModel {

    /**
     * 获取笔记列表
     */
     void getNotesList(long pid, int page, int pageSize, long courseId, String isSelf, String type,
                       OnFragmentNoteModelListener onFragmentNoteModelListener);

    /**
     * 提交笔记
     */

    void submitNote(String content, String productId, String title, String isPrivate, OnSubmitNoteListener onSubmitNoteListener);
}
