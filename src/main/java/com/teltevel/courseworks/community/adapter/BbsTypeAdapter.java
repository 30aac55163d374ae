/*
 * Lists header titles in a popup with one inflated row per entry, giving the row at index pos the
 * highlight background and every other row white.
 */
package com.teltevel.courseworks.community.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.CoursePlanEnty;

import java.util.List;

public class BbsTypeAdapter  extends  LVBaseAdapter{
    public List<CoursePlanEnty.HeadBean> headList;
    /**
     * Index of the highlighted row; a value outside 0..size-1 leaves every row white.
     */
    public int   pos;

    public BbsTypeAdapter(int pos, List<CoursePlanEnty.HeadBean> headList) {
        this.headList = headList;
        this.pos  =  pos;

    }

    @Override
    public int getCount() {
        return headList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // reused.
        View view = View.inflate(MyApplication.getInstance(), R.layout.item_popwindow_bbs_type, null);
        TextView textView  = (TextView)view.findViewById(R.id.tv_teacher_lecture);
        textView.setText(headList.get(position).headTitle);
        if(pos ==  position){
            textView.setBackgroundColor(Color.parseColor("#efefef"));
        }else{
            textView.setBackgroundColor(Color.WHITE);
        }

        return view;
    }

}
