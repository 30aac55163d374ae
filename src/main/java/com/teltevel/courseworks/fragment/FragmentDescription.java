/*
 * Shows a course description either as a web page or as a RecyclerView list, choosing by the
 * newDescribe flag of a DescriptionResult. That result comes from the fragment arguments, a fetch
 * by course id, or setNewData. getInstance packs the inputs into arguments; onActivityCreated
 * builds the views, then reads those arguments, and setonResout renders whatever result reaches
 * it. Links tapped inside the page are never followed by the WebView: each is sent to a lookup,
 * and onResponse turns the returned JSON type code into a screen to open. onFailure and unmatched
 * replies hand the remembered link to AppUtiles.toBrowser.
 */
package com.teltevel.courseworks.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterDescription;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.entity.DescriptionResult;
import com.teltevel.courseworks.paser.FragmentDescriptionCompl;
import com.teltevel.courseworks.paser.IAdvertiseMentActivityCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.widget.NestedScrollWebView;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDescription extends BaseFragmentInternetFailed implements IBaseNetResoutJsonParseListen {
    /**
     * Course type codes passed as courseType. initData acts only on POST and TECHNICAL_COURSE, so
     * the other codes show nothing until setNewData supplies a result.
     */
    public static final int POST = 0;
    public static final int TECHNICAL_COURSE = 1;
    public static final int LESSON_COURSE = 2;
    public static final int POST_CLASS_COURSE = 3;
    public static final int TEST_QUESTIONS = 4;
    public static final int LIVE_COURSE = 5;
    public static final int COUPON = 6;
    private RecyclerView lvIntroduction;
    private DescriptionResult descriptionResult;
    private String courseId;
    private int courseType;
    /**
     * Label of the calling screen, passed on to the list adapter and to the live course screen
     * opened from onResponse.
     */
    private String sourcePage;
    /**
     * Last non-empty link tapped in the web page, kept so onFailure and the externalLink fallback
     * can still use it after the lookup answers.
     */
    private String browserUrl;

    /**
     * Besides filling the arguments, also stores courseId under the shared preference key "id",
     * which setonResout logs next to the field.
     */
    public static FragmentDescription getInstance(String courseId, int courseType, DescriptionResult descriptionResult, String sourcePage) {
        FragmentDescription fragmentDescription = new FragmentDescription();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        Log.e("TAG", "4,courseId:" + courseId);
        SharedPrefsUtils.putValue("id", courseId);
        bundle.putInt("courseType", courseType);
        bundle.putSerializable("descriptionResult", descriptionResult);
        bundle.putString("sourcePage", sourcePage);
        fragmentDescription.setArguments(bundle);
        return fragmentDescription;
    }

    //保存简介数据
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("TAG", "3,courseId:" + courseId);
        outState.putString("courseId", courseId);
        outState.putInt("courseType", courseType);
        outState.putSerializable("descriptionResult", descriptionResult);
    }

    View inflate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in a field because initView looks the WebView up on
        // it.
        inflate = inflater.inflate(R.layout.fragment_description, null);
        Log.e("TAG", "onCreateView()");
        return inflate;
    }

    private AdapterDescription adapter;
    private DescriptionResult.Introduction introduction;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: initData may call setonResout or the description helper, and
        // both use wv, lvIntroduction and fragmentDescriptionCompl, which are created there.
        initView();
        initData();
        Log.e("TAG", "onActivityCreated()");
    }

    NestedScrollWebView wv;
    FragmentDescriptionCompl fragmentDescriptionCompl;

    private void initView() {
        wv = (NestedScrollWebView) inflate.findViewById(R.id.wv);
        // Both helpers receive this fragment; its onResponse and onFailure close the progress
        // dialog opened when a link lookup starts.
        mIAdvertiseMentActivityCompl = new IAdvertiseMentActivityCompl(this);
        fragmentDescriptionCompl = new FragmentDescriptionCompl(this);
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated view.
        lvIntroduction = (RecyclerView) getView().findViewById(R.id.lv_description);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvIntroduction.setHasFixedSize(true);
        lvIntroduction.setLayoutManager(layoutManager);
        //清空缓存
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setAppCacheMaxSize(0);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕
        wv.getSettings().setDefaultTextEncodingName("UTF-8");// 设置编码格式
        wv.setHorizontalScrollBarEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from navigating. A non-empty link is
                // remembered, a progress dialog shown and the link sent to getUrlData; an empty
                // link is dropped with no dialog.
                if (!StringUtils.isEmpty(url)) {
                    browserUrl = url;
                    ProgressDialogUtils.showProgressDialog(getActivity(), "");
                    mIAdvertiseMentActivityCompl.getUrlData(url);
                }
                return true;
            }

            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same handling for the request-based callback; below Lollipop it only returns
                // true, which blocks the navigation without any lookup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String resquestUrl = request.getUrl().toString();
                    if (!StringUtils.isEmpty(resquestUrl)) {
                        browserUrl = resquestUrl;
                        ProgressDialogUtils.showProgressDialog(getActivity(), "");
                        mIAdvertiseMentActivityCompl.getUrlData(resquestUrl);
                    }
                }
                return true;
            }
        });
        //解决Android5.0上WebView默认不允许加载Http与Https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load http resources, which Lollipop and later block by default.
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initData() {
        // Rereading the arguments on every call lets internetRetry start over with the same
        // inputs.
        descriptionResult = (DescriptionResult) getArguments().getSerializable("descriptionResult");
        courseId = getArguments().getString("courseId");
        courseType = getArguments().getInt("courseType");
        sourcePage = getArguments().getString("sourcePage");
        Log.e("TAG", "2,courseId:" + courseId + "-----courseType:" + courseType);
        // POST fetches the description by courseId, TECHNICAL_COURSE renders the result passed to
        // getInstance, and any other type does nothing here.
        switch (courseType) {
            case POST:
                fragmentDescriptionCompl.getDescriptionData(courseId);
                break;
            case TECHNICAL_COURSE:
                setonResout(descriptionResult);
                break;
        }
    }

    @Override
    protected void internetRetry() {
        // Retrying after a network failure repeats the fetch or render chosen by courseType.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setonResout(DescriptionResult descriptionResult) {
        // A null result changes nothing on screen.
        if (descriptionResult != null) {
            internetSuccess();
            introduction = descriptionResult.getScoIntroduction();
            // newDescribe 1 means the description is a page at descriptionUrl; any other value
            // builds the list adapter from the whole result.
            if (descriptionResult.newDescribe == 1) {
                wv.setVisibility(View.VISIBLE);
                wv.loadUrl(descriptionResult.descriptionUrl);
            } else {
                Log.e("TAG", "id:" + SharedPrefsUtils.getValue("id", "") + "---courseId:" + courseId);
                adapter = new AdapterDescription(descriptionResult, courseId, courseType, getActivity(), sourcePage);
                if (lvIntroduction != null) {
                    lvIntroduction.setAdapter(adapter);
                }
            }

        }

    }

    public void setNewData(DescriptionResult descriptionResult) {
        setonResout(descriptionResult);
    }

    @Override
    public void onFailure() {
        // Closes the dialog opened by the link lookup, then hands the tapped link to
        // AppUtiles.toBrowser; with no link remembered, only the dialog closes.
        ProgressDialogUtils.closeProgressDialog();
        if (!StringUtils.isEmpty(browserUrl)) {
            AppUtiles.toBrowser(browserUrl);
        }

    }

    private IAdvertiseMentActivityCompl mIAdvertiseMentActivityCompl;

    @Override
    public <T> void onResponse(T response) {
        ProgressDialogUtils.closeProgressDialog();
        // A null reply only closes the dialog.
        if (response == null) {
            return;
        }
        JSONObject json = null;
        try {
            // A reply that is not a String throws ClassCastException, caught below with json still
            // null, so it is only logged.
            String result = (String) response;
            json = new JSONObject(result);
            JLog.e("999" + result);
            // type picks the destination: {"type":4,"questionInfo":{"id":"17"}} calls
            // toQuestionDetail("17"), type 6 only shows the msg text, and unknown types fall to
            // onFailure and the remembered link.
            int type = json.getInt("type");
            switch (type) {
                case 0:
                    JSONObject threadInfo = json.getJSONObject("threadInfo");
                    String threadId = threadInfo.getString("id");
                    AppUtiles.startBbsDetailesActivity(threadId, "0", "3");
                    break;
                case 1:
                    JSONObject courseInfo = json.getJSONObject("courseInfo");
                    String id = courseInfo.getString("id");
                    String tittle = courseInfo.getString("title");
                    // beans is read as a number and passed on as text, so 30 becomes "30".
                    int beansInt = courseInfo.getInt("beans");
                    String renewalPrice = courseInfo.getString("renewalprice");
                    String courseIconUrl = courseInfo.getString("pic");
                    AppUtiles.toCourseDetailActivity(id, tittle, beansInt + "", renewalPrice, courseIconUrl, "课程简介");
                    break;
                case 2:
                    JSONObject resultId = json.getJSONObject("courseInfo");
                    // This local courseId hides the field of the same name within this case.
                    String courseId = resultId.getString("id");
                    AppUtiles.toRelativeCourseActivity(courseId, "课程简介");
                    break;
                case 3:
                    JSONObject courseInfo1 = json.getJSONObject("courseInfo");
                    String jobClassId = courseInfo1.getString("id");
                    AppUtiles.toJobClassDetailActivity(jobClassId, "0", "课程简介");
                    break;
                case 4:
                    JSONObject questionInfo = json.getJSONObject("questionInfo");
                    String questionId = questionInfo.getString("id");
                    AppUtiles.toQuestionDetail(questionId);
                    break;
                case 5:
                    JSONObject courseInfo5 = json.getJSONObject("courseInfo");
                    String couId = courseInfo5.getString("id");
                    String couName = courseInfo5.getString("title");
                    // sourcePage from the arguments travels on to the live course screen.
                    AppUtiles.openLiveDetaileActivity(couId, couName, sourcePage);
                    break;
                case 6:
                    ToastUtils.show(json.getString("msg"));
                    break;
                default:
                    onFailure();
                    break;
            }
        } catch (Exception ex) {
            // Any exception lands here, including a reply that parsed but lacks type or a required
            // field. If json was built and its externalLink is 0, the remembered link goes to
            // AppUtiles.toBrowser and the method returns.
            try {
                if (json != null) {
                    int externalLink = json.getInt("externalLink");//结构不一样是外链
                    if (externalLink == 0) {
                        if (!StringUtils.isEmpty(browserUrl)) {
                            AppUtiles.toBrowser(browserUrl);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When externalLink is missing or not 0, the original exception's message is logged
            // and nothing is opened.
            JLog.e(ex.getMessage());
        }


    }
}
