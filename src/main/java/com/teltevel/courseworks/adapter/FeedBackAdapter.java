/*
 * Binds user feedback entries into list rows. Each row shows the date, a resolved or unresolved
 * state label, the user's question and the reply. An optional follow-up question and follow-up
 * reply appear only when their text is present.
 */
package com.teltevel.courseworks.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.FeedBackEntity;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.DateUtil;

import java.util.List;

/**
 * description: 意见反馈列表适配器
 */

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackEntity, BaseViewHolder> {

    public FeedBackAdapter(@Nullable List<FeedBackEntity> data) {
        super(R.layout.feedback_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackEntity item) {
        // createTime must be a numeric epoch string; Long.parseLong throws on null or on other
        // text.
        helper.setText(R.id.tv_date, DateUtil.getYMDWB(Long.parseLong(item.getCreateTime())));
        // Only status "0" counts as unresolved and shows in black. Any other value, null included,
        // shows the resolved label in the other color.
        if (TextUtils.equals(item.getResolveStatus(), "0")) {
            helper.setTextColor(R.id.tv_state, CommUtil.getColor(R.color.black));
            helper.setText(R.id.tv_state, mContext.getString(R.string.tv_feedback_unresolved));
        } else {
            helper.setTextColor(R.id.tv_state, CommUtil.getColor(R.color.course_type_color));
            helper.setText(R.id.tv_state, mContext.getString(R.string.tv_feedback_resolved));
        }
        helper.setText(R.id.tv_question_desc, item.getUserDescription());
        helper.setText(R.id.tv_handle_result, item.getReplyDescription());
        // getAddInfo must not return null here. Each follow-up section is shown or hidden on every
        // bind because a recycled row may still show one from its previous item. Null and empty
        // text both hide the section.
        if (!TextUtils.isEmpty(item.getAddInfo().getUserDescription())) {
            helper.getView(R.id.question_add_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_question_add, item.getAddInfo().getUserDescription());
        } else {
            helper.getView(R.id.question_add_layout).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getAddInfo().getReplyDescription())) {
            helper.getView(R.id.add_handle_result_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_add_handle_result, item.getAddInfo().getReplyDescription());
        } else {
            helper.getView(R.id.add_handle_result_layout).setVisibility(View.GONE);
        }
    }


}
