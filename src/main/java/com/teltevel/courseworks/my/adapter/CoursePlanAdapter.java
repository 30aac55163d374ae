/*
 * Shows one card per CourseBean with its class, time, course name, teacher and location. It maps
 * clockState to an attendance label: 0 absent, 1 normal, 2 late, 3 left early, 4 personal leave, 5
 * sick leave. States 0 to 5 pair the label with an appeal button. Any other value shows "not yet
 * checked" with a leave-request button. Both buttons only show a toast saying the feature is still
 * in development.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.CoursePlanEnty;

import java.util.ArrayList;
import java.util.List;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.CourseViewHolder> {
    private final Context mContext;
    List<CoursePlanEnty.CourseBean> courseList = new ArrayList<>();


    public CoursePlanAdapter(List<CoursePlanEnty.CourseBean> course, Context Context) {
        this.mContext = Context;
        // The given list is kept by reference in place of the field's initial empty list. It must
        // be non-null, or getItemCount throws.
        this.courseList = course;
    }


    @Override
    public int getItemCount() {
        return courseList.size();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_adapter, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, final int position) {
        CoursePlanEnty.CourseBean courseData = courseList.get(position);
        holder.tv_class_named.setText(courseData.className);
        holder.tv_courses_time.setText(courseData.courseTime);
        holder.tv_course_named.setText("课程名称：" + courseData.courseName);
        holder.tv_teacher_named.setText("授课老师：" + courseData.teacherName);
        holder.tv_course_address.setText("上课地点：" + courseData.locale);
        int no_check_state = courseData.clockState;
        // The button text is reset to "appeal" on every bind before the branches. Only the last
        // branch changes it to "request leave", so a recycled card cannot keep a stale label.
        holder.tv_no_work.setText("申诉");
        // For example, clockState 2 shows "late" with "appeal". A value such as -1 or 6 falls to
        // the last branch.
        if (no_check_state == 0) {
            holder.tv_no_check.setText("旷课");
        } else if (no_check_state == 1) {
            holder.tv_no_check.setText("正常");
        } else if (no_check_state == 2) {
            holder.tv_no_check.setText("迟到");
        } else if (no_check_state == 3) {
            holder.tv_no_check.setText("早退");
        } else if (no_check_state == 4) {
            holder.tv_no_check.setText("事假");
        } else if (no_check_state == 5) {
            holder.tv_no_check.setText("病假");
        } else {
            holder.tv_no_check.setText("尚未考勤");
            holder.tv_no_work.setText("请假");
        }

        holder.tv_no_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("此功能开发过程中，敬请期待");
            }
        });
        holder.tv_no_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("此功能开发过程中，敬请期待");
            }
        });

    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView tv_class_named;
        TextView tv_courses_time;
        TextView tv_course_named;
        TextView tv_teacher_named;
        TextView tv_course_address;
        TextView tv_no_check;
        TextView tv_no_work;

        public CourseViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once here and reused on every bind of this holder.
            if (itemView != null) {
                tv_class_named = (TextView) itemView.findViewById(R.id.tv_class_named);
                tv_courses_time = (TextView) itemView.findViewById(R.id.tv_courses_time);
                tv_course_named = (TextView) itemView.findViewById(R.id.tv_course_named);
                tv_teacher_named = (TextView) itemView.findViewById(R.id.tv_teacher_named);
                tv_course_address = (TextView) itemView.findViewById(R.id.tv_course_address);
                tv_no_check = (TextView) itemView.findViewById(R.id.tv_no_check);
                tv_no_work = (TextView) itemView.findViewById(R.id.tv_no_work);
            }
        }


    }
}
