/*
 * Fills each row of the direction picker with the tag name of one teacher tag.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.index.enty.TeacherTags;

import java.util.List;

/**
 * 选择方向
 */

public class SelectDirectionRVAdapter extends BaseQuickAdapter<TeacherTags.TeacherTag, BaseViewHolder> {

    public SelectDirectionRVAdapter(int layoutResId, @Nullable List<TeacherTags.TeacherTag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherTags.TeacherTag item) {
        // Only the tag name is shown; the rest of the tag object is not used by this row.
        helper.setText(R.id.rtv_tag, item.tagName);
    }
}
