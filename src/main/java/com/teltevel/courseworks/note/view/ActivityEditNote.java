/*
 * Lets the user write a note for one product and lists that user's own notes for it. The product
 * id and title come from the launch intent. initContent creates the model, and initLogic wires the
 * 500-character counter and the back button and then loads the first page. Submitting posts
 * through FragmentNoteModelImpl; a success code clears the editor and calls onRefresh, which drops
 * the adapter so the next list response rebuilds it instead of appending. Paging state such as
 * page, isRefresh, sw, rlState and rv comes from BaseScrollActivity.
 */
package com.teltevel.courseworks.note.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.note.adapter.NotesListAdapter;
import com.teltevel.courseworks.note.model.FragmentNoteModelImpl;
import com.teltevel.courseworks.note.model.OnFragmentNoteModelListener;
import com.teltevel.courseworks.note.model.OnSubmitNoteListener;
import com.teltevel.courseworks.note.model.entity.NotesItem;
import com.teltevel.courseworks.note.model.entity.NotesList;
import com.teltevel.courseworks.note.presenter.NoteItemClickDel;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.common.widget.StateLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书写和预览笔记
 */

public class ActivityEditNote extends BaseScrollActivity<NotesListAdapter, NotesItem> implements NoteItemClickDel, OnSubmitNoteListener, OnFragmentNoteModelListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_back)
    Button btn_back;
    @InjectView(R.id.net_note)
    NoEmojiEditText netNote;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Sequence captured in beforeTextChanged; afterTextChanged compares its length with the
     * 500-character limit.
     */
    private CharSequence tempS;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Numeric form of productId; it stays 0 when the intent has no id or an empty one.
     */
    private long proId;
    private String productId;
    private String title;
    FragmentNoteModelImpl fragmentNoteModel;
    @InjectView(R.id.ll_no_notes)
    LinearLayout llNoNotes;
    private NotesListAdapter adapter;

    public ActivityEditNote() {
        super(R.layout.activity_edit_note);
    }

    @Override
    protected void initHead() {

        tvTitle.setText("课程笔记");

        productId = getIntent().getStringExtra(Constant.PRODUCT_ID);
        title = getIntent().getStringExtra(Constant.TITLE);
        // A non-numeric id makes Long.parseLong throw here.
        if(productId!=null&&!"".equals(productId)){
            proId = Long.parseLong(productId);
        }

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        // Must be set before initLogic, because getData uses it at the end of that method.
        fragmentNoteModel = new FragmentNoteModelImpl();
    }

    @Override
    protected void initLogic() {
        netNote.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tempS = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvHint.setText("剩余" + (500 - s.length()) + "个字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = netNote.getSelectionStart();
                selectionEnd = netNote.getSelectionEnd();

                // Over the limit, the character just before the cursor through the end of the
                // selection is deleted. Example: with 501 characters and the cursor at 501,
                // delete(500, 501) leaves 500.
                if (tempS.length() > 500) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    netNote.setText(s);
                    netNote.setSelection(tempSelection);
                }
                // Shows how many characters remain, for example 120 typed gives 380.
                tvHint.setText("剩余" + (500 - s.toString().length()) + "个字");
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JLog.e("000000000000000000000000");
                finish();
            }
        });
        // Loads the first page once the listeners are in place.
        getData();

    }

    @OnClick(R.id.iv_submit)
    public void submit() {

        if (StringUtils.isEmpty(netNote.getText().toString())) {
            ToastUtils.show("请填写笔记内容");
        } else {
            // A quick second tap is ignored so the same note is not posted twice.
            if (!ViewUtiles.isFastDoubleClick()) {
                // The product id and title come from the launch intent, and the privacy value is
                // fixed at "3".
                fragmentNoteModel.submitNote(netNote.getText().toString(), productId, title, "3", this);
            }
        }
    }

    @Override
    public void submitSuccess(String s) {

        JLog.e(s);


        try {
            JSONObject jsonObject = new JSONObject(s);
            // Missing "code" or "msg" throws JSONException, which is only printed, so the user
            // sees no message.
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");

            ToastUtils.show(msg);
            //发布成功刷新界面
            if (code == 1) {
                // The null check covers a response that arrives after the views were cleared.
                if (netNote != null) {
                    netNote.setText("");

                    // After a successful post, the list reloads from the start so the new note
                    // appears.
                    onRefresh();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitFailed() {

        ToastUtils.show("提交失败，请稍后再试");
    }

    @Override
    public void onRefresh() {

        // Dropping the adapter makes the next successful response build a new list instead of
        // appending to the old one.
        adapter = null;

        super.onRefresh();
    }

    @Override
    public void onGetNotesListSuccess(NotesList notesList) {
        closeProgressDialog();
        // A server code of 0 is handled exactly like a network failure.
        if (notesList.getCode() == 0){
            onGetNotesListFailed();
        }else {

            if (sw != null){
                sw.setRefreshing(false);
            }
            isRefresh = false;

            // A null adapter means this is the first page or a refresh; otherwise the response is
            // the next page.
            if (adapter == null) {
                rlState.hideErrorView();
                // An empty first page hides the list and shows the no-notes layout.
                if (notesList.getList().size() == 0) {
                    rlState.setVisibility(View.GONE);
                    llNoNotes.setVisibility(View.VISIBLE);
                } else {
                    llNoNotes.setVisibility(View.GONE);
                    rlState.setVisibility(View.VISIBLE);
                    adapter = new NotesListAdapter(R.layout.item_notes_list, notesList.getList(), this, this);
                    initLinearLayoutManager();
                    rv.setAdapter(adapter);
                }
            } else {
                llNoNotes.setVisibility(View.GONE);
                rlState.setVisibility(View.VISIBLE);

                // An empty later page ends load-more; otherwise its items are appended.
                if (notesList.getList().size() == 0) {
                    getAdapter().loadMoreEnd();
                } else {
                    addData(notesList.getList());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetNotesListFailed() {
        closeProgressDialog();
        // Stops the pull-to-refresh spinner and clears isRefresh, then shows the error view.
        sw.setRefreshing(false);
        isRefresh = false;
        rlState.showErrorView();
    }

    @Override
    public NotesListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public StateLayout getStateLayout() {
        return rlState;
    }

    @Override
    public void getData() {

        showProgressDialog();
        JLog.e("56565656::page::" + (page + 1));

        // Requests page + 1, 10 notes per page, courseId -1, isSelf "1" (the user's own notes, per
        // the model's doc comment) and type "0".
        fragmentNoteModel.getNotesList(proId,
                page+1,
                10,
                -1,
                "1",
                "0", this);

    }

    /**
     * notes adapter中点击删除item
     */
    @Override
    public void delNoteItem() {
        // A deletion reloads the list from the first page.
        onRefresh();
    }


}
