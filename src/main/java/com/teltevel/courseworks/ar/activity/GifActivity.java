/*
 * Shows a remote image or GIF full screen, with no title bar and the window's alpha attribute set
 * to 0.7, and plays an audio track alongside it. onCreate reads the imageUrl and audioPath extras
 * and passes both to initData. initData starts a Glide load whose listener drives the rest of the
 * screen. A failed load shows a toast and closes the activity, while a ready resource starts the
 * audio and adds up the GIF's total frame time. Audio is stopped from both onPause and onDestroy.
 */
package com.teltevel.courseworks.ar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.MediaPlayerUtiles;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GifActivity extends Activity {

    WindowManager.LayoutParams windowLayoutParams;

    @InjectView(R.id.iv_gif)
    ImageView ivGif;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.alpha = 0.7f;
        setContentView(R.layout.activity_gif);
        ButterKnife.inject(this);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        final String audioPath = getIntent().getStringExtra("audioPath");
        // Any synchronous failure while starting the load is only printed, so the activity stays
        // open with an empty image view.
        try {
            initData(imageUrl,audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1 加载图片 监听加载是否成功
        // 2 加载完成是视图后 获取其总时间


    }

    private void initData(String imageUrl,final String audioPath) throws IOException {
        // The second argument caps how many times an animated drawable loops, here 1000; the
        // listener below runs before this target is updated.
        final GlideDrawableImageViewTarget time = new GlideDrawableImageViewTarget(ivGif, 1000);
        Glide.with(GifActivity.this)
                .load(imageUrl).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                ToastUtils.show("加载失败请重新扫描");
                finish();
                // Returning false lets Glide go on with its default handling of the failed request
                // on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Audio starts only once the image is ready, so a failed image load never plays
                // the track.
                MediaPlayerUtiles.playOnLineAudio(audioPath,true);
                Observable.just(resource).flatMap(new Func1<GlideDrawable, Observable<?>>() {
                    @Override
                    public Observable<?> call(final GlideDrawable glideDrawable) {
                        int delay = 0;

                        try {
                            // Sums the per-frame delays to get one full pass of the animation; for
                            // example, three frames of 100, 100 and 200 ms give 400 ms.
                            GifDrawable drawable = (GifDrawable) glideDrawable;
                            GifDecoder decoder = drawable.getDecoder();
                            for (int i = 0; i < drawable.getFrameCount(); i++) {
                                delay += decoder.getDelay(i);
                            }
                        }finally {
                            // Because this return sits in finally, a failed cast for a non-GIF
                            // drawable is discarded and the timed emission fires after zero ms.
                            return Observable.just(null).delay(delay, TimeUnit.MILLISECONDS);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                });

                // False lets Glide put the drawable into the target itself.
                return false;
            }
        }).into(time);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayerUtiles.stopAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerUtiles.stopAudio();

    }
}
