package com.teltevel.courseworks.activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.PlaySpeedEntity;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.HttpClientManager;
import com.teltevel.courseworks.utils.ListUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.SpecKeyListen;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.common.manager.OkHttpCallBack;
import me.crosswall.photo.pick.common.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.NetworkStateManager;

/**
 * A video player screen that plays catalogue entries on a TextureView. It lets the user switch
 * between two network lines and tests and uploads line speeds.
 */
public class BaseActivityJbitPlayer extends BaseActivity implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnTouchListener, ConnectionClassManager.ConnectionClassStateChangeListener, LineChangeRvAdapter.ChangeLineListener, TextureView.SurfaceTextureListener, PlayMenuRvAdapter.IPlaySelectPosition {
 

    private SurfaceTexture surfaceTexture;
    private MediaPlayer mediaPlayer;
    boolean isSurfaceViewCreate = false;
    private TextView tvCourseName;


    private long lastCurrent;
    private long startTestTime;
    private String nowNetworkSpeed;
    private String notUseNetworkSpeed;

    private String nowLine;

    private String notUseLine;



    public long startRecordTime;
    public long endRecordTime;
    public boolean isPause = false;
    public int onLineStudyTime = 0;
    public int changeLineTime = 0;

    public String[] lineNames;
    public List<String> locations;


    private View playerController;
    private View playerControllerLayout;
    private View playerControllerBottomLayout;
    private View playerBack;
    private ImageButton btnLock;
    private ImageButton btnPlayUrl;
    private ImageView ivScreenCut;

    private List<CatologueItem> catologues;
    private String courseSeries;
    private int courseType;
    private int selectPosition;
    private PlayMenuRvAdapter playMenuRvAdapter;

    DrawerLayout drawerLayout;
    private View drawerViewStub;
    private RelativeLayout rightDrawerLayout;
    private RecyclerView rvMenu;
    private LineChangeRvAdapter lineChangeRvAdapter;
    private ArrayList<String> lineItemNames;
    private ArrayList<String> lineItemSpeeds;
    private int linePosition;

    private List<PlaySpeedEntity> speedList = new ArrayList<>();
    private SpecKeyListen mHomeListen = null;
    private int homeLeaveTime = 0;

//test speed network

    public DeviceBandwidthSampler devBandWidthSampler;
    public boolean exitThreadSpeed;
    public boolean stopTestSpeed;
    

    Runnable delayPlayURLRunnable = new Runnable() {

        @Override
        public void run() {
            playerHandler.sendEmptyMessage(2);
            // This clears any further queued copies, so message 2 is sent once per batch of posts.
            playerHandler.removeCallbacks(delayPlayURLRunnable);
        }

    };
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            playerHandler.sendEmptyMessage(0);
            // This runnable reposts itself every 250 ms, so it keeps sending message 0 until
            // removeCallbacks(progressRunnable) is called, as in backToFinish and
            // playSelectPosition.
            playerHandler.postDelayed(progressRunnable, 250);
        }

    };

    public void checkOtherLineSpeed() {

        String url = "";
        // Only lines "1" and "2" choose a test URL and an opposite line. Any other value, or null,
        // leaves notUseLine as it was and the URL empty.
        if (nowLine != null) {

            if ("1".equals(nowLine)) {
                notUseLine = "2";
                url = "https://line-two-cdn.example/test.pdf";
            } else if ("2".equals(nowLine)) {
                notUseLine = "1";
                url = "https://line-one.example/test.pdf";
            }
        }
        HttpClientManager.getInstence().send(HttpRequest.HttpMethod.GET, url, HttpClientManager.addRequestParams(false),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        JLog.e("567890:::===other-----onStart()======" + notUseLine);
                        startTestTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                        JLog.e("567890:::===other-----onLoading()======" + current);

                        lastCurrent = current;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        double valueTime = System.currentTimeMillis() - startTestTime;
                        JLog.e("567890::::::other---time----:::用时：" + valueTime);
                        // lastCurrent（字节）/ 用时（毫秒）
                        double speedOther = lastCurrent / valueTime;
                        JLog.e("567890:::::other---speed----::::线路测速结果为：" + speedOther + "kb/s");

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    formatSpeed(speedOther);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        JLog.e("567890:::线路测速结果为：下载失败！" + e);
                        JLog.e("567890:::===other-----onFailure()======" + s);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // A failed download still reports a speed of 1, which formats
                                    // as "1.00kB/s", so the upload runs on both success and
                                    // failure.
                                    double speedOther = 1;
                                    formatSpeed(speedOther);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * 格式化网速显示
     **/
    private void formatSpeed(double speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The ranges are: values strictly between 0 and 1 are scaled by 1024 to B/s (0.5 becomes
        // "512.00B/s"), values of 1024 or more are divided to M/s (2048 becomes "2.00M/s"), and
        // everything else, including 0, negative values and exactly 1, stays kB/s.
        if (speed < 1 && speed > 0) {
            speed = speed * 1024;
            notUseNetworkSpeed = df.format(speed) + "B/s";
        } else if (speed >= 1024) {
            speed = speed / 1024;
            notUseNetworkSpeed = df.format(speed) + "M/s";
        } else {
            notUseNetworkSpeed = df.format(speed) + "kB/s";
        }

        JLog.e("567890:::=====notUseNetworkSpeed======" + notUseNetworkSpeed);
        try {
            uploadNetworkData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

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
        if (ivScreenCut != null) {
            ivScreenCut.setVisibility(View.INVISIBLE);
        }
        // This removes any queued message 1 along with hiding the controls.
        playerHandler.removeMessages(1);
    }

    /**
     * 上传当前网络状况
     **/

    private void uploadNetworkData() {
        String networkState = "";
        // The network state code is "3" for wifi and mobile both connected, "2" for wifi only, "1"
        // for mobile only, and empty when neither is connected.
        if (NetworkStateManager.instance().isWifiConnected() && NetworkStateManager.instance().isMobileConnected()) {
            networkState = "3";
        } else if (NetworkStateManager.instance().isWifiConnected()) {
            networkState = "2";
        } else if (NetworkStateManager.instance().isMobileConnected()) {
            networkState = "1";
        }
        String url = CommonUrlUtils.uploadDataUrl(SharedPrefsUtils.getValue(Constant.UID, ""), networkState, NetworkStateManager.instance().getLocalIp(), nowLine, nowNetworkSpeed, notUseLine, notUseNetworkSpeed);

        JLog.e("<<<567890::<<<<<<不断的更新" + url);

        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e("567890::::::::::::::::::::::::::::::");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JLog.e("567890::" + response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //这句话必须写，否则监听不到屏幕翻转
        super.onConfigurationChanged(newConfig);


        if (mediaPlayer != null) {
            try {
                // A failed resize is logged and swallowed, so a rotation never crashes playback.
                onAdjustSurfaceSize(mediaPlayer);
            } catch (Exception e) {
                Log.v("logs", "ajust failed!");
                e.printStackTrace();
            }
        } else {
            Log.v("logs", "mediaplayer is null");
        }

        Log.v("logs", "onConfigurationChanged");
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        stopWaiting();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //防止多次点击返回按钮
            if (ViewUtiles.isFastDoubleClick()) {
                JLog.e("多次点击");
                return super.onKeyDown(keyCode, event);
            }

            // A fresh MediaPlayer is not playing, so this only lets isPlaying() be called without
            // a null check.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                isPause = true;
                onVideoPause();
                btnPlayUrl.setImageDrawable(getResources().getDrawable(R.drawable.play));
            }
            // At 30 or more units of study time, the feedback dialog is shown instead of
            // finishing. The statistics event below is sent on both paths.
            if (onLineStudyTime >= 30) {
                showFeedbackDialog("2");
            } else {
                backToFinish();
            }
            DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("返回", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));

            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_POWER) {
            // 表示按了power
            Log.v("back pressed", "key power pressed.");
            // 保持位置
            if (mediaPlayer != null) {
                // The position is saved in homeLeaveTime before stop().
                homeLeaveTime = mediaPlayer.getCurrentPosition();
                stop();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backToFinish() {
        stop();
        try {
            // mHomeListen starts as null; any exception here is caught so finishing continues.
            mHomeListen.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerHandler.removeCallbacks(progressRunnable);
        // Resetting to 0 discards any position saved by the power key.
        homeLeaveTime = 0;
        Log.v("back pressed", "back pressed");
        Log.e("tag", "看完一节课了");
        onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // Any exception from navigating up falls through to the superclass handler.
                    NavUtils.navigateUpFromSameTask(this);
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void playSelectPosition(int selectPosition) {
        // Progress for the current entry is reported before the same-position check, so tapping
        // the entry already playing still reports progress.
        updateCourseProgress(getSelectPosition(), 1, onLineStudyTime);

        if(this.selectPosition == selectPosition){
            return;
        }
        playMenuRvAdapter.setCurrentPosition(selectPosition);
        playMenuRvAdapter.notifyDataSetChanged();

        this.selectPosition = selectPosition;
        this.setSelectPosition(this.selectPosition);

        // selectPosition must be a valid index into catologues, or get() throws.
        tvCourseName.setText(catologues.get(this.selectPosition).getName());
        if (null != mediaPlayer) {
            // The old player is released and the field set to null before message 4 is sent 500 ms
            // later, so the next playback builds on a fresh player.
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playerHandler.removeCallbacks(progressRunnable);
        playerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerHandler.sendEmptyMessage(4);
                // This drops any pending surface-created start, so message 2 does not start
                // playback a second time alongside message 4.
                playerHandler.removeCallbacks(delayPlayURLRunnable);
                Log.v("logs", "oncomplete");
            }
        }, 500);


        drawerLayout.closeDrawer(Gravity.END);
        DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("选集_点选具体视频", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));

        setLineBtn();

    }

    @RequiresApi(api = 16)
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

        try {
            this.surfaceTexture = surfaceTexture;
            isSurfaceViewCreate = true;
            // Playback is started 100 ms after the surface becomes available, through
            // delayPlayURLRunnable and message 2.
            playerHandler.postDelayed(delayPlayURLRunnable, 100);
        } catch (Exception e) {
            Log.e("mplayer", ">>>error", e);
        }
        Log.v("mplayer", ">>>surface created");

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;

        // Returning false tells TextureView not to release the SurfaceTexture; it stays held in
        // the field.
        return false;
    }


    private void changeLine(int postion) {

        int valueLinePosition = SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0);
            if (postion == valueLinePosition) {
                ToastUtils.show("当前线路无需切换");
            } else {
                endRecordTime = System.currentTimeMillis();
                // An action record is made only when more than 60 s have passed since
                // startRecordTime. It names the line being left, so it must run before the new
                // position is stored below.
                if ((endRecordTime - startRecordTime) > 60 * 1000) {
                    JLog.e("大于一分钟 记录信息,当前的线路是：" + lineNames[valueLinePosition]);
                    if (Constant.isLogin()) {
                        ActionRecord.getInstance().addAction("3", "ChangeLine", "").addParam("userUID", SharedPrefsUtils.getValue(Constant.UID, 0)).addParam("lineName", lineNames[SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0)]).commit();
                    }
                    startRecordTime = System.currentTimeMillis();
                }
                // The new position is stored before beginChangePlayInfo and onChangeURLPlay run.
                SharedPrefsUtils.putValue(this, Constant.LINEPOSITION, postion);
                if (mediaPlayer != null) {
                    // This captures the playback position of the old line before the switch.
                    changeLineTime = mediaPlayer.getCurrentPosition();
                }
                beginChangePlayInfo(postion);
                onChangeURLPlay();
            }

    }
    @Override
    public void changeLineOnClick(int postion) {

        int valueLinePosition = SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0);
            if (postion == valueLinePosition) {
                ToastUtils.show("当前线路无需切换");
            } else {

                // Analytics events are sent only for positions 0 and 1; other positions still
                // switch lines.
                if(postion == 0){
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("线路一", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));
                }else if(postion == 1){
                    DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("线路二", courseType + "", courseSeries, "整体时长：" + onLineStudyTime));
                }
                endRecordTime = System.currentTimeMillis();
                if ((endRecordTime - startRecordTime) > 60 * 1000) {
                    JLog.e("大于一分钟 记录信息,当前的线路是：" + lineNames[valueLinePosition]);
                    if (Constant.isLogin()) {
                        ActionRecord.getInstance().addAction("3", "ChangeLine", "").addParam("userUID", SharedPrefsUtils.getValue(Constant.UID, 0)).addParam("lineName", lineNames[SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0)]).commit();
                    }

                    startRecordTime = System.currentTimeMillis();
                }
                SharedPrefsUtils.putValue(this, Constant.LINEPOSITION, postion);
                if (mediaPlayer != null) {
                    changeLineTime = mediaPlayer.getCurrentPosition();
                }
                // postion must be a valid index into lineNames.
                ToastUtils.show("切换到" + lineNames[postion]);
                beginChangePlayInfo(postion);
                onChangeURLPlay();
                drawerLayout.closeDrawer(Gravity.END);
            }

    }

    /**
     * 点击屏幕，隐藏播放控制相关控件的方法
     */
    private void setMaskGone() {
        // Unlike onHideController, there are no null checks here; all four views must already be
        // bound.
        playerController.setVisibility(View.GONE);
        playerControllerLayout.setVisibility(View.GONE);
        playerControllerBottomLayout.setVisibility(View.GONE);
        playerBack.setVisibility(View.GONE);
    }
    /**
     * 点击屏幕，显示播放控制相关控件的方法
     */
    private void setMaskVisible() {
        playerController.setVisibility(View.VISIBLE);
        playerControllerLayout.setVisibility(View.VISIBLE);
        playerControllerBottomLayout.setVisibility(View.VISIBLE);
        playerBack.setVisibility(View.VISIBLE);
    }

    private void showChangeLineDialog() {
        drawerViewStub.setVisibility(View.VISIBLE);

        lineItemNames = new ArrayList<>();
        lineItemSpeeds = new ArrayList<>();

        // Both stop flags are cleared before sampling and speed testing start again.
        stopTestSpeed = false;
        exitThreadSpeed = false;

        devBandWidthSampler.startSampling();

        // lineNames must have at least locations.size() entries. Each speed cell starts as a "tap
        // to switch" placeholder.
        for (int i = 0; i < locations.size(); i++) {
            lineItemNames.add(i, lineNames[i]);
        }
        linePosition = SharedPrefsUtils.getValue(BaseActivityJbitPlayer.this, Constant.LINEPOSITION, 0);
        for (int i = 0; i < locations.size(); i++) {
            lineItemSpeeds.add(i, "点击切换");
        }
        lineChangeRvAdapter = new LineChangeRvAdapter(lineItemNames, lineItemSpeeds, BaseActivityJbitPlayer.this);
        rvMenu.setAdapter(lineChangeRvAdapter);
        rightDrawerLayout.setBackground(CommUtil.getDrawable(R.drawable.img_player_drawerlayout_bg));
        drawerLayout.openDrawer(Gravity.END);

        startTestSpeed();

    }


    private void initSpeedData() {
        // Clearing first keeps repeated calls from duplicating entries. The five rates are added
        // in ascending order.
        if (!ListUtils.isEmpty(speedList))
            speedList.clear();
        speedList.add(new PlaySpeedEntity("1.0X"));
        speedList.add(new PlaySpeedEntity("1.25X"));
        speedList.add(new PlaySpeedEntity("1.5X"));
        speedList.add(new PlaySpeedEntity("1.75X"));
        speedList.add(new PlaySpeedEntity("2.0X"));
    }

}
