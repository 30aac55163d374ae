/*
 * Shows each note as a row with its title, content, creation time and an optional screenshot, and
 * lets the user delete a note from its row. convert fills one recycled row from a NotesItem. The
 * row's delete button calls deleteNote, which posts a deleteNote request carrying the saved
 * passport. On a reply whose code is "1", it calls NoteItemClickDel.delNoteItem so the screen can
 * reload the list. A network failure, an unreadable reply or any other code shows a toast instead,
 * and the row is not removed from the adapter's data here.
 */
package com.teltevel.courseworks.note.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.note.model.entity.NotesItem;
import com.teltevel.courseworks.note.presenter.NoteItemClickDel;
import com.teltevel.courseworks.note.view.ActivityScreenShoutPreView;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

/**
 * 笔记列表：标题、内容、时间、截屏图片（点击查看大图），删除后通知页面刷新
 */
public class NotesListAdapter extends BaseQuickAdapter<NotesItem, BaseViewHolder> {

    /**
     * Context for Glide image loads and for starting the preview screen.
     */
    private final Activity activity;
    /**
     * Called only after the server confirms the delete.
     */
    private final NoteItemClickDel noteItemClickDel;

    public NotesListAdapter(int layoutResId, List<NotesItem> data, Activity activity, NoteItemClickDel noteItemClickDel) {
        super(layoutResId, data);
        this.activity = activity;
        this.noteItemClickDel = noteItemClickDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NotesItem item) {
        helper.setText(R.id.tv_note_title, item.getTitle());
        helper.setText(R.id.tv_note_content, item.getContent());
        helper.setText(R.id.tv_note_time, item.getCreateTime());
        ImageView ivNoteImg = helper.getView(R.id.iv_note_img);
        // Rows are recycled, so each branch sets visibility itself; GONE rather than INVISIBLE
        // lets a text-only note take no space for the image.
        if (StringUtils.isEmpty(item.getImg())) {
            ivNoteImg.setVisibility(View.GONE);
        } else {
            ivNoteImg.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getImg()).into(ivNoteImg);
            // The listener captures this row's item, so the preview gets this note's image URL
            // under the extra key "img".
            ivNoteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ActivityScreenShoutPreView.class);
                    intent.putExtra("img", item.getImg());
                    activity.startActivity(intent);
                }
            });
        }
        // Set again on every bind so that a recycled row deletes the note it now shows, not one it
        // showed earlier.
        helper.getView(R.id.tv_note_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNote(item);
            }
        });
    }

    /**
     * 删除笔记，成功后由页面重新加载列表
     */
    private void deleteNote(NotesItem item) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Constant.METHOD, "deleteNote");
        params.put("noteId", item.getId());
        // Identifies the user from the value saved in shared preferences, or sends "" when none is
        // saved.
        params.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.addJavaPublicVersionInfo(params), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("删除失败，请稍后再试");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Only a code of exactly "1" counts as deleted; a missing code gives "" and
                    // falls through to the failure toast, and the return skips that toast on
                    // success.
                    if ("1".equals(new JSONObject(response.body().string()).optString("code"))) {
                        noteItemClickDel.delNoteItem();
                        return;
                    }
                } catch (JSONException | IOException e) {
                    // An unreadable body or a non-JSON reply is logged and then handled like a
                    // refused delete.
                    e.printStackTrace();
                }
                ToastUtils.show("删除失败，请稍后再试");
            }
        });
    }
}
