/*
 * Shows one image full screen from the "img" URL in the launch intent, in a zoomable PhotoView
 * loaded by Glide. Tapping the image behaves like the back button.
 */
package com.teltevel.courseworks.note.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;

public class ActivityScreenShoutPreView extends BaseActivity {

    private PhotoView photoView;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screen_shout_pre_view);
        super.onCreate(savedInstanceState);
        photoView = (PhotoView) findViewById(R.id.pv);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("图片查看");
        // A missing extra gives null, which is still passed to Glide.
        imgUrl = getIntent().getStringExtra("img");

        // Turns on PhotoView's zoom gestures before the image loads.
        photoView.enable();
        Glide.with(this).load(imgUrl).into(photoView);
        findViewById(R.id.pv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
