/*
 * Shows the user's coupons in three tabs (unused, used, expired) whose pager cannot be swiped, and
 * refreshes them through a presenter. initHead creates the presenter, and onResume calls onRefresh
 * when the user is logged in. The result comes back in onResponse. On the first response after
 * each resume it builds the adapter and binds the tabs; on later responses it passes the data to
 * the existing adapter. It then writes the coupon counts into the tab titles. onFailure stops the
 * spinner and shows the error view with its reload button. If the screen is opened with type
 * couponList while logged out, it first starts the login screen.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.YYBCallback;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.NoScrollViewPager;
import com.teltevel.courseworks.my.adapter.SaverTicketPagerAdapter;
import com.teltevel.courseworks.my.model.MySaverTicketEnty;
import com.teltevel.courseworks.my.parsel.SaverTicketActivityPresenterCompl;
import com.teltevel.courseworks.utils.Constant;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;

import me.crosswall.photo.pick.common.widget.StateLayout;

/**
 * 优惠券
 */
@MLinkRouter(keys = "KGC_ActivityCouponList")
@Router("SaverTicketActivity")
public class SaverTicketActivity extends BaseActivityImpl implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.tl_ticket)
    TabLayout tlTicket;
    @InjectView(R.id.vp_ticked)
    NoScrollViewPager vpTicket;
    @InjectView(R.id.srl_saver_ticket)
    SwipeRefreshLayout srlSaverTicket;
    @InjectView(R.id.sl_ticket)
    StateLayout slTicket;

    public MySaverTicketEnty mySaverTicket;
    public SaverTicketPagerAdapter adapter;
    public SaverTicketActivityPresenterCompl saverTicketActivityPresenterCompl;
    /**
     * Set back to true on every onResume, so the first response after each resume builds a new
     * adapter instead of adding to the old one.
     */
    public boolean isFirstData = true;
    /**
     * Filled in initContent. Its order must match tab indexes 0 to 2, which onResponse uses when
     * it writes the counts into the titles.
     */
    public ArrayList<String> tabs;

    public SaverTicketActivity() {
        super(R.layout.activity_saver_ticket);
    }

    @Override
    protected void initHead() {
        // The presenter must exist before onResume calls onRefresh, because onRefresh uses it
        // directly.
        saverTicketActivityPresenterCompl = new SaverTicketActivityPresenterCompl(this);
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("优惠券");
    }

    @Override
    protected void initContent() {
        tabs = new ArrayList<String>();
        tabs.add("未使用");
        tabs.add("已使用");
        tabs.add("已过期");
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
    }

    @Override
    protected void initLogic() {
        // Calling equals on the literal also covers a missing extra: getStringExtra then returns
        // null and the check is simply false.
        if ("couponList".equals(getIntent().getStringExtra("type"))) {
            if (!Constant.isLogin()) {
                // The request code is 25, but onActivityResult never checks the request code; it
                // looks only at the result code.
                startActivityForResult(new Intent(this, ActivityLogin.class),
                        25);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the launch intent carries a data URI, it is handed to the MLink router. Otherwise
        // checkYYB runs, and this activity finishes when that check succeeds.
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
                public void onFailed(Context context) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before refreshing so the coming response rebuilds the pager. When logged out,
        // nothing is requested and the pager stays empty.
        isFirstData = true;
        if (Constant.isLogin()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture, onResume, reloadData and the reload button all end up here.
        saverTicketActivityPresenterCompl.getMySaverTicket();
    }

    @Override
    public <T> void onResponse(T response) {
        super.onResponse(response);
        JLog.e("klaus", "success");
        slTicket.hideErrorView();
        // This is an unchecked cast: a response of any other type throws ClassCastException.
        mySaverTicket = (MySaverTicketEnty) response;

        // First response: build the adapter, turn off paging, bind the tabs to the pager, and only
        // then register the swipe listener. As a result, pull-to-refresh stays inactive until data
        // has loaded once.
        if (isFirstData) {
            isFirstData = false;
            adapter = new SaverTicketPagerAdapter(getSupportFragmentManager(), tabs, mySaverTicket);
            vpTicket.setAdapter(adapter);
            vpTicket.setPagingEnabled(false);
            tlTicket.setupWithViewPager(vpTicket);
            srlSaverTicket.setOnRefreshListener(this);
        } else {
            // This check covers a later response that arrives when no adapter was ever built.
            if (adapter != null) {
                adapter.addData(mySaverTicket);
            }
        }
        srlSaverTicket.setRefreshing(false);
        // Each tab title gets its list size in brackets; for example, 3 unused coupons gives
        // 未使用(3). The used tab counts getBestow. getTabAt(0..2) relies on the pager showing the
        // three entries of tabs.
        tlTicket.getTabAt(0).setText("未使用(" + mySaverTicket.getCouponList().getNoUse().size() + ")");
        tlTicket.getTabAt(1).setText("已使用(" + mySaverTicket.getCouponList().getBestow().size() + ")");
        tlTicket.getTabAt(2).setText("已过期(" + mySaverTicket.getCouponList().getExpired().size() + ")");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login-success result code is handled, and the login state is checked again
        // before reloading.
        if (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS) {
            if (Constant.isLogin()) {
                reloadData();
            }
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        srlSaverTicket.setRefreshing(false);
        // btn_reload is wired to reloadData through the view binder.
        slTicket.showErrorView();
    }

    @OnClick(R.id.btn_reload)
    @Override
    public void reloadData() {
        onRefresh();
    }
}
