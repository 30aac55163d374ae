/*
 * Runs a full-screen live class: it reads a JSON stream description from the intent, picks the
 * first RTMP or M3U8 URL, and plays it in a BDCloudVideoView placed inside mViewHolder. Playback
 * begins in one of three ways: at once for status "1", after a per-second countdown to startTime
 * driven by messages on a background HandlerThread, or when an EventBus event carries the
 * class-begin marker. Chat and gift events from EventBus become danmaku and gift animations, and
 * gift purchases go through ILiveActiviyCompl, whose JSON reply updates the coin balance. A lock
 * flag blocks most controls and gestures, and vertical drags on the right or left half of the
 * player change volume or window brightness. onDestroy waits on syncPlaying for up to two seconds
 * for the player's completion or error callback.
 */
package com.teltevel.courseworks.live.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.live.adapter.GiftAdapter;
import com.teltevel.courseworks.live.enty.LiveEvent;
import com.teltevel.courseworks.live.enty.NetStateEvent;
import com.teltevel.courseworks.live.enty.ReceivedGiftEvent;
import com.teltevel.courseworks.live.enty.ReceivedMessageEvent;
import com.teltevel.courseworks.live.enty.SendMessageEvent;
import com.teltevel.courseworks.live.gift.RewardLayout;
import com.teltevel.courseworks.live.gift.RewardLayoutLinstenerImpl;
import com.teltevel.courseworks.live.gift.SendGiftBean;
import com.teltevel.courseworks.live.listener.TIMUserOnLineListener;
import com.teltevel.courseworks.live.logic.DanmakuViewLogic;
import com.teltevel.courseworks.live.parser.ILiveActiviyCompl;
import com.teltevel.courseworks.live.widget.RandomViewGroup;
import com.teltevel.courseworks.paser.JbitPlayerCompl;
import com.teltevel.courseworks.service.LiveMessageService;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.HorzizontalLayoutUtil;
import com.teltevel.courseworks.utils.InputMethodUtils;
import com.teltevel.courseworks.utils.ScreenRotateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.teltevel.courseworks.widget.BDCloudVideoView;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;

import master.flame.danmaku.ui.widget.DanmakuView;

import me.crosswall.photo.pick.switchbutton.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveActivity extends BaseActivityImpl implements TIMUserOnLineListener,
        DiaglogUtiles.DialogListener, TextWatcher, View.OnClickListener, IBaseNetResoutJsonParseListen,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        BDCloudVideoView.OnPlayerStateListener {
    /**
     * Used both as the log tag and as the wake lock tag in onResume.
     */
    private static final String TAG = "AdvancedPlayActivity";

    /**
     * The what code sent once from initLogic; EventHandler answers it by blocking on syncPlaying
     * for up to 2 s, but only while the player is preparing or prepared.
     */
    private static final int UI_EVENT_PLAY = 0;
    private static final int REQUEST_CODE = 10;

    /**
     * Set only through changeStatus: PREPARING from startPlay, PREPARED and COMPLETED from player
     * callbacks, and IDLE after an error once the activity is destroyed or the retries run out.
     * EventHandler reads it.
     */
    public enum PlayerStatus {
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED,
        PLAYER_COMPLETED
    }


    private final String ak = "YOUR_BAIDU_CLOUD_AK";
    // UI

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    /**
     * Created in initContent and added to mViewHolder. onPause, onResume and startPlay call it
     * without a null check, so they rely on initContent having run.
     */
    private BDCloudVideoView mVV = null;
    // Players

    private RelativeLayout mViewHolder = null;
    private PlayerStatus mPlayerStatus = PlayerStatus.PLAYER_IDLE;
    // lifecycle related

    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    /**
     * Set in onDestroy so that a late onError returns without retrying. It is volatile because
     * onError posts its toasts through runOnUiThread, so it may run off the UI thread.
     */
    private volatile boolean isDestroy = false;

    /**
     * Monitor shared by onDestroy, EventHandler and the completion and error callbacks. Waiters
     * use a timed 2 s wait, and onCompletion and onError set isReadyForQuit and call notifyAll.
     */
    private final Object syncPlaying = new Object();
    /**
     * Stays true until startPlay sets it to false. onDestroy waits only while it is false, and a
     * completion or error callback sets it back to true.
     */
    private volatile boolean isReadyForQuit = true;
    /**
     * Seek target that startPlay applies once when it is positive, then resets to 0.
     */
    private int mLastPos = 0;
    private final boolean isFullScreen = false;
    private boolean isLockScreen = false;
    /**
     * Set by startPlay; once it is true, oneSecondThread stops rescheduling itself, which ends the
     * countdown.
     */
    private boolean COUNT_DOWN_STOP = false;
    /**
     * withBorder and MsgContent remember the user's last sent message so that its echoed copy is
     * drawn as the user's own danmaku. Both are cleared once it has been shown.
     */
    private boolean withBorder = false;
    /**
     * Set only when onPause really paused a playing video, so onResume restarts playback only in
     * that case.
     */
    boolean isPausedByOnPause = false;

    private String MsgContent = "";

    private final static int COUNT_DOWN = 1;
    /**
     * Retry counter for onError: the values 1 to 3 trigger a restart, which allows at most three
     * retries. onDestroy resets it to 1.
     */
    volatile int countDownCount = 1;

    /**
     * A new wake lock is acquired in each onResume and released in onPause, keeping the screen
     * bright while the activity is visible.
     */
    PowerManager.WakeLock mWakeLock;
    PowerManager pManager;

    ImageView ivChangeLine;

    ImageView ivClose;
    Button send;
    EditText editText;

    //底部播放界面
    RelativeLayout operationLayout;
    Button iv_message;
    Button iv_praise;
    LinearLayout ll_botm_state;
    RelativeLayout mTitleBg;
    SwitchButton switch_button;
    ImageView iv_lock_screen;

    //倒计时
    RelativeLayout rl_count_down;
    TextView tv_count_down_time;

    //礼物
    RecyclerView rv_gift;
    RelativeLayout rl_gift;
    RelativeLayout ll_gift;
    TextView tv_gift_name;
    ImageView iv_gift_line;
    ImageView iv_gift_kb;
    TextView tv_total_kb;
    ImageView iv_kb_pay;
    RewardLayout gift_view;//礼物动画
    RandomViewGroup randow_gift_view;//0币礼物动画

    //线路选择
    Dialog changeLineDialog;
    String[] lineNames;
    RelativeLayout rlChangeLine;
    ArrayList<RelativeLayout> lineItems;
    /**
     * Index into locations of the line that is playing. It starts at 0 because livePath is taken
     * from the first URL.
     */
    int tempSelectPostion = 0;// 0线路一 1线路二

    /**
     * One instance is reused for every sent message; its text is replaced before each post.
     */
    SendMessageEvent mSendMessageEvent = new SendMessageEvent();

    GiftAdapter giftAdapter;

    HorzizontalLayoutUtil mHorzizontalLayoutUtil;

    /**
     * Intent extra keys. For STATUS, "1" plays at once, and "0" together with a startTime shows
     * the countdown banner.
     */
    public static String STATUS = "status";
    public static String START_TIME = "startTime";
    public static String COURSE_ID = "courseId";
    public static String VIDEO_PATH = "videoPath";
    public static String BEGINLOGO = "beginLogo";
    public static String ENDLOGO = "endLogo";

    /**
     * Values for GESTURE_FLAG, where 0 means no gesture. onScroll assigns only the volume and
     * brightness values.
     */
    private static final int GESTURE_MODIFY_PROGRESS = 1; //调节进度
    private static final int GESTURE_MODIFY_VOLUME = 2; //调节声音
    private static final int GESTURE_MODIFY_BRIGHT = 3; //调节亮度
    private int currentVolume;
    private AudioManager audiomanager;
    private int maxVolume;
    /**
     * Drag threshold in dp, converted with dip2px, that totalDistanceY must pass before a volume
     * or brightness step.
     */
    private static final float STEP_VOLUME = 2;//每次调整的音量
    private GestureDetector mGesture;
    /**
     * onDown sets this for touches below the top fifth of the player, so the next onScroll picks
     * volume or brightness. onScroll clears it again.
     */
    private boolean firstScroll = false;
    private int GESTURE_FLAG = 0;

    /**
     * livePath first holds the intent's JSON description, and initContent replaces it with the
     * chosen stream URL. startTime is an epoch-millisecond string compared with
     * System.currentTimeMillis().
     */
    String livePath, startTime;
    JSONArray rtmp;
    JSONArray m3u8;
    String liveType;

    ILiveActiviyCompl iLiveActiviyCompl;

    public ScreenRotateUtil screenInstance;

    JbitPlayerCompl jbitPlayerCompl;
    ArrayList<GiftItem> giftItemArrayList;
    /**
     * The rtmp or m3u8 array that supplied livePath. It is non-null only when that array had at
     * least one URL, and it turns on the line switcher.
     */
    JSONArray locations;

    private RelativeLayout gestureBrightLayout;
    private ImageView ivGesturePlayerBright;
    private TextView tvGetureBrightPercentage;

    /**
     * Both sizes are measured once, on the first global layout of mViewHolder. onScroll uses the
     * width to split the left and right halves.
     */
    private int playerHeight;
    private int playerWidth;

    private String status;
    private String classBegin;
    private String classEnd;
    private TextView geture_tv_volume_percentage;
    private ImageView gesture_iv_player_volume;
    private RelativeLayout gesture_volume_layout;

    private Timer barTimer;

    private DanmakuView danmakuView;
    DanmakuViewLogic danmakuViewLogic;

    public LiveActivity() {
        super(R.layout.activity_live);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so these window settings come
        // before super.onCreate.
        screenInstance = ScreenRotateUtil.getInstance(this);
        isChangeStateBarColor = false;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHead() {
        // Enables the onEvent handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        jbitPlayerCompl = new JbitPlayerCompl();
        livePath = getIntent().getStringExtra(VIDEO_PATH);
        startTime = getIntent().getStringExtra(START_TIME);
        status = getIntent().getStringExtra(STATUS);
        classBegin = getIntent().getStringExtra(BEGINLOGO);
        classEnd = getIntent().getStringExtra(ENDLOGO);
        mHorzizontalLayoutUtil = new HorzizontalLayoutUtil();
        // mGesture receives its touches from TouchEvent, which is attached to mViewHolder at the
        // end of this method.
        mGesture = new GestureDetector(LiveActivity.this, new GestureListener());
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Stream volume moves in integer steps from 0 to maxVolume; the scroll handler turns these
        // into a percentage.
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gestureBrightLayout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        ivGesturePlayerBright = (ImageView) findViewById(R.id.gesture_iv_player_bright);
        tvGetureBrightPercentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        mViewHolder = (RelativeLayout) findViewById(R.id.view_holder);
        iv_message = (Button) findViewById(R.id.iv_message);
        iv_praise = (Button) findViewById(R.id.iv_praise);
        ll_botm_state = (LinearLayout) findViewById(R.id.ll_botm_state);
        mTitleBg = (RelativeLayout) findViewById(R.id.title_bg);
        switch_button = (SwitchButton) findViewById(R.id.switch_button);
        iv_lock_screen = (ImageView) findViewById(R.id.iv_lock_screen);
        operationLayout = (RelativeLayout) findViewById(R.id.operation_layout);
        send = (Button) findViewById(R.id.send);
        editText = (EditText) findViewById(R.id.edit_text);
        danmakuView = (DanmakuView) findViewById(R.id.danmaku_view);

        rl_count_down = (RelativeLayout) findViewById(R.id.rl_count_down);
        tv_count_down_time = (TextView) findViewById(R.id.tv_count_down_time);

        rv_gift = (RecyclerView) findViewById(R.id.rv_gift);
        rl_gift = (RelativeLayout) findViewByIds(R.id.rl_gift);
        ll_gift = (RelativeLayout) findViewByIds(R.id.ll_gift);
        tv_gift_name = (TextView) findViewByIds(R.id.tv_gift_name);
        iv_gift_line = (ImageView) findViewByIds(R.id.iv_gift_line);
        iv_gift_kb = (ImageView) findViewByIds(R.id.iv_gift_kb);
        tv_total_kb = (TextView) findViewByIds(R.id.tv_total_kb);
        iv_kb_pay = (ImageView) findViewByIds(R.id.iv_kb_pay);
        gift_view = (RewardLayout) findViewByIds(R.id.gift_view);
        randow_gift_view = (RandomViewGroup) findViewByIds(R.id.randow_gift_view);

        ivChangeLine = (ImageView) findViewByIds(R.id.iv_change_line);
        // The listener removes itself on the first layout, so the player size is read once and a
        // later resize is not picked up.
        mViewHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerWidth = mViewHolder.getWidth();
                playerHeight = mViewHolder.getHeight();
            }
        });
        //设置手势动作
        mViewHolder.setOnTouchListener(new TouchEvent());
    }

    @Override
    protected void initContent() {
        danmakuViewLogic = new DanmakuViewLogic(danmakuView);
        iLiveActiviyCompl = new ILiveActiviyCompl(this);
        // Uses the same list object as MyApplication, so the coin balance that onResponse writes
        // into its first element is shared.
        giftItemArrayList = MyApplication.giftListDat;
        giftAdapter = new GiftAdapter(R.layout.gift_item_view, giftItemArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_gift.setLayoutManager(layoutManager);
        rv_gift.setAdapter(giftAdapter);

        gift_view.setGiftItemRes(R.layout.gift_item);
        gift_view.setInitListener(new RewardLayoutLinstenerImpl(gift_view));

        // The send button stays disabled until onTextChanged sees text.
        send.setEnabled(false);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        SpannableString editTextStr = new SpannableString("  畅所欲言吧");
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 5), true);
        editTextStr.setSpan(textSize, 0, editTextStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(editTextStr));
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTitleBg.setVisibility(View.VISIBLE);
        switch_button.setVisibility(View.VISIBLE);
        switch_button.setChecked(true);
        // An eight-digit color is read as ARGB, so the alpha byte a4 (164 of 255) makes the title
        // background translucent.
        mTitleBg.setBackgroundColor(Color.parseColor("#a4434345"));

        mVV = new BDCloudVideoView(this);
        mVV.setLogEnabled(true);


        mViewHolder.addView(mVV);

        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnPlayerStateListener(this);
        iv_kb_pay.setOnClickListener(this);
        editText.addTextChangedListener(this);

        LiveMessageService.setOnUserListener(this);
        mVV.setVideoScalingMode(3);
        mVV.setMaxProbeTime(3 * 1000);
        mViewHolder.setBackgroundColor(Color.parseColor("#081827"));

        // The countdown banner appears only for a class that has not started ("0") and has a known
        // start time.
        if ("0".equals(status) && !StringUtils.isEmpty(startTime)) {
            rl_count_down.setVisibility(View.VISIBLE);
        }

        // livePath arrives as JSON of the form {"liveType":...,
        // "urlList":{"rtmp":[...],"m3u8":[...]}}, and any liveType other than "rtmpUrl" selects
        // the m3u8 list. A parse failure is only logged, which leaves livePath as the raw JSON
        // text and locations null.
        try {
            JSONObject object = new JSONObject(livePath);
            liveType = object.getString("liveType");
            JSONObject urlListObject = object.getJSONObject("urlList");
            if (urlListObject != null) {
                rtmp = urlListObject.getJSONArray("rtmp");
                m3u8 = urlListObject.getJSONArray("m3u8");
                // Example: with liveType "rtmpUrl" and rtmp ["u1","u2"], livePath becomes "u1" and
                // locations holds both URLs, giving two switchable lines.
                if ("rtmpUrl".equals(liveType)) {
                    if (rtmp.length() > 0) {
                        livePath = rtmp.getString(0);
                        locations = rtmp;
                    }
                } else {
                    if (m3u8.length() > 0) {
                        livePath = m3u8.getString(0);
                        locations = m3u8;
                    }
                }
                JLog.e(rtmp.toString());
                JLog.e(m3u8.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        }
        // The line switcher is built only when a non-empty URL list was found.
        if (locations != null) {
            initChangeLine();
        }
    }

    private void initChangeLine() {
        // Row i is labelled lineNames[i], so the labels follow the order of locations.
        lineNames = new String[]{"线路一", "线路二"};
        ivChangeLine.setVisibility(View.VISIBLE);
        // The listener reads changeLineDialog only at click time, so it can be attached before the
        // dialog is created below.
        ivChangeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLineDialog.show();
            }
        });
        changeLineDialog = new Dialog(this, R.style.Dialog_changeLine);
        changeLineDialog.setContentView(R.layout.view_change_line_dialog);
        changeLineDialog.getWindow().setDimAmount(0.0f);
        changeLineDialog.setCanceledOnTouchOutside(true);


        rlChangeLine = (RelativeLayout) changeLineDialog.findViewById(R.id.rl_change_line);
        ivClose = (ImageView) changeLineDialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLineDialog.dismiss();
            }
        });
        // A single URL leaves nothing to switch to, so the icon is hidden again while the dialog
        // is still built.
        if (locations.length() == 1) {
            ivChangeLine.setVisibility(View.GONE);
        }

        lineItems = new ArrayList<>();
        for (int i = 0; i < locations.length(); i++) {
            RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.view_change_line_child, null);
            view.setTag(i);
            lineItems.add(view);
            rlChangeLine.addView(view);

        }
        // Each row sits 150 below the previous one, starting at 54: the rows land at 54, 204, 354
        // and so on, in the units that drawViewWrappLayout takes.
        float top = 54.0f;
        for (int i = 0; i < lineItems.size(); i++) {
            RelativeLayout view = lineItems.get(i);

            mLayoutUtil.drawViewWrappLayout(view, 0.0f, 0.0f, 0, top);
            top += 150;

            TextView tvLineName = (TextView) view.findViewById(R.id.tv_line_name);
            tvLineName.setText(lineNames[i]);

            final TextView textView = (TextView) view.findViewById(R.id.tv_line_speed);

            // Row 0 starts as the active line, which matches tempSelectPostion = 0.
            if (i == 0) {
                textView.setText("切换完毕");
            }
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above is the row's index into locations.
                    int tagPos = (int) v.getTag();
                    // Tapping the active line only shows a toast and leaves the dialog open.
                    if (tagPos == tempSelectPostion) {
                        ToastUtils.show("当前线路无需切换");
                        return;
                    }
                    tempSelectPostion = tagPos;
                    // Every row's status label is rewritten, so only the chosen row shows the
                    // active text.
                    for (int i = 0; i < lineItems.size(); i++) {
                        if (tagPos == i) {
                            TextView textView = (TextView) lineItems.get(i).findViewById(R.id.tv_line_speed);
                            textView.setText("切换完毕");
                        } else {
                            TextView textView = (TextView) lineItems.get(i).findViewById(R.id.tv_line_speed);
                            textView.setText("点击切换");
                        }
                    }
                    // Playback restarts from the chosen URL. If this throws, the selection and
                    // labels have already moved to the new row and the dialog stays open.
                    try {
                        mVV.stopPlayback();
                        mVV.setVideoPath(locations.getString(tagPos));
                        mVV.start();
                        changeLineDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }
            });
        }

    }

    @Override
    protected void initLocation() {
        mHorzizontalLayoutUtil.drawViewLayout(send, 0.084f, 0.101f, 0.0F, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(editText, 0.868f, 0.110f, 0.027f, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(operationLayout, 0.0f, 0.144f, 0.0F, 0.0F);
        mHorzizontalLayoutUtil.drawViewRBLayout(iv_praise, 0.0875f, 0.064f, 0.0F, 0.025f, 0.0f, 0.0f);
        mHorzizontalLayoutUtil.drawViewRBLayout(iv_message, 0.0875f, 0.064f, 0.0F, 0.1208f, 0.0f, 0.0f);
        mHorzizontalLayoutUtil.drawViewLayout(mBtnBack, 0.05f, 0.088f, 0.0F, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(switch_button, 0.053f, 0.066f, 0.0F, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(iv_lock_screen, 0.05f, 0.088f, 0.0F, 0.0F);
        //礼物
        mHorzizontalLayoutUtil.drawViewlLayout(rl_gift, 0.0f, 0.335f, 0.0F, 0.0F, 0.0F);
        mHorzizontalLayoutUtil.drawViewlLayout(rv_gift, 0.0f, 0.2408f, 0.0F, 0.0F, 0.0F);
        //k币支付
        mHorzizontalLayoutUtil.drawViewlLayout(ll_gift, 0.0f, 0.095f, 0.0F, 0.0F, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(tv_gift_name, 0.0f, 0.0f, 0.028f, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(iv_gift_line, 0.0f, 0.0f, 0.021f, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(iv_gift_kb, 0.021f, 0.038f, 0.0156f, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(tv_total_kb, 0.0f, 0.0f, 0.007f, 0.0F);
        mHorzizontalLayoutUtil.drawViewLayout(iv_kb_pay, 0.06f, 0.038f, 0.018f, 0.0F);

        //礼物动画
        mHorzizontalLayoutUtil.drawViewRBLayout(gift_view, 0.0f, 0.0f, 0.0F, 0.0F, 0.0f, 0.388f);
    }

    @Override
    protected void initLogic() {
        /**准备事件线程和它的handler，并启动倒计时*/
        mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
        // The first countdown tick comes one second from now; oneSecondThread then reposts itself
        // every second until COUNT_DOWN_STOP is set.
        mEventHandler.postDelayed(oneSecondThread, 1000);
        // The handler blocks on syncPlaying only if startPlay has already moved the status to
        // preparing or prepared.
        mEventHandler.sendEmptyMessage(UI_EVENT_PLAY);

        /**设置ToucListener用户显示或隐藏选择框*/
        mViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭礼物框
                giftAdapter.selectPostion(-1);
                hidenOrShowTitlebgAndBotmState();
            }
        });
        //底部聊天栏弹出
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLockScreen) {
                    return;
                }
                // Switches between the chat input bar and the normal title and bottom bars. The
                // gift panel is closed in both cases.
                if (operationLayout.getVisibility() == View.GONE) {
                    operationLayout.setVisibility(View.VISIBLE);
                    ll_botm_state.setVisibility(View.GONE);
                    mTitleBg.setVisibility(View.GONE);
                } else {
                    operationLayout.setVisibility(View.GONE);
                    mTitleBg.setVisibility(View.VISIBLE);
                    ll_botm_state.setVisibility(View.VISIBLE);
                }
                rl_gift.setVisibility(View.GONE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodUtils.hiddenOrShow(LiveActivity.this);
            }
        });
        //底部礼物弹出
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLockScreen) {
                    return;
                }
                ll_botm_state.setVisibility(View.GONE);
                rl_gift.setVisibility(View.VISIBLE);
                mTitleBg.setVisibility(View.GONE);
                // Shows the balance stored on the first gift item, which onResponse keeps up to
                // date after each purchase.
                tv_total_kb.setText(giftItemArrayList.get(0).getCoins() + "k币");
            }
        });

        //弹幕发送
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = editText.getText().toString();
                // Empty text is refused with a toast. Otherwise the text is kept in MsgContent
                // with withBorder set, so the copy echoed back through onEvent or onSuccess is
                // drawn as the user's own danmaku.
                if (!TextUtils.isEmpty(msg)) {
                    withBorder = true;
                    MsgContent = msg;
                    mSendMessageEvent.setMsg(MsgContent);
                    EventBus.getDefault().post(mSendMessageEvent);
                    editText.setText("");
                    operationLayout.setVisibility(View.GONE);
                    mTitleBg.setVisibility(View.GONE);
                    InputMethodUtils.hiddenOrShow(LiveActivity.this);
                } else {
                    ToastUtils.show("说点什么吧！");
                }
            }
        });

        /**
         * 弹幕开启与关闭
         */
        switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isLockScreen) return;
                // Turning the switch off hides the danmaku and both gift animation layers
                // together.
                if (isChecked) {
                    danmakuView.setVisibility(View.VISIBLE);
                    gift_view.setVisibility(View.VISIBLE);
                    randow_gift_view.setVisibility(View.VISIBLE);
                } else {
                    danmakuView.setVisibility(View.GONE);
                    gift_view.setVisibility(View.GONE);
                    randow_gift_view.setVisibility(View.GONE);
                }
            }
        });

        switch_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the switch cannot be toggled while the
                // screen is locked.
                if (isLockScreen) {
                    return true;
                }
                return false;
            }
        });

        //礼物触发事件
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is highlighted even when the tap is then rejected as too fast.
                giftAdapter.selectPostion(position);
                // isFastDoubleClick throttles purchases. Each accepted tap records an action and
                // sends a gift request for the intent's course id, which is answered in onResponse
                // or onFailure.
                if (!ViewUtiles.isFastDoubleClick()) {
                    ActionRecord.getInstance().addAction("4", "ClickLiveGiftTypeCount", giftItemArrayList.get(position).getName()).commit();
                    iLiveActiviyCompl.sendGift(getIntent().getStringExtra(COURSE_ID), giftItemArrayList.get(position).getId());
                } else {
                    ToastUtils.show("你点击的太快啦！");
                }
            }
        });
    }

    @Override
    public <T> void onResponse(T response) {
        // The response is cast to String, so it must be the JSON text. Code 1 carries the new
        // balance in "coins", and any other code opens the top-up prompt. A JSON error is only
        // logged.
        if (!StringUtils.isEmpty((String) response)) {
            try {
                JSONObject object = new JSONObject((String) response);
                int code = object.getInt("code");
                if (code == 1) {//扣款成功
                    // The new balance goes to three places: the first gift item, the panel label,
                    // and shared prefs under Constant.KB, which onResume reads back.
                    giftItemArrayList.get(0).setCoins(object.getString("coins"));
                    tv_total_kb.setText(object.getString("coins") + "k币");
                    SharedPrefsUtils.putValue(Constant.KB, object.getString("coins"));
                } else {//k币不足
                    showConfirmContinueDialog("k币不足无法购买,请充值k币", "充值", "取消", new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            //跳转充值
                            AppUtiles.openActivityRecharge();
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                }
            } catch (Exception e) {
                JLog.e(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // A failed request closes the gift panel by toggling the bars, then clears the gift
        // selection.
        hidenOrShowTitlebgAndBotmState();
        giftAdapter.selectPostion(-1);
    }

    /**
     * Shows or hides the title and bottom bars as a pair, always hides the chat bar and the gift
     * panel, and hides the soft keyboard. It does nothing while locked.
     */
    protected void hidenOrShowTitlebgAndBotmState() {
        if (isLockScreen) return;
        if (ll_botm_state.getVisibility() == View.GONE) {
            ll_botm_state.setVisibility(View.VISIBLE);
            operationLayout.setVisibility(View.GONE);
            mTitleBg.setVisibility(View.VISIBLE);
        } else {
            ll_botm_state.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
            mTitleBg.setVisibility(View.GONE);
        }
        rl_gift.setVisibility(View.GONE);
        // peekDecorView returns null when the window has no decor yet, and the keyboard hide is
        // skipped in that case.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenInstance.stop();
        SharedPrefsUtils.putValue(Constant.ISPLAYACTIVITY, false);
        Log.v(TAG, "onPause");
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        // Only a video that was really playing is flagged, so onResume does not start one that was
        // paused for another reason.
        if (mVV.isPlaying()) {
            isPausedByOnPause = true;
            mVV.pause();
        }
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();

        if (!isLockScreen) {
            // Rotation tracking stays off while the screen is locked; setIvLockScreen turns it
            // back on when unlocking.
            screenInstance.start(this);
        }
        SharedPrefsUtils.putValue(Constant.ISPLAYACTIVITY, true);
        Log.v(TAG, "onResume");
        if (tv_total_kb != null) {
            tv_total_kb.setText(SharedPrefsUtils.getValue(Constant.KB, "0") + "k币");
        }
        //keep screen on
        pManager = ((PowerManager) getSystemService(POWER_SERVICE));
        // A new lock is created on every resume. ON_AFTER_RELEASE keeps the screen on a little
        // longer after onPause releases it.
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
        if (isPausedByOnPause) {
            isPausedByOnPause = false;
            mVV.start();
        }
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JLog.e("onRestart");
        if (mVV != null) {
            // Paired with enterBackground in onStop.
            mVV.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        JLog.e("onStop");
        if (mVV != null) {
            mVV.enterBackground();
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    private void stopIMService() {
        Intent serviceIntent = new Intent(LiveActivity.this, LiveMessageService.class);
        stopService(serviceIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JLog.e("===============");
        LiveEvent liveEvent = new LiveEvent();
        liveEvent.setLiveBack(true);
        // Posts a LiveEvent with liveBack set, so other subscribers learn that the live screen has
        // closed.
        EventBus.getDefault().post(liveEvent);

        isDestroy = true;
        //重试次数重置
        countDownCount = 1;
        EventBus.getDefault().unregister(this);
        stopIMService();
        if (mVV != null) {
            mVV.stopPlayback();
            mVV.release();
        }
        if (toast != null) {
            toast.cancel();
        }
        // Quitting the handler thread stops the countdown and play messages before the wait below.
        mHandlerThread.quit();
        /**
         * 等待播放器发出完成或出错的通知，最多等待2秒
         */
        synchronized (syncPlaying) {
            try {
                if (!isReadyForQuit) {
                    Log.v(TAG, "waiting for notify invoke or 2s expires");
                    syncPlaying.wait(2 * 1000);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (danmakuView != null) {
            // dont forget release!
            danmakuView.release();
            danmakuView = null;
        }
        Log.v(TAG, "onDestroy");
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState nowState) {
        JLog.e("nowState", nowState.name());
    }

    private void changeStatus(PlayerStatus status) {
        mPlayerStatus = status;
    }

    /**
     * The three checks on the event type are independent: the begin marker starts playback, the
     * end marker leaves the screen, and "gift" shows an animation. A gift with value "0" goes to
     * the random floating view; any other value goes to the RewardLayout.
     */
    public void onEvent(ReceivedGiftEvent receivedGiftEvent) {
        if (receivedGiftEvent != null) {
            JLog.e("==============================" + receivedGiftEvent.type);
            if (classBegin.equals(receivedGiftEvent.type)) {
                startPlay();
            }
            if (classEnd.equals(receivedGiftEvent.type)) {
                onBackPressed();
            }
            /*礼物显示*/
            if ("gift".equals(receivedGiftEvent.type)) {
                // SendGiftBean takes numeric ids, so a non-numeric uid or gift id throws
                // NumberFormatException here.
                SendGiftBean bean = new SendGiftBean(Integer.parseInt(receivedGiftEvent.uid), Integer.parseInt(receivedGiftEvent.gift.id),
                        receivedGiftEvent.fromAccountNick, receivedGiftEvent.gift.name, receivedGiftEvent.gift.imgURL, receivedGiftEvent.fromAvatar);
                if ("0".equals(receivedGiftEvent.gift.value)) {
                    randow_gift_view.addGiftView(receivedGiftEvent.gift.imgURL, receivedGiftEvent.fromAvatar);
                } else {
                    gift_view.showGift(bean);
                }
            }
        }
    }

    public void onEvent(ReceivedMessageEvent receivedMessageEvent) {
        if (receivedMessageEvent != null) {
            final String msg = receivedMessageEvent.getMsg();
            //弹幕显示
            JLog.e(msg);
            // Each message is handled on the UI thread, and all text after the first slash is
            // kept. "nick/hello" shows "hello" and "a/b/c" shows "b/c". "nick/" shows an empty
            // message.
            runOnUiThread(new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // onDestroy sets danmakuView to null, so messages that arrive late are
                        // dropped.
                        if (danmakuView == null) return;
                        String realMessage = msg;
                        if (msg.contains("/")) {
                            realMessage = msg.substring(msg.indexOf("/") + 1);
                        }
                        // A message counts as the user's own only when withBorder is set and the
                        // text equals MsgContent. For example, sending "hi" and then receiving
                        // "nick/hi" marks it as own once; the pair is then cleared, so a later
                        // identical message from someone else is drawn plain.
                        boolean own = withBorder && MsgContent.equals(realMessage);
                        danmakuViewLogic.addDanmaku(false, realMessage, own, MsgContent);
                        if (own) {
                            withBorder = false;
                            MsgContent = "";
                        }
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                    }
                }
            });
        }
    }

    public void onEvent(NetStateEvent netStateEvent) {
        if (netStateEvent != null) {
            // After reconnecting, a stopped video restarts only when timeDifference from now to
            // startTime reads "00:00:00". Losing the connection only shows a toast.
            if (netStateEvent.getConnected()) {
                if (mVV != null && !mVV.isPlaying()) {
                    String timeDifference = TimeUtiles.timeDifference(System.currentTimeMillis(), startTime);
                    if (timeDifference.equals("00:00:00")) {
                        mVV.start();
                    }
                }
            } else {
                ToastUtils.show("网络已断开！");
            }
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.btn_back)
    public void onBack() {
        if (isLockScreen) return;
        onBackPressed();
    }

    /**
     * 锁屏
     */
    @OnClick(R.id.iv_lock_screen)
    public void setIvLockScreen() {
        // Toggles the lock: unlocking restarts rotation tracking and locking stops it. Both
        // branches hide every bar, the gift panel and the keyboard.
        if (isLockScreen) {
            JLog.e("===================");
            screenInstance.start(LiveActivity.this);
            isLockScreen = false;
            iv_lock_screen.setBackgroundResource(R.drawable.lockopen);
        } else {
            screenInstance.stop();
            isLockScreen = true;
            iv_lock_screen.setBackgroundResource(R.drawable.lockclose);
        }
        ll_botm_state.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);
        mTitleBg.setVisibility(View.GONE);
        rl_gift.setVisibility(View.GONE);
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    @Override
    public void onByT() {
        // This activity is the dialog's listener, so Confim finishes the screen.
        DiaglogUtiles.showConfirmContinueDialog("您已经被踢下线,请退出当前界面重新进入。", this, this);
    }

    @Override
    public void onLongFaile() {
        DiaglogUtiles.showConfirmContinueDialog("登录聊天室失败，请重新登录。", this, this);
    }

    @Override
    public void onSuccess() {
        // Draws the pending message with a border if withBorder is set, then clears both fields.
        if (danmakuViewLogic != null) {
            danmakuViewLogic.addDanmaku(false, MsgContent, withBorder, MsgContent);
            withBorder = false;
            MsgContent = "";
        }
    }

    @Override
    public void Confim() {
        finish();
    }

    @Override
    public void Cancel() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is enabled only while the field holds at least one character.
        if (s.length() > 0) {
            send.setEnabled(true);
        } else {
            send.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Only the coin top-up icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_kb_pay:
                //跳转支付界面
                AppUtiles.openActivityRecharge();
                break;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        JLog.e("onPrepared");
        changeStatus(PlayerStatus.PLAYER_PREPARED);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        JLog.e("onCompletion");
        // Marks the player as done and wakes any thread waiting in onDestroy or EventHandler.
        synchronized (syncPlaying) {
            isReadyForQuit = true;
            syncPlaying.notifyAll();
        }
        changeStatus(PlayerStatus.PLAYER_COMPLETED);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        JLog.e("onError", "what=" + what + "extra=" + extra);
        synchronized (syncPlaying) {
            isReadyForQuit = true;
            syncPlaying.notifyAll();
        }
        // After onDestroy there is no retry, and the error is consumed.
        if (isDestroy) {
            changeStatus(PlayerStatus.PLAYER_IDLE);
            return true;
        }
        /**
         * 出错重试机制
         */
        if (countDownCount <= 3 && mVV != null) {
            JLog.e("播放出错啦，正在重试第" + countDownCount + "次");
            countDownCount++;
            // Toasts go through runOnUiThread because this callback may not arrive on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("请您稍等，精彩马上呈现");
                }
            });
            // A player that is still playing is stopped before start is called again.
            if (mVV.isPlaying()) {
                mVV.stopPlayback();
            }
            mVV.showCacheInfo(false);
            mVV.start();
        } else {
            changeStatus(PlayerStatus.PLAYER_IDLE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("播放失败，请重新进入直播间！");
                }
            });
        }
        // Returning true reports every error as handled.
        return true;
    }

    /**
     * Called from the countdown tick, for status "1", or from a begin event. It sets
     * COUNT_DOWN_STOP first, so the next run of oneSecondThread does not reschedule itself.
     */
    public void startPlay() {
        COUNT_DOWN_STOP = true;
        rl_count_down.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(livePath)) {
            mVV.setVideoPath(livePath);
        }
        mVV.setVideoScalingMode(2);
        // Resumes from a saved position once, then clears it, so a later restart begins at the
        // live point.
        if (mLastPos > 0) {
            mVV.seekTo(mLastPos);
            mLastPos = 0;
        }
        mVV.start();
        /**
         * 显示或者隐藏缓冲指示
         */
        mVV.showCacheInfo(true);
        // From here on, onDestroy waits for a completion or error callback before it releases the
        // danmaku view.
        isReadyForQuit = false;
        // Reports this viewer for the course id taken from the intent.
        jbitPlayerCompl.updateWatchLivePersion(getIntent().getStringExtra(COURSE_ID));
        changeStatus(PlayerStatus.PLAYER_PREPARING);
    }

    /*******************
     * 直播间预约数倒计时
     ************************/
    Thread oneSecondThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                if (!COUNT_DOWN_STOP) {
                    // 1 is the value of COUNT_DOWN, and case 1 in EventHandler handles it.
                    mEventHandler.sendEmptyMessage(1);
                    mEventHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                JLog.e(e.getMessage());
            }
        }
    });

    public void onClickEmptyArea(View view) {

    }

    /**
     * Runs on mHandlerThread's looper. Case UI_EVENT_PLAY can block this thread for up to 2 s,
     * which delays any countdown ticks queued behind it.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {

                case UI_EVENT_PLAY: {
                    // Waits only while the player is preparing or prepared, until onCompletion or
                    // onError notifies or 2 s pass.
                    if (mPlayerStatus == PlayerStatus.PLAYER_PREPARING || mPlayerStatus == PlayerStatus.PLAYER_PREPARED) {
                        synchronized (syncPlaying) {
                            try {
                                Log.v(TAG, "waiting for notify invoke or 2s expires");
                                //等待播放器发送信号，总等待时间为2s，防止无期限的等待
                                syncPlaying.wait(2 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                // On each tick, status "1" plays at once. Otherwise playback starts once the
                // current time passes startTime in epoch milliseconds; before that, the remaining
                // time is shown and the next tick checks again.
                case 1://播放何时开始
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("1".equals(status)) {
                                startPlay();
                                return;
                            }
                            if (!StringUtils.isEmpty(startTime)) {
                                if (System.currentTimeMillis() > Long.parseLong(startTime)) {
                                    //播放
                                    startPlay();
                                } else {
                                    String timeDifference = TimeUtiles.timeDifference(System.currentTimeMillis(), startTime);
                                    tv_count_down_time.setText(timeDifference);
                                }
                            }
                        }
                    });
            }
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touches in the top fifth return true and do not arm firstScroll, so a drag that
            // starts there keeps the current GESTURE_FLAG, which is 0 after ACTION_UP. For
            // example, with a player 500 px tall, y below 100 is that top band.
            if (e.getY() < mViewHolder.getHeight() / 5) {
                return true;
            } else {
                firstScroll = true;
                return false;
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.i("TEST", "onLongPress");
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("TEST", "onFling:velocityX = " + velocityX + " velocityY" + velocityY);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.i("TEST", "onSingleTapUp");
            return super.onSingleTapUp(e);
        }

        /**
         * totalDistanceY adds up drag in the current direction, mProgressVolume is a fractional
         * volume that moves 0.2 per step, and mBrightness is the window brightness, starting at
         * half.
         */
        private float totalDistanceY;
        private float mProgressVolume;
        private float mBrightness = 0.5f;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceY is the previous y minus the current y, so it is positive when dragging up.
            // A change of direction resets the total, so reversing needs a fresh threshold of
            // drag.
            if ((distanceY > 0 && totalDistanceY < 0) || (distanceY < 0 && totalDistanceY > 0)) {
                totalDistanceY = 0;
            }
            totalDistanceY += distanceY;
            JLog.e("onScroll:distanceX = " + distanceX + " distanceY = " + distanceY);

            float mOldX = e1.getX();
            if (isLockScreen) return false;
            // Only the first scroll after onDown picks the mode: a vertical drag right of
            // mid-width controls volume and one left of it controls brightness. Horizontal drags,
            // and drags exactly at mid-width, pick nothing. For example, with playerWidth 1000, x
            // 600 is volume and x 300 is brightness.
            if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
                // mProgressVolume starts from the current volume at each new drag.
                mProgressVolume = currentVolume;
                boolean scrollH = Math.abs(distanceX) >= Math.abs(distanceY);
                if (!scrollH) {
                    if (mOldX > playerWidth * 2.5 / 5) {
                        gesture_volume_layout.setVisibility(View.VISIBLE);
                        gestureBrightLayout.setVisibility(View.INVISIBLE);
                        GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                    } else if (mOldX < playerWidth * 2.5 / 5) {
                        GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
                        gesture_volume_layout.setVisibility(View.INVISIBLE);
                        gestureBrightLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
                //音量控制
                // 纵向滑动，右半边调整音量
                int percent = 0;
                currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前的音量
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 音量调节
                    // Once the upward total passes STEP_VOLUME dp, each event adds 0.2, and the
                    // integer volume rises when the fraction leads it by more than 1. For example,
                    // from volume 5 the fraction goes 5.2, 5.4 and so on, and at 6.2 (the sixth
                    // event) the volume becomes 6.
                    if (totalDistanceY >= DensityUtil.dip2px(mViewHolder.getContext(), STEP_VOLUME)) {// 向上滑动
                        if (currentVolume < maxVolume) {// 百分比递增
                            mProgressVolume += 0.2f;
                            if ((mProgressVolume - 1) > currentVolume) {
                                currentVolume += 1;
                            }
                        }
                        gesture_iv_player_volume.setImageResource(R.drawable.player_volume);
                    } else if (totalDistanceY <= -DensityUtil.dip2px(mViewHolder.getContext(), STEP_VOLUME)) {// 向下滑动
                        if (currentVolume > 0) {
                            mProgressVolume -= 0.2f;

                            if ((mProgressVolume + 1) < currentVolume) {
                                currentVolume -= 1;
                            }

                            if (currentVolume == 0) {
                                gesture_iv_player_volume.setImageResource(R.drawable.player_silence);
                            }
                        }
                    }

                    // The percentage comes from the fractional value: mProgressVolume 7.5 with
                    // maxVolume 15 shows 50%. Values above 100 are capped.
                    percent = (int) (mProgressVolume * 100 / maxVolume);
                    geture_tv_volume_percentage.setText(Math.abs(percent > 100 ? 100 : percent) + "%");
                    // Flags 0 change the volume without showing the system volume UI.
                    audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                            0);
                }
            } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
                //亮度控制
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Brightness needs twice the volume threshold, because the total is halved. It
                // moves 0.01 per event and is clamped to the range 0.01 to 1, so 10 upward events
                // from 0.5 reach about 0.6, shown as a truncated integer percent.
                if (totalDistanceY / 2 >= DensityUtil.dip2px(LiveActivity.this, STEP_VOLUME)) {// 向上滑动
                    mBrightness += 0.01f;
                } else if (totalDistanceY / 2 <= -DensityUtil.dip2px(LiveActivity.this, STEP_VOLUME)) {// 向下滑动
                    mBrightness -= 0.01f;
                }
                if (mBrightness > 1) {
                    mBrightness = 1;
                } else if (mBrightness < 0.01f) {
                    mBrightness = 0.01f;
                }
                params.screenBrightness = mBrightness;
                getWindow().setAttributes(params);

                int brightPercent = (int) (params.screenBrightness * 100);
                tvGetureBrightPercentage.setText(brightPercent + "%");
            }
            // Clearing firstScroll keeps the chosen mode for the later scroll events of the same
            // drag.
            firstScroll = false;
            return false;
        }
    }

    class TouchEvent implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On finger up the gesture mode resets and both indicators hide. While locked, true is
            // returned instead, and the event never reaches mGesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isLockScreen) return true;
                GESTURE_FLAG = 0;
                if (v.equals(mViewHolder)) {
                    gesture_volume_layout.setVisibility(View.INVISIBLE);
                    gestureBrightLayout.setVisibility(View.INVISIBLE);
                }
            }
            mGesture.onTouchEvent(event);
            // Returning false lets mViewHolder's own click listener still fire, which toggles the
            // bars.
            return false;
        }
    }

}
