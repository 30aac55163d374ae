/*
 * Binds each top-up order record into one recycler row through BaseQuickAdapter's convert
 * callback. The row shows the amount with a leading plus sign, the grand total after the
 * string_rmb resource text, and the pay time formatted as month-day hour:minute. The row container
 * is registered as a child click target, so taps go to the item-child click listener that the
 * adapter's owner sets.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.MyOrderTopUpEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FrgOrderTopUpRvAdapter extends BaseQuickAdapter<MyOrderTopUpEntity.MyOrderTopUpItem, BaseViewHolder> {


    /**
     * Used only in convert, to read the string_rmb resource that is put in front of the price.
     */
    private final Context context;

    public FrgOrderTopUpRvAdapter(int layoutResId, @Nullable List<MyOrderTopUpEntity.MyOrderTopUpItem> data ,Context context ) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderTopUpEntity.MyOrderTopUpItem item) {
        helper.setText(R.id.tv_kb, "+" + item.getKnum() + "K币");
        helper.setText(R.id.tv_price, context.getResources().getString(R.string.string_rmb) + item.getGrandTotal());
        // payTime is in seconds
        helper.setText(R.id.tv_time, new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getPayTime() * 1000L)));

        // Registering the id here only makes the view clickable through BaseQuickAdapter; the tap
        // is handled by the owner's OnItemChildClickListener.
        helper.addOnClickListener(R.id.rl_order_top_up);
    }
}
