/*
 * Shows one message fetched by its ID. initHead reads the message ID, type and origin from the
 * intent, builds the views, then requests the detail. The subject goes into a title view and the
 * content is rendered as HTML in a WebView, with a reload panel shown on failure. Taps on links
 * inside that content never navigate the WebView: each URL goes to the advertisement helper, and
 * the type field of the JSON it yields picks a course, post, question, live, article or category
 * screen. If that lookup fails, the URL opens in the browser instead.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.paser.IAdvertiseMentActivityCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONObject;

@Router("ActivityMessageDetail")
public class ActivityMessageDetail extends BaseActivityImpl implements IBaseNetResoutJsonParseListen {
    private WebView webView;
    private TextView tvTitle;
    private String messageId;
    private LinearLayout llLine;
    private LinearLayout llLoadFailed;
    private Button btnReload;
    /**
     * Intent extra key; its value, one of the two OPEN_FROM constants, decides in onBackPressed
     * whether the message list is reopened.
     */
    public static final String PARAM_OPEN_FROM = "open_from";
    public static final String OPEN_FROM_BROADCAST = "open.from.broadcast";
    public static final String OPEN_FROM_ACTIVITY = "open.from.activity";
    private String openFrom;
    /**
     * Last link URL handed to the helper in shouldOverrideUrlLoading; onFailure opens it in the
     * browser when the lookup fails.
     */
    String browserUrl;
    private IAdvertiseMentActivityCompl mIAdvertiseMentActivityCompl;
    /**
     * Values of the type field in the JSON that onResponse dispatches on. The numbers are not in
     * declaration order (8 follows 2), and types 9, 10 and 11 are matched as bare numbers in the
     * switch.
     */
    public static final int POST = 0;
    public static final int TECHNICAL_COURSE = 1;
    public static final int LESSON_COURSE = 2;
    public static final int LESSON_COURSE_CLASSIFY = 8;
    public static final int POST_CLASS_COURSE = 3;
    public static final int TEST_QUESTIONS = 4;
    public static final int LIVE_COURSE = 5;
    public static final int COUPON = 6;
    public static final int TECHNICAL_COURSE_CLASSIFY = 7;
    /**
     * Message type from the intent, sent with the message ID when the detail URL is built.
     * onResponse declares a local of the same name that hides it.
     */
    private String type;

    public ActivityMessageDetail() {
        super(R.layout.activity_message_detail);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    /**
     * The views must exist before loadMessageDetail runs, because its callback writes to the
     * title, line, WebView and failure panel; that is why initView comes first.
     */
    @Override
    protected void initHead() {
        setContentView(R.layout.activity_message_detail);
        mIAdvertiseMentActivityCompl = new IAdvertiseMentActivityCompl(this);
        Intent intent = getIntent();
        openFrom = intent.getStringExtra(ActivityMessageDetail.PARAM_OPEN_FROM);
        messageId = intent.getStringExtra("messageId");
        type = intent.getStringExtra("type");
        initView();
        loadMessageDetail();
    }

    /**
     * The reload button also runs this. The passport defaults to an empty string when none is
     * stored. Both callbacks close the dialog before doing anything else, so it does not stay up
     * after the request ends.
     */
    private void loadMessageDetail() {
        showProgressDialog();

        String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        String messageDetail = UrlUtils.getMessageDetail(passport, messageId, type);
        OkHttpClientManager.get(messageDetail, new OkHttpCallBack() {

            @Override
            public void onResponse(Response response) {
                closeProgressDialog();
                // A null response only closes the dialog, and an empty body likewise leaves the
                // views as they were.
                if (response != null) {
                    try {
                        String result = response.body().string();
                        if (!StringUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            JLog.e("result", result);
                            int code = jsonObject.getInt("code");
                            // Only code 1 counts as success. Any other code shows the reload
                            // panel, and a missing subject or content key throws and lands in the
                            // catch below.
                            if (code == 1) {
                                String subject = jsonObject.getString("subject");
                                String content = jsonObject.getString("content");
                                tvTitle.setText(subject);
                                // An empty subject hides the title and the line view along with
                                // it.
                                if (StringUtils.isEmpty(subject)) {
                                    llLine.setVisibility(View.GONE);
                                    tvTitle.setVisibility(View.GONE);
                                } else {
                                    llLine.setVisibility(View.VISIBLE);
                                    tvTitle.setVisibility(View.VISIBLE);
                                }
                                // Plain text gets a paragraph wrapper so the font rule added next
                                // applies to it; for example, Hello becomes <p>Hello</p>. Content
                                // holding any < is taken as HTML and left as it is.
                                if (!content.contains("<")) {
                                    content = "<p>" + content + "</p>";
                                }
                                // Content that already carries its own style block keeps it;
                                // otherwise paragraphs are set to 42px, matching the default font
                                // size set in initView.
                                if (!content.contains("style type=\"text/css\">")) {
                                    content = "<style type=\"text/css\">p{font-size:42px}</style>" + content;
                                }
                                // Loaded as data with an empty base URL and no history URL.
                                webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
                                llLoadFailed.setVisibility(View.GONE);
                            } else {
                                llLoadFailed.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                        llLoadFailed.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Transport failure shows the reload panel and a connection toast.
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                llLoadFailed.setVisibility(View.VISIBLE);
                CustomToast.showToast(ActivityMessageDetail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        });


    }

    /**
     * Finds the views, wires up back and reload, and configures the WebView: zoom, a large default
     * font, no caching, a wide viewport fitted to the screen, single-column layout, UTF-8, no
     * scroll bars and JavaScript turned on.
     */
    private void initView() {
        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightImageButtonClick() {

            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_message_title);
        llLoadFailed = ((LinearLayout) findViewById(R.id.ll_loadfailed));
        btnReload = ((Button) findViewById(R.id.btn_reload));
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMessageDetail();
            }
        });
        llLine = (LinearLayout) findViewById(R.id.ll_line);
        webView = ((WebView) findViewById(R.id.webview));
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(42);
        //无缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheMaxSize(0);

        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置编码格式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false);


        //通知html页面能否支持javascript

        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * When the screen was opened from a broadcast, back starts the message list and passes the
     * same origin flag on before finishing. Opened from anywhere else, back only finishes.
     */
    @Override
    public void onBackPressed() {
        if (OPEN_FROM_BROADCAST.equals(openFrom)) {//通过广播打开
            Intent intent = new Intent(this, ActivityMessage.class);
            intent.putExtra(PARAM_OPEN_FROM, OPEN_FROM_BROADCAST);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(ActivityMessageDetail.this, "加载中");
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }


    /**
     * Installs the WebViewClient once the views exist. The dialog shown on page start is closed in
     * onPageFinished.
     */
    @Override
    protected void initLogic() {
        //向webView中添加拦截器 设置页面跳转
        //  shouldOverrideUrlLoading()方法，顾名思义，它是在url发生改变的时候调用。
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }

            // Every URL is consumed by returning true, so the WebView never follows a link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                JLog.e("requestUrl", requestUrl);
                // The VIP link opens the purchase screen only when AppUtiles.checkIsLonging() is
                // true; otherwise the tap does nothing.
                if (requestUrl.contains("www.learnhub.example/vip_app")) {
                    if (AppUtiles.checkIsLonging()) {
                        Intent intent = new Intent(ActivityMessageDetail.this, ActivityVipBuy.class);
                        startActivity(intent);
                    }
                    return true;
                }
                // Any other non-empty URL is remembered for the browser fallback, then passed to
                // the helper. The helper was built with this activity, which implements the
                // listener whose onFailure and onResponse follow.
                if (!StringUtils.isEmpty(requestUrl)) {
                    browserUrl = requestUrl;
                    showProgressDialog();
                    mIAdvertiseMentActivityCompl.getUrlData(requestUrl);
                }
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgressDialog();
            }
        });


    }

    /**
     * The lookup failed, so the remembered link opens in the browser, unless no link has been
     * stored yet.
     */
    @Override
    public void onFailure() {
        JLog.e("requestUrl", "messageDetail请求失败");
        closeProgressDialog();
        if (!StringUtils.isEmpty(browserUrl))
            AppUtiles.toBrowser(browserUrl);
    }

    /**
     * The data is cast to a String of JSON, and its type field picks the destination. An unlisted
     * type does nothing. Any exception, whether from the cast or a missing key, is only logged and
     * no screen opens.
     */
    @Override
    public <T> void onResponse(T data) {
        JLog.e("requestUrl", "messageDetail请求成功");
        try {
            closeProgressDialog();
            String result = (String) data;
            JLog.e("解析-", result);
            JSONObject jsonObject = new JSONObject(result);
            int type = jsonObject.getInt("type");
            switch (type) {
                case POST://推荐帖子
                    JSONObject threadInfo = jsonObject.getJSONObject("threadInfo");
                    String tid = threadInfo.getString("id");
                    AppUtiles.startBbsDetailesActivity(tid, "0", "3");
                    break;
                case TECHNICAL_COURSE://精品课
                    JSONObject courseInfo = jsonObject.getJSONObject("courseInfo");
                    // A status of 0 shows the course-removed toast and opens nothing; the same
                    // check guards the on-demand and job-class cases below.
                    int status = courseInfo.getInt("status");
                    if (0 == status) {
                        ToastUtils.show("该课程已下架");
                        return;
                    }
                    AppUtiles.toCourseDetailActivity(
                            courseInfo.getString("id"),
                            courseInfo.getString("title"),
                            courseInfo.getString("beans"),
                            courseInfo.getString("renewalprice"),
                            courseInfo.getString("pic"),
                            "消息详情");
                    break;
                case LESSON_COURSE://点播
                    JSONObject courseInfo2 = jsonObject.getJSONObject("courseInfo");
                    int status2 = courseInfo2.getInt("status");
                    if (0 == status2) {
                        ToastUtils.show("该课程已下架");
                        return;
                    }
                    AppUtiles.toRelativeCourseActivity(
                            courseInfo2.getString("id"),
                            "消息详情");
                    break;
                case POST_CLASS_COURSE://就业班课程

                    JSONObject courseInfo3 = jsonObject.getJSONObject("courseInfo");
                    int status3 = courseInfo3.getInt("status");
                    if (0 == status3) {
                        ToastUtils.show("该课程已下架");
                        return;
                    }
                    AppUtiles.toJobClassDetailActivity(courseInfo3.getString("id"), "0", "消息详情");
                    break;
                case TEST_QUESTIONS: //面试题库
                    JSONObject quesInfo = jsonObject.getJSONObject("questionInfo");
                    AppUtiles.toQuestionDetail(quesInfo.getString("id"));
                    break;
                case LIVE_COURSE: //直播
                    JSONObject live = jsonObject.getJSONObject("liveInfo");
                    // A liveType of 0 opens the native live page, 1 opens liveUrl in the browser,
                    // and any other value opens nothing.
                    String liveType = live.getString("liveType");
                    if ("0".equals(liveType)) {
                        AppUtiles.openLiveDetaileActivity(live.getString("id"), "", "消息详情");
                    }
                    if ("1".equals(liveType)) {
                        AppUtiles.toBrowser(live.getString("liveUrl"));
                    }
                    break;
                case COUPON:
                    ToastUtils.show(jsonObject.getString("msg"));
                    break;
                case TECHNICAL_COURSE_CLASSIFY:
                    String categoryId = jsonObject.getString("categoryId");
                    String categoryName = jsonObject.getString("categoryName");
                    AppUtiles.openCourseClassificationDetailesActivity(categoryId, categoryName, 0, 0);
                    break;
                case LESSON_COURSE_CLASSIFY:
                    String categoryId1 = jsonObject.getString("categoryId");
                    String categoryName1 = jsonObject.getString("categoryName");
                    // This case also loads the first-level course category list and passes it
                    // along with the chosen category.
                    ArrayList<Catagory> catagoryList = new KGCCourseLibraryLevelOneImpl().getCourseLibraryLevelOneData();
                    AppUtiles.openMoreSeriseCourseActivity(categoryId1, categoryName1, -1, catagoryList);

                    break;

                // 消息通知中的H5页面
                case 9:
                    AppUtiles.openAdvertisActivity("", jsonObject.getString("url"), "");
                    break;
                case 10:
                    AppUtiles.openActivityArticleList(this);//点击学习技巧进入学习资料列表
                    break;
                case 11:
                    // Rewrites the article link into query form to read its ID. For example,
                    // .../article/123.shtml loses .shtml, then article/ becomes article?id=,
                    // giving .../article?id=123 and an id of 123. Both replacements act on every
                    // match in the URL.
                    String pathUrl = jsonObject.getString("url");
                    String replace = pathUrl.replace(".shtml", "");
                    pathUrl = replace.replace("article/", "article?id=");
                    String id = Uri.parse(pathUrl).getQueryParameter("id");
                    JLog.e("articleUrl=", pathUrl);
                    AppUtiles.openActivityArticleDetail(this, id, "消息页");
                    break;

            }


        } catch (Exception e) {
            JLog.e(e.getMessage());
        }


    }


}
