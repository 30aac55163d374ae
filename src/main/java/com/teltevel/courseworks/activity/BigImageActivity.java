package com.teltevel.courseworks.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.activity.AbstractBaseActivity;
import com.teltevel.courseworks.base.mvp.BasePresenter;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ImageLoader;
import com.teltevel.courseworks.utils.StatusBarUtil;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.ArrayList;

public class BigImageActivity extends AbstractBaseActivity {
    @InjectView(R.id.bigImg_Vp)
    ViewPager viewpager;
    @InjectView(R.id.bigImg_photoTitle)
    TextView mTitleTv;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int mPosition;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, CommUtil.getColor(R.color.black));
    }

    @Override
    protected void initViews() {
        imageUrls = getIntent().getStringArrayListExtra(Constant.IMAGE_URL);
        mPosition = getIntent().getIntExtra(Constant.POSITION, 0);
        // The counter is one-based: position 0 of 5 images shows "1/5".
        mTitleTv.setText(StringUtils.linkString(mPosition + 1 + "", "/" + imageUrls.size()));
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a freshly inflated view. The view itself is the page key, which
                // isViewFromObject and destroyItem rely on.
                View view = View.inflate(mContext, R.layout.image_big_layout, null);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
                ImageLoader.loadImage(photoView, imageUrls.get(position));
                container.addView(view);
                // Tapping the photo closes the viewer, the same as the back button.
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }
        });
        // Keeps up to 3 pages on each side alive, so at most 7 pages have views and images loaded
        // at once.
        viewpager.setOffscreenPageLimit(3);
        // The listener is added only after this jump, so onPageSelected does not fire for the
        // start page. That is why the title is set by hand above.
        viewpager.setCurrentItem(mPosition);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTitleTv.setText(StringUtils.linkString(position + 1 + "", "/" + imageUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_big_img;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This viewer has no presenter.
        return null;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
