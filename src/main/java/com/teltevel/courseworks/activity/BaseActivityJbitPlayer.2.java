package com.teltevel.courseworks.activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.LyricObject;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.ScreenRotateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimerFormat;
import com.jiongbull.jlog.JLog;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import java.text.DecimalFormat;
import java.util.List;
import java.util.TreeMap;

/**
 * Base player screen. It plays catalogue items through a MediaPlayer, handles touch gestures for
 * volume, brightness and progress, and shows the measured line speed. Work is routed by message
 * code through playerHandler and onlyTipHandler.
 */
public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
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
        LineChangeRvAdapter.ChangeLineListener
{
    /**
     * Set in onCreate, so it always refers to the most recently created player screen.
     */
    public static BaseActivityJbitPlayer instance;

    private AnimationDrawable animationDrawable;
    private AudioManager audiomanager;
    private ImageView btnVirtualClose;
    private String buyState;
    public boolean cacheComplete;
    private List<CatologueItem> catologues;
    public ConnectionClassManager conClassManager;
    private String courseSeries;
    private CourseStruct courseStruct;
    private int courseType;
    private int currentVolume;
    public DeviceBandwidthSampler devBandWidthSampler;
    DrawerLayout drawerLayout;
    private View drawerViewStub;
    public boolean exitThreadSpeed;
    private View frame_waiting;
    private RelativeLayout gestureBrightLayout;
    private ImageView gesture_iv_player_volume;
    private ImageView gesture_iv_progress;
    private RelativeLayout gesture_progress_layout;
    private TextView gesture_tv_progress_time;
    private TextView gesture_tv_volume_percentage;
    private RelativeLayout gesture_volume_layout;
    private ImageView img_loading;
    private ImageView ivGesturePlayerBright;
    TextView ivXuanji;
    TextView iv_speed;
    private int maxVolume;
    private MediaPlayer mediaPlayer;
    private PlayMenuRvAdapter playMenuRvAdapter;
    private RelativeLayout rightDrawerLayout;
    private RecyclerView rvMenu;
    public ScreenRotateUtil screenInstance;
    private int selectPosition;
    private SeekBar skbProgress;
    public long startRecordTime;
    public boolean stopTestSpeed;
    private TextView tv2SpeedToast;
    private TextView tvGestureBrightPercentage;
    private TextView tvNextTips;
    private TextView tvVirtualTips;
    private TextView txtPlayedTime;
    private View virtualSalaryLayout;

    public int onLineStudyTime = 0;
    private String currLineSpeed = "";
    private int homeLeaveTime = 0;
    /**
     * Message codes: 0 refreshes progress, 1 hides the controller, 2 starts playback, 3 advances
     * after completion, and 4 plays the item at selectPosition.
     */
    Handler playerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        int position = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        // The UI is only touched once the player reports a positive duration.
                        // Before that, position and duration carry no meaning.
                        if (duration > 0) {
                            // Tip failures are swallowed so that they never stop the seek bar and
                            // time label from updating.
                            try {
                                startShowTips();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Positions are in milliseconds, so the seek bar's max must use the
                            // same unit.
                            skbProgress.setProgress(position);
                            txtPlayedTime.setText(TimerFormat.formatTimer(position));
                        }
                    }
                }
            } else if (msg.what == 2) {
                // A failed start is only logged. The screen stays open and no retry happens.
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
                    stopTestSpeed = false;
                    cacheComplete = false;
                    startTestSpeed();
                }
                homeLeaveTime = 0;
                int size = catologues.size();
                // Searches forward from the item after the current one. Items of any other kind
                // are skipped. PDFs are opened but the search keeps going. Running off the end
                // finishes playback.
                for (int i = getSelectPosition() + 1; i < size; i++) {
                    CatologueItem item = catologues.get(i);
                    selectPosition = i;
                    // For course type 0, an item of type 2 needs buyState "1". Otherwise the
                    // player closes with that item selected. buyState must be non-null whenever
                    // this condition is reached.
                    if (courseType == 0 && item.getType() == 2 && !buyState.equals("1")) { //判断这节课是否购买
                        setSelectPosition(i);
                        onBackPressed();
                        return;
                    }
                    // m3u8 items are played whatever their type. flv and xml items below must be
                    // of type 2.
                    if (item.getScoType().equals("m3u8")) {
                        ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                                .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                                .addParam("toCatalogId", catologues.get(i).getId()).commit();
                        setSelectPosition(i);
                        // Without Wi-Fi the selection still moves, but nothing starts playing.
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
                    if (item.getType() == 2 && item.getScoType().equals("xml")) {
                        // The study time is reset before saving progress, so an exam item is
                        // recorded with zero time. The exam then opens and the player closes.
                        onLineStudyTime = 0;
                        ActionRecord.getInstance().addAction("3", "JumpLearn", "").addParam("id", getDbCourse().getId())
                                .addParam("fromCatalogId", catologues.get(getSelectPosition()).getId())
                                .addParam("toCatalogId", catologues.get(i).getId()).commit();
                        setSelectPosition(i);
                        updateCourseProgress(getSelectPosition(), 1, onLineStudyTime);
                        AppUtiles.openActivityExam(item.getScoLocation(), courseType, courseStruct);
                        onBackPressed();
                        return;
                    }

                    if (item.getScoType().equals("pdf")) {
                        playPdf(i);
                    }
                }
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
                // Throws if selectPosition is outside the catalogue.
                CatologueItem item = catologues.get(selectPosition);
                if (courseType == 0 && item.getType() == 2 && !buyState.equals("1")) { //判断这节课是否购买
                    setSelectPosition(selectPosition);
                    // Unlike the auto-advance path, this one reports a not-bought result to the
                    // caller before closing.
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
                    updateCourseProgress(getSelectPosition(), 1, onLineStudyTime);
                    AppUtiles.openActivityExam(item.getScoLocation(), courseType, courseStruct);
                    onBackPressed();
                    return;
                }
                if (item.getScoType().equals("pdf")) {
                    playPdf(selectPosition);
                }
                // Reached by PDFs and by item kinds with no branch above.
                onFinishPlayed();
                JLog.e("JbitPlayerActivity.onCompletion", "视频播放完毕");
            }
        }
    };

    public Handler onlyTipHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Converts the sampled bandwidth from kbit/s to kB/s (divide by 8) and then to MB/s
            // (divide by 1024). For example, 8192 kbit/s gives 1024 kB/s, shown as "1.00M/s".
            if(msg.what == 10001){
                double downloadKBitsPerSecond = conClassManager.getDownloadKBitsPerSecond();
                double downloadKBytesPerSecond = downloadKBitsPerSecond/8;
                double speed = downloadKBytesPerSecond;
                Logger.e("downloadKBitsPerSecond111111---"+speed);
                // Two decimal places, so 1.5 is shown as "1.50".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                double speedKB = speed;
                speed = speed/1024;
                Logger.e("Speed111111---"+speed);
                JLog.e("567890==speed==speed====speed==="+speed);
                // A zero, negative or NaN reading falls through to the fixed "1kB/s" text.
                if(speed > 0.0) {
                    String speedStr = decimalFormat.format(speed);
                    currLineSpeed = speedStr + "M/s";

                    // Below 1 MB/s the whole-number kB/s value is shown instead. For example, 4000
                    // kbit/s gives 500 kB/s, shown as "500kB/s".
                    if(speed < 1.0){
                        currLineSpeed = (int) speedKB +"kB/s";
                        if(speedKB < 1.0){
                            currLineSpeed = (int) speedKB *1024 +"kB/s";
                        }
                    }
                    JLog.e("567890==currLineSpeed==+++++++++++++++++++++++++++++==currLineSpeed==="+currLineSpeed);
                }else{
                    currLineSpeed = "1kB/s";
                }
                // Runs on every sample, including the fallback, so the check always sees the
                // latest currLineSpeed.
                checkNetWorkSpeed();
            }
        }
    };

    private int currentSpeedPosition = 0;
    private Boolean lockFlag = false;
    private Boolean playProgressChangeFlagBoolean = false;
    private boolean playProgressChangeIsPlaying = false;
    int seekProgress = 0;
    int beforeProgress = -1;
    GestureDetector mGesture = null;
    ScaleGestureDetector mScaleGesture = null;
    private boolean firstScroll = false;
    private boolean isScroll = false;
    private int GESTURE_FLAG = 0;
    /**
     * These values are fixed here and in the constructor, and no code in this class changes them.
     */
    private int playerCurrentPosition = 200000;
    private final int playerDuration;
    private boolean openScaleTouch;
    private float[] mMatrixValue;
    private float mMinScale;
    private float mMaxScale;
    int lrcIndex;
    TreeMap<Integer, LyricObject> lrc_map;//歌词Map集合
    private final Handler volumeHandler;
    Runnable volumeChangeRunnable;

    public BaseActivityJbitPlayer() {
        playerDuration = 4500000;
        openScaleTouch = true;
        // Holds the nine values of a 3x3 android.graphics.Matrix.
        mMatrixValue = new float[9];
        // The scale range is 0.1 to 3.0.
        mMinScale = 0.1F;
        mMaxScale = 3.0F;
        lrcIndex = 0;
        lrc_map = new TreeMap<>();
        volumeHandler = new Handler();
        volumeChangeRunnable = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenInstance = ScreenRotateUtil.getInstance(this);
        initHomeListen();
        EventBus.getDefault().register(this);
        // The static instance and the EventBus registration are set before super.onCreate.
        instance = this;
        super.onCreate(bundle);
        // conClassManager must be set before onlyTipHandler gets message 10001, because that
        // handler reads it without a null check.
        conClassManager = ConnectionClassManager.getInstance();
        devBandWidthSampler = DeviceBandwidthSampler.getInstance();
        conClassManager.register(this);
        gainStreamFocus(true);
        init();
        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("进入播放器", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mGesture = new GestureDetector(this, new GestureListener());
        mScaleGesture = new ScaleGestureDetector(this, new ScaleGestureListener());
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // initDrawerLayout must run before initPageView. The episode button's click handler uses
        // rvMenu and rightDrawerLayout, which initDrawerLayout is expected to fill in.
        initDrawerLayout();
        initPageView();
        // Depends on initPageView having set img_loading to the video_loading drawable. The cast
        // fails if that drawable is not an AnimationDrawable.
        animationDrawable = (AnimationDrawable) img_loading.getDrawable();
        // Marks playback as active in shared preferences.
        SharedPrefsUtils.putValue(this, Constant.IS_PLAYING, true);
        // The start time for this session.
        startRecordTime = System.currentTimeMillis();
        initSpeedData();
    }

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
        // The layout may leave out the episode and speed buttons, so each one is wired only if it
        // is found.
        if (ivXuanji != null) {
            ivXuanji.setVisibility(View.VISIBLE);
            ivXuanji.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("选集", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                    setMaskGone();
                    // Hides the drawer stub before the episode list opens in the end-side drawer.
                    if (drawerViewStub.getVisibility() == View.VISIBLE) {
                        drawerViewStub.setVisibility(View.GONE);
                    }
                    // The adapter is set on every open because the same RecyclerView also serves
                    // the line-change list.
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

        final ImageView ivGestures = (ImageView) findViewById(R.id.iv_gestures);
        // The gesture hint shows until the user taps it once. After that the stored "gestures"
        // flag keeps it hidden.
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
        // img_loading is assigned last, but onCreate reads it only after this method returns.
        img_loading = (ImageView) findViewById(R.id.img_loading);
        img_loading.setImageDrawable(CommUtil.getDrawable(R.drawable.video_loading));
    }

}
