/*
 * Shows short-lived gift popups at random spots inside a FrameLayout. onMeasure records the exact
 * width and height of the group. addGiftView inflates a gift item, fills its gift image and sender
 * avatar through initLocation, places it with random margins, and passes it to scaleView.
 * scaleView grows the item and removes it from this group when the animation ends, so each popup
 * cleans itself up. addGiftView needs at least one measure pass with an exact width before it is
 * called.
 */
package com.teltevel.courseworks.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.jiongbull.jlog.JLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

public class RandomViewGroup extends FrameLayout {
    Context mContext;
    LayoutUtil layoutUtil;

    /**
     * Last exact size seen in onMeasure; both stay 0 until a width spec arrives in EXACTLY mode,
     * and addGiftView uses half of each as its random range.
     */
    int weightSize = 0;
    int heightSize = 0;

    public RandomViewGroup(@NonNull Context context) {
        super(context);

        init(context);
    }

    public RandomViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public RandomViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        //遍历子View并让其调用自己的onMeasure
        this.measureChildren(widthMeasureSpec,heightMeasureSpec);

        // Only an exact width updates the stored size, and the height is taken from its own spec
        // at the same moment, whatever that spec's mode is.
        if(widthSpecMode == MeasureSpec.EXACTLY){
            weightSize = widthSpecSize;
            heightSize = heightSpecSize;

            JLog.e("onMeasure", ""+weightSize);
        }

        // The spec sizes are used unchanged for every mode, so under AT_MOST the group takes all
        // the space it is offered.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    public void addGiftView(String url, String avatarUrl) {
        // 生成xml布局
        View giftView = View.inflate(mContext, R.layout.activity_live_gift_item, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // nextInt needs a positive bound, so weightSize and heightSize must each be at least 2.
        // For a 1080 by 1920 area, i falls in 0..539 and j in 0..959, giving left margins of
        // 100..639 and top margins of 100..1059.
        int i = new Random().nextInt(weightSize/2);
        int j = new Random().nextInt(heightSize/2);

        JLog.e("addGiftView", ""+i);
        JLog.e("addGiftView", ""+j);

        layoutParams.setMargins(i+100, j+100, 0, 0);
        // 给xml的组件加载数据
        initLocation(giftView, url, avatarUrl);
        addView(giftView, layoutParams);

        scaleView(giftView, 2000);
    }

    private void initLocation(View gift, String url_gift, String headView) {
        ImageView giftView = (ImageView) gift.findViewById(R.id.iv_gift_view);
        CircleImageView headview = (CircleImageView) gift.findViewById(R.id.iv_gift_heard);

        LoadImageUtil.setImag(url_gift, giftView, null);

        // The avatar bypasses both the disk and memory caches, so it is fetched again for every
        // gift. The application instance serves as Glide's context.
        Glide.with(MyApplication.getInstance())
                .load(headView)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(headview);

        layoutUtil.drawViewWrappLayout(giftView, 60f, 60f, 0f, 0f);
        layoutUtil.drawViewWrappLayout(headview, 30f, 30f, 0f, 0f);
    }

    private void init(Context context){
        mContext = context;
        layoutUtil = new LayoutUtil();

        // Runs from every constructor, so each new instance sets the image loader's default
        // drawable again.
        LoadImageUtil.initLoadImageConfig(R.drawable.translate);
    }

    // 礼物缩放动画
    public void scaleView(final View viewed, long duration) {
        AnimatorSet scaleSet = new AnimatorSet();
        // Both axes grow from 1 to 2.5 together on a linear curve over the given duration;
        // addGiftView passes 2000 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewed, "scaleX", 1f, 2.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewed, "scaleY", 1f, 2.5f);
        scaleSet.setDuration(duration);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.play(scaleY).with(scaleX);
        scaleSet.start();

        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the item when its animation ends keeps finished popups from piling up
                // in the group.
                RandomViewGroup.this.removeView(viewed);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }
}
