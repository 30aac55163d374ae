/*
 * Binds coupon rows for one page of the coupon pager, where pagerPosition picks the page: 0 for
 * unused, 1 for used and 2 for expired coupons, going by the labels in the code. The unused and
 * expired pages read from coupons, and the used page reads from usedCoupons; the pager gives each
 * adapter only one of the two lists and passes null for the other. Each bind turns timestamps in
 * seconds into dates and shows the quota either as a discount or as an amount, depending on mode.
 * On the unused page, a notice appears when expiry is less than three days away. Tapping the use
 * icon on the unused page opens either the classify screen or the course list for the coupon's
 * strategy.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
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
import com.teltevel.courseworks.course.view.activity.ActivityApplicableCourse;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.my.model.UsedCoupon;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.jiongbull.jlog.JLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class SaverTicketFrgRvAdapter extends RecyclerView.Adapter<SaverTicketFrgRvAdapter.TicketViewHolder> {

    /**
     * Page index that picks the switch branch in onBindViewHolder and gates the use-icon click.
     */
    public int pagerPosition;
    /**
     * Either list may be null; getItemCount counts coupons whenever that list is non-null.
     */
    public ArrayList<Coupon> coupons;
    public ArrayList<UsedCoupon> usedCoupons;
    /**
     * Used to start activities from row clicks, while layout inflation uses the application
     * instance.
     */
    private final Context mContext;

    public SaverTicketFrgRvAdapter(Context context, int pagerPosition, ArrayList<Coupon> noUse, ArrayList<UsedCoupon> bestow) {
        this.pagerPosition = pagerPosition;
        this.coupons = noUse;
        this.usedCoupons = bestow;
        this.mContext = context;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(MyApplication.getInstance(), R.layout.item_saver_ticket, null);

        return new TicketViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, final int position) {

        if (coupons != null) {
            //优惠码属性(1-折扣，2-减免)
            String mode = coupons.get(position).getMode();
            // Appending three zeros turns a seconds value into milliseconds as text before
            // TimeUtiles.convert formats it; for example, 1500000000 becomes 1500000000000.
            String createMillis = coupons.get(position).getCreate_time() + "000";
            String expiredMillis = coupons.get(position).getExpired_on() + "000";
            String create_time = TimeUtiles.convert(createMillis, "yyyy.MM.dd");
            String expired_on = TimeUtiles.convert(expiredMillis, "yyyy.MM.dd");
            switch (pagerPosition) {
                case 2: //过期
                    // The expired page always uses the past background, whatever the mode, and
                    // always hides the expiry notice.
                    holder.rlPic.setBackgroundResource(R.drawable.discount_coupon_past_icon);
                    holder.tvTime.setText(create_time + " - " + expired_on);
                    holder.ivIsUse.setImageResource(R.drawable.disount_past);
                    holder.llNotice.setVisibility(View.GONE);

                    if ("1".equals(mode)) {//折扣
                        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                        // Scales quota by 0.1 and keeps one decimal, so a quota of "85" shows as
                        // 8.5; a non-numeric quota makes parseDouble throw.
                        String discount = df.format(Double.parseDouble(coupons.get(position).getQuota()) * 0.1);
                        holder.tvDiscount.setText(discount);
                        holder.tvUnit.setText("折");
                    }
                    if ("2".equals(mode)) {
                        holder.tvDiscount.setText(coupons.get(position).getQuota());
                        holder.tvUnit.setText("元");
                    }

                    break;
                case 0: //未使用

                    if ("1".equals(mode)) {//折扣
                        holder.rlPic.setBackgroundResource(R.drawable.discount_coupon_discount_icon);
                        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                        String discount = df.format(Double.parseDouble(coupons.get(position).getQuota()) * 0.1);
                        holder.tvDiscount.setText(discount);
                        holder.tvUnit.setText("折");
                    }
                    if ("2".equals(mode)) {
                        holder.rlPic.setBackgroundResource(R.drawable.discount_coupon_price_icon);
                        holder.tvDiscount.setText(coupons.get(position).getQuota());
                        holder.tvUnit.setText("元");
                    }

                    // getDate gives whole days until expiry: for example, 200000 seconds left is 2
                    // days, which is under 3, so the notice shows. A result of -1 hides the
                    // notice.
                    int mDay = getDate(coupons.get(position).getExpired_on());
                    JLog.e("<<<<<相差了多少天>>>>>" + mDay);
                    if (mDay != -1) {
                        if (mDay < 3) {
                            holder.llNotice.setVisibility(View.VISIBLE);
                        } else {
                            holder.llNotice.setVisibility(View.GONE);
                        }
                    } else {
                        holder.llNotice.setVisibility(View.GONE);
                    }
                    holder.tvTime.setText(create_time + " - " + expired_on);
                    holder.ivIsUse.setImageResource(R.drawable.disount_go_use);
                    break;
            }
            // Made final so the click listener reads this row's type; the listener is replaced on
            // every bind, so a recycled row does not keep the previous row's listener.
            final String type = coupons.get(position).getType();//优惠券类型 1为全场通用,2为专享优惠
            holder.ivIsUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the unused page reacts; on the expired page a tap does nothing.
                    if (pagerPosition == 0) {
                        //[1全场通用,2专用优惠]
                        if ("1".equals(type)) {
                            AppUtiles.openActivityClassify(mContext);
                        } else if ("2".equals(type)) {
                            Intent intent = new Intent(mContext, ActivityApplicableCourse.class);
                            intent.putExtra("id", coupons.get(position).getStrategy_id());
                            // The passport is read from shared preferences at tap time and
                            // defaults to an empty string.
                            intent.putExtra("passport", SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
                            mContext.startActivity(intent);
                        }
                    }
                }
            } );

            if ("1".equals(type)) {
                holder.tvRange.setText("全场通用");
            }
            if ("2".equals(type)) {
                holder.tvRange.setText("专享优惠");
            }
            holder.tvNumber.setText(coupons.get(position).getCode());
        }

        // Only page 1 reads usedCoupons; on any other page this branch binds nothing.
        if (usedCoupons != null) {
            String mode = usedCoupons.get(position).getMode();
            switch (pagerPosition) {
                case 1://已使用优惠券

                    String createMillis = usedCoupons.get(position).getCreate_time() + "000";
                    // Used coupons show the creation time with the time of day, while the other
                    // pages show a date range.
                    String create_time = TimeUtiles.convert(createMillis, "yyyy-MM-dd HH:mm:ss");

                    if ("1".equals(mode)) {//折扣
                        holder.rlPic.setBackgroundResource(R.drawable.discount_coupon_discount_icon);
                        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                        String discount = df.format(Double.parseDouble(usedCoupons.get(position).getQuota()) * 0.1);
                        holder.tvDiscount.setText(discount);
                        holder.tvUnit.setText("折");
                    }
                    if ("2".equals(mode)) {
                        holder.rlPic.setBackgroundResource(R.drawable.discount_coupon_price_icon);
                        holder.tvDiscount.setText(usedCoupons.get(position).getQuota());
                        holder.tvUnit.setText("元");
                    }

                    String type = usedCoupons.get(position).getType();
                    if ("1".equals(type)) {
                        holder.tvRange.setText("全场通用");
                    }
                    if ("2".equals(type)) {
                        holder.tvRange.setText("专享优惠");
                    }
                    holder.tvTime.setText(create_time);
                    holder.ivIsUse.setImageResource(R.drawable.disount_used);
                    holder.tvNumber.setText(usedCoupons.get(position).getCode());
                    break;
            }
        }
    }

    //获取相差多少天
    private int getDate(String ltime) {
        // Starts at -1, so any parse failure returns -1. The difference is taken in seconds
        // against the device clock and divided by 86400, truncating toward zero; for example, 3.9
        // days left gives 3.
        int day = -1;
        try {
            Date date = new Date();
            long stime = date.getTime();
            long ftime = Long.parseLong(ltime);
            stime = stime / 1000;
            long mtime = ftime - stime;
            // Passing through String and Integer.parseInt throws for day counts outside the int
            // range, and the catch turns that into -1 as well.
            day = Integer.parseInt(String.valueOf(mtime / (60 * 60 * 24)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    @Override
    public int getItemCount() {
        // When both lists are set, coupons is counted; when neither is set, the list is empty.
        if (null == coupons && null == usedCoupons) {
            return 0;
        } else if (null != coupons) {
            return coupons.size();
        } else {
            return usedCoupons.size();
        }

    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSaverTicket;
        public TextView tvDiscount;
        public TextView tvRange;
        public TextView tvNumber;
        public TextView tvTime;
        public ImageView ivLoseEfficacy;
        public ImageView ivIsUse;
        private final TextView tvUnit;
        private final RelativeLayout rlItem;
        private final RelativeLayout rlPic;
        private final LinearLayout llNotice;

        /**
         * Looks up every view once per holder, so each bind reuses the references.
         */
        public TicketViewHolder(View itemView) {
            super(itemView);
            ivSaverTicket = (ImageView) itemView.findViewById(R.id.iv_discount);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            tvRange = (TextView) itemView.findViewById(R.id.tv_range);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

            ivLoseEfficacy = (ImageView) itemView.findViewById(R.id.iv_lose_efficacy);
            ivIsUse = (ImageView) itemView.findViewById(R.id.iv_is_use);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_ticket_item);
            rlPic = (RelativeLayout) itemView.findViewById(R.id.rl_ticket_pic);
            llNotice = (LinearLayout) itemView.findViewById(R.id.ll_notice_dismiss);
        }
    }
}
