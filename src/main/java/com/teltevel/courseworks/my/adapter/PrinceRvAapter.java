/*
 * Shows the province list from a CityEnty as a single column of selectable rows, with the selected
 * row in white and the others in light gray. Tapping a row makes it the selection and redraws the
 * whole list. The tap also stores the row's name in MyApplication.PRINCE and calls
 * SelectCityActivity.getCityData with that row's id. Row sizes are set through the inherited
 * mLayoutUtil on every bind.
 */
package com.teltevel.courseworks.my.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.teltevel.courseworks.my.activity.SelectCityActivity;
import com.teltevel.courseworks.my.model.CityEnty;

public class PrinceRvAapter extends RVBaseAdapter<PrinceRvAapter.ItemViewHolder> {
    /**
     * Must be non-null with a non-null list, because getItemCount and initData read mCityEnty.list
     * directly.
     */
    CityEnty mCityEnty;


    public PrinceRvAapter( CityEnty cityEnty ,SelectCityActivity selectCityActivity ) {
        this.mCityEnty = cityEnty;
        this.selectCityActivity = selectCityActivity;
    }

    SelectCityActivity selectCityActivity ;

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        //获得ItemView
        final View view = createPrinceView();
        return new ItemViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int i) {
        initLocation(viewHolder);
        initData(viewHolder, i, mCityEnty);
    }
    @Override
    public int getItemCount() {
        return mCityEnty.list.size();
    }

    /**
     * Position of the selected row. It starts at 0, so the first province is highlighted before
     * any tap.
     */
    int index=0;
    private void initData(ItemViewHolder viewHolder, final int position, final CityEnty cityEnty) {
        viewHolder.mTvPrince.setText(cityEnty.list.get(position).name);
        if(index==position){
            viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
        }else{
            viewHolder.mRlPrince.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }
        viewHolder.mRlPrince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index=position;
                // The whole list is refreshed instead of one row, because the previously selected
                // row also has to return to the gray background.
                notifyDataSetChanged();
                MyApplication.PRINCE = cityEnty.list.get(position).name;
                selectCityActivity.getCityData(2,cityEnty.list.get(position).id);
            }
        });


    }

    private View createPrinceView() {
        return View.inflate(MyApplication.getInstance(),R.layout.item_prince_rv, null);
    }

    private void initLocation(ItemViewHolder viewHolder) {
        // Sizes are set again on every bind, because each row is a new inflated view whose layout
        // params come only from these calls.
        mLayoutUtil.drawViewLayout(viewHolder.mRlPrince, 0.3333f, 0.075F, 0.0f, 0.0f);
        mLayoutUtil.drawViewLayout(viewHolder.mTvPrince, 0.0f, 0, 0.044f, 0);
        mLayoutUtil.drawViewLayout(viewHolder.mIvLine2, 0.0f, 0.3333f, 0.0f, 0.0f);
    }



    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_prince) TextView mTvPrince;
        @InjectView(R.id.iv_line) ImageView mIvLine;
        @InjectView(R.id.rl_prince) RelativeLayout mRlPrince;
        @InjectView(R.id.iv_line2) ImageView mIvLine2;

        public ItemViewHolder(View itemView,int viewType) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
