package com.teltevel.courseworks.course.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.model.SeriesCourseListData;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.List;

public class SeriesCourseListAdapter extends BaseQuickAdapter<SeriesCourseListData.InfoBean, BaseViewHolder> {
    public SeriesCourseListAdapter(int layoutResId, List<SeriesCourseListData.InfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeriesCourseListData.InfoBean item) {

        // An empty image URL loads no image, so the row shows the default drawable.
        String img = item.img;
        if (StringUtils.isEmpty(img)) {
            img = null;
        }
        Glide.with(MyApplication.getInstance()).load(img).error(R.drawable.gradle_defout).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.title);
        // A null description clears the view's text.
        if (item.description != null) {
            helper.setText(R.id.tv_description, item.description);
        } else {
            helper.setText(R.id.tv_description, "");
        }

        helper.setText(R.id.tv_stunum, item.studyNum);
        // setGone with false hides the unit view.
        helper.setGone(R.id.tv_unit, false);

        // price must be non-null. A zero price, such as "0" or "0.00", shows 免费;
        // others get the currency prefix.
        if (item.price.matches("0+(\\.0*)?")) {
            helper.setText(R.id.tv_price, "免费");
        } else {
            helper.setText(R.id.tv_price, mContext.getString(R.string.string_rmb) + item.price);
        }


        ((TextView) helper.getView(R.id.tv_price)).setTextColor(Color.parseColor("#5ab914"));
    }
}
