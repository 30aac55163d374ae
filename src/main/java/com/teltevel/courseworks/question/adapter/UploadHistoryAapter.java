/*
 * Lists upload-history entries in a RecyclerView. Each row shows the position name, a shortened
 * summary and source, a formatted time and a status icon, and a tap opens ActivityHistoryDetails
 * with the entry's id, status and summary. The adapter keeps its own LinkedList, copied from the
 * constructor argument; setData appends to it and refreshes, while clearData empties it without
 * refreshing. Summary and source are shortened by the same rule, in which each multi-byte
 * character uses up two places of the limit.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.HistoryEvaluatQuestion;
import com.teltevel.courseworks.question.utiles.DateUtils;
import com.teltevel.courseworks.question.view.activity.ActivityHistoryDetails;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.LinkedList;

public class UploadHistoryAapter extends RecyclerView.Adapter<UploadHistoryAapter.ViewHolder> {
    Context mContext ;
    /**
     * Owned copy: changes to a caller's list reach this adapter only through setData or clearData.
     */
    private final LinkedList<HistoryEvaluatQuestion> historyEvaluatQuestionList = new LinkedList<>();

    public UploadHistoryAapter(Context mContext,
                               LinkedList<HistoryEvaluatQuestion> historyEvaluatQuestionList) {
        this.mContext = mContext ;
        this.historyEvaluatQuestionList.clear();
        for (int i = 0; i < historyEvaluatQuestionList.size(); i++) {
            this.historyEvaluatQuestionList.add(historyEvaluatQuestionList.get(i));
        }
    }

    @Override
    public UploadHistoryAapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interview_history_recy_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryEvaluatQuestion finalHistoryEvaluatQuestion= new HistoryEvaluatQuestion();
        if(null!=historyEvaluatQuestionList && historyEvaluatQuestionList.size()>0){
            finalHistoryEvaluatQuestion= historyEvaluatQuestionList.get(position);
        }
        // A null entry falls to the last branch, which blanks every text and shows the not-checked
        // icon.
        if(null!= finalHistoryEvaluatQuestion){
            //positionName
            if(!"".equals(finalHistoryEvaluatQuestion.getPositionName().trim())){
                holder.tvInterviewPosition.setText(finalHistoryEvaluatQuestion.getPositionName());
            }else{
                holder.tvInterviewPosition.setText("");
            }

            //summary
            boolean isChinese = false;
            // This trimmed summary is also what the details screen receives on click.
            final String summaryStr=finalHistoryEvaluatQuestion.getSummary().trim();
            if(!"".equals(summaryStr)){
                // 设置所需要显示汉字的数目最大值
                int rMaxLen = 0;
                String summary_sub = null;
                String body_sub;
                // 按平均每字符字节数判断是否以中文为主
                if (summaryStr.getBytes(StandardCharsets.UTF_8).length / summaryStr.length() >= 2) {
                    isChinese = true;
                }
                if (isChinese) {
                    // 规定所要显示的汉字的最大值
                    rMaxLen = 18;
                } else {
                    // 规定所要显示的字符的最大值
                    rMaxLen = 30;
                }
                // Only text longer than the limit is cut. The loop bound drops by one for each
                // multi-byte character taken, so such characters count double. With limit 18,
                // twenty CJK characters stop after 9 characters; with limit 30, forty ASCII
                // characters keep 30. A cut is followed by "...".
                if (summaryStr.length() > rMaxLen) {
                    StringBuffer answa_buffer = new StringBuffer();
                    char char_temp;
                    for (int i = 0; i < rMaxLen; i++) {
                        // 取第i个字符
                        char_temp = summaryStr.charAt(i);
                        // 追加到answa_buffer
                        answa_buffer.append(char_temp);
                        // 获取第i个字符的字节数
                        if ((String.valueOf(char_temp).getBytes(StandardCharsets.UTF_8).length) > 1) {
                            rMaxLen--;
                        }
                    }
                    // 转成String类型
                    summary_sub =  answa_buffer.toString();
                    holder.tvInterviewDescrible.setText(summary_sub + "...");
                }else{
                    body_sub = summaryStr;
                    holder.tvInterviewDescrible.setText(body_sub);
                }
            }else{
                holder.tvInterviewDescrible.setText("");
            }

            //source
            if(!"".equals(finalHistoryEvaluatQuestion.getSource().trim())){
                String source_sub="";
                String bodySource="";
                boolean isChineseSource=false;
                bodySource=finalHistoryEvaluatQuestion.getSource().trim();
                // 设置所需要显示汉字的数目最大值
                int rMaxLenSource = 0;
                String body_sub_source;
                // 按平均每字符字节数判断是否以中文为主
                if (bodySource.getBytes(StandardCharsets.UTF_8).length / bodySource.length() >= 2) {
                    isChineseSource = true;
                }
                if (isChineseSource) {
                    // 规定所要显示的汉字的最大值
                    rMaxLenSource = 18;
                } else {
                    // 规定所要显示的字符的最大值
                    rMaxLenSource = 30;
                }
                if (bodySource.length() > rMaxLenSource) {
                    StringBuffer answa_buffer = new StringBuffer();
                    char char_temp;
                    for (int i = 0; i < rMaxLenSource; i++) {
                        // 取第i个字符
                        char_temp = bodySource.charAt(i);
                        // 追加到answa_buffer
                        answa_buffer.append(char_temp);
                        // 获取第i个字符的字节数
                        if ((String.valueOf(char_temp).getBytes(StandardCharsets.UTF_8).length) > 1) {
                            rMaxLenSource--;
                        }
                    }
                    // 转成String类型
                    source_sub =  answa_buffer.toString();
                    holder.tvInterviewCompany.setText(source_sub + "...");
                }else{
                    body_sub_source = bodySource;
                    holder.tvInterviewCompany.setText(body_sub_source);
                }
            }else{
                holder.tvInterviewCompany.setText("");
            }

            String time="";
            if(!"".equals(finalHistoryEvaluatQuestion.getTime().trim()) ){
                // The time text must be a whole number or parseLong throws. If formatting fails,
                // time stays empty and an empty time is shown.
                long counttimeLong=Long.parseLong(finalHistoryEvaluatQuestion.getTime().trim()) ;
                try {
                    time= DateUtils.longToString(counttimeLong,"yyyy-MM-dd HH:mm:ss");

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                time="";
            }
            holder.tvInterviewTime.setText(time);
            // "0" maps to not_check, "1" to answered and "2" to not_pass; any other value, or an
            // empty one, falls back to not_check.
            final String statusStr = finalHistoryEvaluatQuestion.getStatus().trim();
            if(statusStr!=null && !"".equals(statusStr)){
                if("0".equals(statusStr)){
                    holder.ivCheckState.setBackgroundResource(R.drawable.not_check);
                }else if("1".equals(statusStr)){
                    holder.ivCheckState.setBackgroundResource(R.drawable.answered);
                }else if("2".equals(statusStr)){
                    holder.ivCheckState.setBackgroundResource(R.drawable.not_pass);
                }else{
                    holder.ivCheckState.setBackgroundResource(R.drawable.not_check);
                }
            }else{
                holder.ivCheckState.setBackgroundResource(R.drawable.not_check);
            }

            // The final copies let the listener read this row's entry, status and summary as they
            // were at bind time.
            final HistoryEvaluatQuestion clickedQuestion = finalHistoryEvaluatQuestion;
            holder.llHistoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userIdOfHistory = clickedQuestion.getId();
                    // The activity is started from the application context, which is not an
                    // Activity, so FLAG_ACTIVITY_NEW_TASK is set for startActivity to accept it.
                    Intent intent = new Intent(MyApplication.getInstance(), ActivityHistoryDetails.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userIdOfHistory", userIdOfHistory);
                    intent.putExtra("statusOfHistory", statusStr);
                    intent.putExtra("summaryOfHistory", summaryStr);
                    MyApplication.getInstance().startActivity(intent);
                }
            });
        }else{
            holder.tvInterviewPosition.setText("");
            holder.tvInterviewDescrible.setText("");
            holder.tvInterviewCompany.setText("");
            holder.tvInterviewTime.setText("");
            holder.ivCheckState.setBackgroundResource(R.drawable.not_check);
        }

    }

    @Override
    public int getItemCount() {
        return historyEvaluatQuestionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        //定义控件
        private final TextView tvInterviewPosition;
        private final TextView tvInterviewDescrible;
        private final ImageView ivCheckState;
        private final TextView tvInterviewCompany;
        private final TextView tvInterviewTime;
        private final LinearLayout llHistoryItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvInterviewPosition=(TextView)itemView.findViewById(R.id.tv_interview_position);
            ivCheckState=(ImageView)itemView.findViewById(R.id.iv_check_state);
            tvInterviewDescrible=(TextView)itemView.findViewById(R.id.tv_interview_describle);
            tvInterviewCompany=(TextView)itemView.findViewById(R.id.tv_interview_company);
            tvInterviewTime=(TextView)itemView.findViewById(R.id.tv_interview_time);
            llHistoryItem=(LinearLayout)itemView.findViewById(R.id.ll_history_item);

        }
    }
    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice; the
     * whole list is refreshed afterwards.
     */
    public void setData(LinkedList<HistoryEvaluatQuestion> mData) {
        for (int i = 0; i < mData.size(); i++) {
            this.historyEvaluatQuestionList.add(mData.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Both branches clear the list. No refresh is sent here, so the view updates only after a
        // later notify call, such as the one in setData.
        if(historyEvaluatQuestionList.size()>0){
            historyEvaluatQuestionList.clear();
        }else{
            historyEvaluatQuestionList.clear();
        }
    }
}
