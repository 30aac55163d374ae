/*
 * Shows recharge price options from a PriceListEnty in a RecyclerView, one row per entry of its
 * rechargeList, and lets the user pick one. The picked row index lives in selectPostion. A tap
 * stores that index, redraws every row so only that row gets the selected background and text
 * colors, and passes the entry's money and k_coins to the ActivityRecharge given to the
 * constructor.
 */
package com.teltevel.courseworks.pay.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.pay.enty.PriceListEnty;

public class PriceAdapter extends RVBaseAdapter<PriceAdapter.ItemViewHolder> {
    /**
     * Adapter position of the highlighted row; -1 matches no position, so no row is selected until
     * the first tap.
     */
    int selectPostion = -1;
    PriceListEnty mPriceListEnty;
    ActivityRecharge activityRecharge;

    public PriceAdapter(PriceListEnty mPriceListEnty, ActivityRecharge activityRecharge) {
        this.mPriceListEnty = mPriceListEnty;
        this.activityRecharge = activityRecharge;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the application context with a null root, so no layout parameters from the
        // RecyclerView are applied at inflation.
        View view = View.inflate(MyApplication.getInstance(), R.layout.activity_recharge_items, null);
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Sizing runs before the data bind on every bind, recycled holders included.
        initCoimmentLocation(holder, position);
        initData(holder, position);
    }

    private void initData(ItemViewHolder holder, final int position) {
        // Both branches set the background and both text colors, so a recycled holder never keeps
        // the look of the row it showed before.
        if (selectPostion == position) {
            holder.rl_prince.setBackgroundResource(R.drawable.btn_pay_select);
            holder.tv_favorable_prince.setTextColor(Color.parseColor("#009966"));
            holder.tv_prince.setTextColor(Color.parseColor("#009966"));
        } else {
            holder.rl_prince.setBackgroundResource(R.drawable.btn_pay_nomarl);
            holder.tv_favorable_prince.setTextColor(Color.parseColor("#808080"));
            holder.tv_prince.setTextColor(Color.parseColor("#282828"));
        }
        // The label is the entry's coin count followed by the list-wide unit string, e.g. k_coins
        // "60" followed by k_coins_uint.
        holder.tv_prince.setText(mPriceListEnty.rechargeList.get(position).k_coins + mPriceListEnty.k_coins_uint);
        holder.tv_favorable_prince.setText("售价:" + mPriceListEnty.rechargeList.get(position).money + mPriceListEnty.money_uint);
        holder.rl_prince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's position; notifyDataSetChanged rebinds every
                // row, which clears the old highlight and draws the new one before the choice is
                // reported to the activity.
                selectPostion = position;
                notifyDataSetChanged();
                activityRecharge.selectPostion(mPriceListEnty.rechargeList.get(position).money,mPriceListEnty.rechargeList.get(position).k_coins);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Size is read from rechargeList on every call, so the list must be non-null once the
        // adapter is attached.
        return mPriceListEnty.rechargeList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_prince;
        TextView tv_prince;
        TextView tv_favorable_prince;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            rl_prince = (RelativeLayout) itemView.findViewById(R.id.rl_prince);
            tv_prince = (TextView) itemView.findViewById(R.id.tv_prince);
            tv_favorable_prince = (TextView) itemView.findViewById(R.id.tv_favorable_prince);
        }
    }

    private void initCoimmentLocation(ItemViewHolder holder, int position) {
        // The size and offset values are the same for every row; position is not used.
        mLayoutUtil.drawViewWrappLayout(holder.rl_prince, 320, 180, 0, 0);
    }

}
