/*
 * Shows the user's self-test history one page at a time in a RecyclerView, with pull-to-refresh
 * and scroll-triggered loading, and opens an answer report when a row is tapped. initContent runs
 * initView, initData and initEvent in that order. initData builds the adapter over
 * paperHistoryList and sends the first request. Each request goes through sendMyHistoryRequest,
 * whose callback hands the body to loadJsonMyHistory to append rows. Refresh, load-more and
 * parsing all share pageNo, totalPage and paperHistoryList: refresh resets pageNo to 1 and clears
 * the list, and load-more raises pageNo by one.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterLive;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.question.adapter.AdapterMyTest;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.model.MyTestHistoryResult;
import com.teltevel.courseworks.question.model.PaperHistory;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.stat.StatConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.DeviceUtiles;

/**
 * 自测记录界面
 */
public class ActivityMySelfTestHistory extends BaseActivityImpl implements RecyclerViewOnScroll.LodeMoreCallBack {

    /**
     * 1-based page number sent as Constant.PAGE; initRefresh resets it to 1 and LodeMore raises it
     * by one.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    private ImageView btn_back_testing;
    private LinearLayout ll_listView;//数据显示

    private RecyclerView rv;//数据显示
    private SwipeRefreshLayout srl;//下拉刷新
    private TextView tv_NoError;
    /**
     * Total page count from the last successful response; loadJsonMyHistory compares pageNo with
     * it to decide whether rows are appended.
     */
    private int totalPage = 0;

    private AdapterMyTest adapterMyTest;//列表适配器
    /**
     * The adapter holds this same list, so it is only cleared or appended in place, never
     * reassigned, and notifyDataSetChanged makes the changes visible.
     */
    private final List<PaperHistory> paperHistoryList = new ArrayList<>();//我的自测记录数据集合
    private MyTestHistoryResult myTestHistoryResult;

    public ActivityMySelfTestHistory() {
        super(R.layout.activity_myselt_testing);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        // initView must come first because the other two use the views it looks up, and initData
        // must come before initEvent because initOnclicklistener attaches to the adapter that
        // initData creates.
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        btn_back_testing = (ImageView) findViewById(R.id.btn_back_testing);
        ll_listView = (LinearLayout) findViewById(R.id.ll_listView);
        rv = (RecyclerView)findViewById(R.id.rv);
        srl = (SwipeRefreshLayout)findViewById(R.id.srl);
        tv_NoError = (TextView)findViewById(R.id.tv_NoError);
    }

    protected void initEvent() {
        //返回
        btn_back_testing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRefresh();
            }
        });
        //item点击
        initOnclicklistener();
    }

    protected void initData() {
        adapterMyTest = new AdapterMyTest(this,paperHistoryList);
        // The scroll listener receives this activity as its LodeMoreCallBack, which is how
        // LodeMore gets called.
        rv.setOnScrollListener(new RecyclerViewOnScroll(adapterMyTest,this));
        rv.setAdapter(adapterMyTest);
        // When offline at start, no request is made and the error view stays up until a refresh
        // retries.
        if(isConnect()){
            showProgressDialog();
            sendMyHistoryRequest();
            ll_listView.setVisibility(View.VISIBLE);
            hideErrowView();
        }else{
            ll_listView.setVisibility(View.GONE);
            showErrowView();
        }
    }

    @Override
    public void reloadData() {
        // Retries as a full refresh from page 1, discarding anything already loaded.
        if(isConnect()){
            initRefresh();
        }else{
            showToast("网络断开，请检查网络");
        }
    }

    @Override
    public void LodeMore() {
        // Skipped while a pull-to-refresh is running, so the page counter is not advanced while
        // initRefresh restarts from page 1.
        if (isConnect() && rv != null && !srl.isRefreshing()) {
            pageNo++;
            sendMyHistoryRequest();
        }
    }

    public void initRefresh() {
        if (isConnect()) {
            showProgressDialog();
            pageNo = 1;
            // Clearing before the request makes the refreshed first page replace the list instead
            // of being appended after the old rows.
            if (!paperHistoryList.isEmpty())
                paperHistoryList.clear();
            sendMyHistoryRequest();
        } else {
            // Stops the spinner that the swipe gesture started, since no response will arrive to
            // stop it.
            if (srl.isRefreshing())
                srl.setRefreshing(false);
            showToast("网络断开，请检查网络");
        }
    }

    /**
     * 发送历史纪录
     */
    private void sendMyHistoryRequest() {
        // The request body is the version info map plus PAGE set to pageNo and SIZE set to 10.
        HashMap<String, Object> formMap = UrlUtils.addQuestionVersionInfo();//添加版本信息
        formMap.put(Constant.PAGE, pageNo);
        formMap.put(Constant.SIZE, pageSize);
        OkHttpClientManager.post(UrlUtils.getQuestionHistory(), formMap, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure hides the list and shows the error view, leaving any rows
                // already loaded in paperHistoryList.
                closeProgressDialog();
                ll_listView.setVisibility(View.GONE);
                showErrowView();
                if (srl.isRefreshing())
                    srl.setRefreshing(false);
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        if (srl.isRefreshing())
                            srl.setRefreshing(false);
                        ll_listView.setVisibility(View.VISIBLE);
                        hideErrowView();
                        // Reading or parsing the body can throw; any exception lands in the catch
                        // below, which closes the dialog and swaps the list for the error view.
                        loadJsonMyHistory(response.body().string());
                        closeProgressDialog();
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                        e.printStackTrace();
                        closeProgressDialog();
                        ll_listView.setVisibility(View.GONE);
                        showErrowView();
                    }
                }
            }
        });
    }

    /**
     * 初始化解析我的自测记录
     */
    private void loadJsonMyHistory(String json) {
        // Rows are only touched when the result code is 1; any other code leaves the list and
        // views as they are. A null result or pagination throws here and is handled by the
        // caller's catch.
        myTestHistoryResult = new Gson().fromJson(json, MyTestHistoryResult.class);
        int code = myTestHistoryResult.getCode();
        if (code == 1) {
            if (myTestHistoryResult.getPaperList() != null && !myTestHistoryResult.getPaperList().isEmpty()) {
                totalPage = myTestHistoryResult.getPagination().getTotalPage();
                // Example: with totalPage 2, pages 1 and 2 append their rows, while a non-empty
                // reply for pageNo 3 only shows the end-of-list toast.
                if (pageNo <= totalPage) {
                    tv_NoError.setVisibility(View.GONE);
                    ll_listView.setVisibility(View.VISIBLE);
                    paperHistoryList.addAll(myTestHistoryResult.getPaperList());
                    adapterMyTest.notifyDataSetChanged();
                } else {
                    ToastUtils.show("到底啦，没有啦。");
                }
            } else if (pageNo > 1 && !paperHistoryList.isEmpty()) {
                ToastUtils.show("到底啦，没有啦。");
            } else {
                // A missing or empty paper list with nothing loaded yet shows the empty view and
                // hides the list.
                tv_NoError.setVisibility(View.VISIBLE);
                ll_listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件
     */
    private void initOnclicklistener() {
        adapterMyTest.setOnItemClickListener(new AdapterLive.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Sets the device IMEI as the custom user id in StatConfig each time a row is
                // tapped, before the report opens.
                StatConfig.setCustomUserId(ActivityMySelfTestHistory.this, DeviceUtiles.getIMEI(ActivityMySelfTestHistory.this));
                Intent intent = new Intent(ActivityMySelfTestHistory.this, ActivityAnswerReport.class);
                IntentData intentData = new IntentData();
                intent .putExtra(IntentData.INTENT_DATA_NAME,intentData);
                // position indexes paperHistoryList directly, which matches the adapter's rows
                // because both use the same list.
                PaperHistory paperHistory = paperHistoryList.get(position);
                intentData.examType = paperHistory.getExamType();
                intentData.paperTitle = paperHistory.getTitle();
                intentData.examResultId = paperHistory.getErId();
                // Records this activity's name as the origin in the data passed to the report
                // screen.
                intentData.from = "ActivityMySelfTestHistory";
                // A paper id whose string form is empty is sent as -1.
                if(StringUtils.isEmpty(String.valueOf(paperHistory.getId()))){
                    intentData.paperId = -1L;
                }else{
                    intentData.paperId = paperHistory.getId();
                }
                intentData.skillId = paperHistory.getSkillId();
                startActivity(intent);
            }
        });
    }
}
