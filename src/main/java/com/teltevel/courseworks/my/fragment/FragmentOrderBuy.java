/*
 * Paged list of purchase orders with pull-to-refresh, built on BaseScrollFragment. getData asks
 * MyOrderCompl for order type 1 at the current page, and the success callback parses the JSON into
 * MyOrderBuyEntity. The parsed page either shows the empty view, creates the adapter and its click
 * listener when none exists, or is appended to the existing adapter. onRefresh drops the adapter
 * so the next success rebuilds the list, and tapping rl_order_buy opens that order's detail.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollFragment;
import com.teltevel.courseworks.my.adapter.FrgOrderBuyRvAdapter;
import com.teltevel.courseworks.my.model.MyOrderBuyEntity;
import com.teltevel.courseworks.my.parsel.IMyOrderResult;
import com.teltevel.courseworks.my.parsel.MyOrderCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.ViewUtiles;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * 购买订单
 */
public class FragmentOrderBuy extends
        BaseScrollFragment<FrgOrderBuyRvAdapter, MyOrderBuyEntity.MyOrderBuyEntityItem>
                                implements IMyOrderResult {

    @InjectView(R.id.tv_no_order)
    TextView tvNoOrder;
    private FrgOrderBuyRvAdapter adapter;
    private MyOrderCompl myOrderCompl;
    private OnItemChildClickListener itemChildClickListener;

    public FragmentOrderBuy() {
        super(R.layout.fragment_fragment_order_buy);
    }

    @Override
    protected void initHead() {
        // initHead must run before getData, since it creates the presenter and registers this
        // fragment for its callbacks; the list starts at page 1.
        page = 1;
        myOrderCompl = new MyOrderCompl();
        myOrderCompl.setIMyOrderResult(this);
    }

    @Override
    public FrgOrderBuyRvAdapter getAdapter() {
        return adapter;
    }

    @Override
    public StateLayout getStateLayout() {
        return rlState;
    }

    @Override
    protected void isShow() {
    }

    @Override
    protected void isGone() {
    }

    @Override
    public void getData() {
        // A page of 0 is turned into 1, so the request never asks for page 0.
        if (page == 0) {
            page = 1;
        }
        // The first argument is the order type; both result callbacks ignore any type other than
        // 1.
        myOrderCompl.getPayAndRechargeOrderList(1, page);
    }

    @Override
    public void getPayAndRechargeOrderListSuccess(int type, String data) {
        // Results that arrive while the fragment is not visible are dropped without touching the
        // views.
        if (type == 1 && isVisible()) {
            sw.setRefreshing(false);
            MyOrderBuyEntity myOrderBuyEntity = GsonUtiles.getInstance().fromJson(data, MyOrderBuyEntity.class);
            // Any code other than "1" shows the empty view, whatever the page.
            if (myOrderBuyEntity.getCode().equals("1")) {
                // 首页没有订单时显示空界面
                if (page == 1 && myOrderBuyEntity.getResultOrderList().size() == 0) {
                    // Reached only for an empty page 1; an empty later page goes to the else
                    // branch and appends nothing.
                    rv.setVisibility(View.GONE);
                    tvNoOrder.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.VISIBLE);
                    tvNoOrder.setVisibility(View.GONE);
                    // A null adapter, whether on the first load or after onRefresh, gets a fresh
                    // adapter holding this page; otherwise the page is appended through addData.
                    if (adapter == null) {
                        adapter = new FrgOrderBuyRvAdapter(R.layout.item_order_buy, myOrderBuyEntity.getResultOrderList(), getContext());
                        initLinearLayoutManager();
                        // Replaced each time the adapter is rebuilt, so rv keeps a single
                        // listener.
                        if (itemChildClickListener != null) {
                            rv.removeOnItemTouchListener(itemChildClickListener);
                        }
                        itemChildClickListener = new OnItemChildClickListener() {
                            @Override
                            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                                if (ViewUtiles.isFastDoubleClick()){
                                    return;
                                }
                                switch (view.getId()) {
                                    // getItem(i) reads through getAdapter(), so it always uses the
                                    // current adapter; the order id goes to the detail screen as a
                                    // string with a second argument of 0.
                                    case R.id.rl_order_buy:

                                        // 打开订单详情
                                         AppUtiles.openActivityOrderDetail(
                                               FragmentOrderBuy.this.getAdapter().getItem(i).getOrderId()+"",0);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        rv.addOnItemTouchListener(itemChildClickListener);
                    } else {
                        addData(myOrderBuyEntity.getResultOrderList());
                    }
                }
            } else {
                rv.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getPayAndRechargeOrderListFailure(int type) {
        if (type == 1 && isVisible()) {
            sw.setRefreshing(false);
            // On failure isRefresh is cleared and the empty view replaces the list, hiding any
            // orders already loaded.
            isRefresh = false;
            rv.setVisibility(View.GONE);
            tvNoOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cancel callbacks come from IMyOrderResult, and this list does nothing with them.
     */
    @Override
    public void cancelUnpaidOrderSuccess(String data) {
    }

    @Override
    public void cancelUnpaidOrderFailure() {
    }

    @Override
    public void onRefresh() {
        // Clearing adapter before the base refresh makes the next successful load build a new
        // adapter and re-register the click listener instead of appending.
        adapter = null;
        super.onRefresh();
    }
}
