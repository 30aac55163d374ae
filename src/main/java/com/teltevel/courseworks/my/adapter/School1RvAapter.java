/*
 * Lists the names from a CityEnty for SelectSchoolActivity and highlights one chosen row. Each
 * bind sizes the views, sets the name, and colours the chosen row white and every other row light
 * grey. A tap records the chosen position and redraws the list. It then stores the name in
 * MyApplication.PRINCE and asks the activity for the next list through getCityData, passing the
 * tapped item's id.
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
import com.teltevel.courseworks.my.activity.SelectSchoolActivity;
import com.teltevel.courseworks.my.model.CityEnty;

public class School1RvAapter extends RVBaseAdapter<School1RvAapter.ItemViewHolder> {
    CityEnty mCityEnty;
    SelectSchoolActivity selectCityActivity;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    int index = 0;

    public School1RvAapter(CityEnty cityEnty, SelectSchoolActivity selectCityActivity) {
        this.mCityEnty = cityEnty;
        this.selectCityActivity = selectCityActivity;
    }

    @Override
    public School1RvAapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = createPrinceView();
        return new School1RvAapter.ItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final School1RvAapter.ItemViewHolder viewHolder, final int position) {
        initLocation(viewHolder);
        initData(viewHolder, position, mCityEnty);
    }

    @Override
    public int getItemCount() {
        // The count follows mCityEnty.list, which is also read on every bind, so changes to it
        // show after a notify call.
        return mCityEnty.list.size();
    }

    private void initData(final ItemViewHolder viewHolder, final int position, final CityEnty cityEnty) {
        viewHolder.mTvPrince.setText(cityEnty.list.get(position).name);
        if(index == position){
            viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
        }else{
            viewHolder.mRlPrince.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }
        viewHolder.mRlPrince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notifyDataSetChanged rebinds all visible rows, so only the tapped position stays
                // white.
                index = position;
                notifyDataSetChanged();
                // The name is written to the static field before the activity is called, so it is
                // already set when getCityData runs.
                MyApplication.PRINCE = cityEnty.list.get(position).name;
                selectCityActivity.getCityData(4, cityEnty.list.get(position).id);
            }
        });
    }

    private void initLocation(ItemViewHolder viewHolder) {
        // These fractions go to the inherited mLayoutUtil to size the row, the name and mIvLine2
        // on every bind.
        mLayoutUtil.drawViewLayout(viewHolder.mRlPrince, 0.3333f, 0.075f, 0, 0);
        mLayoutUtil.drawViewLayout(viewHolder.mTvPrince, 0, 0, 0.044f, 0);
        mLayoutUtil.drawViewLayout(viewHolder.mIvLine2, 0, 0.3333f, 0, 0);

    }

    private View createPrinceView() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_prince_rv, null);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_prince)
        TextView mTvPrince;
        @InjectView(R.id.rl_prince)
        RelativeLayout mRlPrince;

        @InjectView(R.id.iv_line)
        ImageView mIvLine;

        @InjectView(R.id.iv_line2)
        ImageView mIvLine2;

        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            // Fills the four @InjectView fields through
            // School1RvAapter$ItemViewHolder$$ViewInjector.
            ButterKnife.inject(this, itemView);
        }
    }

}
