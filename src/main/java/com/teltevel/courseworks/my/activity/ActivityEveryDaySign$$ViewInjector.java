/*
 * Binds the sign-in screen's views onto the activity's fields and later clears them. inject looks
 * up each of the 37 views by resource id inside source through the ButterKnife Finder. It casts
 * each view to the field's declared widget type and stores it on target, and reset sets the same
 * 37 fields back to null. The two methods must name the same fields, and the activity copies these
 * fields into its per-day arrays, so inject has to run before the activity reads them. The fields
 * are a close image, an award button, then seven cells each of background layout, text, coin
 * image, coupon layout and coupon image.
 */
package com.teltevel.courseworks.my.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * Holds no state of its own; each call touches only the target passed in.
 */
public class ActivityEveryDaySign$$ViewInjector {
    /**
     * source is the object searched for views and finder decides how to search it. The quoted
     * field description goes into the error ButterKnife raises when an id has no view, so a
     * missing id fails here instead of as a later null dereference in the activity.
     */
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.ActivityEveryDaySign target, Object source) {
        // Each cast must match the view's class in the inflated layout; a different widget type
        // under the same id throws ClassCastException during injection.
        target.ivSignClose = (ImageView) finder.findRequiredView(source, R.id.iv_sign_close, "field 'ivSignClose'");
        target.btnGoAward = (Button) finder.findRequiredView(source, R.id.btn_go_award, "field 'btnGoAward'");
        // The seven background layouts are assigned in day order, and the activity copies them
        // into its array in that same order, so array index 0 is day one.
        target.rlFirstBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_first_bg, "field 'rlFirstBg'");
        target.rlSecondBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_second_bg, "field 'rlSecondBg'");
        target.rlThirdBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_third_bg, "field 'rlThirdBg'");
        target.rlFourthBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_fourth_bg, "field 'rlFourthBg'");
        target.rlFifthBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_fifth_bg, "field 'rlFifthBg'");
        target.rlSixthBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sixth_bg, "field 'rlSixthBg'");
        target.rlSeventhBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_seventh_bg, "field 'rlSeventhBg'");
        // Text views for days one to seven. Names switch from ordinal to cardinal words after the
        // second one; they must match the activity's field names exactly or this class will not
        // compile.
        target.tvFirstText = (TextView) finder.findRequiredView(source, R.id.tv_first_text, "field 'tvFirstText'");
        target.tvSecondText = (TextView) finder.findRequiredView(source, R.id.tv_second_text, "field 'tvSecondText'");
        target.tvThreeText = (TextView) finder.findRequiredView(source, R.id.tv_three_text, "field 'tvThreeText'");
        target.tvFourText = (TextView) finder.findRequiredView(source, R.id.tv_four_text, "field 'tvFourText'");
        target.tvFiveText = (TextView) finder.findRequiredView(source, R.id.tv_five_text, "field 'tvFiveText'");
        target.tvSixText = (TextView) finder.findRequiredView(source, R.id.tv_six_text, "field 'tvSixText'");
        target.tvSevenText = (TextView) finder.findRequiredView(source, R.id.tv_seven_text, "field 'tvSevenText'");
        // Per-day coin images, which the activity shows only for cells without a coupon.
        target.ivFirstK = (ImageView) finder.findRequiredView(source, R.id.iv_first_k, "field 'ivFirstK'");
        target.ivSecondK = (ImageView) finder.findRequiredView(source, R.id.iv_second_k, "field 'ivSecondK'");
        target.ivThreeK = (ImageView) finder.findRequiredView(source, R.id.iv_three_k, "field 'ivThreeK'");
        target.ivFourK = (ImageView) finder.findRequiredView(source, R.id.iv_four_k, "field 'ivFourK'");
        target.ivFiveK = (ImageView) finder.findRequiredView(source, R.id.iv_five_k, "field 'ivFiveK'");
        target.ivSixK = (ImageView) finder.findRequiredView(source, R.id.iv_six_k, "field 'ivSixK'");
        target.ivSevenK = (ImageView) finder.findRequiredView(source, R.id.iv_seven_k, "field 'ivSevenK'");
        // Per-day coupon container layouts, which the activity makes visible only when that day's
        // coupon type is 1 or 2.
        target.rlFirstPic = (RelativeLayout) finder.findRequiredView(source, R.id.rl_first_pic, "field 'rlFirstPic'");
        target.rlSecondPic = (RelativeLayout) finder.findRequiredView(source, R.id.rl_second_pic, "field 'rlSecondPic'");
        target.rlThreePic = (RelativeLayout) finder.findRequiredView(source, R.id.rl_three_pic, "field 'rlThreePic'");
        target.rlFourPic = (RelativeLayout) finder.findRequiredView(source, R.id.rl_four_pic, "field 'rlFourPic'");
        target.rlFivePic = (RelativeLayout) finder.findRequiredView(source, R.id.rl_five_pic, "field 'rlFivePic'");
        target.rlSixPic = (RelativeLayout) finder.findRequiredView(source, R.id.rl_six_pic, "field 'rlSixPic'");
        target.rlSevenPic = (RelativeLayout) finder.findRequiredView(source, R.id.rl_seven_pic, "field 'rlSevenPic'");
        // Per-day coupon pictures, whose drawable the activity picks from the coupon type.
        target.ivFirstPic = (ImageView) finder.findRequiredView(source, R.id.iv_first_pic, "field 'ivFirstPic'");
        target.ivSecondPic = (ImageView) finder.findRequiredView(source, R.id.iv_second_pic, "field 'ivSecondPic'");
        target.ivThreePic = (ImageView) finder.findRequiredView(source, R.id.iv_three_pic, "field 'ivThreePic'");
        target.ivFourPic = (ImageView) finder.findRequiredView(source, R.id.iv_four_pic, "field 'ivFourPic'");
        target.ivFivePic = (ImageView) finder.findRequiredView(source, R.id.iv_five_pic, "field 'ivFivePic'");
        target.ivSixPic = (ImageView) finder.findRequiredView(source, R.id.iv_six_pic, "field 'ivSixPic'");
        target.ivSevenPic = (ImageView) finder.findRequiredView(source, R.id.iv_seven_pic, "field 'ivSevenPic'");
    }

    /**
     * Drops every view reference that inject stored, so code that reads these fields afterwards
     * gets null. A field added to inject but not added here keeps its view reachable after reset.
     */
    public static void reset(com.teltevel.courseworks.my.activity.ActivityEveryDaySign target) {
        target.ivSignClose = null;
        target.btnGoAward = null;
        target.rlFirstBg = null;
        target.rlSecondBg = null;
        target.rlThirdBg = null;
        target.rlFourthBg = null;
        target.rlFifthBg = null;
        target.rlSixthBg = null;
        target.rlSeventhBg = null;
        target.tvFirstText = null;
        target.tvSecondText = null;
        target.tvThreeText = null;
        target.tvFourText = null;
        target.tvFiveText = null;
        target.tvSixText = null;
        target.tvSevenText = null;
        target.ivFirstK = null;
        target.ivSecondK = null;
        target.ivThreeK = null;
        target.ivFourK = null;
        target.ivFiveK = null;
        target.ivSixK = null;
        target.ivSevenK = null;
        target.rlFirstPic = null;
        target.rlSecondPic = null;
        target.rlThreePic = null;
        target.rlFourPic = null;
        target.rlFivePic = null;
        target.rlSixPic = null;
        target.rlSevenPic = null;
        target.ivFirstPic = null;
        target.ivSecondPic = null;
        target.ivThreePic = null;
        target.ivFourPic = null;
        target.ivFivePic = null;
        target.ivSixPic = null;
        target.ivSevenPic = null;
    }
}
