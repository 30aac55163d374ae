/*
 * Binds each home-page function entry to one grid cell: its title goes in the text view, and its
 * image is loaded from img_url, with a default drawable passed to ImageLoader for use until or
 * instead of that image.
 */
package com.teltevel.courseworks.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.index.enty.IndexAdvertisementInfo;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.ImageLoader;

import java.util.List;

/**
 * 首页功能适配器
 */

public class IndexFunctionAdapter extends BaseQuickAdapter<IndexAdvertisementInfo.AppIndexAreaBean, BaseViewHolder> {

    public IndexFunctionAdapter(@Nullable List<IndexAdvertisementInfo.AppIndexAreaBean> data) {
        // Every item uses this one layout.
        super(R.layout.index_function_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexAdvertisementInfo.AppIndexAreaBean item) {
        //绑定数据
        helper.setText(R.id.tv_index_function, item.getTitle());
        ImageLoader.loadImage((ImageView) helper.getView(R.id.img_index_function),
                CommUtil.getDrawable(R.drawable.img_index_function_default), item.getImg_url());

    }

}
