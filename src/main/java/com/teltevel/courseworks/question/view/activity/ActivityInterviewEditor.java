/*
 * Lets the user compose an interview question for upload: a job, a description, an optional source
 * and a grid of local image paths, sent as one multipart post whose "json" field carries the
 * question. The screen opens either from the upload screen with an image list, or from drafts with
 * a stored QuestionInfo and the id of its failure record. Job choice and image changes come back
 * through onActivityResult (result codes 32 and 33 and the BottomDialog picker). After the post
 * starts the activity finishes, and the callbacks report through EventBus UploadPictureEvent
 * states: 1 success, 2 failure, 3 bytes all sent. On failure the JSON is saved to a local store;
 * on success the local image files are deleted.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.BaseEntity;
import com.teltevel.courseworks.dao.impl.AllInterviewFailImpl;
import com.teltevel.courseworks.question.adapter.InterviewEditorAdapter;
import com.teltevel.courseworks.question.model.QusetionInterviewResult;
import com.teltevel.courseworks.question.model.UploadPictureEvent;
import com.teltevel.courseworks.question.model.WheelPostionResult;
import com.teltevel.courseworks.question.utiles.CheckEmojiUtils;
import com.teltevel.courseworks.question.widget.BottomDialog;
import com.teltevel.courseworks.question.widget.ClearEditText;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.teltevel.courseworks.utils.job.DataRequestThreadPool;
import com.teltevel.courseworks.utils.job.Job;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.manager.OkHttpProgressCallBack;

/**
 * The activity relies on the base class to inflate the layout passed to super and to call the init
 * hooks.
 */
public class ActivityInterviewEditor extends BaseActivityImpl {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_Job_title)
    TextView tv_Job_title;
    @InjectView(R.id.tv_Describe_title)
    TextView tv_Describe_title;
    @InjectView(R.id.tv_From_title)
    TextView tv_From_title;
    @InjectView(R.id.tv_Job)
    TextView tv_Job;
    @InjectView(R.id.tv_FormCount)
    TextView tv_FormCount;
    @InjectView(R.id.tv_DesCount)
    TextView tv_DesCount;
    @InjectView(R.id.et_Describe)
    ClearEditText et_Describe;
    @InjectView(R.id.et_From)
    ClearEditText et_From;

    @InjectView(R.id.rv)
    RecyclerView rv;
    /**
     * The adapter receives this same list instance, so in-place adds and clears show in the grid
     * after notifyDataSetChanged. The upload and the file deletion also read this list.
     */
    ArrayList<String> imagesList = new ArrayList<>();
    InterviewEditorAdapter interviewEditorAdapter;
    BottomDialog.Builder bottomBuilder;
    String str_Describe;
    String str_From;
    /**
     * Stays 0 until a draft or a job choice sets it. A choice result that lacks the JOBID extra
     * sets it to -1.
     */
    int jobId;
    String jobName;
    /**
     * Row id of this question in the local failure store. When it is null, empty or "-1", a failed
     * upload inserts a new row; otherwise it overwrites that row.
     */
    String dbId;
    /**
     * Set only when the screen is opened from drafts; initLocation uses it to prefill the views.
     */
    QusetionInterviewResult.QuestionInfo questionInfoTemp;

    public ActivityInterviewEditor() {
        super(R.layout.activivty_interview_editor);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        Intent intent = getIntent();
        // The "from" extra picks the source. Any other value leaves the image list, job and text
        // fields empty.
        if (intent.getStringExtra("from").equals("ActivityInterviewUpload")) {//从上传界面点进来
            ArrayList<String> objectArrayList = getIntent().getStringArrayListExtra("imagelist");
            imagesList.addAll(objectArrayList);
        } else if (intent.getStringExtra("from").equals("ActivityInterviewDrafts")) {
            this.questionInfoTemp = (QusetionInterviewResult.QuestionInfo) getIntent().getSerializableExtra("editobj");
            Gson gson = new Gson();
            // Drafts keep images as a JSON array string. The TypeToken supplies the List<String>
            // element type that Gson cannot infer from the erased class.
            ArrayList<String> objectArrayList = gson.fromJson(this.questionInfoTemp.getImageListjson(), new
                    TypeToken<List<String>>() {
                    }.getType());
            imagesList.addAll(objectArrayList);
            // positionId is stored as a string. For example "12" becomes 12; a non-numeric value
            // throws NumberFormatException here.
            jobId = Integer.valueOf(questionInfoTemp.getPositionId());
            jobName = questionInfoTemp.getJobName();
            str_Describe = questionInfoTemp.getSummary();
            str_From = questionInfoTemp.getSource();
            // Keeping the draft's row id makes a repeated failure update that draft's row instead
            // of adding a second one.
            dbId = intent.getStringExtra("db_id");
        }
    }

    @Override
    protected void initLocation() {
        // The builder must exist before initRecycleView, because the adapter is constructed with
        // it.
        bottomBuilder = new BottomDialog.Builder(this);
        setTextTitleColor();
        initRecycleView();
        tvTitle.setText("试题上传");
        setRightButtonDetails("提交");
        et_Describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str_et_describe = et_Describe.getText().toString();
                if (str_et_describe.length() >= 50) {
                    ToastUtils.show("最多50字");
                }
                // Shows the characters left. For example, 45 typed characters show 5. The toast
                // fires at 50 or more.
                int count_no = 50 - str_et_describe.length();
                tv_DesCount.setText(count_no + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_From.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str_et_from = et_From.getText().toString();
                // Unlike the description watcher, this toast fires only at exactly 50 characters.
                if (str_et_from.length() == 50) {
                    ToastUtils.show("最多50字");
                }
                int count_no = 50 - str_et_from.length();
                tv_FormCount.setText(count_no + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the views only when initContent has already loaded a draft. Setting the edit
        // texts fires the watchers above, so the counters also reflect the draft text.
        if (questionInfoTemp != null) {
            if (!StringUtils.isEmpty(questionInfoTemp.getJobName())) {
                tv_Job.setText(questionInfoTemp.getJobName());
            }
            if (!StringUtils.isEmpty(questionInfoTemp.getSummary())) {
                et_Describe.setText(questionInfoTemp.getSummary());

            }
            if (!StringUtils.isEmpty(questionInfoTemp.getSource())) {
                et_From.setText(questionInfoTemp.getSource());

            }
        }


    }

    /**
     * 选择岗位
     */
    @OnClick(R.id.tv_CheckJob)
    protected void clickCheckJob() {
        // Requires connectivity, and ignores rapid repeat taps, before fetching the job list.
        if (isConnect()) {
            if (!ViewUtiles.isFastDoubleClick()) {
                showWheelView();
            }
        } else {
            ToastUtils.show("无网络，暂时获取不到岗位哦");
        }
    }

    private void setTextTitleColor() {
        // Job and description get a red asterisk; the source asterisk is rendered white.
        tv_Job_title.setText(Html.fromHtml(String.format("岗位 <font color=\"#d50000\">%s</font> :", "*")));
        tv_Describe_title.setText(Html.fromHtml(String.format("描述 <font color=\"#d50000\">%s</font> :", "*")));
        tv_From_title.setText(Html.fromHtml(String.format("来源 <font color=\"#ffffff\">%s</font> :", "*")));
    }

    private void initRecycleView() {
        // Lays the images out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(manager);
        interviewEditorAdapter = new InterviewEditorAdapter(ActivityInterviewEditor.this, imagesList, bottomBuilder);
        rv.setAdapter(interviewEditorAdapter);
    }

    /**
     * 提交信息
     */
    private void commitMsg() {
        // Checks the fields in order, and the first one that fails shows its toast and stops the
        // submit. The checks are: network, job, description present, no emoji in the description,
        // no emoji in a non-empty source, at least one image.
        if (!isConnect()) {
            ToastUtils.show("无网络，请检查网络后重新提交");
            return;
        }
        // The job counts as unselected if the label still shows the placeholder or jobName is
        // empty.
        if (tv_Job.getText().toString().equals("请选择岗位") || StringUtils.isEmpty(jobName)) {
            ToastUtils.show("请选择岗位");
        } else if (StringUtils.isEmpty(et_Describe.getText().toString())) {
            ToastUtils.show("请描述涉及技术方向");
        } else if (CheckEmojiUtils.containsEmoji(et_Describe.getText().toString())) {
            ToastUtils.show("不支持输入Emoji表情符号");
        } else if (!StringUtils.isEmpty(et_From.getText().toString()) && (CheckEmojiUtils.containsEmoji(et_From
                .getText().toString()))) {
            ToastUtils.show("不支持输入Emoji表情符号");
        } else if (imagesList.isEmpty()) {
            ToastUtils.show("请至少选择一张图片");
        } else {
            showProgressDialog();
            ActionRecord.getInstance().addAction("3", "SubPiture", "").addParam("idNumber", imagesList.size())
                    .commit();
                /*确定提交按钮*/
            str_Describe = et_Describe.getText().toString();
            // Swaps ASCII angle brackets for the CJK brackets, so "a<b>" is sent as "a〈b〉".
            str_Describe = str_Describe.replaceAll("<", "〈").replaceAll(">", "〉");
            str_From = et_From.getText().toString();
            str_From = str_From.replaceAll("<", "〈").replaceAll(">", "〉");
            QusetionInterviewResult qusetionInterviewResult = new QusetionInterviewResult();
            QusetionInterviewResult.QuestionInfo requstmodel = new QusetionInterviewResult.QuestionInfo();
            requstmodel.setPositionId(jobId + "");
            requstmodel.setJobName(jobName);
            requstmodel.setSource(str_From);
            requstmodel.setSummary(str_Describe);
            Gson gson = new Gson();
            requstmodel.setImageListjson(gson.toJson(imagesList));
            requstmodel.setTime(System.currentTimeMillis());
            qusetionInterviewResult.setQuestionInterview(requstmodel);
            final UploadPictureEvent uploadPictureEvent = new UploadPictureEvent();
            // The same JSON string is sent and, on failure, stored, so a saved draft holds exactly
            // what was posted.
            final String json = gson.toJson(qusetionInterviewResult);
            Map<String, String> params = new HashMap<>();
            params.put("json", json);
            // Posts the "json" field together with the files at the paths in imagesList.
            OkHttpClientManager.uplodaPicturePost(UrlUtils.uploadPicUrl(), params, imagesList, new
                    OkHttpProgressCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    initUploadFaildMethod(uploadPictureEvent, json);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // Code 1 means the server accepted the upload. Any other code goes down
                        // the failure path.
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        if (baseEntity.getCode() == 1) {
                            uploadPictureEvent.setUploadSuccessState(1);
                            EventBus.getDefault().post(uploadPictureEvent);
                            initUploadSuccessDelJob();
                        } else {
                            initUploadFaildMethod(uploadPictureEvent, json);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        initUploadFaildMethod(uploadPictureEvent, json);
                    }
                }

                @Override
                public void onProgress(long total, long current, boolean finish) {
                    // Only the final progress tick is posted, as state 3 with the image count.
                    if (finish) {
                        uploadPictureEvent.setUploadSuccessState(3);
                        uploadPictureEvent.setUploadPicTotalCount(imagesList.size());
                        EventBus.getDefault().post(uploadPictureEvent);
                    }
                }
            });
            // Finishes right after the post is started, so the callbacks, the dbId update and the
            // file deletion all run after this screen is gone.
            finish();
        }
    }

    /**
     * Posts state 2, then stores the JSON. For example, dbId null → insert returns 7 → dbId
     * becomes "7", so a later failure in this instance updates row 7.
     */
    private void initUploadFaildMethod(UploadPictureEvent uploadPictureEvent, String json) {
        uploadPictureEvent.setUploadSuccessState(2);
        EventBus.getDefault().post(uploadPictureEvent);
        AllInterviewFailImpl downLoadImpl = new AllInterviewFailImpl();
        if (StringUtils.isEmpty(dbId) || dbId.equals("-1")) {
            long dbId_insert = downLoadImpl.insertInterviewFailInfo(json);
            dbId = String.valueOf(dbId_insert);
        } else {
            downLoadImpl.updateInterviewFailInfo(json, dbId);
        }
    }

    private void initUploadSuccessDelJob() {
        if (imagesList != null || !imagesList.isEmpty()) {
            // Deletes on a pool thread each image path that still exists. It reads imagesList as
            // it stands when the job runs.
            DataRequestThreadPool.submit(new Job() {
                @Override
                protected void run() {
                    for (String str : imagesList) {
                        if (FileUtil.isFileExist(str)) {
                            FileUtil.deleteFile(str);
                        }
                    }
                }

                @Override
                protected void onPostRun() {
                    super.onPostRun();
                }
            });
        }
    }

    /**
     * 返回的图片地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports new image paths through this callback. Non-empty results are appended
        // to the grid.
        bottomBuilder.loadActivityResult(requestCode, resultCode, data, new BottomDialog.Builder.ImageDatasImpl() {
            @Override
            public void getimageDatas(ArrayList<String> imageDatas) {
                if (!imageDatas.isEmpty()) {
                    imagesList.addAll(imageDatas);
                    interviewEditorAdapter.notifyDataSetChanged();
                }
            }
        });

        // Code 32 returns the full image list. The list is replaced only when the sizes differ: 4
        // held and 3 returned leaves those 3, while an equal-size list is ignored.
        if (resultCode == 32 && data != null) {
            ArrayList<String> toActivityList = data.getStringArrayListExtra(Constant.INTENTPUTEXTRASIMAGESURLS);
            if (toActivityList.size() != imagesList.size()) {
                if (!imagesList.isEmpty()) {
                    imagesList.clear();
                }
                imagesList.addAll(toActivityList);
                interviewEditorAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 33 && data != null) {
            tv_Job.setText(data.getStringExtra(Constant.JOBNAME));
            jobId = data.getIntExtra(Constant.JOBID, -1);
            jobName = data.getStringExtra(Constant.JOBNAME);
        }
    }

    private void showWheelView() {
        showProgressDialog();
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Posts with no parameters. On code 1 it opens ActivityChooseJob with the positions and
        // waits for its result. Every branch closes the progress dialog.
        OkHttpClientManager.post(UrlUtils.getPositionUrl(), stringHashMap, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("获取岗位失败，请稍后重试");
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    WheelPostionResult wheelPostionResult = new Gson().fromJson(response.body().string(),
                            WheelPostionResult.class);
                    if (wheelPostionResult.getCode() == 1) {
                        Intent intent = new Intent(ActivityInterviewEditor.this, ActivityChooseJob.class);
                        intent.putExtra(Constant.JOBLIST, wheelPostionResult.getPosition());
                        startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_REGIST);
                    } else {
                        ToastUtils.show("获取岗位失败，请稍后重试");
                    }
                    closeProgressDialog();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("获取岗位失败，请稍后重试");
                    closeProgressDialog();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Finishes without asking only when no job is chosen and the description, source and image
        // list are all empty. Any edit or a chosen job brings up the confirm dialog.
        if (tv_Job.getText().toString().equals("请选择岗位") && StringUtils.isEmpty(jobName)) {
            if (!StringUtils.isEmpty(et_Describe.getText().toString())) {
                showExitConfirmDialog();
            } else if (!StringUtils.isEmpty(et_From.getText().toString())) {
                showExitConfirmDialog();
            } else if (!imagesList.isEmpty()) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        } else {
            showExitConfirmDialog();
        }

    }

    @Override
    protected void rightButtonClick() {
        super.rightButtonClick();
        // Ignores rapid repeat taps so one submit does not start two uploads.
        if (!ViewUtiles.isFastDoubleClick()) {
            commitMsg();
        }
    }

    private void showExitConfirmDialog() {
        DiaglogUtiles.showConfirmContinueDialog("发现有编辑的内容未提交，确认退出？", ActivityInterviewEditor.this, "去意已决", "取消", new
                DiaglogUtiles.DialogListener() {
                    @Override
                    public void Confim() {
                        // Confirming the exit deletes the image files at every path in imagesList
                        // before closing.
                        initUploadSuccessDelJob();
                        finish();
                    }

                    @Override
                    public void Cancel() {

                    }
                });
    }
}
