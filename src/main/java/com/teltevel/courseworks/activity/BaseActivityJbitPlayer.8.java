package com.teltevel.courseworks.activity;

import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.TimerFormat;
import com.teltevel.courseworks.utils.UiUtiles;
import com.jiongbull.jlog.JLog;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Player screen base. Hosts a MediaPlayer on a TextureView and maps touches to actions: horizontal
 * drag seeks, vertical drag sets volume (right half) or brightness (left half), pinch zooms,
 * double tap toggles play, long press plays at 2x.
 */
public class BaseActivityJbitPlayer extends BaseActivity  implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        View.OnTouchListener,
        ConnectionClassManager.ConnectionClassStateChangeListener,
        PlayMenuRvAdapter.IPlaySelectPosition ,TextureView.SurfaceTextureListener,
        LineChangeRvAdapter.ChangeLineListener{

    /***********************定义播放的控件************************/
    public boolean isPause = false;
    private  int courseType;
    private TextureView surfaceView;
    private MediaPlayer mediaPlayer;//播放器
    public int onLineStudyTime = 0;//播放整体时间
    private String videoDurString = "00:00";
    private String courseSeries;
    private int playerWidth;//播放器的宽度
    private List<CatologueItem> catologues;

    /** 播放器相关控件*/
    private View playerController;
    private View playerBack;
    private View playerControllerLayout;
    private View playerControllerBottomLayout;
    private ImageButton btnPlayUrl;
    private SeekBar skbProgress;
    private View playerResponderArea;
    private ImageButton btnLock;
    private ImageView ivScreenCut;

    private TextView tv2SpeedToast;
    private  ViewGroup playerContainer;
    //滑动的布局以及控件
    private RelativeLayout gesture_progress_layout;
    private ImageView gesture_iv_progress;
    private TextView gesture_tv_progress_time;
    private RelativeLayout gesture_volume_layout;
    private ImageView gesture_iv_player_volume;
    private TextView gesture_tv_volume_percentage;
    private RelativeLayout gestureBrightLayout;
    private TextView tvGestureBrightPercentage;

    /********************缩放操作****************************/
    private boolean mIsScaleTouch;
    private Matrix mScaleTransMatrix;
    private float mStartCenterX;
    private float mStartCenterY;
    private float mStartSpan;
    private float mLastCenterX;
    private float mLastCenterY;
    private float mLastSpan;
    private float centerX, centerY;
    private float mCurrentSpan;
    private boolean openScaleTouch;
    /**
     * 滑动的几个全局变量
     */
    private AudioManager audiomanager;// 音量管理器
    private int maxVolume, currentVolume;
    Runnable progressRunnable = new Runnable() {


        @Override
        public void run() {
            playerHandler.sendEmptyMessage(0);
            // Reposts itself every 250 ms until removed from playerHandler.
            playerHandler.postDelayed(this, 250);
        }
    };

    /**************************缩放手势监听****************/
    class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener{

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
            // Zoom is applied only while a pinch is active and openScaleTouch is set. The last
            // focus and span advance only when processOnScale accepts the step.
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
            // Returning false lets ScaleGestureDetector keep accumulating movement from the last
            // handled event.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Without a surface the pinch is not marked active, but start and last values are
            // still recorded.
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
                // The matrix is copied from the view once, on the first pinch. Later pinches keep
                // building on the same matrix.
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
            if(mIsScaleTouch){
                mIsScaleTouch = false;
                doScaleEndAnim();
                // Ending a pinch always resumes playback, even if the user had paused before.
                // mediaPlayer must exist here.
                if(!mediaPlayer.isPlaying()){
                    mediaPlayer.start();
                }
            }
        }
    }

    /********************手势操作*******************************/
    private Boolean lockFlag = false;
    boolean isLongClick;
    private int GESTURE_FLAG = 0;// 1,调节进度，2，调节音量, 3.调节亮度
    private boolean firstScroll = false;// 每次触摸屏幕后，第一次scroll的标志
private boolean isScroll = false;
    private Boolean playProgressChangeFlagBoolean = false;//进度
    private boolean playProgressChangeIsPlaying = false;
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private float mBrightness = 0.5f;
        private float mProgressVolume;
        private float totalDistanceY;

        @Override
        public boolean onDown(MotionEvent e) {
            // Touches in the top fifth of the responder area return true without arming
            // firstScroll, so a scroll starting there never picks a new mode.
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
            if (!lockFlag) {
                // A newly created player is not playing, so this path always goes to the play
                // branch.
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
            isLongClick = true;
            // Already at 2x or locked does nothing beyond marking the long press.
            if ((Constant.PLAY_SPEED != 2.0f) && (!lockFlag)) {
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics
                        .setPlayerParam("长按二倍速", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
            UiUtiles.setPlayerSpeed(2.0f, mediaPlayer);
                btnPlayUrl.setImageDrawable(CommUtil.getDrawable(R.drawable.pause));
                tv2SpeedToast.setVisibility(View.VISIBLE);
                Timer timer = new Timer();
                TimerTask task = new TimerTask(){
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the view change is posted
                        // to the UI thread. Each long press starts a new Timer.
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
            // Two-finger moves during a pinch belong to the scale detector.
            if (e1.getPointerCount() > 1 && mIsScaleTouch) {
                return false;
            }
            // When the vertical direction reverses, the running total restarts. A total of +10
            // followed by distanceY -3 becomes -3, so volume and brightness follow the new
            // direction at once.
            if ((distanceY > 0 && (totalDistanceY < 0))
                    || (distanceY < 0 && (totalDistanceY > 0))) {
                totalDistanceY = 0;
            }
            totalDistanceY += distanceY;
            JLog.e("onScroll:" + "distanceX = " + distanceX + " distanceY = "
                    + distanceY);
            float mOldX = e1.getX();
            // Locked screens still update totalDistanceY but change nothing else.
            if (lockFlag) {
                return false;
            }
            if (firstScroll && !mIsScaleTouch) {//第一次觸摸观看进度
                // Volume accumulator is reseeded from the current volume at the start of each
                // gesture.
                mProgressVolume = currentVolume;

                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    gesture_volume_layout.setVisibility(View.INVISIBLE);
                    gesture_progress_layout.setVisibility(View.VISIBLE);
                    GESTURE_FLAG = 1;
                    if (mediaPlayer != null) {
                        // Remembers whether playback was running before pausing, and stops the 250
                        // ms progress ticks for the rest of the drag.
                        playProgressChangeIsPlaying = mediaPlayer.isPlaying();
                        mediaPlayer.pause();
                    }
                    playerHandler.removeCallbacks(progressRunnable);

                } else {

                    // Splits at half the width, e.g. 540 px of 1080. Right half sets volume, left
                    // half sets brightness. A touch exactly on the centre sets neither, and
                    // GESTURE_FLAG keeps its previous value.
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

                    // Read back from the bar each event, so successive steps accumulate on the bar
                    // rather than on the player.
                    playerCurrentPosition = (int) skbProgress.getProgress();
                    // GestureDetector reports distance as previous minus current. Positive
                    // distanceX means the finger moved left, which rewinds; positive distanceY
                    // means it moved up.
                    if (distanceX >= DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 快退

                        gesture_iv_progress.setImageDrawable(CommUtil.getDrawable(R.drawable.player_backward));
                        // Each scroll event moves 2000 ms. Rewind never goes below 2000. Forward
                        // below 4484000 adds 2000, otherwise it jumps to the fixed 4490000
                        // whatever the bar's max is.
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

                    // Clamps to the bar's range. A value at or past max is shown as max - 3, so
                    // the bar never reaches its end.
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
                // Sent on every scroll event in volume mode, even ones that change nothing.
                DataStatistics.onEventObjectNoUserLevel("player", DataStatistics
                        .setPlayerParam("滑动音量", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 上下片段
                    if (totalDistanceY >= DensityUtil.dip2px(playerContainer.getContext(), 2)) {// 上滑时增加音量

                        if (currentVolume < maxVolume) {// 音量

                            // Fractional volume accumulator. Each qualifying event adds 0.2 and
                            // the integer volume steps only once the accumulator passes it by more
                            // than 1. From volume 5 that takes about six events (accumulator 6.2 >
                            // 6), then about five per further step.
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

                    // The percentage comes from the accumulator, not the integer volume. On the
                    // way down the accumulator can reach about -0.2 before volume hits 0, hence
                    // the abs below. With maxVolume 0 the float division gives infinity (shown as
                    // 100%) or NaN (shown as 0%).
                    int volumePercent = (int) (mProgressVolume * 100 / (maxVolume));
                    volumePercent = volumePercent > 100 ? 100 : volumePercent;
                    volumePercent = Math.abs(volumePercent);
                    gesture_tv_volume_percentage.setText(volumePercent + "%");// 音量百分比

                    // Flags 0 applies the volume without the system volume panel.
                    audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

                    // Logged on every qualifying scroll event, not once per gesture. catologues
                    // must be non-null and hold the selected position, or this throws.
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
                // Halving means about 4 dp of accumulated travel before brightness moves, 0.01 per
                // event. The value is kept in [0.01, 1.0] and starts at 0.5 for each listener, not
                // read from the window.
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

            // Any scroll hides the controls, including the lock button.
            playerController.setVisibility(View.GONE);
            playerControllerLayout.setVisibility(View.GONE);
            playerControllerBottomLayout.setVisibility(View.GONE);
            playerBack.setVisibility(View.GONE);
            btnLock.setVisibility(View.INVISIBLE);
            ivScreenCut.setVisibility(View.INVISIBLE);

            Log.v("playerCurrentPosition", String.valueOf(playerCurrentPosition));
            // The mode chosen on the first event holds for the whole gesture. Only onDown outside
            // the top fifth re-arms it.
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

    private int playerCurrentPosition = 200000;//播放位置
}
