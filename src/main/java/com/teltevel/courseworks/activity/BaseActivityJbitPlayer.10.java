package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DialogUtil;
import com.teltevel.courseworks.utils.ScreenRotateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimerFormat;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.widget.CustomDialog;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;

import me.crosswall.photo.pick.common.manager.OkHttpCallBack;
import me.crosswall.photo.pick.common.manager.OkHttpClientManager;

/**
 * Player activity that is its own listener for media, touch, connection-quality, surface,
 * episode-selection and line-change events.
 */
public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, android.media.MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnTouchListener,
        ConnectionClassManager.ConnectionClassStateChangeListener, PlayMenuRvAdapter.IPlaySelectPosition,
        TextureView.SurfaceTextureListener, LineChangeRvAdapter.ChangeLineListener {

    private String courseName;
    private String courseSeries;
    private int courseType;
    /**
     * 播放器背景容器.
     */
    private ViewGroup playerContainer;
    /**
     * 播放器控制器背景容器.
     */
    private View playerController;
    public TextView ivChangeLine;
    TextView ivXuanji;
    private Dialog inputDialog;
    private View playerControllerLayout;
    private ImageView ivScreenCut;
    private View playerControllerBottomLayout;
    private ImageButton btnBack;

    private ImageButton btnPlayUrl;
    private TextView tvLyric;

    private MediaPlayer mediaPlayer;
    private ImageButton btnLock;
    private ImageButton btnLrc;
    private ImageButton btnAnswerQuestion;
    private RelativeLayout rlVideoTip;
    private ImageView ivVideoClose;
    public boolean isPause = false;

    public int onLineStudyTime = 0;

    private ImageView btnVirtualClose;
    private View virtualSalaryLayout;
    private boolean isShowVirtual = true;
    private TextView tvVideoTipText2;
    private boolean oneShow = true;

    public ScreenRotateUtil screenInstance;
    public static BaseActivityJbitPlayer instance;
    private Boolean lockFlag = false;
    PlayInfo playInfo;

    /*
     * 点击监听事件
     */
    class ClickEvent implements View.OnClickListener {

        /**
         * Dispatch is by view identity, and a view matching no branch is ignored.
         */
        @Override
        public void onClick(View v) {

            if (v == btnPlayUrl) { // 播放/暂停
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                // A newly created player is not playing, so a null player always takes the play
                // branch.
                if (mediaPlayer.isPlaying()) {
                    DataStatistics.onEventObjectNoUserLevel("player",
                            DataStatistics.setPlayerParam("暂停按钮", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    // isPause records only a pause asked for by this button or by back. The
                    // answer-question path pauses without setting it.
                    isPause = true;
                    onVideoPause();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
                } else {
                    DataStatistics.onEventObjectNoUserLevel("player",
                            DataStatistics.setPlayerParam("播放按钮", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    isPause = false;
                    onVideoPlay();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                }
            } else if (v == playerContainer) { // 视图区域
                setMaskVisible();
                // Dropping any pending message 1 before posting a new one keeps a single hide
                // timer. The bar then hides 6000 ms after the latest tap rather than the first.
                playerHandler.removeMessages(1);
                //设置六秒钟没有操作隐藏操作栏
                playerHandler.sendEmptyMessageDelayed(1, 6000);
            } else if (v == btnBack) { // back键 返回
                DataStatistics.onEventObjectNoUserLevel("player",
                        DataStatistics.setPlayerParam("返回", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                playerHandler.removeMessages(1);
                updateCourseProgress(getSelectPosition(), 1, onLineStudyTime);
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                if (mediaPlayer.isPlaying()) {

                    isPause = true;
                    onVideoPause();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
                }
                // A session of 30 or more on onLineStudyTime asks for feedback before leaving, and
                // shorter sessions finish straight away. Progress is saved first, so it is
                // recorded on either path.
                if (onLineStudyTime >= 30) {
                    showFeedbackDialog("1");
                } else {
                    onFinishPlayed();
                }
            } else if (v == playerController) {
                // Taps on the controller surfaces only cancel the hide timer, so the bar stays up
                // while the user works with it.
                playerHandler.removeMessages(1);
            } else if (v == playerControllerLayout) {

                playerHandler.removeMessages(1);
            } else if (v == playerControllerBottomLayout) {
                playerHandler.removeMessages(1);
            } else if (v == btnLock) {

                // Locking hides the mask, stops the rotation helper and makes the line, episode
                // and screenshot views unclickable. Unlocking reverses each of these and restores
                // sensor-driven orientation.
                lockFlag = !lockFlag;
                if (lockFlag) {
                    DataStatistics.onEventObjectNoUserLevel("player",
                            DataStatistics.setPlayerParam("锁定", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    ivScreenCut.setVisibility(View.GONE);
                    setMaskGone();
                    btnLock.setImageDrawable(getResources().getDrawable(R.drawable.lockclose));
                    screenInstance.stop();
                    ivChangeLine.setClickable(false);
                    ivXuanji.setClickable(false);
                    ivScreenCut.setClickable(false);

                } else {
                    DataStatistics.onEventObjectNoUserLevel("player",
                            DataStatistics.setPlayerParam("解锁", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    ivScreenCut.setVisibility(View.VISIBLE);
                    setMaskVisible();
                    btnLock.setImageDrawable(getResources().getDrawable(R.drawable.lockopen));
                    screenInstance.start(instance);
                    instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    ivChangeLine.setClickable(true);
                    ivXuanji.setClickable(true);
                    ivScreenCut.setClickable(true);
                }
                // This runs after both branches, so the controller's enabled state always matches
                // the lock.
                enablePlayerController(!lockFlag);
                Log.v("click", "btnlockclick");
            } else if (v == btnLrc) {
                // Any state other than GONE or VISIBLE, such as INVISIBLE, is treated as hidden
                // and turns the lyric on.
                int vis = tvLyric.getVisibility();
                if (vis == View.GONE) {
                    DataStatistics.onEventObjectNoUserLevel("player",
                            DataStatistics.setPlayerParam("开启字幕", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    tvLyric.setVisibility(View.VISIBLE);
                    btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_open));
                } else if (vis == View.VISIBLE) {
                    DataStatistics.onEventObjectNoUserLevel("player",
                            DataStatistics.setPlayerParam("关闭字幕", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    tvLyric.setVisibility(View.GONE);
                    btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_close));
                } else {
                    tvLyric.setVisibility(View.VISIBLE);
                    btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_open));
                }
            } else if (v == btnAnswerQuestion) {
                DataStatistics.onEventObjectNoUserLevel("player",
                        DataStatistics.setPlayerParam("答疑", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                // The video pauses while the question dialog is open and resumes only through the
                // dialog's own close or submit paths.
                onVideoPause();
                DialogUtil.showInputDialog(BaseActivityJbitPlayer.this, new DialogUtil.OnInputBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String result) {
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("答疑-提问", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        StringBuffer resultBuffer = new StringBuffer();
                        // For course type 2 the series is rebuilt from stored preferences and kept
                        // in the field, so later statistics events also carry the new value.
                        if (courseType == 2) {
                            courseSeries = StringUtils.linkString(SharedPrefsUtils.getValue("gwkName", "") + "->", SharedPrefsUtils.getValue("gwk_stage", ""));
                        }
                        resultBuffer.append("【");
                        // The message reads 【, courseName, fid, a colon, series, ->, xlkClickName,
                        // ->, the lesson name, a semicolon, the formatted playback position, 】,
                        // and then the user's text.
                        String msg = resultBuffer.append(courseName).append(playInfo.fid).append(":")
                                .append(courseSeries).append("->").append(SharedPrefsUtils.getValue("xlkClickName", "")).append("->")
                                .append(playInfo.courseName).append(";")
                                .append(StringUtils.linkString("时间:", TimerFormat.formatTimer(mediaPlayer.getCurrentPosition()))).append("】")
                                .append(result).toString();
                        JLog.e("msg-----" + msg);
                        // On failure the input dialog stays open and playback stays paused, so the
                        // user can resubmit. Only success dismisses it and resumes.
                        OkHttpClientManager.post(UrlUtils.saveFeedbackInfoUrl(msg, "2", SharedPrefsUtils.getValue(Constant.MOBILE, ""), ""), null, new OkHttpCallBack() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                closeProgressDialog();
                                ToastUtils.show("网络不通畅，请重试");
                            }

                            @Override
                            public void onResponse(Response response) {
                                closeProgressDialog();
                                ToastUtils.show("提交成功，请在“我-意见反馈”中查看");
                                dialog.dismiss();
                                onVideoPlay();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Dialog dialog, String result) {
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("答疑-关闭", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        // Kept in a field because the confirm callback's own dialog parameter
                        // hides this one, and both must close on confirm.
                        inputDialog = dialog;
                        // Empty input closes at once and resumes playback. Otherwise a confirm
                        // dialog must be accepted before the typed text is discarded.
                        if (result.length() == 0) {
                            dialog.dismiss();
                            inputDialog.dismiss();
                            onVideoPlay();
                        } else {
                            DialogUtil.playerShowNoTitleDialog(BaseActivityJbitPlayer.this, new CustomDialog.OnBtnEnterListener() {
                                @Override
                                public void onEnter(Dialog dialog) {
                                    dialog.dismiss();
                                    inputDialog.dismiss();
                                    onVideoPlay();
                                }
                            });
                        }
                    }
                });
            } else if (v == ivChangeLine) {
                DataStatistics.onEventObjectNoUserLevel("player",
                        DataStatistics.setPlayerParam("线路", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                setMaskGone();
                showChangeLineDialog();
            } else if (v == ivVideoClose) {
                //关闭线路提示
                oneShow = false;
                if (rlVideoTip != null)
                    rlVideoTip.setVisibility(View.GONE);
            } else if (v == tvVideoTipText2) {
                //关闭线路提示,并且切换线路
                try {
                    oneShow = false;
                    if (rlVideoTip != null)
                        rlVideoTip.setVisibility(View.GONE);
                    int linePosition = SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0);
                    if (linePosition == 0) {
                        changeLine(1);
                    } else if (linePosition == 1) {
                        changeLine(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v == btnVirtualClose) {
                DataStatistics.onEventObjectNoUserLevel("player",
                        DataStatistics.setPlayerParam("关闭提示", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                // isShowVirtual is cleared only when the layout was actually showing.
                if (virtualSalaryLayout.getVisibility() == View.VISIBLE) {
                    virtualSalaryLayout.setVisibility(View.GONE);
                    isShowVirtual = false;
                }
            }
        }
    }
}
