/*
 * Shows one tab of coupons: the tab position comes from the fragment's arguments, and the coupon
 * lists come from the constructor. initLogic builds a SaverTicketFrgRvAdapter from the position
 * and both lists, adds spacing between items, hides the list when a given list is empty, and on
 * tab 0 shows a link that opens the ticket page in an in-app page.
 */
package com.teltevel.courseworks.my.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.my.adapter.SaverTicketFrgRvAdapter;
import com.teltevel.courseworks.my.model.UsedCoupon;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DensityUtil;

import java.util.ArrayList;

public class FragmentSaverTicket extends BaseFragmentImpl {
    /**
     * The system recreates the fragment with this constructor. It uses the tab's layout and
     * leaves both lists null. The list then stays visible in initLogic.
     */
    public FragmentSaverTicket() {
        super(R.layout.fragment_fragment_saver_ticket);
    }

    @InjectView(R.id.rv_fragment_saver_ticket)
    RecyclerView rvSaverTicket;
    @InjectView(R.id.tv_TicketLink)
    TextView tv_TicketLink;
    /**
     * Set only by the three-argument constructor; unlike the position, they aren't put in the
     * arguments bundle.
     */
    public ArrayList<Coupon> coupons;
    public ArrayList<UsedCoupon> usedCoupons;
    private final String URL_TICKET="https://www.courseworks.example/zhuanti/free_m.shtml";


    public FragmentSaverTicket(int layoutId,ArrayList<Coupon> coupons,ArrayList<UsedCoupon> usedCoupons) {
        super(layoutId);
        this.coupons=coupons;
        this.usedCoupons=usedCoupons;
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initContent() {

    }

    public SaverTicketFrgRvAdapter adapter;


    /**
     * The position goes into the arguments bundle, which Android keeps when it recreates the
     * fragment, while the lists are held only in fields.
     */
    public static FragmentSaverTicket getInstance(int position, ArrayList<Coupon> coupons, ArrayList<UsedCoupon> usedCoupons) {
        FragmentSaverTicket fragment = new FragmentSaverTicket(R.layout.fragment_fragment_saver_ticket, coupons, usedCoupons);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLogic() {
        int position=getArguments().getInt("position");
        adapter=new SaverTicketFrgRvAdapter(getContext(),position,coupons,usedCoupons);
        rvSaverTicket.setAdapter(adapter);
        rvSaverTicket.addItemDecoration(new SpaceItemDecoration(16));
        // A list that is non-null and empty hides the view; a null list doesn't. Example: coupons
        // empty and usedCoupons null gives a hidden list.
        if(usedCoupons!=null&&usedCoupons.size()==0){
            rvSaverTicket.setVisibility(View.GONE);
        }
        if(coupons!=null&&coupons.size()==0){
            rvSaverTicket.setVisibility(View.GONE);
        }
        if(position==0){
            tv_TicketLink.setVisibility(View.VISIBLE);
        }else {
            tv_TicketLink.setVisibility(View.GONE);
        }
        tv_TicketLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtiles.openAdvertiseMentActivity(URL_TICKET, "课程优惠活动区", "");
            }
        });
    }


    /**
     * Spaces items by one gap each: every item gets mSpace below it and the first also gets mSpace
     * above, so with space 16 every gap, including the one above the first item, equals the pixel
     * value dip2px returns for 16.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;
        public SpaceItemDecoration(int space) {
            // Converted once at construction, using the application context rather than the
            // fragment's.
            mSpace = DensityUtil.dip2px(MyApplication.getInstance(),space);
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = mSpace;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }
    }
}
