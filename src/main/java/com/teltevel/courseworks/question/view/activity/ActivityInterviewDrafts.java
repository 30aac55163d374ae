/*
 * Shows locally stored interview drafts in a list, lets the user multi-select and batch-delete
 * them, and reacts to picture-upload events. initHead registers with EventBus and onDestroy
 * unregisters; initContent loads the drafts from AllInterviewFailImpl and, only when some exist,
 * builds the adapter, the item-click tracking and the select toggle. The list dbInterviewFailInfos
 * is shared with the adapter, so each removal is followed by notifyDataSetChanged, while
 * dbInterviewFailInfosForDel follows the ListView's checked rows. isButtonClick is cleared while
 * an upload is in progress and blocks the select toggle until a success or failure event arrives.
 */
package com.teltevel.courseworks.question.view.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.dao.impl.AllInterviewFailImpl;
import com.teltevel.courseworks.entity.DBInterviewFailInfo;
import com.teltevel.courseworks.question.adapter.InterviewDraftsAdapter;
import com.teltevel.courseworks.question.model.UploadPictureEvent;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.job.DataRequestThreadPool;
import com.teltevel.courseworks.utils.job.Job;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试草稿
 */

public class ActivityInterviewDrafts extends BaseActivityImpl {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_Empty)
    TextView tv_Empty;
    @InjectView(R.id.tv_CheckCount)
    TextView tv_CheckCount;
    @InjectView(R.id.tv_del)
    TextView tv_del;
    @InjectView(R.id.tv_AllCheck)
    TextView tv_AllCheck;
    @InjectView(R.id.cb_Check)
    CheckBox cb_Check;
    @InjectView(R.id.rl_Menu)
    RelativeLayout rl_Menu;

    @InjectView(R.id.lv_drafts)
    ListView lv_drafts;

    /**
     * 面试草稿信息集合
     */
    List<DBInterviewFailInfo> dbInterviewFailInfos;
    /**
     * Drafts currently checked for deletion; it is created only in the non-empty branch of
     * initContent and stays null when the activity opens with no drafts.
     */
    List<DBInterviewFailInfo> dbInterviewFailInfosForDel;
    /**
     * 所有面试草稿数据库的业务逻辑类
     */
    AllInterviewFailImpl dbAllInterviewFail;

    InterviewDraftsAdapter interviewDraftsAdapter;
    /**
     * Last checked-position set read from the ListView; it is refreshed on each row click.
     */
    SparseBooleanArray checkedItemPositions;
    /**
     * False while an upload reports progress; the select toggle then only shows a toast and the
     * adapter is told rows cannot be clicked.
     */
    boolean isButtonClick = true;

    public ActivityInterviewDrafts() {
        super(R.layout.activity_interview_drafts);
    }

    @Override
    protected void initHead() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContent() {
        tvTitle.setText("草稿箱");
        dbAllInterviewFail = new AllInterviewFailImpl();
        dbInterviewFailInfos = dbAllInterviewFail.getAllInterviewFailInfo();
        // A null or empty result shows the empty text and hides the toggle and list, so the
        // adapter and listeners are not set up in that case.
        if (dbInterviewFailInfos == null || dbInterviewFailInfos.isEmpty()) {
            tv_Empty.setVisibility(View.VISIBLE);
            cb_Check.setVisibility(View.GONE);
            lv_drafts.setVisibility(View.GONE);
        } else {
            tv_Empty.setVisibility(View.GONE);
            cb_Check.setVisibility(View.VISIBLE);
            lv_drafts.setVisibility(View.VISIBLE);
            dbInterviewFailInfosForDel = new ArrayList<>();
            initListView();
            initCheckButton();
        }
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }

    @OnClick(R.id.tv_del)
    protected void delClick() {
        // With nothing checked only a toast is shown; otherwise deletion waits for confirmation in
        // the dialog.
        if (dbInterviewFailInfosForDel.isEmpty()){
            ToastUtils.show("请至少勾选一个目标");
        }else {
            showConfirmContinueDialog("是否删除选中内容", "是", "否", new DiaglogUtiles.DialogListener() {
                @Override
                public void Confim() {
                    // The checked drafts are deleted from the database first, then the same
                    // objects are removed from the shared list (removeAll matches by equals), so
                    // the adapter shows the shortened list after notifyDataSetChanged.
                    dbAllInterviewFail.delBatchInterviewFailInfo(dbInterviewFailInfosForDel);
                    dbInterviewFailInfos.removeAll(dbInterviewFailInfosForDel);
                    interviewDraftsAdapter.notifyDataSetChanged();
                    // Unchecking the toggle fires its listener, which clears the checked rows and
                    // dbInterviewFailInfosForDel and leaves edit mode, but only while
                    // isButtonClick is true.
                    cb_Check.setChecked(false);
                    if (dbInterviewFailInfos.isEmpty()){
                        tv_Empty.setVisibility(View.VISIBLE);
                        cb_Check.setVisibility(View.GONE);
                        lv_drafts.setVisibility(View.GONE);
                    }
                }

                @Override
                public void Cancel() {

                }
            });
        }
    }

    private void initListView() {
        interviewDraftsAdapter = new InterviewDraftsAdapter(ActivityInterviewDrafts.this, dbInterviewFailInfos);
        lv_drafts.setAdapter(interviewDraftsAdapter);
        lv_drafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In CHOICE_MODE_MULTIPLE the ListView has already toggled the clicked row before
                // this runs, so its checked state decides whether the draft is added or removed;
                // in CHOICE_MODE_NONE this returns null and the click changes nothing here. For
                // example, checking rows 0 and 2 makes the count text end in 2.
                checkedItemPositions = lv_drafts.getCheckedItemPositions();
                if (checkedItemPositions != null) {
                    if (checkedItemPositions.get(position)) {
                        dbInterviewFailInfosForDel.add(dbInterviewFailInfos.get(position));
                    } else {
                        dbInterviewFailInfosForDel.remove(dbInterviewFailInfos.get(position));
                    }
                    tv_CheckCount.setText("已选择 " + dbInterviewFailInfosForDel.size());
                }
            }
        });
    }

    private void initCheckButton() {
        cb_Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle's checked state still flips when isButtonClick is false; only the
                // edit-mode changes are skipped.
                if (isButtonClick) {
                    if (isChecked) {
                        cb_Check.setText("取消");
                        rl_Menu.setVisibility(View.VISIBLE);
                        // Checking enters edit mode: it shows the delete bar, tells the adapter,
                        // and switches the list to multiple choice so that row clicks toggle
                        // selection.
                        interviewDraftsAdapter.setEditMode(true);
                        lv_drafts.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    } else {
                        cb_Check.setText("选择");
                        rl_Menu.setVisibility(View.GONE);
                        interviewDraftsAdapter.setEditMode(false);
                        // Every row is unchecked before multiple choice is turned off, and the
                        // pending selection is emptied, so the count text resets to 0.
                        for (int i = 0; i < dbInterviewFailInfos.size(); i++) {
                            lv_drafts.setItemChecked(i, false);
                        }
                        dbInterviewFailInfosForDel.clear();
                        lv_drafts.setChoiceMode(ListView.CHOICE_MODE_NONE);
                        tv_CheckCount.setText("已选择 " + dbInterviewFailInfosForDel.size());
                    }
                } else {
                    ToastUtils.show("图片上传中，请稍后");
                }
            }
        });
    }

    public void onEventMainThread(UploadPictureEvent event) {
        // Per the case comments, 1 is success, 2 failure and 3 in progress; any other value is
        // ignored.
        switch (event.getUploadSuccessState()) {
            case 1:
                // 上传成功
                DBInterviewFailInfo info = dbInterviewFailInfos.get(interviewDraftsAdapter.getClickPos());
                dbInterviewFailInfos.remove(info);
                interviewDraftsAdapter.notifyDataSetChanged();
                if (dbInterviewFailInfos.isEmpty()) {
                    tv_Empty.setVisibility(View.VISIBLE);
                    cb_Check.setVisibility(View.GONE);
                    lv_drafts.setVisibility(View.GONE);
                }
                initDelDBJob(info.getId());
                isButtonClick = true;
                interviewDraftsAdapter.setIsClickItem(true);
                break;
            case 2:
                // 上传失败
                dbInterviewFailInfos.clear();
                dbInterviewFailInfos.addAll(dbAllInterviewFail.getAllInterviewFailInfo());
                interviewDraftsAdapter.notifyDataSetChanged();
                ToastUtils.show("上传失败");
                isButtonClick = true;
                interviewDraftsAdapter.setIsClickItem(true);
                break;
            case 3:
                // 上传中
                if (isButtonClick) {
                    isButtonClick = false;
                    interviewDraftsAdapter.setIsClickItem(false);
                }
                break;
        }
    }

    private void initDelDBJob(final String id) {
        // The database delete is submitted as a Job to DataRequestThreadPool instead of running
        // inside the event handler; onPostRun adds nothing beyond the base behaviour.
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                // 删除草稿箱数据
                dbAllInterviewFail.deleteInterviewFailInfo(id);
            }

            @Override
            protected void onPostRun() {
                super.onPostRun();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in initHead, so the bus stops delivering
        // upload events to this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
