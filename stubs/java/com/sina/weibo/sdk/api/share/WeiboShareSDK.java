// Stand-in for the old Weibo SDK's (3.x) factory (com.sina.weibo.sdk.api.share.WeiboShareSDK). There
// is no Weibo service here: the API it makes accepts every share request, answering ERR_OK to the
// sending activity; a share that first needs a sign-in (no token) is answered as cancelled by the
// user.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareStandIn(context);
    }
}
