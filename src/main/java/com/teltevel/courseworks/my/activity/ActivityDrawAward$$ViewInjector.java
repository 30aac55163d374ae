/*
 * Binds the draw-award screen's views to fields of ActivityDrawAward and later clears them. inject
 * resolves each resource id through the ButterKnife Finder against a source object and stores the
 * cast view in the matching package-private field of the target. reset sets the same thirty fields
 * to null. The two methods mirror each other field for field, so a view added to one must also be
 * added to the other and declared in the target class.
 */
package com.teltevel.courseworks.my.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * Holds no state of its own; every value it writes lives in the target activity, and both methods
 * are static.
 */
public class ActivityDrawAward$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the quoted field
   * when the id is not found in source. Every one of the thirty views must therefore exist in the
   * inflated layout, or injection stops at the first missing one.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityDrawAward target, Object source) {
    // The cast is checked only at run time, so a view of another class under the same id would
    // throw ClassCastException here.
    target.ivDrawAwardRecord = (ImageView) finder.findRequiredView(source, R.id.iv_draw_award_record, "field 'ivDrawAwardRecord'");
    target.llDrawAwardStart = (LinearLayout) finder.findRequiredView(source, R.id.ll_draw_award_start, "field 'llDrawAwardStart'");
    target.tvRemainTimes = (TextView) finder.findRequiredView(source, R.id.tv_remain_times, "field 'tvRemainTimes'");
    target.tvConsumeNum = (TextView) finder.findRequiredView(source, R.id.tv_consume_num, "field 'tvConsumeNum'");
    target.llDrawAwardBg = (LinearLayout) finder.findRequiredView(source, R.id.ll_draw_award_bg, "field 'llDrawAwardBg'");
    target.ivDrawAwardBg = (ImageView) finder.findRequiredView(source, R.id.iv_draw_award_bg, "field 'ivDrawAwardBg'");
    // The eight item containers, one per prize slot; ActivityDrawAward later puts the eighth at
    // array index 0 and the first to seventh at indexes 1 to 7.
    target.llFirstItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_first_item, "field 'llFirstItem'");
    target.llSecondItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_second_item, "field 'llSecondItem'");
    target.llThirdItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_third_item, "field 'llThirdItem'");
    target.llFourthItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_fourth_item, "field 'llFourthItem'");
    target.llFifthItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_fifth_item, "field 'llFifthItem'");
    target.llSixthItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_sixth_item, "field 'llSixthItem'");
    target.llSeventhItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_seventh_item, "field 'llSeventhItem'");
    target.llEighthItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_eighth_item, "field 'llEighthItem'");
    // Icon views for the same eight slots, in the same order as the containers above.
    target.ivFirstIcon = (ImageView) finder.findRequiredView(source, R.id.iv_first_icon, "field 'ivFirstIcon'");
    target.ivSecondIcon = (ImageView) finder.findRequiredView(source, R.id.iv_second_icon, "field 'ivSecondIcon'");
    target.ivThirdIcon = (ImageView) finder.findRequiredView(source, R.id.iv_third_icon, "field 'ivThirdIcon'");
    target.ivFourthIcon = (ImageView) finder.findRequiredView(source, R.id.iv_fourth_icon, "field 'ivFourthIcon'");
    target.ivFifthIcon = (ImageView) finder.findRequiredView(source, R.id.iv_fifth_icon, "field 'ivFifthIcon'");
    target.ivSixthIcon = (ImageView) finder.findRequiredView(source, R.id.iv_sixth_icon, "field 'ivSixthIcon'");
    target.ivSeventhIcon = (ImageView) finder.findRequiredView(source, R.id.iv_seventh_icon, "field 'ivSeventhIcon'");
    target.ivEighthIcon = (ImageView) finder.findRequiredView(source, R.id.iv_eighth_icon, "field 'ivEighthIcon'");
    // Text views that show each slot's reward text, again in slot order.
    target.tvFirstNum = (TextView) finder.findRequiredView(source, R.id.tv_first_num, "field 'tvFirstNum'");
    target.tvSecondNum = (TextView) finder.findRequiredView(source, R.id.tv_second_num, "field 'tvSecondNum'");
    target.tvThirdNum = (TextView) finder.findRequiredView(source, R.id.tv_third_num, "field 'tvThirdNum'");
    target.tvFourthNum = (TextView) finder.findRequiredView(source, R.id.tv_fourth_num, "field 'tvFourthNum'");
    target.tvFifthNum = (TextView) finder.findRequiredView(source, R.id.tv_fifth_num, "field 'tvFifthNum'");
    target.tvSixthNum = (TextView) finder.findRequiredView(source, R.id.tv_sixth_num, "field 'tvSixthNum'");
    target.tvSeventhNum = (TextView) finder.findRequiredView(source, R.id.tv_seventh_num, "field 'tvSeventhNum'");
    target.tvEighthNum = (TextView) finder.findRequiredView(source, R.id.tv_eighth_num, "field 'tvEighthNum'");
  }

  /**
   * Undoes inject by clearing every field it set, in the same order. Fields set outside inject,
   * such as the activity's three slot arrays, are not touched and still hold their views.
   */
  public static void reset(ActivityDrawAward target) {
    target.ivDrawAwardRecord = null;
    target.llDrawAwardStart = null;
    target.tvRemainTimes = null;
    target.tvConsumeNum = null;
    target.llDrawAwardBg = null;
    target.ivDrawAwardBg = null;
    target.llFirstItem = null;
    target.llSecondItem = null;
    target.llThirdItem = null;
    target.llFourthItem = null;
    target.llFifthItem = null;
    target.llSixthItem = null;
    target.llSeventhItem = null;
    target.llEighthItem = null;
    target.ivFirstIcon = null;
    target.ivSecondIcon = null;
    target.ivThirdIcon = null;
    target.ivFourthIcon = null;
    target.ivFifthIcon = null;
    target.ivSixthIcon = null;
    target.ivSeventhIcon = null;
    target.ivEighthIcon = null;
    target.tvFirstNum = null;
    target.tvSecondNum = null;
    target.tvThirdNum = null;
    target.tvFourthNum = null;
    target.tvFifthNum = null;
    target.tvSixthNum = null;
    target.tvSeventhNum = null;
    target.tvEighthNum = null;
  }
}
