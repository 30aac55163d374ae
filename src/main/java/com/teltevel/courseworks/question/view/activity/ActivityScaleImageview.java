/*
 * Shows a full-screen zoomable image from a URL passed in the intent. Glide downloads the image to
 * a file, and the subsampling view then displays that file with zoom limited to between 1x and
 * 10x. When the intent's large-image flag is set, the image opens at 2x scale instead of its
 * default fit. A tap anywhere on the image closes the activity.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.utils.Constant;

import java.io.File;

public class ActivityScaleImageview extends BaseActivityImpl {
    SubsamplingScaleImageView imageView;

    public ActivityScaleImageview() {
        super(R.layout.activity_scale_imageview);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        imageView.setMinScale(1f);
        imageView.setMaxScale(10f);

        Intent intent = getIntent();
        String url = intent.getStringExtra(Constant.IMG_URL);
        // downloadOnly yields the cached file rather than a decoded bitmap, so the subsampling
        // view can decode the file in tiles by itself.
        Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {

            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                if(getIntent().getBooleanExtra(Constant.LARGE_IMG,false)){
                    imageView.setImage(
                            ImageSource.uri(Uri.fromFile(resource)),
                            new ImageViewState(2f, new PointF(0, 0), 0));
                }else {
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {

    }
}
