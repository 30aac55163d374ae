/*
 * Plays a video from the videopath extra on a SurfaceView in a translucent, full-screen window
 * with no title bar, with a SeekBar showing playback and buffering progress. Playback starts only
 * after the surface exists: surfaceCreated posts delayPlayURLRunnable after 100 ms, which sends
 * message 0 to mHandel, whose handler calls play. play prepares and starts the MediaPlayer, and
 * then initDation starts a Timer that copies the position into the SeekBar every 10 ms unless the
 * user is dragging it. onPause records the position and pauses, onResume seeks back and restarts,
 * and completion or a playback error closes the activity.
 */
package com.teltevel.courseworks.ar.activity;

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
import android.view.WindowManager;
import android.widget.SeekBar;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.HorzizontalLayoutUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放视频
 */
public class HorizontalPlayVideoActivity extends Activity implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener {

    private MediaPlayer mediaPlayer1;
    private SurfaceView surface1;
    /**
     * Playback position in milliseconds saved by onPause; while it is 0 a new surface triggers a
     * fresh start, otherwise onResume resumes from it.
     */
    private int postion = 0;
    /**
     * True while the user drags the SeekBar, so the timer stops overwriting the thumb position.
     */
    boolean isperson = false;
    boolean isSucen = true;
    /**
     * Set once a surface has been created; onResume only seeks and starts the player after that,
     * so a resume before any surface exists does not start it.
     */
    boolean isCreate =false;
    View pb;
    SeekBar skbProgress;
    Display display;
    HorzizontalLayoutUtil layoutUtil;
    WindowManager.LayoutParams windowLayoutParams;
    String videopath;
    private Timer timer;

    Handler mHandel =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!TextUtils.isEmpty( videopath)){
                Log.e("videopath",videopath);
                play(videopath);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_play_video);
        layoutUtil = new HorzizontalLayoutUtil();
        surface1 = findViewById(R.id.surface1);
        skbProgress=findViewById(R.id.skbProgress);
        pb = findViewById(R.id.pb);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        mediaPlayer1 = new MediaPlayer();
        surface1.getHolder().setKeepScreenOn(true);
        surface1.getHolder().addCallback(new SurfaceViewLis());
        surface1.setOnClickListener(this);
        mediaPlayer1.setOnBufferingUpdateListener(this);
        mediaPlayer1.setOnCompletionListener(this);
        videopath = getIntent().getStringExtra("videopath");
        display = this.getWindowManager().getDefaultDisplay();
        windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.alpha = 0.8f;

    }

    @Override
    public void onClick(View v) {
    }

    public void play(String path) {
        mediaPlayer1.reset();
        mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer1.setDataSource(path);
            mediaPlayer1.setDisplay(surface1.getHolder());
            // prepare is synchronous, so this blocks the main thread until the source is ready or
            // fails; any exception here hides the loading view, shows a toast and closes the
            // activity.
            mediaPlayer1.prepare();
            mediaPlayer1.start();
            initDation();
        } catch (Exception e) {
            pb.setVisibility(View.GONE);
            ToastUtils.show("播放失败");
            finish();
            Log.e("play", String.valueOf(e.getMessage()));
        }
    }


    private void initDation() {
        int duration = mediaPlayer1.getDuration();
        // Max is the duration in milliseconds, so SeekBar progress and seekTo share the same unit.
        skbProgress.setMax(duration);
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(isperson){
                    return;
                }
                // The loading view is hidden the first time a tick sees a position above 0; the
                // change is posted to the UI thread because a TimerTask runs on the timer's own
                // thread.
                if(mediaPlayer1.getCurrentPosition()>0&&pb.getVisibility()==View.VISIBLE){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb.setVisibility(View.GONE);
                        }
                    });

                }
                skbProgress.setProgress(mediaPlayer1.getCurrentPosition());
            }
        },0,10);
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Scales the buffered percentage to the SeekBar range; for example, max 120000 ms at 25%
        // gives 30000. The int product max*percent stays in range for durations under 21,474,836
        // ms.
        int currentProgress=skbProgress.getMax()
                *percent/100;
        skbProgress.setSecondaryProgress(currentProgress);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        finish();
    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            isperson=true;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            int progess = seekBar.getProgress();

            mediaPlayer1.seekTo(progess);
            isperson=false;
        }
    }

    private class SurfaceViewLis implements SurfaceHolder.Callback {


        public void surfaceChanged(SurfaceHolder holder, final int format, int width,
                                   int height) {
        }

        public void surfaceCreated(final SurfaceHolder holder) {
            // Only a fresh start schedules playback here; after a pause that recorded a non-zero
            // position, onResume restarts the player instead.
            if (postion == 0) {
                try {
                    isCreate =true;
                    // 延迟100ms后开始播放
                    mHandel.postDelayed(delayPlayURLRunnable,100);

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
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer1 != null) {
            // 转到上次停止的位置进行播放
            if (isCreate) {
                mediaPlayer1.seekTo(postion);
                mediaPlayer1.start();
            }
        }
    }

    @Override
    protected void onPause() {
        if (mediaPlayer1.isPlaying()) {
            // 因为被挂起,记录位置
            postion = mediaPlayer1.getCurrentPosition();
            mediaPlayer1.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending delayed starts and the timer are cleared before release, so neither play nor the
        // progress task touches the released player.
        mHandel.removeCallbacks(delayPlayURLRunnable);
        mHandel.removeMessages(0);
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer1.isPlaying()) {
            mediaPlayer1.stop();
        }
        // 释放资源
        mediaPlayer1.release();
        super.onDestroy();
    }
    Runnable delayPlayURLRunnable =new Runnable(){
        @Override
        public void run() {
            mHandel.sendEmptyMessage(0);
        }
    };

}
