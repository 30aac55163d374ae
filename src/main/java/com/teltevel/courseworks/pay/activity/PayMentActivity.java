/*
 * Shows a payment screen that works out the amount to pay from a price passed in the Intent and an
 * optional coupon list, lets the user switch payment method and coupon, and starts the order
 * through PayMoneyPresenterCompl. initHead reads the Intent extras into fields, and initContent
 * and initLogic depend on those fields, so initHead must run first. payModel, payModeType,
 * resoutPrice and discountCouponId are shared by the click handlers, onActivityResult and the
 * price helpers. The shared preference keys TYPE and SAVERTICKETSELECTPOSITION carry the chosen
 * method and coupon position between screens. WeChat payment results arrive through EventBus in
 * onEvent.
 */
package com.teltevel.courseworks.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.pay.parsel.PayMoneyPresenterCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 支付Activity
 */
public class PayMentActivity extends BaseActivityImpl implements IBaseNetResoutJsonParseListen {

    /**
     * These fields are filled by PayMentActivity$$ViewInjector.inject and nulled by its reset.
     */
    @InjectView(R.id.rl_makesure_pay)
    RelativeLayout rlMakesurePay;
    @InjectView(R.id.tv_yuan)
    TextView tvYuan;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.rl_money)
    RelativeLayout rlMoney;
    @InjectView(R.id.tv_weixin)
    TextView tvWeixin;
    @InjectView(R.id.rl_payment)
    RelativeLayout rlPayment;
    @InjectView(R.id.tv_coupon)
    TextView tvCoupon;
    @InjectView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @InjectView(R.id.btn_pay_money)
    Button btnPayMoney;
    @InjectView(R.id.ll_pay)
    LinearLayout llPay;

    /**
     * Keys for the Intent extras read in initHead. Every value is read with getStringExtra, so
     * callers must put strings under these keys, not numbers.
     */
    public final static String PRICE = "price";
    public final static String COURSE_ID = "courseId";
    public final static String LOOSE_CHANGE = "looseChange";
    public final static String PAYMENT = "payment";
    public final static String KB_NUMBER = "KbNumber";
    public final static String DISCOUNT_COUPON_DATA = "disocountCupon";
    public static final String kCOINS = "k_coins";

    @InjectView(R.id.iv_right1)
    ImageView ivRight1;
    @InjectView(R.id.iv_right3)
    ImageView ivRight3;
    public static final String REASON = "reason";

    /**
     * Derived in initHead from VIPLEVEL being above 0, and passed to renewalOrBuyCourse.
     */
    private boolean isVip = false;

    String course_id, price, looseChange, payment, KbNumber, k_coins, reason, discountCouponId;
    /**
     * pr is the parsed list price, or -1 when no price extra is given. resoutPrice is the amount
     * after any coupon; it is shown in tvMoney and sent to the presenter whenever a course id is
     * present.
     */
    double pr, resoutPrice;
    IWXAPI wxapi;
    /**
     * Holds the selected payment code. initLogic sets 54 for payment 2, 3 and -1, and a result for
     * request 51 replaces it; payMOney branches on it together with payModeType.
     */
    int payModel;
    ArrayList<Coupon> coupon;
    DecimalFormat df;
    DecimalFormat discountFormat;
    private String ticketMode;
    PayMoneyPresenterCompl payMoneyPresenterCompl;
    private String requestType;
    String payModeType;
    String course_type;

    public PayMentActivity() {
        super(R.layout.activity_pay_ment);
    }

    public static final String REQUESTTYPE = "requestType";

    @Override
    protected void initHead() {
        // Registering here lets onEvent receive payment responses; onDestroy unregisters.
        EventBus.getDefault().register(this);
        df = new DecimalFormat("0.00");
        discountFormat = new DecimalFormat("0.0");
        payMoneyPresenterCompl = new PayMoneyPresenterCompl(this);
        wxapi = WXAPIFactory.createWXAPI(this, null);
        price = getIntent().getStringExtra(PRICE);
        course_id = getIntent().getStringExtra(COURSE_ID);
        looseChange = getIntent().getStringExtra(LOOSE_CHANGE);
        payment = getIntent().getStringExtra(PAYMENT);
        KbNumber = getIntent().getStringExtra(KB_NUMBER);
        course_type = getIntent().getStringExtra("courseType");
        payMoneyPresenterCompl.setOrderId(getIntent().getStringExtra("orderId"));
        coupon = (ArrayList<Coupon>) getIntent().getSerializableExtra(DISCOUNT_COUPON_DATA);
        // An empty or missing price leaves pr at -1 rather than failing. A non-numeric string
        // would still throw NumberFormatException.
        if (!StringUtils.isEmpty(price)) {
            pr = Double.parseDouble(price);
        } else {
            pr = -1;
        }
        reason = getIntent().getStringExtra(REASON);
        k_coins = getIntent().getStringExtra(kCOINS);
        requestType = getIntent().getStringExtra(REQUESTTYPE);
        payModeType = payment;
        // With no coupon list the coupon row is hidden. With an empty list discountCouponId stays
        // unset here, and setDiscountPrince later marks the row as not applicable.
        if (coupon != null) {
            if (coupon.size() > 0) {
                discountCouponId = coupon.get(0).getEntity_id();
            }
        } else {
            rlCoupon.setVisibility(View.GONE);
        }
        JLog.e("courseId", course_id);
        JLog.e("looseChange", looseChange);
        JLog.e("price", price);
        JLog.e("payment", payment);
        JLog.e("k_coins", k_coins);
        isVip = SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0) > 0 ? true : false;
    }

    @Override
    protected void initContent() {
        // With no coupon list the full price is shown. Otherwise setDiscountPrince applies the
        // stored or first coupon.
        if (coupon == null) {
            JLog.e("coupon", "" + coupon);
            setRestPrice();
            return;
        }
        setDiscountPrince();
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewWrappLayout(llPay, 0, 900, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlMakesurePay, 0, 162, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlMoney, 0, 156, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlPayment, 0, 150, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlCoupon, 0, 150, 0, 0);
        mLayoutUtil.drawViewWrappLayout(btnPayMoney, 984, 108, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivRight1, 36, 36, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivRight3, 36, 36, 0, 0);
    }

    @Override
    protected void initLogic() {
        JLog.e("payModeType", payModeType);
        // Reason 2 disables the coupon row first. The switch below can still overwrite the payment
        // label, and for payment 1 it also hides ivRight1.
        if ("2".equals(reason)) {
            setPayState("微信支付", false, "不支持", View.GONE, View.VISIBLE);
        }
        // A switch on a String throws NullPointerException when payment is null. Any value outside
        // the four cases leaves payModel at its default of 0.
        switch (payment) {  //支付模式; 1:K币支付; 其他: 微信支付
            case "1":
                setPayState("K币支付", false, "不支持", View.GONE, View.GONE);
                break;
            case "2":
                tvWeixin.setText("微信支付");
                payModel = 54;
                break;
            case "3":
                tvWeixin.setText("微信支付");
                payModel = 54;
                break;
            case "-1":
                tvWeixin.setText("微信支付");
                payModel = 54;
                break;
        }
    }

    @OnClick(R.id.btn_pay_money)
    public void payMOney() {
        // In this method the dialog is closed only on the early-exit paths; on the other paths it
        // stays open while the presenter request runs.
        showProgressDialog();
        // The K-coin balance is checked against the list price string, not the coupon-adjusted
        // resoutPrice.
        if ("1".equals(payment)) {
            if (!comparKb()) {
                ToastUtils.show("K币不足,请充值");
                closeProgressDialog();
                return;
            }
        }
        if (payModel == 52 || "1".equals(payModeType)) {
            // Integer.parseInt requires reason to be a numeric string on this path.
            payMoneyPresenterCompl.renewalOrBuyCourse(Integer.parseInt(reason), course_id, 1, "", isVip);
            JLog.e("K币支付");
        }
        // With no course id, the amount sent is k_coins instead of resoutPrice. Otherwise
        // resoutPrice is sent with two decimals, so 85 becomes 85.00. Code 53 is the only path
        // that passes true as the third argument.
        if (payModel == 53) {
            if (StringUtils.isEmpty(course_id)) {
                price = k_coins;
                payMoneyPresenterCompl.getTimeStamp(price, wxapi, true, course_id, reason, discountCouponId, "", requestType);
            } else {
                payMoneyPresenterCompl.getTimeStamp(df.format(resoutPrice), wxapi, true, course_id, reason, discountCouponId, "", requestType);
            }
            JLog.e("零钱支付");
        }
        // Code 55 passes "zfb" as the channel argument. The return keeps this path from also
        // reaching the WeChat check below.
        if (payModel == 55) {
            if (StringUtils.isEmpty(course_id)) {
                price = k_coins;
                payMoneyPresenterCompl.getTimeStamp(price, wxapi, false, course_id, reason, discountCouponId, "zfb", requestType);
            } else {
                payMoneyPresenterCompl.getTimeStamp(df.format(resoutPrice), wxapi, false, course_id, reason, discountCouponId, "zfb", requestType);
            }
            JLog.e("支付宝支付");
            return;
        }
        // Entered for code 54, or while payModeType still holds the initial payment value 2, 3 or
        // -1. WeChat must be installed before any request is made.
        if (payModel == 54 || "2".equals(payModeType) || "3".equals(payModeType) || "-1".equals(payModeType)) {
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.show("尚未安装微信，无法支付");
                closeProgressDialog();
            } else {
                if (StringUtils.isEmpty(course_id)) {
                    price = k_coins;
                    payMoneyPresenterCompl.getTimeStamp(price, wxapi, false, course_id, reason, discountCouponId, "", requestType);
                } else {
                    payMoneyPresenterCompl.getTimeStamp(df.format(resoutPrice), wxapi, false, course_id, reason, discountCouponId, "", requestType);
                }
            }
            JLog.e("微信支付");
        }
    }

    @OnClick(R.id.rl_payment)
    public void selectPayModel() {
        if ("1".equals(payment)) {
            ivRight1.setVisibility(View.GONE);
            return;
        }
    }

    @OnClick(R.id.rl_coupon)
    public void selectCoupon() {
        // Coupons are not offered when reason is 2, so the click is ignored. Otherwise the coupon
        // list goes to the picker, whose result comes back under
        // ACTIVITY_SAVER_TICKET_RESOUt_CODE.
        if ("2".equals(reason)) {
            return;
        }
        AppUtiles.openSlectSaverTicketActivity(this, Constant.ACTIVITY_SAVER_TICKET_RESOUt_CODE, coupon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 51 returns the chosen code under selectpayModel, with -10 as the default when it
        // is absent so that no branch matches. Clearing payModeType makes payMOney follow payModel
        // alone from then on.
        if (requestCode == 51 && data != null) {
            payModeType = "";
            payModel = data.getIntExtra("selectpayModel", -10);
            if (payModel == 54) {
                if ("2".equals(reason)) {
                    setRestPrice();
                    setPayState("微信支付", false, "不支持", View.GONE, View.VISIBLE);
                } else {
                    setPayState("微信支付", true, "", View.VISIBLE, View.VISIBLE);
                    // A stored position of 0 means the user picked no coupon. Any other value
                    // reapplies the stored or first coupon.
                    if (0 == SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1)) {
                        notUseCoupon();
                    } else {
                        setDiscountPrince();
                    }
                }
                // TYPE records the last chosen code; onDestroy resets it to -100.
                SharedPrefsUtils.putValue(Constant.TYPE, 54);
            }
            if (payModel == 55) {
                if ("2".equals(reason)) {
                    setRestPrice();
                    setPayState("支付宝支付", false, "不支持", View.GONE, View.VISIBLE);
                } else {
                    setPayState("支付宝支付", true, "", View.VISIBLE, View.VISIBLE);
                    if (0 == SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1)) {
                        notUseCoupon();
                    } else {
                        setDiscountPrince();
                    }
                }
                SharedPrefsUtils.putValue(Constant.TYPE, 55);
            }
            // Payment 1 forces the K-coin state whatever code came back.
            if (payModel == 52 || "1".equals(payment)) {
                setRestPrice();
                setPayState("K币支付", false, "不支持", View.GONE, View.VISIBLE);
                SharedPrefsUtils.putValue(Constant.TYPE, 52);
            }
            if (payModel == 53) {
                setRestPrice();
                setPayState("零钱支付", false, "不支持", View.GONE, View.VISIBLE);

                SharedPrefsUtils.putValue(Constant.TYPE, 53);
            }
            JLog.e("payModel", "" + payModel);
        }
        if (requestCode == Constant.ACTIVITY_SAVER_TICKET_RESOUt_CODE && data != null) {
            String percentage = data.getStringExtra(Constant.DISCOUNTNUMBER);
            // A value of -1 means the user chose no coupon. Any other value must be an integer
            // string, or parseInt throws.
            if ("-1".equals(percentage)) {
                notUseCoupon();
            } else {
                ticketMode = data.getStringExtra(Constant.SAVERTICKETMODE);
                discountCouponId = data.getStringExtra(Constant.ID);
                int moneyOrDiscount = Integer.parseInt(percentage);
                // Mode 1 scales the price by the quota as a percent: pr 100 and 85 give 85.0,
                // labelled with 8.5. Mode 2 subtracts the quota and stops at 0, so pr 20 minus 30
                // gives 0. Any other mode leaves resoutPrice unchanged.
                switch (ticketMode) {
                    case "1"://折扣
                        resoutPrice = pr * ((moneyOrDiscount * 1.0d) * 0.01);    //算打折券的价格
                        tvCoupon.setText("已打" + discountFormat.format((Integer.parseInt(percentage) * 1.0d) * 0.1) + "折");
                        break;
                    case "2"://抵扣
                        resoutPrice = pr - moneyOrDiscount > 0 ? pr - moneyOrDiscount : 0;    //算抵扣券的价格
                        tvCoupon.setText("已减" + moneyOrDiscount + "元");
                        break;
                }
                tvCoupon.setTextColor(Color.parseColor("#4d4d4d"));
            }
            // Also runs after notUseCoupon, which is what shows the restored full price.
            tvMoney.setText(df.format(resoutPrice));
            JLog.e("percentage", percentage);
        }
    }

    /**
     * Resets resoutPrice to the full price and empties discountCouponId, so the presenter receives
     * no coupon. It does not refresh tvMoney itself.
     */
    private void notUseCoupon() {
        tvCoupon.setText("不使用");
        tvCoupon.setTextColor(Color.parseColor("#4d4d4d"));
        resoutPrice = pr;
        discountCouponId = "";
    }

    /**
     * Drops any coupon effect from the amount. discountCouponId is left as it was.
     */
    private void setRestPrice() {
        resoutPrice = pr;
        tvMoney.setText(df.format((resoutPrice)));
    }

    /**
     * Picks the coupon from the stored selection. Stored positions count from 1, because 0 is
     * reserved for no coupon; for example, 2 selects coupon.get(1).
     */
    private void setDiscountPrince() {
        if (coupon == null) {
            setRestPrice();
            return;
        }
        int couponSize = coupon.size();
        int moneyOrDiscount;
        int index = 0;
        if (couponSize > 0) {
            if ("2".equals(reason)) {
                setRestPrice();
            } else {
                index = SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1);
                if (0 == index) {
                    notUseCoupon();
                } else {
                    // A value of -1 means nothing was stored, which falls back to the first
                    // coupon.
                    if (-1 == index) {
                        index = 1;
                    }
                    ticketMode = coupon.get(index - 1).getMode();
                    // The quota must be an integer string, or parseInt throws.
                    moneyOrDiscount = Integer.parseInt(coupon.get(index - 1).getQuota());
                    switch (ticketMode) {
                        case "1"://折扣
                            resoutPrice = pr * ((moneyOrDiscount * 1.0d) * 0.01);    //算打折券的价格
                            tvCoupon.setText("已打" + discountFormat.format((moneyOrDiscount * 1.0d) * 0.1) + "折");
                            break;
                        case "2"://抵扣
                            resoutPrice = pr - moneyOrDiscount > 0 ? pr - moneyOrDiscount : 0;    //算抵扣券的价格
                            tvCoupon.setText("已减" + moneyOrDiscount + "元");
                            break;
                    }
                }
                tvMoney.setText(df.format(resoutPrice));
                tvCoupon.setTextColor(Color.parseColor("#4d4d4d"));
            }
        } else {
            // With an empty list the row shows as not applicable and is disabled, so selectCoupon
            // can no longer be reached by tapping it.
            setRestPrice();
            tvCoupon.setText("无适用");
            discountCouponId = "";
            ivRight3.setVisibility(View.GONE);
            tvCoupon.setTextColor(Color.parseColor("#999999"));
            rlCoupon.setEnabled(false);
        }
    }

    /**
     * Puts the payment label and coupon row into one consistent state. The coupon text is grey
     * when the row is disabled and dark when it is enabled.
     */
    private void setPayState(String paymentText, boolean couponEnable/*优惠券是否可用*/, String couponText, int ivRight3Visibility, int ivRight1Visibility) {
        tvWeixin.setText(paymentText);
        rlCoupon.setEnabled(couponEnable);
        tvCoupon.setText(couponText);
        ivRight3.setVisibility(ivRight3Visibility);
        ivRight1.setVisibility(ivRight1Visibility);
        if (couponEnable) {
            tvCoupon.setTextColor(Color.parseColor("#4d4d4d"));
        } else {
            tvCoupon.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Both KbNumber and price must parse as numbers. An equal balance is enough, for example 50
     * against 50.
     */
    private boolean comparKb() {
        double kb = Double.parseDouble(KbNumber);
        double change = Double.parseDouble(price);//获取需要支付的价格
        if (kb >= change) {
            return true;
        }
        return false;
    }

    /**
     * Returns RESULT_OK and plays the sheet exit animation.
     */
    @OnClick(R.id.rl_exit)
    public void exit() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen with RESULT_OK, like exit, but without the custom animation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the stored payment code so the next screen does not see this one's choice.
        SharedPrefsUtils.putValue(Constant.TYPE, -100);
    }

    /**
     * Receives the WeChat response posted through EventBus. Success finishes with
     * ACTIVITY_PAYMENT_FINSH, cancel finishes with result -2, and any other error code leaves the
     * screen open.
     */
    public void onEvent(BaseResp resp) {
        JLog.e("微信支付回调");
        if (resp != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    showProgressDialog();
                    weiXinPayCourseSucces();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    setResult(-2);
                    ToastUtils.show("支付取消");
                    finish();
                    break;
            }
        }
    }

    /**
     * 微信支付购买课程成功
     */
    public void weiXinPayCourseSucces() {
        setResult(Constant.ACTIVITY_PAYMENT_FINSH);
        ToastUtils.show("支付成功");
        finish();
    }

    @Override
    public void onFailure() {
        super.onFailure();

        // Continues past the base handling only when price and payment are set and resoutPrice is
        // exactly 0.0.
        if (price == null||payment==null||0.0!=resoutPrice){//如果价格还未获取时，网络请求就失败了,避免空指针异常
            return;
        }


        if ( ("2").equals(payment)||("3").equals(payment)) {
            setResult(Constant.ACTIVITY_PAYMENT_FINSH);
            ToastUtils.show("支付成功");
            finish();
        }
    }

}
