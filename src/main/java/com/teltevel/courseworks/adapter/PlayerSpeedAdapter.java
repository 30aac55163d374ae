/*
 * Lists playback speed choices through BaseQuickAdapter, which inflates item_player_speed_layout
 * for each PlaySpeedEntity and calls convert to fill it. convert writes the speed label, colours
 * it by the entity's isSelected flag, and pads the row, giving only the first row extra top
 * padding.
 */
package com.teltevel.courseworks.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.PlaySpeedEntity;
import com.teltevel.courseworks.utils.CommUtil;

import java.util.List;

/**
 * 选择视频播放下倍速的适配器
 *
 */

public class PlayerSpeedAdapter extends BaseQuickAdapter<PlaySpeedEntity, BaseViewHolder> {
    /**
     * Position supplied by the creator; convert only compares it with 0.
     */
    private int currentPos;

    public PlayerSpeedAdapter(@Nullable List<PlaySpeedEntity> data, int pos) {
        super(R.layout.item_player_speed_layout, data);
        this.currentPos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaySpeedEntity item) {
        helper.setText(R.id.tv_play_speed, item.getSpeed());
        if (currentPos == 0)
            helper.setTextColor(R.id.tv_play_speed, CommUtil.getColor(R.color.course_type_color));
        // The entity's isSelected flag sets the final label colour: course_type_color when
        // selected, white otherwise.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_play_speed, CommUtil.getColor(R.color.course_type_color));
        } else {
            helper.setTextColor(R.id.tv_play_speed, CommUtil.getColor(R.color.white));
        }
        // Both dimensions are resolved to pixels. getDimensionPixelSize rounds the value and
        // getDimensionPixelOffset truncates it.
        int marginTop = mContext.getResources().getDimensionPixelSize(R.dimen.dp_50);
        int marginLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);

        RelativeLayout linearLayout = helper.getView(R.id.item_layout);
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row at layout position 0 gets dp_50 of top padding. Every row gets dp_20 of right
        // padding.
        if (helper.getLayoutPosition() == 0) {
            linearLayout.setPadding(0, marginTop, marginLeft, 0);
        } else {
            linearLayout.setPadding(0, 0, marginLeft, 0);
        }
        // New WRAP_CONTENT params replace the params that the layout set on the row root.
        linearLayout.setLayoutParams(itemParams);

    }
}
