/*
 * Binds category names to rows and marks one row as selected with a white background, the rest
 * light grey. The selected row is found by catalog id when parentId is non-empty, otherwise by
 * layout position. notifyDataPosition switches to the position rule and redraws every row.
 */
package com.teltevel.courseworks.course.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.List;

public class CourseFragmentAdapter extends BaseQuickAdapter<Catagory, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row is highlighted until notifyDataPosition is called.
     */
    int selectPostion = -1;
    protected LayoutUtil mLayoutUtil;
    private String parentId = "";

    public CourseFragmentAdapter(int layoutResId, List<Catagory> data) {
        super(layoutResId, data);
        mLayoutUtil = new LayoutUtil();
    }

    @Override
    protected void convert(BaseViewHolder helper, Catagory item) {
        initLocation(helper);
        initData(helper, item);
    }

    private void initData(BaseViewHolder helper, Catagory item) {
        helper.setText(R.id.tv_prince, item.getName());
        // The second divider is hidden on every row.
        helper.getView(R.id.iv_line2).setVisibility(View.GONE);
        int layoutPosition = helper.getLayoutPosition();

        // A non-empty parentId takes priority: the row whose catalog id equals it is white,
        // whatever selectPostion holds.
        if (parentId != null && !"".equals(parentId)) {
            if (parentId.equals(item.getCatalogId())) {
                helper.setBackgroundColor(R.id.rl_prince, Color.WHITE);
            } else {
                helper.setBackgroundColor(R.id.rl_prince, Color.parseColor("#f2f2f2"));
            }

        } else {

            if (selectPostion == layoutPosition) {
                helper.setBackgroundColor(R.id.rl_prince, Color.WHITE);
            } else {
                helper.setBackgroundColor(R.id.rl_prince, Color.parseColor("#f2f2f2"));
            }

        }
    }

    private void initLocation(BaseViewHolder helper) {
        mLayoutUtil.drawViewLayout(helper.getView(R.id.rl_prince), 0.3333f, 0.075f, 0f, 0f);
        mLayoutUtil.drawViewLayout(helper.getView(R.id.tv_prince), 0f, 0f, 0.044f, 0f);
    }


    public void notifyDataPosition(int selectPostion) {
        this.selectPostion = selectPostion;
        // Clearing parentId makes the position rule decide: after notifyDataPosition(2) only
        // layout position 2 turns white.
        parentId = "";
        notifyDataSetChanged();
    }

}
