/*
 * Shows catalog entries as rounded buttons and routes a tap either to a web page or to the
 * classification detail screen. A catalog id starting with "http" is opened as a link, with the
 * entry's name as title. Any other id is logged to statistics and the action record, then opens
 * the detail screen with the constructor's outer index and the row position.
 */
package com.teltevel.courseworks.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;

import java.util.List;

public class CourseItemAdapter extends RVBaseAdapter<CourseItemAdapter.ItemViewHolder> {


    List<Catagory> catagoryList;
    /**
     * Index supplied by the caller, passed through unchanged as the third argument when the detail
     * screen is opened.
     */
    private final int pos;

    public CourseItemAdapter(List<Catagory> catagoryList, int pos) {
        this.catagoryList = catagoryList;
        this.pos = pos;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context and no parent view.
        View itemView = View.inflate(MyApplication.getInstance(), R.layout.fragment_course_list_item_detailes, null);
        return new ItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        initCoimmentLocation(holder, position);
        initData(holder, position);
    }


    private void initData(ItemViewHolder holder, final int position) {
        final String str_Title = catagoryList.get(position).getName();
        final String str_CatalogId = catagoryList.get(position).getCatalogId();
        holder.bt_course_name.setText(str_Title);
        holder.bt_course_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The catalog id must be non-null here, since startsWith is called on it at click
                // time.
                if (str_CatalogId.startsWith("http")) {
                    AppUtiles.openAdvertiseMentActivity(str_CatalogId, str_Title,"");
                } else {
                    DataStatistics.onEventObject("contentClick", DataStatistics.setContentClickParam("二级目录名称", catagoryList.get(position).getName(), "分类界面"));
                    // The action is committed before the detail screen opens.
                    ActionRecord.getInstance().addAction(str_CatalogId, "clickCategary", "").commit();
                    AppUtiles.openCourseClassificationDetailesActivity(catagoryList.get(position).getCatalogId(), str_Title, pos, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return catagoryList.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundTextView bt_course_name;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            bt_course_name = itemView.findViewById(R.id.bt_course_name);
        }
    }

    private void initCoimmentLocation(ItemViewHolder holder, int position) {
        // Sizes the button through mLayoutUtil, inherited from the base adapter, with the fixed
        // values 270 and 91 for every row.
        mLayoutUtil.drawViewWrappLayout(holder.bt_course_name, 270, 91, 0, 0);

    }

}
