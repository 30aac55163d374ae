/*
 * Shows a list of live courses in a RecyclerView and wraps each Course in an ItemCourse as it is
 * added. Binding writes the cover, category colour and name, difficulty, lesson count, title,
 * learner count and a live-state icon into the row, and tags the row view with its position. A
 * single click listener on the adapter reads that tag and forwards it to the OnItemClickListener
 * set by the caller. The add and clear methods change the list only, so callers must notify the
 * adapter themselves.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.ItemCourse;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterLive extends RecyclerView.Adapter<AdapterLive.LiveViewHolder> implements View.OnClickListener {

    LayoutUtil mLayoutUtil = new LayoutUtil();

    //课程列表
    private final List<ItemCourse> courses = new ArrayList<>();

    Context mContext;

    /**
     * A null course list leaves the adapter empty; each course is wrapped in its own ItemCourse.
     */
    public AdapterLive(Context mContext, List<Course> rightcourse) {
        this.mContext = mContext;
        if (rightcourse != null) {
            for (int i = 0; i < rightcourse.size(); i++) {
                ItemCourse tempCourse = new ItemCourse();
                tempCourse.setCourse(rightcourse.get(i));
                courses.add(tempCourse);
            }
        }

    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_courser_list, parent, false);
        // The adapter itself is the click listener for every row; the position comes from the tag
        // written at bind time.
        view.setOnClickListener(this);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        // Tagging with the position on each bind keeps the tag current when a recycled view is
        // reused for another row.
        holder.itemView.setTag(position);
        ItemCourse course = courses.get(position);
        getNormalCourseView(holder, position, course);
    }


    private void getNormalCourseView(LiveViewHolder holder, int position, ItemCourse course) {
        //设置图片
        String pic = course.getPic();
        // Some fields below are written only when they are non-empty. Those keep what the view
        // already shows, which may come from an earlier row.
        if (!StringUtils.isEmpty(pic)) {
            Glide.with(mContext)
                    .load(pic)
                    .placeholder(R.drawable.gradle_defout)
                    .error(R.drawable.gradle_defout)
                    .into(holder.iv_Background_Icon);
        } else {
            // Clearing Glide first stops an earlier request for a recycled view from replacing the
            // default image.
            Glide.clear(holder.iv_Background_Icon);
            holder.iv_Background_Icon.setImageResource(R.drawable.gradle_defout);
        }

        //设置分类类型颜色
        String color = course.getCourse().getColor();
        if (!StringUtils.isEmpty(color)) {
            // The category background must be a GradientDrawable; its fill is set from the course
            // colour string.
            GradientDrawable drawable = (GradientDrawable) holder.tv_Category.getBackground();
            drawable.setColor(Color.parseColor(color));
        }

        //设置是几级课程
        String difficulty = course.getCourse().getDifficulty();
        if (!StringUtils.isEmpty(difficulty)) {
            holder.tv_Difficulty.setText(difficulty);
        }

        //设置课程的课时
        String times = course.getCourse().getTimes();
        if (!StringUtils.isEmpty(times)) {
            // The time text is the resource prefix followed by the raw value; when the value is
            // empty the text is blanked so a recycled view shows no old value.
            holder.tv_Time.setText(mContext.getResources().getString(R.string.live_list_item_time) + times);
        } else {
            holder.tv_Time.setText("");
        }

        //设置课程的分类
        String categoryName = course.getCourse().getCategoryName();
        if (!StringUtils.isEmpty(categoryName)) {
            holder.tv_Category.setText(categoryName);
        }

        //设置课程的标题
        String title = course.getCourse().getTitle();
        if (!StringUtils.isEmpty(title)) {
            holder.tv_Title.setText(title);
        } else {
            holder.tv_Title.setText("");
        }

        //设置课程的人数
        String stuNums = course.getCourse().getStuNums();
        if (!StringUtils.isEmpty(stuNums)) {
            holder.tv_Study.setText(stuNums + mContext.getResources().getString(R.string.live_list_item_study));
        }
        //设置课程的直播状态  0:预播    1:直播   2:回放
        Glide.clear(holder.iv_Islive_Icon);
        // Each bind first cancels any Glide load on the status icon and resets it to the default
        // icon, so states other than 0, 1 and 2 show that default.
        holder.iv_Islive_Icon.setImageResource(R.drawable.icon_series_live_gif);
        if (!StringUtils.isEmpty(course.getCourse().liveType)) {

            switch (course.getCourse().liveType) {
                case "0":
                    //预播
                    Glide.with(mContext)
                            .load(R.drawable.live_bg)
                            .into(holder.iv_Islive_Icon);

                    break;
                // State 1 is loaded as an animated GIF with its source cached on disk.
                case "1":
                    //直播
                    Glide.with(mContext)
                            .load(R.drawable.live_ing_bg_black_gif)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.iv_Islive_Icon);

                    break;
                case "2":

                    //回放
                    Glide.with(mContext)
                            .load(R.drawable.live_end_bg)
                            .into(holder.iv_Islive_Icon);

                    break;
            }
        }


        initNomarCourseLocation(holder);
    }

    /**
     * 初始化直播状态图标的布局
     */
    private void initNomarCourseLocation(LiveViewHolder holder) {
        // Resizes the status icon on every bind with the fixed values passed to LayoutUtil.
        mLayoutUtil.drawViewWrappLayout(holder.iv_Islive_Icon, 103, 45, 0, 0);
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is unboxed to int, so this relies on onBindViewHolder having set it.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 条目点击事件
     */
    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_Background_Icon; //背景图片

        public ImageView iv_Islive_Icon;//圆角图标 标识是否是直播

        public TextView tv_Difficulty;//几级课程

        public TextView tv_Category;//课程的分类

        public TextView tv_Time;//课程的课时时间

        public TextView tv_Study;//课程学习人数

        public TextView tv_Title;//课程标题

        public LiveViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                iv_Background_Icon = (ImageView) itemView.findViewById(R.id.iv_Background_Icon);
                iv_Islive_Icon = (ImageView) itemView.findViewById(R.id.iv_Islive_Icon);
                tv_Difficulty = (TextView) itemView.findViewById(R.id.tv_Difficulty);
                tv_Category = (TextView) itemView.findViewById(R.id.tv_Category);
                tv_Title = (TextView) itemView.findViewById(R.id.tv_Title);
                tv_Time = (TextView) itemView.findViewById(R.id.tv_Time);
                tv_Study = (TextView) itemView.findViewById(R.id.tv_Study);
            }
        }
    }

    /**
     * Appends without notifying; call notifyDataSetChanged or a similar method afterwards.
     */
    public void addCourse(Course item) {
        if (courses != null) {
            ItemCourse tempCourse = new ItemCourse();
            tempCourse.setCourse(item);
            courses.add(tempCourse);
        }
    }

    /**
     * 清除列表数据
     */
    public void cleanData() {
        // Same effect as removeAllCourses; neither notifies the adapter.
        courses.clear();
    }


    /**
     * 添加更多数据
     */
    public void addCourses(List<Course> items) {
        // A null list is ignored; items are appended in order after the existing ones.
        if (courses != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                ItemCourse tempCourse = new ItemCourse();
                tempCourse.setCourse(items.get(i));
                courses.add(tempCourse);
            }
        }
    }

    /**
     * 清除列表数据
     */
    public void removeAllCourses() {
        courses.clear();
    }
}
