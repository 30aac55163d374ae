/*
 * Fills in and animates the row views that RewardLayout shows for incoming gifts, acting as its
 * GiftListener. onInit binds a new row to a gift and resets the gift's count to one. onUpdate adds
 * one to that stored count each time the same gift arrives again, then refreshes its time stamp
 * and view tag. addAnim plays the entry animation, and numAnim replays only the count pop. The
 * count lives on the BaseGiftBean, so onUpdate relies on onInit having set it first.
 */
package com.teltevel.courseworks.live.gift;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.jiongbull.jlog.JLog;

public class RewardLayoutLinstenerImpl implements RewardLayout.GiftListener {

    RewardLayout mRewardLayout;

    public RewardLayoutLinstenerImpl(RewardLayout mRewardLayout) {
        this.mRewardLayout = mRewardLayout;
        // Configures LoadImageUtil with R.drawable.translate here, before onInit loads any gift
        // icon through setImag.
        LoadImageUtil.initLoadImageConfig(R.drawable.translate);

    }


    @Override
    public View onInit(View giftView, BaseGiftBean gift) {

        final ImageView mGiftTypeView = (ImageView) giftView.findViewById(R.id.gift_type);
        final ImageView mAvatarView = (ImageView) giftView.findViewById(R.id.avatar);
        TextView giftNum = (TextView) giftView.findViewById(R.id.gift_num);
        TextView name = (TextView) giftView.findViewById(R.id.name);
        TextView giftName = (TextView) giftView.findViewById(R.id.gift_name);
        // The gradient runs vertically from y 0 to the paint's text size, so the two colours span
        // one line of the count text, and CLAMP extends the end colours beyond that height.
        LinearGradient bitmapShader = new LinearGradient(0, 0, 0, giftNum.getPaint().getTextSize(),
                Color.parseColor("#e7f518"), Color.parseColor("#e7861a"), Shader.TileMode.CLAMP);
        giftNum.getPaint().setShader(bitmapShader);
        giftNum.setText("x1");
        // Resetting the bean's count to 1 keeps it in step with the x1 label; onUpdate builds on
        // this value.
        gift.setGiftCount(1);
        // The avatar skips both the Glide disk and memory caches, so every row fetches the user
        // image again.
        Glide.with(MyApplication.getInstance())
                .load(gift.getUserImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mAvatarView);
        LoadImageUtil.setImag(gift.getGiftImg(), mGiftTypeView, null);
        name.setText(gift.getUserName());
        giftName.setText("送出 " + gift.getGiftName());
        JLog.e("onInit",gift.getGiftImg());
        JLog.e("onInit",gift.getUserImage());

        return giftView;
    }

    @Override
    public View onUpdate(View giftView, BaseGiftBean gift) {

        final ImageView mGiftTypeView = (ImageView) giftView.findViewById(R.id.gift_type);
        TextView giftNum = (TextView) giftView.findViewById(R.id.gift_num);
        // Example: a gift showing x3 holds count 3, becomes 4 here, and the label then reads x4.
        int count = gift.getGiftCount();
        count = count + 1;

        LinearGradient bitmapShader = new LinearGradient(0, 0, 0, giftNum.getPaint().getTextSize(),
                Color.parseColor("#e7f518"), Color.parseColor("#e7861a"), Shader.TileMode.CLAMP);
        giftNum.getPaint().setShader(bitmapShader);
        giftNum.setText("x" + count);

        gift.setGiftCount(count);
        // The latest arrival time and the bean itself are stored on the view, so any code that
        // reads the view's tag sees the current count and time.
        gift.setLatestRefreshTime(System.currentTimeMillis());
        giftView.setTag(gift);
        JLog.e("onUpdate",gift.getGiftImg());
        return giftView;
    }

    @Override
    public void addAnim(View giftView) {
        final TextView giftNum = (TextView) giftView.findViewById(R.id.gift_num);
        final ImageView mGiftTypeView = (ImageView) giftView.findViewById(R.id.gift_type);

        Animation in = mRewardLayout.getInAnimation();
        Animation num = mRewardLayout.getInAnimation();
        final RewardLayout.NumAnim numAnim = new RewardLayout.NumAnim();
        num.setStartTime(500);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The count label hides while the gift icon animates and reappears when that animation
        // ends, then NumAnim plays on it, so the number pops after the icon finishes.
        num.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                giftNum.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftNum.setVisibility(View.VISIBLE);
                numAnim.start(giftNum);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        giftView.startAnimation(in);
        mGiftTypeView.startAnimation(num);
    }

    @Override
    public void numAnim(View giftView) {
        // Only the count pop plays here, with no entry animation, and a new NumAnim is made on
        // every call.
        View giftNum = giftView.findViewById(R.id.gift_num);
        RewardLayout.NumAnim anim = new RewardLayout.NumAnim();
        anim.start(giftNum);
    }
}
