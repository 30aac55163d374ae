/*
 * Shows a paged article list in an XListView with pull to refresh and load more. On start it first
 * renders the cached JSON of an earlier successful load, then requests page 1 from the network.
 * Refresh, the reload button and a REFRESH activity result all reset page to 1, while load more
 * advances it. Each response body is read in an AsyncTask and handed to loadResout, which parses
 * it, switches load more on or off by page size, and creates or updates the adapter. The page
 * counter and the isFirstLoad flag are shared across all these paths.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.ArticleResultAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.customview.wiperefreshlistview.XListView;
import com.teltevel.courseworks.entity.ArticleResult;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class ActivityArticleList extends BaseActivity {

    @InjectView(R.id.xListView)
    XListView listView;
    @InjectView(R.id.ll_NoData)
    LinearLayout llNoData;
    @InjectView(R.id.topbar)
    TopBar topbar;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout llLoadFailed;
    @InjectView(R.id.btn_reload)
    Button btnReload;

    /**
     * Shared preferences key under which the raw JSON of a successful first load is kept.
     */
    private static final String ACTIVITY_ARTICLE_LIST_CATCH = "activity_article_list_catch";
    /**
     * Page numbers start at 1, and any refresh goes back to 1.
     */
    private int page = 1;
    /**
     * While true, the next successful result is written to the cache and the flag is then cleared.
     */
    private boolean isFirstLoad = true;
    private ArticleResult articleResult;
    private List<ArticleResult.DateListBean> dataList;
    private ArticleResultAdapter articleResultAdapter;
    /**
     * 刷新列表requestCode
     */
    public static final int REFRESH = 0x3e8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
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

        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload works like a pull refresh, starting again from page 1.
                page = 1;
                loadArticleListData(page, false);
            }
        });

        // Both pull modes start enabled; loadResout turns load more off once a page comes back
        // short.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.mFooterView.setContentColor();
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadArticleListData(page, false);

            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request and is rolled back if the request fails.
                page++;
                loadArticleListData(page, true);
            }

        });
    }

    private void initData() {
        String articleListCatch = SharedPrefsUtils.getValue(ACTIVITY_ARTICLE_LIST_CATCH, "");
        if (!StringUtils.isEmpty(articleListCatch)) {
            // The cached copy fills the list at once while the network request is still running.
            loadResout(articleListCatch, false);
        }
        // Parsing the cached copy above clears isFirstLoad, so it is set again here to let the
        // fresh network result replace the cache.
        isFirstLoad = true;
        loadArticleListData(page, false);
    }

    private void loadArticleListData(int pageNum, final boolean isLoadMore) {
        String articleListUrl = UrlUtils.loadArticleList("" + pageNum);
        JLog.e("专题列表-" + articleListUrl);
        OkHttpClientManager.get(articleListUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Undoes the increment from onLoadMore, e.g. a failed request for page 3 puts page
                // back to 2, so the next load more asks for 3 again.
                if (isLoadMore) {
                    listView.stopLoadMore();
                    page--;
                } else {
                    listView.stopRefresh();
                }

                llNoData.setVisibility(View.GONE);
                // A failed refresh swaps the list for the load failed layout, while a failed load
                // more keeps the list on screen.
                if (!isLoadMore) {
                    showOrHide(false);
                }

                ToastUtils.show(getResources().getString(R.string.toast_connect_server_failed));
            }

            @Override
            public void onResponse(final Response response) {
                // The body is read in doInBackground, off the main thread, and onPostExecute hands
                // it to loadResout on the main thread, where the views can be touched.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        try {
                            String result = response.body().string();
                            JLog.e(result);
                            return result;
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A null result ends in loadResout through either its catch or its
                            // null check.
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        loadResout(result, isLoadMore);
                    }
                }.execute();
            }
        });
    }

    /**
     * The matching pull indicator is stopped first, so it stops even when the result fails to
     * parse.
     */
    private void loadResout(String result, boolean isLoadMore) {
        if (isLoadMore) {
            listView.stopLoadMore();
        } else {
            listView.stopRefresh();
        }
        try {
            articleResult = GsonUtiles.getInstance().fromJson(result, ArticleResult.class);
            JLog.e(result);
        } catch (Exception e) {
            articleResult = null;
            JLog.e(e.getMessage());
        }

        if (articleResult == null) {
            return;
        }

        // Only a response code of "1" counts as success.
        if (articleResult != null && articleResult.getCode().equals("1")) {

            if (isFirstLoad) {
                isFirstLoad = false;
                SharedPrefsUtils.putValue(ACTIVITY_ARTICLE_LIST_CATCH, result);
            }

            dataList = articleResult.getDateList();

            if (dataList != null) {
                // Any page with fewer than 10 items, including an empty or null list, is treated
                // as the last page: load more is disabled, the footer is set to state 3 with
                // "article", and refresh stays on; e.g. 7 items disable load more, while 10 keep
                // it enabled.
                if (dataList.size() == 0 && !isLoadMore) {
                    listView.setPullLoadEnable(false);
                    listView.setFooterDividersEnabled(false);
                    listView.mFooterView.setState(3, "article");
                    listView.setPullRefreshEnable(true);
                } else if (dataList.size() >= 0 && dataList.size() < 10) {
                    /*关闭上啦加载功能*/
                    listView.setPullLoadEnable(false);
                    listView.setFooterDividersEnabled(false);
                    listView.mFooterView.setState(3, "article");
                    /*依然开启下拉刷新功能*/
                    listView.setPullRefreshEnable(true);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.setPullRefreshEnable(true);
                }
            } else {
                listView.setPullLoadEnable(false);
                listView.setFooterDividersEnabled(false);
                listView.mFooterView.setState(3, "article");
                listView.setPullRefreshEnable(true);
            }

            showOrHide(true);

            // The first successful result creates the adapter; later results pass the list and
            // isLoadMore to setNewData.
            if (articleResultAdapter == null) {
                articleResultAdapter = new ArticleResultAdapter(this, dataList);
                listView.setAdapter(articleResultAdapter);
            } else {
                articleResultAdapter.setNewData(dataList, isLoadMore);
            }
        } else {
            // A failure code shows the load failed layout and a toast, and keeps the empty data
            // layout hidden.
            llNoData.setVisibility(View.GONE);
            showOrHide(false);
            CustomToast.showToast(ActivityArticleList.this, "服务器连接失败", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void showProgressDialog() {
        // Shows the shared loading dialog with the loading string; closeProgressDialog below
        // closes it.
        ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * True shows the list and hides the load failed layout, false does the reverse; the empty data
     * layout is left as it is.
     */
    private void showOrHide(boolean isNormal) {
        if (isNormal) {
            llLoadFailed.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            llLoadFailed.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code triggers the page 1 reload.
        if (requestCode == REFRESH) {
            JLog.e("回调刷新");
            page = 1;
            loadArticleListData(page, false);
        }
    }
}
