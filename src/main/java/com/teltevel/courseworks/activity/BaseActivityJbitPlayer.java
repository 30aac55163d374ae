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

/**
 * 视频播放
 */
public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnTouchListener, ConnectionClassManager.ConnectionClassStateChangeListener, PlayMenuRvAdapter.IPlaySelectPosition, TextureView.SurfaceTextureListener, LineChangeRvAdapter.ChangeLineListener {
    IDBLessonDao dbLesson;
    private TextureView surfaceView;
    private SpecKeyListen mHomeListen = null;
    private int homeLeaveTime = 0;
    /**
     * These are the message codes for playerHandler. They must stay distinct from each other.
     */
    private final static int PROGRESS_CHANGED = 0;      //刷新进度
    private final static int HIDECONTROLER = 1;     //隐藏控制栏
    private final static int DELAY_PLAYURL = 2;     //延时播放地址
    private final static int DELAY_CALLNEXT = 3;     //延时播放下一个
    private final static int DELAY_CALLSELECTPOSITION = 4;     //延时播放选中项
    private final static int DELAY_CALLLAST = 5;     //延时播放上一个
    /**
     * These are gesture modes, compared by value. They are separate from the message codes above
     * even though the numbers overlap.
     */
    private final static int GESTURE_MODIFY_PROGRESS = 1;
    private final static int GESTURE_MODIFY_VOLUME = 2;
    private final static int GESTURE_MODIFY_BRIGHT = 3;
    private final static float STEP_PROGRESS = 2.0f;
    private final static float STEP_VOLUME = 2.0f;
    private final static int STUDY_STATUS_STUDYING = 1;
    private final static int STUDY_STATUS_COMPLETE = 2;
    private final static String TAG = "ActivityJbitPlayer";
    private ImageButton btnAnswerQuestion, btnBack, btnPlayUrl, btnLock, btnLrc;
    private ImageView img_loading;
    private View frame_waiting;
    private MediaPlayer mediaPlayer;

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
    private float mStartCenterX, mStartCenterY;
    private float mLastCenterX, mLastCenterY;
    private float centerX, centerY;
    private float mStartSpan, mLastSpan, mCurrentSpan;
    private float mScale;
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
    private int maxVolume, currentVolume;// 最大音量 ，当前音量

    private DBCourse dbCourse;

    DisplayMetrics dm = new DisplayMetrics();// 获取窗口高度

    private List<CatologueItem> catologues;
    PlayInfo playInfo;
    public List<String> locations;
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
    private int videoHeight = 1;

    private String videoDurString = "00:00";
    private long lastCurrent;
    private SeekBar skbProgress;
    private AnimationDrawable animationDrawable;
    private boolean isOnFront = false;
    public int changeLineTime = 0;//0 视为切换是线路区别于第一次播放

    public static BaseActivityJbitPlayer instance;
    public ScreenRotateUtil screenInstance;
    private CountDownTimer countDownTimer;

    /**
     * 是否加载了SurfaceView
     */
    boolean isSurfaceViewCreate = false;
    private RecyclerView rvMenu;
    private PlayMenuRvAdapter playMenuRvAdapter;
    private int selectPosition;
    private String courseSeries;//课程系列
    private String courseName;//课程名称
    private String productId;
    private String childProductId;
    private int courseType;//课程类型  普通课程||大师集合
    private int ratingScore;//课程评分
    private String buyState;//购买状态

    public String[] lineNames;
    private String nowNetworkSpeed;
    private String nowLine;


    private String notUseNetworkSpeed;
    private String notUseLine;


    private CourseStruct courseStruct;

    public DeviceBandwidthSampler devBandWidthSampler;
    public ConnectionClassManager conClassManager;
    private long startTestTime;


    private LineChangeRvAdapter lineChangeRvAdapter;
    private int linePosition;

    private ArrayList<String> lineItemNames;
    private ArrayList<String> lineItemSpeeds;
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
     * This receives speed-test results for the line at linePosition. What 0 means measuring has
     * started, and what 1 means a new sample is ready to format.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SharedPrefsUtils.getValue(BaseActivityJbitPlayer.this, Constant.LINEPOSITION, 0);
            if (msg.what == 0) {
                // Message 0 marks the current line's entry as still measuring. Every set here
                // needs lineItemSpeeds to be filled and linePosition to be inside its range.
                lineItemSpeeds.set(linePosition, "测速中");
            }
            if (msg.what == 1) {
                // Once caching is complete, the speed test is flagged to stop and this line's
                // entry shows the cache-finished label instead of a measured speed.
                if (cacheComplete) {
                    stopTestSpeed = true;
                    lineItemSpeeds.set(linePosition, "缓存完毕");
                } else {
                    // The connection class manager reports kilobits per second, so dividing by 8
                    // gives kilobytes per second. For example, 8192 kbit/s becomes 1024 kB/s,
                    // which then shows as "1.00M/s".
                    double downloadKBitsPerSecond = conClassManager.getDownloadKBitsPerSecond()/8;
                    Logger.e("downloadKBitsPerSecond222222---" + downloadKBitsPerSecond);
                    DecimalFormat df = new DecimalFormat("0.00");

                    // This converts kilobytes to megabytes per second with a divisor of 1024. A
                    // reading of 0 or below falls through to the same label that message 0 shows.
                    double Speed = downloadKBitsPerSecond / 1024;
                    Logger.e("Speed222222---" + Speed);
                    JLog.e("567890==speed==speed====speed===" + Speed);

                    if (Speed > 0) {
                        String speedString = df.format(Speed);
                        lineItemSpeeds.set(linePosition, speedString + "M/s");
                        currLineSpeed = speedString + "M/s";
                        // Below 1 MB/s, the whole-number kB/s label replaces the M/s label set
                        // just above. For example, 4000 kbit/s becomes 500 kB/s and shows as
                        // "500kB/s".
                        if (Speed < 1) {
                            int kBytesPerSecond = (int) downloadKBitsPerSecond;
                            lineItemSpeeds.set(linePosition, kBytesPerSecond + "kB/s");
                            currLineSpeed = kBytesPerSecond + "kB/s";

                            // Below 1 kB/s, the label switches to bytes. For example, 4 kbit/s is
                            // 0.5 kB/s, which shows as "512B/s". The list entry and currLineSpeed
                            // always end up with the same text.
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
            // The adapter is refreshed after every message, including what values other than 0 and
            // 1.
            lineChangeRvAdapter.notifyDataSetChanged();

        }
    };
    /**
     * This holds the latest formatted speed of the current line. It is only written once a
     * positive measurement arrives.
     */
    private String currLineSpeed = "";//当前线路速度


    private List<PlaySpeedEntity> speedList = new ArrayList<>();
    private PlayerSpeedAdapter playerSpeedAdapter;
    private float setVideoSpeed;
    public long startRecordTime;
    public long endRecordTime;
    private boolean isShow = false;
    private long mStartTime = 0;
    private boolean oneShow = true;

    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Tip flow: message 111 starts the 5 s timer, whose finish sends 333 to show the speed
            // tip. Message 222 starts timerTwo, whose finish sends 555 to hide the tip and clear
            // oneShow. Each branch drops any queued copies of its own message so it acts once.
            if (msg.what == 111) {
                if (timer != null) {
                    timer.start();
                }
                showHandler.removeMessages(111);
            } else if (msg.what == 333) {
                isShow = true;
                showHandler.removeMessages(333);
                onlyTipsCheckSpeed();
            } else if (msg.what == 222) {
                if (timerTwo != null) {
                    timerTwo.start();
                }
                showHandler.removeMessages(222);
            } else if (msg.what == 555) {
                isShow = false;
                oneShow = false;
                if (rlVideoTip != null) {
                    rlVideoTip.setVisibility(View.GONE);
                }

                showHandler.removeMessages(555);
            }
        }
    };

    /**
     * Only onFinish matters, after 5 seconds. The 1-second ticks do nothing.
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

    /**
     * This sends DELAY_PLAYURL once, then drops any other pending posts of this runnable so a
     * queued duplicate cannot trigger a second play.
     */
    Runnable delayPlayURLRunnable = new Runnable() {
        @Override
        public void run() {
            playerHandler.sendEmptyMessage(DELAY_PLAYURL);
            playerHandler.removeCallbacks(delayPlayURLRunnable);
        }
    };

    /**
     * This reposts itself every 250 ms, giving four progress refreshes per second. It keeps
     * running until it is removed from playerHandler.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            playerHandler.sendEmptyMessage(PROGRESS_CHANGED);
            playerHandler.postDelayed(this, 250);
        }
    };
}
