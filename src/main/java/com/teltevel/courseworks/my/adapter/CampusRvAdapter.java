/*
 * Binds each CampusEntity to a card with these parts: name, distance, a nested two-column grid of
 * authorised products, introduction and address, a dial button, an "interested" toggle, and a
 * static map preview. Tapping "interested" while logged out saves the campus id in currentAid and
 * starts the login activity for a result. While logged in, the tap sends a GET to the interest
 * URL; on code "1" it marks the item and switches the icon. The map preview is a WebView that
 * loads an HTML img tag pointing at the Baidu static map API. Tapping the map area opens a
 * SelectMapDialog with the campus coordinates.
 */
package com.teltevel.courseworks.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.my.model.CampusEntity;
import com.teltevel.courseworks.my.widget.NoClickWebView;
import com.teltevel.courseworks.my.widget.SelectMapDialog;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CampusRvAdapter extends BaseQuickAdapter<CampusEntity, BaseViewHolder> {

    /**
     * Used to build the nested grid, to start the login activity for a result, and to build the
     * map dialog.
     */
    Activity activity;
    //未登录时点击“感兴趣”，记录所点校区的id，并引导用户登录
    public int currentAid;


    public CampusRvAdapter(int layoutResId, @Nullable List<CampusEntity> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CampusEntity item) {
        helper.setText(R.id.tv_campus_name, item.getName());
        // "km" is stripped from the distance because the separate tv_km label shows the unit, and
        // that label is hidden when the distance is empty. getDistance must be non-null, since
        // replace runs before the empty check.
        helper.setText(R.id.tv_distance, item.getDistance().replace("km", ""));
        helper.setVisible(R.id.tv_km, !StringUtils.isEmpty(item.getDistance()));
        JLog.e("1111111111" + item.getAuthority());
        JLog.e("1111111111" + item.getUrl());
        // A new nested adapter and layout manager are made on every bind, so a recycled card shows
        // this item's products. getAuthority and getUrl are passed as the parallel name and URL
        // lists.
        CampusImpowerProRvAdapter adapter = new CampusImpowerProRvAdapter(item.getAuthority(), item.getUrl(), activity);
        RecyclerView recyclerView = helper.getView(R.id.rv_impower_product);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);
        // A fixed run of spaces is put before the introduction, indenting its first line.
        helper.setText(R.id.tv_introduce, "                     " + item.getIntroduce());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.getView(R.id.tv_phone_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The DIAL action only opens the dialer with the number filled in; it does not
                // place the call.
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:4000000000"));
                mContext.startActivity(intent);
            }
        });
        final RelativeLayout rlInteresten = helper.getView(R.id.rl_interesten);
        final ImageView iv_interesten = helper.getView(R.id.iv_interesten);
        // getIntereste must be non-null. Only the exact string "1" shows the selected icon, and
        // any other value shows the plain one.
        if (item.getIntereste().equals("1")) {
            iv_interesten.setImageResource(R.drawable.icon_campus_interested_selected);
        } else {
            iv_interesten.setImageResource(R.drawable.icon_campus_interested);
        }
        rlInteresten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host can read currentAid when the result for FRAGMENT_ME_REQUEST_CODE_LOGIN
                // comes back, to know which campus was tapped.
                if (!Constant.isLogin()) {
                    currentAid = item.getId();
                    Intent intent = new Intent(activity, ActivityLogin.class);
                    activity.startActivityForResult(intent, Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
                    return;
                }
                // On code "1" the item is marked and the icon switches to selected; any other
                // code shows the server's msg. This path never switches the icon back.
                OkHttpClientManager.get(UrlUtils.getAcademyInterestUrl(item.getId()), new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.show("标记失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Response response) {
                        JSONObject jsonObject = null;
                        try {
                            // The body is read once as a string and parsed as JSON. Both "code"
                            // and "msg" are read as strings, and a missing key throws
                            // JSONException.
                            jsonObject = new JSONObject(response.body().string());

                            if (jsonObject.getString("code").equals("1")) {
                                // The entity is updated as well as the icon, so a later rebind of
                                // this card keeps the selected state.
                                item.setIntereste("1");
                                iv_interesten.setImageResource(R.drawable.icon_campus_interested_selected);
                            } else {
                                ToastUtils.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Both parse failures and body-read failures show the same "marking
                            // failed, try again later" toast as a network failure.
                            ToastUtils.show("标记失败，请稍后再试");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show("标记失败，请稍后再试");
                        }
                    }
                });
            }
        });
        initMapBg(helper, item);
        helper.getView(R.id.rrl_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude, longitude and address are read at click time from the entity bound to
                // this card.
                new SelectMapDialog.SelectMapBuilder(activity)
                        .create(item.getLatitude(),
                                item.getLongitude(),
                                item.getAddress())
                        .show();
            }
        });

    }

    // 设置地图背景
    private void initMapBg(BaseViewHolder helper, final CampusEntity item) {
        NoClickWebView wvMap = helper.getView(R.id.wv_map);
        // With no cache and a zero app-cache size, each bind fetches the map image again.
        wvMap.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvMap.getSettings().setAppCacheMaxSize(0);
        wvMap.getSettings().setUseWideViewPort(true);
        wvMap.getSettings().setLoadWithOverviewMode(true);
        wvMap.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvMap.getSettings().setDefaultTextEncodingName("UTF-8");
        wvMap.setHorizontalScrollBarEnabled(false);
        wvMap.setVerticalScrollBarEnabled(false);
        wvMap.getSettings().setJavaScriptEnabled(true);
        // setMixedContentMode only exists from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvMap.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvMap.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not loaded; the preview stays blank.
                handler.cancel(); // 证书有误时不加载
            }
        });
        // The marker takes longitude first, then latitude. Width and height are 115dp and 62dp,
        // converted to pixels for this device. The URL holds two zoom values, 17 and 3.
        String imgurl = "http://api.map.baidu.com/staticimage?zoom=17&markers=" + item.getLongitude() + "," + item.getLatitude() + "&width=" + DensityUtil.dip2px(MyApplication.getInstance(), 115) + "&height=" + DensityUtil.dip2px(MyApplication.getInstance(), 62) + "&zoom=3&dpiType=ph&scale=1";
        String newurl = "<img style=width=\"100%\" height=\"100%\" src=" + imgurl + "/>";
        // A null base URL loads the markup as a standalone HTML page.
        wvMap.loadDataWithBaseURL(null, newurl, "text/html", "utf-8", null);
    }
}
