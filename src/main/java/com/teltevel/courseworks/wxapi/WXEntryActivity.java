package com.teltevel.courseworks.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltevel.courseworks.MyApplication;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信回调页: WeChat opens it with the answer to a sign-in or a share. A granted sign-in hands
 * its code on: to ActivitySafeInfo through EventBus when the binding there asked for it
 * (MyApplication.fromSafe == 1), else to ActivityLogin through MyApplication.code, which it reads
 * in onResume. A finished share sets MyApplication.shareCode for the share screen's reward.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                String code = ((SendAuth.Resp) resp).code;
                if (MyApplication.fromSafe == 1) {
                    EventBus.getDefault().post(code);
                } else {
                    MyApplication.code = code;
                }
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                MyApplication.shareCode = MyApplication.SHARE_CODE_SUCCESS;
            }
        }
        finish();
    }
}
