package com.teltevel.courseworks.widget;

import android.view.View;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The unread-message badge: asks the server how many messages the signed-in user has not read
 * ("messageUnread"; answer {"code":"1","count":n}) and shows the count on the badge, or hides
 * it when there are none or the request fails.
 */
public class MessageUtils {

    public static void isShowBadgeView(final BadgeView badgeView) {
        String url = UrlUtils.getMessageUnread(SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                badgeView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {
                int count = 0;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if ("1".equals(json.optString("code"))) {
                        count = json.optInt("count");
                    }
                } catch (Exception e) {
                    count = 0;
                }
                if (count > 0) {
                    badgeView.setBadgeCount(count);
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            }
        });
    }
}
