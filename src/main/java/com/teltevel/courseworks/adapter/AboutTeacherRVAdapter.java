/*
 * Fills each row of a followed-teacher list. Glide loads the teacher image into the round head
 * view, showing a placeholder until the image arrives. A dot badge on the head appears or goes
 * away according to the item's update flag. The row's name and introduction are filled in, and a
 * nested list shows the teacher's tags. A click on the row opens the teacher detail screen with
 * the teacher id as a string. The badge is stored as a tag on the head view, keyed by that view's
 * id, so it stays with the view when the row is recycled.
 */
package com.teltevel.courseworks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.MyRoundImageView;
import com.teltevel.courseworks.entity.AttentionTeacher;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.widget.BadgeFactory;
import com.teltevel.courseworks.widget.BadgeView;

import java.util.List;

public class AboutTeacherRVAdapter extends BaseQuickAdapter<AttentionTeacher.Teacher, BaseViewHolder> {
    /**
     * Nested adapter for one teacher's tags: each string in the list becomes one item, and only
     * its rtv_tag text is set.
     */
    public class TeacherTagsRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TeacherTagsRVAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.rtv_tag, item);
        }
    }


    public AboutTeacherRVAdapter(int layoutResId, List<AttentionTeacher.Teacher> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionTeacher.Teacher item) {
        Glide.with(MyApplication.getInstance())
                .load(item.teacherImg)

                .placeholder(R.drawable.rank_photo_big)

                .into((MyRoundImageView) helper.getView(R.id.mriv_head));
        // The row's dot badge is kept on the head view; it is made and bound only when needed,
        // and unbound when the teacher has no update.
        View head = helper.getView(R.id.mriv_head);
        BadgeView badgeView = (BadgeView) head.getTag(R.id.mriv_head);
        // A recycled head view that already has a badge reuses it, so one view never gets a second
        // dot.
        if (item.isUpdate) {
            if (badgeView == null) {
                badgeView = BadgeFactory.createDot(MyApplication.getInstance());
                badgeView.bind(head);
                head.setTag(R.id.mriv_head, badgeView);
            }
            badgeView.setVisibility(View.VISIBLE);
        }else if (badgeView != null) {
            // Unbinding and clearing the tag means the next updated teacher shown in this view
            // gets a freshly created and bound badge.
            badgeView.unbind();
            badgeView.setVisibility(View.GONE);
            head.setTag(R.id.mriv_head, null);
        }
        helper.setText(R.id.tv_name, item.teacherName);
        helper.setText(R.id.tv_introduction, item.teacherIntroduction);
        // A new tag adapter is built on every bind, so a reused row shows this teacher's tags and
        // not those of the previous teacher.
        TeacherTagsRVAdapter adapter = new TeacherTagsRVAdapter(R.layout.item_teacher_tags, item.teacherTag);
        RecyclerView rvTags = helper.getView(R.id.rv_tags);
        rvTags.setAdapter(adapter);
        helper.setOnClickListener(R.id.rl_item_teacher, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding "" turns the numeric id into the string the detail launcher takes.
                AppUtiles.openTeacherDetailesActivity(item.idCourseTeacher+"");
            }
        });
    }
}
