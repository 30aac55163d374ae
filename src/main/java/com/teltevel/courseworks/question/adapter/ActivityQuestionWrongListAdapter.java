/*
 * List adapter that shows one text row per unit name, painting the selected row with a highlight
 * colour and the rest white. setCheckItem moves the highlight and redraws every row.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevel.courseworks.R;

import java.util.List;

public class ActivityQuestionWrongListAdapter extends BaseAdapter{
    private final List<String> unitList;
    private final Context context;
    /**
     * Starts at 0, so the first row is highlighted before any selection; -1 switches highlighting
     * off.
     */
    private int checkItemPosition=0;

    public ActivityQuestionWrongListAdapter(Context context, List<String> unitList) {

        this.context = context;
        this.unitList = unitList;
    }

    public void setCheckItem(int position){
        checkItemPosition=position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return unitList.size();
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
        ViewHolder holder;
        // Recycled rows reuse the holder kept in the view tag instead of looking the TextView up
        // again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_wrong_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.tv_unit_name.setText(unitList.get(position));

        // With -1 no background is set at all, so a recycled row keeps whichever colour it last
        // had.
        if(checkItemPosition!=-1){
            if(checkItemPosition==position){
                holder.tv_unit_name.setBackgroundResource(R.color.div_color);
            }else {
                holder.tv_unit_name.setBackgroundResource(R.color.white);
            }
        }
    }

    static class ViewHolder {
        TextView tv_unit_name;
        ViewHolder(View view) {
            tv_unit_name = (TextView) view.findViewById(R.id.tv_unit_name);
        }
    }
}
