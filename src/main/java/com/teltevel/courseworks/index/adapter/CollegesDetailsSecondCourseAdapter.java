/*
 * Shows one category's courses as horizontal cards inflated from item_custom_index, a layout that
 * also has views for other kinds of item, and this adapter hides those. onBindViewHolder fills the
 * text, image and click action in initData, then sizes the card through LayoutUtil in
 * initLocation. Tapping a card opens the course detail screen with the course's product id, name,
 * price and image.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.MyRoundImageView;
import com.teltevel.courseworks.index.enty.CollegesDetailseEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;

import java.util.List;

public class CollegesDetailsSecondCourseAdapter extends RecyclerView.Adapter<CollegesDetailsSecondCourseAdapter.ViewHolder> {

    final public String COURSE = "0";
    final public String FORUM_POSTS = "1";
    final public String ADVERTISING_PAGE = "2";
    /**
     * The list is kept by reference; getItemCount reads its size, so a null list fails as soon as
     * the RecyclerView asks for the count.
     */
    List<CollegesDetailseEnty.ListBeanX.ListBean> customList;
    LayoutUtil layoutUtil;

    public CollegesDetailsSecondCourseAdapter(List<CollegesDetailseEnty.ListBeanX.ListBean> customList) {
        this.customList = customList;
        layoutUtil = new LayoutUtil();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_index, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initData(holder, position);
        initLocation(holder, position);
    }

    private void initLocation(ViewHolder holder, int position) {
        layoutUtil.drawViewWrappLayout(holder.rivCustome, 467, 262, 0, 0);
        // Every card except the first gets 25 in the third spacing argument, so the gap falls only
        // between cards: position 0 gets 0, and positions 1 and 2 each get 25.
        if (position != 0) {
            layoutUtil.drawViewWarpLinearLayout(holder.llItemCustom, 467, 0, 25, 0);
        } else {
            layoutUtil.drawViewWarpLinearLayout(holder.llItemCustom, 467, 0, 0, 0);

        }
    }

    private void initData(ViewHolder holder, int position) {
        // Declared final so the click listener can capture the course at this position.
        final CollegesDetailseEnty.ListBeanX.ListBean custom = customList.get(position);
        // The product id and price are turned into strings with + ""; the last two arguments are
        // the same constants for every course.
        holder.llItemCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击课程
                    AppUtiles.toCourseDetailWithSchoolActivity(custom.fkProductId + "", custom.school2courseName, custom.price + "", "", custom.school2courseImg, "1");

            }
        });
        // Visibility is set on every bind, because holders are reused; only the title shows, and
        // every other text and icon in the shared layout stays hidden.
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(custom.school2courseName);
        holder.tvJob.setVisibility(View.GONE);
        holder.rtvType.setVisibility(View.GONE);
        holder.tvDate.setVisibility(View.GONE);
        holder.tvNum.setVisibility(View.GONE);
        holder.iv1.setVisibility(View.GONE);
        holder.tvFree.setVisibility(View.GONE);
        holder.ivIconDownLoad.setVisibility(View.GONE);
        holder.ivType.setVisibility(View.GONE);
        holder.tvFree.setVisibility(View.GONE);
        holder.tv_description2.setVisibility(View.GONE);
        holder.ivIconDownLoad.setVisibility(View.GONE);
        LoadImageUtil.loadImage(holder.rivCustome, custom.school2courseImg, R.drawable.default_course_list);
    }

    @Override
    public int getItemCount() {
        return customList.size();
    }

    /**
     * Holds the card's views, looked up once for each inflated item_custom_index.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView rivCustome;
        private final LinearLayout llItemCustom;
        TextView tvJob;
        public TextView tvNum;
        public TextView iv1;
        public TextView rtvType;
        public android.widget.TextView tvDate;
        ImageView ivIconDownLoad;
        ImageView ivType;
        public TextView tvTitle;
        public TextView tvFree;
        public TextView tv_description2;

        /**
         * findViewById returns null for an id that is not in the layout, and that would only fail
         * later, as a NullPointerException in initData.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rivCustome = ((MyRoundImageView) itemView.findViewById(R.id.riv_custome));
            llItemCustom = ((LinearLayout) itemView.findViewById(R.id.ll_item_custom));
            tvJob = ((TextView) itemView.findViewById(R.id.tv_job));
            tvNum = ((TextView) itemView.findViewById(R.id.tv_num));
            iv1 = ((TextView) itemView.findViewById(R.id.iv_1));
            rtvType = ((TextView) itemView.findViewById(R.id.rtv_type));
            tvDate = ((TextView) itemView.findViewById(R.id.tv_date));
            ivIconDownLoad = ((ImageView) itemView.findViewById(R.id.iv_icon_download));
            ivType = ((ImageView) itemView.findViewById(R.id.iv_type));
            tvTitle = ((TextView) itemView.findViewById(R.id.tv_title));
            tvNum = ((TextView) itemView.findViewById(R.id.tv_num));
            tvFree = ((TextView) itemView.findViewById(R.id.tv_free));
            tv_description2 = ((TextView) itemView.findViewById(R.id.tv_description2));


        }
    }
}
