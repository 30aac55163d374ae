/*
 * Shows a row of ad images in a pager that turns by itself, with a row of dots over its bottom
 * edge marking the page in view. loadImg stores the ads and the category name, and initUI must
 * follow it to build a fresh adapter, the dots and the banner's visibility from them. A tap on an
 * image first records an event with the category and the ad's title, then opens a screen chosen by
 * the ad's click type. Click types with no matching case do nothing.
 */
package com.teltevel.courseworks.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.index.enty.IndexAdvertise;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;

import java.util.ArrayList;
import java.util.List;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

/**
 * The home page banner: the ads turn by themselves, dots show which one is up, and a tap opens
 * the ad's target by its click type (course, forum post, web page, series or job course).
 */
public class AdvertiseView extends FrameLayout {

    /**
     * Fills the whole view; the dot row is added after it so it is drawn on top of the images.
     */
    private final AutoScrollViewPager pager;
    private final LinearLayout dots;
    private List<IndexAdvertise> ads = new ArrayList<>();
    private String categoryName;

    public AdvertiseView(Context context) {
        this(context, null);
    }

    public AdvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new AutoScrollViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        dots.setPadding(0, 0, 0, dp(8));
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Keeps the white dot on the page in view, whether a swipe or the auto scroll brought it
        // there.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Converts dp to whole pixels and drops any fraction: on a screen of density 2.0, dp(8) gives
     * 16.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param categoryName the category the ads belong to, recorded with each tap
     */
    public void loadImg(List<IndexAdvertise> ads, String categoryName) {
        // A null list is swapped for an empty one, so getCount and initUI can call size() without
        // a check. Nothing changes on screen until initUI runs.
        this.ads = ads == null ? new ArrayList<IndexAdvertise>() : ads;
        this.categoryName = categoryName;
    }

    public void initUI() {
        // Stopped before the adapter is swapped, and started again at the end only when there is
        // more than one ad.
        pager.stopAutoScroll();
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
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView that destroyItem removes again, so no view is
                // reused between pages.
                final IndexAdvertise ad = ads.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(ad.getTitle());
                Glide.with(getContext()).load(ad.getImg()).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(ad);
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
        // Ads that come after the row was laid out without them are bound off the window, where the
        // pager adds no page and asks for no new measure; it adds it at the measure asked for here.
        pager.requestLayout();
        dots.removeAllViews();
        // With zero or one ad the loop does not run, so no dots are shown and markDot(0) below has
        // nothing to paint.
        for (int i = 0; ads.size() > 1 && i < ads.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        markDot(0);
        // An empty list hides the whole banner rather than leaving a blank space.
        setVisibility(ads.isEmpty() ? GONE : VISIBLE);
        if (ads.size() > 1) {
            pager.startAutoScroll();
        }
    }

    /**
     * Gives every dot a new oval background: white for the selected page, half-transparent white
     * for the others.
     */
    private void markDot(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private void open(IndexAdvertise ad) {
        DataStatistics.onEventObject("Um_Event_FocusMap", DataStatistics.setFocusMapParam(categoryName, ad.getTitle()));
        Course course = ad.getCourse();
        // A null click type becomes an empty string, because a switch on a null String throws
        // NullPointerException; the empty string then falls to default.
        String clickType = ad.getClickType() == null ? "" : ad.getClickType();
        switch (clickType) {
            case "0"://课程
                // Course, series and job-course ads need the attached course and do nothing
                // without one; forum and web ads use the ad's own id and url instead.
                if (course != null) {
                    AppUtiles.openCourse(course);
                }
                break;
            case "1"://社区
                AppUtiles.startBbsDetailesActivity(ad.getId(), "", "");
                break;
            case "2"://网页
                AppUtiles.openAdvertiseMentActivity(ad.getUrl(), ad.getTitle(), "");
                break;
            case "4"://系列课
                if (course != null) {
                    AppUtiles.toRelativeCourseActivity(course.getId(), "首页");
                }
                break;
            case "5"://就业班
                if (course != null) {
                    AppUtiles.toJobClassDetailActivity(course.getId(), "0", "首页");
                }
                break;
            default:
                break;
        }
    }
}
