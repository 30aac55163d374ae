/*
 * Binds the order-detail screen's views to the fields of an ActivityOrderDetail and later clears
 * them. inject looks up each view by resource id through the finder and casts it to the field's
 * declared type. reset nulls the same fourteen fields.
 */
package com.teltevel.courseworks.my.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.MyRoundImageView;

public class ActivityOrderDetail$$ViewInjector {
    /**
     * Each lookup passes the source view or activity, an id from R.id, and a description naming
     * the field; ButterKnife uses that description when it reports a required view that cannot be
     * found.
     */
    public static void inject(ButterKnife.Finder finder, final ActivityOrderDetail target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.btnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.rlTopUp = (RelativeLayout) finder.findRequiredView(source, R.id.rl_top_up, "field 'rlTopUp'");
        // The field name rlOrdeBuy is bound to the id rl_order_buy, so a search by id will not
        // match the field name.
        target.rlOrdeBuy = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_buy, "field 'rlOrdeBuy'");
        target.tvKbNum = (TextView) finder.findRequiredView(source, R.id.tv_kb_num, "field 'tvKbNum'");
        target.ivImg = (MyRoundImageView) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.tvCourseName = (TextView) finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
        target.tvOldPrice = (TextView) finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
        target.tvDiscountPrice = (TextView) finder.findRequiredView(source, R.id.tv_discount_price, "field 'tvDiscountPrice'");
        target.tvTotalPrice = (TextView) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvOrderNum = (TextView) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvPayType = (TextView) finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
        target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.ivCopy = (ImageView) finder.findRequiredView(source, R.id.iv_copy, "field 'ivCopy'");
    }

    /**
     * Drops the references to every view set in inject so the activity no longer holds them.
     */
    public static void reset(ActivityOrderDetail target) {
        target.tvTitle = null;
        target.btnBack = null;
        target.rlTopUp = null;
        target.rlOrdeBuy = null;
        target.tvKbNum = null;
        target.ivImg = null;
        target.tvCourseName = null;
        target.tvOldPrice = null;
        target.tvDiscountPrice = null;
        target.tvTotalPrice = null;
        target.tvOrderNum = null;
        target.tvPayType = null;
        target.tvTime = null;
        target.ivCopy = null;
    }
}
