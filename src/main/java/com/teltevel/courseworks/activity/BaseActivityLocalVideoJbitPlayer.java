/*
 * Plays one video, described by the PlayInfo in the launching intent, on a SurfaceView through
 * MediaPlayer in landscape, with a speed drawer, a lyric line, a screen lock and touch gestures
 * for seeking, volume and brightness. The path runs from init, which builds the layout and
 * listeners, to surfaceCreated, which posts a delayed message. playerHandler then calls playVideo,
 * which sets the source and prepares asynchronously, and onPrepared sizes the surface, seeks to
 * the saved position, starts playback and begins a 250 ms progress loop. playerHandler is the one
 * message loop shared by progress updates, auto-hiding of controls and the finish after
 * completion. homeLeaveTime carries the resume position across pauses, Home presses and
 * screen-off, each of which releases the player through stop() so that playVideo can build a new
 * one.
 */
package com.teltevel.courseworks.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.dao.IDBLessonDao;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.entity.LyricObject;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.play.JbitPlayLogic;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LocalVideoSpecKeyListen;
import com.teltevel.courseworks.utils.LyricUtils;
import com.teltevel.courseworks.utils.ScreenRotateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimerFormat;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

/**
 *
 * 自定义播放器
 *
 */
@Router("ActivityLocalVideoJbitPlayer") public class BaseActivityLocalVideoJbitPlayer extends BaseActivity
    implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback, View.OnTouchListener {

  private static final String TAG = "ActivityLocalVideoJbitPlayer";
  /**
   * Label that opens the speed drawer and shows the chosen speed; onPrepared reads its text back
   * to reapply the speed to a new player.
   */
  TextView iv_speed;
  private View playerBack;
  private View playerContainer;
  private View playerController;
  private View playerControllerLayout;

  private View playerControllerBottomLayout;

  /**
   * Full-size view that receives the touches handled by TouchEvent. Android skips its touch
   * listener while it is disabled, so gestures are off until onPrepared and while the loading
   * overlay is shown.
   */
  private View playerResponderArea;

  private TextView tvCourseName;
  private TextView txtDuration;
  private TextView txtPlayedTime;
  private ImageButton btnBack;
  private ImageButton btnLrc;
  private ImageButton btnPlayUrl;
  private ImageButton btnLock;
  private SeekBar skbProgress;
  private View frame_waiting;
  private ImageView img_loading;
  private TextView tvLyric;

  /**
   * Shown only while a long press temporarily forces 2x speed.
   */
  private TextView tv2SpeedToast;

  /**
   * The five speed options in the drawer; changeSpeed colours the chosen one and leaves the rest
   * white.
   */
  private TextView tvSpeed1;
  private TextView tvSpeed125;
  private TextView tvSpeed15;
  private TextView tvSpeed175;
  private TextView tvSpeed2;

  // 手势改变进度
  private static final int GESTURE_MODIFY_PROGRESS = 1;
  // 手势改变声音
  private static final int GESTURE_MODIFY_VOLUME = 2;
  // 手势改变亮度
  private static final int GESTURE_MODIFY_BRIGHT = 3;
  /**
   * Minimum horizontal scroll per event, in dp and converted to pixels, before a 2000 ms seek step
   * is applied.
   */
  private static final float STEP_PROGRESS = 2.0f;
  // 当前的手势
  private int GESTURE_FLAG = 0;
  private RelativeLayout gesture_volume_layout;
  private RelativeLayout gesture_progress_layout;
  private RelativeLayout gestureBrightLayout;

  private TextView geture_tv_progress_time;
  private TextView geture_tv_volume_percentage;
  private ImageView gesture_iv_progress;
  private ImageView gesture_iv_player_volume;
  private ImageView ivGesturePlayerBright;
  private TextView tvGetureBrightPercentage;

  private static final int STUDY_STATUS_STUDING = 1;
  private static final int STUDY_STATUS_COMPLETE = 2;
  /**
   * Sent as a string with the progress in updateCourseProgessAndWatchTime.
   */
  public int onLineStudyTime = 0;//在线时长

  /**
   * Threshold in dp for the accumulated vertical scroll before volume changes; brightness compares
   * half the accumulated distance to the same threshold.
   */
  private static final float STEP_VOLUME = 2.0f;

  private AudioManager audiomanager;
  /**
   * Read from STREAM_MUSIC in onCreate; currentVolume is read again on each volume scroll event.
   */
  private int maxVolume, currentVolume;
  public boolean isPause = false;
  /**
   * Started in onResume and on unlock, stopped in onPause and on lock.
   */
  public ScreenRotateUtil screenInstance;
  /**
   * Static reference set in onCreate and handed to screenInstance.start.
   */
  public static BaseActivityLocalVideoJbitPlayer instance = null;

  DrawerLayout drawerLayout;
  private ActionBarDrawerToggle actionBarDrawerToggle;

  /**
   * A new DAO and a new JbitPlayLogic are created on every init, including each onNewIntent.
   */
  IDBLessonDao dbLesson;

  JbitPlayLogic jbitPlayLogic;

  /**
   * Filled once after the first layout of playerResponderArea and 0 before it; playerWidth splits
   * the volume side from the brightness side.
   */
  private int playerWidth;
  private int playerHeight;

  /**
   * Reused buffer, refilled from the default display before each size calculation.
   */
  DisplayMetrics dm = new DisplayMetrics();

  private final long startTime = -1;

  private int videoWidth;
  /**
   * Starts at 1 so the float ratio in onAjustSurfaceSize stays finite when it runs with a null
   * player before any size is known.
   */
  private int videoHeight = 1;

  /**
   * Formatted total duration, shown after the slash in the seek gesture overlay and reset to
   * "00:00" on finish.
   */
  private String videoDurString = "00:00";

  /**
   * Taken from the video_loading drawable, so that resource has to be an animation list for the
   * cast in init.
   */
  private AnimationDrawable animationDrawable;
  /**
   * Built lazily in playVideo; every release path sets it back to null so the next playVideo
   * builds a new player.
   */
  private MediaPlayer mediaPlayer;

  private SurfaceView surfaceView;

  private SurfaceHolder surfaceHolder;

  /**
   * True between onResume and onPause; the error toast is shown only while it is true.
   */
  private boolean isOnFront = false;


  /**
   * Set by onCompletion and selects status "c" instead of "i" when progress is saved.
   */
  private boolean isPlayComplete = false;

  private LocalVideoSpecKeyListen mHomeListen = null;
  /**
   * Resume position in ms, captured on pause, Home, screen-off and power key and cleared on back,
   * finish and completion. When playInfo.whatchTime is not empty, playVideo replaces it with that
   * value times 1000, and onPrepared seeks to it when it is above 0.
   */
  private int homeLeaveTime = 0;


  /**
   * Message codes for playerHandler; PROGRESS_CHANGED (0) is declared below.
   */
  private static final int DELAY_PLAYURL = 2;
  private static final int HIDECONTROLER = 1;
  private static final int DELAY_CALLNEXT = 3;

  /**
   * Posted by surfaceCreated 100 ms later so that playVideo runs from the handler; it also removes
   * any other pending copy of itself.
   */
  Runnable delayPlayURLRunnable = new Runnable() {
    @Override public void run() {
      playerHandler.sendEmptyMessage(DELAY_PLAYURL);
      playerHandler.removeCallbacks(delayPlayURLRunnable);
    }
  };

  /**
   * Reposts itself every 250 ms, so the loop runs until removeCallbacks. It is posted 50 ms after
   * prepare and after a gesture seek, and removed on Home, completion, error, finish, back and
   * during a seek gesture.
   */
  Runnable progressRunnable = new Runnable() {
    @Override public void run() {
      playerHandler.sendEmptyMessage(PROGRESS_CHANGED);
      playerHandler.postDelayed(this, 250);
    }
  };

  private static final int PROGRESS_CHANGED = 0;

  /**
   * Built as the activity is constructed, so its messages run on that thread's looper, the main
   * thread.
   */
  Handler playerHandler = new Handler() {
    @Override public void handleMessage(Message msg) {

      if (msg.what == PROGRESS_CHANGED) {
        // Returns while paused or released, so the bar holds still while paused and while a seek
        // gesture has paused the player.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
          return;
        }
        int currentPosition = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();

        // No update until the player reports a positive duration.
        if (total > 0) {
          skbProgress.setProgress(currentPosition);
          txtPlayedTime.setText(TimerFormat.formatTimer(currentPosition));
        }
      } else if (msg.what == DELAY_PLAYURL) {

        // A failure while starting playback is only logged.
        try {
          playVideo();
        } catch (Exception e) {
          JLog.e("playerror");
          e.printStackTrace();
        }
      } else if (msg.what == HIDECONTROLER) {
        onHideController();
      } else if (msg.what == DELAY_CALLNEXT) {
        // Clears the resume position, then releases the player and closes the screen.
        homeLeaveTime = 0;
        onFinishPlayed();
        JLog.e("视频播放完毕");
      }
    }
  };

  /**
   * Hides every controller part and cancels any pending hide. The lock button becomes INVISIBLE
   * rather than GONE, which is the state the touch handler toggles it from.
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
    playerHandler.removeMessages(HIDECONTROLER);
  }

  /**
   * While true, gestures, the long-press speed-up and double tap are ignored and the controller
   * buttons are disabled; a tap only toggles the lock button.
   */
  private Boolean lockFlag = false;

  /**
   * Marks a pending seek, set when the seek bar drag starts or a seek gesture step is taken; the
   * next ACTION_UP on the responder area acts on it and clears it.
   */
  private Boolean playProgressChangeFlagBoolean = false;

  /**
   * Whether playback was running when a horizontal gesture paused it, so the seek on ACTION_UP can
   * resume it.
   */
  private boolean playProgressChangeIsPlaying = false;

  /**
   * instance and screenInstance are set before super.onCreate. init runs before the gesture
   * detector exists, which works because touches stay disabled until onPrepared.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    //屏幕常亮
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    screenInstance = ScreenRotateUtil.getInstance(this);
    instance = this;
    super.onCreate(savedInstanceState);
    gainStreamFocus(true);
    init();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    mGesture = new GestureDetector(this, new GestureListener());
    audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Replaces the stored intent before init, because init reads playInfo from getIntent() and calls
   * setContentView again, rebinding every view and listener.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    init();
  }

  PlayInfo playInfo;

  /**
   * The intent has to carry a PlayInfo under "playInfo", because its fields are read with no null
   * check. A new DAO and play logic are built, the layout is inflated and every view is bound and
   * wired. Registering the surface callback at the end is what leads to playback.
   */
  public void init() {
    Intent iin = getIntent();
    dbLesson = new DBLessonImpl();
    jbitPlayLogic = new JbitPlayLogic();
    playInfo = (PlayInfo) iin.getSerializableExtra("playInfo");

    setContentView(R.layout.activity_local_jbit_player);

    gestureBrightLayout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
    ivGesturePlayerBright = (ImageView) findViewById(R.id.gesture_iv_player_bright);
    tvGetureBrightPercentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);

    // 滑动区域的view
    playerResponderArea = findViewById(R.id.playerResponderArea);
    // One-shot listener that removes itself on the first callback, so the size is read once, after
    // layout gives the view real dimensions.
    playerResponderArea.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            playerResponderArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            playerWidth = playerResponderArea.getWidth();
            playerHeight = playerResponderArea.getHeight();
          }
        });
    tvLyric = (TextView) findViewById(R.id.tv_lyric);
    tvCourseName = (TextView) findViewById(R.id.tv_course_name);
    if (!StringUtils.isEmpty(playInfo.courseName)) {
      tvCourseName.setText(playInfo.courseName);
    }
    surfaceView = (SurfaceView) findViewById(R.id.surface);
    btnPlayUrl = (ImageButton) findViewById(R.id.btnPlayUrl);
    btnPlayUrl.setOnClickListener(new ClickEvent());
    btnBack = (ImageButton) findViewById(R.id.btnBack);
    ExtendViewTouchSizeUtils.into(btnBack);
    btnBack.setOnClickListener(new ClickEvent());
    btnLrc = (ImageButton) findViewById(R.id.btnLrc);
    btnLrc.setOnClickListener(new ClickEvent());
    btnLock = (ImageButton) findViewById(R.id.btnLock);
    btnLock.setOnClickListener(new ClickEvent());

    //倍速设置
    tvSpeed1 = (TextView) findViewById(R.id.tv_speed_1x);
    tvSpeed125 = (TextView) findViewById(R.id.tv_speed_1_25x);
    tvSpeed15 = (TextView) findViewById(R.id.tv_speed_1_5x);
    tvSpeed175 = (TextView) findViewById(R.id.tv_speed_1_75x);
    tvSpeed2 = (TextView) findViewById(R.id.tv_speed_2x);
    tv2SpeedToast = (TextView) findViewById(R.id.player_2speed_toast);
    iv_speed = (TextView) findViewById(R.id.iv_speed);
    if (iv_speed != null) {
      iv_speed.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          drawerLayout.openDrawer(Gravity.END);
        }
      });
    }
    tvSpeed1.setOnClickListener(new ClickEvent());
    tvSpeed125.setOnClickListener(new ClickEvent());
    tvSpeed15.setOnClickListener(new ClickEvent());
    tvSpeed175.setOnClickListener(new ClickEvent());
    tvSpeed2.setOnClickListener(new ClickEvent());
    playerContainer = findViewById(R.id.playerContainer);
    playerController = findViewById(R.id.playercontroller);
    playerController.setOnClickListener(new ClickEvent());
    playerControllerLayout = findViewById(R.id.player_controller_layout);
    playerControllerLayout.setOnClickListener(new ClickEvent());
    playerControllerBottomLayout = findViewById(R.id.player_controller_bottom_layout);
    playerControllerBottomLayout.setOnClickListener(new ClickEvent());
    playerResponderArea = findViewById(R.id.playerResponderArea);
    playerBack = findViewById(R.id.playerBack);
    skbProgress = (SeekBar) findViewById(R.id.skbProgress);
    skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
    // Touches are disabled here and enabled by onPrepared.
    playerResponderArea.setOnTouchListener(new TouchEvent());
    playerResponderArea.setEnabled(false);

    txtPlayedTime = (TextView) findViewById(R.id.txtPlayedTime);
    txtDuration = (TextView) findViewById(R.id.txtDuration);
    gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
    gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
    geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
    geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
    gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
    gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);

    frame_waiting = findViewById(R.id.frame_waiting);
    img_loading = (ImageView) findViewById(R.id.img_loading);
    img_loading.setImageResource(R.drawable.video_loading);
    animationDrawable = (AnimationDrawable) img_loading.getDrawable();

    // Registering the activity as the surface callback leads, through surfaceCreated, to
    // playVideo.
    if (surfaceView != null) {
      surfaceHolder = surfaceView.getHolder();
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      JLog.e("surfaceHolder", ">>>create ok.");
    } else {
      JLog.e("surfaceView null!");
    }
    initDrawerLayout();
  }

  /**
   * Player倍速视频设置色值。
   * Player速度切换目前是放在了换完颜色后面。
   * 比如：setSpeedColor→changeSpeed。
   */

  private void setSpeedColor() {
    // Resets all five options to white so that only the one changeSpeed picks is highlighted
    // afterwards.
    tvSpeed1.setTextColor(CommUtil.getColor(R.color.white));
    tvSpeed125.setTextColor(CommUtil.getColor(R.color.white));
    tvSpeed15.setTextColor(CommUtil.getColor(R.color.white));
    tvSpeed175.setTextColor(CommUtil.getColor(R.color.white));
    tvSpeed2.setTextColor(CommUtil.getColor(R.color.white));
  }

  /**
   * Maps a label to a speed, for example "1.5X" to 1.5f, highlights that option and updates the
   * drawer label, which shows "倍速" for 1.0X. It stores the speed in Constant.PLAY_SPEED, the value
   * restored when a long press ends, and applies it to the current player. An unknown label
   * highlights 1x and applies 1.0 but leaves the label text as it was.
   */
  private void changeSpeed(String type) {
    float speed = 1.0f;
    setSpeedColor();
    switch (type) {
      case "1.0X":
        tvSpeed1.setTextColor(CommUtil.getColor(R.color.color_B4FF00));
        speed = 1.0f;
        iv_speed.setText("倍速");
        break;
      case "1.25X":
        tvSpeed125.setTextColor(CommUtil.getColor(R.color.color_B4FF00));
        speed = 1.25f;
        iv_speed.setText("1.25X");
        break;
      case "1.5X":
        tvSpeed15.setTextColor(CommUtil.getColor(R.color.color_B4FF00));
        speed = 1.5f;
        iv_speed.setText("1.5X");
        break;
      case "1.75X":
        tvSpeed175.setTextColor(CommUtil.getColor(R.color.color_B4FF00));
        speed = 1.75f;
        iv_speed.setText("1.75X");
        break;
      case "2.0X":
        tvSpeed2.setTextColor(CommUtil.getColor(R.color.color_B4FF00));
        speed = 2.0f;
        iv_speed.setText("2.0X");
        break;
      default:
        tvSpeed1.setTextColor(CommUtil.getColor(R.color.color_B4FF00));
        break;
    }
    Constant.PLAY_SPEED = speed;
    UiUtiles.setPlayerSpeed(speed, mediaPlayer);
    btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
  }

  /**
   * Reapplies a speed to a newly prepared player from the label text, without changing colours.
   * For example "1.25X" gives 1.25, and the 1x label "倍速" matches no case, so it falls to the
   * default of 1.0.
   */
  private void initChangeSpeed(String type) {
    float speed;
    switch (type) {
      case "1.0X":
        speed = 1.0f;
        UiUtiles.setPlayerSpeed(speed, mediaPlayer);
        break;
      case "1.25X":
        speed = 1.25f;
        UiUtiles.setPlayerSpeed(speed, mediaPlayer);
        break;
      case "1.5X":
        speed = 1.5f;
        UiUtiles.setPlayerSpeed(speed, mediaPlayer);
        break;
      case "1.75X":
        speed = 1.75f;
        UiUtiles.setPlayerSpeed(speed, mediaPlayer);
        break;
      case "2.0X":
        speed = 2.0f;
        UiUtiles.setPlayerSpeed(speed, mediaPlayer);
        break;
      default:
        speed = 1.0f;
        UiUtiles.setPlayerSpeed(speed, mediaPlayer);
        break;
    }
    Constant.PLAY_SPEED = speed;
  }

  /**
   * LOCK_MODE_LOCKED_CLOSED stops the drawer from opening by swipe, so it opens only through the
   * openDrawer call on the iv_speed label.
   */
  private void initDrawerLayout() {
    drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
    drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

      }

      @Override public void onDrawerOpened(@NonNull View drawerView) {

      }

      @Override public void onDrawerClosed(@NonNull View drawerView) {

      }

      @Override public void onDrawerStateChanged(int newState) {

      }
    });
    // 同步drawer的状态.
    actionBarDrawerToggle =
        new ActionBarDrawerToggle(this, drawerLayout, R.string.block_canary_delete, R.string.block_canary_delete);
    drawerLayout.setDrawerListener(actionBarDrawerToggle);
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  /**
   * Marks the player as the foreground activity in shared preferences and registers a new
   * home/screen listener on every resume; initHomeListen stops the previous one first.
   */
  @Override protected void onResume() {
    SharedPrefsUtils.putValue(Constant.ISPLAYACTIVITY, true);
    initHomeListen();
    isOnFront = true;
    screenInstance.start(instance);
    super.onResume();
  }

  /**
   * Saves the position and releases the player. A later surfaceCreated or screen-on callback
   * builds a new player through playVideo, and onPrepared seeks back to homeLeaveTime.
   */
  @Override protected void onPause() {

    JLog.e("onpause has been invoked!");
    screenInstance.stop();
    SharedPrefsUtils.putValue(Constant.ISPLAYACTIVITY, false);
    JLog.e(SharedPrefsUtils.getValue(Constant.ISPLAYACTIVITY, false) + "");
    if (mediaPlayer != null) {
      homeLeaveTime = mediaPlayer.getCurrentPosition();
      stop();
    }
    isOnFront = false;
    super.onPause();
  }

  /**
   * Stops the listener started in initHomeListen.
   */
  @Override protected void onDestroy() {
    if (mHomeListen != null) {
      mHomeListen.stop();
    }
    super.onDestroy();
  }

  /**
   * A Home press, a Home long press or screen-off saves the position and releases the player;
   * screen-off leaves the progress loop and touch state as they are. Screen-on and user-present
   * both call playVideo.
   */
  private void initHomeListen() {
    if (mHomeListen != null) {
      mHomeListen.stop();
    }
    mHomeListen = new LocalVideoSpecKeyListen(this);
    mHomeListen.setOnHomeBtnPressListener(new LocalVideoSpecKeyListen.OnHomeBtnPressLitener() {
      @Override public void onHomeBtnLongPress() {
        if (BaseActivityLocalVideoJbitPlayer.this.mediaPlayer != null) {
          BaseActivityLocalVideoJbitPlayer.this.homeLeaveTime =
              BaseActivityLocalVideoJbitPlayer.this.mediaPlayer.getCurrentPosition();
        }
        BaseActivityLocalVideoJbitPlayer.this.playerHandler.removeCallbacks(progressRunnable);
        BaseActivityLocalVideoJbitPlayer.this.playerResponderArea.setEnabled(false);
        BaseActivityLocalVideoJbitPlayer.this.stop();
      }

      @Override public void onHomeBtnPress() {
        JLog.e("onhomepress", "按下Home按键！");
        try {
          // An exception while reading the position is swallowed so that the release below still
          // runs.
          if (mediaPlayer != null) {
            homeLeaveTime = mediaPlayer.getCurrentPosition();
          }
        } catch (Exception e) {
        }
        playerHandler.removeCallbacks(progressRunnable);
        JLog.e("homeLeaveTime", Integer.toString(homeLeaveTime));
        playerResponderArea.setEnabled(false);
        stop();
      }

      @Override public void onScreenOff() {
        JLog.e("logs", "关闭屏幕键。");
        try {
          if (mediaPlayer != null) {
            homeLeaveTime = mediaPlayer.getCurrentPosition();
          }
        } catch (Exception e) {
        }
        stop();
      }

      @Override public void onScreenOn() {
        try {
          playVideo();
        } catch (Exception e) {
          JLog.e("exception", "onScreenOn error");
        }
      }

      @Override public void onUserPresent() {
        try {
          playVideo();
        } catch (Exception e) {
          JLog.e("exception", "onScreenOn error");
        }
      }
    });

    // A failure to start is only logged; the listener object is kept and is stopped later in the
    // usual way.
    try {
      mHomeListen.start();
    } catch (Exception e) {
      JLog.e("logs", "mHomeListen start error!");
    }

    JLog.e("logs", "onResume has been invoked");
  }

  /**
   * Android calls this only for configuration changes the activity declares it handles; it refits
   * the surface to the new display metrics.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (mediaPlayer != null) {
      try {
        onAjustSurfaceSize(mediaPlayer);
      } catch (Exception e) {
        JLog.e("logs", "ajust failed!");
        e.printStackTrace();
      }
    } else {
      JLog.e("logs", "mediaplayer is null");
    }
    JLog.e("logs", "onConfigurationChanged");
  }

  /**
   * Hides the loading overlay that startWaiting showed before each seekTo.
   */
  @Override public void onSeekComplete(MediaPlayer mp) {
    stopWaiting();
    JLog.e("duration is " + mediaPlayer.getCurrentPosition() + "/" + mediaPlayer.getDuration());
  }

  /**
   * Handles ACTION_UP, ACTION_DOWN and ACTION_MOVE first, then passes every event to the gesture
   * detector. It always returns true so the area receives the whole touch sequence.
   */
  class TouchEvent implements View.OnTouchListener {

    @Override public boolean onTouch(View v, MotionEvent event) {

      if (event.getAction() == MotionEvent.ACTION_UP) {
        // While locked, a tap only toggles the lock button and schedules a hide after 3 s.
        if (lockFlag) {
          btnLock.setVisibility(btnLock.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
          playerHandler.sendEmptyMessageDelayed(HIDECONTROLER, 3000);
          return true;
        }
        GESTURE_FLAG = 0;
        // When a long press ends, the speed chosen in the drawer replaces the temporary 2x.
        if (isLongClick) {
          UiUtiles.setPlayerSpeed(Constant.PLAY_SPEED, mediaPlayer);
          if (tv2SpeedToast.getVisibility() == View.VISIBLE) {
            tv2SpeedToast.setVisibility(View.GONE);
          }
        }
        if (v.equals(playerResponderArea)) {
          // The ACTION_UP that ends a scroll does not toggle the controls; onScroll set isScroll.
          if (isScroll) {
            isScroll = false;
          } else {
            playerController.setVisibility(playerController.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            playerControllerLayout.setVisibility(
                playerControllerLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            playerControllerBottomLayout.setVisibility(
                playerControllerBottomLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            playerBack.setVisibility(playerBack.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            btnLock.setVisibility(btnLock.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
          }

          // Each tap restarts the 5 s auto-hide timer and hides the gesture overlays.
          playerHandler.removeMessages(HIDECONTROLER);
          playerHandler.sendEmptyMessageDelayed(HIDECONTROLER, 5000);
          gesture_volume_layout.setVisibility(View.INVISIBLE);
          gesture_progress_layout.setVisibility(View.INVISIBLE);
          gestureBrightLayout.setVisibility(View.INVISIBLE);
          JLog.e("onTouch", "motion end.");
        }
        // Ends a pending seek: the overlay is shown until onSeekComplete, the player seeks to the
        // bar position and resumes if it was playing, and the progress loop restarts after 50 ms.
        if (playProgressChangeFlagBoolean) {
          if (mediaPlayer != null) {
            startWaiting();
            seekProgress = skbProgress.getProgress();
            mediaPlayer.seekTo(skbProgress.getProgress());
            if (playProgressChangeIsPlaying) {
              btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
              mediaPlayer.start();
            }
          }
          playerHandler.removeCallbacks(progressRunnable);
          playerHandler.postDelayed(progressRunnable, 50);
          playProgressChangeFlagBoolean = false;
        }
      } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
        Log.v("actiondown", "actiondown.");
        // Start time of the touch, used to detect a long press.
        timeDown = System.currentTimeMillis();
        isLongClick = false;
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        timeMove = System.currentTimeMillis();
        // 长按时临时切换为2倍速
        if (timeMove - timeDown > 500) {
          isLongClick = true;
          if (Constant.PLAY_SPEED != 2.0f && !lockFlag) {
            UiUtiles.setPlayerSpeed(2.0f, mediaPlayer);
            tv2SpeedToast.setVisibility(View.VISIBLE);
          }
        }
      }

      // The detector also receives ACTION_UP, after the handling above.
      mGesture.onTouchEvent(event);
      return true;
    }
  }

  /**
   * isLongClick is reset on each down and set by a move after 500 ms.
   */
  boolean isLongClick;
  long timeDown, timeMove;

  int seekProgress = 0;

  /**
   * One listener class shared by every button; it picks the action by comparing view identity.
   */
  class ClickEvent implements View.OnClickListener {

    @Override public void onClick(View v) {
      if (v == btnPlayUrl) {

        // Does nothing until a player exists.
        if (null == mediaPlayer) return;

        if (mediaPlayer.isPlaying()) {
          isPause = true;
          onVideoPause();
          btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
        } else {
          isPause = false;
          onVideoPlay();
          btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        }
      } else if (v == playerContainer) {

        playerController.setVisibility(View.VISIBLE);
        playerControllerLayout.setVisibility(View.VISIBLE);
        playerControllerBottomLayout.setVisibility(View.VISIBLE);
        playerBack.setVisibility(View.VISIBLE);

        playerHandler.removeMessages(HIDECONTROLER);
        playerHandler.sendEmptyMessageDelayed(HIDECONTROLER, 6000);
      } else if (v == btnBack) {
        // Progress is saved before onFinishPlayed releases the player, because it reads the seek
        // bar.
        updateCourseProgessAndWatchTime();
        onFinishPlayed();
      } else if (v == playerController) {
        playerHandler.removeMessages(HIDECONTROLER);
      } else if (v == playerControllerLayout) {
        playerHandler.removeMessages(HIDECONTROLER);
      } else if (v == playerControllerBottomLayout) {
        playerHandler.removeMessages(HIDECONTROLER);
      } else if (v == btnLock) {
        // Toggling the lock hides or shows the controller, swaps the icon, stops or restarts
        // screenInstance and disables or enables the buttons and seek bar.
        lockFlag = lockFlag ? false : true;
        if (lockFlag) {
          playerController.setVisibility(View.GONE);
          playerControllerLayout.setVisibility(View.GONE);
          playerControllerBottomLayout.setVisibility(View.GONE);
          playerBack.setVisibility(View.GONE);
          btnLock.setImageDrawable(getResources().getDrawable(R.drawable.lockclose));
          screenInstance.stop();
        } else {
          playerController.setVisibility(View.VISIBLE);
          playerControllerLayout.setVisibility(View.VISIBLE);
          playerControllerBottomLayout.setVisibility(View.VISIBLE);
          playerBack.setVisibility(View.VISIBLE);
          btnLock.setImageDrawable(getResources().getDrawable(R.drawable.lockopen));
          screenInstance.start(BaseActivityLocalVideoJbitPlayer.instance);
        }
        enablePlayerController(!lockFlag);

        JLog.e("click", "btnlockclick");
      } else if (v == btnLrc) {
        // 控制歌词的显示
        int status = tvLyric.getVisibility();
        // Any state other than VISIBLE, INVISIBLE included, is treated as hidden, so the button
        // then shows the lyric.
        if (status == View.GONE) {
          tvLyric.setVisibility(View.VISIBLE);
          btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_open));
        } else if (status == View.VISIBLE) {
          tvLyric.setVisibility(View.GONE);
          btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_close));
        } else {
          tvLyric.setVisibility(View.VISIBLE);
          btnLrc.setImageDrawable(getResources().getDrawable(R.drawable.btn_lrc_open));
        }
      } else if (v == tvSpeed1) {
        // Player倍速事件监听。
        changeSpeed("1.0X");
      } else if (v == tvSpeed125) {

        changeSpeed("1.25X");
      } else if (v == tvSpeed15) {
        changeSpeed("1.5X");
      } else if (v == tvSpeed175) {
        changeSpeed("1.75X");
      } else if (v == tvSpeed2) {
        changeSpeed("2.0X");
      }
    }
  }

  /**
   * Boolean is unboxed at each call, so a null argument would throw.
   */
  private void enablePlayerController(Boolean flag) {
    btnBack.setEnabled(flag);
    btnPlayUrl.setEnabled(flag);
    btnLrc.setEnabled(flag);
    skbProgress.setEnabled(flag);
    skbProgress.setClickable(flag);
    skbProgress.setSelected(flag);
    skbProgress.setFocusable(flag);
  }

  /**
   * progress keeps the last value reported so that onStopTrackingTouch can seek to it.
   */
  class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

    int progress;

    /**
     * Fires for programmatic setProgress as well, so the 250 ms loop also moves the lyric line
     * with playback.
     */
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      this.progress = progress;
      //歌词展示
      if (lrc_map != null && lrc_map.size() > 0) {
        tvLyric.setText("");
        SelectIndex(progress);
        // The line is shown only when progress is no more than 100 ms before its begin time. For
        // example, with the first line at 3000 ms and progress 1000, SelectIndex gives 0 and 1000
        // is below 2900, so the text stays empty.
        if (progress >= lrc_map.get(lrcIndex).begintime - 100 && lrcIndex < lrc_map.size()) {
          tvLyric.setText(lrc_map.get(lrcIndex).lrc);
        }
      }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
      // Marks a pending seek for the next ACTION_UP on the responder area.
      playProgressChangeFlagBoolean = true;
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
      if (mediaPlayer != null) {
        // A position at or past the duration is pulled back to 1000 ms before the end. For example
        // duration 60000 and progress 60000 seek to 59000.
        if (progress < mediaPlayer.getDuration()) {
          startWaiting();
          mediaPlayer.seekTo(progress);
          JLog.e("Seek to " + progress + "/" + mediaPlayer.getDuration());
        } else {
          progress = mediaPlayer.getDuration() - 1000;
          startWaiting();
          mediaPlayer.seekTo(progress);
          JLog.e("Seek to " + progress + "/" + mediaPlayer.getDuration());
        }
      }
    }
  }

  private void onVideoPause() {
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }
  }

  private void onVideoPlay() {
    if (mediaPlayer != null) {
      mediaPlayer.start();
    }
  }

  /**
   * Expects mHomeListen to be set, which onResume guarantees. The player is released before
   * finish, then the resume state and progress loop are cleared.
   */
  public void onFinishPlayed() {
    stop();
    mHomeListen.stop();
    finish();
    homeLeaveTime = 0;
    videoDurString = "00:00";
    playerHandler.removeCallbacks(progressRunnable);
  }

  /**
   * Reuses the current player or builds one, prepares the lyric file, then attaches the listeners
   * and surface and starts asynchronous preparation. Playback itself starts in onPrepared.
   */
  private void playVideo() throws IllegalArgumentException, IllegalStateException, IOException {

    if (null == mediaPlayer) {
      mediaPlayer = new MediaPlayer();
    }

    String url = playInfo.playurl;
    String lrcUrl=playInfo.lrcurl;
    JLog.e("playurl", url);


    //播放器视频时加载歌词文件
    if (lrcUrl!=null&&!lrcUrl.equals("")){
      final String finalLrcUrl=UrlUtils.getMp4CdnUrl(lrcUrl);
      final String target= FileUtil.getLrcPath(playInfo.lrcurl);

      // A missing local file hides the lyric controls while loadLrc downloads it on a new thread;
      // loadLrc shows them once the file is parsed.
      if (!FileUtil.lrcExist(target)) {
        btnLrc.setVisibility(View.GONE);
        tvLyric.setVisibility(View.GONE);

        new Thread(new Runnable() {
          @Override
          public void run() {
            loadLrc(finalLrcUrl);
          }
        }).start();

      }

      else {
        btnLrc.setVisibility(View.VISIBLE);
        // A file already on disk is parsed synchronously.
        lrc_map = LyricUtils.read(this, target);
      }

    }else {
      btnLrc.setVisibility(View.GONE);
      tvLyric.setVisibility(View.GONE);
    }

    try {
      mediaPlayer.setOnBufferingUpdateListener(this);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setScreenOnWhilePlaying(true);
      mediaPlayer.setOnVideoSizeChangedListener(this);
      mediaPlayer.setOnSeekCompleteListener(this);

      // prepareAsync returns at once; onPrepared or onError follows.
      mediaPlayer.setDataSource(url);
      mediaPlayer.setDisplay(surfaceHolder);
      mediaPlayer.prepareAsync();

      // whatchTime is in seconds, so "125" gives a resume position of 125000 ms.
      if (!StringUtils.isEmpty(playInfo.whatchTime)) {
        homeLeaveTime = Integer.parseInt(playInfo.whatchTime) * 1000;
      }
      // The overlay is shown only when every step above succeeded; an exception skips it and is
      // only logged.
      startWaiting();
    } catch (Exception e) {
      JLog.e(e.getMessage());
    }
  }

  public BaseActivityLocalVideoJbitPlayer() {
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  /**
   * Playback starts 100 ms after the surface exists, through playerHandler, so setDisplay gets a
   * live surface.
   */
  @Override public void surfaceCreated(SurfaceHolder holder) {
    try {
      playerHandler.postDelayed(delayPlayURLRunnable, 100);
    } catch (Exception e) {
      Log.e("mplayer", ">>>error", e);
    }
    JLog.e("mplayer", ">>>surface created");
  }

  /**
   * Only logs; the player is released in onPause and stop, not here.
   */
  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    JLog.e("surface", "destory");
  }

  @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    onAjustSurfaceSize(mp);
  }

  /**
   * Fits the video's aspect ratio to the screen. With a 1920x1080 screen (1.78), a 1440x1080 video
   * (1.33) gets width 1080*1.333 = 1440 and height 1080. A 2400x1000 video (2.4) gets height
   * 1920/2.4 = 800, and since 1080 > 1000 the view is moved down by (1080-1000)/2 = 40. Equal
   * ratios keep the full screen size.
   */
  public void onAjustSurfaceSize(MediaPlayer mp) {

    getWindowManager().getDefaultDisplay().getMetrics(dm);
    if (mp != null) {
      videoWidth = mp.getVideoWidth();
      videoHeight = mp.getVideoHeight();
    }

    float videoProportion = (float) videoWidth / (float) videoHeight;
    float screenProportion = (float) dm.widthPixels / (float) dm.heightPixels;
    int dispayWidth = dm.widthPixels;
    int displayHeight = dm.heightPixels;
    if (screenProportion < videoProportion) {
      if (dm.heightPixels > videoHeight) {
        int heightDistance = (dm.heightPixels - videoHeight) / 2;
        surfaceView.offsetTopAndBottom(heightDistance);
      }
      displayHeight = (int) ((float) dm.widthPixels / videoProportion);
    } else if (screenProportion > videoProportion) {
      dispayWidth = (int) ((float) dm.heightPixels * videoProportion);
    }
    int _dispayWidth = dispayWidth;
    int _displayHeight = displayHeight;
    surfaceView.getLayoutParams().width = _dispayWidth;
    surfaceView.getLayoutParams().height = _displayHeight;
    surfaceView.setLayoutParams(surfaceView.getLayoutParams());
    JLog.e("logs", dispayWidth + ":" + displayHeight);
  }

  /**
   * Enables touch, schedules the first hide after 5 s and starts the progress loop. On API 23 and
   * above it shows the speed label and reapplies its speed, then measures the video, seeks to the
   * resume position and starts playback.
   */
  @Override public void onPrepared(MediaPlayer mp) {
    onAjustSurfaceSize(mediaPlayer);
    playerResponderArea.setEnabled(true);
    playerHandler.sendEmptyMessageDelayed(HIDECONTROLER, 5000);
    playerContainer.setOnTouchListener(this);
    playerHandler.postDelayed(progressRunnable, 50);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      iv_speed.setVisibility(View.VISIBLE);
      iv_speed.setTag(1.0f);
      String text = iv_speed.getText().toString().trim();
      initChangeSpeed(text);
    }

    getWindowManager().getDefaultDisplay().getMetrics(dm);
    if (mediaPlayer != null) {
      videoWidth = mediaPlayer.getVideoWidth();
      videoHeight = mediaPlayer.getVideoHeight();
      // A zero width or height returns here, so playback does not start and the loading overlay
      // stays.
      if (videoHeight == 0 || videoWidth == 0) {
        return;
      }

      JLog.e("logs", "homeLeaveTime: " + homeLeaveTime);
      if (homeLeaveTime > 0) {
        // The seek to the saved position happens before start.
        mediaPlayer.seekTo(homeLeaveTime);
      }
      mediaPlayer.start();
      stopWaiting();
      btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
      int total = mediaPlayer.getDuration();

      // The bar's maximum is the duration in ms, so every progress value in this class is in ms.
      skbProgress.setMax(total);
      videoDurString = TimerFormat.formatTimer(total);
      if (txtDuration != null) {
        txtDuration.setText(videoDurString);
      }
    } else {
      JLog.e("logs", "mediaplayer is null onPrepared");
    }
  }

  /**
   * Stops and releases the player, then sets the field to null so that later null checks skip it.
   */
  public void stop() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * Saves progress with status "c", releases the player and stops the progress loop. After 500 ms
   * DELAY_CALLNEXT makes the handler clear homeLeaveTime and finish.
   */
  @Override public void onCompletion(MediaPlayer mediaplayer) {
    isPlayComplete = true;
    updateCourseProgessAndWatchTime();
    mediaPlayer.release();
    mediaPlayer = null;
    playerHandler.removeCallbacks(progressRunnable);
    playerHandler.postDelayed(new Runnable() {
      @Override public void run() {

        playerHandler.sendEmptyMessage(DELAY_CALLNEXT);
        playerHandler.removeCallbacks(delayPlayURLRunnable);
        JLog.e("logs", "oncomplete");
      }
    }, 500);
  }

  /**
   * Returns early until init has built the DAO and logic. Progress is saved in whole seconds taken
   * from the seek bar, so 93500 ms becomes "93". It is written locally with the upload-failed flag
   * and then passed to JbitPlayLogic.
   */
  protected void updateCourseProgessAndWatchTime() {
    if (dbLesson == null || jbitPlayLogic == null) return;

    if (isPlayComplete) {
      dbLesson.updateDBLessonByCourseNameAndCourseId(playInfo.courseName, playInfo.cid, "c",
          (skbProgress.getProgress() / 1000) + "", Constant.UPLODE_COURSE_PROGRESS_FAILE, "" + onLineStudyTime);
    } else {
      dbLesson.updateDBLessonByCourseNameAndCourseId(playInfo.courseName, playInfo.cid, "i",
          (skbProgress.getProgress() / 1000) + "", Constant.UPLODE_COURSE_PROGRESS_FAILE, "" + onLineStudyTime);
    }
    jbitPlayLogic.updateCourseProgress(playInfo.courseName, playInfo.cid, (skbProgress.getProgress() / 1000) + "",
        onLineStudyTime + "");
  }

  /**
   * Releases the player and stops the progress loop; the toast appears only while the activity is
   * in front.
   */
  @Override public boolean onError(MediaPlayer mp, int what, int extra) {
    JLog.e(TAG, "mediaerror_unknown1");
    JLog.e(TAG, "onError" + what);
    JLog.e(TAG, "onError" + extra);
    mediaPlayer.release();
    mediaPlayer = null;
    playerHandler.removeCallbacks(progressRunnable);
    if (isOnFront) {
      ToastUtils.show("视频播放失败");
    }
    return false;
  }

  /**
   * Only logs; returning false reports the info as not handled.
   */
  @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
    JLog.e(TAG, "mediaerror_unknown1");
    JLog.e(TAG, "onInfo" + what);
    JLog.e(TAG, "onInfo" + extra);
    return false;
  }

  /**
   * Gives up the audio focus that onCreate requested; nothing else in this class requests it
   * again.
   */
  @Override protected void onStop() {
    gainStreamFocus(false);
    super.onStop();
  }

  /**
   * Progress is saved on every key press, before the key is checked. Back without repeat releases
   * the player and clears the resume position. Power saves the position, then releases the player.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    updateCourseProgessAndWatchTime();
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

      stop();
      playerHandler.removeCallbacks(progressRunnable);
      homeLeaveTime = 0;
      JLog.e("back pressed", "back pressed");
      return super.onKeyDown(keyCode, event);
    }

    if (keyCode == KeyEvent.KEYCODE_POWER) {
      JLog.e("back pressed", "key power pressed.");
      if (mediaPlayer != null) {
        homeLeaveTime = mediaPlayer.getCurrentPosition();
      }
      stop();
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
    JLog.e(TAG, "onBuffer: " + percent);
    // Scales the buffer percentage to the bar's ms range. For example max 600000 at 40% gives
    // 240000.
    secondaryProgress = skbProgress.getMax() * percent / 100;
    skbProgress.setSecondaryProgress(secondaryProgress);
  }

  int secondaryProgress;

  /**
   * Shows the loading overlay and disables touch, play/pause and the seek bar until stopWaiting.
   */
  public void startWaiting() {

    animationDrawable.start();
    frame_waiting.setVisibility(View.VISIBLE);
    playerResponderArea.setEnabled(false);
    btnPlayUrl.setEnabled(false);
    skbProgress.setEnabled(false);
  }

  /**
   * Touch is always enabled again, but the play button and seek bar stay disabled while the screen
   * is locked.
   */
  public void stopWaiting() {

    if (animationDrawable != null && animationDrawable.isRunning()) {
      animationDrawable.stop();
    }
    playerResponderArea.setEnabled(true);
    if (!lockFlag) {
      skbProgress.setEnabled(true);
      btnPlayUrl.setEnabled(true);
    }
    frame_waiting.setVisibility(View.GONE);
  }

  /**
   * SelectIndex reads entries by the keys 0 to size-1, so the lyric reader has to key the lines
   * that way. The map is replaced whenever a lyric file is parsed.
   */
  TreeMap<Integer, LyricObject> lrc_map = new TreeMap<Integer, LyricObject>();
  int lrcIndex = 0;

  /**
   * The action bar home item navigates up to the parent activity.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case android.R.id.home:
        NavUtils.navigateUpFromSameTask(this);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Counts the lines that begin before the given time and subtracts one, giving the last line
   * already started. For example, with begin times 0, 5000 and 9000 and a time of 6000, two lines
   * count, so the index is 1; a result of -1 is clamped to 0.
   */
  public void SelectIndex(int time) {
    // 查找当前时间对应的歌词行
    int index = 0;

    for (int i = 0; i < lrc_map.size(); i++) {
      if (lrc_map.get(i).begintime < time) {
        index++;
      }
    }

    index--;
    lrcIndex = index;

    if (lrcIndex < 0) {
      lrcIndex = 0;
    }
  }

  //加载歌词文件
  private void loadLrc(String url) {

    // An empty URL does nothing. Otherwise the file is downloaded to the same local path that
    // playVideo checks, then parsed, and the lyric controls are shown; a failed download leaves
    // them hidden.
    if (url == null || url.equals("")) {
      return;
    }

    final String target = FileUtil.getLrcPath(playInfo.lrcurl);
    HttpUtils http = new HttpUtils();
    http.download(url, target, true, false, new RequestCallBack<File>() {

      @Override public void onSuccess(ResponseInfo<File> responseInfo) {
        JLog.e("onSuccess", "download success!");
        lrc_map = LyricUtils.read(BaseActivityLocalVideoJbitPlayer.this, target);
        btnLrc.setVisibility(View.VISIBLE);
        tvLyric.setVisibility(View.VISIBLE);
      }

      @Override public void onFailure(HttpException error, String msg) {
      }
    });
  }

  /**
   * 声音、屏幕等的控制
   */
  GestureDetector mGesture = null;
  /**
   * Set by onDown below the top fifth; the first onScroll after it picks the gesture mode and
   * clears it.
   */
  private boolean firstScroll = false;
  /**
   * Set by each scroll so that the ACTION_UP ending it does not toggle the controls.
   */
  private boolean isScroll = false;

  /**
   * Working position for the seek gesture; it is reloaded from the seek bar at each horizontal
   * step, so the initial value is overwritten before use.
   */
  private int palyerCurrentPosition = 200000;
  /**
   * Fixed bound of 4,500,000 ms on forward gesture steps, separate from the real duration; the
   * seek bar's max also limits the result.
   */
  private final int playerDuration = 4500000;

  /**
   * Requests transient music focus without a listener, or gives it up.
   */
  private void gainStreamFocus(boolean gain) {
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    if (gain) {
      audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    } else {
      audioManager.abandonAudioFocus(null);
    }
  }

  /**
   * Set on playerContainer by onPrepared; it consumes every touch there and does nothing with it.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    return true;
  }

  /**
   * A single instance lives as long as the detector, so the accumulated distance, volume and
   * brightness values carry over from one touch to the next.
   */
  class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private float mProgressVolume;
    private float totalDistanceY;
    /**
     * Starts at 0.5 whatever the window's actual brightness is, and each brightness step moves
     * from the last value.
     */
    private float mBrightness = 0.5f;

    /**
     * Ignored while locked; otherwise toggles play and pause and the button icon the same way the
     * play button does.
     */
    @Override public boolean onDoubleTap(MotionEvent e) {
      if (!lockFlag) {
        if (mediaPlayer == null) {
          mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
          isPause = true;
          onVideoPause();
          btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
        } else {
          isPause = false;
          onVideoPlay();
          btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        }
      }
      return super.onDoubleTap(e);
    }

    @Override public boolean onDown(MotionEvent e) {

      // A touch in the top fifth does not arm a gesture mode, so scrolls there change nothing. For
      // example, in a 1000 px tall area any y below 200 is excluded.
      if (e.getY() < playerResponderArea.getHeight() / 5) {
        return true;
      } else {
        firstScroll = true;
        return false;
      }
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      Log.i("TEST", "onFling:velocityX = " + velocityX + " velocityY" + velocityY);
      return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override public void onLongPress(MotionEvent e) {
      Log.i("TEST", "onLongPress");
      super.onLongPress(e);
    }

    /**
     * Android gives distanceX and distanceY as the previous position minus the current one. A
     * positive distanceX means a move left (backward) and a positive distanceY means a move up
     * (louder or brighter).
     */
    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      //判断上滑后下拉的数据设置为0
      if (distanceY > 0 && totalDistanceY < 0 || distanceY < 0 && totalDistanceY > 0) {
        totalDistanceY = 0;
      }
      totalDistanceY += distanceY;
      JLog.e("onScroll:distanceX = " + distanceX + " distanceY = " + distanceY);
      float endX = e1.getX();
      if (lockFlag) {
        return false;
      }
      // The mode is chosen once per touch from the first scroll. Mostly horizontal means seek,
      // which pauses the player and stops the progress loop. Otherwise a start point right of the
      // middle means volume and left of it means brightness; exactly the middle sets no mode.
      if (firstScroll) {
        mProgressVolume = currentVolume;
        if (Math.abs(distanceX) >= Math.abs(distanceY)) {
          gesture_volume_layout.setVisibility(View.INVISIBLE);
          gesture_progress_layout.setVisibility(View.VISIBLE);
          GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
          if (mediaPlayer != null) {
            playProgressChangeIsPlaying = mediaPlayer.isPlaying();
            mediaPlayer.pause();
          }
          playerHandler.removeCallbacks(progressRunnable);
        }
        // 如果每次触摸屏幕后第一个scroll是调节音量或者屏幕亮度，则继续在这个位置滑动仍然判定为这个事件。
        else if (endX > playerWidth * 2.5 / 5) {// 音量
          gesture_volume_layout.setVisibility(View.VISIBLE);
          gesture_progress_layout.setVisibility(View.INVISIBLE);
          gestureBrightLayout.setVisibility(View.INVISIBLE);
          GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
        } else if (endX < playerWidth * 2.5 / 5) {// 亮度
          GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
          gesture_volume_layout.setVisibility(View.INVISIBLE);
          gesture_progress_layout.setVisibility(View.INVISIBLE);
          gestureBrightLayout.setVisibility(View.VISIBLE);
        }
      }

      if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
        // Each event that moves more than the threshold shifts the position by 2000 ms. Going
        // back, any position at or below 2000 becomes 2000. Going forward, a position at or above
        // 4,484,000 becomes 4,490,000.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {// 改变进度
          palyerCurrentPosition = skbProgress.getProgress();
          if (distanceX >= DensityUtil.dip2px(playerContainer.getContext(), STEP_PROGRESS)) {// 快退
            gesture_iv_progress.setImageResource(R.drawable.player_backward);
            if (palyerCurrentPosition > 2000) {
              palyerCurrentPosition -= (2000);
            } else {
              palyerCurrentPosition = 2000;
            }
            playProgressChangeFlagBoolean = true;
          } else if (distanceX <= -DensityUtil.dip2px(playerContainer.getContext(), STEP_PROGRESS)) {// 快进
            gesture_iv_progress.setImageResource(R.drawable.player_forward);
            if (palyerCurrentPosition < (playerDuration - 16000)) {
              palyerCurrentPosition += (2000);
            } else {
              palyerCurrentPosition = playerDuration - 10000;
            }
            playProgressChangeFlagBoolean = true;
          }
          // Keeps the bar inside its range, using max-3 when the position would reach or pass the
          // maximum.
          if (palyerCurrentPosition < skbProgress.getMax() && palyerCurrentPosition > 0) {
            skbProgress.setProgress(palyerCurrentPosition);
          } else if (palyerCurrentPosition <= 0) {
            skbProgress.setProgress(0);
          } else {
            skbProgress.setProgress(skbProgress.getMax() - 3);
          }
        }

        geture_tv_progress_time.setText(TimerFormat.formatTimer(palyerCurrentPosition) + "/" + videoDurString);
      } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
        // mProgressVolume rises or falls by 0.2 per event and currentVolume moves one step once
        // they differ by more than 1. From volume 5, the sixth upward event reaches 6.2 and sets
        // the volume to 6, and the next step needs more than 7.
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (Math.abs(distanceY) > Math.abs(distanceX)) {// 音量
          if (totalDistanceY >= DensityUtil.dip2px(playerContainer.getContext(), STEP_VOLUME)) {// 音量调大,注意，是当前点的值
            // 大于原来点的值
            if (currentVolume < maxVolume) {// 为了避免调节不频繁，造成的不灵敏现象
              mProgressVolume = mProgressVolume + (float) 0.2;
              if (mProgressVolume - 1 > currentVolume) {
                currentVolume++;
              }
            }
            gesture_iv_player_volume.setImageResource(R.drawable.player_volume);
          } else if (totalDistanceY <= -DensityUtil.dip2px(playerContainer.getContext(), STEP_VOLUME)) {// 音量调小
            if (currentVolume > 0) {
              mProgressVolume = mProgressVolume - (float) 0.2;
              if (mProgressVolume + 1 < currentVolume) {
                currentVolume--;
              }
              if (currentVolume == 0)// 静音
              {
                gesture_iv_player_volume.setImageResource(R.drawable.player_silence);
              }
            }
          }
          // The displayed percentage uses the fractional volume, for example 7.5 of 15 gives 50%,
          // and it is capped at 100.
          int percentage = (int) ((mProgressVolume * 100) / maxVolume);
          if (percentage > 100) {
            percentage = 100;
          }
          geture_tv_volume_percentage.setText(Math.abs(percentage) + "%");
          // Flag 0 changes the volume without showing the system volume UI.
          audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
      } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {// 亮度
        // Changes only this window's brightness, by 0.01 per event once half the accumulated
        // distance passes the threshold. The value is clamped to the range 0.01 to 1, so from 0.5,
        // ten upward events show 60%.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if ((totalDistanceY / 2) >= DensityUtil.dip2px(playerContainer.getContext(), STEP_VOLUME)) {// 亮度调高
          mBrightness += 0.01f;
        } else if ((totalDistanceY / 2) <= -DensityUtil.dip2px(playerContainer.getContext(), STEP_VOLUME)) {// 亮度调低
          mBrightness -= 0.01f;
        }
        if (mBrightness > 1f) {
          mBrightness = 1f;
        } else if (mBrightness < 0.01f) {
          mBrightness = 0.01f;
        }
        lp.screenBrightness = mBrightness;
        getWindow().setAttributes(lp);
        tvGetureBrightPercentage.setText((int) (lp.screenBrightness * 100) + "%");
      }
      // Any scroll hides the top controller, back area and lock button.
      playerController.setVisibility(View.GONE);
      playerBack.setVisibility(View.GONE);
      btnLock.setVisibility(View.INVISIBLE);

      JLog.e("palyerCurrentPosition", String.valueOf(palyerCurrentPosition));
      JLog.e("currentVolume", String.valueOf(currentVolume));

      // The chosen mode holds for the rest of the touch, and isScroll keeps ACTION_UP from
      // toggling the controls.
      firstScroll = false;
      isScroll = true;
      return false;
    }

    @Override public boolean onSingleTapUp(MotionEvent e) {

      // Only logs; the tap toggle is done in TouchEvent on ACTION_UP.
      Log.i("TEST", "onSingleTapUp");
      return super.onSingleTapUp(e);
    }
  }
}
