/*
 * Binds each university tile on the all-schools page: logo, a name shortened to ten characters,
 * and a badge for a fixed set of ids. It then sizes the tile through LayoutUtil. Odd and even
 * adapter positions get a different third sizing argument, which is how the two columns of tiles
 * differ.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;

import java.util.List;

/**
 * 全部高校页面
 */

public class SchoolListAdapter extends BaseQuickAdapter<SchoolListEntity.ListBean, BaseViewHolder> {

    /**
     * Shared sizing helper for every tile this adapter binds.
     */
    LayoutUtil layoutUtil = new LayoutUtil();

    public SchoolListAdapter(int layoutResId, @Nullable List<SchoolListEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolListEntity.ListBean item) {
        initData(helper, item);
        initLocation(helper);
    }

    private void initData(BaseViewHolder helper, SchoolListEntity.ListBean item) {
        LoadImageUtil.loadImage((ImageView) helper.getView(R.id.iv_school_bg), item.schoolLogo, R.drawable.default_course_list);
        // Names over ten characters keep the first ten plus "..."; a 12-character name shows 10
        // characters and the dots, while exactly 10 is shown unchanged.
        if (item.schoolName.length() > 10) {
            helper.setText(R.id.tv_name, item.schoolName.substring(0, 10) + "...");
        } else {
            helper.setText(R.id.tv_name, item.schoolName);
        }
        // The badge is shown only for ids "0", "1" and "2"; all other ids hide it, which also
        // resets recycled tiles.
        if ("1".equals(item.id) || "2".equals(item.id) || "0".equals(item.id)) {
            helper.getView(R.id.iv_school_bage_bg).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_school_bage_bg).setVisibility(View.GONE);
        }
    }


    private void initLocation(BaseViewHolder helper) {
        // Position 1, 3, 5 pass 25f and position 0, 2, 4 pass 36f; all other sizing values are the
        // same.
        if (helper.getAdapterPosition() % 2 != 0) {//奇数
            layoutUtil.drawViewWrappLayout(helper.getView(R.id.riv_custome), 470f, 240f, 25f, 45f);
        } else {//偶数
            layoutUtil.drawViewWrappLayout(helper.getView(R.id.riv_custome), 470f, 240f, 36f, 45f);
        }
        layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_school_bg), 165f, 165f, 0, 0);
        layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_school_bage_bg), 92f, 38f, 0, 0);
    }
}
