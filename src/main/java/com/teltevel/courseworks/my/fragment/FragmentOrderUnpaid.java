/*
 * Lists unpaid orders, order type 2, page by page and lets the user pay or cancel each one.
 * initHead registers the fragment with a MyOrderCompl, getData requests a page, and the success
 * callback builds the adapter and its click listener once, then appends later pages. Cancelling
 * shows a progress dialog and sends the order number to MyOrderCompl; a successful cancel, or a
 * finished payment reported to onActivityResult, calls onRefresh, which drops the adapter so the
 * reloaded list gets a new one.
 */
package com.teltevel.courseworks.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollFragment;
import com.teltevel.courseworks.my.adapter.FrgOrderUnpaidRvAdapter;
import com.teltevel.courseworks.my.model.MyOrderUnpaidEntity;
import com.teltevel.courseworks.my.parsel.IMyOrderResult;
import com.teltevel.courseworks.my.parsel.MyOrderCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ViewUtiles;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.GsonUtiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：待支付页面
 */

public class FragmentOrderUnpaid extends BaseScrollFragment<FrgOrderUnpaidRvAdapter,MyOrderUnpaidEntity.MyOrderUnpaidItem> implements IMyOrderResult {


    private FrgOrderUnpaidRvAdapter adapter;

    private OnItemChildClickListener itemChildClickListener;

    @InjectView(R.id.tv_no_order)
    TextView tvNoOrder;

    private MyOrderCompl myOrderCompl;

    public FragmentOrderUnpaid() {
        super(R.layout.fragment_fragment_order_unpaid);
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
    public FrgOrderUnpaidRvAdapter getAdapter() {
        return adapter;
    }

    @Override
    public StateLayout getStateLayout() {
        return rlState;
    }

    @Override
    public void getData() {
        if(page==0){
            page=1;
        }
        myOrderCompl.getPayAndRechargeOrderList(2,page);
    }

    @Override
    public void onRefresh() {
        // Shows the indicator itself because onRefresh is also called from code, after a cancel or
        // a payment, and not only by a swipe; the adapter is cleared so the reload builds a new
        // one.
        sw.setRefreshing(true);
        adapter=null;
        super.onRefresh();
    }

    @Override
    public void cancelUnpaidOrderSuccess(String json) {
        // The dialog opened for the cancel is closed first, so it closes even when the reply can't
        // be parsed.
        closeProgressDialog();
        try {
            JSONObject jsonObject=new JSONObject(json);
            // Here the code is read as an int, while the list reply compares its code with the
            // string "1"; any other code shows the server's msg as a toast.
            if(jsonObject.getInt("code")==1){
                onRefresh();
            }else{
                ToastUtils.show(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelUnpaidOrderFailure() {
        closeProgressDialog();
    }

    @Override
    public void getPayAndRechargeOrderListSuccess(int OrderType, String json) {
        // Replies for other order types, or ones that arrive while the fragment is hidden, are
        // dropped without stopping the refresh indicator.
        if(OrderType!=2||!isVisible()){
            return;
        }
        sw.setRefreshing(false);
        MyOrderUnpaidEntity entity=GsonUtiles.getInstance().fromJson(json,MyOrderUnpaidEntity.class);
        if(entity.getCode().equals("1")){
            // Only an empty first page shows the no-order text; an empty later page appends
            // nothing and keeps the list.
            if(page==1&&entity.getResultOrderList().size()==0){
                rv.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
                return;
            }
            rv.setVisibility(View.VISIBLE);
            tvNoOrder.setVisibility(View.GONE);
            if(adapter==null){
                adapter=new FrgOrderUnpaidRvAdapter(R.layout.item_order_unpaid,entity.getResultOrderList(),getContext());
                initLinearLayoutManager();
                // The old listener is removed so a refresh leaves a single one; with two attached,
                // one tap on cancel would send two cancel requests.
                if(itemChildClickListener!=null){
                    rv.removeOnItemTouchListener(itemChildClickListener);
                }
                itemChildClickListener=new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if(ViewUtiles.isFastDoubleClick()){
                            return;
                        }
                        MyOrderUnpaidEntity.MyOrderUnpaidItem item = getAdapter().getData().get(position);
                        if(view.getId()==R.id.rtv_paid){
                            // Starts payment selection for a result under ORDER_PAY, passing the
                            // grand total, product id, two fixed flags, the order id and a source
                            // label, all as strings.
                            AppUtiles.openSlectPayMentActivityFromOrder(FragmentOrderUnpaid.this, Constant.ACTIVITY_REQUEST_CODE_ORDER_PAY,"" + item.getGrandTotal(),"" + item.getProductId(),"2", "1"
                                    , item.getOrderId() + "","待支付列表");
                        }
                        // Checked on its own rather than as an else; cancelling sends the order
                        // number, while payment passes the order id.
                        if(view.getId()==R.id.rtv_cancle){
                            showProgressDialog();
                            myOrderCompl.cancelUnpaidOrder(item.getOrderNumber());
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
        if(OrderType!=2||!isVisible()){
            return;
        }
        sw.setRefreshing(false);
        isRefresh=false;
        rv.setVisibility(View.GONE);
        tvNoOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished payment from the request started above reloads the list; any other
        // result leaves it as it is.
        if(requestCode == Constant.ACTIVITY_REQUEST_CODE_ORDER_PAY && resultCode == Constant.ACTIVITY_PAYMENT_FINSH){
            onRefresh();
        }
    }
}
