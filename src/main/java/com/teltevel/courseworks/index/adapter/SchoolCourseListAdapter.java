/*
 * Binds one university course row: name, description with HTML tags removed, a fixed "people
 * learning" label, learner count, price text and cover image. A price is treated as free by a
 * string prefix test on "0.0" rather than by parsing a number. initLocation is called on every
 * bind but sets nothing.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.index.enty.SchoolCourseListEnty;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.List;

/**
 * 高校课程列表
 */

public class SchoolCourseListAdapter extends BaseQuickAdapter<SchoolCourseListEnty.ListBean, BaseViewHolder> {

    /**
     * Prefix used for the free check, so "0.0" and "0.00" count as free while "0.5" does not.
     */
    final String FREE = "0.0";

    LayoutUtil layoutUtil = new LayoutUtil();

    public SchoolCourseListAdapter(int layoutResId, @Nullable List<SchoolCourseListEnty.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolCourseListEnty.ListBean item) {
        initData(helper, item);
        initLocation(helper);
    }

    private void initData(BaseViewHolder helper, SchoolCourseListEnty.ListBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_description, StringUtils.htmlRemoveTag(item.description));
        helper.setText(R.id.tv_description2, "人在学 | ");
        // Appending "" turns the numeric count into a String for setText.
        helper.setText(R.id.tv_stunum, item.count + "");
        helper.getView(R.id.tv_unit).setVisibility(View.GONE);
        if (item.price.startsWith(FREE)) {
            helper.setText(R.id.tv_price, "免费");
        } else {
            // Paid prices get the currency string in front and a trailing "0", so "9.9" is shown
            // as "9.90" after the symbol.
            helper.setText(R.id.tv_price, MyApplication.getInstance().getResources().getString(R.string.string_rmb) + item.price + "0");
        }
        LoadImageUtil.loadImage((ImageView) helper.getView(R.id.iv_icon), item.image, R.drawable.default_course_list);
    }


    private void initLocation(BaseViewHolder helper) {
    }
}
