/*
 * Lists the user's top-up orders page by page in the base scroll fragment's list. initHead creates
 * a MyOrderCompl and registers the fragment as its listener, getData asks it for order type 3 at
 * the current page, and the reply arrives in getPayAndRechargeOrderListSuccess or
 * getPayAndRechargeOrderListFailure. The first successful reply builds the adapter and click
 * listener, later replies are appended with addData, and onRefresh drops the adapter so the next
 * reply starts a new one. Empty or failed replies hide the list and show tvNoOrder.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollFragment;
import com.teltevel.courseworks.my.adapter.FrgOrderTopUpRvAdapter;
import com.teltevel.courseworks.my.model.MyOrderTopUpEntity;
import com.teltevel.courseworks.my.parsel.IMyOrderResult;
import com.teltevel.courseworks.my.parsel.MyOrderCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.ViewUtiles;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * 描述：充值订单列表
 */

public class FragmentOrderTopUp extends BaseScrollFragment<FrgOrderTopUpRvAdapter,MyOrderTopUpEntity.MyOrderTopUpItem> implements IMyOrderResult {

    @InjectView(R.id.tv_no_order)
    TextView tvNoOrder;
    /**
     * Null until the first successful reply and again after onRefresh; whether it is null decides
     * if a reply builds a new adapter or appends to this one.
     */
    private FrgOrderTopUpRvAdapter adapter;
    private MyOrderCompl myOrderCompl;
    /**
     * Kept so the listener added for an earlier adapter can be taken off the list before a new one
     * is added.
     */
    private OnItemChildClickListener itemChildClickListener;

    public FragmentOrderTopUp() {
        super(R.layout.fragment_fragment_order_top_up);
    }

    @Override
    protected void initHead() {
        page=1;
        myOrderCompl=new MyOrderCompl();
        myOrderCompl.setIMyOrderResult(this);
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    public FrgOrderTopUpRvAdapter getAdapter() {
        return adapter;
    }

    @Override
    public StateLayout getStateLayout() {
        return rlState;
    }

    @Override
    public void getData() {
        // A page of 0 is sent as page 1.
        if(page==0){
            page=1;
        }
        myOrderCompl.getPayAndRechargeOrderList(3,page);
    }

    @Override
    public void onRefresh() {
        // Cleared before the base refresh so the next successful reply builds a new adapter
        // instead of appending to the old one.
        adapter=null;
        super.onRefresh();
    }

    @Override
    public void cancelUnpaidOrderSuccess(String json) {

    }

    @Override
    public void cancelUnpaidOrderFailure() {

    }

    @Override
    public void getPayAndRechargeOrderListSuccess(int OrderType, String json) {
        // Replies for other order types, or ones that arrive while the fragment isn't visible, are
        // ignored, and the refresh indicator is left as it is.
        if(OrderType!=3||!isVisible()){
            return;
        }
        sw.setRefreshing(false);
        MyOrderTopUpEntity entity=GsonUtiles.getInstance().fromJson(json,MyOrderTopUpEntity.class);
        if(entity.getCode().equals("1")){
            // Only an empty first page counts as no orders; an empty later page, such as page 2
            // with 0 items, keeps the list visible and appends nothing.
            if(page==1&&entity.getResultOrderList().size()==0){
                rv.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
                return;
            }
            rv.setVisibility(View.VISIBLE);
            tvNoOrder.setVisibility(View.GONE);
            if(adapter==null){
                adapter=new FrgOrderTopUpRvAdapter(R.layout.item_order_top_up,entity.getResultOrderList(),getContext());
                initLinearLayoutManager();
                // Removing the old listener first keeps a single listener after a refresh; without
                // it, each refresh would add another and one tap would open the detail screen once
                // per listener.
                if(itemChildClickListener!=null){
                    rv.removeOnItemTouchListener(itemChildClickListener);
                }
                itemChildClickListener=new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if(ViewUtiles.isFastDoubleClick()){
                            return;
                        }
                        if (view.getId()==R.id.rl_order_top_up){
                            AppUtiles.openActivityOrderDetail(getAdapter().getItem(position).getOrderId()+"",1);
                        }
                    }
                };
                rv.addOnItemTouchListener(itemChildClickListener);
            }else{
                addData(entity.getResultOrderList());
            }
        }else{
            rv.setVisibility(View.GONE);
            tvNoOrder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPayAndRechargeOrderListFailure(int OrderType) {
        if(OrderType!=3||!isVisible()){
            return;
        }
        sw.setRefreshing(false);
        // A failed request also resets the base class's isRefresh flag, not only the indicator.
        isRefresh=false;
        rv.setVisibility(View.GONE);
        tvNoOrder.setVisibility(View.VISIBLE);
    }
}
