package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.FeedTypeAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONObject;

/**
 * 我的反馈
 */
@Router("ActivityFeedback1")
public class FeedActivity extends BaseActivity {

    public static final int REFRESH_DATA = 1;
    private final List<String> datas = new ArrayList<>();
    @InjectView(R.id.btn_leftback)
    Button btn_leftback;
    @InjectView(R.id.btn_right)
    ImageView btn_right;
    @InjectView(R.id.iv_new_msg)
    ImageView iv_new_msg;
    @InjectView(R.id.lv_type)
    ListView lv_type;

    private String passport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        ButterKnife.inject(this);
        btn_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of past feedback only when checkIsLonging passes.
                if (AppUtiles.checkIsLonging()) {
                    AppUtiles.openActivityFeedbackResultList(FeedActivity.this);
                }
            }
        });

        initData();
    }

    /**
     * Called once from onCreate. datas is only ever appended to, so a second call would duplicate
     * every category.
     */
    private void initData() {
        // The list order is part of the contract: the clicked position, not the text, is passed to
        // openActivityFeedbackEdit. Reordering or inserting entries changes which category is
        // sent.
        datas.add("提出建议");
        datas.add("课程内容");
        datas.add("功能异常");
        datas.add("支付与订单");
        datas.add("账号、登录与注册");
        datas.add("其他");

        FeedTypeAdapter adapter = new FeedTypeAdapter(datas, this);
        lv_type.setAdapter(adapter);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtiles.openActivityFeedbackEdit(FeedActivity.this, position);
            }
        });

        passport = SharedPrefsUtils.getValue(this, Constant.PASSPORT, "");
        // 检查用户是否阅读其反馈的拟态
        getUserReadFeedback(passport);
    }

    /**
     * @Description: 是否阅读反馈回来的信息
     */
    private void getUserReadFeedback(final String passport) {
        // With no stored passport, no request is made and iv_new_msg keeps the visibility set in
        // the layout.
        if (!passport.trim().equals("")) {
            String url = UrlUtils.getUserReadFeedback(passport);
            JLog.e("-----Url-----", url);

            OkHttpClientManager.get(url, new OkHttpCallBack() {

                /**
                 * 失败调用
                 */
                @Override
                public void onFailure(Request request, IOException e) {
                    closeProgressDialog();
                    iv_new_msg.setVisibility(View.GONE);
                }

                /**
                 * 成功调用
                 */
                @Override
                public void onResponse(Response response) {
                    closeProgressDialog();
                    if (null != response) {
                        String strResponse = null;
                        try {
                            strResponse = response.body().string();
                            JLog.e("反馈显示-" + strResponse);
                            JSONObject jsonObject = new JSONObject(strResponse);
                            String strcode = jsonObject.getString("code");
                            String strIsRead = jsonObject.getString("isRead");
                            // The dot shows only when both code and isRead are "1". Any other
                            // value hides it.
                            if (strcode.equals("1")) {
                                if (strIsRead.equals("1")) {
                                    // 存在未阅读的信息
                                    iv_new_msg.setVisibility(View.VISIBLE);
                                } else {
                                    iv_new_msg.setVisibility(View.GONE);
                                }
                            } else {
                                iv_new_msg.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Rechecks the unread state on every return, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JLog.e("回调刷新");
        getUserReadFeedback(passport);
    }

}
