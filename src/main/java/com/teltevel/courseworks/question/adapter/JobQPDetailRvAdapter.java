/*
 * Lists the practice papers for one job. Each row shows the title, question count and user count,
 * plus a star row for difficulty. Its button starts answering that paper through
 * AppUtiles.openActivitySImuiTestAnswer. addDate appends a further batch of papers to the list
 * held since construction and redraws.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.JobQuestionDetail;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.LinkedList;

public class JobQPDetailRvAdapter extends RecyclerView.Adapter<JobQPDetailRvAdapter.ItemViewHolder>{

    private LinkedList<JobQuestionDetail> paperList = new LinkedList<>();
    private final LayoutUtil layoutUtil;
    private final Context context;

    public JobQPDetailRvAdapter(Context context, LinkedList<JobQuestionDetail> paperList){
        this.paperList = paperList;
        this.context = context;
        layoutUtil = new LayoutUtil();

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_question_post_detail, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // Recycling is off for these holders, so stars made visible for one paper are never left
        // on a row bound to another paper. This matters because the difficulty loop only turns
        // stars on.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(JobQPDetailRvAdapter.ItemViewHolder holder, final int position) {
        //set data
        holder.tvTitle.setText(paperList.get(position).getTitle());
        // Adding the empty string turns the number into text, so setText shows it instead of
        // treating the int as a string resource id.
        holder.tvQuestionNum.setText(""+paperList.get(position).getQuestionNum());
        holder.tvUserNum.setText(""+paperList.get(position).getUserNum());
        holder.btnStartAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //开始答题
                AppUtiles.openActivitySImuiTestAnswer(context, paperList.get(position).getId()+"", -1L, "mianshi", "");
            }
        });

        //set difficulty
        for(int k = 0; k < paperList.get(position).getDifficulty(); k++) {
            // Difficulty k shows the first k children of llStarts; difficulty 3 reveals children 0
            // to 2. The layout needs at least as many children as the highest difficulty.
            holder.llStarts.getChildAt(k).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return paperList.size();
    }

    /**
     * Appends to the list given at construction, so the caller's list object grows too.
     */
    public void addDate(LinkedList<JobQuestionDetail> paperList){
        this.paperList.addAll(paperList);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;
        private final TextView tvUserNum;
        private final TextView tvQuestionNum;
        private final LinearLayout llStarts;
        private final Button btnStartAnswer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvUserNum = (TextView) itemView.findViewById(R.id.tv_user_num);
            tvQuestionNum = (TextView) itemView.findViewById(R.id.tv_question_num);
            llStarts = (LinearLayout) itemView.findViewById(R.id.ll_starts);
            btnStartAnswer = (Button) itemView.findViewById(R.id.btn_start_answer_question);
        }
    }
}
