/*
 * Shows categories as a list where at most one item is highlighted. The highlighted item is the
 * one whose position equals checkPos, which starts from the constructor argument. Tapping a
 * category sends the view and its position to the listener. The adapter does not change the
 * highlight on its own; the caller moves it by calling setCheck. Because onClick calls the
 * listener directly, setOnItemClickListener must be called before the first tap.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.ItemOnclickListener;
import com.teltevel.courseworks.entity.Catagory;

import java.util.List;

public class AdapterCategoryItem extends RecyclerView.Adapter<AdapterCategoryItem.MyViewHolder> {

    private final Context mContext;
    private final LayoutInflater layoutInflater;
    private final List<Catagory> categoryList;
    private ItemOnclickListener itemOnClickListener;
    /**
     * -1 matches no position, so no item is highlighted until a real position is set.
     */
    private int checkPos=-1;
    public AdapterCategoryItem(Context context, List<Catagory> searchLsit,int pos) {
        this.categoryList=searchLsit;
        this.mContext=context;
        this.checkPos=pos;
        layoutInflater=LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemOnclickListener listener) {
        this.itemOnClickListener = listener;
    }
    public void setCheck(int pos){
        // The full data-set refresh rebinds every row, so the previously highlighted row goes back
        // to the plain style.
        checkPos=pos;
        notifyDataSetChanged();
        notifyItemChanged(pos);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_catogery_adapter, parent, false);
        return new AdapterCategoryItem.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Catagory category = categoryList.get(position);
        holder.tv_category_name.setText(category.getName());
        // With checkPos 2, row 2 gets the filled green background and white text, and every other
        // row gets the green border and header text colour. Both branches set both the background
        // and the colour, so a recycled view never keeps the old style.
        if (position==checkPos) {
            holder.tv_category_name.setBackgroundResource(R.drawable.bg_round_green_new);
            holder.tv_category_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.tv_category_name.setBackgroundResource(R.drawable.bg_round_border_green10);
            holder.tv_category_name.setTextColor(mContext.getResources().getColor(R.color.list_header_text));
        }
        holder.tv_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured when the row was bound is the one sent to the listener.
                itemOnClickListener.onItemClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_category_name;

        MyViewHolder(View view) {
            super(view);
            tv_category_name= (TextView) view.findViewById(R.id.tv_category_name);
        }
    }
}
