/*
 * Lists the names in a CityEnty's list as single-choice rows for SelectSchoolActivity. Each bind
 * places the row through the inherited mLayoutUtil and writes the name. It shows the tick image
 * only on the row whose position equals the shared index field. A tap stores that position in
 * index, rebinds all rows, posts a SchoolEventEnty on the default EventBus and finishes the
 * activity. A separate touch listener only swaps the row background while the finger is down.
 */
package com.teltevel.courseworks.my.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.my.activity.SelectSchoolActivity;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.my.model.SchoolEventEnty;

import de.greenrobot.event.EventBus;

public class SchoolRvAapter extends RVBaseAdapter<SchoolRvAapter.ItemViewHolder> {

    /**
     * Position of the selected row; because it starts at 0, the first row shows the tick before
     * any tap.
     */
    int index = 0;
    CityEnty mCityEnty;
    SelectSchoolActivity selectCityActivity;

    public SchoolRvAapter(CityEnty cityEnty, SelectSchoolActivity selectCityActivity) {
        mCityEnty = cityEnty;
        this.selectCityActivity = selectCityActivity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = createPrinceView();
        return new ItemViewHolder(rootView, viewType);
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        initLocation(viewHolder);
        initData(viewHolder, position, mCityEnty);
    }


    @Override
    public int getItemCount() {
        // The count follows the list held by the CityEnty passed to the constructor, since only
        // that reference is stored.
        return mCityEnty.list.size();
    }


    private void initData(final ItemViewHolder viewHolder, final int position, final CityEnty cityEnty) {
        viewHolder.mTvPrince.setText(cityEnty.list.get(position).name);//赋值
        //给每个item 赋值
        if (index != position) {//初始化
            viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
            viewHolder.miv_cirl.setVisibility(View.GONE);
        } else {
            viewHolder.miv_cirl.setVisibility(View.VISIBLE);
        }

        viewHolder.mRlPrince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = position;//记住选中的位置
                // Rebinding every row moves the tick: tapping row 3 sets index to 3, so row 3
                // shows the tick and all others hide it.
                notifyDataSetChanged();//更新

                //关于院校管理
                SchoolEventEnty eventEnty = new SchoolEventEnty();
                // The event text is MyApplication.PRINCE, a dot, then the tapped name, and it is
                // posted before the activity is finished.
                eventEnty.setSchool(MyApplication.PRINCE+"."+cityEnty.list.get(position).name);
                EventBus.getDefault().post(eventEnty);//发消息

                viewHolder.miv_cirl.setVisibility(View.VISIBLE);
                selectCityActivity.finish();
            }
        });

        //设置背景点击事件
        viewHolder.mRlPrince.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_DOWN) {
                    viewHolder.mRlPrince.setBackgroundColor(Color.parseColor("#f8f8f8"));
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == event.ACTION_MOVE) {
                    viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
                }
                // Returning false leaves the event unconsumed, so the click listener above still
                // runs on the same tap.
                return false;
            }
        });

    }

    private void initLocation(ItemViewHolder viewHolder) {

        // The same fractions go to the inherited mLayoutUtil on every bind, so recycled rows get
        // the same placement.
        mLayoutUtil.drawViewLayout(viewHolder.mRlPrince, 0, 0.075f, 0, 0);
        mLayoutUtil.drawViewLayout(viewHolder.mTvPrince, 0, 0, 0.044f, 0);
        mLayoutUtil.drawViewRBLayout(viewHolder.miv_cirl, 0.0185f, 0.01f, 0, 0.05f, 0, 0);

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_prince)
        TextView mTvPrince;//大的地址
        @InjectView(R.id.iv_cirl)
        ImageView miv_cirl;//对号的地址
        @InjectView(R.id.rl_prince)
        RelativeLayout mRlPrince;//背景地址

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    //加载item布局
    private View createPrinceView() {
        // Inflated with the application context and no parent; onCreateViewHolder hands the result
        // straight to a new holder.
        return View.inflate(MyApplication.getInstance(), R.layout.item_city_rv, null);
    }
}
