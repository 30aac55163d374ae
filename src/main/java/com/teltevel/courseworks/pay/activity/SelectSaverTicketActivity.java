/*
 * Shows a list of coupons passed in the launching intent. initHead reads the serialized list and
 * sets up the title bar; initLogic wraps the list in SelectSaverTicketAdapter and adds
 * SpaceItemDecoration for even gaps between entries.
 */
package com.teltevel.courseworks.pay.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.pay.adapter.SelectSaverTicketAdapter;
import com.teltevel.courseworks.utils.DensityUtil;

import java.util.ArrayList;

@Router("SelectSaverTicketActivity")
public class SelectSaverTicketActivity extends BaseActivityImpl {

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.rv_select_saver_ticket)
    RecyclerView rvSelectSaverTicket;
    public SelectSaverTicketAdapter adapter;
    public static String DISCOUNT_COUPON_DATA = "disocountCupon";
    public ArrayList<Coupon> coupons;

    public SelectSaverTicketActivity() {
        super(R.layout.activity_select_saver_ticket);
    }

    @Override
    protected void initHead() {
        // Unchecked cast: the extra must be an ArrayList of Coupon or this throws
        // ClassCastException, and a missing extra leaves coupons null, which is handed to the
        // adapter as is.
        coupons = (ArrayList<Coupon>) getIntent().getSerializableExtra(DISCOUNT_COUPON_DATA);
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("优惠券");
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack,0.088f,0.05f,0,0);
    }

    @Override
    protected void initLogic() {
        adapter = new SelectSaverTicketAdapter(this,coupons);
        rvSelectSaverTicket.setAdapter(adapter);
        // 16 is in dp; the decoration converts it to pixels once, in its constructor.
        rvSelectSaverTicket.addItemDecoration(new SpaceItemDecoration(16));

    }


    /**
     * An inner class rather than static, because its constructor needs the enclosing activity as
     * the Context for DensityUtil.dip2px.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace = 0;

        public SpaceItemDecoration(int space) {
            this.mSpace = DensityUtil.dip2px(SelectSaverTicketActivity.this, space);
        }

        /**
         * Every item gets the gap below it, and only position 0 also gets it above, so the space
         * above the first item matches the space between items.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = mSpace;
            if (parent.getChildPosition(view) == 0)
                outRect.top = mSpace;
        }
    }
}
