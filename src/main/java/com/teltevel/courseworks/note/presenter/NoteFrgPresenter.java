/*
 * Connects a notes view to FragmentNoteModelImpl. getNotesList forwards the request to the model
 * with this presenter as listener, and the model's callbacks are passed on to presenterView, which
 * NoteFragment sets through attch. The view gets onResponse with the NotesList or onFailure.
 */
package com.teltevel.courseworks.note.presenter;

import com.teltevel.courseworks.base.BasePresenter;
import com.teltevel.courseworks.note.model.FragmentNoteModelImpl;
import com.teltevel.courseworks.note.model.OnFragmentNoteModelListener;
import com.teltevel.courseworks.note.model.entity.NotesList;

public class NoteFrgPresenter extends BasePresenter<NoteFrgContract.NoteFrgView>
        implements NoteFrgContract.NoteFrgPresenter , OnFragmentNoteModelListener{

    /**
     * Created once in the constructor and reused for every page request.
     */
    private final FragmentNoteModelImpl fragmentNoteModel;

    public NoteFrgPresenter() {
        // 初始化模块
        fragmentNoteModel = new FragmentNoteModelImpl();
    }
    /**
     * 获取笔记列表
     */
    @Override
    public void getNotesList(long pid, int page, int pageSize, long courseId, String isSelf, String type) {
        fragmentNoteModel.getNotesList(pid,page,pageSize,courseId,isSelf,type,this);
    }

    /**
     * 获取笔记列表成功
     */
    @Override
    public void onGetNotesListSuccess(NotesList notesList) {
        // Results that arrive while no view is set are dropped; the same check guards the failure
        // path.
        if (presenterView != null){
            presenterView.onResponse(notesList);
        }
    }

    /**
     * 获取笔记列表失败
     */
    @Override
    public void onGetNotesListFailed() {
        if (presenterView != null){
            presenterView.onFailure();
        }
    }
}
