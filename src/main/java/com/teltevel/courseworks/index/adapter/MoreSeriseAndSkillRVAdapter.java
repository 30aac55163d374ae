/*
 * Binds the items of the series/skill "more" page: the image is loaded with Glide, then title,
 * student count and price are filled in, and three overlay views are sized through LayoutUtil. A
 * zero price shows "免费", any other price is prefixed with the currency string. The price colour is
 * set to the same green in both cases.
 */
package com.teltevel.courseworks.index.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.index.enty.MoreSeriesAndSkillList;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.widget.NiceImageView;

import java.util.List;

/**
 * 系列课和技能更多页面
 */

public class MoreSeriseAndSkillRVAdapter extends BaseQuickAdapter<MoreSeriesAndSkillList.MoreSeriesAndSkillItem, BaseViewHolder> {


    LayoutUtil layoutUtil = new LayoutUtil();

    public MoreSeriseAndSkillRVAdapter(int layoutResId, @Nullable List<MoreSeriesAndSkillList.MoreSeriesAndSkillItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreSeriesAndSkillList.MoreSeriesAndSkillItem item) {
        initData(helper, item);
        initLocation(helper);
    }

    private void initData(BaseViewHolder helper, MoreSeriesAndSkillList.MoreSeriesAndSkillItem item) {
        NiceImageView ivIcon = helper.getView(R.id.iv_icon);
        // Glide is given the application instance rather than the adapter context, and falls back
        // to the default drawable if loading fails.
        Glide.with(MyApplication.getInstance()).load(item.getImg()).error(R.drawable.gradle_defout).into(ivIcon);
        helper.setText(R.id.tv_name, item.getTitle());
        // Appending "" converts the numeric student count to text, so setText receives a String.
        helper.setText(R.id.tv_stunum, item.getStuNums() + "");
        helper.setGone(R.id.tv_unit, false);
        // Only an exact zero is treated as free.
        if (item.getPrice() == 0) {
            helper.setText(R.id.tv_price, "免费");
        } else {
            helper.setText(R.id.tv_price, mContext.getString(R.string.string_rmb) + item.getPrice());
        }
        ((TextView) helper.getView(R.id.tv_price)).setTextColor(Color.parseColor("#5ab914"));
    }


    /**
     * Same fixed sizing as the live-course list, applied to overlay views of this row layout.
     */
    private void initLocation(BaseViewHolder helper) {
        layoutUtil.drawViewLinearLayout(helper.getView(R.id.iv_preferential_bg), 0.082f, 0.02f, 0.01f, 0);
        layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_live_gif_bg), 103f, 45f, 0, 0);
        layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_live_bg), 110f, 45f, 0, 0);
    }
}
