/*
 * Shows teachers as item_teacher_index rows, each with the teacher's name and a photo that Glide
 * loads as a bitmap. Every bind also sets the row sizes through LayoutUtil and attaches a click
 * listener to the photo that opens the teacher's detail screen by id.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.Teacher;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {
    Context mContext;
    LayoutUtil layoutUtil =new LayoutUtil();
    List<Teacher.TeacherBean> customList;
    public TeacherAdapter(Context context,List<Teacher.TeacherBean> xsksList) {
        mContext = context;
        // The list is stored as given, not copied, so the adapter shows the caller's later changes
        // once the caller notifies it.
        customList = xsksList;
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_index, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initLoaction(holder, position);
        final   Teacher.TeacherBean teacherBean  = customList.get(position);
        holder.tvTeacherName.setText(teacherBean.teacherName);
        // Glide loads into the recycled ImageView, so when a holder is rebound the new request
        // replaces the earlier one for that view.
        Glide.with(mContext).load(teacherBean.teacherImg).asBitmap().into(holder.ivTeacher);
        holder.ivTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(teacherBean);
                // teacherId is turned into a string by concatenation before it is passed to the
                // detail screen.
                AppUtiles.openTeacherDetailesActivity(teacherBean.teacherId+"");
            }
        });


    }

    /**
     * Fixed numbers go to LayoutUtil on every bind: the container gets 270 in the first slot and
     * 60 in the third, and the photo gets 270 by 270.
     */
    private  void  initLoaction(final TeacherAdapter.ViewHolder holder, final int position){
            layoutUtil.drawViewWrappLayout(holder.teacher_rl,270,0,60,0);
            layoutUtil.drawViewWrappLayout(holder.ivTeacher,270,270,0,0);

    }
    @Override
    public int getItemCount() {
        // The list from the constructor must be non-null, because its size is read directly.
        return customList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTeacherName;
       RelativeLayout teacher_rl;
        ImageView ivTeacher;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            ivTeacher = (ImageView) itemView.findViewById(R.id.iv_teacher);
            teacher_rl=(RelativeLayout) itemView.findViewById(R.id.teacher_rl);

        }
    }
}
