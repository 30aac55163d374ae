/*
 * Pairs the notes fragment's view type with the presenter call that loads a page of notes.
 */
package com.teltevel.courseworks.note.presenter;

import com.teltevel.courseworks.base.BaseView;

public interface NoteFrgContract {

    interface NoteFrgView extends BaseView{

    }

    interface NoteFrgPresenter{

        void getNotesList(long pid, int page, int pageSize, long courseId, String isSelf, String type);
    }

}
