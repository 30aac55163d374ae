/*
 * Fetches VIP information and places VIP orders with HTTP GET requests, passing the results to the
 * callback given to the constructor. Placing an order takes two requests in a chain: getTimeStamp
 * reads a server timestamp from the reply's "msg" field, then hands it to getVipOrder. getVipOrder
 * builds the order URL from passport, pay type, card id and that timestamp. Response bodies go to
 * onSuccess unparsed, while request failures, rejected timestamp replies and parse exceptions go
 * to onError with an empty string.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.json.JSONObject;

public class VipBuyCompl implements IVipBuyPresenter {
    /**
     * Set once in the constructor and shared by all three requests, so each reply reaches the same
     * listener.
     */
    IVipBuyCallback iVipBuyCallback;

    public VipBuyCompl(IVipBuyCallback iVipBuyCallback) {
        this.iVipBuyCallback = iVipBuyCallback;
    }

    @Override
    public void getVipInfo() {
        String vipInfoUrl = CommonUrlUtils.vipInfo();
        JLog.e("6666661111:::"+vipInfoUrl);
        OkHttpClientManager.get(vipInfoUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                iVipBuyCallback.onError("");
            }

            @Override
            public void onResponse(Response response) {

                try {
                    String string = response.body().string();
                    JLog.e("6666661111——>>::"+string);
                    iVipBuyCallback.onSuccess(string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The parameters are final so the anonymous callback can still read them when it forwards them
     * to getVipOrder after the reply arrives.
     */
    public  void getTimeStamp(final String passport, final String payType, final String cardId) {
        String timeStampJavaUrl = UrlUtils.getTimeStampJavaUrl();
        OkHttpClientManager.get(timeStampJavaUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("连接服务器失败！");
                iVipBuyCallback.onError("");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String string = response.body().string();
                    // The body is parsed only when it is non-empty and JsonParseUtiles.parseString
                    // returns true; otherwise the order step is skipped and an error is reported.
                    if (!StringUtils.isEmpty(string) && JsonParseUtiles.parseString(string)) {
                        JSONObject json = new JSONObject(string);
                        // If the "msg" key is missing, getString throws, and the catch block below
                        // reports it through onError.
                        String strTimestamp = json.getString("msg");
                        JLog.e("6666661111——json——>>::"+ json);
                        JLog.e("6666661111——strTimestamp——>>::"+ strTimestamp);
                        getVipOrder(passport, payType, cardId, strTimestamp);//商品订单
                    } else {
                        iVipBuyCallback.onError("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iVipBuyCallback.onError("");
                    JLog.e("e",e.getMessage());
                }
            }
        });
    }
    /**
     * Also callable directly when a timestamp is already known, which skips the timestamp request.
     */
    public void getVipOrder(String passport, String payType, String cardId, String strTimestamp) {
        String vipUrl = CommonUrlUtils.vipBuy(passport, payType, cardId, strTimestamp);
        JLog.e("6666661111——vipUrl——>>::"+ vipUrl);
        OkHttpClientManager.get(vipUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                iVipBuyCallback.onError("");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String string = response.body().string();
                    JLog.e("6666661111——vipOrder——>>::"+ string);
                    // The order reply is passed on as raw text, so the callback must parse it.
                    iVipBuyCallback.onSuccess(string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
