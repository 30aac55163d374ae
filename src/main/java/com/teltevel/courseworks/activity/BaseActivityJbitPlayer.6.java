package com.teltevel.courseworks.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.dao.IDBLessonDao;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.LyricObject;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.InputMethodUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.SpecKeyListen;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.widget.videoWidget.surface.VideoScaleEndAnimator;
import com.jiongbull.jlog.JLog;
import com.sina.weibo.sdk.utils.LogUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import me.crosswall.photo.pick.common.manager.OkHttpCallBack;
import me.crosswall.photo.pick.common.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.NetworkStateManager;

/**
 * 基础播放器功能界面
 *
 */
public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        View.OnTouchListener, ConnectionClassManager.ConnectionClassStateChangeListener, PlayMenuRvAdapter.IPlaySelectPosition,
        TextureView.SurfaceTextureListener, LineChangeRvAdapter.ChangeLineListener {
    int secondaryProgress;
    /**
     * 课程type
     */
    private int courseType;
    /**
     * 购买状态
     */
    private String buyState;
    private MediaPlayer mediaPlayer; // 播放器
    private TextureView surfaceView; // 界面surfaceView
    private View frame_waiting;
    private AnimationDrawable animationDrawable;
    private CountDownTimer countDownTimer;
    private List<CatologueItem> catologues;
    public boolean cacheComplete;
    private ImageButton btnPlayUrl;
    private LinearLayout llEditNote;
    private NoEmojiEditText etNote;
    public boolean isPause = false;  //用户暂停播放
    private Dialog mDialog;
    public int onLineStudyTime = 0;   //在线学习时间
    private String courseSeries;    // 播放课程题目

    public ConnectionClassManager conClassManager;    // 测试网络速度
    private long startTime = -1;
    private long mStartTime = 0;

    private SeekBar skbProgress;
    private SpecKeyListen mHomeListen = null; //home键监听

    private CourseStruct courseStruct;

    IDBLessonDao dbLesson;

    private boolean mIsScaleTouch;
    private float mCurrentSpan;
    private float mLastSpan;
    private float mLastCenterX;
    private float mLastCenterY;
    private VideoScaleEndAnimator mScaleAnimator;


    /**
     * 缓冲进度更新，刷新第二进度条
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.v("onbuffer", "onBuffer: " + percent);
        cacheComplete = false;
        // Multiply before dividing so integer division does not drop precision. For example, a max
        // of 300000 with 40% buffered gives 120000.
        secondaryProgress = skbProgress.getMax() * percent / 100;
        // beforeProgress starts at -1, so the first report (even 0%) is applied. After that the
        // secondary bar only moves forward, and lower percentages are ignored.
        if (secondaryProgress > beforeProgress) {
            skbProgress.setSecondaryProgress(secondaryProgress);
            beforeProgress = secondaryProgress;
        }
        // Completion is flagged only when the max exceeds 100, so a bar still on a small range
        // cannot report a full cache at 100%. cacheComplete is reset to false on every report and
        // only a full buffer sets it back.
        if (skbProgress.getMax() > 100) {
            if (skbProgress.getMax() == secondaryProgress) {
                JLog.e("缓存完成");
                cacheComplete = true;
            }
        }
    }

    /**
     * 取消缩放动作
     */
    public void cancelScale() {
        if (mScaleTransMatrix != null && surfaceView != null) {
            mIsScaleTouch = false;
            mScaleTransMatrix.reset();
            onScaleMatrixUpdate(mScaleTransMatrix);
            Matrix curMartix = new Matrix(surfaceView.getMatrix());
            curMartix.reset();
            surfaceView.setTransform(curMartix);
        }
    }

    /**
     * 自动回弹
     */
    private void doScaleEndAnim() {
        if (surfaceView == null) {
            return;
        }

        Matrix endMatrix = new Matrix();
        RectF rect = new RectF(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
        // At scale 1 or below, the end state keeps the current scale centred on the view, dropping
        // any translation. A scale of 0 is skipped.
        if (mScale > 0 && mScale <= 1.0f) {
            // 缩小到原图大小以下自动回弹至原图大小
            endMatrix.postScale(mScale, mScale, rect.right / 2.0f, rect.bottom / 2.0f);
            startTransToAnimEnd(mScaleTransMatrix, endMatrix);
        } else if (mScale > 1.0f) {
            // 放大后自动回弹至图片边缘
            RectF rt = new RectF(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
            mScaleTransMatrix.mapRect(rt);
            endMatrix.set(mScaleTransMatrix);
            // When zoomed in and an edge of the mapped video sits inside the view, shift it back
            // to that edge. Left wins over right and top over bottom. For example, if rt.left is
            // 50, dx is -50.
            if (rt.left > rect.left || rt.right < rect.right || rt.top > rect.top || rt.bottom < rect.bottom) {
                float dx = 0;
                float dy = 0;
                if (rt.left > rect.left) {
                    dx = rect.left - rt.left;
                } else if (rt.right < rect.right) {
                    dx = rect.right - rt.right;
                }
                if (rt.top > rect.top) {
                    dy = rect.top - rt.top;
                } else if (rt.bottom < rect.bottom) {
                    dy = rect.bottom - rt.bottom;
                }
                endMatrix.postTranslate(dx, dy);
                startTransToAnimEnd(mScaleTransMatrix, endMatrix);
            }
        }
    }

    private void startTransToAnimEnd(Matrix startMatrix, Matrix endMatrix) {
        LogUtil.d("ActivityJbitPlayer", "startTransToAnimEnd \nstart=" + startMatrix + "\nend="
                + endMatrix);
        // Any running animation is cancelled first so two animators never write the texture at
        // once. After this the null check below always passes.
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
            mScaleAnimator = null;
        }
        if (mScaleAnimator == null) {
            mScaleAnimator = new VideoScaleEndAnimator(startMatrix, endMatrix) {
                @Override
                protected void updateMatrixToView(Matrix matrix) {
                    updateMatrixToTexture(matrix);
                }
            };
            mScaleAnimator.start();
        }
        // The target matrix becomes current immediately, so a new gesture during the animation
        // starts from the end state, not from the frame on screen.
        mScaleTransMatrix = endMatrix;
    }


    private void updateMatrixToTexture(Matrix matrix) {
        if (surfaceView != null) {
            surfaceView.setTransform(matrix);
        }
        onScaleMatrixUpdate(matrix);
    }

    /**
     * 缩放
     */
    private boolean processOnScale(ScaleGestureDetector detector) {
        // Ratio of the current span to the previous one. For example, 300 / 250 = 1.2 zooms in by
        // 20%.
        float spanDelta = mCurrentSpan / mLastSpan;
        if (mScaleTransMatrix != null) {
            // Scale about the gesture's start centre, then follow the focus point's movement as a
            // translation.
            postScale(mScaleTransMatrix, spanDelta, mStartCenterX, mStartCenterY);
            float dx = detector.getFocusX() - mLastCenterX;
            float dy = detector.getFocusY() - mLastCenterY;
            mScaleTransMatrix.postTranslate(dx, dy);
            onScaleMatrixUpdate(mScaleTransMatrix);
            if (surfaceView != null) {
                Matrix update = new Matrix(surfaceView.getMatrix());
                update.set(mScaleTransMatrix);
                surfaceView.setTransform(update);
            }
            return true;
        }
        return false;
    }

    private float mStartCenterX;
    private float mStartCenterY;
    private Matrix mScaleTransMatrix;

    private void postScale(Matrix trans, float spanDelta, float spanX, float spanY) {
        trans.getValues(mMatrixValue);
        float curScale = mMatrixValue[Matrix.MSCALE_X];
        // Skip scaling entirely when already within 0.001 of the minimum and shrinking, or of the
        // maximum and growing. Only MSCALE_X is read, which holds because every postScale here
        // uses the same factor on both axes.
        if (!(spanDelta < 1.0f && Math.abs(curScale - mMinScale) < 0.001f)
                && !(spanDelta > 1.0f && Math.abs(curScale - mMaxScale) < 0.001f)) {
            float dstScale = curScale * spanDelta;
            // 超出缩放范围时限制在最小/最大缩放比例
            if (spanDelta < 1.0f && dstScale < mMinScale) {
                // Clamp the factor so the result lands exactly on the limit. For example, at scale
                // 1.5 with min 1.0 and a pinch factor 0.5, the target would be 0.75, so the factor
                // becomes 1.0 / 1.5 ≈ 0.667 and the scale ends at 1.0.
                spanDelta = mMinScale / mMatrixValue[Matrix.MSCALE_X];
            } else if (spanDelta > 1.0f && dstScale > mMaxScale) {
                spanDelta = mMaxScale / mMatrixValue[Matrix.MSCALE_X];
            }
            trans.postScale(spanDelta, spanDelta, spanX, spanY);
        }
    }

    private void onScaleMatrixUpdate(Matrix matrix) {
        matrix.getValues(mMatrixValue);
        mScale = mMatrixValue[Matrix.MSCALE_X];
        // While paused no new frames arrive, so the view is invalidated to show the new transform.
        // mediaPlayer must be non-null here.
        if (!mediaPlayer.isPlaying()) {
            if (surfaceView != null) {
                surfaceView.invalidate();
            }
        }
    }

    /**
     * 开启视频转载动画
     */
    public void startWaiting() {
        animationDrawable.start();
        frame_waiting.setVisibility(View.VISIBLE);
    }

    /**
     * 停止视频转载动画
     */
    public void stopWaiting() {
        if (animationDrawable != null) {
            if (animationDrawable.isRunning())
                animationDrawable.stop();
        }
        frame_waiting.setVisibility(View.GONE);
    }

    private void displayMP4(final int position, final String scoLocation, final CatologueItem item) {
        String url = UrlUtils.getMp4CdnUrl(scoLocation);
        playInfo.playurl = url;
        playInfo.lrcurl = item.getScoLrc();
        onChangeURLPlay();
    }

    private void displayM3u8(final int position, final String scoLocation, final CatologueItem item) {
        OnLinePlayM3u8Manger.LoadeM3u8Data(item);
        final String lrcpath = item.getScoLrc();
        // The playlist is loaded for this item before the player is pointed at the local loopback
        // address, so the order of these steps matters.
        playInfo.playurl = "http://127.0.0.1:12345/online.m3u8";
        playInfo.lrcurl = lrcpath;
        onChangeURLPlay();
    }

    /**
     * 播放指定位置的内容
     *
     * @param position 位置
     */
    public void displaySpecificItemByPosition(int position) {
        // A new item restarts the timing and clears the accumulated online study time.
        startTime = Calendar.getInstance().getTimeInMillis();
        CatologueItem item = catologues.get(position);
        playInfo.whatchTime = item.getWhatchTime();
        onLineStudyTime = 0;
        JLog.e("displaySpecificItemByPosition", playInfo.whatchTime);
        // Only type 2 entries start playback; the line button is refreshed for every entry.
        if (item.getType() == 2) {
            final String scoLocation = item.getScoLocation();
            if (scoLocation.endsWith(".mp4")) {
                displayMP4(position, scoLocation, item);
            } else {
                // 处理M3U8
                displayM3u8(position, scoLocation, item);
            }
        }
        setLineBtn();
    }

    /**
     * 获取当前课程所在列表一系列随从课程的学习状态，包括当前课程在内
     *
     * @param item
     * @param position
     * @param status
     * @return
     */
    private String getLessonStatus(CatologueItem item, int position, int status) {
        String lessonStatus = "";
        int length = catologues.size();
        // Walks the entries after this item's parent until the next type 1 entry or the end of the
        // list. It builds "id:status" pairs joined by commas, such as "12:c,13:i". The entry at
        // position gets "c" for status 2, otherwise "i", and its in-memory status is updated too.
        for (int i = item.getParentPosition() + 1; i < length; i++) {
            CatologueItem child = catologues.get(i);
            if (child.getType() == 1)    // i 移位移到了下个学习节点上
                break;
            if (i != position) {
                lessonStatus = lessonStatus + child.getId() + ":" + child.getStatus() + ",";
            } else {
                if (status == 2) {
                    lessonStatus = lessonStatus + child.getId() + ":" + "c" + ",";
                    child.setStatus("c");
                } else {
                    lessonStatus = lessonStatus + child.getId() + ":" + "i" + ",";
                    child.setStatus("i");
                }
            }
        }
        // Drops the trailing comma.
        return lessonStatus.substring(0, lessonStatus.length() - 1);
    }

    /**
     * 更新课程播放进度
     *
     * @param position    位置
     * @param status      学习状态，1-正在学习，2-已完成
     * @param notPassTime 在线学习时间
     */
    public void updateCourseProgress(final int position, final int status, final int notPassTime) {
        // Progress is reported only for a logged-in user with buyState "1".
        if (!Constant.isLogin() || !buyState.equals("1"))
            return;
        final CatologueItem item = catologues.get(position);
        final String lessonStatus = getLessonStatus(item, position, status);
        JLog.e("提交用户观看课程时间", "" + notPassTime);
        final String classifyId = item.getId();
        final String courseId = catologues.get(item.getParentPosition()).getId();
        // 上报学习进度，进度以秒为单位
        final String url = UrlUtils.getUpdateCourseProgressUrl(getDbCourse(), lessonStatus,
                classifyId, skbProgress.getProgress() / 1000 + "",
                courseId, notPassTime + "",playInfo.fid);//更新fid播放进度
        JLog.e("提交用户观看课程时间", url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                //判断是否对课程做了完成标记
                JLog.e("提交在线观看进度失败");

                // The local lesson record is written whether or not the request succeeds; only the
                // upload flag differs. Progress is read again when the callback runs, so the
                // stored value can differ from the one sent.
                if (status == 2) {
                    if (getDbCourse() != null) {
                        ActionRecord.getInstance().addRecordStudyStatus(getDbCourse().getId(), lessonStatus).commit();
                    }
                    dbLesson.updateDBLessonByCourseNameAndCourseId(item.getName(), courseId, "c", skbProgress.getProgress() / 1000 + "", Constant.UPLODE_COURSE_PROGRESS_FAILE, "" + notPassTime);
                } else {
                    dbLesson.updateDBLessonByCourseNameAndCourseId(item.getName(), courseId, "i", skbProgress.getProgress() / 1000 + "", Constant.UPLODE_COURSE_PROGRESS_FAILE, "" + notPassTime);
                }
            }

            @Override
            public void onResponse(Response response) {
                JLog.e("提交在线观看进度成功");
                if (status == 2) {
                    if (getDbCourse() != null) {
                        ActionRecord.getInstance().addRecordStudyStatus(getDbCourse().getId(), lessonStatus).commit();
                    }

                    dbLesson.updateDBLessonByCourseNameAndCourseId(item.getName(), courseId, "c", skbProgress.getProgress() / 1000 + "", Constant.UPLODE_COURSE_PROGRESS_SUCCEED, "" + notPassTime);
                } else {
                    dbLesson.updateDBLessonByCourseNameAndCourseId(item.getName(), courseId, "i", skbProgress.getProgress() / 1000 + "", Constant.UPLODE_COURSE_PROGRESS_SUCCEED, "" + notPassTime);

                }
            }
        });
    }

    int beforeProgress = -1;

    /**
     * 根据播放时间选择当前应该播放的歌词
     *
     * @param msec
     */
    public void SelectIndex(int msec) {
        // Counts lyric lines whose begin time is strictly before msec. Keys are read as 0..size-1.
        // For example, with begins 0, 3000 and 7000 and msec 5000, the count is 2 and the index is
        // 1. A line starting exactly at msec is not selected yet.
        int nextIndex = 0;
        for (int i = 0; i < lrc_map.size(); i++) {
            if (lrc_map.get(i).begintime < msec) {
                nextIndex++;
            }
        }
        lrcIndex = nextIndex - 1;
        // Before the first line starts, the index stays at 0.
        if (lrcIndex < 0) {
            lrcIndex = 0;
        }
    }

    /**
     * 5秒后向 showHandler 发送消息
     */
    CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            showHandler.sendEmptyMessage(333);
        }
    };
    CountDownTimer timerTwo = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            showHandler.sendEmptyMessage(555);
        }
    };


    private boolean isWifiConnected() {
        NetworkStateManager m = NetworkStateManager.instance();
        m.init(this);
        // When not on Wi-Fi, a confirmation dialog is shown (unless finishing) and false is
        // returned. Confirming replays the selected item; cancelling closes the dialog and leaves
        // the player.
        if (!m.isWifiConnected()) {
            if (!this.isFinishing())
                showConfirmContinueDialog();
            return false;
        }
        return true;
    }

    /**
     * 非wifi显示提示
     */
    private void showConfirmContinueDialog() {
        View viewDialog = View.inflate(BaseActivityJbitPlayer.this, R.layout.dialog_confirm_buy_course,
                null);
        TextView tv_tips = (TextView) viewDialog.findViewById(R.id.tv_tips);
        tv_tips.setText(getResources().getString(R.string.nowifi_notice_text));
        ((Button) viewDialog.findViewById(R.id.btn_confirm))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displaySpecificItemByPosition(getSelectPosition());
                        mDialog.cancel();
                    }
                });
        ((Button) viewDialog.findViewById(R.id.btn_cancel))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                        onBackPressed();
                    }
                });
        mDialog = new Dialog(this, R.style.dialog);
        mDialog.setContentView(viewDialog);
        mDialog.show();
    }

    @Override
    public void onBackPressed() {
        try {
            // The parent back handling runs first. Progress is then reported as in-progress, and
            // any exception during reporting is swallowed.
            super.onBackPressed();
            updateCourseProgress(getSelectPosition(), 1, onLineStudyTime);
            setResult(Constant.ACTIVITY_REQUEST_CODE_VIDEO);
            ActionRecord.getInstance().addAction("3", "ClosePlayer", "").addParam("id",
                    getDbCourse().getId()).addParam("catalogId", catologues.get(getSelectPosition())
                    .getId()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int lrcIndex;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private final Handler volumeHandler;

    /**
     * 监听音量键变化，延时上报
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager audioManager = (AudioManager) getSystemService
                        (AUDIO_SERVICE);
                final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Log.i("ActivityJbitPlayer", "volume change to " + volume);
                // 判断是否1s钟无修改，若有则重发
                if (volumeChangeRunnable != null) {
                    volumeHandler.removeCallbacks(volumeChangeRunnable);
                }
                // 延时一秒发送音量日志
                volumeChangeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.i("ActivityJbitPlayer", "commit vol is " + volume);
                        ActionRecord.getInstance().addAction("3", "ChangeVolume", "").addParam("id",
                                getDbCourse().getId()).addParam("catalogId", catologues.get
                                (getSelectPosition())
                                .getId()).addParam("vol", volume).commit();
                    }
                };
                volumeHandler.postDelayed(volumeChangeRunnable, 1000);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    Runnable volumeChangeRunnable;

    private void gainStreamFocus(boolean bool) {
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (bool) {
            // Transient focus with no listener. It is given up in onStop.
            manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager
                    .AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            manager.abandonAudioFocus(null);
        }
    }

    @Override
    protected void onStop() {
        gainStreamFocus(false);
        super.onStop();
    }

    //监听网络变化
    public void onEvent(Intent intent) {
        try {
            // When the network changes and a connection is present, the current URL is played
            // again. A missing action is caught by the handler.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (isConnect()) {
                    onChangeURLPlay();
                }
            }
        } catch (Exception e) {
            JLog.e(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Seconds in the player. For example, 125000 ms elapsed gives 125.
        DataStatistics.onEventValue("playerTime", (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000));
        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("进入播放器", String.valueOf(courseType),
                courseSeries, "整体时长：" + onLineStudyTime));

        if (mediaPlayer != null) {
            // stop precedes release. After release the player must not be used again.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerTwo != null) {
            timerTwo.cancel();
        }
        EventBus.getDefault().unregister(this);
        mHomeListen.stop();
        SharedPrefsUtils.putValue(this, Constant.IS_PLAYING, false);
        conClassManager.remove(this);
        stopTestSpeed = true;
    }

    public void playPdf(int position) {
        setSelectPosition(position);
        // onBackPressed below reports progress for the same position again.
        updateCourseProgress(getSelectPosition(), 1, onLineStudyTime);
        AppUtiles.openActivityPdf(catologues.get(position).getScoLocation(), catologues.get(position).getDbLesson().getTitle(), position
                , courseType, courseStruct);
        this.onBackPressed();
    }

    public boolean stopTestSpeed;    // 停止测试网速

    public void saveBitmapToSd() {
        // Grabs the current frame, pauses, shows the play icon, then opens the note editor with
        // the keyboard.
        JLog.e(FileUtil.saveBitmap(new File(FileUtil.IMAGEDIR + "/screen_shot.jpg"), surfaceView.getBitmap()));
        isPause = true;
        onVideoPause();
        btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
        llEditNote.setVisibility(View.VISIBLE);
        etNote.setFocusable(true);
        etNote.setFocusableInTouchMode(true);
        etNote.requestFocus();
        InputMethodUtils.hiddenOrShow(this);
    }

    /**
     * 脚本文件
     */
    TreeMap<Integer, LyricObject> lrc_map;
    PlayInfo playInfo;

    /**
     * 计算缩放范围
     */
    private float mScale;
    /**
     * Must hold at least nine values for Matrix.getValues.
     */
    private float[] mMatrixValue;
    /**
     * Limits enforced by postScale.
     */
    private float mMaxScale;
    private float mMinScale;


}
