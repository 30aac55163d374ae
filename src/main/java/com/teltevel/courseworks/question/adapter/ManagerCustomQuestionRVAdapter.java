/*
 * Shows the user's custom question cards as a selectable list followed by one add cell, and keeps
 * the selection per card id in viewMap. Tapping a card flips its entry and icon through setState.
 * setState then tells the CallBack whether any card is still unselected and whether any is
 * selected, so the host can update its select-all and confirm buttons. The add cell opens the
 * custom-question screen unless the skill count is zero or 59 cards already exist.
 * seltctOrCancleAll, initRvItem and addcustomCard change the selection or the cards from outside.
 */
package com.teltevel.courseworks.question.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.TestCustomCard;
import com.teltevel.courseworks.utils.AppUtiles;

import java.util.ArrayList;
import java.util.HashMap;

public class ManagerCustomQuestionRVAdapter extends RecyclerView.Adapter<ManagerCustomQuestionRVAdapter.ItemViewHolder> {


    /**
     * Skill count given by the caller. Zero blocks adding a card.
     */
    private final int skillCount;
    Activity mContext;
    /**
     * 定制试题卡
     */
    ArrayList<TestCustomCard> customCards;

    CallBack callBack;

    /**
     * View type of card rows. TYPE_ADD marks the trailing add cell, and getItemViewType chooses
     * between the two.
     */
    public final int TYPE_NOMAL = 0;
    public final int TYPE_ADD = 1;

    /**
     * Selection per card id, true when selected. The constructor and addcustomCard add each card
     * as false. Cards that share an id share one entry.
     */
    public HashMap<Integer, Boolean> viewMap = new HashMap<>();

    public ManagerCustomQuestionRVAdapter(Activity context, CallBack callBack, ArrayList<TestCustomCard> customCards, int skillCount) {
        mContext = context;
        this.customCards = customCards;
        this.callBack = callBack;
        this.skillCount = skillCount;

        for (int i = 0; i < customCards.size(); i++) {
            viewMap.put(customCards.get(i).getId(), false);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_NOMAL:
                view = View.inflate(mContext, R.layout.item_manager_custom_question, null);
                break;
            case TYPE_ADD:
                view = View.inflate(mContext, R.layout.item_custom_question_add, null);
                break;
            default:
                break;
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // The position equal to the card count is the add cell; with 4 cards, it is position 4.
        if (position >= customCards.size()) {//增加试题
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in order, no skills first and then the 59-card limit, and
                    // only then does the custom-question screen open.
                    if (skillCount == 0) {   //技能数为0时提示
                        ToastUtils.show(mContext.getString(R.string.add_custom_question_tips));
                        return;
                    }

                    /**
                     * 判断定制个数 如果达到59 弹出提示
                     */
                    if (customCards.size() >= 59) {
                        ToastUtils.show("定制个数超过上限啦，先删除一些再来定制吧！");
                        return;
                    }

                    AppUtiles.openCustomQuestionActivity(mContext);
                }
            });
        } else {
            // The icon is set from viewMap on each bind, so a reused holder shows the state of the
            // card it now holds.
            if (viewMap.get(customCards.get(position).getId())) {
                holder.ivState.setBackgroundResource(R.drawable.icon_manager_selected);
            } else {
                holder.ivState.setBackgroundResource(R.drawable.icon_manager_no_select);
            }
            holder.tvName.setText(customCards.get(position).getExamSkillName());
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current value is read at tap time and passed to setState, which flips
                    // it.
                    setState(holder.ivState, viewMap.get(customCards.get(position).getId()), customCards.get(position).getId());
                }
            });

        }


    }

    /**
     * Flips one card. isSelected is the state before the flip, so true becomes false. view is null
     * when seltctOrCancleAll calls this, because that method redraws the whole list instead. Both
     * callbacks run after every flip and are computed from the whole map.
     */
    private void setState(ImageView view, boolean isSelected, int cardId) {
        if (isSelected) {
            if (view != null) {
                view.setBackgroundResource(R.drawable.icon_manager_no_select);
            }
            viewMap.put(cardId, false);
        } else {
            if (view != null) {
                view.setBackgroundResource(R.drawable.icon_manager_selected);
            }
            viewMap.put(cardId, true);
        }
        // Select-all gets true while any card is unselected, and OK gets true while any card is
        // selected. With card A selected and card B not, both get true.
        callBack.setBtnSelectAllState(viewMap.containsValue(false));
        callBack.setBtnOkState(viewMap.containsValue(true));
    }

    @Override
    public int getItemCount() {
        return customCards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= customCards.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_NOMAL;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView ivState;
        private final View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivState = (ImageView) itemView.findViewById(R.id.iv_state);
            rootView = itemView.getRootView();
        }
    }

    public interface CallBack {
        void setBtnSelectAllState(boolean isSelected);

        void setBtnOkState(boolean isSelected);
    }

    /**
     * If every card is selected, each gets true passed to setState and is deselected. Otherwise
     * each gets false and is selected. Every setState call fires both callbacks.
     */
    public void seltctOrCancleAll() {
        boolean isSelectAll = !viewMap.containsValue(false);
        for (Integer key : viewMap.keySet()) {
            setState(null, isSelectAll, key);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears all selections without redrawing or calling the callbacks. Icons change only when
     * rows are bound again.
     */
    public void initRvItem() {
        for (Integer key : viewMap.keySet()) {
            viewMap.put(key, false);
        }
    }

    /**
     * Adds the card as unselected but does not notify the adapter, so the card appears only after
     * the caller refreshes the list.
     */
    public void addcustomCard(TestCustomCard testCustomCard) {
        customCards.add(testCustomCard);
        viewMap.put(testCustomCard.getId(), false);
    }
}
