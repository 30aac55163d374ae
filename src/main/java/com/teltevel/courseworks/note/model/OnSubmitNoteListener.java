/*
 * Receives the raw response body of a note submission, or a failure.
 */
package com.teltevel.courseworks.note.model;

public interface OnSubmitNoteListener {

    void submitSuccess(String s);

    void submitFailed();
}
