/*
 * Shows an array of option strings as a selectable list, highlights the row at selectPosition and
 * reports taps to up to two listeners. A tap does not move the highlight itself. The owner
 * receives the position through OrderItemClick and/or QueryTypeItemClick, then calls
 * setSelectPosition, which redraws every row. A null listener is skipped.
 */
package com.teltevel.courseworks.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;

public class OrderRvApdapter extends RecyclerView.Adapter<OrderRvApdapter.OrderViewHolder> {
    private final Context mContext;
    private final String[] itemStrs;
    private final OrderItemClick orderItemClick;
    private final QueryTypeItemClick queryTypeItemClick;

    /**
     * Index into itemStrs of the highlighted row; a value outside 0 to length-1 highlights no row.
     */
    private int selectPosition;

    public OrderRvApdapter(Context mContext, String[] itemStrs, OrderItemClick orderItemClick, QueryTypeItemClick queryTypeItemClick, int selectPosition) {
        this.mContext = mContext;
        this.itemStrs = itemStrs;
        this.orderItemClick = orderItemClick;
        this.queryTypeItemClick = queryTypeItemClick;
        this.selectPosition = selectPosition;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.learn_order_item, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, final int position) {
        // Both branches set both the text and background colors because holders are recycled; a
        // holder last used for the selected row would otherwise keep its highlight.
        if (selectPosition==position){
            holder.tvItemName.setTextColor(0xff64B21E);
            holder.tvItemName.setBackgroundColor(0xffF6F6F6);

        }else {
            holder.tvItemName.setTextColor(0xff000000);
            holder.tvItemName.setBackgroundColor(0xffffffff);
        }

        holder.tvItemName.setText(itemStrs[position]);
        // position is captured at bind time, which stays correct because this adapter never
        // changes itemStrs.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItemClick != null) {
                    orderItemClick.orderItemClick(position);
                }
                if (queryTypeItemClick != null){
                    queryTypeItemClick.queryTypeItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemStrs.length;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {


        private final TextView tvItemName;
        private final RelativeLayout rlItem;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            rlItem = itemView.findViewById(R.id.rl_item);
        }
    }

    public interface OrderItemClick {
        void orderItemClick(int position);
    }

    public interface QueryTypeItemClick {
        void queryTypeItemClick(int position);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // notifyDataSetChanged redraws every row because two rows change, the previous selection
        // and the new one, and the previous index is not kept.
        notifyDataSetChanged();
    }
}
