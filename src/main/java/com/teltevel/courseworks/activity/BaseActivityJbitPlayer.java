/*
 * Drives a full-screen landscape lesson player for the course catalogue handed over through
 * DataHolder, with MediaPlayer drawing into a TextureView. Playback begins once the surface
 * texture is available: a delayed message runs playVideo, which picks a downloaded file or the
 * stream in playInfo and prepares it asynchronously, and onPrepared then seeks to a saved position
 * and starts. A 250 ms runnable keeps the seek bar, time label and line-switch tip in step.
 * Completion walks forward through the catalogue via playerHandler messages, opening exams or PDFs
 * in other activities and reporting progress to the server and a local lesson table. Touch
 * gestures change position, volume, brightness, speed and pinch zoom, and one side drawer hosts
 * the episode list, playback speeds and CDN lines with live bandwidth readings. The current
 * catalogue index is stored per course in shared preferences, so getSelectPosition and the
 * selectPosition field can differ.
 */
package com.teltevel.courseworks.activity;
import android.app.Dialog;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.adapter.PlayerSpeedAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.dao.IDBLessonDao;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.entity.PlaySpeedEntity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ScreenRotateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.SpecKeyListen;
import com.teltevel.courseworks.widget.videoWidget.surface.VideoScaleEndAnimator;
import com.jiongbull.jlog.JLog;
import com.orhanobut.logger.Logger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.entity.LyricObject;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.TimerFormat;
import de.greenrobot.event.EventBus;
import java.util.TreeMap;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewTreeObserver;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.ViewUtiles;
import android.content.res.Configuration;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import com.teltevel.courseworks.utils.HttpClientManager;
import com.teltevel.courseworks.utils.ListUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.NetworkStateManager;
import android.view.Surface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LyricUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import java.io.File;
import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.widget.Button;
import com.teltevel.courseworks.utils.InputMethodUtils;
import com.sina.weibo.sdk.utils.LogUtil;
import java.util.Calendar;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.google.gson.Gson;
import com.teltevel.courseworks.course.model.SaveCourseScoreEvent;
import com.teltevel.courseworks.entity.UserVirtualSalaryEntity;
import com.teltevel.courseworks.question.utiles.DateUtils;
import com.teltevel.courseworks.utils.DialogUtil;
import java.text.ParseException;
import java.util.HashMap;
import me.crosswall.photo.pick.common.manager.OkHttpProgressCallBack;
import org.json.JSONException;
import org.json.JSONObject;
import com.teltevel.courseworks.utils.DensityUtil;
import java.util.Timer;
import java.util.TimerTask;
import com.teltevel.courseworks.widget.CustomDialog;

/**
 * 视频播放
 */
public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnTouchListener, ConnectionClassManager.ConnectionClassStateChangeListener, PlayMenuRvAdapter.IPlaySelectPosition, TextureView.SurfaceTextureListener, LineChangeRvAdapter.ChangeLineListener {
    /**
     * Created in init. The callbacks in updateCourseProgress write each lesson's status, position
     * in seconds, upload outcome and study time here, whether the server call succeeds or fails.
     */
    IDBLessonDao dbLesson;
    private TextureView surfaceView;
    private SpecKeyListen mHomeListen = null;
    /**
     * Resume position in milliseconds. Pausing the activity, Home, power or screen-off saves it;
     * onPrepared seeks to it when more than 3 s of the video remain. When it is zero or less,
     * playVideo takes the item's saved watch time instead. Moving to another item or leaving
     * resets it to 0.
     */
    private int homeLeaveTime = 0;
    /**
     * playerHandler tests msg.what against plain numbers equal to these constants, so renumbering
     * one means changing the handler branches as well.
     */
    private final static int PROGRESS_CHANGED = 0;      //刷新进度
    private final static int HIDECONTROLER = 1;     //隐藏控制栏
    private final static int DELAY_PLAYURL = 2;     //延时播放地址
    private final static int DELAY_CALLNEXT = 3;     //延时播放下一个
    private final static int DELAY_CALLSELECTPOSITION = 4;     //延时播放选中项
    private final static int DELAY_CALLLAST = 5;     //延时播放上一个
    /**
     * These are the values GESTURE_FLAG takes in GestureListener.onScroll: 1 seek, 2 volume, 3
     * brightness. The listener uses the literals, not these names.
     */
    private final static int GESTURE_MODIFY_PROGRESS = 1;
    private final static int GESTURE_MODIFY_VOLUME = 2;
    private final static int GESTURE_MODIFY_BRIGHT = 3;
    private final static float STEP_PROGRESS = 2.0f;
    private final static float STEP_VOLUME = 2.0f;
    /**
     * Passed as the status argument of updateCourseProgress. getLessonStatus turns COMPLETE into
     * "c" and any other value into "i".
     */
    private final static int STUDY_STATUS_STUDYING = 1;
    private final static int STUDY_STATUS_COMPLETE = 2;
    private final static String TAG = "ActivityJbitPlayer";
    private ImageButton btnAnswerQuestion, btnBack, btnPlayUrl, btnLock, btnLrc;
    private ImageView img_loading;
    private View frame_waiting;
    private MediaPlayer mediaPlayer;

    /**
     * onBufferingUpdate sets this once the buffered amount equals the seek bar maximum and clears
     * it on every other buffering callback. While it is true, no line tip appears, and the speed
     * test shows "缓存完毕" and stops its loop.
     */
    public boolean cacheComplete;//缓存是否完成


    DrawerLayout drawerLayout;
    private ImageView ivSave;
    private ImageView ivClean;
    private ImageView ivVideoClose;
    private NoEmojiEditText etNote;
    private RelativeLayout rightDrawerLayout;
    private Dialog inputDialog;
    private Dialog mDialog;

    /**
     * 视频容器
     */
    private ViewGroup playerContainer;
    private ImageView btnVirtualClose;

    /**
     * 播放器的宽度、高度
     */
    private int playerWidth, playerHeight;
    TextView ivXuanji;
    private ImageView ivGesturePlayerBright;

    /**
     * Buffered position in seek-bar units (milliseconds), worked out from the buffering
     * percentage.
     */
    int secondaryProgress;
    private RelativeLayout rlVideoTip;
    private TextView tvVideoTipText1;
    private TextView tvVideoTipText2;
    private TextView tvVideoTipText3;
    private RelativeLayout gesture_progress_layout;
    private TextView gesture_tv_progress_time;
    TextView iv_speed;
    public TextView ivChangeLine;
    private ImageView ivScreenCut;
    private boolean isScreenShot;
    private LinearLayout llEditNote;
    private TextView tvLyric;
    private TextView tvCourseName;
    private TextView tvGestureBrightPercentage;
    private RelativeLayout gestureBrightLayout;
    private TextView tvNextTips;
    private TextView tv2SpeedToast;
    private ImageView gesture_iv_progress;

    /**
     * 音量手势布局
     */
    private RelativeLayout gesture_volume_layout;

    private TextView gesture_tv_volume_percentage;
    private ImageView gesture_iv_player_volume;
    private View drawerViewStub;

    private View playerControllerLayout, playerControllerBottomLayout, playerBack;
    private View virtualSalaryLayout;
    private TextView tvVirtualTips;

    private View playerResponderArea;
    private View playerController;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * 画面缩放
     */
    private boolean mIsScaleTouch;
    /**
     * Focus point when the pinch began. Every scale step of that pinch pivots about this point.
     */
    private float mStartCenterX, mStartCenterY;
    /**
     * Focus of the last applied step. The distance from here to the new focus becomes the pan that
     * follows each scale step.
     */
    private float mLastCenterX, mLastCenterY;
    private float centerX, centerY;
    /**
     * Finger spans. The ratio of current to last gives the scale factor of one step.
     */
    private float mStartSpan, mLastSpan, mCurrentSpan;
    /**
     * X scale read from the matrix at each update. doScaleEndAnim uses it to choose between
     * recentring and edge snapping.
     */
    private float mScale;
    /**
     * Accumulated zoom-and-pan transform for the TextureView. It is created from the view matrix
     * on the first pinch and replaced by the end matrix of every snap animation.
     */
    private Matrix mScaleTransMatrix;
    private VideoScaleEndAnimator mScaleAnimator;

    /**
     * 判断是否是暂停的状态
     */
    public boolean isPause = false;
    /**
     * 在线学习时间
     */
    public int onLineStudyTime = 0;
    /**
     * 获取音频管理器，以获取当前音量，通过音频管理器设置播放器音量
     */
    private AudioManager audiomanager;
    /**
     * currentVolume is read once in onCreate. After that the volume gesture changes it and writes
     * it to the music stream.
     */
    private int maxVolume, currentVolume;// 最大音量 ，当前音量

    private DBCourse dbCourse;

    DisplayMetrics dm = new DisplayMetrics();// 获取窗口高度

    private List<CatologueItem> catologues;
    PlayInfo playInfo;
    public List<String> locations;
    /**
     * Gate for the next-item banner near the end of a lesson. The banner's close button clears it
     * and onCompletionFinish sets it again.
     */
    private boolean isShowVirtual = true;
    /**
     * 总时长、已播放时间
     */
    private TextView txtDuration, txtPlayedTime;
    /**
     * 第一次点击播放的时间
     */
    private long startTime = -1;

    private int videoWidth;
    /**
     * Starting at 1 keeps the aspect-ratio division in onAdjustSurfaceSize finite if it runs
     * before the player has reported a size.
     */
    private int videoHeight = 1;

    /**
     * Formatted duration shown after the target time during a seek gesture. It resets to "00:00"
     * when playback finishes.
     */
    private String videoDurString = "00:00";
    /**
     * Bytes received so far by the other-line test download. onLoading updates it and onSuccess
     * divides it by the elapsed time.
     */
    private long lastCurrent;
    private SeekBar skbProgress;
    private AnimationDrawable animationDrawable;
    /**
     * True between onResume and onPause. Screen-on replay and the playback-error toast happen only
     * while it is set.
     */
    private boolean isOnFront = false;
    /**
     * Position in ms taken from the old player when the line is switched. onPrepared seeks to it
     * after the resume seek and then clears it, so playback continues at the same point on the new
     * line.
     */
    public int changeLineTime = 0;//0 视为切换是线路区别于第一次播放

    /**
     * Static handle to the live activity. onCreate sets it, and onDestroy clears it only while it
     * still points at this object, so an older instance's teardown does not clear a newer one.
     */
    public static BaseActivityJbitPlayer instance;
    public ScreenRotateUtil screenInstance;
    private CountDownTimer countDownTimer;

    /**
     * 是否加载了SurfaceView
     */
    boolean isSurfaceViewCreate = false;
    private RecyclerView rvMenu;
    private PlayMenuRvAdapter playMenuRvAdapter;
    /**
     * In-memory catalogue index. init sets it from playInfo.position, menu picks set it, and the
     * auto-advance loop updates it while scanning. The persisted index behind getSelectPosition is
     * written separately through setSelectPosition.
     */
    private int selectPosition;
    private String courseSeries;//课程系列
    private String courseName;//课程名称
    private String productId;
    private String childProductId;
    /**
     * 0, 1 or 2, as labelled in getClassType. setSelectPosition, getSelectPosition and getDbCourse
     * act only for these values. Type 0 is the one where an unbought lesson sends the user back.
     */
    private int courseType;//课程类型  普通课程||大师集合
    private int ratingScore;//课程评分
    /**
     * Stored purchase state as a string; "1" means bought. Progress reports and the end-of-course
     * rating run only when it equals "1".
     */
    private String buyState;//购买状态

    /**
     * Labels for up to five lines. Both the stored LINEPOSITION and the row position in the line
     * drawer index into this array.
     */
    public String[] lineNames;
    /**
     * Line code and formatted speed of the line in use. checkNetWorkSpeed fills them and
     * uploadNetworkData sends them.
     */
    private String nowNetworkSpeed;
    private String nowLine;


    /**
     * Code and formatted speed of the line not in use, filled by checkOtherLineSpeed and
     * formatSpeed.
     */
    private String notUseNetworkSpeed;
    private String notUseLine;


    /**
     * A new struct holding the same catalogue and course, passed to the exam and PDF activities.
     */
    private CourseStruct courseStruct;

    public DeviceBandwidthSampler devBandWidthSampler;
    public ConnectionClassManager conClassManager;
    /**
     * Wall-clock start of the other-line test download, used to time it.
     */
    private long startTestTime;


    private LineChangeRvAdapter lineChangeRvAdapter;
    /**
     * Stored line index read when the line drawer opens. The speed handler writes its readings
     * into this row.
     */
    private int linePosition;

    /**
     * Row labels and speed strings for LineChangeRvAdapter. handler changes the speed list in
     * place and then tells the adapter to redraw.
     */
    private ArrayList<String> lineItemNames;
    private ArrayList<String> lineItemSpeeds;
    /**
     * A long press sets this, and the next ACTION_UP on the player area restores
     * Constant.PLAY_SPEED after the temporary 2x playback.
     */
    boolean isLongClick;

    /**
     * 退出线程
     */
    public boolean exitThreadSpeed;
    /**
     * 停止测试网络速度
     */
    public boolean stopTestSpeed;

    /**
     * Main-thread receiver for startTestSpeed. what 0 marks the current line as measuring; what 1
     * turns the sampler's reading into a label. Example: 8000 kbit/s divided by 8 is 1000 kB/s,
     * and divided by 1024 is about 0.98 MB/s; that is below 1, so the row shows "1000kB/s". A
     * reading under 1 kB/s is shown in B/s, and zero or less keeps the measuring label. Once the
     * buffer is complete it sets stopTestSpeed, so the sampling thread ends.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SharedPrefsUtils.getValue(BaseActivityJbitPlayer.this, Constant.LINEPOSITION, 0);
            if (msg.what == 0) {
                lineItemSpeeds.set(linePosition, "测速中");
            }
            if (msg.what == 1) {
                if (cacheComplete) {
                    stopTestSpeed = true;
                    lineItemSpeeds.set(linePosition, "缓存完毕");
                } else {
                    double downloadKBitsPerSecond = conClassManager.getDownloadKBitsPerSecond()/8;
                    Logger.e("downloadKBitsPerSecond222222---" + downloadKBitsPerSecond);
                    DecimalFormat df = new DecimalFormat("0.00");

                    double Speed = downloadKBitsPerSecond / 1024;
                    Logger.e("Speed222222---" + Speed);
                    JLog.e("567890==speed==speed====speed===" + Speed);

                    if (Speed > 0) {
                        String speedString = df.format(Speed);
                        lineItemSpeeds.set(linePosition, speedString + "M/s");
                        currLineSpeed = speedString + "M/s";
                        if (Speed < 1) {
                            int kBytesPerSecond = (int) downloadKBitsPerSecond;
                            lineItemSpeeds.set(linePosition, kBytesPerSecond + "kB/s");
                            currLineSpeed = kBytesPerSecond + "kB/s";

                            if (downloadKBitsPerSecond < 1) {
                                int bytesPerSecond = (int) (downloadKBitsPerSecond * 1024);
                                lineItemSpeeds.set(linePosition, bytesPerSecond + "B/s");
                                currLineSpeed = bytesPerSecond + "B/s";
                            }
                        }
                        JLog.e("567890==currLineSpeed==+++++++++++++++++++++++++++++==currLineSpeed===" + currLineSpeed);
                    } else {
                        lineItemSpeeds.set(linePosition, "测速中");
                    }
                }
            }
            // Runs for both message kinds. Every test thread starts after showChangeLineDialog has
            // built the adapter, because the restarts in playerHandler need exitThreadSpeed, which
            // only a finished test thread sets.
            lineChangeRvAdapter.notifyDataSetChanged();

        }
    };
    /**
     * Latest formatted speed of the line in use. Both speed handlers write it, and
     * checkNetWorkSpeed copies it into nowNetworkSpeed.
     */
    private String currLineSpeed = "";//当前线路速度


    /**
     * Five entries ordered 1.0X to 2.0X. showSpeedDialog's click switch relies on this order to
     * map a row index to a rate.
     */
    private List<PlaySpeedEntity> speedList = new ArrayList<>();
    private PlayerSpeedAdapter playerSpeedAdapter;
    private float setVideoSpeed;
    /**
     * Start of the current line-usage period. A line change more than 60 s later logs a ChangeLine
     * action for the old line and starts a new period.
     */
    public long startRecordTime;
    public long endRecordTime;
    /**
     * Set after the first 5 s countdown. The next progress tick that still finds playback at the
     * buffer edge then shows the tip instead of starting another countdown.
     */
    private boolean isShow = false;
    private long mStartTime = 0;
    /**
     * Allows the line tip once per lesson. It is cleared when the tip hides itself or is
     * dismissed, and set again in progressHintDialog when a lesson ends.
     */
    private boolean oneShow = true;
    /**
     * Stops the 250 ms progress ticks from queuing another delayed message while a countdown is
     * pending. It is cleared when 333 or 555 arrives.
     */
    private boolean tipCountdownStarted = false;

    /**
     * Runs the two-stage line tip. 111 starts a 5 s timer that ends by sending 333, which sets
     * isShow and starts a speed check. 222 starts a second 5 s timer that ends by sending 555,
     * which hides the tip and turns it off for this lesson. Each branch also removes queued copies
     * of its own message.
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 111) {
                if (timer != null) {
                    timer.start();
                }
                showHandler.removeMessages(111);
            } else if (msg.what == 333) {
                isShow = true;
                tipCountdownStarted = false;
                showHandler.removeMessages(333);
                onlyTipsCheckSpeed();
            } else if (msg.what == 222) {
                if (timerTwo != null) {
                    timerTwo.start();
                }
                showHandler.removeMessages(222);
            } else if (msg.what == 555) {
                isShow = false;
                tipCountdownStarted = false;
                oneShow = false;
                if (rlVideoTip != null) {
                    rlVideoTip.setVisibility(View.GONE);
                }

                showHandler.removeMessages(555);
            }
        }
    };

    /**
     * Only onFinish does anything; ticks are ignored. onDestroy cancels both timers.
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
    private SurfaceTexture surfaceTexture;
    private Surface videoSurface;

    /**
     * The surface callback, onResume and onChangeURLPlay post this with a delay. It sends
     * DELAY_PLAYURL so playVideo runs through playerHandler, then removes other queued copies, so
     * several posts within the delay start playback once.
     */
    Runnable delayPlayURLRunnable = new Runnable() {
        @Override
        public void run() {
            playerHandler.sendEmptyMessage(DELAY_PLAYURL);
            playerHandler.removeCallbacks(delayPlayURLRunnable);
        }
    };

    /**
     * Reposts itself every 250 ms until removed. Callers remove it before releasing the player and
     * post it again after prepare or a committed seek.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            playerHandler.sendEmptyMessage(PROGRESS_CHANGED);
            playerHandler.postDelayed(this, 250);
        }
    };
    /**
     * Main-thread dispatcher: 0 refreshes progress, 1 hides the controls, 2 starts playback, 3
     * advances after a lesson completes, and 4 opens the item picked in the episode menu.
     */
    Handler playerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        int position = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        // The duration is 0 or less until the stream is prepared, so nothing is
                        // drawn before then. The setProgress below fires the seek bar listener,
                        // which drives the next-lesson banner and the subtitles.
                        if (duration > 0) {
                            try {
                                startShowTips();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            skbProgress.setProgress(position);
                            txtPlayedTime.setText(TimerFormat.formatTimer(position));
                        }
                    }
                }
            } else if (msg.what == 2) {
                try {
                    playVideo();
                } catch (Exception e) {
                    JLog.e("DELAY_PLAYURL", e.getMessage());
                    e.printStackTrace();
                    Log.v("DELAY_PLAYURL", "playerror");
                }
            } else if (msg.what == 1) {
                onHideController();
            } else if (msg.what == 3) {
                //播放完毕自动跳转下个视频
                if(exitThreadSpeed && drawerLayout.isDrawerOpen(Gravity.END)){
                    // Runs only when an earlier speed-test thread has ended while the line drawer
                    // is still open, so the line speeds keep updating for the next item.
                    stopTestSpeed = false;
                    cacheComplete = false;
                    startTestSpeed();
                }
                // The next item starts from its own saved watch time, not from this item's
                // position.
                homeLeaveTime = 0;
                int size = catologues.size();
                // Searches forward from the item after the current one. Items of any other kind
                // are skipped. PDFs are opened and end the search. Running off the end
                // finishes playback.
                for (int i = getSelectPosition() + 1; i < size; i++) {
                    CatologueItem item = catologues.get(i);
                    // The field follows the scan. Only the branch that acts on an item changes the
                    // persisted index.
                    selectPosition = i;
                    // A type-0 course with an unbought type-2 lesson stores that lesson as current
                    // and leaves the player without playing it.
                    if (courseType == 0 && item.getType() == 2 && !buyState.equals("1")) { //判断这节课是否购买
                        setSelectPosition(i);
                        onBackPressed();
                        return;
                    }
                    if (item.getScoType().equals("m3u8")) {
                        // fromCatalogId reads the persisted index, which still names the finished
                        // item, because setSelectPosition runs after the record is built.
                        ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                                .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                                .addParam("toCatalogId", catologues.get(i).getId()).commit();
                        setSelectPosition(i);
                        // Without WiFi, isWifiConnected shows a confirm dialog and returns false;
                        // playback then waits for the dialog's confirm button.
                        if (isWifiConnected()) {
                            displaySpecificItemByPosition(getSelectPosition());
                        }
                        return;
                    }
                    if (item.getType() == 2 && item.getScoType().equals("flv")) {
                        ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                                .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                                .addParam("toCatalogId", catologues.get(i).getId()).commit();
                        setSelectPosition(i);
                        if (isWifiConnected()) {
                            displaySpecificItemByPosition(getSelectPosition());
                        }
                        return;
                    }
                    // Exams open in another activity. The item is reported as studying with zero
                    // study time, and the player closes.
                    if (item.getType() == 2 && item.getScoType().equals("xml")) {
                        onLineStudyTime = 0;
                        ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                                .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                                .addParam("toCatalogId", catologues.get(i).getId()).commit();
                        setSelectPosition(i);
                        updateCourseProgress(getSelectPosition(), STUDY_STATUS_STUDYING, onLineStudyTime);
                        AppUtiles.openActivityExam(item.getScoLocation(), courseType, courseStruct);
                        onBackPressed();
                        return;
                    }

                    if (item.getScoType().equals("pdf")) {
                        playPdf(i);
                        return;
                    }
                }
                // Reached when no later item matched, including when the finished lesson was the
                // last one.
                onFinishPlayed();
                JLog.e("JbitPlayerActivity.onCompletion", "视频播放完毕");
            } else if(msg.what == 4) {
                //播放 selectPosition 对应的条目
                if(exitThreadSpeed && drawerLayout.isDrawerOpen(Gravity.END)){
                    stopTestSpeed = false;
                    cacheComplete = false;
                    startTestSpeed();
                }
                homeLeaveTime = 0;
                // playSelectPosition set selectPosition before posting this message. The branches
                // treat that single item as message 3 treats the items it scans, but an unbought
                // lesson also sets a not-bought result code before leaving.
                CatologueItem item = catologues.get(selectPosition);
                if (courseType == 0 && item.getType() == 2 && !buyState.equals("1")) { //判断这节课是否购买
                    setSelectPosition(selectPosition);
                    setResult(Constant.ACTIVITY_RESULT_CODE_VIDEO_NOT_BUY);
                    onBackPressed();
                    return;
                }
                if (item.getScoType().equals("m3u8")) {
                    ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                            .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                            .addParam("toCatalogId", catologues.get(selectPosition).getId()).commit();
                    setSelectPosition(selectPosition);
                    if (isWifiConnected()) {
                        displaySpecificItemByPosition(getSelectPosition());
                    }
                    return;
                }
                if (item.getType() == 2 && item.getScoType().equals("flv")) {
                    ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                            .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                            .addParam("toCatalogId", catologues.get(selectPosition).getId()).commit();
                    setSelectPosition(selectPosition);
                    if (isWifiConnected()) {
                        displaySpecificItemByPosition(getSelectPosition());
                    }
                    return;
                }
                if (item.getType() == 2 && item.getScoType().equals("xml")) {
                    onLineStudyTime = 0;
                    ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                            .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                            .addParam("toCatalogId", catologues.get(selectPosition).getId()).commit();
                    setSelectPosition(selectPosition);
                    updateCourseProgress(getSelectPosition(), STUDY_STATUS_STUDYING, onLineStudyTime);
                    AppUtiles.openActivityExam(item.getScoLocation(), courseType, courseStruct);
                    onBackPressed();
                    return;
                }
                if (item.getScoType().equals("pdf")) {
                    playPdf(selectPosition);
                }
                // Reached for item types that no branch above handles, and after the PDF branch.
                onFinishPlayed();
                JLog.e("JbitPlayerActivity.onCompletion", "视频播放完毕");
            }
        }
    };

    /**
     * Turns the bandwidth sampler's reading into currLineSpeed for the line report, then calls
     * checkNetWorkSpeed. Example: 16384 kbit/s is 2048 kB/s, which is 2.00 MB/s and shows as
     * "2.00M/s". A reading of zero or less is reported as "1kB/s".
     */
    public Handler onlyTipHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 10001){
                double downloadKBitsPerSecond = conClassManager.getDownloadKBitsPerSecond();
                double downloadKBytesPerSecond = downloadKBitsPerSecond/8;
                double speed = downloadKBytesPerSecond;
                Logger.e("downloadKBitsPerSecond111111---"+speed);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                double speedKB = speed;
                speed = speed/1024;
                Logger.e("Speed111111---"+speed);
                JLog.e("567890==speed==speed====speed==="+speed);
                if(speed > 0.0) {
                    String speedStr = decimalFormat.format(speed);
                    currLineSpeed = speedStr + "M/s";

                    if(speed < 1.0){
                        currLineSpeed = (int) speedKB +"kB/s";
                        if(speedKB < 1.0){
                            currLineSpeed = (int) (speedKB * 1024) + "B/s";
                        }
                    }
                    JLog.e("567890==currLineSpeed==+++++++++++++++++++++++++++++==currLineSpeed==="+currLineSpeed);
                }else{
                    currLineSpeed = "1kB/s";
                }
                checkNetWorkSpeed();
            }
        }
    };

    /**
     * Index into speedList of the last speed picked. The speed adapter is rebuilt around it each
     * time the drawer opens.
     */
    private int currentSpeedPosition = 0;
    /**
     * While true, a tap only toggles the lock button, double tap, long press and scroll do
     * nothing, and enablePlayerController has disabled the control buttons.
     */
    private Boolean lockFlag = false;
    /**
     * Set when the seek gesture or a seek-bar drag starts. The next ACTION_UP on the player area
     * seeks to the seek bar value and clears it.
     */
    private Boolean playProgressChangeFlagBoolean = false;
    /**
     * Records whether playback was running when the seek gesture paused it, so ACTION_UP can
     * resume it.
     */
    private boolean playProgressChangeIsPlaying = false;
    int seekProgress = 0;
    int beforeProgress = -1;
    GestureDetector mGesture = null;
    ScaleGestureDetector mScaleGesture = null;
    /**
     * onDown sets this for touches below the top fifth. The first scroll after it picks the
     * gesture mode and clears it.
     */
    private boolean firstScroll = false;
    /**
     * Marks that a scroll took place, so the ACTION_UP ending it does not also toggle the
     * controls.
     */
    private boolean isScroll = false;
    private int GESTURE_FLAG = 0;
    /**
     * Target of the seek gesture in ms. It is reloaded from the seek bar at each horizontal step.
     */
    private int playerCurrentPosition = 200000;
    private final int playerDuration;
    /**
     * Pinch zoom is applied only while both this and mIsScaleTouch are true.
     */
    private boolean openScaleTouch;
    private float[] mMatrixValue;
    /**
     * Zoom limits of 0.1x and 3x, enforced by postScale.
     */
    private float mMinScale;
    private float mMaxScale;
    /**
     * Index of the subtitle line for the current position, set by SelectIndex.
     */
    int lrcIndex;
    /**
     * SelectIndex and the seek bar listener look up entries by the integer keys 0 to size − 1, in
     * time order.
     */
    TreeMap<Integer, LyricObject> lrc_map;//歌词Map集合
    /**
     * Carries the delayed ChangeVolume record from onKeyUp.
     */
    private final Handler volumeHandler;
    Runnable volumeChangeRunnable;

    /**
     * playerDuration is final, so it must be assigned here; the other fields get their starting
     * values here too.
     */
    public BaseActivityJbitPlayer() {
        playerDuration = 4500000;
        openScaleTouch = true;
        mMatrixValue = new float[9];
        mMinScale = 0.1F;
        mMaxScale = 3.0F;
        lrcIndex = 0;
        lrc_map = new TreeMap<>();
        volumeHandler = new Handler();
        volumeChangeRunnable = null;
    }

    /**
     * The order matters. instance and the Home listener are set up before super.onCreate. init
     * must come before initDrawerLayout and initPageView, because it loads catologues and calls
     * setContentView. img_loading must be bound before its AnimationDrawable is read. The
     * bandwidth singletons registered here are removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenInstance = ScreenRotateUtil.getInstance(this);
        initHomeListen();
        EventBus.getDefault().register(this);
        instance = this;
        super.onCreate(bundle);
        mStartTime = SystemClock.elapsedRealtime();
        conClassManager = ConnectionClassManager.getInstance();
        devBandWidthSampler = DeviceBandwidthSampler.getInstance();
        conClassManager.register(this);
        gainStreamFocus(true);
        init();
        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("进入播放器", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
        // Starts locked to landscape. Unlocking with the lock button allows full-sensor
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mGesture = new GestureDetector(this, new GestureListener());
        mScaleGesture = new ScaleGestureDetector(this, new ScaleGestureListener());
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The episode adapter is built with the persisted index so that the current lesson is
        // highlighted.
        initDrawerLayout();
        initPageView();
        animationDrawable = (AnimationDrawable) img_loading.getDrawable();
        // Global flag telling other code that a player is open; onDestroy clears it.
        SharedPrefsUtils.putValue(this, Constant.IS_PLAYING, true);
        startRecordTime = System.currentTimeMillis();
        initSpeedData();
    }

    /**
     * Binds the gesture overlays, the banner and the drawer buttons. setContentView must already
     * have run in init.
     */
    private void initPageView() {
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        gesture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
        gesture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        virtualSalaryLayout = findViewById(R.id.virtual_salary_layout);
        btnVirtualClose = (ImageView) findViewById(R.id.btn_close_virtual_layout);
        tvVirtualTips = (TextView) findViewById(R.id.tv_virtual_salary);
        tvNextTips = (TextView) findViewById(R.id.tv_next_tips);
        btnVirtualClose.setOnClickListener(new ClickEvent());
        //亮度
        gestureBrightLayout=(RelativeLayout)findViewById(R.id.gesture_bright_layout);
        ivGesturePlayerBright=(ImageView)findViewById(R.id.gesture_iv_player_bright);
        tvGestureBrightPercentage=(TextView)findViewById(R.id.geture_tv_bright_percentage);

        gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        drawerViewStub = findViewById(R.id.drawer_view_stub);
        tv2SpeedToast = (TextView) findViewById(R.id.player_2speed_toast);

        ivXuanji = (TextView) findViewById(R.id.iv_xuanji);
        iv_speed = (TextView) findViewById(R.id.iv_speed);
        if (ivXuanji != null) {
            ivXuanji.setVisibility(View.VISIBLE);
            ivXuanji.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("选集", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    setMaskGone();
                    // The stub is only meant for the line list, so it is hidden when the drawer is
                    // reused for episodes.
                    if (drawerViewStub.getVisibility() == View.VISIBLE) {
                        drawerViewStub.setVisibility(View.GONE);
                    }
                    // One RecyclerView serves episodes, speeds and lines. The adapter and
                    // background set here decide which list the drawer shows.
                    rvMenu.setAdapter(playMenuRvAdapter);
                    rightDrawerLayout.setBackground(CommUtil.getDrawable(R.drawable.img_player_drawerlayout_bg));
                    drawerLayout.openDrawer(Gravity.END);
                }
            });
        }
        if (iv_speed != null) {
            iv_speed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMaskGone();
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("倍速", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    showSpeedDialog();
                }
            });
        }

        // The gesture hint stays until it is tapped once. The tap stores false under "gestures" so
        // later sessions do not show it.
        final ImageView ivGestures = (ImageView) findViewById(R.id.iv_gestures);
        boolean showGestureTraceImg = SharedPrefsUtils.getValue("gestures", true);
        if (showGestureTraceImg){
            ivGestures.setVisibility(View.VISIBLE);
            ivGestures.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivGestures.setVisibility(View.GONE);
                    SharedPrefsUtils.putValue("gestures", false);
                }
            });
        }

        frame_waiting = findViewById(R.id.frame_waiting);
        img_loading = (ImageView) findViewById(R.id.img_loading);
        img_loading.setImageDrawable(CommUtil.getDrawable(R.drawable.video_loading));
    }

    /**
     * Applies the speed named by the speed button's label after each prepare. At 1.0 the button
     * reads "倍速", which matches no case, so the default case plays at 1.0.
     */
    private void initChangeSpeed(String playSpeed) {
        switch (playSpeed){
            case "1.0X":
                UiUtiles.setPlayerSpeed(1.0f,mediaPlayer);
                Constant.PLAY_SPEED = 1.0f;
                break;
            case "1.25X":
                UiUtiles.setPlayerSpeed(1.25f,mediaPlayer);
                Constant.PLAY_SPEED = 1.25f;
                break;
            case "1.5X":
                UiUtiles.setPlayerSpeed(1.5f,mediaPlayer);
                Constant.PLAY_SPEED = 1.5f;
                break;
            case "1.75X":
                UiUtiles.setPlayerSpeed(1.75f,mediaPlayer);
                Constant.PLAY_SPEED = 1.75f;
                break;
            case "2.0X":
                UiUtiles.setPlayerSpeed(2.0f,mediaPlayer);
                Constant.PLAY_SPEED = 2.0f;
                break;
            default:
                UiUtiles.setPlayerSpeed(1.0f,mediaPlayer);
                Constant.PLAY_SPEED = 1.0f;
                break;
        }
    }


    /**
     * The drawer is locked closed so swipes cannot open it; buttons open it in code. The
     * transparent scrim keeps the video visible, and closing the drawer schedules the end of any
     * line speed test.
     */
    private void initDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        rightDrawerLayout = (RelativeLayout) findViewById(R.id.main_right_drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                closeChangeLineDialog();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout,R.string.block_canary_delete, R.string.block_canary_delete);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        drawerLayout.setScrimColor(0x00000000);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        playMenuRvAdapter = new PlayMenuRvAdapter(this, catologues, getSelectPosition());
        rvMenu.setAdapter(playMenuRvAdapter);
    }

    /**
     * Runs init and the view binding again for the new intent. init calls setContentView again, so
     * every view reference and listener is rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.init();
        initDrawerLayout();
        initPageView();
        animationDrawable = (AnimationDrawable) img_loading.getDrawable();
    }

    /**
     * Reads the course type and the shared CourseStruct. If the struct is missing, a toast is
     * shown and the method returns before any view is bound.
     */
    public void init() {
        Intent intent = getIntent();
        dbLesson = new DBLessonImpl();
        this.courseType = intent.getIntExtra("courseType", 0);
        getClassType();
        CourseStruct data = (CourseStruct) DataHolder.getInstance().getData("courseStruct");
        if (data == null){
            ToastUtils.show("加载失败，请稍后再试");
            return;
        }
        catologues = data.getCatologues();
        dbCourse = data.getDbCourse();
        // Stored as a string. When nothing is saved it becomes "-999", which never equals "1".
        this.buyState = SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE,-999) + "";
        courseStruct = new CourseStruct();
        courseStruct.setCatologues(catologues);
        courseStruct.setDbCourse(dbCourse);

        if (catologues != null){
            // locations holds the alternative line URLs of the current lesson, read at the
            // persisted index.
            locations = catologues.get(getSelectPosition()).getDbLesson().getLocations();
        } else {
            this.locations = new ArrayList<>();
        }
        playInfo = (PlayInfo) intent.getSerializableExtra("playInfo");
        // selectPosition follows the intent, while getSelectPosition above reads the persisted
        // index.
        selectPosition = playInfo.position;
        // A stored line other than the first is applied before the first play. -1 means no line
        // was ever chosen, and 0 is the default line, which needs no rewrite.
        int linePosition = SharedPrefsUtils.getValue(Constant.LINEPOSITION, -1);
        if (linePosition != -1) {
            if (linePosition != 0){
                beginChangePlayInfo(linePosition);
            }
        }
        setContentView(R.layout.activity_jbit_player);
        this.tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        if (!StringUtils.isEmpty(playInfo.courseName)) {
            tvCourseName.setText(playInfo.courseName);
        }
        this.tvLyric = (TextView) findViewById(R.id.tv_lyric);
        surfaceView = (TextureView) findViewById(R.id.surface);
        btnPlayUrl = (ImageButton) findViewById(R.id.btnPlayUrl);
        btnPlayUrl.setOnClickListener(new ClickEvent());
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        ExtendViewTouchSizeUtils.into(btnBack);
        btnBack.setOnClickListener(new ClickEvent());
        btnLrc = (ImageButton) findViewById(R.id.btnLrc);
        btnLrc.setOnClickListener(new ClickEvent());
        btnAnswerQuestion = (ImageButton) findViewById(R.id.btnAnswerQuestion);
        btnAnswerQuestion.setOnClickListener(new ClickEvent());
        aboutChangeLine();
        aboutVideoTips();
        playerContainer = (ViewGroup) findViewById(R.id.playerContainer);
        playerController = findViewById(R.id.playercontroller);
        playerController.setOnClickListener(new ClickEvent());
        playerControllerLayout = findViewById(R.id.player_controller_layout);
        playerControllerLayout.setOnClickListener(new ClickEvent());
        playerControllerBottomLayout = findViewById(R.id.player_controller_bottom_layout);
        playerControllerBottomLayout.setOnClickListener(new ClickEvent());
        playerResponderArea = findViewById(R.id.playerResponderArea);
        // The player area's size is read once after the first layout. onScroll uses playerWidth to
        // split the screen between volume and brightness.
        playerResponderArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playerResponderArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerWidth = playerResponderArea.getWidth();
                playerHeight = playerResponderArea.getHeight();
            }
        });
        playerBack = findViewById(R.id.playerBack);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        playerResponderArea.setOnTouchListener(new TouchEvent());
        // Touches stay disabled until onPrepared, so gestures cannot act on a player that is not
        // ready.
        playerResponderArea.setEnabled(false);
        txtPlayedTime = (TextView) findViewById(R.id.txtPlayedTime);
        txtDuration = (TextView) findViewById(R.id.txtDuration);
        Log.v("init", ">>>init invoked!");
        if (surfaceView != null) {
            surfaceView.setSurfaceTextureListener(this);
            Log.v("surfaceHolder", ">>>create ok.");
        } else {
            System.out.println("surfaceView null!");
        }
        ivClean = (ImageView) findViewById(R.id.iv_clean);
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNote.setText("");
            }
        });
        llEditNote = (LinearLayout) findViewById(R.id.ll_edit_note);
        etNote = (NoEmojiEditText) findViewById(R.id.et_note);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick filters out a rapid second tap, so one tap uploads the note
                // once.
                if (!ViewUtiles.isFastDoubleClick()) {
                    showProgressDialog();
                    upLoadScreenShotNote();
                }
            }
        });

        ivScreenCut = (ImageView) findViewById(R.id.iv_screen_cut);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ivScreenCut.setVisibility(View.VISIBLE);
        }
        ivScreenCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewUtiles.isFastDoubleClick()) {
                    // Capturing needs a login; otherwise a toast is shown and nothing is saved.
                    if (!Constant.isLogin()) {
                        ToastUtils.show("未登录不能做笔记");
                        return;
                    }
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("截屏", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    saveBitmapToSd();
                }
            }
        });
    }

    /**
     * Sets the course label and series name used in statistics and in questions sent from the
     * player. Unknown types get empty strings.
     */
    private void getClassType() {
        switch (this.courseType) {
            case 0:
                this.courseName = "技能课";
                this.courseSeries = SharedPrefsUtils.getValue("jnkName", "");
                break;
            case 1:
                this.courseName = "系列课";
                this.courseSeries = SharedPrefsUtils.getValue("xlkName", "");
                break;
            case 2:
                this.courseName = "岗位课";
                this.courseSeries = StringUtils.linkString(SharedPrefsUtils.getValue("gwkName", ""));
                break;
            default:
                this.courseName = "";
                this.courseSeries = "";
                break;
        }
    }

    /**
     * The tip starts hidden; startShowTips reveals it.
     */
    private void aboutVideoTips() {
        rlVideoTip = (RelativeLayout) findViewById(R.id.rl_video_tip);
        tvVideoTipText1 = (TextView) findViewById(R.id.tv_video_tip_text1);
        tvVideoTipText2 = (TextView) findViewById(R.id.tvVideoTipText2);
        tvVideoTipText3 = (TextView) findViewById(R.id.tv_video_tip_text3);
        ivVideoClose = (ImageView) findViewById(R.id.ivVideoClose);
        tvVideoTipText2.setOnClickListener(new ClickEvent());
        ivVideoClose.setOnClickListener(new ClickEvent());
        if (rlVideoTip != null) {
            rlVideoTip.setVisibility(View.GONE);
        }
    }

    /**
     * The line button starts visible, and setLineBtn hides it when the lesson has one line or
     * none.
     */
    private void aboutChangeLine() {
        lineNames = new String[]{"线路一", "线路二", "线路三", "线路四", "线路五"};
        ivChangeLine = (TextView) findViewById(R.id.iv_change_line);
        ivChangeLine.setVisibility(View.VISIBLE);
        ivChangeLine.setOnClickListener(new ClickEvent());
        btnLock = (ImageButton) findViewById(R.id.btnLock);
        btnLock.setOnClickListener(new ClickEvent());
        setLineBtn();
    }

    /**
     * Reloads locations from the persisted item and shows the line button only for two or more
     * URLs. It is called after each item change so the button matches the lesson.
     */
    private void setLineBtn() {
        if (catologues != null)
            this.locations = catologues.get(getSelectPosition()).getDbLesson().getLocations();
        else this.locations = new ArrayList<>();
        if (this.locations.size() <= 1) {
            ivChangeLine.setVisibility(View.GONE);
        } else {
            ivChangeLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points the current lesson at another line. For an m3u8 lesson, the chosen URL is loaded
     * through OnLinePlayM3u8Manger and playInfo is set to play a fixed local playlist address with
     * the item's subtitles. Other types go back to the first location. Exceptions are caught and
     * logged.
     */
    private void beginChangePlayInfo(int linePosition) {
        try {
            if (catologues == null || catologues.size() == 0) {
                return;
            }
            CatologueItem item = catologues.get(getSelectPosition());
            if ("m3u8".equals(item.getDbLesson().getType())) {

                // switch the lesson to the chosen line and play it through the local m3u8 proxy
                item.getDbLesson().setUrl(locations.get(linePosition));
                OnLinePlayM3u8Manger.LoadeM3u8Data(item);
                
                String scoLrc = item.getScoLrc();

                playInfo.playurl = "http://127.0.0.1:12345/online.m3u8";
                playInfo.lrcurl = scoLrc;

            } else {
                item.getDbLesson().setUrl(locations.get(0));
            }
        } catch (Exception e) {
            JLog.e("切换-", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Restarts rotation tracking and the Home-key listener. onPause released the player, so an
     * existing surface gets a new delayed play, and onPrepared resumes from homeLeaveTime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        screenInstance.start(instance);
        SharedPrefsUtils.putValue(Constant.ISPLAYACTIVITY, true);
        try {
            mHomeListen.start();
        } catch (Exception e) {
            Log.v("logs", "mHomeListen start error!");
        }
        isOnFront = true;
        if (this.isSurfaceViewCreate) {
            try {
                playerHandler.postDelayed(delayPlayURLRunnable, 100);
            } catch (Exception e) {
                Log.e("mplayer", ">>>error", e);
            }
        }

    }

    /**
     * Saves the position before releasing the player. While isScreenShot is set, the player is
     * kept and progress ticks keep running.
     */
    @Override
    protected void onPause() {
        screenInstance.stop();
        SharedPrefsUtils.putValue(Constant.ISPLAYACTIVITY, false);
        JLog.e(SharedPrefsUtils.getValue(Constant.ISPLAYACTIVITY, false) + "");
        if (mediaPlayer != null)
            homeLeaveTime = mediaPlayer.getCurrentPosition();
        super.onPause();
        isOnFront = false;
        if (mediaPlayer != null) {
            if (!isScreenShot) {
                playerHandler.removeCallbacks(progressRunnable);
                playerResponderArea.setEnabled(false);
                stop();
            }
        }
    }

    /**
     * Home press, long press and screen-off save the position and release the player. Screen-on
     * replays only while the activity is in front, and onPrepared seeks back to the saved
     * position.
     */
    private void initHomeListen() {
        mHomeListen = new SpecKeyListen(this);
        mHomeListen.setOnHomeBtnPressListener(new SpecKeyListen.OnHomeBtnPressLitener() {
            @Override
            public void onHomeBtnPress() {
                Log.v("onhomepress", "按下Home按键！");
                try{
                    if (mediaPlayer != null)
                        homeLeaveTime = mediaPlayer.getCurrentPosition();
                }
                catch (Exception e){
                }

                playerHandler.removeCallbacks(progressRunnable);
                Log.v("homeLeaveTime", Integer.toString(homeLeaveTime));
                playerResponderArea.setEnabled(false);
                stop();
            }

            @Override
            public void onHomeBtnLongPress() {
                if (mediaPlayer != null)
                    homeLeaveTime = mediaPlayer.getCurrentPosition();
                playerHandler.removeCallbacks(progressRunnable);
                playerResponderArea.setEnabled(false);
                stop();
            }

            @Override
            public void onScreenOff() {
                Log.v("logs", "关闭屏幕键。");
                if (mediaPlayer != null) {
                    homeLeaveTime = mediaPlayer.getCurrentPosition();
                    stop();
                }
            }

            @Override
            public void onUserPresent() {

            }

            @Override
            public void onScreenOn() {
                try {
                    if (isOnFront) {
                        playVideo();
                    }
                } catch (Exception e) {
                    Log.v("exception","onScreenOn error");
                }

            }
        });

    }

    /**
     * Called on each progress tick. It acts only when the lesson has several lines, the buffer is
     * not complete and playback has reached the buffered position. Example: buffered to 120000 ms
     * and playing at 120500 ms passes. The first time, it queues 111. Once that countdown has set
     * isShow, the next tick that passes shows the tip and queues 222 to hide it. When oneShow is
     * false, the tip is kept hidden.
     */
    void startShowTips() {
        int position = mediaPlayer.getCurrentPosition();
        int pervent = skbProgress.getSecondaryProgress();
        if (locations != null && locations.size() > 1 && position >= pervent && !cacheComplete && pervent > 0) {
            if (oneShow) {
                if (this.rlVideoTip != null && this.isShow) {
                    this.rlVideoTip.setVisibility(View.VISIBLE);
                    if (!tipCountdownStarted) {
                        tipCountdownStarted = true;
                        this.showHandler.sendEmptyMessageDelayed(222, 1 * 1000);
                    }
                } else if (!tipCountdownStarted) {
                    tipCountdownStarted = true;
                    this.showHandler.sendEmptyMessageDelayed(111, 1000);
                }
            } else {
                if (this.rlVideoTip != null) {
                    this.rlVideoTip.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The background thread only posts message 10001. Reading and formatting the speed happen on
     * the main thread in onlyTipHandler.
     */
    public void onlyTipsCheckSpeed() {
        new Thread() {
            public void run() {
                super.run();
                try {
                    Message message = onlyTipHandler.obtainMessage();
                    message.what = 10001;
                    onlyTipHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Maps the stored line index to the line code sent in the report: index 0 is sent as "2" and
     * index 1 as "1". Other indices keep the earlier values. The other line is then measured.
     */
    private void checkNetWorkSpeed() {
        int position = SharedPrefsUtils.getValue(this, Constant.LINEPOSITION, 0);
        if (position == 0) {
            nowLine = "2";
            nowNetworkSpeed = currLineSpeed;
        }
        else if (position == 1) {
            nowLine = "1";
            nowNetworkSpeed = currLineSpeed;
        }

        JLog.e("567890:::=====nowLine======" + nowLine);
        JLog.e("567890:::=====nowNetworkSpeed======" + nowNetworkSpeed);

        checkOtherLineSpeed();

    }

    /**
     * Downloads a test file from the line not in use and times it; notUseLine gets the opposite
     * code of nowLine. If nowLine is still null, the URL stays empty.
     */
    public void checkOtherLineSpeed() {

        String url = "";
        if (nowLine != null) {

            if ("1".equals(nowLine)) {
                notUseLine = "2";
                url = "https://line-two-cdn.example/test.pdf";
            } else if ("2".equals(nowLine)) {
                notUseLine = "1";
                url = "https://line-one.example/test.pdf";
            }
        }
        HttpClientManager.getInstence().send(HttpRequest.HttpMethod.GET, url, HttpClientManager.addRequestParams(false),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        JLog.e("567890:::===other-----onStart()======" + notUseLine);
                        startTestTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                        JLog.e("567890:::===other-----onLoading()======" + current);

                        lastCurrent = current;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Bytes divided by milliseconds is about kB/s. Example: 512000 bytes in
                        // 2000 ms gives 256, which formatSpeed shows as "256.00kB/s".
                        double valueTime = System.currentTimeMillis() - startTestTime;
                        JLog.e("567890::::::other---time----:::用时：" + valueTime);
                        // lastCurrent（字节）/ 用时（毫秒）
                        double speedOther = lastCurrent / valueTime;
                        JLog.e("567890:::::other---speed----::::线路测速结果为：" + speedOther + "kb/s");

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    formatSpeed(speedOther);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        JLog.e("567890:::线路测速结果为：下载失败！" + e);
                        JLog.e("567890:::===other-----onFailure()======" + s);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // A failed download is treated as 1 kB/s, and the report is
                                    // still sent with that value.
                                    double speedOther = 1;
                                    formatSpeed(speedOther);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * 格式化网速显示
     **/
    private void formatSpeed(double speed) {
        // Input is in kB/s. Values between 0 and 1 are multiplied by 1024 and shown as B/s, values
        // of 1024 or more are divided and shown as M/s, and anything else stays kB/s. Example: 0.5
        // becomes "512.00B/s" and 2048 becomes "2.00M/s". Zero or negative input uses the kB/s
        // branch. The upload follows every call.
        DecimalFormat df = new DecimalFormat("0.00");
        if (speed < 1 && speed > 0) {
            speed = speed * 1024;
            notUseNetworkSpeed = df.format(speed) + "B/s";
        } else if (speed >= 1024) {
            speed = speed / 1024;
            notUseNetworkSpeed = df.format(speed) + "M/s";
        } else {
            notUseNetworkSpeed = df.format(speed) + "kB/s";
        }

        JLog.e("567890:::=====notUseNetworkSpeed======" + notUseNetworkSpeed);
        try {
            uploadNetworkData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After hiding the controls, the lock button and the screenshot button, it drops any queued
     * hide message so the next show starts a fresh timeout.
     */
    public void onHideController() {
        if (playerController != null) {
            playerController.setVisibility(View.GONE);
        }
        if (playerControllerLayout != null) {
            playerControllerLayout.setVisibility(View.GONE);
        }
        if (playerControllerBottomLayout != null) {
            playerControllerBottomLayout.setVisibility(View.GONE);
        }
        if (playerBack != null) {
            playerBack.setVisibility(View.GONE);
        }
        if (btnLock != null) {
            btnLock.setVisibility(View.INVISIBLE);
        }
        if (ivScreenCut != null) {
            ivScreenCut.setVisibility(View.INVISIBLE);
        }
        playerHandler.removeMessages(1);
    }

    /**
     * 上传当前网络状况
     **/

    private void uploadNetworkData() {
        // Network code: "3" when WiFi and mobile are both connected, "2" for WiFi only, "1" for
        // mobile only, and empty when neither. It is sent with the user id, local IP and both
        // lines' codes and speeds; the response is only logged.
        String networkState = "";
        if (NetworkStateManager.instance().isWifiConnected() && NetworkStateManager.instance().isMobileConnected()) {
            networkState = "3";
        } else if (NetworkStateManager.instance().isWifiConnected()) {
            networkState = "2";
        } else if (NetworkStateManager.instance().isMobileConnected()) {
            networkState = "1";
        }
        String url = CommonUrlUtils.uploadDataUrl(SharedPrefsUtils.getValue(Constant.UID, ""), networkState, NetworkStateManager.instance().getLocalIp(), nowLine, nowNetworkSpeed, notUseLine, notUseNetworkSpeed);

        JLog.e("<<<567890::<<<<<<不断的更新" + url);

        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e("567890::::::::::::::::::::::::::::::");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JLog.e("567890::" + response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * After rotation, the video is refitted to the new screen size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //这句话必须写，否则监听不到屏幕翻转
        super.onConfigurationChanged(newConfig);


        if (mediaPlayer != null) {
            try {
                onAdjustSurfaceSize(mediaPlayer);
            } catch (Exception e) {
                Log.v("logs", "ajust failed!");
                e.printStackTrace();
            }
        } else {
            Log.v("logs", "mediaplayer is null");
        }

        Log.v("logs", "onConfigurationChanged");
    }

    /**
     * Seek paths start the waiting animation; it is hidden here.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        stopWaiting();
    }


    /**
     * Back without key repeat: a rapid second press goes straight to the default handling.
     * Otherwise playback is paused, and a session with onLineStudyTime of 30 or more asks for
     * feedback ("2" leaves through backToFinish); shorter sessions leave at once. Power saves the
     * position and releases the player.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //防止多次点击返回按钮
            if (ViewUtiles.isFastDoubleClick()) {
                JLog.e("多次点击");
                return super.onKeyDown(keyCode, event);
            }

            // A null player is replaced by a new, unprepared one before isPlaying is asked.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                isPause = true;
                onVideoPause();
                btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
            }
            if (onLineStudyTime >= 30) {
                showFeedbackDialog("2");
            } else {
                backToFinish();
            }
            DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("返回", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));

            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_POWER) {
            // 表示按了power
            Log.v("back pressed", "key power pressed.");
            // 保持位置
            if (mediaPlayer != null) {
                homeLeaveTime = mediaPlayer.getCurrentPosition();
                stop();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the player, stops the Home listener and progress ticks, and clears the resume
     * position before onBackPressed closes the activity.
     */
    private void backToFinish() {
        stop();
        try {
            mHomeListen.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerHandler.removeCallbacks(progressRunnable);
        homeLeaveTime = 0;
        Log.v("back pressed", "back pressed");
        Log.e("tag", "看完一节课了");
        onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation returns to the parent activity. Exceptions are logged, and the default
        // handling then runs.
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    NavUtils.navigateUpFromSameTask(this);
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Called by the episode adapter. The current lesson's progress is reported first, even when
     * the same item is picked again. After that the menu highlight, stored index and title change,
     * the player is released, and 500 ms later message 4 plays the pick. The line button is
     * refreshed for the new lesson.
     */
    @Override
    public void playSelectPosition(int selectPosition) {
        updateCourseProgress(getSelectPosition(), STUDY_STATUS_STUDYING, onLineStudyTime);

        if(this.selectPosition == selectPosition){
            return;
        }
        playMenuRvAdapter.setCurrentPosition(selectPosition);
        playMenuRvAdapter.notifyDataSetChanged();

        this.selectPosition = selectPosition;
        this.setSelectPosition(this.selectPosition);

        tvCourseName.setText(catologues.get(this.selectPosition).getName());
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playerHandler.removeCallbacks(progressRunnable);
        playerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerHandler.sendEmptyMessage(4);
                playerHandler.removeCallbacks(delayPlayURLRunnable);
                Log.v("logs", "oncomplete");
            }
        }, 500);


        drawerLayout.closeDrawer(Gravity.END);
        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("选集_点选具体视频", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));

        setLineBtn();

    }

    /**
     * Playback needs this texture, so the first play is started here after 100 ms.
     * isSurfaceViewCreate lets onResume do the same later.
     */
    @RequiresApi(api = 16)
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

        try {
            this.surfaceTexture = surfaceTexture;
            isSurfaceViewCreate = true;
            playerHandler.postDelayed(delayPlayURLRunnable, 100);
        } catch (Exception e) {
            Log.e("mplayer", ">>>error", e);
        }
        Log.v("mplayer", ">>>surface created");

    }

    /**
     * Returning false tells TextureView not to release the texture itself, so the kept reference
     * is still usable for the next Surface built in playVideo.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;

        return false;
    }


    /**
     * Switch used by the tip's link. Choosing the stored line gives a toast and nothing else.
     * Otherwise, if more than 60 s have passed since startRecordTime, a logged-in user's
     * ChangeLine action is recorded with the old line name and the period restarts. Then the new
     * index is stored, the current position is kept in changeLineTime, the lesson URL is rewritten
     * and playback restarts.
     */
    private void changeLine(int postion) {

        int valueLinePosition = SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0);
            if (postion == valueLinePosition) {
                ToastUtils.show("当前线路无需切换");
            } else {
                endRecordTime = System.currentTimeMillis();
                if ((endRecordTime - startRecordTime) > 60 * 1000) {
                    JLog.e("大于一分钟 记录信息,当前的线路是：" + lineNames[valueLinePosition]);
                    if (Constant.isLogin()) {
                        ActionRecord.getInstance().addAction("3", "ChangeLine", "").addParam("userUID", SharedPrefsUtils.getValue(Constant.UID, 0)).addParam("lineName", lineNames[SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0)]).commit();
                    }
                    startRecordTime = System.currentTimeMillis();
                }
                SharedPrefsUtils.putValue(this, Constant.LINEPOSITION, postion);
                if (mediaPlayer != null) {
                    changeLineTime = mediaPlayer.getCurrentPosition();
                }
                beginChangePlayInfo(postion);
                onChangeURLPlay();
            }

    }
    /**
     * Drawer version of changeLine. It adds statistics for the first two lines and a toast naming
     * the new line, and it closes the drawer, which also schedules the end of the speed test.
     */
    @Override
    public void changeLineOnClick(int postion) {

        int valueLinePosition = SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0);
            if (postion == valueLinePosition) {
                ToastUtils.show("当前线路无需切换");
            } else {

                if(postion == 0){
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("线路一", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));
                }else if(postion == 1){
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("线路二", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));
                }
                endRecordTime = System.currentTimeMillis();
                if ((endRecordTime - startRecordTime) > 60 * 1000) {
                    JLog.e("大于一分钟 记录信息,当前的线路是：" + lineNames[valueLinePosition]);
                    if (Constant.isLogin()) {
                        ActionRecord.getInstance().addAction("3", "ChangeLine", "").addParam("userUID", SharedPrefsUtils.getValue(Constant.UID, 0)).addParam("lineName", lineNames[SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0)]).commit();
                    }

                    startRecordTime = System.currentTimeMillis();
                }
                SharedPrefsUtils.putValue(this, Constant.LINEPOSITION, postion);
                if (mediaPlayer != null) {
                    changeLineTime = mediaPlayer.getCurrentPosition();
                }
                ToastUtils.show("切换到" + lineNames[postion]);
                beginChangePlayInfo(postion);
                onChangeURLPlay();
                drawerLayout.closeDrawer(Gravity.END);
            }

    }

    /**
     * 点击屏幕，隐藏播放控制相关控件的方法
     */
    private void setMaskGone() {
        playerController.setVisibility(View.GONE);
        playerControllerLayout.setVisibility(View.GONE);
        playerControllerBottomLayout.setVisibility(View.GONE);
        playerBack.setVisibility(View.GONE);
    }
    /**
     * 点击屏幕，显示播放控制相关控件的方法
     */
    private void setMaskVisible() {
        playerController.setVisibility(View.VISIBLE);
        playerControllerLayout.setVisibility(View.VISIBLE);
        playerControllerBottomLayout.setVisibility(View.VISIBLE);
        playerBack.setVisibility(View.VISIBLE);
    }

    /**
     * Fills one row per location, labelled from lineNames with the text "点击切换", starts the
     * bandwidth sampler, shows the drawer with the line adapter and starts the test thread. Both
     * flags are reset first so the new thread loops and playerHandler's restart path stays off
     * while it runs.
     */
    private void showChangeLineDialog() {
        drawerViewStub.setVisibility(View.VISIBLE);

        lineItemNames = new ArrayList<>();
        lineItemSpeeds = new ArrayList<>();

        stopTestSpeed = false;
        exitThreadSpeed = false;

        devBandWidthSampler.startSampling();

        for (int i = 0; i < locations.size(); i++) {
            lineItemNames.add(i, lineNames[i]);
        }
        linePosition = SharedPrefsUtils.getValue(BaseActivityJbitPlayer.this, Constant.LINEPOSITION, 0);
        for (int i = 0; i < locations.size(); i++) {
            lineItemSpeeds.add(i, "点击切换");
        }
        lineChangeRvAdapter = new LineChangeRvAdapter(lineItemNames, lineItemSpeeds, BaseActivityJbitPlayer.this);
        rvMenu.setAdapter(lineChangeRvAdapter);
        rightDrawerLayout.setBackground(CommUtil.getDrawable(R.drawable.img_player_drawerlayout_bg));
        drawerLayout.openDrawer(Gravity.END);

        startTestSpeed();

    }


    /**
     * Clearing first means that calling this again does not duplicate rows.
     */
    private void initSpeedData() {
        if (!ListUtils.isEmpty(speedList))
            speedList.clear();
        speedList.add(new PlaySpeedEntity("1.0X"));
        speedList.add(new PlaySpeedEntity("1.25X"));
        speedList.add(new PlaySpeedEntity("1.5X"));
        speedList.add(new PlaySpeedEntity("1.75X"));
        speedList.add(new PlaySpeedEntity("2.0X"));
    }

    /**
     * Rebuilds the speed adapter around currentSpeedPosition. Only index 0 is marked here; any
     * other pick keeps the flag its last click set on the shared speedList entries.
     */
    private void showSpeedDialog() {
        if (drawerViewStub.getVisibility() == View.VISIBLE) {
            drawerViewStub.setVisibility(View.GONE);
        }
        playerSpeedAdapter = new PlayerSpeedAdapter(speedList, currentSpeedPosition);
        rvMenu.setAdapter(playerSpeedAdapter);
        rightDrawerLayout.setBackground(CommUtil.getDrawable(R.drawable.img_play_speed_bg));
        drawerLayout.openDrawer(Gravity.END);

        if (currentSpeedPosition == 0) {
            playerSpeedAdapter.getData().get(currentSpeedPosition).setSelected(true);
        }
        // A click keeps one row selected, relabels the speed button and applies the rate now. The
        // rate also goes to Constant.PLAY_SPEED, which the long-press restore reads, and the label
        // is what initChangeSpeed reads after the next prepare.
        playerSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentSpeedPosition = position;
                if (!playerSpeedAdapter.getData().get(position).isSelected()) {
                    playerSpeedAdapter.getData().get(position).setSelected(true);
                }
                for (int i = 0; i < playerSpeedAdapter.getData().size(); i++) {
                    if (i != position) {
                        playerSpeedAdapter.getData().get(i).setSelected(false);
                    }
                }
                playerSpeedAdapter.notifyDataSetChanged();
                switch (position) {
                    case 0:
                        iv_speed.setText("倍速");
                        setVideoSpeed=1.0f;
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("1.0X", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        break;
                    case 1:
                        iv_speed.setText("1.25X");
                        setVideoSpeed=1.25f;
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("1.25X", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        break;
                    case 2:
                        iv_speed.setText("1.5X");
                        setVideoSpeed=1.5f;
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("1.5X", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        break;
                    case 3:
                        iv_speed.setText("1.75X");
                        setVideoSpeed=1.75f;
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("1.75X", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        break;
                    case 4:
                        iv_speed.setText("2.0X");
                        setVideoSpeed=2.0f;
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("2.0X", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        break;
                }

                Constant.PLAY_SPEED=setVideoSpeed;
                UiUtiles.setPlayerSpeed(setVideoSpeed, mediaPlayer);
                btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
            }
        });
    }
    /**
     * Background loop: one "measuring" message, then one reading per second until stopTestSpeed
     * becomes true. On exit it sets exitThreadSpeed, which lets playerHandler start a new loop
     * after an item change if the drawer is still open.
     */
    public void startTestSpeed() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
                while (!stopTestSpeed) {
                    try {
                        Thread.sleep(1000);
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                exitThreadSpeed = true;
            }
        }.start();
    }

    /**
     * Stops the test loop and the sampler 3 s after the drawer closes, using a separate thread
     * that sleeps.
     */
    private void closeChangeLineDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    stopTestSpeed = true;
                    devBandWidthSampler.stopSampling();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    //控制视频按钮
    private void enablePlayerController(Boolean b) {
        // The lock button passes !lockFlag, so locking disables these controls and unlocking
        // enables them again.
        btnBack.setEnabled(b);
        btnPlayUrl.setEnabled(b);
        btnLrc.setEnabled(b);
        btnAnswerQuestion.setEnabled(b);
        skbProgress.setEnabled(b);
        skbProgress.setClickable(b);
        skbProgress.setSelected(b);
        skbProgress.setFocusable(b);
    }

    /**
     * Pauses and records a PauseLearn action with the course, the catalogue id at the persisted
     * index and the position in ms. A null player is skipped.
     */
    private void onVideoPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            ActionRecord.getInstance().addAction("3", "PauseLearn", "")
                    .addParam("id", getDbCourse().getId())
                    .addParam("catalogId", catologues.get(getSelectPosition()).getId())
                    .addParam("time", mediaPlayer.getCurrentPosition())
                    .commit();
        }
    }

    private void onVideoPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Releases the current player and starts playback from playInfo 50 ms later through
     * DELAY_PLAYURL. Line changes, new items and reconnects all go through here.
     */
    public void onChangeURLPlay() {
        stop();
        playerHandler.postDelayed(delayPlayURLRunnable, 50);
    }

    // 退出播放器
    public void onFinishPlayed() {
        // Sets the result code before finishing, and clears the resume position and study time so
        // nothing carries over to a later open.
        stop();
        setResult(Constant.ACTIVITY_REQUEST_CODE_VIDEO);
        homeLeaveTime = 0;
        videoDurString = "00:00";
        onLineStudyTime = 0;
        playerHandler.removeCallbacks(progressRunnable);
        finish();
    }

    /**
     * 播放视频的接口，在播放方法前设置资源文件的位置
     *
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws IOException
     */
    private void playVideo() throws IllegalArgumentException, IllegalStateException, IOException {
        // 先隐藏控制条
        onHideController();
        // stop releases the player and sets the field to null, so after a pause, a line change or
        // a new item a fresh player is built here.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }

        // Subtitles: a file already on disk is read at once; otherwise a background download runs,
        // and loadLrc shows the button when the file arrives. With no subtitle URL, the button and
        // text are hidden.
        final String finalLrcUrl;
        final String url = playInfo.playurl;
        final String lrcPath = playInfo.lrcurl;
        JLog.e("字幕地址",lrcPath);
        if (lrcPath != null && !lrcPath.equals("")) {
            finalLrcUrl = UrlUtils.getMp4CdnUrl(lrcPath);
            final String lrcPath1 = FileUtil.getLrcPath(playInfo.lrcurl);

            if (!FileUtil.lrcExist(lrcPath1)) {
                //创建子线程下载字幕
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JLog.e("字幕地址下载地址",finalLrcUrl);
                        loadLrc(finalLrcUrl);
                    }
                }).start();
            } else {
                // 显示字幕按钮
                btnLrc.setVisibility(View.VISIBLE);
                // 读取字幕文件
                lrc_map = LyricUtils.read(this, lrcPath1);
            }
        } else {// 隐藏字幕按钮
            btnLrc.setVisibility(View.GONE);
            tvLyric.setVisibility(View.GONE);
            btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_close));
        }

        // 设置监听事件
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);
        this.mediaPlayer.setOnSeekCompleteListener(this);
        // 已下载完成的课程优先播放本地文件
        String localHostPath = "";
        if (Constant.isLogin()) {
            DBDownLoadRecord dbDownLoadRecord = null;
            // A logged-in user's finished download of this lesson, matched by passport and lesson
            // location, is played only if its file still exists. Otherwise the URL in playInfo is
            // played.
            dbDownLoadRecord = new DBDownLoadRecordImpl().getDBDownLoadRecordsByLessonUrl(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), catologues.get(getSelectPosition()).getScoLocation());
            if (dbDownLoadRecord != null && dbDownLoadRecord.getDownloadstatus().equals("status_finish")) {
                if (dbDownLoadRecord.getLocalAddress() != null) {
                    File file = new File(dbDownLoadRecord.getLocalAddress());
                    if (file.exists()) {
                        localHostPath = dbDownLoadRecord.getLocalAddress();
                    }
                }
            }
        }
        localHostPath = localHostPath.equals("") ? url : localHostPath;
        // 设置资源文件的位置
        this.mediaPlayer.setDataSource(localHostPath);
        // Every new player gets a new Surface around the saved texture, and the previous Surface
        // is released first.
        if (videoSurface != null) {
            videoSurface.release();
        }
        videoSurface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(videoSurface);
        // 异步准备资源文件
        this.mediaPlayer.prepareAsync();
        // A resume position already set by pause, Home or screen-off wins. Only when it is zero or
        // less does the item's saved watch time, in seconds, become the start point. Example: "95"
        // gives 95000 ms.
        if (homeLeaveTime <= 0) {
            JLog.e("WatchTime---"+playInfo.whatchTime);
            if(!StringUtils.isEmpty(playInfo.whatchTime)){
                homeLeaveTime=Integer.parseInt(playInfo.whatchTime)*1000;
                JLog.e("时间："+homeLeaveTime);
            }
        }
        JLog.e(localHostPath);
        // The waiting animation stays until onPrepared or onSeekComplete calls stopWaiting.
        startWaiting();
    }

    /**
     * 加载字幕
     */
    private void loadLrc(String url) {
        // Downloads the subtitle file to the local path derived from playInfo.lrcurl. On success,
        // the button and text are shown and lrc_map is loaded. Both outcomes put the same
        // placeholder line in the subtitle view.
        if (url == null || url.equals("")) {
            return;
        }

        final String lrcPath = FileUtil.getLrcPath(playInfo.lrcurl);
        // 创建HttpUtils对象
        HttpUtils httpUtils = new HttpUtils();

        // 调用download方法下载文件
        httpUtils.download(url, lrcPath, true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.i("onSuccess", "download success!");
                btnLrc.setVisibility(View.VISIBLE);
                tvLyric.setVisibility(View.VISIBLE);
                btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_open));
                lrc_map = LyricUtils.read(BaseActivityJbitPlayer.this, lrcPath);
                tvLyric.setText("字幕即将开始--示例机构");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvLyric.setText("字幕即将开始--示例机构");
            }
        });
    }

    @Override
    public void onVideoSizeChanged(android.media.MediaPlayer mp, int pVideoWidth, int pVideoHeight) {
        onAdjustSurfaceSize(mp);
    }

    /**
     * Fits the video inside the screen and keeps its aspect ratio. Example on a 1920×1080 screen
     * (ratio 1.78): a 640×480 video (1.33) is narrower, so the width becomes 1080 × 1.33 = 1440
     * and the height stays 1080. A 1920×800 video (2.4) is wider, so the height becomes 1920 / 2.4
     * = 800 and the view is shifted down by (1080 − 800) / 2 = 140. Equal ratios fill the screen.
     */
    public void onAdjustSurfaceSize(android.media.MediaPlayer mp) {
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (mp != null) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
        }
        float sWH = (float) videoWidth / (float) videoHeight;
        float sW = (float) dm.widthPixels / (float) dm.heightPixels;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (sW < sWH) {
            if (dm.heightPixels > videoHeight) {
                int top = (dm.heightPixels - videoHeight) / 2;
                surfaceView.offsetTopAndBottom(top);
            }
            height = (int) (dm.widthPixels / sWH);
        } else if (sW > sWH) {
            width = (int) (dm.heightPixels * sWH);
        }

        surfaceView.getLayoutParams().width = width;
        surfaceView.getLayoutParams().height = height;
        surfaceView.setLayoutParams(surfaceView.getLayoutParams());
    }


    /**
     * 准备完毕进行监听
     */
    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        // Enables gestures, schedules hiding the controls after 5 s and starts the 250 ms progress
        // ticks. On API 23 and later the speed button is shown and its label is applied again,
        // because a new player starts at normal speed.
        onAdjustSurfaceSize(mediaPlayer);
        playerResponderArea.setEnabled(true);
        playerHandler.sendEmptyMessageDelayed(1, 5000);
        playerContainer.setOnTouchListener(BaseActivityJbitPlayer.this);
        JLog.e("onPrepared=======");
        playerHandler.postDelayed(progressRunnable, 50);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0以上的版本
            iv_speed.setVisibility(View.VISIBLE);
            initChangeSpeed(iv_speed.getText().toString().trim());
        }
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            // If the width or height is 0, the method returns here without seeking or starting.
            if (videoHeight == 0 || videoWidth == 0) {
                return;
            } else { // 开始播放
                //上次播到最后实现从头开始
                if (homeLeaveTime > 0 && mediaPlayer.getDuration() - homeLeaveTime > 3000) {
                    mediaPlayer.seekTo(homeLeaveTime);
                } else {
                    mediaPlayer.seekTo(0);
                }
                // A line switch overrides the resume seek. It is cleared so later prepares are not
                // affected.
                if(changeLineTime>0){
                    mediaPlayer.seekTo(changeLineTime);
                    changeLineTime=0;
                }
                try {
                    mHomeListen.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.start();
                stopWaiting();
                btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                int duration = mediaPlayer.getDuration();
                // Seek bar units are milliseconds, the same as getCurrentPosition and seekTo.
                skbProgress.setMax(duration);
                videoDurString = TimerFormat.formatTimer(duration);
                if (txtDuration != null) {
                    txtDuration.setText(videoDurString);
                }
            }
        } else {
            Log.v("logs", "mediaplayer is null onPrepared");
        }
    }

    /**
     * 停止视频的播放
     */
    public void stop() {
        // A null player is skipped, so this can be called repeatedly. Afterwards the field is
        // null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放完毕
     */
    @Override
    public void onCompletion(android.media.MediaPlayer pMediaPlayer) {
        //播放完成
        progressHintDialog();
    }

    /**
     * Moves the menu highlight and title to the next item if there is one, reports this lesson
     * complete and releases the player. 500 ms later it sends message 3, whose loop decides what
     * actually plays next. It also re-enables the next-item banner for the following lesson.
     */
    private void onCompletionFinish() {
        isShowVirtual = true;
        if (catologues.size() != selectPosition + 1) {
            playMenuRvAdapter.setCurrentPosition(selectPosition + 1);
            tvCourseName.setText(catologues.get(selectPosition + 1).getName());
            playMenuRvAdapter.notifyDataSetChanged();
        }
        updateCourseProgress(getSelectPosition(), STUDY_STATUS_COMPLETE, onLineStudyTime);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playerHandler.removeCallbacks(progressRunnable);
        playerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerHandler.sendEmptyMessage(3);
                playerHandler.removeCallbacks(delayPlayURLRunnable);
                Log.v("logs", "oncomplete");
            }
        }, 500);
    }

    /**
     * 播放发生错误
     */
    @Override
    public boolean onError(android.media.MediaPlayer pMediaPlayer, int paramInt1, int paramInt2) {
        // Releases the failed player and stops the progress ticks; the toast appears only in the
        // foreground. Returning false makes MediaPlayer also call onCompletion, so the completion
        // flow runs after an error.
        Log.v("logs", "mediaerror_unknown1");
        Log.v("logs", "onError" + paramInt1);
        Log.v("logs", "onError" + paramInt2);
        mediaPlayer.release();
        mediaPlayer = null;

        playerHandler.removeCallbacks(progressRunnable);
        if (isOnFront) {
            ToastUtils.show("视频播放失败");
        }

        return false;
    }

    /**
     * 播放信息回调
     */
    @Override
    public boolean onInfo(android.media.MediaPlayer pMediaPlayer, int paramInt1, int paramInt2) {
        // Only logs. Returning false leaves info events unhandled.
        Log.v("logs", "mediaerror_unknown1");
        Log.v("logs", "onInfo" + paramInt1);
        Log.v("logs", "onInfo" + paramInt2);
        return false;
    }


    /**
     * 缓冲进度更新，刷新第二进度条
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Converts the percentage into seek-bar units and only ever moves the secondary progress
        // forward, because beforeProgress keeps the highest value; progressHintDialog resets it to
        // -1 for each lesson. Example: a maximum of 600000 ms at 45 % gives 270000. cacheComplete
        // becomes true only at 100 %, when the product equals the maximum, and only once a
        // duration over 100 ms has been set.
        Log.v("onbuffer", "onBuffer: " + percent);
        cacheComplete = false;
        secondaryProgress = skbProgress.getMax() * percent / 100;
        if (secondaryProgress > beforeProgress) {
            skbProgress.setSecondaryProgress(secondaryProgress);
            beforeProgress = secondaryProgress;
        }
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
        // Removes the zoom: clears the flag, resets the matrix and gives the TextureView an
        // identity transform.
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
        // Runs when a pinch ends and chooses an end matrix from the current scale.
        if (surfaceView == null) {
            return;
        }

        Matrix endMatrix = new Matrix();
        RectF rect = new RectF(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
        // At a scale up to 1, the end matrix keeps that scale but centres the frame and drops any
        // pan. Example: at 0.5 on a 1000×600 view, the frame ends as a 500×300 image centred on
        // (500, 300).
        if (mScale > 0 && mScale <= 1.0f) {
            // 缩小到原图大小以下自动回弹至原图大小
            endMatrix.postScale(mScale, mScale, rect.right / 2.0f, rect.bottom / 2.0f);
            startTransToAnimEnd(mScaleTransMatrix, endMatrix);
        } else if (mScale > 1.0f) {
            // 放大后自动回弹至图片边缘
            RectF rt = new RectF(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
            // Maps the view's bounds through the zoom to get where the enlarged frame lies on
            // screen.
            mScaleTransMatrix.mapRect(rt);
            endMatrix.set(mScaleTransMatrix);
            // Any edge that has moved inside the view is pulled back to the view's edge. Example:
            // on a view 1000 wide, zoomed 2x with the frame's left edge at 100, dx = 0 − 100 =
            // −100. If no edge is inside, no animation runs.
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

    /**
     * Cancels any running snap animation before starting a new one from the start matrix to the
     * end matrix; each frame goes through updateMatrixToTexture. mScaleTransMatrix becomes the end
     * matrix at once, so a pinch that starts mid-animation begins from the target.
     */
    private void startTransToAnimEnd(Matrix startMatrix, Matrix endMatrix) {
        LogUtil.d("ActivityJbitPlayer", "startTransToAnimEnd \nstart=" + startMatrix + "\nend="
                + endMatrix);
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
        mScaleTransMatrix = endMatrix;
    }


    /**
     * Applies one animation frame and refreshes mScale from it.
     */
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
        // One pinch step: scale about the pinch's start point by the current span over the last
        // span, then pan by how far the focus moved since the last step. Example: spans of 200
        // then 220 give a factor of 1.1, and a focus moving from (500, 300) to (510, 295) adds a
        // pan of (10, −5). It returns false when no matrix exists yet, so onScale does not advance
        // the last span and centre.
        float spanDelta = mCurrentSpan / mLastSpan;
        if (mScaleTransMatrix != null) {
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

    /**
     * Keeps the X scale between 0.1 and 3. A step that would cross a limit is shortened to land on
     * it, and a step pushing past a limit already reached (within 0.001) is skipped. Example: at
     * 2.8, a factor of 1.2 would give 3.36, so the factor becomes 3 / 2.8 ≈ 1.07 and the scale
     * ends at 3.
     */
    private void postScale(Matrix trans, float spanDelta, float spanX, float spanY) {
        trans.getValues(mMatrixValue);
        float curScale = mMatrixValue[Matrix.MSCALE_X];
        if (!(spanDelta < 1.0f && Math.abs(curScale - mMinScale) < 0.001f)
                && !(spanDelta > 1.0f && Math.abs(curScale - mMaxScale) < 0.001f)) {
            float dstScale = curScale * spanDelta;
            // 超出缩放范围时限制在最小/最大缩放比例
            if (spanDelta < 1.0f && dstScale < mMinScale) {
                spanDelta = mMinScale / mMatrixValue[Matrix.MSCALE_X];
            } else if (spanDelta > 1.0f && dstScale > mMaxScale) {
                spanDelta = mMaxScale / mMatrixValue[Matrix.MSCALE_X];
            }
            trans.postScale(spanDelta, spanDelta, spanX, spanY);
        }
    }

    /**
     * Reads the X scale into mScale. When playback is paused, the view is invalidated so the new
     * transform is drawn on the still frame. It calls mediaPlayer.isPlaying, so the player must
     * exist.
     */
    private void onScaleMatrixUpdate(Matrix matrix) {
        matrix.getValues(mMatrixValue);
        mScale = mMatrixValue[Matrix.MSCALE_X];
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
        // Starts the loading animation and shows its frame; stopWaiting reverses both.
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
        // Passes the lesson location through the MP4 CDN URL helper, copies the subtitle URL into
        // playInfo and restarts playback.
        String url = UrlUtils.getMp4CdnUrl(scoLocation);
        playInfo.playurl = url;
        playInfo.lrcurl = item.getScoLrc();
        onChangeURLPlay();
    }

    private void displayM3u8(final int position, final String scoLocation, final CatologueItem item) {
        // Loads the m3u8 item into OnLinePlayM3u8Manger and plays it through the same fixed local
        // playlist address that beginChangePlayInfo uses.
        OnLinePlayM3u8Manger.LoadeM3u8Data(item);
        final String lrcpath = item.getScoLrc();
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
        // Starts one item. Its saved watch time goes into playInfo for playVideo and study time
        // resets. A type-2 item plays as MP4 when its location ends in ".mp4" and as m3u8
        // otherwise. Any other type only refreshes the line button.
        startTime = Calendar.getInstance().getTimeInMillis();
        CatologueItem item = catologues.get(position);
        playInfo.whatchTime = item.getWhatchTime();
        onLineStudyTime = 0;
        JLog.e("displaySpecificItemByPosition", playInfo.whatchTime);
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
        // Lists the statuses of the lesson's siblings: from the entry after its parent up to the
        // next type-1 entry, each child becomes "id:status", joined by commas. The child at
        // position gets "c" when complete and "i" otherwise, and its in-memory status is updated
        // too. Example: sibling a has "c" and b is the current lesson being completed, giving
        // "a:c,b:c".
        String lessonStatus = "";
        int length = catologues.size();
        for (int i = item.getParentPosition() + 1; i < length; i++) {
            CatologueItem child = catologues.get(i);
            if (child.getType() == 1)    // i 移位移到了下个学习节点上
                break;
            if (i != position) {
                lessonStatus = lessonStatus + child.getId() + ":" + child.getStatus() + ",";
            } else {
                if (status == STUDY_STATUS_COMPLETE) {
                    lessonStatus = lessonStatus + child.getId() + ":" + "c" + ",";
                    child.setStatus("c");
                } else {
                    lessonStatus = lessonStatus + child.getId() + ":" + "i" + ",";
                    child.setStatus("i");
                }
            }
        }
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
        // Runs only for logged-in users with a bought course. It sends the sibling status list,
        // the lesson and parent ids, the seek bar position in whole seconds (125400 becomes "125")
        // and the study time. Both callbacks write the same values to the local lesson table with
        // a success or failure flag, and a completed lesson also gets a study-status action
        // record.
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

                if (status == STUDY_STATUS_COMPLETE) {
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
                if (status == STUDY_STATUS_COMPLETE) {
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

    /**
     * 根据播放时间选择当前应该播放的歌词
     *
     * @param msec
     */
    public void SelectIndex(int msec) {
        // Counts the subtitle lines that begin before msec and takes the last of them. Example:
        // start times 0, 3000 and 7000 with msec 5000 count 2, so lrcIndex is 1. If none begin
        // before msec, index 0 is used.
        int nextIndex = 0;
        for (int i = 0; i < lrc_map.size(); i++) {
            if (lrc_map.get(i).begintime < msec) {
                nextIndex++;
            }
        }
        lrcIndex = nextIndex - 1;
        if (lrcIndex < 0) {
            lrcIndex = 0;
        }
    }


    /**
     * Gives the network manager this context before asking it. Without WiFi, the continue dialog
     * is shown unless the activity is finishing, and the false result makes callers skip playing;
     * the dialog's confirm button plays the persisted item later.
     */
    private boolean isWifiConnected() {
        NetworkStateManager m = NetworkStateManager.instance();
        m.init(this);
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
        // Confirm plays the persisted item anyway; cancel closes the player. The dialog is stored
        // in mDialog, which the feedback dialog also uses.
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
        // super.onBackPressed runs first. Then the progress report, the result code and a
        // ClosePlayer record follow, and any exception is caught and logged.
        try {
            super.onBackPressed();
            updateCourseProgress(getSelectPosition(), STUDY_STATUS_STUDYING, onLineStudyTime);
            setResult(Constant.ACTIVITY_REQUEST_CODE_VIDEO);
            ActionRecord.getInstance().addAction("3", "ClosePlayer", "").addParam("id",
                    getDbCourse().getId()).addParam("catalogId", catologues.get(getSelectPosition())
                    .getId()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 监听音量键变化，延时上报
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For the volume keys, each press cancels the pending record and schedules a new one 1 s
        // later with the volume read now. A run of quick presses therefore logs one ChangeVolume
        // action with the final level.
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

    /**
     * With true it requests transient focus on the music stream, and with false it abandons focus,
     * using no focus listener. onCreate requests focus and onStop abandons it.
     */
    private void gainStreamFocus(boolean bool) {
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (bool) {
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
        // EventBus delivers Intents here. On a connectivity change, if a connection is available,
        // playback restarts from playInfo.
        try {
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
        // Reports total time spent in the player in seconds. It also releases the player and
        // Surface and cancels all three countdowns. EventBus, the Home listener and the bandwidth
        // listener are unregistered, IS_PLAYING is cleared and any speed-test loop is stopped.
        super.onDestroy();
        DataStatistics.onEventValue("playerTime", (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000));
        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("进入播放器", String.valueOf(courseType),
                courseSeries, "整体时长：" + onLineStudyTime));

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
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
        if (instance == this) {
            instance = null;
        }
    }

    public void playPdf(int position) {
        // Stores the PDF item as current, reports it as studying, opens it in the PDF activity
        // with its title and position, and closes the player.
        setSelectPosition(position);
        updateCourseProgress(getSelectPosition(), STUDY_STATUS_STUDYING, onLineStudyTime);
        AppUtiles.openActivityPdf(catologues.get(position).getScoLocation(), catologues.get(position).getDbLesson().getTitle(), position
                , courseType, courseStruct);
        this.onBackPressed();
    }

    public void saveBitmapToSd() {
        // Saves the current TextureView frame to the fixed file that upLoadScreenShotNote sends,
        // overwriting any earlier capture. It then pauses and opens the note editor with focus and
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
     * 上传屏幕截屏
     */
    public void upLoadScreenShotNote() {
        // Uploads the note with the screenshot file. An empty note becomes the current date
        // followed by "学习笔记". On success the editor closes, the keyboard hides and playback
        // resumes; on failure the editor stays open.
        HashMap<String, String> params = new HashMap<>();
        params.put(Constant.METHOD, "addOrUpdateNote");
        String content = "";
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

    /**
     * 进度提示
     */
    private void progressHintDialog() {
        // Resets the per-lesson tip and buffer state. For a logged-in user on an m3u8 or flv item,
        // a 4 s countdown leads to onCompletionFinish. If this is also the last item of a bought
        // course, the countdown is cancelled at once, completion is reported and the virtual
        // salary is fetched instead. All other cases advance immediately.
        oneShow = true;
        beforeProgress = -1;
        if (skbProgress != null) {
            skbProgress.setSecondaryProgress(0);
        }
        CatologueItem item = catologues.get(getSelectPosition());
        if (Constant.isLogin() && (item.getScoType().equals("m3u8") || item.getScoType().equals("flv"))) {
            countDownTimer = new CountDownTimer(4000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    onCompletionFinish();
                }
            }.start();
            if (catologues.size() == selectPosition + 1 && TextUtils.equals(buyState, "1")) {//说明全部课听完，弹出评分
                updateCourseProgress(getSelectPosition(), STUDY_STATUS_COMPLETE, onLineStudyTime);
                onVideoPause();
                countDownTimer.cancel();
                String url = CommonUrlUtils.getUserVirtualSalary(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), getDbCourse().getId());
                OkHttpClientManager.getInstance().get(url, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        onFinishPlayed();
                    }

                    @Override
                    public void onResponse(Response response) {
                        // When the response code is 1, a rating dialog is shown: submitting posts
                        // the score and then closes the player, and closing the dialog leaves
                        // without posting. A body that cannot be parsed returns without closing.
                        if (!TextUtils.isEmpty(response.toString())) {
                            UserVirtualSalaryEntity entity;
                            try {
                                entity = new Gson().fromJson(response.body().string(), UserVirtualSalaryEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (entity.getCode() == 1) {
                                String state = entity.getState();
                                String isOrgClass = entity.getIsOrgClass();
                                DialogUtil.showVirtualDialog(BaseActivityJbitPlayer.this, isOrgClass, state, entity.getVirtualSalary(), new DialogUtil.OnVirtualSalaryListener() {
                                    @Override
                                    public void onEnter(Dialog dialog) {
                                        // Course type 0 sends an empty child id, and types 1 and 2
                                        // send the course id. ratingScore holds the last value
                                        // from onScore, or 0 if none came.
                                        productId = playInfo.fid;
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
                                        params.put("score", ratingScore);
                                        OkHttpClientManager.getInstance().post(saveSCoreUrl, params, new OkHttpCallBack() {
                                            @Override
                                            public void onFailure(Request request, IOException e) {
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
        // Dialog with six feedback options that cannot be cancelled by back or by touching
        // outside. Its close button resumes playback. Each option sends its number, 1 to 6,
        // through feedbackVideo, which also closes the player. strWhich names the exit path: "1"
        // comes from the back button and "2" from the back key.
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
                if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
                if (!mediaPlayer.isPlaying()) {
                    isPause = false;
                    onVideoPlay();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                }
            }
        });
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
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(contentView);
        mDialog.show();
    }

    /**
     * 反馈视频
     */
    private void feedbackVideo(String content, String strWhich) {
        // The time point is read before leaving, because both exit paths release the player. With
        // no network, the player only exits. Otherwise it exits first and the feedback is posted
        // on a background thread.
        if (mediaPlayer == null) {
            return;
        }
        int current = mediaPlayer.getCurrentPosition() / 1000;
        String timePoint;
        if (current < 0) {
            timePoint = "0";
        } else {
            timePoint = String.valueOf(mediaPlayer.getCurrentPosition() / 1000);//当前进度
        }
        final int duration = onLineStudyTime;
        //当前网络不可用的情况下
        if (!isConnect()) {
            ToastUtils.show("请检查你的网络");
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
            return;
        }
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
        // When no ids were parsed, the fallbacks are child id playInfo.position − 1 and group id
        // playInfo.prePositon. Example: "3%7" gives group 3 and child 7.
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

    /**
     * onPrepared attaches this to playerContainer; returning true consumes every touch on the
     * container.
     */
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
     * Stores the index under the course id followed by "selectPosition", so dbCourse must be
     * loaded. Course types other than 0 to 2 store nothing.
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
     * Returns -1 when nothing is stored or the type is outside 0 to 2. Callers index catologues
     * with the result, so an index must be stored first.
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

    public DBCourse getDbCourse() {
        switch (courseType) {
            case 0:
            case 1:
            case 2:
                return dbCourse;
        }
        return null;
    }

    /**************************缩放手势监听****************/
    class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener{

        /**
         * Hides the gesture overlays and applies one step. Returning false only affects the
         * detector's own scale factor, which this code does not read; steps use the spans kept in
         * fields.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if(gesture_volume_layout.getVisibility() == View.VISIBLE){
                gesture_volume_layout.setVisibility(View.GONE);
            }
            if(gesture_progress_layout.getVisibility() == View.VISIBLE){
                gesture_progress_layout.setVisibility(View.GONE);
            }
            if(gestureBrightLayout.getVisibility() == View.VISIBLE){
                gestureBrightLayout.setVisibility(View.GONE);
            }
            if(mIsScaleTouch && openScaleTouch){
                mCurrentSpan = detector.getCurrentSpan();
                centerX = detector.getFocusX();
                centerY = detector.getFocusY();
                if(processOnScale(detector)){
                    mLastCenterX = centerX;
                    mLastCenterY = centerY;
                    mLastSpan = mCurrentSpan;
                }
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Starts a pinch: marks it, hides the overlays, builds the matrix from the view on the
            // first pinch, and records the start and last focus and span. Returning true makes the
            // detector keep sending scale events.
            if(surfaceView != null){
                mIsScaleTouch = true;
                if(gesture_volume_layout.getVisibility() == View.VISIBLE){
                    gesture_volume_layout.setVisibility(View.GONE);
                }
                if(gesture_progress_layout.getVisibility() == View.VISIBLE){
                    gesture_progress_layout.setVisibility(View.GONE);
                }
                if(gestureBrightLayout.getVisibility() == View.VISIBLE){
                    gestureBrightLayout.setVisibility(View.GONE);
                }
                if(mScaleTransMatrix == null){
                    mScaleTransMatrix = new Matrix(surfaceView.getMatrix());
                    onScaleMatrixUpdate(mScaleTransMatrix);
                }
            }
            mStartCenterX = detector.getFocusX();
            mStartCenterY = detector.getFocusY();
            mStartSpan = detector.getCurrentSpan();
            mLastCenterX = mStartCenterX;
            mLastCenterY = mStartCenterY;
            mLastSpan = mStartSpan;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Snaps the zoom back into bounds and starts the player if it is paused, so a pinch
            // ends with playback running.
            if(mIsScaleTouch){
                mIsScaleTouch = false;
                doScaleEndAnim();
                if(!mediaPlayer.isPlaying()){
                    mediaPlayer.start();
                }
            }
        }
    }
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Starts at 0.5 for this listener rather than the window's current brightness, and carries
         * over between gestures.
         */
        private float mBrightness = 0.5f;
        private float mProgressVolume;
        private float totalDistanceY;

        @Override
        public boolean onDown(MotionEvent e) {
            // Touches in the top fifth return without setting firstScroll. Scrolls starting there
            // keep the mode left by the last ACTION_UP, which is 0, and only hide the controls.
            if (e.getY() < playerResponderArea.getHeight() / 5&&!mIsScaleTouch) {
                return true;
            }
            firstScroll = true;
            return false;
        }

        /**
         * 双击时的响应
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Toggles play and pause unless locked. A null player is replaced by a new, unprepared
            // one before isPlaying is asked.
            if (!lockFlag) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                if (mediaPlayer.isPlaying()) {
                    isPause= true;
                    onVideoPause();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics
                            .setPlayerParam("双击暂停", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                } else {
                    isPause = false;
                    onVideoPlay();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));

                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics
                            .setPlayerParam("双击播放", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                }
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            Log.i("TEST", "onFling:velocityX = " + velocityX + " velocityY"
                    + velocityY);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * 长按时以二倍速播放
         */
        @Override
        public void onLongPress(MotionEvent e) {
            // Unless already at 2x or locked, plays at double speed and shows a notice that a
            // Timer hides 1.5 s later by posting back to the UI thread. isLongClick is set even
            // when locked, and the next ACTION_UP restores Constant.PLAY_SPEED.
            isLongClick = true;
            if ((Constant.PLAY_SPEED != 2.0f) && (!lockFlag)) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics
                        .setPlayerParam("长按二倍速", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
            UiUtiles.setPlayerSpeed(2.0f, mediaPlayer);
                btnPlayUrl.setImageDrawable(CommUtil.getDrawable(R.drawable.pause));
                tv2SpeedToast.setVisibility(View.VISIBLE);
                Timer timer = new Timer();
                TimerTask task = new TimerTask(){
                    public void run() {
                        BaseActivityJbitPlayer.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv2SpeedToast.setVisibility(View.GONE);
                            }
                        });
                    }
                };
                timer.schedule(task, 1500);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Multi-finger moves during a pinch are ignored. totalDistanceY restarts whenever the
            // vertical direction flips, so volume and brightness follow the current direction.
            if (e1.getPointerCount() > 1 && mIsScaleTouch) {
                return false;
            }
            if ((distanceY > 0 && (totalDistanceY < 0))
                    || (distanceY < 0 && (totalDistanceY > 0))) {
                totalDistanceY = 0;
            }
            totalDistanceY += distanceY;
            JLog.e("onScroll:" + "distanceX = " + distanceX + " distanceY = "
                    + distanceY);
            float mOldX = e1.getX();
            if (lockFlag) {
                return false;
            }
            // The first scroll picks the mode from its main axis: horizontal seeks, vertical on
            // the right half changes volume, and vertical on the left half changes brightness.
            // Seeking pauses the player and stops progress ticks until ACTION_UP.
            if (firstScroll && !mIsScaleTouch) {//第一次觸摸观看进度
                mProgressVolume = currentVolume;

                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    gesture_volume_layout.setVisibility(View.INVISIBLE);
                    gesture_progress_layout.setVisibility(View.VISIBLE);
                    GESTURE_FLAG = 1;
                    if (mediaPlayer != null) {
                        playProgressChangeIsPlaying = mediaPlayer.isPlaying();
                        mediaPlayer.pause();
                    }
                    playerHandler.removeCallbacks(progressRunnable);

                } else {

                    if (mOldX > playerWidth * 2.5 / 5) {//片段调节音量
                        gesture_volume_layout.setVisibility(View.VISIBLE);
                        gesture_progress_layout.setVisibility(View.INVISIBLE);
                        gestureBrightLayout.setVisibility(View.INVISIBLE);
                        GESTURE_FLAG = 2;
                    } else if (mOldX < playerWidth * 2.5 / 5) {//片段调节亮度
                        GESTURE_FLAG = 3;
                        gesture_volume_layout.setVisibility(View.INVISIBLE);
                        gesture_progress_layout.setVisibility(View.INVISIBLE);
                        gestureBrightLayout.setVisibility(View.VISIBLE);
                    }

                }

            }

            if (GESTURE_FLAG == 1&&!mIsScaleTouch) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {//左右片段，调节观看位置

                    playerCurrentPosition = skbProgress.getProgress();
                    // distanceX is the previous x minus the current x, so a positive value is a
                    // leftward swipe and rewinds. Each event past 2 dp moves 2000 ms; rewinding
                    // stops at 2000 and forward stops at 4490000. The seek bar shows the target,
                    // kept below its maximum, and the real seek happens on ACTION_UP.
                    if (distanceX >= DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 快退

                        gesture_iv_progress.setImageDrawable(CommUtil.getDrawable(R.drawable.player_backward));
                        if (playerCurrentPosition > 2000) {
                            playerCurrentPosition = playerCurrentPosition - 2000;
                        } else {
                            playerCurrentPosition = 2000;
                        }
                        playProgressChangeFlagBoolean = true;
                    } else if (distanceX <= -DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 快进

                        gesture_iv_progress.setImageDrawable(CommUtil.getDrawable(R.drawable.player_forward));
                        if (playerCurrentPosition < 4484000) {
                            playerCurrentPosition = playerCurrentPosition + 2000;
                        } else {
                            playerCurrentPosition = 4490000;
                        }

                        playProgressChangeFlagBoolean = true;
                    }

                    if (playerCurrentPosition < skbProgress.getMax()
                            && playerCurrentPosition > 0) {

                        skbProgress.setProgress(playerCurrentPosition);
                    } else if (playerCurrentPosition <= 0) {

                        skbProgress.setProgress(0);
                    } else {
                        skbProgress.setProgress(skbProgress.getMax() - 3);
                    }
                }
                gesture_tv_progress_time.setText(TimerFormat.formatTimer(playerCurrentPosition) + "/" + videoDurString);


            } else if (GESTURE_FLAG == 2&&!mIsScaleTouch) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics
                        .setPlayerParam("滑动音量", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 上下片段
                    // Each event moves mProgressVolume by 0.2, and the whole-number volume follows
                    // once the gap exceeds 1. Example: from 5, six upward events reach 6.2, which
                    // is above 6, so the volume becomes 6. The percentage shown is mProgressVolume
                    // over maxVolume, capped at 100.
                    if (totalDistanceY >= DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 上滑时增加音量

                        if (currentVolume < maxVolume) {// 音量

                            mProgressVolume += 0.2f;
                            if (mProgressVolume - 1 > currentVolume) {
                                currentVolume++;
                            }
                        }

                        gesture_iv_player_volume.setImageDrawable(CommUtil.getDrawable(R.drawable.player_volume));// 音量

                    } else if (totalDistanceY <= -DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 下滑时降低音量


                        if (currentVolume > 0) {

                            mProgressVolume -= 0.2f;
                            if (mProgressVolume + 1 < currentVolume) {
                                currentVolume--;
                            }

                            if (currentVolume == 0) {
                                gesture_iv_player_volume.setImageDrawable(CommUtil.getDrawable(R.drawable.player_silence));// 静音
                            }

                        }
                    }

                    int volumePercent = (int) (mProgressVolume * 100 / (maxVolume));
                    volumePercent = volumePercent > 100 ? 100 : volumePercent;
                    volumePercent = Math.abs(volumePercent);
                    gesture_tv_volume_percentage.setText(volumePercent + "%");// 音量百分比

                    audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

                    // A ChangeVolume record is committed on every volume scroll event, not once
                    // per gesture.
                    ActionRecord.getInstance().addAction("3",
                            "ChangeVolume","").addParam("id", getDbCourse().getId()) //课程id
                            .addParam("catalogId", catologues.get(BaseActivityJbitPlayer.this.getSelectPosition()).getId())//章节id
                            .addParam("vol", currentVolume)//音量大小
                            .commit();
                }

            } else if (GESTURE_FLAG == 3&&!mIsScaleTouch) {//调节亮度
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics
                        .setPlayerParam("滑动亮度", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Brightness compares half the accumulated vertical distance with the 2 dp
                // threshold and moves 0.01 per event. It is kept between 0.01 and 1.0 and applied
                // to this window only.
                if (totalDistanceY / 2 >= DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 上滑,增加亮度
                    mBrightness += 0.01f;
                } else if (totalDistanceY / 2 <= -DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 下滑,减小亮度
                    mBrightness -= 0.01f;
                }
                if (mBrightness > 1.0f) {
                    mBrightness = 1.0f;
                } else if (mBrightness < 0.01f) {
                    mBrightness = 0.01f;
                }
                lp.screenBrightness = mBrightness;
                getWindow().setAttributes(lp);
                int brightnessPercent = (int) (lp.screenBrightness * 100);
                tvGestureBrightPercentage.setText(brightnessPercent + "%");

            }

            // Any scroll hides the controls, the lock button and the screenshot button.
            playerController.setVisibility(View.GONE);
            playerControllerLayout.setVisibility(View.GONE);
            playerControllerBottomLayout.setVisibility(View.GONE);
            playerBack.setVisibility(View.GONE);
            btnLock.setVisibility(View.INVISIBLE);
            ivScreenCut.setVisibility(View.INVISIBLE);

            Log.v("playerCurrentPosition", String.valueOf(playerCurrentPosition));
            firstScroll = false;
            isScroll = true;
            return false;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.i("TEST", "onSingleTapUp");

            return super.onSingleTapUp(e);
        }
    }

   class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
      /**
       * Last progress value, used by onStopTrackingTouch.
       */
      int progress;

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         this.progress = progress;
         // Shows the next-item banner in the last 20 s, compared in whole seconds, unless this is
         // the last item. Example: a maximum of 600000 gives 580, so progress of 580000 and above
         // shows it. The salary line needs a personal, unexpired account with the course bought.
         // The following item decides between the test notice and its title.
         if (isShowVirtual) {
            if (progress / 1000 >= skbProgress.getMax() / 1000 - 20 &&
                    catologues.size() != selectPosition + 1) {//剩余20S时出现显示虚拟工资
               virtualSalaryLayout.setVisibility(View.VISIBLE);
               if (!Constant.isOrg() && !Constant.isOrgExpired() && TextUtils.equals(buyState, "1")) {//面向个人并购买后才能看到虚拟工资
                  tvVirtualTips.setVisibility(View.VISIBLE);
                  StringUtils.setPartTextColor(BaseActivityJbitPlayer.this, tvVirtualTips, "付出终有回报，月薪  ",
                          "+￥10", R.color.color_FFC600, null);
               }
               if (catologues.size() != selectPosition + 1) {
                  CatologueItem catologueItem = catologues.get(selectPosition + 1);
                  if (catologueItem.getType() == 2 && catologueItem.getScoType().equals("xml")) {//如果下个章节类型为习笔题，显示“即将进入测试题”,否则显示章节名
                     StringUtils.formatString(tvNextTips, "即将进入测试题", 1, 0, 6, R.color.color_3BFF00, null);
                  } else {
                     StringUtils.formatString(tvNextTips, StringUtils.linkString("即将播放：", catologues.get(selectPosition + 1).getName()), 1, 0, 4, R.color.color_3BFF00, null);
                  }
               } else if (!TextUtils.equals(buyState, "1") && catologues.size() == selectPosition + 1) {
                  virtualSalaryLayout.setVisibility(View.GONE);
               } else {
                  tvNextTips.setVisibility(View.GONE);
               }
            } else if (virtualSalaryLayout.getVisibility() == View.VISIBLE) {
               virtualSalaryLayout.setVisibility(View.GONE);
            }
         }
         // Updates subtitles on every progress change: the text is cleared, and the selected line
         // is shown once progress is within 100 ms of its start.
         if (lrc_map != null && lrc_map.size() > 0) {//显示当前歌词
            tvLyric.setText("");
            SelectIndex(progress);
            if (progress >= lrc_map.get(lrcIndex).begintime - 100) {
               if (lrcIndex < lrc_map.size()) {
                  tvLyric.setText(lrc_map.get(lrcIndex).lrc);
               }
            }
         }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
         // Sets the same flag the seek gesture uses; TouchEvent seeks and clears it on its next
         // ACTION_UP.
         playProgressChangeFlagBoolean = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
         // Seeks to the dragged position, capped at the duration, shows the waiting animation
         // until onSeekComplete, and records the start and end positions.
         if (mediaPlayer != null) {
            int _progress = mediaPlayer.getCurrentPosition();
            if (progress < mediaPlayer.getDuration()) {
               startWaiting();
               mediaPlayer.seekTo(progress);
            } else {
               progress = mediaPlayer.getDuration();
               startWaiting();
               mediaPlayer.seekTo(progress);
            }

            DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("进度", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
            ActionRecord.getInstance().addAction("3", "DragProgress", "")
                    .addParam("id", getDbCourse().getId())
                    .addParam("catalogId", catologues.get(getSelectPosition()).getId())
                    .addParam("startTime", _progress)
                    .addParam("endTime", skbProgress.getProgress())
                    .commit();
         }
      }
   }

    /*
     * 点击监听事件
     */
    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // One listener serves all controller buttons and tells them apart by identity.
            if (v == btnPlayUrl) { // 播放/暂停
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                if (mediaPlayer.isPlaying()) {
                    DataStatistics.onEventObjectNoUserLevel("player",
                            DataStatistics.setPlayerParam("暂停按钮", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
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
                playerHandler.removeMessages(1);
                //设置六秒钟没有操作隐藏操作栏
                playerHandler.sendEmptyMessageDelayed(1, 6000);
            } else if (v == btnBack) { // back键 返回
                DataStatistics.onEventObjectNoUserLevel("player",
                        DataStatistics.setPlayerParam("返回", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                // Cancels the auto-hide, reports progress and pauses. It leaves through the
                // feedback dialog ("1") when onLineStudyTime is 30 or more, and directly
                // otherwise.
                playerHandler.removeMessages(1);
                updateCourseProgress(getSelectPosition(), STUDY_STATUS_STUDYING, onLineStudyTime);
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                if (mediaPlayer.isPlaying()) {

                    isPause = true;
                    onVideoPause();
                    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
                }
                if (onLineStudyTime >= 30) {
                    showFeedbackDialog("1");
                } else {
                    onFinishPlayed();
                }
            } else if (v == playerController) {
                // Touches on the control panels cancel the pending auto-hide.
                playerHandler.removeMessages(1);
            } else if (v == playerControllerLayout) {

                playerHandler.removeMessages(1);
            } else if (v == playerControllerBottomLayout) {
                playerHandler.removeMessages(1);
            } else if (v == btnLock) {

                // Locking hides the controls and the screenshot button, stops rotation tracking
                // and disables the line, episode and screenshot buttons. Unlocking reverses this
                // and allows full-sensor orientation.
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
                enablePlayerController(!lockFlag);
                Log.v("click", "btnlockclick");
            } else if (v == btnLrc) {
                // Toggles subtitles. An INVISIBLE view is treated as off and switched on.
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
                // Pauses and opens a question dialog. Submitted text is prefixed with the course
                // label, product id, series, episode and current time (type 2 adds the stage to
                // the series) and sent as feedback; success dismisses the dialog and resumes.
                // Cancelling with text typed asks for confirmation before discarding it.
                DataStatistics.onEventObjectNoUserLevel("player",
                        DataStatistics.setPlayerParam("答疑", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                onVideoPause();
                DialogUtil.showInputDialog(BaseActivityJbitPlayer.this, new DialogUtil.OnInputBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String result) {
                        DataStatistics.onEventObjectNoUserLevel("player",
                                DataStatistics.setPlayerParam("答疑-提问", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                        StringBuffer resultBuffer = new StringBuffer();
                        if (courseType == 2) {
                            courseSeries = StringUtils.linkString(SharedPrefsUtils.getValue("gwkName", "") + "->", SharedPrefsUtils.getValue("gwk_stage", ""));
                        }
                        resultBuffer.append("【");
                        String msg = resultBuffer.append(courseName).append(playInfo.fid).append(":")
                                .append(courseSeries).append("->").append(SharedPrefsUtils.getValue("xlkClickName", "")).append("->")
                                .append(playInfo.courseName).append(";")
                                .append(StringUtils.linkString("时间:", TimerFormat.formatTimer(mediaPlayer.getCurrentPosition()))).append("】")
                                .append(result).toString();
                        JLog.e("msg-----" + msg);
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
                        inputDialog = dialog;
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
                    // Turns the tip off for this lesson and swaps between the first two lines. Any
                    // other stored line is left as it is.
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
                // Closing the banner also keeps it off until the next lesson completes.
                if (virtualSalaryLayout.getVisibility() == View.VISIBLE) {
                    virtualSalaryLayout.setVisibility(View.GONE);
                    isShowVirtual = false;
                }
            }
        }
    }

    class TouchEvent implements View.OnTouchListener
    {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is handled here; other actions go straight to the detectors. When
            // locked, only the lock button toggles, a hide is scheduled 3 s later, and the
            // detectors are skipped, so no gesture works.
            if (event.getAction()==MotionEvent.ACTION_UP)
            {
                //锁屏状态下只切换锁屏按钮
                if (lockFlag)
                {

                    btnLock.setVisibility(btnLock.getVisibility()==View.INVISIBLE?View.VISIBLE:View.INVISIBLE);
                    playerHandler.sendEmptyMessageDelayed(1,3000);
                    return true;
                }
                GESTURE_FLAG=0;
                if (v.equals(playerResponderArea))
                {
                    // A tap toggles the controls, while the ACTION_UP that ends a scroll only
                    // clears the scroll flag.
                    if (isScroll)
                    {
                        isScroll=false;
                    }else
                    {
                        //非锁屏状态
                        playerController.setVisibility(playerController.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                        playerControllerLayout.setVisibility(playerControllerLayout.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                        playerControllerBottomLayout.setVisibility(playerControllerBottomLayout.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                        playerBack.setVisibility(playerBack.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                        btnLock.setVisibility(btnLock.getVisibility()==View.INVISIBLE?View.VISIBLE:View.INVISIBLE);
                        ivScreenCut.setVisibility(ivScreenCut.getVisibility()==View.INVISIBLE?View.VISIBLE:View.INVISIBLE);
                    }
                    if (llEditNote.getVisibility()== View.VISIBLE){
                        //笔记布局关闭
                        etNote.setText("");
                        llEditNote.setVisibility(View.GONE);
                        InputMethodUtils.closeSoftKeyboard(BaseActivityJbitPlayer.this);
                        isPause = false;
                        onVideoPlay();
                        btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                    }
                    // Restarts the 5 s auto-hide.
                    playerHandler.removeMessages(1);
                    playerHandler.sendEmptyMessageDelayed(1, 5000);
                    gesture_volume_layout.setVisibility(View.INVISIBLE);
                    gesture_progress_layout.setVisibility(View.INVISIBLE);
                    gestureBrightLayout.setVisibility(View.INVISIBLE);
                    if (isLongClick){
                        isLongClick=false;
                        //恢复设定的播放速度
                        UiUtiles.setPlayerSpeed(Constant.PLAY_SPEED,mediaPlayer);
                        if (tv2SpeedToast.getVisibility()==View.VISIBLE){
                            tv2SpeedToast.setVisibility(View.GONE);
                        }
                    }
                }
                // Commits a gesture or drag seek: seeks to the seek bar value, logs a DragProgress
                // record and resumes if playback was running before the gesture paused it.
                // Progress ticks then restart.
                if (playProgressChangeFlagBoolean)
                {
                    //确保播放器不为空
                    if (null != mediaPlayer) {
                        startWaiting();
                        seekProgress = skbProgress.getProgress();
                        int start = mediaPlayer.getCurrentPosition();
                        mediaPlayer.seekTo(skbProgress.getProgress());
                        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("滑动进度", String.valueOf(courseType), courseSeries, "整体时长："+onLineStudyTime));
                        // 记录滑动进度行为
                        ActionRecord.getInstance().addAction("3", "DragProgress", "")
                                .addParam("id", getDbCourse().getId())
                                .addParam("catalogId", catologues.get(getSelectPosition()).getId())
                                .addParam("startTime", start)
                                .addParam("endTime", skbProgress.getProgress())
                                .commit();
                        //如果之前是播放状态，执行播放
                        if (playProgressChangeIsPlaying)
                        {
                            btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                            mediaPlayer.start();
                        }
                    }
                    playerHandler.removeCallbacks(progressRunnable);
                    playerHandler.postDelayed(progressRunnable, 50);
                    playProgressChangeFlagBoolean=false;
                }
            }
            // Both detectors see every event, including this ACTION_UP. Returning true keeps the
            // rest of the gesture coming to this listener.
            mScaleGesture.onTouchEvent(event);
            mGesture.onTouchEvent(event);
            return true;
        }
    }
}
