/*
 * Sends order requests and passes each raw response body, unparsed, to one of two listeners that
 * are set from outside. The list and cancel calls report to the IMyOrderResult, and the detail
 * call reports to the IMyOrderDetailResult, so the matching setter must be called before any
 * request. List and detail requests are POSTed to CommonUrlUtils.JAVAURL with a parameter map
 * wrapped by addJavaPublicVersionInfo. Cancelling uses a GET URL instead.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class MyOrderCompl implements IMyOrderPresenter {
    //我的订单回到的结果
    private IMyOrderResult result;
    //我的订单，点击列表详细的结果
    private IMyOrderDetailResult orderDetailResult;

    /**
     * 我的订单回到的结果
     */
    public void setIMyOrderResult(IMyOrderResult result) {
        this.result = result;
    }


    /**
     * 我的订单，点击列表详细的结果
     */
    public void setIMyOrderDetailResult(IMyOrderDetailResult result) {
        this.orderDetailResult = result;
    }


    /**
     * 获得充值和消费数据
     * @param type 1：消费2：充值
     * @param page     页数
     */
    @Override
    public void getPayAndRechargeOrderList(final int type, final int page) {
        // type and page are final so the anonymous callback can use them. type is echoed back in
        // both outcomes, which lets one listener tell consumption lists (1) from recharge lists
        // (2).
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, CommonUrlUtils.addJavaPublicVersionInfo(UrlUtils.getPayAndRechargeOrderListMap(type, page)), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Only the list request toasts the exception text; the detail and cancel failures
                // are reported without one.
                ToastUtils.show(e.getMessage());
                result.getPayAndRechargeOrderListFailure(type);

            }

            @Override
            public void onResponse(Response response) {
                // The body is read inside the callback. If reading throws, the failure callback is
                // reported.
                try {
                    String json = response.body().string();
                    JLog.e("MyOrderCompl", "type=" + type + "   page=" + page + "   json" + json);
                    // The body goes on as a plain string, and the listener does any JSON parsing.
                    result.getPayAndRechargeOrderListSuccess(type, json);
                } catch (IOException e) {
                    e.printStackTrace();
                    result.getPayAndRechargeOrderListFailure(type);
                }
            }
        });


    }

    /**
     * 获得充值和消费的具体订单详细数据
     * @param orderNumber
     */
    @Override
    public void getPayAndRechargeOrderListDetail(String orderNumber) {
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, CommonUrlUtils.addJavaPublicVersionInfo(UrlUtils.getOrderDetailMap(orderNumber)), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                orderDetailResult.getOrderDetailFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The whole body string goes to the detail listener, and nothing here checks a
                    // status code inside it.
                    orderDetailResult.getOrderDetailSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    orderDetailResult.getOrderDetailFailure();
                }
            }
        });
    }

    /**
     * 删除未支付订单
     * @param id
     */
    @Override
    public void cancelUnpaidOrder(String id) {

        JLog.e(UrlUtils.getCancelUnpaidOrderUrl(id));
        // Unlike the two POSTs, cancelling puts the order id into a GET URL. The URL is built once
        // for the log and again for the request.
        OkHttpClientManager.get(UrlUtils.getCancelUnpaidOrderUrl(id), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                result.cancelUnpaidOrderFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    result.cancelUnpaidOrderSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    result.cancelUnpaidOrderFailure();
                }
            }
        });
    }

}
