/*
 * Lists job positions. Each row shows a name and its random paper count followed by a unit suffix.
 * A tap opens ActivityJobQuestionPostDetail with the position's id and name, or shows a
 * no-questions toast when the count is not above zero. The constructor replaces the initial empty
 * list with the caller's list and reads it directly, so the caller's changes show once the adapter
 * is notified.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.JobAllQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityJobQuestionPostDetail;

import java.util.LinkedList;

public class JobAllQuestionRvAdapter extends RecyclerView.Adapter<JobAllQuestionRvAdapter.ItemViewHolder>{

    private LinkedList<JobAllQuestion.PerJobAllQuestion> JobAllQuestion = new LinkedList<>();
    private final Context context;

    public JobAllQuestionRvAdapter(Context context, LinkedList<JobAllQuestion.PerJobAllQuestion> JobAllQuestion){
        this.JobAllQuestion = JobAllQuestion;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it twice.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_all_question, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.tvTitle.setText(JobAllQuestion.get(position).getName());
        holder.tvNum.setText(JobAllQuestion.get(position).getRandomPaperNum()+" 套");
        // The listener captures the bind-time position and reads the list again when tapped.
        holder.llAllQuestionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose count is zero or negative stay listed but cannot be opened.
                if (JobAllQuestion.get(position).getRandomPaperNum() > 0 ) {
                    Intent intent = new Intent(context, ActivityJobQuestionPostDetail.class);
                    intent.putExtra("positionId",JobAllQuestion.get(position).getId());
                    intent.putExtra("title",JobAllQuestion.get(position).getName());
                    context.startActivity(intent);
                }else {
                    ToastUtils.show(context.getResources().getString(R.string.job_question_no_questions_tips));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return JobAllQuestion.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;
        private final TextView tvNum;
        private final LinearLayout llAllQuestionItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            llAllQuestionItem = (LinearLayout) itemView.findViewById(R.id.ll_all_question_item);
        }
    }
}
