/*
 * Shows one live course's detail page and leads the user from it into the live room or to payment.
 * onResume asks liveDetaileActvityCompl for details by the "id" extra. onSuc then receives either
 * a LiveDetailesEnty, which fills the header, description WebView, status buttons and buy bar, or
 * a String of room data, which starts the IM message service, stores the gift list and opens the
 * live screen. Links tapped in the description page are sent to mIAdvertiseMentActivityCompl;
 * onResponse routes them to in-app screens by a "type" code, and onFailure opens them in a
 * browser. mLiveDetailesEnty and isVip are shared by the buy bar, the buttons and the payment
 * call, and the buttons do nothing useful until the first detail load has arrived.
 */
package com.teltevel.courseworks.live.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.YYBCallback;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.live.enty.LiveDetailesEnty;
import com.teltevel.courseworks.live.enty.LiveEvent;
import com.teltevel.courseworks.live.listener.LiveDetaileCallbackListener;
import com.teltevel.courseworks.live.parser.LiveDetaileActvityCompl;
import com.teltevel.courseworks.paser.IAdvertiseMentActivityCompl;
import com.teltevel.courseworks.paser.JbitPlayerCompl;
import com.teltevel.courseworks.service.LiveMessageService;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.jiongbull.jlog.JLog;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.stat.StatConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the MLink router under this key, so a routed link can open this activity. It
 * also serves as the StateLayout retry listener and as a dialog listener.
 */
@MLinkRouter(keys = {"LiveDetaileActivity1"})
public class LiveDetaileActivity extends BaseActivityImpl implements LiveDetaileCallbackListener, StateLayout.RefreshListener, DiaglogUtiles.DialogListener {


    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;//标题
    @InjectView(R.id.ibtn_share)
    ImageButton ibtnShare;//分享按钮
    @InjectView(R.id.iv_live_detailes_bg)
    ImageView ivLiveDetailesBg;//图标
    @InjectView(R.id.iv_relative_course)
    ImageView ivRelativeCourse;//相关课程按钮
    @InjectView(R.id.tv_live_detailes)
    TextView tvLiveDetailes;
    @InjectView(R.id.bt_live_broadcast)
    Button btLiveBroadcast;//未开始直播
    @InjectView(R.id.bt_live_over)
    Button mbt_live_over;//已经结束直播
    @InjectView(R.id.bt_live_promptly)
    Button btLivePromptly;//正在直播
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.wv)
    WebView wv;

    // Built in initHead with this activity as listener. Its detail, room-info and purchase results
    // are handled in onSuc and onFalse.
    LiveDetaileActvityCompl liveDetaileActvityCompl;

    // Stays null until onSuc receives a detail object, and is replaced on every reload. Share,
    // purchase and the live buttons all read it.
    LiveDetailesEnty mLiveDetailesEnty;
    JbitPlayerCompl mjbitPlayerCompl;
    private IAdvertiseMentActivityCompl mIAdvertiseMentActivityCompl;

    // Re-read from the "from_activity" extra on every onResume.
    public String fromRelativeActivity;
    // Course id from the ID extra, set in onResume. refreshClick reuses it to retry.
    String id;
    @InjectView(R.id.live_state_layout)
    StateLayout mStateLayout;
    @InjectView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @InjectView(R.id.btn_buy)
    Button btnBuy;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    // True when the stored VIP level is above 0. It makes the buy bar show a free price and sends
    // price "0" to payment.
    private boolean isVip = false;
    // True only when both stored times are present and the local VIP time is smaller than the
    // server time.
    private boolean vipPassTime = false;
    @InjectView(R.id.tv_star)
    TextView tvStar;
    @InjectView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @InjectView(R.id.tv_oldPrice)
    TextView tvOldPrice;
    @InjectView(R.id.iv_discount)
    ImageView ivDisCount;
    // The last non-empty URL intercepted in the WebView. onFailure opens it in a browser, and the
    // catch in onResponse may reload it in the WebView.
    private String browserUrl;
    NetworkStateManager networkStateManager;

    // These status strings are matched against liveInfo.status in onSuc; any other value keeps the
    // default live-now button.
    private static final String ON_LINE_LIVE = "1";// 直播中
    private static final String END_LIVE = "2";// 结束直播
    private static final String NOT_AT_THE = "0";// 未开始的

    public static final String FROM_RELATIVE_ACTIVITY = "from.relative.activity";

    /**
     * Intent 参数
     */
    public static final String ID = "id";
    // Also used as the extra key for the share link in share().
    public static final String URL = "url";
    /**
     * 端内跳转
     */
    public static final int POST = 0;
    // Together with POST = 0 above, these are the values of the "type" field that onResponse uses
    // to choose the in-app screen for a tapped link.
    public static final int TECHNICAL_COURSE = 1;
    public static final int LESSON_COURSE = 2;
    public static final int POST_CLASS_COURSE = 3;
    public static final int TEST_QUESTIONS = 4;
    public static final int LIVE_COURSE = 5;
    public static final int COUPON = 6;

    // Copied from liveInfo.title on every detail load and passed to the share screen.
    String title;

    public LiveDetaileActivity() {
        super(R.layout.activity_live_detaile);
    }


    @Override
    protected void initHead() {
        // Registration lets onEvent receive LiveEvent posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Used by openActivity to ask for confirmation before entering the live room off Wi-Fi.
        networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(this);

        mjbitPlayerCompl = new JbitPlayerCompl();
        mIAdvertiseMentActivityCompl = new IAdvertiseMentActivityCompl(this);
        liveDetaileActvityCompl = new LiveDetaileActvityCompl(this);
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        // Passes this as the dialog listener, so a Cancel from that check runs this activity's
        // Cancel, which clears the login state.
        String uid = getIntent().getStringExtra("uid");
        AppUtiles.checkIsSameUser(uid, this, this);
    }

    @Override
    protected void initContent() {
        LoadImageUtil.initLoadImageConfig(R.drawable.default_course_list);
        // With caching off and the app cache size set to 0, describeUrl is fetched fresh on every
        // load.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        wv.getSettings().setAppCacheMaxSize(0);

        wv.getSettings().setUseWideViewPort(true); // 关键点
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.setHorizontalScrollBarEnabled(false); // 禁用水平滚动条
        wv.setVerticalScrollBarEnabled(false); // 禁用垂直滚动条
        wv.getSettings().setJavaScriptEnabled(true);// 支持js
        // Mixed-content mode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error the load is cancelled rather than continued, and the page
                // stays as it was.
                handler.cancel();// 证书错误时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtils.isEmpty(url)) {
                    browserUrl = url;
                    showProgressDialog();
                    mIAdvertiseMentActivityCompl.getUrlData(url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same handling as the String overload. It still returns true when the URL is
                // empty or the check fails, so nothing loads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    JLog.e("live==>>request==>url::" + request.getUrl().toString());
                    if (!StringUtils.isEmpty(url)) {
                        browserUrl = url;
                        showProgressDialog();
                        mIAdvertiseMentActivityCompl.getUrlData(url);
                    }
                }
                return true;
            }
        });
        // The share button starts visible; onSuc may hide it once details arrive.
        ibtnShare.setVisibility(View.VISIBLE);
        //左上角按钮
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);

    }


    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(rlTop, 0, 0.316f, 0, 0);
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
        // All three status buttons get the same size, since onSuc shows only one of them at a
        // time.
        mLayoutUtil.drawViewWrappLayout(btLiveBroadcast, 480, 120, 0, 0);
        mLayoutUtil.drawViewWrappLayout(btLivePromptly, 480, 120, 0, 0);
        mLayoutUtil.drawViewWrappLayout(mbt_live_over, 480, 120, 0, 0);
    }

    @Override
    protected void initLogic() {
        //获取VIP信息
        getVipInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched on every resume, so the status and buy state refresh after login,
        // payment or the live screen. onSuc or onFalse closes this dialog.
        showProgressDialog();
        //获取直播的详情
        id = getIntent().getStringExtra(ID);
        fromRelativeActivity = getIntent().getStringExtra("from_activity");
        liveDetaileActvityCompl.getLiveInfo(id);
    }

    // Reads the VIP state from shared preferences. Example: level 2 gives isVip true, and times
    // "100" and "200" give vipPassTime true. Long.parseLong throws here if either stored time is
    // not a number.
    private void getVipInfo() {
        int viplevel = SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0);
        String viptime = SharedPrefsUtils.getValue(Constant.VIPTIME, "");
        String serverviptime = SharedPrefsUtils.getValue(Constant.VIPSEVERTIME, "");
        isVip = viplevel > 0;
        if (viptime != null && !"".equals(viptime) && serverviptime != null && !"".equals(serverviptime))
            vipPassTime = Long.parseLong(viptime) < Long.parseLong(serverviptime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A data URI is handed to the MLink router. Without one, checkYYB runs, and this activity
        // finishes only on its success callback.
        Uri uri = getIntent().getData();
        if (uri != null) {
            MLinkAPIFactory.createAPI(this).router(uri);
        } else {
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailed(final Context context) {
                }
            });
        }
    }

    @OnClick({R.id.ibtn_share})
    public void share() {
        try {
            Intent intent = new Intent(this, ActivityShare.class);
            intent.putExtra(URL, mLiveDetailesEnty.shareUrl);
            intent.putExtra("title", title);
            intent.putExtra("description", mLiveDetailesEnty.liveInfo.digest);
            intent.putExtra("type", 3);//分享的格式,0:图文,1:纯图,2:纯文字,3:音视频
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 直播课相关课程
     */
    @OnClick(R.id.iv_relative_course)
    public void openRelativeCourseActivity() {
        // More than one lesson in the series opens the series list, keyed by seriesId. Otherwise
        // the related course opens, keyed by seriesId.
        if (mLiveDetailesEnty == null) {
            return;
        }
        // Example: seriesNum "3" opens the series list, while "1" or "0" opens the related course.
        // A non-numeric value throws NumberFormatException, which is not caught here.
        if (Integer.parseInt(mLiveDetailesEnty.seriesNum) > 1) {
            AppUtiles.openSeriesCourseListActivity(this, mLiveDetailesEnty.seriesId);
        } else {
            AppUtiles.toRelativeCourseActivity(mLiveDetailesEnty.seriesId, "直播课详情");
        }
    }


    /**
     * 即将开播--直播课打开状态--定时常量
     */
    @OnClick(R.id.bt_live_broadcast)
    public void openLiveActivity() {
        // Same path as the live-now button below; both end in openActivity.
        openActivity();
    }


    /**
     * 正在直播--直播课即开模式
     */
    @OnClick(R.id.bt_live_promptly)
    public void openPromptlyLineActivity() {
        openActivity();
    }


    /**
     * 正在开播 打开activity
     */
    private void openActivity() {
        // Not logged in opens login with request 32, which onActivityResult treats as a trigger to
        // refresh the buy bar.
        if (!Constant.isLogin()) {
            Intent intent = new Intent(LiveDetaileActivity.this, ActivityLogin.class);
            startActivityForResult(intent, 32);
        } else {
            if (networkStateManager.isWifiConnected()) {
                getLiveInfoAndOpenLiveActivity();
            } else {
                // Off Wi-Fi the user must confirm. Cancel leaves the page as it is.
                DiaglogUtiles.showConfirmContinueDialog("您正在使用移动网络，会消耗大量流量，是否继续？", this, new DiaglogUtiles.DialogListener() {
                    @Override
                    public void Confim() {
                        getLiveInfoAndOpenLiveActivity();
                    }

                    @Override
                    public void Cancel() {

                    }
                });
            }
        }
    }

    /**
     * 获取直播信息并进行判断然后打开activity
     */
    private void getLiveInfoAndOpenLiveActivity() {
        // Does nothing until details are loaded and checkIsLonging passes. Status "1" requests
        // room data, which returns to onSuc as a String. Status "0" or "-1" with a price other
        // than "0" only shows a toast. With a price of "0", byCourse is called with 1 to buy or -1
        // to renew; for example, status "0" with beans "0" gives byCourse(1, id). Any other status
        // does nothing.
        if (mLiveDetailesEnty != null) {
            if (AppUtiles.checkIsLonging()) {
                if ("1".equals(mLiveDetailesEnty.buyStatus.getStatus())) {
                    liveDetaileActvityCompl.getLiveCourseInfo(mLiveDetailesEnty.liveInfo.id);
                    showProgressDialog();
                } else if ("0".equals(mLiveDetailesEnty.buyStatus.getStatus())) {
                    if (!"0".equals(mLiveDetailesEnty.liveInfo.getBeans())) {
                        ToastUtils.show(getResources().getString(R.string.toast_buy_live_course_tips));
                    } else {
                        liveDetaileActvityCompl.byCourse(1, mLiveDetailesEnty.liveInfo.id);
                        showProgressDialog();
                    }
                } else if ("-1".equals(mLiveDetailesEnty.buyStatus.getStatus())) {
                    if (!"0".equals(mLiveDetailesEnty.liveInfo.getRenewalprice())) {
                        ToastUtils.show(getResources().getString(R.string.toast_buy_live_course_tips));
                    } else {
                        liveDetaileActvityCompl.byCourse(-1, mLiveDetailesEnty.liveInfo.id);
                        showProgressDialog();
                    }
                }
            }
        }
    }


    @Override
    public void onFalse() {
        // Shows the error view and wires its retry to refreshClick, which repeats the detail
        // request.
        closeProgressDialog();
        if (mStateLayout != null) {
            mStateLayout.setRefreshClick(this);
            mStateLayout.showErrorView();
        }
    }

    @Override
    public <T> void onSuc(T json) {
        closeProgressDialog();
        JLog.e("0000000000" + json);
        if (mStateLayout != null) {
            mStateLayout.hideErrorView();
        }
        if (json == null) {
            return;
        }
        // String payload: live-room data. Reaching here means access was granted, so the status is
        // set to bought before parsing. A parse failure shows a toast and no live screen opens.
        if (json instanceof String) {
            //直播课数据
            try {

                // Each gift item also receives the root-level "coins" value, so every item carries
                // the same balance.
                ArrayList<GiftItem> giftList = new ArrayList<>();
                mLiveDetailesEnty.buyStatus.setStatus("1");
                JSONObject jsonObject_root = new JSONObject((String) json);

                //礼物列表
                JSONArray jsonArray_gift_list = jsonObject_root.getJSONArray("gift");
                for (int i = 0; i < jsonArray_gift_list.length(); i++) {
                    JSONObject compositeJsonObject = (JSONObject) jsonArray_gift_list.get(i);
                    GiftItem giftItem = new GiftItem();
                    giftItem.setName(compositeJsonObject.getString("name"));//礼物名称
                    giftItem.setPath(compositeJsonObject.getString("imgURL"));//礼物图片路径
                    giftItem.setPrice(compositeJsonObject.getString("value"));//礼物价值
                    giftItem.setCoins(jsonObject_root.getString("coins"));//当前用户余额
                    giftItem.setId(compositeJsonObject.getString("id"));//礼物id
                    giftList.add(giftItem);
                }
                //im service 参数
                JSONObject jsonObject_qcloudIm = jsonObject_root.getJSONObject("qCloudIm");
                String accoutType = jsonObject_qcloudIm.getString("accountType");//身份验证类型
                String sdkAppid = jsonObject_qcloudIm.getString("sdkAppID");//应用ID
                String groupId = jsonObject_qcloudIm.getString("groupID");//通讯群组ID
                String identifier = jsonObject_qcloudIm.getString("identifier");//用户UID
                String sing = jsonObject_qcloudIm.getString("userSig");//签名
                String timestamp = jsonObject_qcloudIm.getString("timestamp");//时间戳
                // The IM service and gift list come before the room, so any missing key skips
                // all three.
                initIMService(accoutType, sdkAppid, groupId, identifier, sing, timestamp);
                MyApplication.setGiftListDat(giftList);
                //直播框
                StatConfig.setCustomUserId(this, DeviceUtiles.getIMEI(this));
                // A countDown of "0" passes an empty start time. Otherwise "000" is appended to
                // start, which multiplies it by 1000; for example, start "12" becomes "12000".
                if ("0".equals(mLiveDetailesEnty.liveInfo.countDown))
                    AppUtiles.openLiveActivity((String) json, "", id, jsonObject_root.getString("status"), mLiveDetailesEnty.getBeginLogo(), mLiveDetailesEnty.getEndLogo());//直播
                else
                    AppUtiles.openLiveActivity((String) json, mLiveDetailesEnty.liveInfo.start + "000", id, jsonObject_root.getString("status"), mLiveDetailesEnty.getBeginLogo(), mLiveDetailesEnty.getEndLogo());//定时常驻

            } catch (Exception e) {
                // Any missing key, a bad sdkAppID or bad JSON ends here with a toast. The buy
                // status set to "1" above stays set.
                JLog.e(e.getMessage());
                ToastUtils.show("数据异常，请稍后重试");
            }

        } else {


            // Any non-String payload is cast to LiveDetailesEnty, so a different type throws
            // ClassCastException.
            mLiveDetailesEnty = (LiveDetailesEnty) json;
            String isShowShare = mLiveDetailesEnty.isShowShare;
            // An empty isShowShare leaves the share button as it was.
            if (!StringUtils.isEmpty(isShowShare)) {
                if ("1".equals(isShowShare))//为1时显示
                    ibtnShare.setVisibility(View.VISIBLE);
                else//其他状态下不显示
                    ibtnShare.setVisibility(View.GONE);
            }
            /**
             下架时隐藏分享按钮
             */
            if ("1".equals(SharedPrefsUtils.getValue("isOffTheShelf", "-1"))) {
                ibtnShare.setVisibility(View.GONE);
                SharedPrefsUtils.putValue("isOffTheShelf", "0");
            }

            wv.loadUrl(mLiveDetailesEnty.describeUrl);
            tvLiveDetailes.setText(mLiveDetailesEnty.liveInfo.digest);
            LoadImageUtil.setImag(mLiveDetailesEnty.liveInfo.img, ivLiveDetailesBg, null);
            title = mLiveDetailesEnty.liveInfo.title;
            mTvTitle.setText(mLiveDetailesEnty.liveInfo.title);

            // Default state before the switch: the live-now button is visible, and an unknown
            // status keeps it.
            mbt_live_over.setVisibility(View.GONE);
            btLivePromptly.setVisibility(View.VISIBLE);
            btLiveBroadcast.setVisibility(View.GONE);

            // Runs before the switch, so the ended-live case can still hide the buy bar that
            // aboutBuyCourse may have shown.
            aboutBuyCourse();

            switch (mLiveDetailesEnty.liveInfo.status) {
                case NOT_AT_THE://未开始
                    mbt_live_over.setVisibility(View.GONE);
                    btLivePromptly.setVisibility(View.GONE);
                    btLiveBroadcast.setVisibility(View.VISIBLE);
                    break;
                case ON_LINE_LIVE://直播中
                    mbt_live_over.setVisibility(View.GONE);
                    btLivePromptly.setVisibility(View.VISIBLE);
                    btLiveBroadcast.setVisibility(View.GONE);
                    break;
                case END_LIVE://结束
                    mbt_live_over.setVisibility(View.VISIBLE);
                    btLivePromptly.setVisibility(View.GONE);
                    btLiveBroadcast.setVisibility(View.GONE);
                    rlBuy.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 购买课程显示
     */
    private void aboutBuyCourse() {
        // Decides the buy bar's visibility and content. A beans value of "0" always hides the bar.
        // Otherwise: not logged in hides it; status "0" shows the price; "1" hides it; "-1" shows
        // the renewal price unless that price is "0".
        Log.e("TAG", "beans:" + mLiveDetailesEnty.liveInfo.getBeans());

        if ("0".equals(mLiveDetailesEnty.liveInfo.getBeans())) {
            rlBuy.setVisibility(View.GONE);
            return;
        }

        String status = mLiveDetailesEnty.buyStatus.getStatus();

        if (!Constant.isLogin()) {//未登陆
            rlBuy.setVisibility(View.GONE);
        } else {//已登陆
            if ("0".equals(status)) {//未购买直播课
                rlBuy.setVisibility(View.VISIBLE);
                // The beans price is set first; the VIP branch overwrites it with the free label.
                tvMoney.setText(mLiveDetailesEnty.liveInfo.getBeans());

                // VIP users see the free label and the VIP icon only, and the method returns
                // before any discount or old-price setup.
                if (isVip) {
                    ivVipIcon.setVisibility(View.VISIBLE);
                    tvStar.setVisibility(View.GONE);
                    tvOldPrice.setVisibility(View.GONE);
                    ivDisCount.setVisibility(View.GONE);
                    tvMoney.setText("VIP免费");
                    return;
                } else {
                    ivVipIcon.setVisibility(View.GONE);
                tvStar.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
                ivDisCount.setVisibility(View.VISIBLE);
                // "0" hides the badge and moves the old price left to fill its place; "1" and "2"
                // pick the badge image, and "2" also sizes it.
                switch (mLiveDetailesEnty.getDiscountType()) {

                    case "0"://无折扣
                        ivDisCount.setVisibility(View.GONE);
                        mLayoutUtil.drawViewWrappLayout(tvOldPrice, 0, 0, 0, 63);
                        break;
                    case "1"://会员折扣
                        ivDisCount.setImageResource(R.drawable.member_discount);
                        break;
                    case "2"://限时折扣
                        ivDisCount.setImageResource(R.drawable.time_discount);
                        mLayoutUtil.drawViewWrappLayout(ivDisCount, 123, 0, 0, 0);
                        break;
                    default:
                        break;

                }

                // The old price shows only when it is non-empty and does not start with "0"; for
                // example, "199" shows and "0.5" is hidden. The strike span runs from index 1 to
                // length + 1, so for "199" it covers [1, 4), exactly the value when string_rmb is
                // one character.
                if (!StringUtils.isEmpty(mLiveDetailesEnty.liveInfo.getValue()) && !mLiveDetailesEnty.liveInfo.getValue().startsWith("0")) {
                    SpannableString string = new SpannableString(MyApplication.getInstance().getResources().getString(R.string.string_rmb) + mLiveDetailesEnty.liveInfo.getValue());
                    string.setSpan(new StrikethroughSpan(), 1, mLiveDetailesEnty.liveInfo.getValue().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvOldPrice.setText(string);
                } else {
                    tvOldPrice.setVisibility(View.GONE);
                }
                }
            } else if ("1".equals(status)) {//已购买直播课
                rlBuy.setVisibility(View.GONE);
            } else if ("-1".equals(status)) {//直播课过期
                // Expired with a paid renewal: the button text changes to the renewal label, and
                // the renewal price and delay badge are shown.
                if (!"0".equals(mLiveDetailesEnty.liveInfo.getRenewalprice())) {//直播课过期非免费
                    rlBuy.setVisibility(View.VISIBLE);
                    btnBuy.setText("申请延期");
                    tvMoney.setText(mLiveDetailesEnty.liveInfo.getRenewalprice());
                    ivDisCount.setVisibility(View.VISIBLE);
                    ivDisCount.setImageResource(R.drawable.delay_discount);
                    mLayoutUtil.drawViewWrappLayout(tvOldPrice, 0, 0, 0, 15);

                    // An empty renewal old price hides the line; otherwise the same
                    // one-character-offset strikethrough is applied.
                    if (StringUtils.isEmpty(mLiveDetailesEnty.liveInfo.getRenewalOldprice())) {
                        tvOldPrice.setVisibility(View.GONE);
                    } else {
                        SpannableString string = new SpannableString(MyApplication.getInstance().getResources().getString(R.string.string_rmb) + mLiveDetailesEnty.liveInfo.getRenewalOldprice());
                        string.setSpan(new StrikethroughSpan(), 1, mLiveDetailesEnty.liveInfo.getRenewalOldprice().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvOldPrice.setText(string);
                    }
                } else {//直播过期免费
                    rlBuy.setVisibility(View.GONE);
                }
            }
        }
    }


    @OnClick(R.id.btn_buy)
    public void buyLiveCourse() {
        if (!Constant.isLogin()) {
            startActivityForResult(new Intent(this, ActivityLogin.class), 32);
        } else {
            if (mLiveDetailesEnty.getCouponList() != null) {
                String purpose = null;
                String price = null;

                String status = mLiveDetailesEnty.buyStatus.getStatus();
                if ("0".equals(status)) {//未购买
                    purpose = "1";
                    price = isVip ? "0" : mLiveDetailesEnty.liveInfo.getBeans();
                } else if ("-1".equals(status)) {//过期
                    purpose = "2";
                    price = mLiveDetailesEnty.liveInfo.getRenewalprice();
                }
                AppUtiles.openSlectPayMentActivity(this, 28, price, mLiveDetailesEnty.liveInfo.id, mLiveDetailesEnty.getBonus(), mLiveDetailesEnty.getPayMethod(), mLiveDetailesEnty.getKcoins(), mLiveDetailesEnty.getCouponList(), purpose, "", "直播课", mLiveDetailesEnty.liveInfo.title, "0");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result of request 32, or for a payment-finished result code from any
        // request. It redraws the buy bar from the current entity, and the onResume that follows
        // also fetches fresh details.
        if (resultCode == Constant.ACTIVITY_PAYMENT_FINSH || requestCode == 32) {
            StatConfig.setCustomUserId(this, DeviceUtiles.getIMEI(this));
            aboutBuyCourse();
        }
    }


    /**
     * 初始化IM SDK并启动直播消息服务
     */
    private void initIMService(String accountType, String sdkAppid, String groupId, String identifier, String sing, String timestamp) {
        //初始化 imSDK
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            // 设置SDKAppId和Log等级。
            TIMSdkConfig config = new TIMSdkConfig(Integer.parseInt(sdkAppid));
            config.setLogLevel(6);
            TIMManager.getInstance().init(getApplicationContext(), config);
        }

        // The service is started on every call with all six values as extras; the timestamp goes
        // under the service's own key.
        Intent intent = new Intent(this, LiveMessageService.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("sdkAppid", sdkAppid);
        intent.putExtra("groupId", groupId);
        intent.putExtra("identifier", identifier);
        intent.putExtra("sing", sing);
        intent.putExtra(LiveMessageService.TIMESTAMP, timestamp);
        startService(intent);
    }

    /**
     * 注册事件接受者
     *
     * @param event 回顾事件 用于回顾后弹出点赞对话框
     */
    public void onEvent(LiveEvent event) {
        // EventBus delivers LiveEvent posts here by this method's name. Only a replay-back event
        // shows the like dialog.
        if (event.isLiveBack()) {
            JLog.e("isShowLikeDiaglo");
            UiUtiles.isShowLikeDiaglo(LiveDetaileActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in initHead, so this finished activity receives
        // no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshClick() {
        showProgressDialog();
        liveDetaileActvityCompl.getLiveInfo(id);
    }

    @Override
    public void Cancel() {
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.STATE, false);
        Intent intent = new Intent(MyApplication.getInstance(), ActivityLogin.class);
        startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_VIDEO);
    }

    @Override
    public void onFailure() {
        // Falls back to an external browser with the last intercepted URL; onResponse also calls
        // this for unknown types.
        super.onFailure();
        closeProgressDialog();
        if (!StringUtils.isEmpty(browserUrl)) {
            AppUtiles.toBrowser(browserUrl);
        }
    }

    @Override
    public <T> void onResponse(T json) {
        super.onResponse(json);
        JSONObject jsonObject = null;
        try {
            closeProgressDialog();
            if (json == null) {
                return;
            }
            String response = (String) json;
            jsonObject = new JSONObject(response);

            JLog.e("999" + response);
            switch (jsonObject.getInt("type")) {
                case POST:// 帖子跳转
                    AppUtiles.startBbsDetailesActivity(jsonObject.getJSONObject("threadInfo").getString("id"), "0", "3");
                    break;
                case TECHNICAL_COURSE://课程跳转(多节/单节)
                    JSONObject jsonObject_tech = jsonObject.getJSONObject("courseInfo");
                    // beans is read as an int and converted back to a String for the course
                    // screen.
                    AppUtiles.toCourseDetailActivity(jsonObject_tech.getString("id"), jsonObject_tech.getString("title"), jsonObject_tech.getInt("beans") + "", jsonObject_tech.getString("renewalprice"),
                            jsonObject_tech.getString("pic"), "直播课详情");

                    break;
                case LESSON_COURSE:// 课时课程
                    AppUtiles.toRelativeCourseActivity(jsonObject.getJSONObject("courseInfo").getString("id"), "直播课详情");
                    break;
                case POST_CLASS_COURSE:// 面授课程跳转
                    AppUtiles.toJobClassDetailActivity(jsonObject.getJSONObject("courseInfo").getString("id"), "0", "");
                    break;
                case TEST_QUESTIONS:// 问答跳转
                    AppUtiles.toQuestionDetail(jsonObject.getJSONObject("questionInfo").getString("id"));
                    break;
                case LIVE_COURSE:// 跳转直播
                    JSONObject jsonObject_live = jsonObject.getJSONObject("courseInfo");
                    AppUtiles.openLiveDetaileActivity(jsonObject_live.getString("id"), jsonObject_live.getString("title"), "");
                    break;
                case COUPON://优惠券
                    ToastUtils.show(jsonObject.getString("msg"));
                    break;
                default:
                    // An unknown type is handled like a failed lookup, so the URL opens in a
                    // browser.
                    onFailure();
                    break;
            }
        } catch (Exception e) {
            // After any exception, such as a missing key or a non-String payload, an externalLink
            // of 0 reloads the remembered URL inside the WebView. Otherwise the error is only
            // logged.
            try {
                if (jsonObject != null && jsonObject.getInt("externalLink") == 0) {
                    wv.loadUrl(browserUrl);
                    return;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            JLog.e(e.getMessage());
        }
    }

    @Override
    public void Confim() {
    }
}
