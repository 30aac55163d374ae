/*
 * Shows the chosen skill names as removable tags in a RecyclerView. Each row shows one string from
 * the caller's list, and tapping its close icon reports the row's position through CallBack. The
 * caller decides what deletion means, and removeAllData empties the shared list.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;

import java.util.ArrayList;

public class CustomQuestionSkillsRVAdapter extends RecyclerView.Adapter<CustomQuestionSkillsRVAdapter.ItemViewHolder> {

    public Context mContext;
    public CallBack callBack;
    /**
     * The adapter keeps the caller's list, so clearing it here empties the caller's list too.
     */
    public ArrayList<String> names;

    public interface CallBack {
        void deleteSkill(int position);
    }

    public CustomQuestionSkillsRVAdapter(Context context, CallBack callBack, ArrayList<String> names) {
        this.mContext = context;
        this.callBack = callBack;
        this.names = names;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params come from the RecyclerView's
        // defaults and not from the XML.
        return new ItemViewHolder(View.inflate(mContext, R.layout.item_custom_skill, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, final int position) {
        itemViewHolder.rtvName.setText(names.get(position));
        ExtendViewTouchSizeUtils.into(itemViewHolder.ivClose);  //扩大选择点击范围
        itemViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; this value stays unchanged until the
                // row is bound again.
                callBack.deleteSkill(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    //移除所有Item
    public void removeAllData() {
        // An empty list returns early and skips a needless full refresh.
        if (names.size() == 0) {
            return;
        }
        names.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RoundTextView rtvName;
        private final ImageView ivClose;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rtvName = itemView.findViewById(R.id.rtv_skill_name);
            ivClose = itemView.findViewById(R.id.iv_close);
        }
    }
}
