/*
 * Shows a swipeable set of images with a "current/total" page counter. The layout goes to
 * BaseActivityImpl through the constructor, and the init hooks share imageUri: initHead reads it
 * from the Intent, initContent builds the pager adapter and the first counter text from it, and
 * initLogic updates the counter on each page change. initHead therefore has to run before the
 * other two.
 */
package com.teltevel.courseworks.community.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.my.adapter.BbsCommentListViewPagerAdputer;
import com.teltevel.courseworks.my.widget.ViewPagerFixed;
import com.teltevel.courseworks.utils.Constant;

import java.util.ArrayList;

/**
 * 查看帖子大图
 */
public class BbsBigPhotosActivity extends BaseActivityImpl {

    /**
     * URIs from the Constant.IMAGE_URI extra; they feed the adapter and give the counter its
     * total.
     */
    ArrayList<String> imageUri;

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.viewPager)
    ViewPagerFixed mViewPager;
    @InjectView(R.id.tv_page)
    TextView tv_page;

    public BbsBigPhotosActivity()
    {
        super(R.layout.activity_bbs_big_photos);
    }

    @Override
    protected void initHead() {
        imageUri = getIntent().getStringArrayListExtra(Constant.IMAGE_URI);

        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("查看大图");
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
    }

    @Override
    protected void initContent() {
        BbsCommentListViewPagerAdputer adputer  = new BbsCommentListViewPagerAdputer(mLayoutUtil,this,imageUri);
        mViewPager.setAdapter(adputer);
        // The pager opens on index 0, shown as 1; with three images the text reads "1/3".
        tv_page.setText("1"+"/"+imageUri.size());
    }

    @Override
    protected void initLogic() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i+1 is summed as numbers before the string concatenation, so selecting index 2
                // of 5 images shows "3/5", not "21/5".
                tv_page.setText(i+1 + "/" + imageUri.size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }
}
