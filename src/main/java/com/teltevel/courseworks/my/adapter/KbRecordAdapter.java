/*
 * Binds each KbDetailEnty.DatasBean into a row by copying its operation, info, date and change
 * fields, unchanged, into four text views through BaseQuickAdapter's chained setText calls. The
 * row layout is the resource id that the caller passes in.
 */
package com.teltevel.courseworks.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.KbDetailEnty;

import java.util.List;

public class KbRecordAdapter extends BaseQuickAdapter<KbDetailEnty.DatasBean,BaseViewHolder>{

    public KbRecordAdapter(int layoutResId, List<KbDetailEnty.DatasBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, KbDetailEnty.DatasBean item) {
        helper.setText(R.id.kb_tv_title, item.operation)
              .setText(R.id.kb_tv_content,item.info)
              .setText(R.id.kb_tv_time,item.date)
              .setText(R.id.kb_tv_change,item.change);
    }
}
