/*
 * Shows the names from a CityEnty as selectable rows for SelectProfessionalActivity and marks one
 * row as chosen. Each bind first sizes the row's views, then sets the name, the mark and two
 * listeners on the row. A tap stores the new chosen position and redraws the list. It then posts
 * the chosen name on the default EventBus as a ProffessionalEventEnty and closes the activity, so
 * the result leaves this screen only through that event. The touch listener only tints the row
 * while it is pressed and lets the tap through.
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
import com.teltevel.courseworks.my.activity.SelectProfessionalActivity;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.my.model.ProffessionalEventEnty;

import de.greenrobot.event.EventBus;

public class ProfessionRvAapter extends RVBaseAdapter<ProfessionRvAapter.ItemViewHolder> {
    CityEnty mCityEnty;
    /**
     * Position of the marked row; because it starts at 0, the first row shows the mark before any
     * tap.
     */
    int index = 0;
    int type;
    SelectProfessionalActivity selectCityActivity;

    public ProfessionRvAapter(CityEnty cityEnty,SelectProfessionalActivity selectCityActivity, int type) {
        this.mCityEnty = cityEnty;
        this.type = type;
        this.selectCityActivity=selectCityActivity;
    }

    @Override
    public ProfessionRvAapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated without a parent; viewType is only passed on to
        // the holder.
        final View itemView = createPrinceView();
        return new ProfessionRvAapter.ItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final ProfessionRvAapter.ItemViewHolder viewHolder, final int position) {
        // Layout sizing runs before data binding on every bind, recycled holders included.
        initLocation(viewHolder);
        initData(viewHolder, position, mCityEnty);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list held by mCityEnty, so that list must be non-null whenever the
        // RecyclerView asks.
        return mCityEnty.list.size();
    }


    private void initData(final ItemViewHolder viewHolder, final int position, final CityEnty cityEnty) {
        viewHolder.mTvPrince.setText(cityEnty.list.get(position).name);
        // Recycled rows may still carry the pressed colour or a visible mark, so every row except
        // index is reset to white with the mark hidden, and the index row shows the mark.
        if( index !=position){
            viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
            viewHolder.miv_cirl.setVisibility(View.GONE);
        }else{
            viewHolder.miv_cirl.setVisibility(View.VISIBLE);
        }
        viewHolder.mRlPrince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the bind-time position captured by this listener;
                // notifyDataSetChanged rebinds every visible row, so the mark moves to the tapped
                // row.
                index = position;
                notifyDataSetChanged();
                ProffessionalEventEnty cityEventEnty=new ProffessionalEventEnty();
                cityEventEnty.setProffession(cityEnty.list.get(position).name);
                EventBus.getDefault().post(cityEventEnty);
                // Shows the mark on this holder at once, since the activity is finished right
                // after.
                viewHolder.miv_cirl.setVisibility(View.VISIBLE);
                selectCityActivity.finish();
            }
        });

        // Returning false leaves the event unconsumed, so the click listener above still fires.
        // ACTION_DOWN tints the row light grey, and ACTION_MOVE or ACTION_UP restores white, so
        // any move during a press also clears the tint.
        viewHolder.mRlPrince.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    viewHolder.mRlPrince.setBackgroundColor(Color.parseColor("#f8f8f8"));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    viewHolder.mRlPrince.setBackgroundColor(Color.WHITE);
                }
                return false;
            }
        });

    }

    private void initLocation(ItemViewHolder viewHolder) {
        // These fractions go to the inherited mLayoutUtil to size the row, the name and the mark.
        mLayoutUtil.drawViewLayout(viewHolder.mRlPrince, 0, 0.075f, 0, 0);
        mLayoutUtil.drawViewLayout(viewHolder.mTvPrince, 0, 0, 0.044f, 0);
        mLayoutUtil.drawViewRBLayout(viewHolder.miv_cirl, 0.0185f, 0.01f, 0, 0.05f, 0, 0);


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

        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            // Fills the three @InjectView fields through
            // ProfessionRvAapter$ItemViewHolder$$ViewInjector.
            ButterKnife.inject(this, itemView);
        }
    }

}
