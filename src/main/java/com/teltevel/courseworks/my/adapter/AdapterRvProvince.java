/*
 * Binds each province name to a rounded text view and highlights the row whose text equals
 * provinceName with a white fill, green stroke and green text. Every other row gets back the
 * colors its view had when it was first bound. Those colors are saved on the view itself, so
 * recycled views do not keep a highlight.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.teltevel.courseworks.R;

import java.util.List;

public class AdapterRvProvince extends BaseQuickAdapter<String, BaseViewHolder> {
    String provinceName;

    public AdapterRvProvince(int layoutResId, @Nullable List<String> data, String name) {
        super(layoutResId, data);
        this.provinceName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.rtv_province, item);
        RoundTextView mRtv = helper.getView(R.id.rtv_province);
        RoundViewDelegate delegate = mRtv.getDelegate();
        // The first bind of a view saves its layout colors in a tag keyed by rtv_province.
        // Recycled views must be reset from this saved copy, because their current colors may
        // still be the highlight.
        Object[] defaults = (Object[]) mRtv.getTag(R.id.rtv_province);
        if (defaults == null) {
            defaults = new Object[]{delegate.getBackgroundColor(), delegate.getStrokeColor(), mRtv.getTextColors()};
            mRtv.setTag(R.id.rtv_province, defaults);
        }
        // Items must be non-null. When provinceName is null, no row matches and no row is
        // highlighted.
        if (item.equals(provinceName)) {
            delegate.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            delegate.setStrokeColor(Color.parseColor("#FF64B21E"));
            mRtv.setTextColor(Color.parseColor("#FF64B21E"));
        } else {
            delegate.setBackgroundColor((Integer) defaults[0]);
            delegate.setStrokeColor((Integer) defaults[1]);
            mRtv.setTextColor((ColorStateList) defaults[2]);
        }
    }
}
