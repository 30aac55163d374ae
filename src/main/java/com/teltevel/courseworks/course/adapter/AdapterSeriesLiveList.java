/*
 * Binds a list of series live sessions to RecyclerView rows, each showing title, cover image and a
 * status line. A session whose liveStatus is "1" gets an animated icon and the 直播中 label. Any
 * other session gets a clock icon, and its start time is labelled 今日 or 明日, or shown as month-day
 * and time. Tapping a row opens the live detail screen for that session's liveid, with the page
 * type given to the constructor.
 */
package com.teltevel.courseworks.course.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.TopViewEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.widget.NiceImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 系列课列表
 *
 */
public class AdapterSeriesLiveList extends RecyclerView.Adapter<AdapterSeriesLiveList.liveViewHolder> {

    Context context;
    /**
     * Page type from the constructor, passed on as the last argument when a row opens the live
     * detail screen.
     */
    private String sourcePage;
    List<TopViewEnty.SeriesLiveBean> liveList;

    public AdapterSeriesLiveList(Context context, List<TopViewEnty.SeriesLiveBean> liveList,String pageType) {
        this.context = context;
        this.liveList = liveList;
        this.sourcePage=pageType;
    }


    @NonNull
    @Override
    public AdapterSeriesLiveList.liveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with no parent, so layout params from the item layout's root are not
        // applied against the RecyclerView.
        return new AdapterSeriesLiveList.liveViewHolder(View.inflate(context, R.layout.item_more_series_live, null));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSeriesLiveList.liveViewHolder holder, int position) {

        TopViewEnty.SeriesLiveBean seriesLiveBean = liveList.get(position);
        holder.tvName.setText(seriesLiveBean.liveTitle);
        // If the cover fails to load, the default course drawable is shown instead.
        Glide.with(context).load(seriesLiveBean.livePictureUrl).error(R.drawable.default_course_list).into(holder.ivLive);

        String statusString = "";

        // liveStatus must be non-null, since equals is called on it; only the exact string "1"
        // counts as live.
        if (seriesLiveBean.liveStatus.equals("1")) {
            statusString = "直播中";
            Glide.with(context)
                    .load(R.drawable.icon_series_live_gif)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.ivIcon);
            holder.tvTime.setText(" 直播中");
        } else {
            Glide.with(context).load(R.drawable.icon_series_live_time).into(holder.ivIcon);

            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm");
            // startTime holds seconds as digits, and appending "000" turns them into milliseconds:
            // "90" becomes 90000 ms, ninety seconds after the epoch. The result must parse as a
            // long.
            Date date = new Date(Long.parseLong(seriesLiveBean.startTime + "000"));
            String liveStartTimeString = simpleDateFormatTime.format(date);

            // 获取年月日
            // 获取今天日期
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Today and tomorrow are formatted in the device's default time zone and compared with
            // the start date as yyyy-MM-dd strings, so only the calendar day matters, not the
            // hour.
            Calendar calendar = Calendar.getInstance();
            String today = simpleDateFormat.format(calendar.getTime());

            // 获取明天日期
            calendar.add(Calendar.DATE, 1);
            // The calendar was moved one day forward just above, which rolls month and year over:
            // the last day of a month gives the first of the next.
            String tomorrow = simpleDateFormat.format(calendar.getTime());
            String liveStartTimeDateString = simpleDateFormat.format(date);

            if (liveStartTimeDateString.equals(today)) {
                statusString = "今日";
                holder.tvTime.setText(" 今日 " + liveStartTimeString);
            } else if (liveStartTimeDateString.equals(tomorrow)) {
                statusString = "明日";
                holder.tvTime.setText(" 明日 " + liveStartTimeString);
            } else {
                statusString = "其他";
                // Sessions on any other day, past or later, show month-day and time without a
                // year.
                simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                String liveTime = simpleDateFormat.format(new Date(Long.parseLong(seriesLiveBean.startTime + "000")));
                holder.tvTime.setText(liveTime);
            }
        }
        // An effectively final copy lets the click listener read the status chosen above.
        String finalLiveStatus = statusString;
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> map=new HashMap<>();
                map.put("liveStatus", finalLiveStatus);
                map.put("liveName", seriesLiveBean.liveTitle);
                AppUtiles.openLiveDetaileActivity(seriesLiveBean.liveid,"",sourcePage);
            }
        });

    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    public class liveViewHolder extends RecyclerView.ViewHolder {

        private final NiceImageView ivLive;
        private final TextView tvName;
        private final TextView tvTime;
        private final RelativeLayout rlItem;
        private final ImageView ivIcon;

        public liveViewHolder(@NonNull View view) {
            super(view);
            rlItem = view.findViewById(R.id.rl_live);
            ivLive = view.findViewById(R.id.iv_live);
            tvName = view.findViewById(R.id.tv_name);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTime = view.findViewById(R.id.tv_time);

        }
    }


}
