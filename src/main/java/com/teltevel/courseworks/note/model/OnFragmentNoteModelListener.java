/*
 * Receives either a parsed notes page or a failure from a notes-list request.
 */
package com.teltevel.courseworks.note.model;

import com.teltevel.courseworks.note.model.entity.NotesList;

public interface OnFragmentNoteModelListener {

    void onGetNotesListSuccess(NotesList notesList);

    void onGetNotesListFailed();
}
