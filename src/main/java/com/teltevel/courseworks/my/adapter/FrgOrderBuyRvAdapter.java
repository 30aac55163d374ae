/*
 * Binds purchased-order items: a rounded cover image loaded with Glide, which falls back to a
 * default course image on error, plus the title, the price after the currency string, and the
 * payment time. Clicks on rl_order_buy go to the adapter's child-click listener rather than being
 * handled here.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.MyRoundImageView;
import com.teltevel.courseworks.my.model.MyOrderBuyEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FrgOrderBuyRvAdapter extends BaseQuickAdapter<MyOrderBuyEntity.MyOrderBuyEntityItem, BaseViewHolder> {

    private final Context context;

    public FrgOrderBuyRvAdapter(int layoutResId, @Nullable List<MyOrderBuyEntity.MyOrderBuyEntityItem> data, Context mContext) {
        super(layoutResId, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBuyEntity.MyOrderBuyEntityItem item) {
        MyRoundImageView roundImageView = helper.getView(R.id.iv_img);
        roundImageView.setCurrRound(6.7f);
        // The image is loaded with the context passed to the constructor.
        Glide.with(context).load(item.getImage()).error(R.drawable.default_course_list).into(roundImageView);
        helper.setText(R.id.tv_course_name, item.getTitle());
        helper.setText(R.id.tv_price, context.getResources().getString(R.string.string_rmb) + item.getGrandTotal());
        // getPayTime is in seconds and is multiplied by 1000L to give milliseconds. For example,
        // 1,000 becomes 1,000,000. The L keeps the product a long, and the date is formatted in
        // the device's default time zone.
        helper.setText(R.id.tv_time, new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getPayTime() * 1000L)));
        // Registers this view so that BaseQuickAdapter passes its clicks to the child-click
        // listener set on the adapter.
        helper.addOnClickListener(R.id.rl_order_buy);
    }

}
