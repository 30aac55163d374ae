package com.teltevel.courseworks.activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.SaveCourseScoreEvent;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.entity.UserVirtualSalaryEntity;
import com.teltevel.courseworks.question.utiles.DateUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DialogUtil;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.InputMethodUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.crosswall.photo.pick.common.manager.OkHttpCallBack;
import me.crosswall.photo.pick.common.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.manager.OkHttpProgressCallBack;
import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video player screen for course catalogue items. It drives a MediaPlayer through its listener
 * callbacks and also handles the screenshot note, per-item feedback and the end-of-course rating
 * flow.
 */
public class BaseActivityJbitPlayer extends BaseActivity implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        View.OnTouchListener,
        ConnectionClassManager.ConnectionClassStateChangeListener,
        PlayMenuRvAdapter.IPlaySelectPosition,
        TextureView.SurfaceTextureListener,
        LineChangeRvAdapter.ChangeLineListener {

    /***********************************************/
    private ImageButton btnPlayUrl;
    private SeekBar skbProgress;
    private NoEmojiEditText etNote;
    private LinearLayout llEditNote;
    private MediaPlayer mediaPlayer;//播放器
    public boolean isPause = false;
    public int onLineStudyTime = 0;
    private boolean oneShow = true;
    private CountDownTimer countDownTimer;//倒计时器
    private List<CatologueItem> catologues;//目录
    private DBCourse dbCourse;
    private int ratingScore;
    private int courseType;
    private String courseSeries;
    private String productId;
    private String childProductId;
    private String buyState;
    private int selectPosition;
    PlayInfo playInfo;
    private Dialog mDialog;
    private boolean isScreenShot;

    /**
     * 上传屏幕截屏
     */
    public void upLoadScreenShotNote() {
        // Uploads the screenshot note. The image is always read from the fixed file
        // screen_shot.jpg in FileUtil.IMAGEDIR, so that file must already be written before this
        // call.
        HashMap<String, String> params = new HashMap<>();
        params.put(Constant.METHOD, "addOrUpdateNote");
        String content = "";
        // An empty note gets a default text: today's date as yyyy-MM-dd followed by 学习笔记. If date
        // formatting throws, the content stays an empty string.
        if (StringUtils.isEmpty(etNote.getText().toString())) {
            try {
                content = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd") + "学习笔记";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            content = etNote.getText().toString();
        }
        params.put(Constant.CONTENT, content);
        params.put(Constant.PRODUCT_ID, getDbCourse().getId());
        // The note title is the catalogue item at the persisted select position. A position of -1
        // or one past the list size would throw here.
        params.put(Constant.TITLE, catologues.get(getSelectPosition()).getName());
        params.put("isPrivate", "3");
        params.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        ArrayList<String> pathArray = new ArrayList<>();
        pathArray.add(FileUtil.IMAGEDIR + "/screen_shot.jpg");
        String javaUrl = CommonUrlUtils.JAVAURL;
        OkHttpClientManager.uplodaPicturePost(javaUrl, UrlUtils.addJavaPublicVersionInfo(params), pathArray, new OkHttpProgressCallBack() {
            @Override
            public void onProgress(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                ToastUtils.show("保存失败");
                // Both callbacks clear isScreenShot so a later screenshot can start. On failure
                // the note editor stays open and playback stays paused.
                isScreenShot = false;
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    ToastUtils.show("保存成功");
                    closeProgressDialog();
                    JLog.e(result);
                    isScreenShot = false;
                    // On success the note editor is hidden and cleared, the keyboard is closed,
                    // and playback resumes with the button showing the pause icon.
                    llEditNote.setVisibility(View.GONE);
                    etNote.setText("");
                    InputMethodUtils.closeSoftKeyboard(BaseActivityJbitPlayer.this);
                    isPause = false;
                    onVideoPlay();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    int beforeProgress = -1;

    /**
     * 进度提示
     */
    private void progressHintDialog() {
        // Per-item state is reset before the next item starts, and the secondary (buffered) bar is
        // cleared so the old buffer level does not carry over.
        oneShow = true;
        beforeProgress = -1;
        if (skbProgress != null) {
            skbProgress.setSecondaryProgress(0);
        }
        CatologueItem item = catologues.get(getSelectPosition());
        // Only logged-in users on m3u8 or flv items get the 4-second delay before
        // onCompletionFinish. Every other case moves on at once through the else branch.
        if (Constant.isLogin() && (item.getScoType().equals("m3u8") || item.getScoType().equals("flv"))) {
            // Counts 4000 ms with 1000 ms ticks. The ticks do nothing; only onFinish matters.
            countDownTimer = new CountDownTimer(4000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    onCompletionFinish();
                }
            }.start();
            // The last item when the course is bought. For example, with 5 items a selectPosition
            // of 4 matches. The timer is cancelled right after it starts, so onCompletionFinish
            // does not run and the rating flow below takes over.
            if (catologues.size() == selectPosition + 1 && TextUtils.equals(buyState, "1")) {//说明全部课听完，弹出评分
                updateCourseProgress(getSelectPosition(), 2, onLineStudyTime);
                onVideoPause();
                countDownTimer.cancel();
                String url = CommonUrlUtils.getUserVirtualSalary(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), getDbCourse().getId());
                OkHttpClientManager.getInstance().get(url, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // If the salary request fails, the screen finishes without showing the
                        // rating dialog.
                        onFinishPlayed();
                    }

                    @Override
                    public void onResponse(Response response) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            UserVirtualSalaryEntity entity;
                            try {
                                entity = new Gson().fromJson(response.body().string(), UserVirtualSalaryEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An unparsable body returns without a dialog and without
                                // onFinishPlayed, so the player stays paused on this screen.
                                return;
                            }
                            // The rating dialog is shown only when the code is 1.
                            if (entity.getCode() == 1) {
                                String state = entity.getState();
                                String isOrgClass = entity.getIsOrgClass();
                                DialogUtil.showVirtualDialog(BaseActivityJbitPlayer.this, isOrgClass, state, entity.getVirtualSalary(), new DialogUtil.OnVirtualSalaryListener() {
                                    @Override
                                    public void onEnter(Dialog dialog) {
                                        productId = playInfo.fid;
                                        // For course type 0 childProductId is sent empty. Types 1
                                        // and 2 send the course id. Any other type keeps the
                                        // previous value.
                                        switch (courseType) {
                                            case 0:
                                                childProductId = "";
                                                break;
                                            case 1:
                                            case 2:
                                                childProductId = getDbCourse().getId();
                                                break;
                                        }
                                        String saveSCoreUrl = CommonUrlUtils.saveCourseScore();
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("method", "saveCourseScore");
                                        params.put("passport", SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
                                        params.put("productId", productId);
                                        params.put("childProductId", childProductId);
                                        // This is the last value passed to onScore, or 0 if the
                                        // user never picked a score.
                                        params.put("score", ratingScore);
                                        OkHttpClientManager.getInstance().post(saveSCoreUrl, params, new OkHttpCallBack() {
                                            @Override
                                            public void onFailure(Request request, IOException e) {
                                                // Failure and success end the same way: the event is
                                                // posted, the dialog is dismissed and the screen
                                                // finishes. Only success records the statistics
                                                // event.
                                                EventBus.getDefault().post(new SaveCourseScoreEvent("Toast"));
                                                dialog.dismiss();
                                                onFinishPlayed();
                                            }

                                            @Override
                                            public void onResponse(Response response) {
                                                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("评分-提交", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                                                EventBus.getDefault().post(new SaveCourseScoreEvent("Toast"));
                                                dialog.dismiss();
                                                onFinishPlayed();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onClose() {
                                        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("评分-关闭", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                                        // Closing the dialog finishes the screen without saving a
                                        // score.
                                        onFinishPlayed();
                                    }

                                    @Override
                                    public void onScore(int score) {
                                        ratingScore = score;
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } else {
            onCompletionFinish();
        }
    }

    private void showFeedbackDialog(final String strWhich) {
        View contentView = View.inflate(this, R.layout.dialog_watch_video_feedback, null);
        ImageView iv_feedback_video_close = (ImageView) contentView.findViewById(R.id.iv_feedback_video_close);//"反馈"的×
        TextView tv_feedback_first = (TextView) contentView.findViewById(R.id.tv_feedback_first);//"反馈"的1
        TextView tv_feedback_second = (TextView) contentView.findViewById(R.id.tv_feedback_second);//"反馈"的2
        TextView tv_feedback_third = (TextView) contentView.findViewById(R.id.tv_feedback_third);//"反馈"的3
        TextView tv_feedback_fourth = (TextView) contentView.findViewById(R.id.tv_feedback_fourth);//"反馈"的4
        TextView tv_feedback_fifth = (TextView) contentView.findViewById(R.id.tv_feedback_fifth);//"反馈"的5
        TextView tv_feedback_sixth = (TextView) contentView.findViewById(R.id.tv_feedback_sixth);//"反馈"的6
        iv_feedback_video_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("反馈-继续学习", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                mDialog.cancel();
                // The player is created if missing so that isPlaying does not run on null.
                // Playback resumes only if it is not already playing.
                if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
                if (!mediaPlayer.isPlaying()) {
                    isPause = false;
                    onVideoPlay();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                }
            }
        });
        // Each of the six options sends its number, "1" to "6", as the feedback content.
        tv_feedback_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("反馈-选项", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                feedbackVideo("1", strWhich);
            }
        });
        tv_feedback_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("反馈-选项", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                feedbackVideo("2", strWhich);
            }
        });
        tv_feedback_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("反馈-选项", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                feedbackVideo("3", strWhich);
            }
        });
        tv_feedback_fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("反馈-选项", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                feedbackVideo("4", strWhich);
            }
        });
        tv_feedback_fifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("反馈-选项", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                feedbackVideo("5", strWhich);
            }
        });
        tv_feedback_sixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("反馈-选项", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                feedbackVideo("6", strWhich);
            }
        });
        mDialog = new Dialog(this, R.style.dialog);
        // The dialog cannot be dismissed by the back key or by touching outside it. Only the close
        // icon cancels it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(contentView);
        mDialog.show();
    }

    /**
     * 反馈视频
     */
    private void feedbackVideo(String content, String strWhich) {
        // Without a player there is no time point, so nothing is sent and the screen is not
        // finished.
        if (mediaPlayer == null) {
            return;
        }
        // The position is in milliseconds and is sent as whole seconds. For example, 65300 ms
        // becomes "65". A negative value is sent as "0".
        int current = mediaPlayer.getCurrentPosition() / 1000;
        String timePoint;
        if (current < 0) {
            timePoint = "0";
        } else {
            timePoint = String.valueOf(mediaPlayer.getCurrentPosition() / 1000);//当前进度
        }
        // The study time is captured now, before the screen is finished below.
        final int duration = onLineStudyTime;
        //当前网络不可用的情况下
        if (!isConnect()) {
            ToastUtils.show("请检查你的网络");
            if (strWhich != null) {
                // strWhich "2" goes through backToFinish. "1", any other value and null all go
                // through onFinishPlayed.
                if ("1".equalsIgnoreCase(strWhich)) {
                    onFinishPlayed();
                } else if ("2".equalsIgnoreCase(strWhich)) {
                    backToFinish();
                } else {
                    onFinishPlayed();
                }
            } else {
                onFinishPlayed();
            }
            return;
        }
        // The exit happens before the request is built, so it does not wait for the upload.
        if (strWhich != null) {
            if ("1".equalsIgnoreCase(strWhich)) {
                onFinishPlayed();
            } else if ("2".equalsIgnoreCase(strWhich)) {
                backToFinish();
            } else {
                onFinishPlayed();
            }
        } else {
            onFinishPlayed();
        }

        String rowPos = playInfo.rowPos;
        int groupId = -1;
        int childId = -1;
        String preAndChildPositon = playInfo.preAndChildPos;
        // 格式为 "groupId%childId"
        if (preAndChildPositon != null && preAndChildPositon.contains("%")) {
            String[] idStrs = preAndChildPositon.split("%");
            groupId = Integer.parseInt(idStrs[0]);
            childId = Integer.parseInt(idStrs[1]);
            JLog.e("5555555>>>>>[000]>>>::" + idStrs[0]);
            JLog.e("5555555>>>>>[111]>>>::" + idStrs[1]);
        }

        final String feedbackUrl = CommonUrlUtils.videoFeedbackUrl();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("method", "saveUserFeedbackRecord");
        params.put("passport", SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        params.put("productid", playInfo.fid);
        if (childId >= 0) {
            params.put("childId", childId);
        } else {
            params.put("childId", playInfo.position - 1);
        }
        params.put("content", content);
        params.put("duration", duration);

        if (groupId >= 0) {
            params.put("groupId", groupId);
        } else {
            params.put("groupId", playInfo.prePositon);
        }
        params.put("timePoint", timePoint);
        // The post is issued from a new thread. Its result does not change anything on screen.
        new Thread() {
            @Override
            public void run() {
                OkHttpClientManager.post(feedbackUrl, params, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) {
                        if (response != null) {
                            try {
                                String json = response.body().string();
                                JSONObject rootJson = new JSONObject(json);
                                boolean isCodeOk = "1".equalsIgnoreCase(rootJson.getString("code"));
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onBandwidthStateChange(ConnectionQuality bandwidthState) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * The position is persisted per course under the course id plus "selectPosition". The field
     * selectPosition is not written here. Course types other than 0, 1 and 2 are not saved.
     */
    public void setSelectPosition(int selectPosition) {
        switch (courseType) {
            case 0:
            case 1:
            case 2:
                SharedPrefsUtils.putValue(dbCourse.getId() + "selectPosition", selectPosition);
                break;
        }
    }

    /**
     * Returns -1 when nothing has been stored yet, or when the course type is outside 0 to 2.
     */
    public int getSelectPosition() {
        switch (courseType) {
            case 0:
            case 1:
            case 2:
                return SharedPrefsUtils.getValue(dbCourse.getId() + "selectPosition", -1);
        }
        return -1;
    }

    /**
     * Returns null for course types other than 0, 1 and 2. Callers here use the result without
     * checking for null.
     */
    public DBCourse getDbCourse() {
        switch (courseType) {
            case 0:
            case 1:
            case 2:
                return dbCourse;
        }
        return null;
    }
}
