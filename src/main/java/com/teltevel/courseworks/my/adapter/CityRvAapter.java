/*
 * Lists the cities in mCityEnty.list and marks the row at index, which starts at 0, with a visible
 * circle. Tapping a row sets index to it and refreshes all rows. It then posts a CityEventEnty on
 * the default EventBus: its type is the constructor's type as a string, and its city is
 * MyApplication.PRINCE and the city name joined by a dot. Finally it finishes SelectCityActivity.
 * A touch listener tints the row light grey while pressed and does not consume the event, so the
 * click still fires.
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
import com.teltevel.courseworks.my.activity.SelectCityActivity;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.my.model.CityEventEnty;

import de.greenrobot.event.EventBus;

//选择城市的适配器
public class CityRvAapter extends RVBaseAdapter<CityRvAapter.ItemViewHolder> {
    /**
     * The position of the single marked row. Only the row equal to it shows the circle.
     */
    int index = 0;
    int type;
    CityEnty mCityEnty;
    SelectCityActivity selectCityActivity;

    public CityRvAapter(CityEnty cityEnty, SelectCityActivity selectCityActivity, int type) {
        this.mCityEnty = cityEnty;
        this.type = type;
        this.selectCityActivity = selectCityActivity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent. Its sizes are set in code on each bind by
        // initLocation, using the layout helper from RVBaseAdapter.
        View view = createPrinceView();
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Runs on every bind, so a recycled row gets its sizes applied again.
        initLocation(holder);
        initData(holder, position, mCityEnty);
    }

    @Override
    public int getItemCount() {
        // mCityEnty and its list must be non-null, or the count throws.
        return mCityEnty.list.size();
    }

    private void initData(final ItemViewHolder viewHolder, final int position, final CityEnty cityEnty) {
        viewHolder.mTvPrince.setText(cityEnty.list.get(position).name);
        // Rows other than index are reset to white with the mark hidden; the index row shows the
        // mark.
        if (index != position) {
            viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
            viewHolder.miv_cirl.setVisibility(View.GONE);
        } else {
            viewHolder.miv_cirl.setVisibility(View.VISIBLE);
        }
        viewHolder.mRlPrince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when the row was bound and is kept in the final parameter.
                // notifyDataSetChanged rebinds every row, which moves the circle to this one.
                index = position;
                notifyDataSetChanged();
                CityEventEnty cityEventEnty = new CityEventEnty();
                cityEventEnty.setType(type + "");
                // If PRINCE were "Guangdong" and the row name "Shenzhen", the posted city would be
                // "Guangdong.Shenzhen".
                cityEventEnty.setCity(MyApplication.PRINCE + "." + cityEnty.list.get(position).name);
                EventBus.getDefault().post(cityEventEnty);
                viewHolder.miv_cirl.setVisibility(View.VISIBLE);
                selectCityActivity.finish();
            }
        });
        viewHolder.mRlPrince.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewHolder.mRlPrince.setBackgroundColor(Color.parseColor("#f8f8f8"));
                }
                // Moving the finger also restores white, so a drag clears the pressed tint.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
                    viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
                }
                // Returning false leaves the event unhandled, so the view's own click handling
                // still runs the click listener.
                return false;
            }
        });
    }

    private void initLocation(ItemViewHolder holder) {
        mLayoutUtil.drawViewLayout(holder.mRlPrince, 0f, 0.075f, 0f, 0);
        mLayoutUtil.drawViewLayout(holder.mTvPrince, 0f, 0f, 0.044f, 0);
        mLayoutUtil.drawViewRBLayout(holder.miv_cirl, 0.0185f, 0.01f, 0, 0.05f, 0, 0);
    }

    private View createPrinceView() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_city_rv, null);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_prince)
        TextView mTvPrince;
        @InjectView(R.id.iv_cirl)
        ImageView miv_cirl;
        @InjectView(R.id.rl_prince)
        RelativeLayout mRlPrince;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // Fills the three annotated fields through the generated injector.
            ButterKnife.inject(this, itemView);

        }
    }
}
