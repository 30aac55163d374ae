/*
 * Binds each category of a college's detail page to a row that holds the category name, a
 * horizontal list of its courses and a more-courses button. convert sets the text and builds a
 * nested CollegesDetailsSecondCourseAdapter over item.list, then calls initLocation, which has an
 * empty body.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.index.enty.CollegesDetailseEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.List;

public class CollegesDetailsAdapter extends BaseQuickAdapter<CollegesDetailseEnty.ListBeanX, BaseViewHolder> {

    LayoutUtil layoutUtil;


    public CollegesDetailsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        layoutUtil = new LayoutUtil();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegesDetailseEnty.ListBeanX item) {
        initData(helper, item);
        initLocation(helper);


    }

    private void initLocation(BaseViewHolder helper) {
    }

    private void initData(BaseViewHolder helper, final CollegesDetailseEnty.ListBeanX item) {

         helper.setText(R.id.tv_select_oration,item.categoryName);
        RecyclerView rvCourse = helper.getView(R.id.rv_series_course);
        // A new horizontal layout manager and a new child adapter are made on every bind, so a
        // recycled row replaces its previous inner list completely.
        LinearLayoutManager lm=new LinearLayoutManager(MyApplication.getInstance());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCourse.setLayoutManager(lm);
        CollegesDetailsSecondCourseAdapter adapter=new CollegesDetailsSecondCourseAdapter(item.list);
        rvCourse.setAdapter(adapter);

        // The click passes the whole category item on, so the opened course list belongs to that
        // category.
        helper.setOnClickListener(R.id.rtv_series, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击更多

                AppUtiles.openSchoolCourseListActivity(item);
            }
        });


    }

}
