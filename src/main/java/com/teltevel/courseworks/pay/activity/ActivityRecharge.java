/*
 * Recharge screen: it asks PayMoneyPresenterCompl for a price list, which comes back through
 * onResponse or onFailure. A successful list fills a three-column grid. selectPostion records the
 * chosen price, and the pay button passes it with the list's bonus and coupons to the
 * payment-selection screen. A failed load shows the StateLayout error view, and its refresh
 * re-sends the request. When the payment screen returns, the list is reloaded, or the activity
 * finishes with REQUEST_CODE.
 */
package com.teltevel.courseworks.pay.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.adapter.PrinceGridSpacingItemDecoration;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.pay.adapter.PriceAdapter;
import com.teltevel.courseworks.pay.enty.PriceListEnty;
import com.teltevel.courseworks.pay.parsel.PayMoneyPresenterCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;
import com.tencent.stat.StatConfig;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.DeviceUtiles;

/**
 * d.k币充值界面
 */
@Router("ActivityRecharge")
public class ActivityRecharge extends BaseActivityImpl implements IBaseNetResoutJsonParseListen {
    /**
     * ActivityRecharge$$ViewInjector.inject fills these fields and its reset sets them back to
     * null.
     */
    @InjectView(R.id.topbar)
    TopBar topbar;
    @InjectView(R.id.tv_pay_hint)
    TextView tvPayHint;
    @InjectView(R.id.rv)
    RecyclerView rv;
    @InjectView(R.id.btn_pay_money)
    Button btnPayMoney;
    @InjectView(R.id.rl_state)
    StateLayout rl_state;

    /**
     * Null until the first non-null response, and openSelevtPayModelActivity will not proceed
     * while it is null.
     */
    PriceListEnty mPriceListEnty;
    /**
     * Passed to setResult when the payment screen returns for this request without RESULT_OK.
     */
    public final static int REQUEST_CODE = 10;

    public ActivityRecharge() {
        super(R.layout.activity_recharge);
    }

    PayMoneyPresenterCompl payMoneyPresenterCompl;

    @Override
    protected void initHead() {
        topbar.setRightImageButtonIsVisible(false);
        topbar.setTitle("K币充值");
    }

    @Override
    protected void initContent() {
        showProgressDialog();
        // Three options per row with 12dp gaps horizontally and vertically, converted to pixels
        // for the current density.
        GridLayoutManager layoutManager = new GridLayoutManager(ActivityRecharge.this, 3);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new PrinceGridSpacingItemDecoration(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12)));
        payMoneyPresenterCompl = new PayMoneyPresenterCompl(ActivityRecharge.this);
        // The presenter is built with this activity, and its result is delivered to onResponse or
        // onFailure.
        payMoneyPresenterCompl.getPriceListUrl();
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewWrappLayout(btnPayMoney, 984, 120, 0, 162);
    }

    @Override
    public <T> void onResponse(T data) {
        super.onFailure();
        rl_state.hideErrorView();
        // Null data leaves the grid as it was. A code of 1 builds the adapter, and any other code
        // only shows msg when msg is non-empty.
        if (data != null) {
            mPriceListEnty = (PriceListEnty) data;
            if (1 == mPriceListEnty.code) {
                rv.setAdapter(new PriceAdapter(mPriceListEnty, ActivityRecharge.this));
            } else {
                if (!StringUtils.isEmpty(mPriceListEnty.msg)) {
                    ToastUtils.show(mPriceListEnty.msg);
                }
            }
        }
    }

    /**
     * Set by selectPostion; an empty or null price means no amount is chosen.
     */
    String price;
    String k_coins;

    @OnClick(R.id.btn_pay_money)
    public void openSelevtPayModelActivity() {
        // Both checks are needed because the call below reads price together with the list's bonus
        // and couponList.
        if (!StringUtils.isEmpty(price) && mPriceListEnty != null) {

            JLog.e("k_coins", k_coins);
            // The stored KB balance defaults to "0" when nothing is saved under Constant.KB.
            AppUtiles.openSlectPayMentActivity(ActivityRecharge.this, Constant.FROM_ACTIVITY_RECHARGE, price, "", mPriceListEnty.bonus, "-1", SharedPrefsUtils.getValue(Constant.KB, "0"), mPriceListEnty.couponList, "", k_coins, "K币", "K币充值", "0");
        } else {
            ToastUtils.show("请选择充值金额");
        }
    }

    @Override
    public void onFailure() {
        closeProgressDialog();
        rl_state.showErrorView();
    }

    @Override
    protected void initLogic() {
        topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                ActivityRecharge.this.finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightImageButtonClick() {

            }
        });

        // Retry from the error view repeats the load made in initContent, progress dialog
        // included.
        rl_state.setRefreshClick(new me.crosswall.photo.pick.common.widget.StateLayout.RefreshListener() {
            @Override
            public void refreshClick() {
                showProgressDialog();
                payMoneyPresenterCompl.getPriceListUrl();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing price makes the user pick an amount again before the next payment.
        price = null;
        // A result code of -2 reloads the price list whatever the request code was.
        if (resultCode == -2) {
            showProgressDialog();
            payMoneyPresenterCompl.getPriceListUrl();
        } else if (Constant.FROM_ACTIVITY_RECHARGE == requestCode) {
            // Any other result for this request sets the stats user id from the device IMEI,
            // reports REQUEST_CODE to the caller and closes the screen.
            if (resultCode != RESULT_OK) {
                StatConfig.setCustomUserId(this, DeviceUtiles.getIMEI(this));
                setResult(REQUEST_CODE);
                finish();

            }

        }
    }

    /**
     * Stores the chosen price and coin count. openSelevtPayModelActivity reads them, and k_coins
     * is passed on unchecked.
     */
    public void selectPostion(String price, String k_coins) {
        this.k_coins = k_coins;
        this.price = price;

    }
}
