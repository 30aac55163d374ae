/*
 * Sends note requests to the server and reports each outcome through a listener callback.
 * getNotesList builds a parameter map for the "listNote" method, posts it with OkHttpClientManager
 * to CommonUrlUtils.JAVAURL, parses the body into a NotesList and hands it on. submitNote posts an
 * "addOrUpdateNote" map and passes the raw body string to the submit listener. No state is kept
 * between calls: each call builds its own map and callback, and both methods return before the
 * request finishes.
 */
package com.teltevel.courseworks.note.model;

import com.teltevel.courseworks.note.model.entity.NotesList;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;

public class FragmentNoteModelImpl implements FragmentNoteModel {
    /**
     * 获取笔记列表
     * isSelf =1 请求我的笔记 =0 请求相关笔记
     */
    public void getNotesList(long pid, int page, int pageSize, long courseId, String isSelf, String type,
                             final OnFragmentNoteModelListener onFragmentNoteModelListener) {
        // Numbers become strings by concatenation with "", so page 2 is sent as "2".
        HashMap<String, String> params = new HashMap<>();
        params.put(Constant.METHOD, "listNote");
        params.put(Constant.PRODUCT_ID, "" + pid);
        params.put(Constant.PAGE, "" + page);
        params.put(Constant.PAGESIZE, "" + pageSize);
        params.put(Constant.TYPE, type);
        params.put("isSelf", isSelf);
        // Logged-in requests also carry the stored UID, with "-1" if none is stored; other
        // requests omit userId.
        if (Constant.isLogin()) {

            params.put("userId", SharedPrefsUtils.getValue(Constant.UID, "-1"));
        }
        // UrlUtils.addJavaPublicVersionInfo adds shared fields to the map before it is posted.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.addJavaPublicVersionInfo(params), new OkHttpCallBack() {


            @Override
            public void onFailure(Request request, IOException e) {
                onFragmentNoteModelListener.onGetNotesListFailed();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                // When the response is null, neither listener method is called; when reading the
                // body throws, the failure callback is called.
                if (response != null) {
                    try {
                        String resultStr = response.body().string();

                        JLog.e("56565656::" + resultStr);

                        // A body with code 0 still reaches onGetNotesListSuccess; ActivityEditNote
                        // and NoteFragment check getCode() and treat 0 as a failure.
                        NotesList notesList = GsonUtiles.getInstance().fromJson(resultStr, NotesList.class);

                        onFragmentNoteModelListener.onGetNotesListSuccess(notesList);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFragmentNoteModelListener.onGetNotesListFailed();
                    }
                }
            }
        });
    }

    /**
     * 提交笔记
     */

    public void submitNote(String content, String productId, String title, String isPrivate, final OnSubmitNoteListener onSubmitNoteListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Constant.METHOD, "addOrUpdateNote");
        params.put(Constant.CONTENT, content);
        params.put(Constant.PRODUCT_ID, productId);
        params.put(Constant.TITLE, title);
        params.put("isPrivate", isPrivate);
        // When no passport is stored, an empty string is sent and the request still goes out.
        params.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));

        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.addJavaPublicVersionInfo(params), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                onSubmitNoteListener.submitFailed();
            }

            @Override
            public void onResponse(Response response) {
                // Success means only that a body was read; the server's own code inside it is
                // checked by the listener, as ActivityEditNote.submitSuccess does.
                try {
                    onSubmitNoteListener.submitSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    onSubmitNoteListener.submitFailed();
                }
            }
        });
    }
}
