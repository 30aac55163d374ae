/*
 * Shows the page from the intent's url extra in an in-app WebView, optionally through a Sonic
 * session, and turns taps on links into native screens. Taps go through shouldOverrideUrlLoading:
 * some URLs load in place, and others go to iAdvertiseMentActivityCompl.getUrlData, whose JSON
 * result comes back through onResponse (a type code picks the screen) or onFailure (the URL is
 * opened outside). When the fromLogin extra makes isStart true, the URL carries an encrypted,
 * time-stamped token, and a Timer plus the main-thread handler rebuild and reload it every
 * countdown cycle. proId, cut from pid= in tapped URLs, is shared by the link routing, the title
 * callback and the tvGetPower button.
 */
package com.teltevel.courseworks.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.YYBCallback;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.my.activity.CampusListActivity;
import com.teltevel.courseworks.paser.IAdvertiseMentActivityCompl;
import com.teltevel.courseworks.question.utiles.DesUtil;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import snoic.SonicJavaScriptInterface;
import snoic.SonicRuntimeImpl;
import snoic.SonicSessionClientImpl;

/**
 * description 开启webview activity
 */
@Router("AdvertiseMentActivity")
@MLinkRouter(keys = {"ActivityWebView"})
public class AdvertiseMentActivity extends BaseActivityImpl implements IBaseNetResoutJsonParseListen, DiaglogUtiles.DialogListener {

    private static final int PERMISSION_REQUEST_CODE_STORAGE = 0x01;
    
    /**
     * 文章
     */
    public static final int POST = 0;

    /**
     * 技术课程
     */
    public static final int TECHNICAL_COURSE = 1;

    /**
     * 学历课程
     */
    public static final int LESSON_COURSE = 2;

    /**
     * 职定课程
     */
    public static final int POST_CLASS_COURSE = 3;
    /**
     * 测评试题
     */
    public static final int TEST_QUESTIONS = 4;

    /**
     * 直播课程
     */
    public static final int LIVE_COURSE = 5;

    /**
     * 优惠券
     */
    public static final int COUPON = 6;

    /**
     * 技术课程分类
     */
    public static final int TECHNICAL_COURSE_CLASSIFY = 7;

    /**
     * 学历课程分类
     */
    public static final int LESSON_COURSE_CLASSIFY = 8;
    /**
     * 使用 WebView + WebViewClient 的默认模式
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * 使用 WebView + SonicJavaClient 的默认模式
     */
    public static final int MODE_SONIC = 1;

    /**
     * 使用 WebView + SonicJavaClient + 单链接离线包 的默认模式
     */
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;
    // Intent extra keys; TITLE and URL are read for display and loading and read again by share,
    // while DESCRIPTION is only passed on when sharing.
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String DESCRIPTION = "description";
    String description;
    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.wv)
    WebView webView;
    @InjectView(R.id.ibtn_share)
    ImageButton ibtn_share;
    // Product id cut from the last tapped URL containing pid=; an empty value means none, and a
    // non-empty value both shows tvGetPower and lets later unmatched URLs load in place.
    String proId = "";

    private boolean isFirstLoad;
    // Set in initHead from the fromLogin extra; it turns on the tokenized URL and its refresh
    // countdown, suppresses the progress dialog, and makes the back button skip WebView history.
    private boolean isStart = false;
    // Page URL being shown; with isStart it is drawUrl plus a fresh token and is rebuilt on each
    // refresh.
    private String url = "";
    private String drawUrl = ""; // 第三方请求的url，固定不变的
    private Timer timer;
    private TimerTask timerTask;
    // Ticks left before the next token refresh; decremented on the Timer thread and reset to 480
    // by refreshUrl.
    private int countDown = 0;
    private String titleFor;

    // Built in initHead with this activity, which implements the onResponse and onFailure listener
    // it reports to.
    IAdvertiseMentActivityCompl iAdvertiseMentActivityCompl;

    public AdvertiseMentActivity() {
        super(R.layout.activity_advertise_ment);
    }

    // Any non-null fromLogin extra hides the share button; isStart is true when that value is a
    // suffix of "sign", so "sign" or "ign" gives true but "signin" gives false.
    @Override
    protected void initHead() {
        iAdvertiseMentActivityCompl = new IAdvertiseMentActivityCompl(this);
        description = getIntent().getStringExtra(DESCRIPTION);
        if (getIntent().getStringExtra("fromLogin") != null) {
            ibtn_share.setVisibility(View.GONE);
            isStart = "sign".endsWith(getIntent().getStringExtra("fromLogin"));
        } else {
            ibtn_share.setVisibility(View.VISIBLE);
        }

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    // The title is shown unless it is missing or the literal text "null"; the WebView then gets
    // JavaScript and script-opened windows, no file access, zoom without on-screen controls,
    // database, DOM and app-cache storage, and pages fitted to a wide viewport.
    @Override
    protected void initContent() {
        titleFor = getIntent().getStringExtra(TITLE);
        if (!StringUtils.isEmpty(titleFor) && !titleFor.equals("null")) {
            mTvTitle.setText(titleFor);
        }
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // The load start time is written onto the activity's intent, the same Intent object that
        // initLogic later hands to SonicJavaScriptInterface.
        getIntent().putExtra("loadUrlTime", System.currentTimeMillis());
        webSettings.setAllowContentAccess(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 禁用密码保存提示框
        webSettings.setSavePassword(false);
        // 禁止WebView表单自动完成
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088F, 0.05F, 0, 0);
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    /**
     * 倒计时，当countDown=0时，刷新url
     */
    private void refreshUrl() {
        // Each restart sets 480 ticks; at one tick per second the reload comes about 480 seconds
        // (8 minutes) later, and the old task and timer are cancelled first so only one countdown
        // runs.
        setCountDown(480);
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the reload is posted to handler instead of touching
                // the WebView here; while countDown stays at 0 a message goes out each tick until
                // the handler restarts the countdown.
                if (getCountDown() > 0) {
                    setCountDown(getCountDown() - 1);
                } else {
                    Message msg = new Message();
                    msg.what = 10011;
                    handler.sendMessage(msg);
                }
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
        JLog.e("开始了倒计时");
    }

    // Created while the activity is constructed, so its messages run on that thread's looper;
    // 10011 is the only message code it acts on.
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10011:
                    if (webView != null) {
                        // drawUrl already ends in "requestToken=", so appending getToken() gives a
                        // URL with a fresh token each cycle, and refreshUrl then starts the next
                        // countdown.
                        url = drawUrl + getToken();
                        JLog.e("advertise===倒计时url>>>>>:::" + url);
                        if (webView != null){
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url);
                            refreshUrl();
                        }
                    }
                    break;
            }
        }
    };

    // Builds the passport value plus "#" plus the current Unix time in seconds, e.g. "abc#1500",
    // DES-encrypts it with DesUtil, removes tabs and line breaks, and writes "+" as "%2B" so the
    // value survives inside a query string; if encryption throws it returns an empty string.
    private String getToken() {
        String token = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        String curTime = String.valueOf(System.currentTimeMillis() / 1000L);
        String plainData = token + "#" + curTime;
        String encryptData = "";
        try {
            String desKey = "REPLACE_WITH_KEY";
            encryptData = DesUtil.encrypt(plainData, desKey);
            encryptData = encryptData.replaceAll("[\\t\\n\\r]", "");
            encryptData = encryptData.replace("+", "%2B");
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("advertise==>>>>::" + e);
        }
        return encryptData;
    }

    // Non-null only while a Sonic session exists; the WebView callbacks check it before
    // delegating, and onDestroy destroys and clears it.
    private SonicSession sonicSession;

    // With isStart, the url extra is used as a prefix with no separator added, so it must already
    // end where a query parameter can begin; an empty URL makes the activity finish, otherwise
    // Sonic, the script bridge, both WebView clients and the power button are set up and the load
    // starts.
    @Override
    protected void initLogic() {
        Intent intent = getIntent();
        try {
            url = getIntent().getStringExtra(URL);
            if (isStart) {
                JLog.e("advertise===>>>getToken>>>>>:::" + getToken());
                drawUrl = url + "requestToken=";
                url = url + "requestToken=" + getToken();
                JLog.e("advertise===>>>>>>url>>>>>>>:::" + url);
                refreshUrl();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String uid = getIntent().getStringExtra("uid");
        AppUtiles.checkIsSameUser(uid, this,this);

        if (!TextUtils.isEmpty(url)) {
            JLog.e("广告页url--", url);

            // The Sonic engine is a process-wide singleton, created here only when no instance can
            // be obtained yet.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
            }
            SonicSessionClientImpl sonicSessionClient = null;
            // create sonic session and run sonic flow
            SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
            builder.setSupportLocalServer(true);
            // If createSession returns null, sonicSessionClient stays null, the script bridge
            // receives a null client, and the page is loaded directly with loadUrl further down.
            sonicSession = SonicEngine.getInstance().createSession(url, builder.build());
            if (null != sonicSession) {
                sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
            } else {
                JLog.e("create sonic session fail!");
            }

            // Page scripts reach this bridge under the name "sonic".
            webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    JLog.e("advertise==>>WebChromeClient==>>"+title);

                    // When the page title equals one fixed string and a product id is already
                    // known, the power button is hidden.
                    if (title != null && mTvTitle != null){
                        if ("产品站 - 示例站".equals(title)){
                            if (proId != null && !"".equals(proId) && tvGetPower != null){
                                tvGetPower.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    JLog.e("advertise11111" + message);
                    // The alert is confirmed at once, after logging its message, so the page
                    // script does not wait on the JsResult.
                    result.confirm();
                    return super.onJsAlert(view, url, message, result);
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // No dialog for isStart pages, so the reload that comes every countdown cycle
                    // shows no progress dialog.
                    if (!isStart) {
                        showProgressDialog();
                    }
                }

                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    closeProgressDialog();

                    if (null != sonicSession) {
                        // Reports the finished URL to the Sonic session client.
                        sonicSession.getSessionClient().pageFinish(url);
                    }
                }

                @TargetApi(21)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Forwards to the String overload so both API levels share one path.
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // With a session, Sonic may answer the request itself; returning null lets the
                    // WebView fetch the resource normally.
                    if (null != sonicSession) {
                        return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                    }
                    return null;
                }

                // Tests run in order and the first match wins: an empty URL is swallowed; the
                // vip_app path opens ActivityVipBuy when checkIsLonging passes and is swallowed;
                // void-JavaScript links only update tvGetPower; jump=1, one fixed host or a known
                // proId return false so the WebView loads the URL; the "javascrpt:;" form gets the
                // default handling; anything else goes to getUrlData with browserUrl kept for the
                // fallbacks.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String browserUr) {
                    JLog.e("advertise==>>url::" + browserUr);

                    if (!StringUtils.isEmpty(browserUr)){
                        if (browserUr.contains("pid=")){// 判断proId中是否含有“pid=”
                            int number = browserUr.indexOf("pid");
                            // Keeps everything after "pid=", so "a?pid=42&x=1" yields "42&x=1" and
                            // any trailing parameters stay in proId.
                            proId = browserUr.substring(number);
                            proId = proId.replace("pid=","");
                            JLog.e("advertise==>>url==>proId::" + proId);
                            if (tvGetPower != null)
                                tvGetPower.setVisibility(View.VISIBLE);
                            else
                                tvGetPower.setVisibility(View.GONE);
                        } else {
                            if (tvGetPower != null)
                                tvGetPower.setVisibility(View.GONE);
                        }

                        if (browserUr.contains("www.app-vendor.example/vip_app")){
                            if(AppUtiles.checkIsLonging()) {
                                Intent intent = new Intent(AdvertiseMentActivity.this, ActivityVipBuy.class);
                                startActivity(intent);
                            }
                            return true;
                        } else if (browserUr.contains("javscript:void(0)") || browserUr.contains("javascript:void(0)")){
                            // proId keeps its last value across taps, so the button reappears
                            // after a void link once any pid= URL has been seen.
                            if (!"".equals(proId)) {

                                if (tvGetPower != null)
                                    tvGetPower.setVisibility(View.VISIBLE);
                            } else {
                                if (tvGetPower != null)
                                    tvGetPower.setVisibility(View.GONE);
                            }
                            return true;
                        } else if (browserUr.contains("jump=1") || browserUr.contains("https://www.vendor.example/cpz2019") || !"".equals(proId)){
                            return false;
                        } else if(browserUr.contains("javascrpt:;")){
                            return super.shouldOverrideUrlLoading(view, browserUr);
                        } else {
                            JLog.e("advertise==>>url" + browserUr);
                            // browserUrl is read back by onFailure, by type 9 in onResponse and by
                            // its externalLink fallback.
                            browserUrl = browserUr;
                            showProgressDialog();
                            iAdvertiseMentActivityCompl.getUrlData(browserUr);
                            return true;
                        }
                    } else {
                        return true;
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        JLog.e("advertise==>>request==>url::" + request.getUrl().toString());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String url = request.getUrl().toString();
                        if (url.contains("pid=")) {
                            int number = url.indexOf("pid=");
                            proId = url.substring(number);
                            proId = proId.replace("pid=","");
                            JLog.e("advertise==>>request==>proId::" + proId);

                            if (tvGetPower != null)
                                tvGetPower.setVisibility(View.VISIBLE);
                            else
                                tvGetPower.setVisibility(View.GONE);
                        } else {
                            if (tvGetPower != null)
                                tvGetPower.setVisibility(View.GONE);
                        }
                        if (url.contains("www.app-vendor.example/vip_app")){
                            if(AppUtiles.checkIsLonging()) {
                                Intent intent = new Intent(AdvertiseMentActivity.this, ActivityVipBuy.class);
                                startActivity(intent);
                            }
                            return true;
                        } else if (url.contains("javscript:void(0)") || url.contains("javascript:void(0)")){
                            if (!"".equals(proId)) {

                                if (tvGetPower != null)
                                    tvGetPower.setVisibility(View.VISIBLE);
                            } else {
                                if (tvGetPower != null)
                                    tvGetPower.setVisibility(View.GONE);
                            }
                            return true;
                        } else if (url.contains("jump=1") || url.contains("https://www.vendor.example/cpz2019") || !"".equals(proId)){

                            JLog.e("advertise====>>" + url);
                            return false;
                        } else if(url.equalsIgnoreCase("javascrpt:;")){
                            JLog.e("advertise>>>>656565>>>>>" + url);
                            ToastUtils.show(url+"");
                            return true;
                        } else {
                            JLog.e("advertise--9999" + url);
                            browserUrl = url;
                            showProgressDialog();
                            iAdvertiseMentActivityCompl.getUrlData(url);
                            return true;
                        }
                    } else {
                        return true;
                    }
                }

            });
            // With a Sonic client the WebView is bound and clientReady lets Sonic drive the load;
            // without one the URL loads directly.
            if (null != sonicSessionClient) {
                sonicSessionClient.bindWebView(webView);
                sonicSessionClient.clientReady();
            } else { // default mode
                webView.loadUrl(url);
            }

            // Opens CampusListActivity with proId as PRODUCTID, so the extra holds whatever
            // followed pid= in the last matching URL, trailing parameters included.
            tvGetPower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AdvertiseMentActivity.this, CampusListActivity.class);
                    intent.putExtra("PRODUCTID", proId);
                    startActivity(intent);

                }
            });
        } else {
            finish();
        }
    }
    @InjectView(R.id.tv_get_power)
    ImageView tvGetPower;
    // Last URL routed to getUrlData; null until the first such tap.
    String browserUrl;

    // Without intent data the MLink API's checkYYB runs and this screen closes when it succeeds;
    // with a data Uri the Uri is handed to the MLink router.
    @Override
    protected void onStart() {
        super.onStart();
        Uri data = getIntent().getData();
        if (data == null) {
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onFailed(Context context) {
                }

                @Override
                public void onSuccess() {
                    finish();
                }
            });
        } else {
            MLinkAPIFactory.createAPI(this).router(data);
        }
    }

    // Shares the original url extra rather than the tokenized url, with the title and description;
    // type 3 is passed to ActivityShare unchanged and any failure is only logged.
    @OnClick(R.id.ibtn_share)
    public void share() {
        try {
            Intent intent = new Intent(this, ActivityShare.class);
            intent.putExtra("url", getIntent().getStringExtra(URL));
            intent.putExtra("title", getIntent().getStringExtra(TITLE));
            intent.putExtra("description", description);
            intent.putExtra("type", 3);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // On isStart pages WebView history is skipped and onBackPressed decides; on other pages the
    // WebView steps back first when it can.
    @OnClick(R.id.btn_back)
    public void onBack() {
        if (isStart) {
            onBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
        }
    }

    // Fallback for a failed getUrlData call or an unknown type in onResponse: closes the dialog
    // and hands browserUrl, if set, to AppUtiles.toBrowser.
    @Override
    public void onFailure() {
        closeProgressDialog();
        if (!StringUtils.isEmpty(browserUrl)) {
            AppUtiles.toBrowser(browserUrl);
        }
    }

    // Expects the response to be a JSON string whose integer "type" picks the screen, matching the
    // type constants 0 to 8 plus 9, 10 and 11; each case reads only the fields it needs, e.g. type
    // 1 needs courseInfo with id, title, beans, renewalprice and pic. A null response only closes
    // the dialog.
    @Override
    public <T> void onResponse(T response) {
        JSONObject json = null;
        try {
            closeProgressDialog();
            if (response == null) {
                return;
            }
            String str = (String) response;
            json = new JSONObject(str);
            JLog.e("999" + str);
            switch (json.getInt("type")) {
                case POST:// 职问职答
                    JSONObject flowInfo = json.getJSONObject("threadInfo");
                    AppUtiles.startBbsDetailesActivity(flowInfo.getString("id"), "0", "3");
                    break;
                case TECHNICAL_COURSE: // 技术课程保存
                    JSONObject favoriteCourseInfo = json.getJSONObject("courseInfo");
                    AppUtiles.toCourseDetailActivity(favoriteCourseInfo.getString("id"), favoriteCourseInfo.getString("title"), favoriteCourseInfo.getInt("beans") + "", favoriteCourseInfo.getString("renewalprice"), favoriteCourseInfo.getString("pic"), "H5广告");
                    break;
                case LESSON_COURSE: // 学历课程保存
                    JSONObject courseJsonObject = json.getJSONObject("courseInfo");
                    AppUtiles.toRelativeCourseActivity(courseJsonObject.getString("id"),"H5广告");
                    break;
                case POST_CLASS_COURSE:// 职定课程
                    JSONObject jobClassCourseInfo = json.getJSONObject("courseInfo");
                    AppUtiles.toJobClassDetailActivity(jobClassCourseInfo.getString("id"), "0","H5广告页");
                    break;
                case TEST_QUESTIONS://  测评试题
                    JSONObject testQuestions = json.getJSONObject("questionInfo");
                    AppUtiles.toQuestionDetail(testQuestions.getString("id"));
                    break;
                case LIVE_COURSE: // 直播课程
                    JSONObject liveCourseInfo = json.getJSONObject("courseInfo");
                    AppUtiles.openLiveDetaileActivity(liveCourseInfo.getString("id"),liveCourseInfo.getString("title"),"外部url跳转");
                    break;
                case COUPON: // 优惠券
                    ToastUtils.show(json.getString("msg"));
                    break;
                case TECHNICAL_COURSE_CLASSIFY:// 技术课程分类
                    String categoryId = json.getString("categoryId");
                    String categoryName = json.getString("categoryName");
                    AppUtiles.openCourseClassificationDetailesActivity(categoryId, categoryName, 0, 0);
                    break;
                case LESSON_COURSE_CLASSIFY: // 学历课程分类
                    String categoryId2 = json.getString("categoryId");
                    String categoryName2 = json.getString("categoryName");
                    KGCCourseLibraryLevelOneImpl impl = new KGCCourseLibraryLevelOneImpl();
                    ArrayList<Catagory> catagories = impl.getCourseLibraryLevelOneData();
                    AppUtiles.openMoreSeriseCourseActivity(categoryId2, categoryName2,-1,catagories);
                    break;
                case 9:
                    // Reloads the tapped URL in place only when it contains "vendor" and not
                    // "error"; otherwise nothing happens.
                    if (browserUrl.contains("vendor") && !browserUrl.contains("error")) {
                        webView.loadUrl(browserUrl);
                    }
                    break;
                case 10:
                    AppUtiles.openActivityArticleList(this);
                    break;
                case 11:
                    String url = json.getString("url");
                    // Turns the article path into a query parameter: ".../article/123.shtml"
                    // becomes ".../article?id=123" and getQueryParameter gives "123"; a URL of
                    // another shape yields a null id.
                    String articleUrl = url.replace(".shtml", "")
                            .replace("article/", "article?id=");
                    Uri uri = Uri.parse(articleUrl);
                    String newsId = uri.getQueryParameter("id");
                    JLog.e("articleUrl=", articleUrl);
                    AppUtiles.openActivityArticleDetail(this, newsId, "广告页");
                    break;
                default:
                    onFailure();
                    break;
            }
        } catch (Exception e) {
            try {
                // Any parsing or case failure lands here; if the JSON parsed and externalLink is 0
                // the tapped URL loads in place, and a missing externalLink throws JSONException,
                // which is only logged.
                if (json != null && json.getInt("externalLink") == 0) {// 为零时，就是外链
                    webView.loadUrl(browserUrl);
                    return;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            JLog.e(e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // The fixed help-page URL finishes at once, returning before the timer is cancelled; any
        // other URL steps back through WebView history when it can, else finishes, and then stops
        // the refresh timer.
        if ("https://www.app-vendor.example/help/helpandroid.shtml".equals(getIntent().getStringExtra("url"))) {
            finish();
            return;
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * 生命周期相关
     */
    @Override
    protected void onDestroy() {
        // Stops the refresh countdown and destroys the Sonic session before the base class tears
        // down.
        if (timer != null) {
            timer.cancel();
        }
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
    }

    // Sonic connection whose response is the bundled asset sonic-demo-index.html instead of
    // network data; it always reports status 200 with no headers, and holds the Context weakly so
    // an open connection does not keep it alive.
    static class OfflinePkgSessionConnection extends SonicSessionConnection {

        private final WeakReference<Context> context;

        public OfflinePkgSessionConnection(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            this.context = new WeakReference<>(context);
        }

        @Override
        protected int internalConnect() {
            // Returns 0 once the asset stream is open, and -1 when the context has been collected
            // or opening the asset throws.
            Context ctx = context.get();
            if (null != ctx) {
                try {
                    InputStream offlineHtmlInputStream = ctx.getAssets().open("sonic-demo-index.html");
                    responseStream = new BufferedInputStream(offlineHtmlInputStream);
                    return 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return -1;
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            return responseStream;
        }

        @Override
        public void disconnect() {
            // Closes the asset stream only if internalConnect opened one; close errors are only
            // logged.
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return new HashMap<>(0);
        }

        @Override
        public int getResponseCode() {
            return HttpURLConnection.HTTP_OK;
        }

        @Override
        public String getResponseHeaderField(String key) {
            return "";
        }

    }

    // Dialog callback: clears the saved STATE flag and opens ActivityLogin; Confim does nothing.
    @Override
    public void Cancel() {
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.STATE, false);
        Intent intent = new Intent(MyApplication.getInstance(), ActivityLogin.class);
        startActivity(intent);
    }

    @Override
    public void Confim() {

    }
}
