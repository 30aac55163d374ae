/*
 * Shows a full-screen loading animation. The base class is given the loading layout, and initHead
 * has Glide play the luoshu drawable as an animated GIF in the injected image view, caching the
 * source data on disk. The other lifecycle hooks are empty, and onDestroy only logs.
 */
package com.teltevel.courseworks.activity;

import android.widget.ImageView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.jiongbull.jlog.JLog;

public class FouseCourseTypeLoadingActivity extends BaseActivityImpl {
    @InjectView(R.id.loadingImageView)
    ImageView loadingImageView;

    public FouseCourseTypeLoadingActivity() {
        super(R.layout.activity_fouse_course_type_loading);
    }

    @Override
    protected void initHead() {
        Glide.with(FouseCourseTypeLoadingActivity.this).load(R.drawable.luoshu).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(loadingImageView);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JLog.e("onDestroy");
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {

    }

}
