/*
 * Opens a URL from the intent in a full-screen WebView and watches its navigations for a
 * course-scan link. onCreate sets the WebView up for no caching, a wide-viewport single-column
 * layout, JavaScript and mixed content, may append the fixed params query to the URL, and then
 * loads it. The WebViewClient shows the progress bar while a page loads. When a navigation matches
 * the scan prefix, it parses courseId, courseName and uid from the link, posts them as a
 * ScanResultBean on the default EventBus and closes the activity.
 */
package com.teltevel.courseworks.ar.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.ScanResultBean;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

public class H5Activity extends Activity {
    WindowManager.LayoutParams windowLayoutParams;
    @InjectView(R.id.wv)
    WebView wv;
    @InjectView(R.id.activity_advertise_ment)
    RelativeLayout activityAdvertiseMent;
    @InjectView(R.id.pr)
    ProgressBar pr;
    public static  final String URL="url";
    public static  final String TITLE="title";
    public static  final String BAKE="bake";
    /**
     * Starts with '&', so appending it only gives a well-formed query when the incoming url
     * already has one; it also marks the URLs the WebView may load itself.
     */
    private  final String params= "&SysName=kgc&SysType=app&EquiType=android";
    private String courseName;
    private String courseId;
    private String uid;

    /**
     * setMixedContentMode below exists only from Lollipop on, which this annotation records for
     * onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        windowLayoutParams = getWindow().getAttributes();
        setContentView(R.layout.activity_h5);
        ButterKnife.inject(this);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setAppCacheMaxSize(0);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.setHorizontalScrollBarEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        String url = getIntent().getStringExtra(URL);
        // The query string is appended only when the bake extra is true; the extra defaults to
        // false.
        if (getIntent().getBooleanExtra(BAKE,false)){
            url=url+params;
        }
        JLog.e("url--",url);
        wv.loadUrl(url );

        wv. setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pr.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                JLog.e("点击url-",url);
                // Links that already carry the params string are loaded in place by returning
                // false.
                if(url.contains(params)){
                    return false;
                }else if(url.contains("https://deeplink.example/scan?")){
                    url=url.replace("https://deeplink.example/scan?","").trim();
                    String[] split = url.split("&");
                    for (int i = 0; i <split.length ; i++) {
                        if(split[i].contains("courseId=")){
                            courseId=split[i].replace("courseId=","").trim();
                        }else if (split[i].contains("courseName=")){
                            courseName=split[i].replace("courseName=","").trim();
                        }else if (split[i].contains("uid=")){
                            uid=split[i].replace("uid=","").trim();
                        }

                    }
                    JLog.e("扫码courseId=",courseId);
                    JLog.e("扫码courseName=",courseName);
                    JLog.e("扫码uid=",uid);
                    EventBus.getDefault().post(new ScanResultBean(courseId,courseName,uid));
                    finish();
                    return true;
                }else{
                    return false;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pr.setVisibility(View.GONE);
            }
        });
    }

    private void showDialog() {

    }
}
