package com.teltevel.courseworks.activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.dao.IDBLessonDao;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;
import com.teltevel.courseworks.utils.ScreenRotateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.SpecKeyListen;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import java.util.ArrayList;
import java.util.List;

public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        View.OnTouchListener, ConnectionClassManager.ConnectionClassStateChangeListener,
        PlayMenuRvAdapter.IPlaySelectPosition,TextureView.SurfaceTextureListener ,LineChangeRvAdapter.ChangeLineListener{
    /**
     * Static reference to the activity, passed to screenInstance.start on resume.
     */
    public static BaseActivityJbitPlayer instance;
    private TextureView surfaceView;
    private MediaPlayer mediaPlayer;
    private ViewGroup playerContainer;

    private View playerBack;
    private View playerController;
    private View playerControllerLayout;
    private View playerControllerBottomLayout;
    private int playerWidth;
    private int playerHeight;
    private View playerResponderArea;
    private TextView txtPlayedTime;
    private TextView txtDuration;
    private TextView tvCourseName;
    private SeekBar skbProgress;
    private ImageButton btnPlayUrl;
    private ImageButton btnBack;
    private ImageButton btnLrc;
    private ImageButton btnLock;
    private ImageButton btnAnswerQuestion;
    private TextView tvLyric;

    /**
     * While false, startShowTips may offer the line-switch tip.
     */
    public boolean cacheComplete;
    private ImageView ivClean;
    private LinearLayout llEditNote;

    private NoEmojiEditText etNote;
    public TextView ivChangeLine;
    private ImageView ivSave;
    private ImageView ivScreenCut;
    private boolean isScreenShot;

    private RelativeLayout rlVideoTip;
    private TextView tvVideoTipText1;
    private TextView tvVideoTipText2;
    private TextView tvVideoTipText3;
    private ImageView ivVideoClose;
    private RecyclerView rvMenu;
    private PlayMenuRvAdapter playMenuRvAdapter;
    private int selectPosition;
    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private String courseSeries;
    /**
     * Reported in the screenshot statistics event.
     */
    public int onLineStudyTime = 0;
    public String[] lineNames;
    public List<String> locations;
    private String buyState;
    private boolean isOnFront = false;
    boolean isSurfaceViewCreate = false;
    private CourseStruct courseStruct;
    private List<CatologueItem> catologues;
    private String courseName;
    private RelativeLayout rightDrawerLayout;
    private int courseType;
    private String currLineSpeed = "";
    private DBCourse dbCourse;
    private boolean isShow = false;
    public ScreenRotateUtil screenInstance;

    private String nowLine,nowNetworkSpeed;

    IDBLessonDao dbLesson;

    /**
     * Labels other than the five listed fall back to 1.0. Constant.PLAY_SPEED is kept equal to the
     * rate passed to the player.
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
                // Closing the menu drawer also closes the change-line dialog.
                closeChangeLineDialog();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Both toggle descriptions use the same string resource.
        actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout,R.string.block_canary_delete, R.string.block_canary_delete);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // A fully transparent scrim keeps the video undimmed while the drawer is open.
        drawerLayout.setScrimColor(0x00000000);
        // Locked closed, so a swipe cannot open the drawer. It only opens from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        playMenuRvAdapter = new PlayMenuRvAdapter(this, catologues, getSelectPosition());
        rvMenu.setAdapter(playMenuRvAdapter);
    }

    PlayInfo playInfo;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.init();
    }

    public void init() {
        Intent intent = getIntent();
        dbLesson = new DBLessonImpl();
        this.courseType = intent.getIntExtra("courseType", 0);
        getClassType();
        CourseStruct data = (CourseStruct) DataHolder.getInstance().getData("courseStruct");
        // Returning here skips setContentView, so none of the view fields below are assigned when
        // the course data is missing.
        if (data == null){
            ToastUtils.show("加载失败，请稍后再试");
            return;
        }
        catologues = data.getCatologues();
        dbCourse = data.getDbCourse();
        // When nothing is stored, the -999 default turns into the string "-999".
        this.buyState = SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE,-999) + "";
        courseStruct = new CourseStruct();
        courseStruct.setCatologues(catologues);
        courseStruct.setDbCourse(dbCourse);

        if (catologues != null){
            locations = catologues.get(getSelectPosition()).getDbLesson().getLocations();
        } else {
            this.locations = new ArrayList<>();
        }
        playInfo = (PlayInfo) intent.getSerializableExtra("playInfo");
        selectPosition = playInfo.position;
        // -1 means no line was ever stored and 0 is the first line, so only indexes of 1 or more
        // rewrite the lesson URL. This must run after playInfo is read, because
        // beginChangePlayInfo overwrites its URLs.
        int linePosition = SharedPrefsUtils.getValue(Constant.LINEPOSITION, -1);
        if (linePosition != -1) {
            if (linePosition != 0){
                beginChangePlayInfo(linePosition);
            }
        }
        // init also runs from onNewIntent, so the layout and every listener are rebuilt each time
        // a new intent arrives.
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
        // The listener removes itself on its first call, so the size is captured only once, after
        // the first layout. playerWidth and playerHeight stay 0 until then.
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
        // The touch area starts disabled. onPause and the home-key callbacks also disable it
        // whenever playback stops.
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
                // isFastDoubleClick drops repeated taps, so one press starts only one upload.
                if (!ViewUtiles.isFastDoubleClick()) {
                    showProgressDialog();
                    upLoadScreenShotNote();
                }
            }
        });

        ivScreenCut = (ImageView) findViewById(R.id.iv_screen_cut);
        // The screenshot button is only made visible on API 16 and above. On older versions the
        // layout's own visibility applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ivScreenCut.setVisibility(View.VISIBLE);
        }
        ivScreenCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewUtiles.isFastDoubleClick()) {
                    // Notes need a login, so the screenshot is refused before any statistics are
                    // sent.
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
     * courseType 0, 1 and 2 select the course label and the stored series name. Any other value
     * leaves both empty.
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
                // Only the 2 case passes the stored name through StringUtils.linkString.
                this.courseSeries = StringUtils.linkString(SharedPrefsUtils.getValue("gwkName", ""));
                break;
            default:
                this.courseName = "";
                this.courseSeries = "";
                break;
        }
    }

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

    private void aboutChangeLine() {
        // Fixed labels for up to five lines.
        lineNames = new String[]{"线路一", "线路二", "线路三", "线路四", "线路五"};
        ivChangeLine = (TextView) findViewById(R.id.iv_change_line);
        ivChangeLine.setVisibility(View.VISIBLE);
        ivChangeLine.setOnClickListener(new ClickEvent());
        btnLock = (ImageButton) findViewById(R.id.btnLock);
        btnLock.setOnClickListener(new ClickEvent());
        setLineBtn();
    }

    /**
     * The location list is refreshed from the lesson at getSelectPosition(). A null catalogue
     * gives an empty list.
     */
    private void setLineBtn() {
        if (catologues != null)
            this.locations = catologues.get(getSelectPosition()).getDbLesson().getLocations();
        else this.locations = new ArrayList<>();
        // With zero or one location there is nothing to switch to, so the change-line button is
        // hidden.
        if (this.locations.size() <= 1) {
            ivChangeLine.setVisibility(View.GONE);
        } else {
            ivChangeLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points the selected lesson at another line. For m3u8 lessons it sets the chosen location,
     * loads that playlist, and redirects playInfo to the local proxy URL. Other types are always
     * reset to the first location, whatever linePosition is. playInfo must already be assigned,
     * because it is rewritten here. An out-of-range linePosition throws inside locations.get
     * before setUrl runs, so the lesson URL stays unchanged and the exception is only logged.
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
        // Playback is only restarted when the surface already exists. It is posted with a 100 ms
        // delay as message 2.
        if (this.isSurfaceViewCreate) {
            try {
                playerHandler.postDelayed(delayPlayURLRunnable, 100);
            } catch (Exception e) {
                Log.e("mplayer", ">>>error", e);
            }
        }

    }

    @Override
    protected void onPause() {
        screenInstance.stop();
        SharedPrefsUtils.putValue(Constant.ISPLAYACTIVITY, false);
        JLog.e(SharedPrefsUtils.getValue(Constant.ISPLAYACTIVITY, false) + "");
        // The position is read before stop() so the resume point is taken while the player still
        // holds it.
        if (mediaPlayer != null)
            homeLeaveTime = mediaPlayer.getCurrentPosition();
        super.onPause();
        isOnFront = false;
        if (mediaPlayer != null) {
            // During a screenshot the player keeps running across the pause and progress updates
            // are not cancelled.
            if (!isScreenShot) {
                playerHandler.removeCallbacks(progressRunnable);
                playerResponderArea.setEnabled(false);
                stop();
            }
        }
    }

    private SpecKeyListen mHomeListen = null;
    private int homeLeaveTime = 0;

    private void initHomeListen() {
        mHomeListen = new SpecKeyListen(this);
        mHomeListen.setOnHomeBtnPressListener(new SpecKeyListen.OnHomeBtnPressLitener() {
            @Override
            public void onHomeBtnPress() {
                Log.v("onhomepress", "按下Home按键！");
                // getCurrentPosition throws IllegalStateException when the player is in an invalid
                // state. The error is ignored and the previous homeLeaveTime is kept.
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
                    // The screen turning on only restarts playback if the activity is still in the
                    // foreground.
                    if (isOnFront) {
                        playVideo();
                    }
                } catch (Exception e) {
                    Log.v("exception","onScreenOn error");
                }

            }
        });

    }




    private boolean oneShow = true;
    /**
     * Reposts itself every 250 ms, sending message 0 each time, until progressRunnable is removed
     * from the handler.
     */
    Runnable progressRunnable = new Runnable() {
        public void run() {
            playerHandler.sendEmptyMessage(0);
            // refresh progress every 250 ms
            playerHandler.postDelayed(this, 250);
        }
    };

    /**
     * One-shot task: sends message 2 once and drops any other pending copies of itself.
     */
    Runnable delayPlayURLRunnable = new Runnable() {
        @Override
        public void run() {
            playerHandler.sendEmptyMessage(2);
            playerHandler.removeCallbacks(delayPlayURLRunnable);
        }
    };

    /**
     * The tip is considered only when there is more than one line and the cache is incomplete. The
     * playback position must also have reached the secondary (buffered) progress, and that
     * progress must be positive. oneShow decides between showing or scheduling the tip and hiding
     * it.
     */
    void startShowTips() {
        int position = mediaPlayer.getCurrentPosition();
        int pervent = skbProgress.getSecondaryProgress();
        if (locations != null && locations.size() > 1 && position >= pervent && !cacheComplete && pervent > 0) {
            if (oneShow) {
                if (this.rlVideoTip != null && this.isShow) {
                    this.rlVideoTip.setVisibility(View.VISIBLE);
                    // Message 222 follows 1 s after the tip is shown. When the tip view is missing
                    // or isShow is false, message 111 is scheduled instead.
                    this.showHandler.sendEmptyMessageDelayed(222, 1 * 1000);
                } else {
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
     * The message is built on a worker thread. Handler.sendMessage hands it to the handler's own
     * thread.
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

}
