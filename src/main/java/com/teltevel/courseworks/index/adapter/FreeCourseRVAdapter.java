/*
 * Binds Course items to rows. Only for the item_course_list layout does it fill in the picture,
 * title, abstract as plain text, price and purchase state and size three badge views; with any
 * other layout, convert leaves the row unchanged. setData copies the purchase status and expiry
 * from a product list onto the courses already held, matching them by index, then refreshes every
 * row.
 */
package com.teltevel.courseworks.index.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.model.CourseProductModel;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FreeCourseRVAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {
    /**
     * Kept so initData and initLocation can tell which layout the rows were inflated from.
     */
    int layoutId;
    LayoutUtil layoutUtil;

    public FreeCourseRVAdapter(int layoutResId, @Nullable List<Course> data) {
        super(layoutResId, data);
        this.layoutId = layoutResId;
        layoutUtil = new LayoutUtil();
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        initData(helper, item);
        initLocation(helper);
    }

    private void initData(BaseViewHolder helper, Course item) {
        if (layoutId == R.layout.item_course_list) {
            LoadImageUtil.loadImage((ImageView) helper.getView(R.id.iv_icon), item.getPic(), R.drawable.gradle_defout);
            helper.setText(R.id.tv_name, item.getTitle());
            // Strips tag-like runs: the class [.[^<]] matches any character except '<', so
            // "<p>Hi</p>" becomes "Hi". A null abstract throws here.
            helper.setText(R.id.tv_description, item.getCourseAbstract().replaceAll("<[.[^<]]*>", ""));
            // In BaseQuickAdapter's holder, setGone with false makes the view GONE.
            helper.setGone(R.id.tv_stunum, false);
            helper.setGone(R.id.tv_unit,false);
            helper.setGone(R.id.tv_description2, false);
            // Any price string that starts with "0", such as "0" or "0.00", shows the free label
            // instead of the currency sign and amount.
            if (item.getBeans().startsWith("0")) {
                helper.setText(R.id.tv_price, "免费");
            } else {
                helper.setText(R.id.tv_price, mContext.getString(R.string.string_rmb) + item.getBeans());
            }
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(Color.parseColor("#5ab914"));
            // The states 0, 1 and -1 are checked separately; any other value leaves the expiry row
            // and download icon as the recycled row had them.
            if (item.courseState == 0) {
                helper.getView(R.id.rl_exprince).setVisibility(View.GONE);
                helper.getView(R.id.iv_can_download).setVisibility(View.GONE);


            }
            // A bought course shows its expiry row, and its price text is replaced by the
            // purchased label.
            if (item.courseState == 1) {
                helper.getView(R.id.rl_exprince).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_can_download).setVisibility(View.GONE);
                helper.setText(R.id.tv_exprince, "有效期至：" + item.expiredOn);
                helper.setText(R.id.tv_price, "已购买");
            }
            // An expired course changes only the price text and its colour, which overrides the
            // colour set above.
            if (item.courseState == -1) {
                helper.setText(R.id.tv_price, "已过期");
                helper.setTextColor(R.id.tv_price, 0XFFFF6600);
            }
        }
    }

    private void initLocation(BaseViewHolder helper) {
        if (layoutId == R.layout.item_course_list) {

            layoutUtil.drawViewLinearLayout(helper.getView(R.id.iv_preferential_bg), 0.082f, 0.02f, 0.01f, 0);
            layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_live_gif_bg), 103, 45, 0, 0);
            layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_live_bg), 110, 45, 0, 0);
        }
    }

    /**
     * Pairs list.get(i) with getData().get(i) by position, so both lists must be in the same
     * order, and copying stops at the shorter one: with 5 courses and 3 products, courses 0 to 2
     * are updated and courses 3 and 4 are left as they were.
     */
    public void setData(@NotNull ArrayList<CourseProductModel.ProductListBean> list) {
        List<Course> localList = getData();

        for (int i = 0; i < localList.size(); i++) {
            if (list.size() == i) {
                break;
            }
            // getBuyStatus must parse as an int; otherwise NumberFormatException stops the loop
            // partway through, and no refresh happens.
            localList.get(i).courseState = Integer.parseInt(list.get(i).getBuyStatus());
            localList.get(i).expiredOn = list.get(i).getExpiredOn();

        }
        // Rebinds every row, so initData shows the new states.
        notifyDataSetChanged();

    }
}
