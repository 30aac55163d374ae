/*
 * Shows a paged list of phone-book contacts fetched through GetMeMobilesBookPresenterCompl, with
 * pull-to-refresh, scroll-to-end paging and a failure layout. initHead binds the views, reads the
 * intent extras and builds the adapter, in that order. A request is only made when the
 * "SUCCESSEDFRIENDS" extra is "1". onRefreshData resets to page 1 and clears the shared list, and
 * LodeMore advances the page. Each request ends in getMobileBookSucc or getMobileBookFaild, which
 * settle the spinner, the dialog, the visible layout and the page counter. The fields page,
 * isFirstLoad and mobileBookDataList are shared by all of these paths.
 */
package com.teltevel.myattentionandfans.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevel.myattentionandfans.R;
import com.teltevel.myattentionandfans.adapter.MeAttentionMobileBookAdapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.study.model.MobileBookData;
import com.teltevel.courseworks.study.model.MobileBookListData;
import com.teltevel.myattentionandfans.parser.GetMeMobilesBookPresenterCompl;
import com.teltevel.myattentionandfans.parser.IMeAttentionMobileFriendResult;
import com.jiongbull.jlog.JLog;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.crosswall.photo.pick.common.base.CommonBaseActivityImpl;
import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class ActivityMeAttentionMobileBook extends CommonBaseActivityImpl implements IMeAttentionMobileFriendResult, RecyclerViewOnScroll.LodeMoreCallBack {
    RecyclerView rvMobileBook;
    LinearLayout llMobileBookFailed;
    LinearLayout ll_loadfailed;
    Button btnBack;
    Button btn_reload;
    TextView tvFriendSet;  //设置
    TextView tvRegNum;
    private String regNum = "";
    private GetMeMobilesBookPresenterCompl getMobilePresenterCompl;
    /**
     * 1-based page requested most recently; onRefreshData resets it to 1, LodeMore increments it
     * before requesting, and getMobileBookFaild steps it back when a later page fails.
     */
    private int page = 1;//当前页
    private MeAttentionMobileBookAdapter mobileAdapter;
    /**
     * Final so the same list object stays shared with the adapter, which receives it in its
     * constructor; refreshes clear it in place rather than replacing it.
     */
    private final List<MobileBookData> mobileBookDataList = new ArrayList<>();
    SwipeRefreshLayout srlMobileBook;
    private boolean isRefreshing = false;
    /**
     * Set true in initHead and cleared by pull-to-refresh and LodeMore; while true, loadMobileData
     * shows a blocking progress dialog even for page 1.
     */
    private boolean isFirstLoad = false;
    private String strSuc;
    private String passportStr = "";
    private String uidStr = "";
    /**
     * Stays null unless "SUCCESSEDFRIENDS" is "1" and the "MOBILESBOOKMAP" extra is present; it is
     * handed to the adapter as is.
     */
    private HashMap<String,String> mobilesMap;
    private TextView tvTitle;



    public ActivityMeAttentionMobileBook() {
        super(R.layout.activity_me_attention_address_list);
    }

    @Override
    protected void initLocation() { }

    @Override
    protected void initHead() {
        // Must be set before initData, because initData may start the first request and
        // loadMobileData reads this flag.
        isFirstLoad=true;
        // initWidge runs first because initData touches the views, and initData runs before
        // initView so the extras are read before the adapter is built with them. This also means
        // the first request starts while mobileAdapter is still null.
        initWidge();
        initData();
        initView();
    }

    private void initWidge() {
        tvTitle = (TextView) findViewByIds(R.id.tv_title);
        tvTitle.setText("我的通讯录");
        btnBack = (Button) findViewByIds(R.id.btn_back);
        tvRegNum = (TextView) findViewByIds(R.id.tv_reg_num);
        rvMobileBook = (RecyclerView) findViewByIds(R.id.rv_mobile_book);
        llMobileBookFailed = (LinearLayout) findViewByIds(R.id.ll_mobile_book_failed);
        tvFriendSet = (TextView) findViewByIds(R.id.tv_friend_set);
        ll_loadfailed =(LinearLayout)findViewByIds(R.id.ll_loadfailed);
        btn_reload =(Button)findViewByIds(R.id.btn_reload);
        srlMobileBook = (SwipeRefreshLayout) findViewByIds(R.id.srl_mobile_book);
    }

    @Override
    protected void initContent() { }



    @Override
    protected void initLogic() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFriendSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到设置页面
                goToSet();
            }
        });
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the full refresh path but leaves isFirstLoad untouched, so a reload right
                // after opening shows the progress dialog rather than the swipe spinner.
                onRefreshData();
            }
        });
    }

    private void initView() {
        mobileAdapter = new MeAttentionMobileBookAdapter(mobileBookDataList,mobilesMap,ActivityMeAttentionMobileBook.this,passportStr,uidStr);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMobileBook.setLayoutManager(mLinearLayoutManager);
        rvMobileBook.setAdapter(mobileAdapter);
        rvMobileBook.setOnScrollListener(new RecyclerViewOnScroll(mobileAdapter,ActivityMeAttentionMobileBook.this));
        srlMobileBook.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection, the spinner started by the gesture is turned off at once
                // so it does not keep spinning.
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
        // When an extra is absent the defaults stay: strSuc is null, and passportStr and uidStr
        // are empty strings.
        if (getIntent().getExtras().get("SUCCESSEDFRIENDS") != null) {
            strSuc = getIntent().getExtras().getString("SUCCESSEDFRIENDS");
        }
        if (getIntent().getExtras().get("PASSPORTSTR") != null) {
            passportStr = getIntent().getExtras().getString("PASSPORTSTR");
        }
        if (getIntent().getExtras().get("UID") != null) {
            uidStr = getIntent().getExtras().getString("UID");
        }
        ll_loadfailed.setVisibility(View.GONE);
        JLog.e("33333333333333::::"+strSuc);
        // Any other value, including a missing extra, shows the failure layout and a toast and
        // never requests data.
        if ("1".equals(strSuc)) {
            tvRegNum.setVisibility(View.VISIBLE);
            srlMobileBook.setVisibility(View.VISIBLE);
            rvMobileBook.setVisibility(View.VISIBLE);
            llMobileBookFailed.setVisibility(View.GONE);
            if(getIntent().getExtras().get("MOBILESBOOKMAP") != null){
                mobilesMap=(HashMap<String,String>)getIntent().getSerializableExtra("MOBILESBOOKMAP");
            }
            onRefreshData();
        }else{
            tvRegNum.setVisibility(View.GONE);
            rvMobileBook.setVisibility(View.GONE);
            srlMobileBook.setVisibility(View.GONE);
            llMobileBookFailed.setVisibility(View.VISIBLE);
            CommonToastUtilses.showToast(ActivityMeAttentionMobileBook.this,"获取通讯录好友失败",Toast.LENGTH_SHORT);
        }
    }

    private void onRefreshData() {
        // A new presenter is built on every refresh, so every later load, including LodeMore, goes
        // through the latest one.
        getMobilePresenterCompl = new GetMeMobilesBookPresenterCompl(this);
        page = 1;
        if (mobileAdapter != null) {
            // Null on the very first load because initView has not run yet.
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
        // Only a pull-to-refresh (isFirstLoad false, page 1) keeps the swipe spinner. The first
        // load (isFirstLoad true, page 1) and any later page (for example page 2 from LodeMore)
        // hide the spinner and show a progress dialog instead.
        if (!isFirstLoad&&page==1) {
            srlMobileBook.setRefreshing(true);
        } else {
            srlMobileBook.setRefreshing(false);
            ProgressDialogUtils.showProgressDialog(ActivityMeAttentionMobileBook.this, "");
        }
        // The result arrives asynchronously through getMobileBookSucc or getMobileBookFaild.
        getMobilePresenterCompl.getMobileBook(page,uidStr);
    }

    private void goToSet() {
        // Opens the permission settings screen with request code 0, which onActivityResult
        // matches; the activity finishes right after starting it.
        AndPermission.with(this).runtime().setting().start(0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0){
            finish();
        }
    }


    @Override
    public void getMobileBookSucc(MobileBookListData mobilesList) {
        closeProgressDialog();
        if (srlMobileBook != null) {
            srlMobileBook.setRefreshing(false);
        }
        if (mobilesList != null) {
            // The count text is updated only for a non-empty regNum; otherwise the previous text
            // stays.
            regNum = mobilesList.getRegNum();
            if (regNum != null && !"".equals(regNum)) {
                tvRegNum.setText("共" + regNum + "个通讯录联系人注册了课工场");
            }
            List<MobileBookData> mData = mobilesList.getMobileBookList();
            // An empty page on an empty list means nothing was found, so the failure layout
            // replaces the list. An empty page after earlier pages means the end of the list, and
            // a toast says everything is loaded.
            if (mData.isEmpty()) {
                if(mobileBookDataList.isEmpty()){
                    ll_loadfailed.setVisibility(View.VISIBLE);
                    srlMobileBook.setVisibility(View.GONE);
                    tvRegNum.setVisibility(View.GONE);
                }else{
                    srlMobileBook.setVisibility(View.VISIBLE);
                    ll_loadfailed.setVisibility(View.GONE);
                    tvRegNum.setVisibility(View.VISIBLE);
                    CommonToastUtilses.showToast(this,"已加载全部",Toast.LENGTH_SHORT);
                }
                isRefreshing = false;
            } else {
                srlMobileBook.setVisibility(View.VISIBLE);
                ll_loadfailed.setVisibility(View.GONE);
                tvRegNum.setVisibility(View.VISIBLE);
                JLog.e("通讯录列表-", GsonUtiles.objectToJson(mobilesList));
                if (mobileAdapter != null) {
                    // The new page is handed to the adapter and the whole list is redrawn.
                    mobileAdapter.updateDataList(mData);
                    mobileAdapter.notifyDataSetChanged();
                } else {
                    mobileAdapter = new MeAttentionMobileBookAdapter(mobileBookDataList,mobilesMap,ActivityMeAttentionMobileBook.this,passportStr,uidStr);
                    rvMobileBook.setAdapter(mobileAdapter);
                }
            }
        }else{
            // A null result only clears the flag; the page counter and the layout stay as they
            // were.
            isRefreshing = false;
        }
    }

    @Override
    public void getMobileBookFaild(String res) {
        closeProgressDialog();
        if (srlMobileBook != null) {
            srlMobileBook.setRefreshing(false);
        }
        if (res != null) {
            if (!"".equals(res)) {
                CommonToastUtilses.showToast(ActivityMeAttentionMobileBook.this, res, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(ActivityMeAttentionMobileBook.this, "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(ActivityMeAttentionMobileBook.this, "请求失败", Toast.LENGTH_SHORT);
        }
        isRefreshing = false;
        // Undoes LodeMore's increment, so after page 3 fails page becomes 2 and the next scroll
        // requests 3 again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void LodeMore() {
        // Skipped while the swipe spinner is showing, so a scroll-to-end cannot start a second
        // request during a refresh or the page-1 load.
        if (isConnect() && rvMobileBook != null&&!srlMobileBook.isRefreshing()) {
            isFirstLoad = false;
            page++;
            loadMobileData();
        }
    }
}
