package com.teltevel.courseworks.activity;

import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.InputMethodUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import java.util.List;

/*
 * Player activity: view and playback fields, plus the touch handling that shows
 * and hides the controls, handles gestures, and applies seek-bar changes to playback.
 */
public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener,MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener
        ,View.OnTouchListener,ConnectionClassManager.ConnectionClassStateChangeListener ,PlayMenuRvAdapter.IPlaySelectPosition
        , TextureView.SurfaceTextureListener, LineChangeRvAdapter.ChangeLineListener
{
    private View playerBack;//返回键
    private SeekBar skbProgress;//播放进度条
    private ImageButton btnLock;//锁屏
    private View playerController;//控制栏,播放暂停中间的布局
    private ImageButton btnPlayUrl;//播放暂停
    private ImageView ivScreenCut;//播放器的截图分享
    private View playerControllerLayout;
    private View playerControllerBottomLayout;
    private List<CatologueItem> catologues;
    private String courseSeries;
    private int courseType;
    private View playerResponderArea;//点击响应区域
    private MediaPlayer mediaPlayer;
    private RelativeLayout gesture_volume_layout;//声音调节
    private RelativeLayout gesture_progress_layout;//播放进度
    private RelativeLayout gestureBrightLayout;//屏幕亮度
    private LinearLayout llEditNote;//笔记编辑layout
    private NoEmojiEditText etNote;//笔记编辑input
    private TextView tv2SpeedToast;//2倍速播放
    boolean isLongClick;//长按标志
    public boolean isPause = false;
    /**
     * 在线播放时长
     */
    public int onLineStudyTime = 0;

    /**
     * 进度刷新，每250毫秒发送一次消息
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself, so it runs every 250 ms until removed from playerHandler.
            playerHandler.sendEmptyMessage(0);
            playerHandler.postDelayed(this, 250);
        }
    };

    private Boolean lockFlag=false;//锁屏标志

    /**
     * Touch handler for the player views; everything except ACTION_UP goes straight to the gesture
     * detectors.
     */
    class TouchEvent implements View.OnTouchListener
    {

        /**
         * Always returns true, so the touched view consumes the whole gesture.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction()==MotionEvent.ACTION_UP)
            {
                //锁屏状态下只切换锁屏按钮
                if (lockFlag)
                {

                    btnLock.setVisibility(btnLock.getVisibility()==View.INVISIBLE?View.VISIBLE:View.INVISIBLE);
                    // Queues message 1 after 3 s; pending copies are not removed here, unlike the
                    // 5 s reschedule below.
                    playerHandler.sendEmptyMessageDelayed(1,3000);
                    // Returning here means the lift does not reach the scale or gesture detectors
                    // while locked.
                    return true;
                }
                GESTURE_FLAG=0;
                if (v.equals(playerResponderArea))
                {
                    // A lift that ends a scroll must not toggle the controls; clearing the flag
                    // lets the next tap toggle them.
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
                    // Closing the note editor resumes playback even if it was paused before the
                    // note was opened.
                    if (llEditNote.getVisibility()== View.VISIBLE){
                        //笔记布局关闭
                        etNote.setText("");
                        llEditNote.setVisibility(View.GONE);
                        InputMethodUtils.closeSoftKeyboard(BaseActivityJbitPlayer.this);
                        isPause = false;
                        onVideoPlay();
                        btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                    }
                    // Drops any pending message 1 so only one 5 s timer is active after a tap.
                    playerHandler.removeMessages(1);
                    playerHandler.sendEmptyMessageDelayed(1, 5000);
                    gesture_volume_layout.setVisibility(View.INVISIBLE);
                    gesture_progress_layout.setVisibility(View.INVISIBLE);
                    gestureBrightLayout.setVisibility(View.INVISIBLE);
                    // Ends a long press: the speed goes back to Constant.PLAY_SPEED.
                    if (isLongClick){
                        isLongClick=false;
                        //恢复设定的播放速度
                        UiUtiles.setPlayerSpeed(Constant.PLAY_SPEED,mediaPlayer);
                        if (tv2SpeedToast.getVisibility()==View.VISIBLE){
                            tv2SpeedToast.setVisibility(View.GONE);
                        }
                    }
                }
                // A seek-bar drag is applied only on lift, for any view, not only the responder
                // area.
                if (playProgressChangeFlagBoolean)
                {
                    //确保播放器不为空
                    if (null != mediaPlayer) {
                        startWaiting();
                        seekProgress = skbProgress.getProgress();
                        // Read before seekTo so the action record keeps the position from before
                        // the drag.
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
                    // Removing first keeps a single copy of the self-reposting runnable; a restart
                    // after 50 ms refreshes progress sooner than the 250 ms cycle.
                    playerHandler.removeCallbacks(progressRunnable);
                    playerHandler.postDelayed(progressRunnable, 50);
                    playProgressChangeFlagBoolean=false;
                }
            }
            mScaleGesture.onTouchEvent(event);
            mGesture.onTouchEvent(event);
            return true;
        }
    }
    int seekProgress = 0;
    GestureDetector mGesture = null;//监听手势
    /**手势比例操作**/
    ScaleGestureDetector mScaleGesture=null;
    /**
     * 标志是否是滚动事件，如果是，
     * 点击事件不执行显示或者隐藏控制栏
     */
    private boolean isScroll=false;

    /**
     * 手势类型，0:不执行
     */
    private int GESTURE_FLAG = 0;
    /**
     * Set when a seek-bar drag starts and cleared once the seek is applied on lift.
     */
    private Boolean playProgressChangeFlagBoolean = false;//拖动进度条标志
    private boolean playProgressChangeIsPlaying = false;//拖动前是否在播放
}
