/*
 * Shows one row per SeriesCourseEnty in the list given to the constructor, with the course image,
 * title and a struck-through price. Rows are inflated from item_vip_hot_course without attaching
 * to the parent, and their views are found once in VipCardHolder. A tap opens the course through
 * AppUtiles using its id. The vipStatus and userType strings are kept in final fields set by the
 * constructor.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.SeriesCourseEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.widget.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class VipHotCourseAdapter extends RecyclerView.Adapter<VipHotCourseAdapter.VipCardHolder> {

    List<SeriesCourseEnty> hotCourseList = new ArrayList<>();
    private final Context mContext;
    private final String vipStatus, userType;

    public VipHotCourseAdapter(List<SeriesCourseEnty> hotCourseList, Context mContext, String vipStatus, String userType) {
        this.mContext = mContext;
        this.hotCourseList = hotCourseList;
        this.vipStatus = vipStatus;
        this.userType = userType;
    }

    @Override
    public int getItemCount() {
        return hotCourseList.size();
    }

    @Override
    public VipCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_hot_course, parent, false);
        return new VipCardHolder(view);
    }

    @Override
    public void onBindViewHolder(VipCardHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so the row stays partly bound and
        // the list keeps going.
        try {
            final SeriesCourseEnty hotCourse = hotCourseList.get(position);
            // Glide shows the placeholder drawable until the image at hotCourse.img has loaded.
            Glide.with(mContext).load(hotCourse.img).placeholder(R.drawable.default_course_list).into(holder.niv_hot_course_pic);
            holder.tv_hot_course_name.setText(hotCourse.title);

            //价格
            if (hotCourse.price != null && !"".equals(hotCourse.price) && !"0".equals(hotCourse.price)) {
                holder.tv_hot_course_price.setVisibility(View.VISIBLE);
                holder.tv_hot_course_price.setText("¥" + hotCourse.price);
            } else {
                holder.tv_hot_course_price.setVisibility(View.GONE);
            }

            //中划线
            holder.tv_hot_course_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_hot_course_price.getPaint().setAntiAlias(true);

            //精品课程详情
            holder.ll_vip_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the course id together with a fixed label string.
                    AppUtiles.toRelativeCourseActivity(hotCourse.id, "其他");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class VipCardHolder extends RecyclerView.ViewHolder {

        NiceImageView niv_hot_course_pic;
        LinearLayout ll_vip_course;
        TextView tv_hot_course_name, tv_hot_course_price;

        public VipCardHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, and a null view leaves the fields null.
            if (itemView != null) {
                niv_hot_course_pic = (NiceImageView) itemView.findViewById(R.id.niv_hot_course_pic);
                tv_hot_course_name = (TextView) itemView.findViewById(R.id.tv_hot_course_name);
                tv_hot_course_price = (TextView) itemView.findViewById(R.id.tv_hot_course_price);
                ll_vip_course = (LinearLayout) itemView.findViewById(R.id.ll_vip_course);
            }
        }
    }
}
