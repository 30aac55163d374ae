/*
 * Lists discount coupons for selection, with a header row at position 0 for using no coupon and
 * one row per Coupon after it. Each tap saves the tapped adapter position in shared preferences,
 * sets result code 29 on the owning SelectSaverTicketActivity with the coupon's fields, or
 * DISCOUNTNUMBER "-1" for the header, and finishes it. On later binds that saved position decides
 * which row gets its border lines drawn in the selected color. Coupon rows also show the discount
 * or cash value, validity dates and scope, plus a notice when expiry is under three days away.
 */
package com.teltevel.courseworks.pay.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.pay.activity.SelectSaverTicketActivity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.jiongbull.jlog.JLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectSaverTicketAdapter extends RecyclerView.Adapter<SelectSaverTicketAdapter.TicketViewHolder> {

    public SelectSaverTicketActivity activity;
    public ArrayList<Coupon> coupons;
    /**
     * Type 0 is used only for position 0; every other position is a coupon row of type 1.
     */
    public static final int TYPEHEAD = 0;
    public static final int TYPEITEM = 1;

    public SelectSaverTicketAdapter(SelectSaverTicketActivity activity, ArrayList<Coupon> coupons) {
        this.coupons = coupons;
        this.activity = activity;
    }


    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type also decides which views the holder looks up, so each holder has only the
        // fields of its own layout set.
        if (viewType == TYPEHEAD) {
            View view = android.view.View.inflate(MyApplication.getInstance(), R.layout.item_select_saver_ticket_head, null);
            return new TicketViewHolder(view, TYPEHEAD);
        } else {
            View view = android.view.View.inflate(MyApplication.getInstance(), R.layout.item_saver_ticket, null);
            return new TicketViewHolder(view, TYPEITEM);
        }
    }

    @Override
    public void onBindViewHolder(final TicketViewHolder holder, final int position) {

        //切换折扣券选中状态
        int getTicketSelectPosition = SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1);
        if (-1 != getTicketSelectPosition) {
            if (position == getTicketSelectPosition) {
                if (position != 0) {
                    // No branch resets the line colors, so the highlighted coupon holder is kept
                    // out of recycling to stop its colored borders showing up on another row.
                    holder.setIsRecyclable(false);
                    setLinesColor(holder, 0xff009966);
                } else {
                    // The header row has its own set of border views, separate from those of
                    // coupon rows.
                    setNoLinesColor(holder, 0xff009966);
                }
            }
        }

        if (position == 0) {
            holder.rlNoUseTicket.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View v) {
                    // Saving position 0 makes the header row the highlighted one next time; this
                    // result carries only DISCOUNTNUMBER "-1" and none of the coupon fields.
                    SharedPrefsUtils.putValue(activity, Constant.SAVERTICKETSELECTPOSITION, position);
                    Intent intent = new Intent();
                    intent.putExtra(Constant.DISCOUNTNUMBER, "-1");
                    activity.setResult(29, intent);
                    activity.finish();
                }
            });
        } else {
            // Shifts past the header: position 3 maps to coupons.get(2).
            final int pos = position - 1;

            // Coupon times are second counts; appending three zeros makes them millisecond
            // strings, e.g. "1700000000" becomes "1700000000000", before they are formatted with
            // the date pattern.
            final String time = TimeUtiles.convert(coupons.get(pos).getCreate_time()+ "000", "yyyy.MM.dd");
            final String mTime = TimeUtiles.convert(coupons.get(pos).getExpired_on()+ "000", "yyyy.MM.dd");

            String mode = coupons.get(pos).getMode();
            String type = coupons.get(pos).getType();

            //1为折扣
            if ("1".equals(mode)) {
                holder.ivSaverTicket.setVisibility(android.view.View.VISIBLE);
                holder.ivSaverTicket.setImageResource(R.drawable.discount_coupon_discount_icon);
                DecimalFormat df1 = new DecimalFormat("0.0");
                // Quota is scaled by 0.1: quota "85" gives 8.5, shown as "8.5". The "0.0" pattern
                // always keeps one decimal, so "90" shows "9.0".
                String discount = df1.format(Double.parseDouble(coupons.get(pos).getQuota()) * 0.1);

                holder.tvDiscount.setText(discount);
                // Puts back the unit text saved in the tag, since a cash row bound earlier to this
                // reused holder may have replaced it.
                holder.tvUnit.setText((CharSequence) holder.tvUnit.getTag());
            }

            //2为现金抵用
            if ("2".equals(mode)) {
                holder.ivSaverTicket.setVisibility(android.view.View.VISIBLE);
                holder.ivSaverTicket.setImageResource(R.drawable.discount_coupon_price_icon);
                holder.tvDiscount.setText(coupons.get(pos).getQuota());
                holder.tvUnit.setText("元");

            }
            //判断时间是否快到有效时间
            int date = getDate(coupons.get(pos).getExpired_on());
            JLog.e("<<<<<相差了多少天>>>>>" + date);
            if (-1 != date) {
                if (date < 3) {
                    holder.llNotice.setVisibility(android.view.View.VISIBLE);
                } else {
                    holder.llNotice.setVisibility(android.view.View.GONE);
                }
            } else {
                holder.llNotice.setVisibility(android.view.View.GONE);
            }

            //1为全场通用
            if ("1".equals(type)) {
                holder.tvRange.setText("全场通用");
            }

            //2为专享优惠
            if ("2".equals(type)) {
                holder.tvRange.setText("专享优惠");
            }
            holder.tvNumber.setText(coupons.get(pos).getCode());

            holder.tvTime.setText(time + " - " + mTime);

            holder.rlTicketItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {

                    SharedPrefsUtils.putValue(activity, Constant.SAVERTICKETSELECTPOSITION, position);
                    Intent intent = new Intent();
                    // Every field the caller may need is sent back with the quota: the entity id,
                    // mode, type and expiry time.
                    intent.putExtra(Constant.DISCOUNTNUMBER, coupons.get(pos).getQuota());
                    intent.putExtra(Constant.ID, coupons.get(pos).getEntity_id());
                    intent.putExtra(Constant.SAVERTICKETMODE, coupons.get(pos).getMode());
                    intent.putExtra(Constant.SAVERTICKETYPE, coupons.get(pos).getType());
                    intent.putExtra(Constant.SAVERTICKETEXPIRED, coupons.get(pos).getExpired_on());
                    activity.setResult(29, intent);
                    activity.finish();
                }
            });
        }
    }

    /**
     * Subtracts the current time in seconds from the expiry seconds and divides by 86,400,
     * truncating toward zero. For example, expiry 1700259200 with now 1700000000 gives 259200 /
     * 86400 = 3 days, and 172799 seconds left gives 1. A null or non-numeric time throws inside
     * the try, so the -1 default is returned.
     */
    private int getDate(String time) {

        int date = -1;

        try {
            Date now = new Date();
            long l = now.getTime();
            Long l1 = Long.parseLong(time);
            long l2 = l/1000;
            long l3 = l1 - l2;
            long day = l3 / (24 * 60 * 60);
            date = Integer.parseInt(String.valueOf(day));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;

    }


    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty coupon list still shows the no-coupon option.
        return coupons.size() + 1;
    }

    /**
     * Colors only the four coupon-row border views; they are null on a header holder, so this
     * needs a holder of type TYPEITEM.
     */
    public void setLinesColor(TicketViewHolder holder, int colorValue) {
        holder.tvTopLine.setBackgroundColor(colorValue);
        holder.tvBottomLine.setBackgroundColor(colorValue);
        holder.tvLeftLine.setBackgroundColor(colorValue);
        holder.tvRightLine.setBackgroundColor(colorValue);
    }

    /**
     * Counterpart for the header's border views, which are null on a coupon holder.
     */
    public void setNoLinesColor(TicketViewHolder holder, int colorValue) {

        holder.tvNoTopLine.setBackgroundColor(colorValue);
        holder.tvNoBottomLine.setBackgroundColor(colorValue);
        holder.tvNoLeftLine.setBackgroundColor(colorValue);
        holder.tvNoRightLine.setBackgroundColor(colorValue);

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPEHEAD;
        } else {
            return TYPEITEM;
        }
    }

    /**
     * Fields for the other view type stay null, because the constructor looks up only the views of
     * the layout inflated for its type.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlTicketItem;

        public ImageView ivSaverTicket;

        public TextView tvDiscount;

        public TextView tvRange;

        public TextView tvNumber;

        public TextView tvTime;

        public TextView tvTopLine;

        public TextView tvBottomLine;

        public TextView tvLeftLine;

        public TextView tvRightLine;

        private TextView tvUnit;

        private LinearLayout llNotice;

        public RelativeLayout rlNoUseTicket;

        public TextView tvNoTopLine;

        public TextView tvNoBottomLine;

        public TextView tvNoLeftLine;

        public TextView tvNoRightLine;

        public TicketViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPEHEAD:
                    rlNoUseTicket = (RelativeLayout) itemView.findViewById(R.id.rl_no_use_ticket);

                    tvNoTopLine = (TextView) itemView.findViewById(R.id.tv_no_top);

                    tvNoBottomLine = (TextView) itemView.findViewById(R.id.tv_no_bottom);

                    tvNoLeftLine = (TextView) itemView.findViewById(R.id.tv_no_left);

                    tvNoRightLine = (TextView) itemView.findViewById(R.id.tv_no_right);

                    break;
                case TYPEITEM:
                    rlTicketItem = (RelativeLayout) itemView.findViewById(R.id.rl_ticket_item);

                    ivSaverTicket = (ImageView) itemView.findViewById(R.id.iv_discount);

                    tvDiscount = (TextView) itemView.findViewById(R.id
                            .tv_discount);

                    tvRange = (TextView) itemView.findViewById(R.id.tv_range);

                    tvNumber = (TextView) itemView.findViewById(R.id.tv_number);

                    tvTime = (TextView) itemView.findViewById(R.id.tv_time);

                    tvTopLine = (TextView) itemView.findViewById(R.id.tv_top_line);

                    tvBottomLine = (TextView) itemView.findViewById(R.id.tv_bottom_line);

                    tvLeftLine = (TextView) itemView.findViewById(R.id.tv_left_line);

                    tvRightLine = (TextView) itemView.findViewById(R.id.tv_right_line);

                    tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
                    // Keeps the layout's own unit text in the tag, so mode "1" rows can restore it
                    // after a mode "2" bind wrote a different unit.
                    tvUnit.setTag(tvUnit.getText());

                    llNotice = (LinearLayout) itemView.findViewById(R.id.ll_notice_dismiss);

                    break;
                default:
                    break;
            }
        }
    }
}
