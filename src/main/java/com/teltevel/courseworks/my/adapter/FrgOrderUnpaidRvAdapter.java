/*
 * Fills one unpaid-order row per item through BaseQuickAdapter's convert callback. Each row shows
 * a rounded cover image loaded with Glide (default_course_list if the load fails), the title, an
 * original price rebuilt from two string amounts, the discount, the creation time and the amount
 * to pay. The pay, cancel and whole-row views are registered as child click targets, and the
 * listener that the adapter's owner sets handles them.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.MyRoundImageView;
import com.teltevel.courseworks.my.model.MyOrderUnpaidEntity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FrgOrderUnpaidRvAdapter extends BaseQuickAdapter<MyOrderUnpaidEntity.MyOrderUnpaidItem, BaseViewHolder> {


    private final Context context;

    public FrgOrderUnpaidRvAdapter(int layoutResId, @Nullable List<MyOrderUnpaidEntity.MyOrderUnpaidItem> data ,Context context ) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderUnpaidEntity.MyOrderUnpaidItem item) {
        // The cast is implicit: the iv_img view in the row layout must be a MyRoundImageView, or
        // getView fails.
        MyRoundImageView roundImageView = helper.getView(R.id.iv_img);
        roundImageView.setCurrRound(6.7f);
        Glide.with(context).load(item.getImage()).error(R.drawable.default_course_list).into(roundImageView);
        helper.setText(R.id.tv_course_name, item.getTitle());// 设置文本
        // The original price is not sent as its own field, so it is rebuilt as disMoney plus
        // grandTotal. Both are trimmed and added as BigDecimal, so " 5.00" and "20.00" give 25.0,
        // because doubleValue drops the trailing zero. A null or non-numeric field throws here.
        helper.setText(R.id.tv_old_price, ""+new BigDecimal(item.getDisMoney().trim()).add(new BigDecimal(item.getGrandTotal().trim())).doubleValue());         // 设置原价格
        helper.setText(R.id.tv_discount_price, ""+item.getDisMoney() );// 设置优惠金额
        // createTime is in seconds
        helper.setText(R.id.tv_time, new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getCreateTime() * 1000L)));
        helper.setText(R.id.tv_total_price,context.getResources().getString(R.string.string_rmb) + item.getGrandTotal());// 设置实际支付价格

        // addOnClickListener returns the helper, so the three ids are chained; the listener set by
        // the owner tells them apart by view id.
        helper.addOnClickListener(R.id.rtv_paid)
                .addOnClickListener(R.id.rtv_cancle)
                .addOnClickListener(R.id.rl_order_unpaid);
    }
}
