/*
 * Shows one image, chosen by position from a list passed in the Intent, in a PhotoView, and lets
 * the user delete it. initHead reads the position and the list, and initContent loads the chosen
 * entry, as a local file or as given. onDelectPhotos deletes that file, drops the entry from the
 * list, stores the position in MyApplication.POSTION, sets Constant.REQUECODE as the result and
 * finishes.
 */
package com.teltevel.courseworks.community.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.utils.Constant;
import com.jiongbull.jlog.JLog;

import java.io.File;
import java.util.ArrayList;

/**
 * 查看大图
 */
public class BigPhotosActivity extends BaseActivityImpl {
    ArrayList<String> stringArrayExtra;
    /**
     * Index into stringArrayExtra; 0 when the Intent has no Constant.POSTION extra.
     */
    int postion;

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.img)
    PhotoView mImg;
    @InjectView(R.id.tv_delect)
    TextView mtv_delect;

    public BigPhotosActivity() {
        super(R.layout.activity_big_photos);
    }

    @Override
    protected void initHead() {
        postion = getIntent().getIntExtra(Constant.POSTION, 0);
        stringArrayExtra = getIntent().getStringArrayListExtra(Constant.IMAGE_LIST);
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mtv_delect.setVisibility(View.VISIBLE);
        mTvTitle.setText("查看大图");
        mImg.enable();
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
    }

    @Override
    protected void initContent() {
        JLog.e("postion", postion + "");
        if (stringArrayExtra != null && !"".equals(stringArrayExtra.get(postion))) {
            // local files are loaded through a file:// uri
            if (stringArrayExtra.get(postion).startsWith("/storage"))
                imageLoader_base.displayImage("file://" + stringArrayExtra.get(postion), mImg);
            else
                imageLoader_base.displayImage(stringArrayExtra.get(postion), mImg);
        }
    }

    @Override
    protected void initLogic() {

    }

    @OnClick(R.id.tv_delect)
    public void onDelectPhotos() {
        File file = new File(stringArrayExtra.get(postion));
        file.delete();
        // postion is an int, so remove(int) drops the element at that index and does not search
        // for a matching value.
        stringArrayExtra.remove(postion);
        // The deleted index reaches the caller only through MyApplication.POSTION, because
        // setResult below sends no Intent.
        MyApplication.POSTION = postion;
        setResult(Constant.REQUECODE);
        finish();
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }
}
