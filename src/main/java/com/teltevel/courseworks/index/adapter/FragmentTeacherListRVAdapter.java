/*
 * Binds each teacher to a row with a photo, name, introduction and a nested list of tag labels,
 * and opens the teacher's detail screen when the row is tapped. convert loads the photo with Glide
 * using the application context, builds a TeacherTagsRVAdapter over item.teacherTag, and sets the
 * row's click listener. The inner adapter only writes each tag string into rtv_tag.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.MyRoundImageView;
import com.teltevel.courseworks.index.enty.TeacherList;
import com.teltevel.courseworks.utils.AppUtiles;

import java.util.List;

public class FragmentTeacherListRVAdapter extends BaseQuickAdapter<TeacherList.Teacher, BaseViewHolder> {
    public FragmentTeacherListRVAdapter(int layoutResId, List<TeacherList.Teacher> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherList.Teacher item) {
        // With the application context, the load is not tied to the lifecycle of the screen that
        // shows this row; rank_photo_big is shown until the image arrives.
        Glide.with(MyApplication.getInstance())
                .load(item.teacherImg)
                .placeholder(R.drawable.rank_photo_big)
                .into((MyRoundImageView) helper.getView(R.id.mriv_head));
        helper.setText(R.id.tv_name, item.teacherName);
        helper.setText(R.id.tv_introduction, item.teacherIntroduction);
        // A new tag adapter is made on every bind, so a recycled row never shows the previous
        // teacher's tags.
        TeacherTagsRVAdapter adapter = new TeacherTagsRVAdapter(R.layout.item_teacher_tags, item.teacherTag);
        ((RecyclerView) helper.getView(R.id.rv_tags)).setAdapter(adapter);


        helper.setOnClickListener(R.id.rl_item_teacher, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The numeric teacher id is converted to a string before it is passed on.
                AppUtiles.openTeacherDetailesActivity(item.idCourseTeacher + "");
            }
        });

    }

    public class TeacherTagsRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TeacherTagsRVAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.rtv_tag, item);

        }
    }
}
