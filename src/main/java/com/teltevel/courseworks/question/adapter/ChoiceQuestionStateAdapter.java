/*
 * Grid adapter drawing one numbered cell per question, whose look depends on the state code stored
 * at that position.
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

import java.util.List;

public class ChoiceQuestionStateAdapter extends BaseAdapter {
    private final List<Integer> list;
    private final Context context;

    public ChoiceQuestionStateAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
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
        // The label view is looked up once per inflated cell and cached in a holder kept as the
        // view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_grid_item, null);
            holder = new QuestionStateAdapterViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.apps_textview);
            convertView.setTag(holder);
        } else {
            holder = (QuestionStateAdapterViewHolder) convertView.getTag();
        }
        int resloveInfo = list.get(position);
        // Numbers are 1-based: position 0 shows "1".
        holder.label.setText("" + (position + 1));
        // Code 0 gives a red background and 1 a blue one, both with white text; 2 gives a
        // transparent background with green text. Any other code sets neither, so a recycled cell
        // keeps the look of the question it showed before.
        switch (resloveInfo) {
            case 0:
                holder.label.setBackgroundResource(R.drawable.dialog_red);
                holder.label.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 1:
                holder.label.setBackgroundResource(R.drawable.dialog_blue);
                holder.label.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                holder.label.setBackgroundResource(R.drawable.dialog_transparent);
                holder.label.setTextColor(Color.parseColor("#5ab914"));
                break;
        }
        return convertView;
    }

    public class QuestionStateAdapterViewHolder {
        TextView label;
    }
}
