package com.teltevel.courseworks.live.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Column of gift rows in the live room. A gift from a sender already shown counts up on that row;
 * any other gift gets a new row (inflated from setGiftItemRes) that slides in. A row leaves when
 * no gift has refreshed it for GiftConfig.stayTime[0] ms. What a row shows is left to the
 * GiftListener.
 */
public class RewardLayout extends LinearLayout {

    /**
     * Fills a gift row and animates it.
     */
    public interface GiftListener {
        View onInit(View giftView, BaseGiftBean gift);

        View onUpdate(View giftView, BaseGiftBean gift);

        void addAnim(View giftView);

        void numAnim(View giftView);
    }

    /**
     * The pop of the count when it goes up.
     */
    public static class NumAnim {
        public void start(View view) {
            ScaleAnimation scale = new ScaleAnimation(1.7f, 1f, 1.7f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            view.startAnimation(scale);
        }
    }

    private int giftItemRes;
    private GiftListener giftListener;

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftItemRes(int giftItemRes) {
        this.giftItemRes = giftItemRes;
    }

    public void setInitListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * A new slide-in from the left; each call gives its own instance.
     */
    public Animation getInAnimation() {
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(500);
        return in;
    }

    public void showGift(SendGiftBean gift) {
        if (giftListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View row = getChildAt(i);
            if (gift.sameRow((BaseGiftBean) row.getTag())) {
                giftListener.onUpdate(row, (BaseGiftBean) row.getTag());
                giftListener.numAnim(row);
                removeLater(row);
                return;
            }
        }
        View row = LayoutInflater.from(getContext()).inflate(giftItemRes, this, false);
        gift.setLatestRefreshTime(System.currentTimeMillis());
        row.setTag(gift);
        addView(giftListener.onInit(row, gift));
        giftListener.addAnim(row);
        removeLater(row);
    }

    /**
     * Removes the row once it has not been refreshed for the stay time.
     */
    private void removeLater(final View row) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseGiftBean gift = (BaseGiftBean) row.getTag();
                if (System.currentTimeMillis() - gift.getLatestRefreshTime() >= GiftConfig.stayTime[0]) {
                    removeView(row);
                }
            }
        }, GiftConfig.stayTime[0]);
    }
}
