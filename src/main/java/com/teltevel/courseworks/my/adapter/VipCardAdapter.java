/*
 * Shows one row per vipCardBean in the list given to the constructor, each with the card name and
 * the pay value. Rows are inflated from item_vip_card without attaching to the parent, and their
 * views are looked up once in VipCardHolder. Tapping a row only shows a toast naming that card.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.VipInfoEnty;

import java.util.ArrayList;
import java.util.List;

public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.VipCardHolder> {

    List<VipInfoEnty.vipCardBean> vipCardList = new ArrayList<>();
    private final Context mContext;

    public VipCardAdapter(List<VipInfoEnty.vipCardBean> vipCardList, Context mContext) {
        this.mContext = mContext;
        // The constructor's list replaces the empty default, so rows and count follow that list.
        this.vipCardList = vipCardList;
    }

    @Override
    public int getItemCount() {
        return vipCardList.size();
    }

    @Override
    public VipCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_card, parent, false);
        return new VipCardHolder(view);
    }

    @Override
    public void onBindViewHolder(VipCardHolder holder, int position) {
        final VipInfoEnty.vipCardBean vipCard = vipCardList.get(position);
        holder.tv_vip_year_name.setText(vipCard.cardName);
        // Joining with an empty string hands setText text, so a numeric pay is displayed as its
        // digits and not taken as a resource id.
        holder.tv_vip_year_money.setText("" + vipCard.pay);
        holder.ll_vip_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast text is a fixed prefix followed by the card name; the tap does nothing
                // else.
                ToastUtils.show("开通" + vipCard.cardName);
            }
        });
    }

    class VipCardHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_vip_year;
        TextView tv_vip_year_name, tv_vip_year_save, tv_vip_year_char, tv_vip_year_money, tv_vip_year_open;

        public VipCardHolder(View itemView) {
            super(itemView);
            // Each field is found by id once per holder, and a null view leaves them all null.
            // onBindViewHolder writes only the name, money and container views.
            if (itemView != null) {
                tv_vip_year_name = (TextView) itemView.findViewById(R.id.tv_vip_year_name);
                tv_vip_year_save = (TextView) itemView.findViewById(R.id.tv_vip_year_save);
                ll_vip_year = (LinearLayout) itemView.findViewById(R.id.ll_vip_year);
                tv_vip_year_char = (TextView) itemView.findViewById(R.id.tv_vip_year_char);
                tv_vip_year_money = (TextView) itemView.findViewById(R.id.tv_vip_year_money);
                tv_vip_year_open = (TextView) itemView.findViewById(R.id.tv_vip_year_open);
            }
        }
    }
}
