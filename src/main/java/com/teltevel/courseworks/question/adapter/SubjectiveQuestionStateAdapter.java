/*
 * Fills a grid of question numbers, one cell per entry of the given state list, numbered from 1.
 * Cells whose state is 1 or 3 get a blue background with white text; every other state gets a
 * transparent background with green text. The holder keeps the label view, so recycled cells are
 * restyled rather than re-inflated.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.jiongbull.jlog.JLog;

import java.util.List;

public class SubjectiveQuestionStateAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> list;

    public SubjectiveQuestionStateAdapter(Context context, List<Integer> questionState){
        this.context = context;
        this.list = questionState;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionStateAdapterViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_grid_item, null);
            holder = new QuestionStateAdapterViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.apps_textview);
            convertView.setTag(holder);
        }else {
            holder = (QuestionStateAdapterViewHolder) convertView.getTag();
        }

        // Each branch sets both background and text colour, so a recycled cell never keeps its old
        // style. States [0, 1, 2, 3] give plain cells "1" and "3" and blue cells "2" and "4".
        int answerState = list.get(position);
        holder.label.setText(""+(position+1));
        // Logs each cell's state at error level on every bind.
        JLog.e("answerState="+answerState);
        if (answerState == 1  || answerState == 3){
            holder.label.setBackgroundResource(R.drawable.dialog_blue);
            holder.label.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.label.setBackgroundResource(R.drawable.dialog_transparent);
            holder.label.setTextColor(Color.parseColor("#5ab914"));
        }
        return convertView;
    }

    public class QuestionStateAdapterViewHolder{
        TextView label ;
    }
}
