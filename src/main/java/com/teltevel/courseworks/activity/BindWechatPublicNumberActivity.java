package com.teltevel.courseworks.activity;

import android.widget.ImageView;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONObject;

public class BindWechatPublicNumberActivity extends BaseActivityImpl {

    @InjectView(R.id.iv_wechat)
    ImageView ivWechat;

    /**
     * The base class inflates this layout.
     */
    public BindWechatPublicNumberActivity() {
        super(R.layout.activity_bind_wechat_public_number_activity);
    }

    @Override
    protected void initHead() {
        setTitle("微信公众号绑定");
    }

    @Override
    protected void initLocation() {
        String url = UrlUtils.getBoundWechatUrl("0");
        JLog.e(url);
        // An empty body is ignored without any message. Malformed JSON or a missing key is only
        // logged, so the user sees no toast in that case.
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("加载失败");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String responseValue = response.body().string();
                    if (!StringUtils.isEmpty(responseValue)) {
                        JSONObject jsonObject = new JSONObject(responseValue);
                        int code = jsonObject.getInt("code");
                        // On success the "url" field is loaded into ivWechat, with
                        // default_course_list as the placeholder. Otherwise the server's "msg" is
                        // shown.
                        if (Constant.OK == code) {
                            String ulr = jsonObject.getString("url");
                            LoadImageUtil.loadImage(ivWechat, ulr, R.drawable.default_course_list);
                        } else {
                            ToastUtils.show(jsonObject.getString("msg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {

    }
}
