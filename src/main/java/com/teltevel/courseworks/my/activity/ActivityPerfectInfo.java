/*
 * Collects a user's birthday, education, work status and QQ across four pages that cannot be
 * swiped, then submits them. Each page fragment receives this activity as its
 * IPerfectInfoCallBack. Through it, a fragment stores its value with a setter, moves with nextPage
 * or lastPage, and starts the upload with submit. submit checks the network and fetches a server
 * timestamp. updatePersonInfo then sends the stored fields with that timestamp. After a successful
 * save it requests a coupon and shows the success panel when the coupon reply's code is "1". One
 * progress dialog spans these requests and is closed on each reply path.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.NoScrollViewPager;
import com.teltevel.courseworks.my.adapter.PerfectInfoPagerAdapter;
import com.teltevel.courseworks.my.fragment.FragmentSelectBirthtday;
import com.teltevel.courseworks.my.fragment.FragmentSelectEducation;
import com.teltevel.courseworks.my.fragment.FragmentSelectQQ;
import com.teltevel.courseworks.my.fragment.FragmentSelectWorkStatus;
import com.teltevel.courseworks.my.parsel.IPerfectInfoCallBack;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.NetworkStateManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPerfectInfo extends BaseActivityImpl implements IPerfectInfoCallBack {
    @InjectView(R.id.title_bg)
    RelativeLayout rlTitleBg;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.vp_perfect_info)
    NoScrollViewPager vpPerfectInfo;
    @InjectView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.iv_chenck_ticket)
    ImageView ivCheckTicket;

    private FragmentSelectBirthtday fragmentSelectBirthtday;
    private ArrayList<Fragment> frgs;
    private PerfectInfoPagerAdapter pagerAdapter;

    /*网络数据*/
    private String birthday;
    /**
     * These values stay null until the matching fragment calls its setter, and they are passed to
     * the URL builder as they are.
     */
    private String workStatus;
    private String education;
    private String qq;

    public ActivityPerfectInfo() {
        super(R.layout.activity_perfect_info);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {
        // As an ARGB int, 0xffffff has an alpha of zero, so this colour is fully transparent
        // white.
        rlTitleBg.setBackgroundColor(0xffffff);
        tvTitle.setText("完善资料");
        tvTitle.setTextColor(Color.WHITE);
        btnBack.setBackgroundResource(R.drawable.button_back_white);
    }

    @Override
    protected void initContent() {
        // The order of adds fixes the page indexes: 0 birthday, 1 education, 2 work status, 3 QQ.
        // nextPage and lastPage step through the pages in this order.
        frgs = new ArrayList<>();
        fragmentSelectBirthtday = new FragmentSelectBirthtday(this);
        FragmentSelectEducation fragmentSelectEducation = new FragmentSelectEducation(this);
        FragmentSelectWorkStatus fragmentSelectWorkStatus = new FragmentSelectWorkStatus(this);
        FragmentSelectQQ fragmentSelectQQ = new FragmentSelectQQ(this);
        frgs.add(fragmentSelectBirthtday);
        frgs.add(fragmentSelectEducation);
        frgs.add(fragmentSelectWorkStatus);
        frgs.add(fragmentSelectQQ);
        pagerAdapter = new PerfectInfoPagerAdapter(getSupportFragmentManager(), frgs);
        // A limit of 4 keeps all four fragments alive while the user moves between pages.
        vpPerfectInfo.setOffscreenPageLimit(4);
        // With paging turned off, the page changes only when a fragment calls nextPage or
        // lastPage.
        vpPerfectInfo.setPagingEnabled(false);
        vpPerfectInfo.setAdapter(pagerAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityPerfectInfo.this.finish();
            }
        });

        ivCheckTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes after opening the ticket screen, so going back from that
                // screen does not return here.
                AppUtiles.openSaverTicketActivity();
                ActivityPerfectInfo.this.finish();
            }
        });
    }

    @Override
    protected void initLogic() {
    }

    /**
     * The click listener that leads here is attached in the view injector. This simply acts like
     * the system back key.
     */
    @OnClick(R.id.btn_back)
    public void backToFragment() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void nextPage() {
        // The index is not checked here. ViewPager keeps a requested item within the adapter's
        // range, so stepping past page 3 or before page 0 leaves the current page in place.
        vpPerfectInfo.setCurrentItem(vpPerfectInfo.getCurrentItem() + 1);
    }

    @Override
    public void lastPage() {
        vpPerfectInfo.setCurrentItem(vpPerfectInfo.getCurrentItem() - 1);
    }

    @Override
    public void submit() {
        // The singleton is given this activity's context on each submit before its network state
        // is read.
        NetworkStateManager networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(this);
        if (networkStateManager.isNetworkConnected()) {
            // The timestamp request starts only when a network is connected; otherwise only a
            // toast appears and no dialog opens.
            getTimpstamp();
        } else {
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void seteEucation(String eucation) {
        this.education = eucation;
    }

    @Override
    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    @Override
    public void setQQ(String qq) {
        this.qq = qq;
    }

    private void getTimpstamp() {
        // The dialog opened here stays open across the timestamp request and the save. The failure
        // branches close it, or the save's callbacks in updatePersonInfo do.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.getTimeStampUrl();
                // The timeout is 15 seconds, and the cache expiry of 1000 ms limits how long a
                // cached GET reply may be reused.
                HttpUtils httpUtils = new HttpUtils(1000 * 15);
                httpUtils.configCurrentHttpCacheExpiry(1000);
                httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        if (response != null) {
                            getTimeStampComplete(response.result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityPerfectInfo.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }.start();
    }

    private void getTimeStampComplete(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // A code of 1 means the msg field carries the timestamp, which is passed on to the
            // save request. Any other code, or JSON that fails to parse, closes the dialog and
            // shows the connection-failed toast.
            int code = object.getInt("code");
            switch (code) {
                case 1:
                    String msg = object.getString("msg");
                    updatePersonInfo(msg);
                    break;

                default:
                    closeProgressDialog();
                    CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    break;
            }
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    //提交个人信息
    public void updatePersonInfo(String time) {
        // The passport is read from shared preferences with "" as the default. The passport, the
        // four stored values and the timestamp all go into one GET URL.
        String url = UrlUtils.savePerfectUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), birthday, education, workStatus, time, qq);
        HttpUtils httpUtils = new HttpUtils(15 * 1000);
        httpUtils.configCurrentHttpCacheExpiry(1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // This closes the dialog left open since getTimpstamp, before the reply is
                // examined.
                closeProgressDialog();
                if (response != null) {
                    if (response.result != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.result);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                ToastUtils.show("保存成功");
                                // The dialog is reopened for the coupon request, which is made
                                // only after a save reported code 1.
                                showProgressDialog();
                                OkHttpClientManager.get(UrlUtils.getParseCouponUrl(), new OkHttpCallBack() {
                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        closeProgressDialog();
                                        ToastUtils.show("领取优惠券失败");
                                    }

                                    @Override
                                    public void onResponse(Response response) {
                                        closeProgressDialog();
                                        try {
                                            // The response body is read once here. A read error
                                            // and a parse error both end with the coupon-failure
                                            // toast.
                                            JSONObject jsonObject = new JSONObject(response.body().string());
                                            String code = jsonObject.getString("code");
                                            // Only code "1" shows the success panel with its close
                                            // and ticket icons. Any other code just closes the
                                            // dialog with no message.
                                            if ("1".equals(code)) {
                                                //成功领取
                                                rlSuccess.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastUtils.show("领取优惠券失败");
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            ToastUtils.show("领取优惠券失败");
                                        }
                                    }
                                });
                            } else {
                                // A save code other than 1 shows the save-failed toast, and no
                                // coupon is requested.
                                ToastUtils.show("保存失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show("保存失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // A failed save request closes the dialog and shows the connection-failed toast.
                closeProgressDialog();
                CustomToast.showConnectFailedToast(ActivityPerfectInfo.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        });
    }
}
