package com.teltevel.courseworks.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.index.enty.IndexAdvertise;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;

import java.util.ArrayList;
import java.util.List;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

/**
 * The home page's banner: the top category's ads, one image page each, turning by themselves.
 * A tap opens what the ad names by its clickType: "0" the course, "1" the forum post, "2" the
 * web page, "4" the series course, "5" the job class.
 */
public class AdvertiseView extends FrameLayout {
    private final AutoScrollViewPager pager;
    private final List<IndexAdvertise> ads = new ArrayList<>();
    private String categoryName;

    public AdvertiseView(Context context) {
        this(context, null);
    }

    public AdvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new AutoScrollViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the ads to show; the category names the banner in the tap statistics. */
    public void loadImg(List<IndexAdvertise> newAd, String categoryName) {
        ads.clear();
        ads.addAll(newAd);
        this.categoryName = categoryName;
    }

    /** Shows the ads taken by loadImg, and turns them when there are several. */
    public void initUI() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(ads.get(position).getTitle());
                Glide.with(getContext()).load(ads.get(position).getImg()).placeholder(R.drawable.gradle_defout).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(ads.get(position));
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (ads.size() > 1) {
            pager.startAutoScroll();
        } else {
            pager.stopAutoScroll();
        }
    }

    private void open(IndexAdvertise ad) {
        DataStatistics.onEventObject("Um_Event_FocusMap", DataStatistics.setFocusMapParam("首页轮播图-" + categoryName, ad.getTitle()));
        switch (String.valueOf(ad.getClickType())) {
            case "0":
                AppUtiles.openCourse(ad.getCourse());
                break;
            case "1":
                AppUtiles.startBbsDetailesActivity(ad.getId(), "", "");
                break;
            case "2":
                AppUtiles.openAdvertiseMentActivity(ad.getUrl(), ad.getTitle(), "");
                break;
            case "4":
                AppUtiles.toRelativeCourseActivity(ad.getCourse().getId(), "首页");
                break;
            case "5":
                AppUtiles.toJobClassDetailActivity(ad.getCourse().getId(), "0", "首页");
                break;
            default:
                break;
        }
    }
}
