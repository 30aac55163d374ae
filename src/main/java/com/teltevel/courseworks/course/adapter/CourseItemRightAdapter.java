/*
 * Shows catalog entries as rounded buttons in a right-hand list, highlights one of them, and
 * forwards taps to a RightItemClickListener with the row position, name and catalog id. The
 * highlighted row is chosen by catalog id after notifyDataById, or by position after
 * notifyDataPostion; both store the choice and redraw every row. setListener must be called before
 * any row is tapped.
 */
package com.teltevel.courseworks.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.course.view.dropdownmenu.RightItemClickListener;
import com.teltevel.courseworks.entity.Catagory;

import java.util.List;

public class CourseItemRightAdapter extends RVBaseAdapter<CourseItemRightAdapter.ItemViewHolder> {


    List<Catagory> catagoryList;
    RightItemClickListener itemClickListener;
    /**
     * -1 matches no adapter position, so nothing is highlighted at first.
     */
    private int selectPostion = -1;
    /**
     * When non-empty, this id decides the highlight and selectPostion is ignored.
     */
    private String catalogPreId = "";
    private final Context context;

    public CourseItemRightAdapter(List<Catagory> catagoryList, Context context) {
        this.catagoryList = catagoryList;
        this.context = context;
    }

    /**
     * Clearing catalogPreId switches to highlighting by position.
     */
    public void notifyDataPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        catalogPreId = "";
        notifyDataSetChanged();
    }

    /**
     * The id wins over the position while it is non-empty: notifyDataById("12", 0) highlights the
     * row whose catalog id is "12", wherever that row sits.
     */
    public void notifyDataById(String catalogPreId, int selectPostion) {
        this.selectPostion = selectPostion;
        this.catalogPreId = catalogPreId;
        notifyDataSetChanged();
    }

    public void setListener(RightItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(MyApplication.getInstance(), R.layout.fragment_course_list_right_item_detailes, null);
        return new ItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        initCoimmentLocation(holder, position);
        initData(holder, position);
    }


    private void initData(final ItemViewHolder holder, final int position) {


        final String str_Title = catagoryList.get(position).getName();
        final String str_CatalogId = catagoryList.get(position).getCatalogId();
        holder.bt_course_name.setText(str_Title);

        if (catalogPreId != null && !"".equals(catalogPreId)) {
            // The catalog id must be non-null, since equals is called on it.
            if (str_CatalogId.equals(catalogPreId)) {
                holder.bt_course_name.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.rv_right_press_text));
            } else {
                holder.bt_course_name.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.dropdown_first_default_bg));
            }
        } else {

            // With no id set, position decides. Every other row gets the default background, so a
            // highlight carried over on a recycled holder is cleared.
            if (selectPostion == position) {
                holder.bt_course_name.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.rv_right_press_text));
            } else {
                holder.bt_course_name.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.dropdown_first_default_bg));
            }
        }


        holder.bt_course_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemClickListener must have been set through setListener; otherwise this call
                // throws a NullPointerException.
                itemClickListener.onRightItemClick(view, position, str_Title, str_CatalogId);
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
        // Button size comes from mLayoutUtil in the base adapter, with the same fixed values for
        // every row.
        mLayoutUtil.drawViewWrappLayout(holder.bt_course_name, 270, 91, 0, 0);

    }

}
