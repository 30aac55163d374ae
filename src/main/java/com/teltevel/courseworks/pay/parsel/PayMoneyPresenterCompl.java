package com.teltevel.courseworks.pay.parsel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.pay.enty.PriceListEnty;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * Payments of the pay screens, the course and the live detail: the K-coin price list, a purchase
 * paid with K-coins, and an order paid with WeChat Pay or Alipay.
 * <p>
 * The screen hears back through IBaseNetResoutJsonParseListen: onResponse gets the price list,
 * onFailure says that the price list failed or that an order was placed with nothing to pay (a
 * free course). A WeChat Pay answer reaches the screen through wxapi.WXPayEntryActivity; a
 * K-coin purchase or an Alipay payment made from a pay screen closes it here with the result
 * Constant.ACTIVITY_PAYMENT_FINSH (paid) or -2 (cancelled).
 */
public class PayMoneyPresenterCompl {
    /** Where a K-coin purchase was made: the pay screen (which closes when paid), or a detail screen. */
    private static final int FROM_PAY_SCREEN = 1;
    private static final String ALIPAY_PAID = "9000";
    private static final String ALIPAY_CANCELLED = "6001";

    private final Activity activity;
    private final IBaseNetResoutJsonParseListen listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** An unpaid order being paid (from the order list), or null for a new order. */
    private String orderId;

    public <A extends Activity & IBaseNetResoutJsonParseListen> PayMoneyPresenterCompl(A activity) {
        this.activity = activity;
        this.listener = activity;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** Loads the K-coin offers ("getRechargeOrderList"). */
    public void getPriceListUrl() {
        OkHttpClientManager.getResoutAnty(UrlUtils.getPriceList(),
                new OkCallback<PriceListEnty>(new OkJsonParser<PriceListEnty>() {
                }) {
                    @Override
                    public void onSuccess(int code, PriceListEnty data) {
                        listener.onResponse(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Buys (type 1) or renews (type 2) a course with K-coins ("coursePurchase").
     *
     * @param from     1 from a pay screen, which closes when bought; 2 from a detail screen,
     *                 which reloads the course itself
     * @param isSchool the school code of the purchase, or ""
     */
    public void renewalOrBuyCourse(int type, String id, final int from, String isSchool, boolean isVip) {
        String url = UrlUtils.getRenewalOrBuyCourseUrl(type, id, isSchool);
        JLog.e(url);
        OkHttpClientManager.get(url, new AnswerCallBack("购买失败") {
            @Override
            void onAnswer(JSONObject answer) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.show("购买成功");
                if (from == FROM_PAY_SCREEN) {
                    closePayScreen(Constant.ACTIVITY_PAYMENT_FINSH);
                }
            }
        });
    }

    /**
     * Places an order ("rechargeOrder", stamped with the server's time) and pays it: with WeChat
     * Pay, with Alipay when payWay is "zfb", or from the change balance when isLooseChange.
     *
     * @param price       the amount (for a top-up: the K-coins bought)
     * @param courseId    the course, VIP card or live course bought, or empty for a K-coin top-up
     * @param reason      1 buy, 2 renew (for a VIP card: its type)
     * @param couponId    the coupon used, or empty
     * @param requestType "1" for a VIP card
     */
    public void getTimeStamp(final String price, final IWXAPI wxapi, final boolean isLooseChange, final String courseId,
                             final String reason, final String couponId, final String payWay, final String requestType) {
        OkHttpClientManager.get(UrlUtils.getTimeStampJavaUrl(), new AnswerCallBack("下单失败") {
            @Override
            void onAnswer(JSONObject answer) {
                String payType = "zfb".equals(payWay) ? "zfb" : isLooseChange ? "change" : "wx";
                placeOrder(UrlUtils.rechargeOrder(answer.optString("msg"), reason, couponId, courseId, payType,
                        orderId, requestType, price), wxapi, payType);
            }
        });
    }

    private void placeOrder(String url, final IWXAPI wxapi, final String payType) {
        JLog.e(url);
        OkHttpClientManager.get(url, new AnswerCallBack("下单失败") {
            @Override
            void onAnswer(JSONObject order) {
                if ("zfb".equals(payType) && order.has("orderInfo")) {
                    payWithAlipay(order.optString("orderInfo"));
                } else if ("wx".equals(payType) && order.has("prepayid")) {
                    PayReq req = new PayReq();
                    req.appId = order.optString("appid");
                    req.partnerId = order.optString("partnerid");
                    req.prepayId = order.optString("prepayid");
                    req.nonceStr = order.optString("noncestr");
                    req.timeStamp = order.optString("timestamp");
                    req.packageValue = order.optString("package");
                    req.sign = order.optString("sign");
                    if (!wxapi.sendReq(req)) {
                        failed("微信支付调用失败");
                    }
                } else {
                    // Nothing left to pay (a free course, or paid from the change balance).
                    listener.onFailure();
                }
            }
        });
    }

    /** Alipay's call blocks until the user is done, so it runs off the main thread. */
    private void payWithAlipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        ProgressDialogUtils.closeProgressDialog();
                        if (ALIPAY_PAID.equals(status)) {
                            ToastUtils.show("支付成功");
                            closePayScreen(Constant.ACTIVITY_PAYMENT_FINSH);
                        } else if (ALIPAY_CANCELLED.equals(status)) {
                            ToastUtils.show("支付取消");
                            closePayScreen(-2);
                        } else {
                            ToastUtils.show("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void closePayScreen(int resultCode) {
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * A request whose JSON answer goes to onAnswer when its code is 1; a lost connection, an
     * unreadable answer or another code closes the progress dialog and shows why.
     */
    private abstract class AnswerCallBack implements OkHttpCallBack {
        private final String failure;

        AnswerCallBack(String failure) {
            this.failure = failure;
        }

        abstract void onAnswer(JSONObject answer);

        @Override
        public void onFailure(Request request, IOException e) {
            failed(failure + "，请检查网络");
        }

        @Override
        public void onResponse(Response response) {
            try {
                JSONObject answer = new JSONObject(response.body().string());
                if (answer.optInt("code") == 1) {
                    onAnswer(answer);
                } else {
                    failed(answer.optString("msg", failure));
                }
            } catch (IOException | JSONException e) {
                failed(failure);
            }
        }
    }

    private void failed(String msg) {
        ProgressDialogUtils.closeProgressDialog();
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }
}
