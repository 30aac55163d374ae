/*
 * Plays the video named by the "videopath" intent extra full screen on a SurfaceView, with a
 * SeekBar showing progress and buffering. Playback waits for the surface: surfaceCreated posts
 * delayPlayURLRunnable after 100 ms, which sends message 0 to mHandel, whose handler calls play().
 * play prepares synchronously, seeks to the position saved by onPause, starts, and then starts a
 * 10 ms Timer that copies the player position into the SeekBar unless isperson says the user is
 * dragging. Completion or a playback failure finishes the activity, and onDestroy removes pending
 * posts and the timer before releasing the player.
 */
package com.teltevel.courseworks.ar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 全屏播放
 */
public class VerticalVideoActivity extends Activity implements View.OnClickListener,MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener {

    /**用户是否正在拖动进度条*/
    private boolean isperson = false;
    /**
     * Created once in onCreate and reused; play() resets it before each source, and only onDestroy
     * releases it.
     */
    private MediaPlayer mediaPlayer1;
    /**进度条*/
    SeekBar skbProgress;
    private SurfaceView surface1;
    View pb;
    private int postion = 0;
    String videopath;
    LayoutUtil layoutUtil;

    /**窗口大小*/
    Display display;
    /**窗口*/
    WindowManager.LayoutParams windowLayoutParams;
    /**
     * True while the surface uses the 1f,1f layout; the surface click handler flips it and
     * switches between 1f,1f and 0.5f,0.5f.
     */
    boolean isSucen = true;
    /**刷新播放进度的定时器*/
    private Timer timer;


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Multiplying before dividing avoids percent/100 flooring to 0; e.g. max 120000 ms and
        // percent 25 give 30000. The product stays within int range only while max is below
        // 21474837.
        int currentProgress = skbProgress.getMax()* percent/100;
        skbProgress.setSecondaryProgress(currentProgress);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reaching the end closes the screen rather than rewinding.
        finish();
    }

    /**
     * Handler() binds to the looper of the thread constructing the activity, so play() runs on the
     * main thread. The message contents are ignored, and a null or empty path does nothing, which
     * leaves pb showing.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandel = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!TextUtils.isEmpty(videopath)){
                Log.e("videopath",videopath);
                play(videopath);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which throws once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_play_video);
        layoutUtil = new LayoutUtil();
        surface1 = (SurfaceView) this.findViewById(R.id.surface1);
        skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
        pb = findViewById(R.id.pb);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        mediaPlayer1 = new MediaPlayer();
        surface1.getHolder().setKeepScreenOn(true);
        surface1.getHolder().addCallback(new SurfaceViewLis());
        surface1.setOnClickListener(this);
        mediaPlayer1.setOnBufferingUpdateListener(this);
        mediaPlayer1.setOnCompletionListener(this);
        videopath = getIntent().getStringExtra("videopath");

        //获得窗口大小
        display = this.getWindowManager().getDefaultDisplay();
        windowLayoutParams = this.getWindow().getAttributes();
        layoutUtil.drawViewLayout(surface1, 1f, 1f, 0, 0);
        windowLayoutParams.alpha=0.8f;
        // A view keeps only one click listener, so this one replaces the activity's empty onClick.
        surface1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(isSucen){
                    isSucen = false;
                    layoutUtil.drawViewLayout(surface1,0.5f, 0.5f, 0, 0);
                }else{
                    isSucen = true;
                    layoutUtil.drawViewLayout(surface1,1f, 1f, 0, 0);
                }
            }
        });
    }



    public void play(String videoUrl) {
        // reset returns the player to the idle state, so setDataSource is legal again after an
        // earlier play or stop.
        mediaPlayer1.reset();
        // 设置声音效果
        mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // 设置播放的视频源
            mediaPlayer1.setDataSource(videoUrl);
            // 设置显示视频的SurfaceHolder
            mediaPlayer1.setDisplay(surface1.getHolder());
            // prepare() is synchronous, so this blocks the main thread until the source is ready
            // or throws.
            mediaPlayer1.prepare();
            if (postion > 0) {
                mediaPlayer1.seekTo(postion);
            }
            mediaPlayer1.start();
            // getDuration is only meaningful after prepare, which is why the timer setup comes
            // last.
            initDation();
        } catch (Exception e) {
            // Any failure in setup hides the loading view, shows a toast and closes the screen.
            pb.setVisibility(View.GONE);
            ToastUtils.show("播放失败");
            finish();

            Log.e("play", String.valueOf(e.getMessage()));
        }
    }

    // 设置进度条并定时刷新播放进度
    private void initDation() {
        // 设置进度条最大值
        int max = mediaPlayer1.getDuration();
        // SeekBar units are milliseconds, so its progress can go straight to seekTo.
        skbProgress.setMax(max);
        // Cancelling the old timer stops repeated play() calls from stacking update tasks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @SuppressLint("UseValueOf")
            public void run() {
                // Skipping updates while dragging keeps the thumb where the user holds it.
                if(isperson)
                    return;
                // A position above 0 means frames are playing. The TimerTask runs on the timer
                // thread, so hiding pb is posted to the UI thread.
                if (mediaPlayer1.getCurrentPosition() > 0) {
                    // 开始播放后隐藏加载进度
                    if(pb.getVisibility() == View.VISIBLE){
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                pb.setVisibility(View.GONE);
                            }
                        });}

                }
                skbProgress.setProgress(mediaPlayer1.getCurrentPosition());
            }
        }, 0L, 10L);

    }

    private class SurfaceViewLis implements SurfaceHolder.Callback {
        // 创建时
        public void surfaceCreated(SurfaceHolder holder) {
            // postion is only nonzero after onPause stopped a playing video. In that case a new
            // surface starts playback again from that position.
            if (!mediaPlayer1.isPlaying()) {
                try {
                    // Only the first stage of the delayed start; the runnable then hands off to
                    // mHandel.
                    mHandel.postDelayed(delayPlayURLRunnable, 100);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {

        }

    }

    /**
     * Removed in onDestroy together with message 0, so both stages of a pending start are
     * cancelled.
     */
    Runnable delayPlayURLRunnable = new Runnable() {
        @Override
        public void run() {
            mHandel.sendEmptyMessage(0);
        }
    };

    @Override
    protected void onPause() {
        // stop puts the player in the stopped state, so resuming goes through play(), which resets
        // and prepares again.
        if (mediaPlayer1.isPlaying()) {
            postion = mediaPlayer1.getCurrentPosition();
            mediaPlayer1.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mHandel.removeCallbacks(delayPlayURLRunnable);
        mHandel.removeMessages(0);
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer1.isPlaying()) {
            mediaPlayer1.stop();
        }
        mediaPlayer1.release();
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

    }

    /**进度条调节事件*/
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses the timer's progress writes until onStopTrackingTouch.
            isperson = true;
        }

        @SuppressLint({ "NewApi", "Override" })
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)  {

            int progress = seekBar.getProgress();
            // The progress is already in milliseconds because the max was set from getDuration.
            mediaPlayer1.seekTo(progress);
            isperson = false;

        }
    }

}
