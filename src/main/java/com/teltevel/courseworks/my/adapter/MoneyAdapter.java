/*
 * Lists money-detail entries in a RecyclerView. The constructor copies the first page of
 * MoneyDetailEnty.datas into postsList, setData appends later pages and notifies the inserted
 * range, and each bind fills the amount, text and date of one entry. Rows are inflated from the
 * application context without a parent and are marked non-recyclable. Entries of type 1 open
 * PersionCentelActivity for their uid when their text is tapped.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.my.model.MoneyDetailEnty;
import com.teltevel.courseworks.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class MoneyAdapter extends RVBaseAdapter<MoneyAdapter.ItemViewHolder> {

    MoneyDetailEnty mMoneyDetailEnty;
    private final Context context;
    /**
     * Holds every page shown so far, in order, and is the only source that getItemCount and
     * binding read.
     */
    List<MoneyDetailEnty.DatasBean> postsList;


    public MoneyAdapter(MoneyDetailEnty mMoneyDetailEnty, Context context) {
        this.mMoneyDetailEnty = mMoneyDetailEnty;
        this.context = context;
        postsList = new ArrayList<>();
        // A null entity or a null datas list leaves the list empty instead of failing.
        if (null==mMoneyDetailEnty || mMoneyDetailEnty.datas == null) return;
        for (int i = 0; i < mMoneyDetailEnty.datas.size(); i++) {
            postsList.add(mMoneyDetailEnty.datas.get(i));
        }
    }


    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        //获得ItemView

        final View view = createKbView();
        return new ItemViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int i) {
        initLocation(viewHolder);
        initData(viewHolder, i, postsList);
        // initData never removes a click listener. Without this line, a reused holder could keep
        // the listener set for an earlier type-1 entry and open the wrong uid.
        viewHolder.setIsRecyclable(false);
    }
    @Override
    public int getItemCount() {
        return postsList.size();
    }

    private void initData(ItemViewHolder viewHolder, final int position, final List<MoneyDetailEnty.DatasBean> mpostList) {
        viewHolder.date.setText(mpostList.get(position).date);

        // change is parsed only to choose the style. A negative value such as "-5" gets the yellow
        // background, while zero or more keeps the default. The text is shown exactly as received,
        // and a null or non-numeric change throws.
        if (Double.parseDouble(mpostList.get(position).change)>=0) {
            viewHolder.num.setText(mpostList.get(position).change);
        } else {
            viewHolder.num.setText(mpostList.get(position).change);
            viewHolder.num.setBackgroundResource(R.drawable.textview_bg_yellow);
        }
        // The uid is read when the text is tapped. The activity is started from the application
        // context, which needs FLAG_ACTIVITY_NEW_TASK.
        if(mpostList.get(position).type==1){
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uid = mpostList.get(position).uid;
                    Intent intent = new Intent(MyApplication.getInstance(), PersionCentelActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Constant.UID, uid);
                    MyApplication.getInstance().startActivity(intent);
                }
            });
        }
        viewHolder.content.setText(mpostList.get(position).info);
    }

    private View createKbView() {
        // Inflated with a null root, so no parent's layout params are applied to the row.
        return View.inflate(MyApplication.getInstance(),R.layout.item_money_detail, null);
    }

    /**
     * Called on every bind but currently sets nothing.
     */
    private void initLocation(ItemViewHolder viewHolder) {

    }

    /**
     * Appends another page. A null or empty datas shows the no_more_data toast and changes
     * nothing. Otherwise the range starts at the old size: 20 existing rows plus 10 new ones gives
     * notifyItemRangeInserted(20, 10). A null enty throws.
     */
    public void setData(MoneyDetailEnty enty) {
        if(enty.datas==null||enty.datas.size()==0)
            ToastUtils.show(context.getResources().getString(R.string.no_more_data));
        else {
            for (int i = 0; i < enty.datas.size(); i++) {
                postsList.add(enty.datas.get(i));
            }
            notifyItemRangeInserted(getItemCount() - enty.datas.size(), enty.datas.size());
        }

    }

    /**
     * The constructor fills the fields through ButterKnife.inject, which uses
     * MoneyAdapter$ItemViewHolder$$ViewInjector; viewType is accepted but not read.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.money_tv_num) TextView num;
        @InjectView(R.id.money_tv_content) TextView content;
        @InjectView(R.id.money_tv_time)
        TextView date;




        public ItemViewHolder(View itemView,int viewType) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
