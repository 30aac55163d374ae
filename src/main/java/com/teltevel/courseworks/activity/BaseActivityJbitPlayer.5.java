package com.teltevel.courseworks.activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.adapter.PlayerSpeedAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.LyricObject;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.entity.PlaySpeedEntity;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LyricUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.SpecKeyListen;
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
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A player activity that draws MediaPlayer video on a TextureView. It also handles subtitles, a
 * speed menu, line changes and resume positions.
 */
public class BaseActivityJbitPlayer extends BaseActivity
        implements
        android.media.MediaPlayer.OnBufferingUpdateListener,
        android.media.MediaPlayer.OnCompletionListener,
        android.media.MediaPlayer.OnErrorListener,
        android.media.MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        android.view.View.OnTouchListener,
        ConnectionClassManager.ConnectionClassStateChangeListener,
        PlayMenuRvAdapter.IPlaySelectPosition,
        TextureView.SurfaceTextureListener,
        LineChangeRvAdapter.ChangeLineListener {

    private ImageButton btnLrc;//字幕开关
    private ImageButton btnPlayUrl;
    private ImageButton btnAnswerQuestion;//答题
    private TextView tvLyric;//课程字幕显示
    private TextView txtDuration;//时长显示，播放时间显示
    private SeekBar skbProgress;//进度条

    private View playerResponderArea;
    private ViewGroup playerContainer;

    private String courseSeries;
    private int courseType;
    DrawerLayout drawerLayout;
    private View drawerViewStub;
    private RelativeLayout rightDrawerLayout;
    private RecyclerView rvMenu;

    public DeviceBandwidthSampler devBandWidthSampler;
    private SurfaceTexture surfaceTexture;
    private TextureView surfaceView;
    private MediaPlayer mediaPlayer;

    public int onLineStudyTime = 0;
    DisplayMetrics dm = new DisplayMetrics();
    private int videoWidth;
    private boolean isShowVirtual = true;
    /**
     * Starting at 1 keeps the aspect ratio calculation from dividing by zero before any video size
     * has been read.
     */
    private int videoHeight = 1;
    private int selectPosition;
    private ImageButton btnBack;
    private List<CatologueItem> catologues;//章节目录
    private String videoDurString = "00:00";
    private boolean isOnFront = false;
    private float setVideoSpeed;
    private TextView tvCourseName;
    PlayInfo playInfo;
    /**
     * 切换线路需要的参数：
     */
    public int changeLineTime = 0;

    private List<PlaySpeedEntity> speedList = new ArrayList<>();
    TextView iv_speed; // 倍速

    private PlayMenuRvAdapter playMenuRvAdapter;
    private PlayerSpeedAdapter playerSpeedAdapter;

    private void showSpeedDialog() {
        // The chapter view is hidden so that the drawer shows only the speed list.
        if (drawerViewStub.getVisibility() == View.VISIBLE) {
            drawerViewStub.setVisibility(View.GONE);
        }
        playerSpeedAdapter = new PlayerSpeedAdapter(speedList, currentSpeedPosition);
        rvMenu.setAdapter(playerSpeedAdapter);
        rightDrawerLayout.setBackground(CommUtil.getDrawable(R.drawable.img_play_speed_bg));
        drawerLayout.openDrawer(Gravity.END);

        // Index 0 has to be marked selected here. Other indexes are passed to the adapter through
        // currentSpeedPosition.
        if (currentSpeedPosition == 0) {
            playerSpeedAdapter.getData().get(currentSpeedPosition).setSelected(true);
        }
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
                // List positions 0 to 4 map to 1.0x, 1.25x, 1.5x, 1.75x and 2.0x. Any other
                // position keeps the previous speed.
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

                // The speed is also stored in Constant.PLAY_SPEED so that other code can read it.
                Constant.PLAY_SPEED=setVideoSpeed;
                UiUtiles.setPlayerSpeed(setVideoSpeed, mediaPlayer);
                btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.pause));
            }
        });
    }

    private int currentSpeedPosition = 0;
    public boolean stopTestSpeed;
    public boolean exitThreadSpeed;
    public void startTestSpeed() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
                // Sends message 0 once, then message 1 every second until stopTestSpeed is set.
                // exitThreadSpeed marks the end of the loop.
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

    private void closeChangeLineDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Speed testing and bandwidth sampling end 3 s after this call, off the main
                    // thread.
                    Thread.sleep(3000);
                    stopTestSpeed = true;
                    devBandWidthSampler.stopSampling();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 退出播放器时的界面保留时长变量
     */
    private int homeLeaveTime = 0;

    private SpecKeyListen mHomeListen = null;


    //控制视频按钮
    private void enablePlayerController(Boolean b) {
        btnBack.setEnabled(b);
        btnPlayUrl.setEnabled(b);
        btnLrc.setEnabled(b);
        btnAnswerQuestion.setEnabled(b);
        skbProgress.setEnabled(b);
        skbProgress.setClickable(b);
        skbProgress.setSelected(b);
        skbProgress.setFocusable(b);
    }

    private void onVideoPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Pausing logs the current position. This requires catologues to contain the selected
            // position.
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

    public void onChangeURLPlay() {
        // The player is released first, and the new URL starts 50 ms later through message 2.
        stop();
        playerHandler.postDelayed(delayPlayURLRunnable, 50);
    }

    Runnable delayPlayURLRunnable = new Runnable() {
        @Override
        public void run() {
            playerHandler.sendEmptyMessage(2);
            // Removing the runnable also drops any other pending post of it, so repeated line
            // changes trigger only one restart.
            playerHandler.removeCallbacks(delayPlayURLRunnable);
        }
    };

    /**
     * 定时刷新播放进度
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            playerHandler.sendEmptyMessage(0);
            // Reposts itself every 250 ms. It is started in onPrepared and removed on finish,
            // completion and error.
            playerHandler.postDelayed(this, 250);
        }
    };

    // 退出播放器
    public void onFinishPlayed() {
        // The leave time, duration text and study time are reset so a later playback starts clean.
        // The progress runnable is removed before finish.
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
        // stop() releases the player and sets it to null, so callers such as onChangeURLPlay get a
        // fresh player here before setDataSource.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }

        final String finalLrcUrl;
        final String url = playInfo.playurl;
        final String lrcPath = playInfo.lrcurl;
        JLog.e("字幕地址",lrcPath);
        // Subtitles that are not cached are downloaded on a worker thread. A cached file is read
        // right away and its button is shown.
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
        // Only logged-in users can have local downloads. The record is looked up by passport and
        // the selected item's sco location.
        if (Constant.isLogin()) {
            DBDownLoadRecord dbDownLoadRecord = null;
            dbDownLoadRecord = new DBDownLoadRecordImpl().getDBDownLoadRecordsByLessonUrl(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), catologues.get(getSelectPosition()).getScoLocation());
            // A local file is used only when the download is finished and the file still exists on
            // disk. Otherwise the empty path falls back to the remote URL below.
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
        // A new Surface wraps the current surfaceTexture on each play, so the texture must already
        // be available.
        Surface surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
        // 异步准备资源文件
        this.mediaPlayer.prepareAsync();
        // A saved leave position takes precedence. Otherwise the server's watch time, in seconds,
        // is converted to milliseconds. For example, "90" becomes 90000.
        if (homeLeaveTime <= 0) {
            JLog.e("WatchTime---"+playInfo.whatchTime);
            if(!StringUtils.isEmpty(playInfo.whatchTime)){
                homeLeaveTime=Integer.parseInt(playInfo.whatchTime)*1000;
                JLog.e("时间："+homeLeaveTime);
            }
        }
        JLog.e(localHostPath);
        startWaiting();
    }

    TreeMap<Integer, LyricObject> lrc_map = null;

    /**
     * 加载字幕
     */
    private void loadLrc(String url) {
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

    public void onAdjustSurfaceSize(android.media.MediaPlayer mp) {
        // Metrics are refreshed each time so that rotation and window changes are picked up.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (mp != null) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
        }
        // Video and screen aspect ratios decide the letterboxing. For a 1920x1080 video (sWH about
        // 1.78) on a 1920x1200 screen (sW 1.6), the width fills the screen and the height becomes
        // 1920 / 1.78 = 1080. On a 2340x1080 screen (sW about 2.17), the height fills the screen
        // and the width becomes 1080 * 1.78 = 1920.
        float sWH = (float) videoWidth / (float) videoHeight;
        float sW = (float) dm.widthPixels / (float) dm.heightPixels;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (sW < sWH) {
            // The top offset is half the gap between the screen height and the video's own pixel
            // height, not the scaled height computed below.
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
        onAdjustSurfaceSize(mediaPlayer);
        playerResponderArea.setEnabled(true);
        playerHandler.sendEmptyMessageDelayed(1, 5000);
        playerContainer.setOnTouchListener(BaseActivityJbitPlayer.this);
        JLog.e("onPrepared=======");
        playerHandler.postDelayed(progressRunnable, 50);
        // The speed button is shown only on Android 6.0 and above, where MediaPlayer supports a
        // playback speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0以上的版本
            iv_speed.setVisibility(View.VISIBLE);
            initChangeSpeed(iv_speed.getText().toString().trim());
        }
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            // Without video dimensions, the method returns before any seek or start, so the
            // waiting state and duration text stay as they were.
            if (videoHeight == 0 || videoWidth == 0) {
                return;
            } else { // 开始播放
                //上次播到最后实现从头开始
                if (homeLeaveTime > 0 && mediaPlayer.getDuration() - homeLeaveTime > 3000) {
                    mediaPlayer.seekTo(homeLeaveTime);
                } else {
                    mediaPlayer.seekTo(0);
                }
                // A line switch's position is applied after the resume seek, so it wins. It is
                // then reset to 0 so it is used only once.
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

    private void onCompletionFinish() {
        isShowVirtual = true;
        // The next catalogue entry is highlighted only when the current one is not the last. Then
        // the player is released, and message 3 follows 500 ms later.
        if (catologues.size() != selectPosition + 1) {
            playMenuRvAdapter.setCurrentPosition(selectPosition + 1);
            tvCourseName.setText(catologues.get(selectPosition + 1).getName());
            playMenuRvAdapter.notifyDataSetChanged();
        }
        updateCourseProgress(getSelectPosition(), 2, onLineStudyTime);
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
        Log.v("logs", "mediaerror_unknown1");
        Log.v("logs", "onError" + paramInt1);
        Log.v("logs", "onError" + paramInt2);
        // The player is released and set to null here. Returning false makes MediaPlayer call
        // onCompletion as well.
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
        Log.v("logs", "mediaerror_unknown1");
        Log.v("logs", "onInfo" + paramInt1);
        Log.v("logs", "onInfo" + paramInt2);
        // Returning false marks the info as unhandled. This callback only logs.
        return false;
    }
}
