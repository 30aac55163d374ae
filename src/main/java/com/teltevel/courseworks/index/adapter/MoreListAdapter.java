/*
 * Binds live-course items into a list row: cover image, title, digest, buyer count, price text and
 * a live badge, then sizes three views through LayoutUtil. The price view's original text colour
 * is cached in its own tag on first use. A recycled row switching from free to paid can then
 * restore it after the green "free" colour was applied.
 */
package com.teltevel.courseworks.index.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.index.enty.InterestrMoreEnty;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;

import java.util.List;

/**
 * 更多直播
 */

public class MoreListAdapter extends BaseQuickAdapter<InterestrMoreEnty.CourseBean, BaseViewHolder> {

    /**
     * One LayoutUtil per adapter, reused for every row's sizing.
     */
    LayoutUtil layoutUtil = new LayoutUtil();

    public MoreListAdapter(int layoutResId, @Nullable List<InterestrMoreEnty.CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestrMoreEnty.CourseBean item) {
        initData(helper, item);
        initLocation(helper);
    }

    private void initData(BaseViewHolder helper, InterestrMoreEnty.CourseBean item) {
        LoadImageUtil.loadImage((ImageView) helper.getView(R.id.iv_icon), item.imgUrl, R.drawable.gradle_defout);
        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_description, item.digest);
        helper.setText(R.id.tv_stunum, item.buyNum);
        // In BaseQuickAdapter, setGone with false sets the view to GONE, so the unit label is
        // always hidden.
        helper.setGone(R.id.tv_unit, false);
        TextView priceView = helper.getView(R.id.tv_price);
        // The tag key is the view id itself; the colours are stored only once, so the saved value
        // is the layout's original colour, not a later green.
        if (priceView.getTag(R.id.tv_price) == null) {
            priceView.setTag(R.id.tv_price, priceView.getTextColors());
        }
        // Zero-only prices count as free: "0", "00", "0." and "0.00" match, while "0.5" or an
        // empty string do not.
        if (item.price.matches("0+(\\.0*)?")) {
            helper.setText(R.id.tv_price, "免费");
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(Color.parseColor("#5ab914"));
        } else {
            // The price gets a leading " ¥" and a trailing "0", so "12.5" is shown as " ¥12.50".
            helper.setText(R.id.tv_price, " ¥" + item.price + "0");
            priceView.setTextColor((ColorStateList) priceView.getTag(R.id.tv_price));
        }
        // Live state 1 or 2 shows the live background; any other value hides it.
        if (item.isLive == 1 || item.isLive == 2) {
            helper.setGone(R.id.iv_live_bg, true);
            helper.setBackgroundRes(R.id.iv_live_bg, R.drawable.live_bg);
        } else {
            helper.setGone(R.id.iv_live_bg, false);
        }

    }


    private void initLocation(BaseViewHolder helper) {
        // Fixed size factors for the discount badge and the two live overlays, applied on every
        // bind.
        layoutUtil.drawViewLinearLayout(helper.getView(R.id.iv_preferential_bg), 0.082f, 0.02f, 0.01f, 0);
        layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_live_gif_bg), 103f, 45f, 0, 0);
        layoutUtil.drawViewWrappLayout(helper.getView(R.id.iv_live_bg), 110f, 45f, 0, 0);
    }
}
