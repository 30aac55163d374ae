/*
 * Binds each GiftItem to one row of a list. convert fetches the row's container and gift image,
 * sizes them through the layout helper, then sets the highlight, the picture, the name and the
 * price. The selected row index lives in the adapter, and selectPostion redraws every row so only
 * the matching row is highlighted.
 */
package com.teltevel.courseworks.live.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.live.activity.GiftItem;
import com.teltevel.courseworks.utils.HorzizontalLayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftItem,BaseViewHolder> {

    RelativeLayout rl;
    /**
     * -1 matches no layout position, so no row is highlighted until selectPostion is called.
     */
    int selectPostion=-1;
    ImageView iv_gift_bg;
    HorzizontalLayoutUtil horzizontalLayoutUtil = new HorzizontalLayoutUtil();
    public GiftAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        LoadImageUtil.initLoadImageConfig(R.drawable.default_error);

    }


    @Override
    protected void convert(BaseViewHolder holder, GiftItem item) {
        final int mPosition = holder.getLayoutPosition();
        // initView must run first, because initLocation and initData use the rl and iv_gift_bg
        // fields that it overwrites for each bound row.
        initView(holder);
        initLocation(holder);
        initData(holder,mPosition,item);
    }

    private void initView(BaseViewHolder holder) {
        rl = holder.getView(R.id.rl);
        iv_gift_bg = holder.getView(R.id.iv_gift_bg);
    }

    private void initData(BaseViewHolder holder,int position,GiftItem item) {
        // Rows are reused, so the else branch has to clear a highlight left over from an earlier
        // binding.
        if (selectPostion==position){
            rl.setBackgroundResource(R.drawable.gift_select_bg);
        }else {
            rl.setBackgroundResource(R.drawable.translate);
        }
        LoadImageUtil.setImag(item.getPath(),(ImageView) holder.getView(R.id.iv_gift_bg) ,null);
        holder.setText(R.id.tv_gift_name,item.getName());
        // Only the exact text "0" counts as free; "0.0" would show as "0.0K币".
        if ("0".equals(item.getPrice())){
            holder.setText(R.id.tv_prince,"免费");
        }else {
            holder.setText(R.id.tv_prince,item.getPrice()+"K币"  );
        }

    }


    public void selectPostion(int selectPostion){
        this.selectPostion=selectPostion;
        // A full refresh rebinds the old selected row as well, so its highlight is cleared.
        notifyDataSetChanged();
    }
    private void initLocation(BaseViewHolder holder) {
        horzizontalLayoutUtil.drawViewLinearLayout(rl,0.17f,0.2408f,0,0);
        horzizontalLayoutUtil.drawViewLayout(iv_gift_bg,0.0625f,0.111f,0,0);
    }
}
