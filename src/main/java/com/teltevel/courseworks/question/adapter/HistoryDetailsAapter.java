/*
 * Shows one image per history question in a RecyclerView and highlights a single position with a
 * different background color. Two sources choose the highlighted position: a tap records it in
 * posLists and reports it through ClickCallBack, while setPositionIndex records it in scrollLists
 * together with a scroll type. Binding uses scrollLists when the type is "1" and posLists
 * otherwise. The question list is copied in the constructor and again in setData, so later changes
 * to the caller's list are not seen.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.HistoryDetailsQuestion;

import java.util.ArrayList;
import java.util.LinkedList;

public class HistoryDetailsAapter extends RecyclerView.Adapter<HistoryDetailsAapter.ViewHolder> {
    Context mContext;
    private LinkedList<HistoryDetailsQuestion> historyDetailsQuestionsLists;
    private ClickCallBack clickCallBack;
    //控制颜色的集合显示
    private final ArrayList<Integer> posLists = new ArrayList<>();

    /**
     * "1" makes binding take the highlight from scrollLists; a tap resets it to "" so the tapped
     * item takes over.
     */
    private String scrollType = "";

    /**
     * Holds at most the one index passed to setPositionIndex.
     */
    private final ArrayList<Integer> scrollLists = new ArrayList<>();

    public HistoryDetailsAapter(Context context, LinkedList<HistoryDetailsQuestion> historyDetailsQuestions) {
        super();
        this.mContext = context;
        historyDetailsQuestionsLists = new LinkedList<HistoryDetailsQuestion>();
        // Starts with position 0 so the first item is highlighted before any tap.
        posLists.add(0);
        for (int i = 0; i < historyDetailsQuestions.size(); i++) {
            historyDetailsQuestionsLists.add(historyDetailsQuestions.get(i));
        }
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Called with scroll type "1" to highlight an index from outside; the full refresh rebinds
     * every row so the old highlight is cleared.
     */
    public void setPositionIndex(int index, String scrollType) {
        this.scrollType = scrollType;
        this.scrollLists.clear();
        this.scrollLists.add(index);
        //设置当前点击条目
        notifyItemChanged(index);
        //更新数据
        notifyDataSetChanged();
    }

    @Override
    public HistoryDetailsAapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_history_detail_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        HistoryDetailsQuestion historyDetailsQuestion = new HistoryDetailsQuestion();
        if (historyDetailsQuestionsLists != null && historyDetailsQuestionsLists.size() > 0) {
            historyDetailsQuestion = historyDetailsQuestionsLists.get(position);
        }
        if (historyDetailsQuestion != null) {
            // For a non-blank URL, the placeholder box and base color are set first, then Glide
            // loads the image with center crop and an error image. Otherwise clear cancels any
            // earlier load, so a recycled view does not show another item's picture.
            if (historyDetailsQuestion.getImgUrl() != null && !"".equals(historyDetailsQuestion.getImgUrl().trim())) {
                viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.buy_course_text_color));
                viewHolder.ivHistoryItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.emptybox));
                Glide.with(mContext).load(historyDetailsQuestion.getImgUrl()).centerCrop().error(R.drawable.error).into(viewHolder.ivHistoryItem);
            } else {
                Glide.clear(viewHolder.ivHistoryItem);
                viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.buy_course_text_color));
            }
        } else {
            viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.buy_course_text_color));
        }
        // The listener is attached only if a callback was set before this row was bound.
        if (clickCallBack != null) {
            viewHolder.ivHistoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Colors the tapped view at once; posLists records the bound position, while
                    // the callback receives the current layout position.
                    viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.history_question_pic_clor));
                    int layoutPosition = viewHolder.getLayoutPosition();
                    clickCallBack.selectImageViewClick(viewHolder.ivHistoryItem, layoutPosition);
                    posLists.clear();
                    scrollType = "";
                    posLists.add(position);

                }
            });
        }
        // Runs last, so the highlight color overrides the base colors set above.
        if ("1".equals(scrollType)) {
            if (scrollLists.contains(position)) {
                viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.history_question_pic_clor));
            } else {
                viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.buy_course_text_color));
            }
        } else {
            if (posLists.contains(position)) {
                viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.history_question_pic_clor));
            } else {
                viewHolder.ivHistoryItem.setBackgroundColor(mContext.getResources().getColor(R.color.buy_course_text_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.historyDetailsQuestionsLists.size();
    }


    /**
     * Replaces the list with a copy and rebinds all rows; both highlight lists are kept as they
     * are.
     */
    public void setData(LinkedList<HistoryDetailsQuestion> historyDetailsQuestions) {
        this.historyDetailsQuestionsLists = new LinkedList<HistoryDetailsQuestion>();
        for (int i = 0; i < historyDetailsQuestions.size(); i++) {
            this.historyDetailsQuestionsLists.add(historyDetailsQuestions.get(i));
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHistoryItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHistoryItem = (ImageView) itemView.findViewById(R.id.iv_history_item);
        }
    }

    public interface ClickCallBack {
        public void selectImageViewClick(View view, int position);
    }
}
