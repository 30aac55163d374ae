/*
 * Shows the user's phone-contact friends as a paged list fetched through a presenter, with
 * pull-to-refresh, scroll-triggered paging and a failure panel. initHead reads the intent extras:
 * when "SUCCFRIENDS" is "1" it reveals the list and starts the first load, otherwise it shows the
 * failure layout. onRefreshData resets the page and list and calls loadMobileData, which picks a
 * loading indicator and asks the presenter for a page. Results come back through getMobileBookSucc
 * and getMobileBookFaild, while LodeMore requests the following page.
 */
package com.teltevel.courseworks.study.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.study.adapter.MobileBookAdapter;
import com.teltevel.courseworks.study.model.MobileBookData;
import com.teltevel.courseworks.study.model.MobileBookListData;
import com.teltevel.courseworks.study.parser.GetMobilesActivityPresenterCompl;
import com.teltevel.courseworks.study.parser.IMobileFriendResult;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class ActivityMobileBook extends BaseActivityImpl implements View.OnClickListener, IMobileFriendResult, RecyclerViewOnScroll.LodeMoreCallBack {

    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_reg_num)
    TextView tvRegNum;
    @InjectView(R.id.rv_mobile_book)
    RecyclerView rvMobileBook;
    @InjectView(R.id.ll_mobile_book_failed)
    LinearLayout llMobileBookFailed;
    @InjectView(R.id.tv_friend_set)
    TextView tvFriendSet;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout ll_loadfailed;
    @InjectView(R.id.btn_reload)
    Button btn_reload;
    @InjectView(R.id.srl_mobile_book)
    SwipeRefreshLayout srlMobileBook;

    /**
     * 1-based page passed to the presenter; reset to 1 by onRefreshData, incremented by LodeMore
     * and decremented again by getMobileBookFaild after a failed request.
     */
    private int page = 1;
    private String regNum = "";
    private String strSuc;

    private GetMobilesActivityPresenterCompl getMobilePresenterCompl;
    /**
     * Read from the "MOBILESMAP" extra before initView builds the adapter with it; stays null when
     * that extra is absent.
     */
    private HashMap<String, String> mobilesMap;
    /**
     * Shared with the adapter and cleared in place on refresh, so the adapter's reference stays
     * valid.
     */
    private final List<MobileBookData> mobileBookDataList = new ArrayList<>();
    private MobileBookAdapter mobileAdapter;

    private boolean isRefreshing = false;
    /**
     * True only for the initial load; loadMobileData then shows the modal progress dialog instead
     * of the swipe spinner. Swipe refresh and LodeMore set it to false.
     */
    private boolean isFirstLoad = false;

    public ActivityMobileBook() {
        super(R.layout.activity_rank_address_list);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initHead() {

        isFirstLoad = true;
        // initData starts the first request before initView creates mobileAdapter, which is why
        // onRefreshData checks the adapter for null; initView then builds it with mobilesMap
        // already read.
        initData();
        initView();
    }

    @Override
    protected void initLocation() {

    }

    private void initView() {

        btnBack.setOnClickListener(this);
        tvFriendSet.setOnClickListener(this);
        btn_reload.setOnClickListener(this);

        mobileAdapter = new MobileBookAdapter(mobileBookDataList, mobilesMap, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMobileBook.setLayoutManager(layoutManager);
        rvMobileBook.setAdapter(mobileAdapter);
        // The scroll listener calls LodeMore on this activity to fetch the next page.
        rvMobileBook.setOnScrollListener(new RecyclerViewOnScroll(mobileAdapter, this));

        srlMobileBook.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection, the spinner the swipe gesture just started is stopped at
                // once.
                if (isConnect() && srlMobileBook != null) {
                    isRefreshing = true;
                    isFirstLoad = false;
                    onRefreshData();
                } else {
                    srlMobileBook.setRefreshing(false);
                }
            }
        });
    }

    private void initData() {

        setTitle("我的通讯录");

        // Assumes the activity was started with extras, since getExtras() is dereferenced
        // directly.
        if (getIntent().getExtras().get("SUCCFRIENDS") != null) {
            strSuc = getIntent().getExtras().getString("SUCCFRIENDS");
        }
        // Only the exact string "1" counts as success; a missing extra leaves strSuc null and
        // shows the failure panel.
        if ("1".equals(strSuc)) {
            tvRegNum.setVisibility(View.VISIBLE);
            srlMobileBook.setVisibility(View.VISIBLE);
            rvMobileBook.setVisibility(View.VISIBLE);
            llMobileBookFailed.setVisibility(View.GONE);
            if (getIntent().getExtras().get("MOBILESMAP") != null) {
                mobilesMap = (HashMap<String, String>) getIntent().getSerializableExtra("MOBILESMAP");
            }
            onRefreshData();
        } else {
            tvRegNum.setVisibility(View.GONE);
            rvMobileBook.setVisibility(View.GONE);
            srlMobileBook.setVisibility(View.GONE);
            llMobileBookFailed.setVisibility(View.VISIBLE);
            ToastUtils.show("获取通讯录好友失败");
        }
    }

    private void onRefreshData() {

        // A fresh presenter per refresh, reporting back through this activity's
        // IMobileFriendResult callbacks.
        getMobilePresenterCompl = new GetMobilesActivityPresenterCompl(ActivityMobileBook.this);

        page = 1;
        if (mobileAdapter != null) {
            mobileAdapter.cleanData();
        }
        if (mobileBookDataList != null) {
            mobileBookDataList.clear();
        }
        if (srlMobileBook != null) {
            srlMobileBook.setRefreshing(true);
        }
        loadMobileData();
    }

    private void loadMobileData() {

        // Indicator choice: first load on page 1 shows the dialog; a swipe refresh (page 1,
        // isFirstLoad false) shows the spinner; LodeMore on page 2 shows the dialog.
        if (isFirstLoad || page != 1) {
            srlMobileBook.setRefreshing(false);
            //显示加载进度框
            ProgressDialogUtils.showProgressDialog(ActivityMobileBook.this, "");
        } else {
            srlMobileBook.setRefreshing(true);
        }
        getMobilePresenterCompl.getMobileBook(page);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_reload:
                onRefreshData();
                break;
            case R.id.tv_friend_set:
                goToSet();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the permission settings screen started in goToSet.
        if (requestCode == 0) {
            finish();
        }
    }

    private void goToSet() {

        AndPermission.with(this)
                .runtime()
                .setting()
                .start(0);
        finish();
    }

    @Override
    public void getMobileBookSucc(MobileBookListData mobileBookListData) {

        // Either the dialog or the spinner may be showing, so both are dismissed.
        closeProgressDialog();
        if (srlMobileBook != null) {
            srlMobileBook.setRefreshing(false);
        }

        if (mobileBookListData != null) {

            regNum = mobileBookListData.getRegNum();
            // A null or empty count leaves the previous header text unchanged.
            if (regNum != null && !"".equals(regNum)) {
                tvRegNum.setText("共" + regNum + "个通讯录联系人注册了示例学堂");
            }

            final List<MobileBookData> dataList = mobileBookListData.getMobileBookList();

            // An empty page means the end of data: with nothing loaded yet the load-failed panel
            // replaces the list, otherwise the list stays and a "no more data" toast is shown.
            if (dataList.isEmpty()) {

                if (mobileBookDataList.isEmpty()) {
                    ll_loadfailed.setVisibility(View.VISIBLE);
                    srlMobileBook.setVisibility(View.GONE);
                    tvRegNum.setVisibility(View.GONE);
                } else {
                    srlMobileBook.setVisibility(View.VISIBLE);
                    ll_loadfailed.setVisibility(View.GONE);
                    tvRegNum.setVisibility(View.VISIBLE);
                    ToastUtils.show(getResources().getString(R.string.no_more_data));
                }
                isRefreshing = false;
                return;
            }

            srlMobileBook.setVisibility(View.VISIBLE);
            ll_loadfailed.setVisibility(View.GONE);
            tvRegNum.setVisibility(View.VISIBLE);

            if (mobileAdapter != null) {
                mobileAdapter.updateDataList(dataList);
                mobileAdapter.notifyDataSetChanged();
            } else {
                // Only reached if no adapter exists yet; it is built over the shared list, and the
                // returned dataList is not passed to it on this path.
                mobileAdapter = new MobileBookAdapter(mobileBookDataList, mobilesMap, this);
                rvMobileBook.setAdapter(mobileAdapter);
            }
        } else {
            isRefreshing = false;
        }
    }

    @Override
    public void getMobileBookFaild(String errorMsg) {

        closeProgressDialog();
        if (srlMobileBook != null) {
            srlMobileBook.setRefreshing(false);
        }
        // A non-empty message is shown as is, an empty one gives a generic "request failed" toast,
        // and null gives a "network request failed" toast.
        if (errorMsg != null) {
            if (!"".equals(errorMsg)) {
                ToastUtils.show(errorMsg);
            } else {
                ToastUtils.show("请求失败");
            }
        } else {
            ToastUtils.show("网络请求失败");
        }
        // Undoes LodeMore's increment so the next scroll retries the same page, e.g. a failure on
        // page 3 sets page to 2 and the next LodeMore asks for 3 again; page 1 is never
        // decremented.
        if (page > 1) {
            page--;
        }
        isRefreshing = false;
    }

    @Override
    public void LodeMore() {

        if (isConnect() && rvMobileBook != null) {
            // No page is requested while the swipe spinner is active, so a refresh and a next-page
            // load do not run at the same time on the shared list.
            if (!srlMobileBook.isRefreshing()) {
                isFirstLoad = false;
                page++;
                loadMobileData();
            }
        }

    }
}
