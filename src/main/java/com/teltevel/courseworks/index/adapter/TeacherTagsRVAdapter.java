/*
 * Shows each plain string of the teacher-list category strip in one horizontal row's tag view.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;

import java.util.List;

/**
 * 老师列表分类横向列表
 */

public class TeacherTagsRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TeacherTagsRVAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string is placed in the tag view as-is, with no formatting or selection state.
        helper.setText(R.id.rtv_tag, item);
    }
}
