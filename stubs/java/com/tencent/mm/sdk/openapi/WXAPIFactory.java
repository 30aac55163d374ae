// Stand-in for the old WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). There is no
// WeChat app here: the API it makes keeps every request it is sent (sentRequests(), for tests to
// read) and answers as WeChat would through the app's entry activities: a share is accepted, a
// sign-in is cancelled by the user, a payment is cancelled unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final List<BaseReq> SENT_REQUESTS = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context);
    }

    public static List<BaseReq> sentRequests() {
        return SENT_REQUESTS;
    }
}
