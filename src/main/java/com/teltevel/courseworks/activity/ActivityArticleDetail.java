/*
 * Shows a single article: it reads the article id from the launching Intent, fetches the article's
 * detail over HTTP, and fills in the title, date, up to three tags, read and like counts, then
 * loads the article content URL into a WebView. onCreate binds views first, then configures the
 * WebView, and only then starts the request, so the content is loaded into a view that is already
 * set up. Tapping the like count sends a toggle request and adjusts the likeCount field according
 * to the server's reply. MyWebChromeClient swaps the page for a custom full screen view in a frame
 * and forces landscape, and onConfigurationChanged switches the window's full screen flags by
 * orientation.
 */
package com.teltevel.courseworks.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.entity.ArticleDetailResult;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

import org.json.JSONObject;

public class ActivityArticleDetail extends BaseActivity {


    @InjectView(R.id.topbar)
    TopBar topbar;

    @InjectView(R.id.tv_tags)
    TextView tvTags;
    @InjectView(R.id.tv_tag_first)
    TextView tvTagFirst;
    @InjectView(R.id.tv_tag_second)
    TextView tvTagSecond;
    @InjectView(R.id.tv_tag_third)
    TextView tvTagThird;
    @InjectView(R.id.tv_like_count)
    TextView tvLikeCount;
    @InjectView(R.id.tv_read_count)
    TextView tvReadCount;
    @InjectView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.fl_video)
    FrameLayout mFrameLayout;
    @InjectView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Taken from the "articleId" Intent extra, so it is null when the extra is absent; it is
     * passed unchanged into both request URLs.
     */
    private String articleId;
    /**
     * Stays null until a detail response parses; clickLikeCount checks it before reading the
     * title.
     */
    private ArticleDetailResult articleDetailResult;
    /**
     * Seeded from the detail response and then moved up or down by each like toggle, so the shown
     * count changes without refetching the article.
     */
    private int likeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Must run before any view field is used, because the fields are null until the bind fills
        // them.
        ButterKnife.inject(this);
        // Only the left button acts, closing the screen; both right button handlers do nothing.
        topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightImageButtonClick() {

            }
        });
        // The WebView is configured before the request starts, so settings and clients are in
        // place when setViewData loads the content URL.
        initWebView();
        initData();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the guard; compatibility mode lets a
        // secure page load some insecure sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // File access is turned off, while JavaScript and DOM storage are turned on for the
        // article pages.
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE every page load goes to the network; overview mode plus wide viewport
        // scale the page to fit the screen width.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Shows a blank page until the article's content URL arrives.
        webView.loadUrl("about:blank");

        // 设置Web视图
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            // Every link is loaded inside this same WebView and true is returned, so navigation
            // never leaves the screen for another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

    }

    private void initData() {
        articleId = getIntent().getStringExtra("articleId");

        // No retry exists; a failed request leaves the views at their layout defaults.
        getArticleDetailData();
    }

    private void getArticleDetailData() {
        String articleDetailUrl = UrlUtils.getArticleDetail(articleId);
        JLog.e("专题详情Url-", articleDetailUrl);
        OkHttpClientManager.get(articleDetailUrl, new OkHttpCallBack() {
            // Network failures are ignored, so the user gets no message.
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    // Body reading and parsing errors are caught and logged, leaving the screen
                    // unchanged.
                    try {
                        String result = response.body().string();
                        articleDetailResult = GsonUtiles.getInstance().fromJson(result, ArticleDetailResult.class);
                        setViewData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fills the views only when the response code is "1"; any other code returns without touching
     * them.
     */
    private void setViewData() {
        if (articleDetailResult == null) {
            return;
        }
        if (articleDetailResult.getCode().equals("1")) {

            tvArticleTitle.setText(articleDetailResult.getDate().getArticleTitle());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            // createTime is in seconds, so "000" is appended to its string form to get
            // milliseconds, e.g. 1234 becomes 1234000, formatted as yyyy/MM/dd in the device's
            // default time zone.
            String format = sdf.format(new Date(Long.parseLong(String.valueOf(articleDetailResult.getDate().getCreateTime() + "000"))));
            tvDate.setText(format);

            // One, two or three tags show that many tag views; a list of more than three matches
            // no branch and shows none.
            if (articleDetailResult.getDate().getContentTags() != null && articleDetailResult.getDate().getContentTags().size() > 0) {
                if (articleDetailResult.getDate().getContentTags().size() == 1) {
                    tvTagFirst.setText(articleDetailResult.getDate().getContentTags().get(0));
                    tvTagFirst.setVisibility(View.VISIBLE);
                }
                if (articleDetailResult.getDate().getContentTags().size() == 2) {
                    tvTagFirst.setText(articleDetailResult.getDate().getContentTags().get(0));
                    tvTagSecond.setText(articleDetailResult.getDate().getContentTags().get(1));
                    tvTagFirst.setVisibility(View.VISIBLE);
                    tvTagSecond.setVisibility(View.VISIBLE);
                }
                if (articleDetailResult.getDate().getContentTags().size() == 3) {
                    tvTagFirst.setText(articleDetailResult.getDate().getContentTags().get(0));
                    tvTagSecond.setText(articleDetailResult.getDate().getContentTags().get(1));
                    tvTagThird.setText(articleDetailResult.getDate().getContentTags().get(2));
                    tvTagFirst.setVisibility(View.VISIBLE);
                    tvTagSecond.setVisibility(View.VISIBLE);
                    tvTagThird.setVisibility(View.VISIBLE);
                }
            }

            // likeCount and the shown like count start from the same server value.
            likeCount = articleDetailResult.getDate().getLikCount();
            tvReadCount.setText("" + articleDetailResult.getDate().getBrowseCount());
            tvLikeCount.setText("" + articleDetailResult.getDate().getLikCount());

            // The article content field is treated as a URL and loaded into the WebView.
            webView.loadUrl(articleDetailResult.getDate().getArticleContent());
        }
    }


    /**
     * 点赞或取消点赞
     */
    @OnClick(R.id.tv_like_count)
    public void clickLikeCount() {
        // The request is sent only when AppUtiles.checkIsLonging returns true; otherwise the tap
        // does nothing.
        if (AppUtiles.checkIsLonging()) {
            // The passport is read from shared preferences, with an empty string when it has never
            // been stored.
            String isLikeArticle = UrlUtils.getIsLikeArticle(SharedPrefsUtils.getValue(ActivityArticleDetail.this, Constant.PASSPORT, ""), articleId);
            JLog.e("点赞Url-----", isLikeArticle);
            OkHttpClientManager.get(isLikeArticle, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) {
                    if (response != null) {
                        try {
                            String result = response.body().string();
                            JLog.e("点赞-" + result);
                            // getString and getInt throw when a key is missing, which lands in the
                            // catch below.
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            int type = jsonObject.getInt("type");
                            if (code.equals("1")) {
                                HashMap<String, String> map = new HashMap<>();
                                // The article name is added only once the detail request has
                                // parsed.
                                if (articleDetailResult != null && articleDetailResult.getDate() != null) {
                                    map.put("articleName", articleDetailResult.getDate().getArticleTitle());
                                }
                                // A type of 1 counts as a like and any other type as an unlike,
                                // e.g. a count of 5 becomes 6 for type 1 and 4 for type 0.
                                if (type == 1) {
                                    map.put("operate", "点赞");
                                    likeCount++;
                                    tvLikeCount.setText("" + likeCount);
                                } else {
                                    map.put("operate", "取消点赞");
                                    likeCount--;
                                    tvLikeCount.setText("" + likeCount);
                                }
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JLog.e("屏幕变化" + newConfig.orientation);
        // Landscape clears FORCE_NOT_FULLSCREEN and sets FULLSCREEN, portrait does the reverse, so
        // the two flags are never set together; other orientations change nothing.
        switch (newConfig.orientation) {
            // 横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            // 竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * 重写返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back steps through the WebView history only in landscape; in portrait it always leaves
        // the screen, even when the page has history.
        if (webView.canGoBack() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed last and cannot be used after this.
        webView.destroy();
    }

    /**
     * mCustomView is non-null exactly while a full screen custom view is shown, and
     * mCustomViewCallback is what must be told when it goes away.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second show request while one is already on screen is refused at once through its
            // callback, and the current view stays.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mFrameLayout.setVisibility(View.VISIBLE);
            // Both the page and the header content are hidden, so the frame with the custom view
            // fills the screen.
            webView.setVisibility(View.GONE);
            rlContent.setVisibility(View.GONE);
            mCustomViewCallback = callback;
            // Landscape is forced while the custom view is shown; onHideCustomView switches back
            // to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The page is made visible before the null check, so it shows again even when no
            // custom view was being displayed.
            webView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            mFrameLayout.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            // The callback is told the view is gone, then mCustomView is cleared so the next show
            // request is accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            // Portrait is forced here rather than restoring whatever orientation was requested
            // before.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

    }

}
