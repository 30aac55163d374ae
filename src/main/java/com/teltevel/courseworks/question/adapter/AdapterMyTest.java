/*
 * Shows exam history entries in a RecyclerView. Each row gets the paper title, the submit time
 * formatted as date and time, the time used, and an icon chosen from the exam type. Clicks on a
 * whole row reach the adapter, which reads the row position from the view tag set while binding
 * and passes it to the registered listener.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterLive;
import com.teltevel.courseworks.question.model.PaperHistory;
import com.teltevel.courseworks.question.utiles.DateUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 历史试卷Adapter
 */
public class AdapterMyTest extends RecyclerView.Adapter<AdapterMyTest.MytestViewHolder> implements View.OnClickListener {

    private final List<PaperHistory> paperHistoryList;
    private final Context context;

    public AdapterMyTest(Context context, List<PaperHistory> paperHistoryList) {
        this.context = context;
        this.paperHistoryList = paperHistoryList;
    }

    /**
     * Typed as AdapterLive's listener interface, which is what setOnItemClickListener accepts.
     * While it is null, row clicks are ignored.
     */
    private AdapterLive.OnItemClickListener mOnItemClickListener = null;

    @Override
    public MytestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mytest_history, parent, false);
        // One listener, the adapter itself, serves every row; rows are told apart by their tag.
        view.setOnClickListener(this);
        return new MytestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MytestViewHolder holder, int position) {
        // The tag is refreshed on every bind, so a recycled view reports its current position, not
        // the one it was created for.
        holder.itemView.setTag(position);
        holder.tv_history_title.setText(paperHistoryList.get(position).getTitle());

        Long examSubmitTime = paperHistoryList.get(position).getExamSubmitTime();
        String time= "";
        // If formatting throws ParseException, the time stays "" and the row shows only the label
        // text.
        try {
            time = DateUtils.longToString(examSubmitTime, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_history_time.setText("考试时间:  "+time);
        String examType = paperHistoryList.get(position).getExamType();
        holder.tv_history_totaltime.setText("考试用时:  "+paperHistoryList.get(position).getUseTime());
        // "mianshiAuto" is matched by contains and the others by equals. An unmatched type shows
        // no icon.
        if (examType.equals("mianshi") || examType.contains("mianshiAuto")){
            Glide.with(context).load(R.drawable.icon_job).into(holder.iv_test_type_bg);
        }else if (examType.equals("jinengAutoKgc")){
            Glide.with(context).load(R.drawable.icon_skill).into(holder.iv_test_type_bg);
        }else if (examType.equals("incorrectAutoKgc")){
            Glide.with(context).load(R.drawable.icon_wrong).into(holder.iv_test_type_bg);
        }else if (examType.equals("collectionAutoKgc")){
            Glide.with(context).load(R.drawable.icon_collect).into(holder.iv_test_type_bg);
        }else if (examType.equals("testcustomAutoKgc")){
            Glide.with(context).load(R.drawable.adapter_mytset_custom_question_bank_icon).into(holder.iv_test_type_bg);
        }else if (examType.equals("fuxiAutoKgc")){
            Glide.with(context).load(R.drawable.skillexam).into(holder.iv_test_type_bg);
        }else if (examType.equals("5")){
            Glide.with(context).load(R.drawable.icon_profession).into(holder.iv_test_type_bg);
        }else {
            // Rows are recycled, so without this clear an unmatched type would keep the icon of
            // the entry previously bound to this view.
            Glide.clear(holder.iv_test_type_bg);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return paperHistoryList == null ? 0 : paperHistoryList.size();
    }


    class MytestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_history_title;
        ImageView iv_test_type_bg;
        TextView tv_history_time;
        TextView tv_history_totaltime;
        TextView tv_lookhistory_result;

        public MytestViewHolder(View itemView) {
            super(itemView);
            if(itemView == null){
                return ;
            }
            tv_history_title = (TextView) itemView.findViewById(R.id.tv_history_title);
            tv_history_totaltime = (TextView) itemView.findViewById(R.id.tv_history_totaltime);
            tv_history_time = (TextView) itemView.findViewById(R.id.tv_history_time);
            tv_lookhistory_result = (TextView) itemView.findViewById(R.id.tv_lookhistory_result);
            iv_test_type_bg = (ImageView) itemView.findViewById(R.id.iv_test_type_bg);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The Integer tag set in onBindViewHolder is unboxed into the position handed to the listener.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(AdapterLive.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
