/*
 * Shows a course checkout screen. It reads the price, K coin balance, allowed payment methods and
 * a coupon list from the starting Intent, computes the final price, and lets the user choose K
 * coin, zfb or WeChat before handing the order to PayMoneyPresenterCompl. Setup is split across
 * initHead, initContent, initLocation and initLogic; initContent and initLogic rely on the fields
 * read in initHead. The shared fields payModel, pr, resoutPrice, ticketMode and discountCouponId
 * are rewritten by the select handlers, by onActivityResult and by setDiscountPrince, then read by
 * payMOney. Payment outcomes arrive as a BaseResp event through onEvent, or through onFailure.
 */
package com.teltevel.courseworks.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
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
import java.util.HashMap;

/**
 * payModel takes one of the SELECT_* codes declared next: initLogic sets 52 or 55, selectKBPay
 * sets 52, selectWeiChatPay sets 54 and selectZfbPay sets 55.
 */
public class PayMentNewActivity extends BaseActivityImpl implements IBaseNetResoutJsonParseListen {

    //选择K币的下标
    public static final int SELECT_KB_CODE = 52;
    //选择零钱的下标
    public static final int SELECT_LOOSE_CHANGE_CODE = 53;
    //选择微信的下标
    public static final int SELECT_WECHAT_CODE = 54;
    //选择支付宝的下标
    public static final int SELECT_ZFB_CODE = 55;

    /**
     * These are the keys of the extras read in initHead. PAYMENT is also reused as the SharedPrefs
     * key under which payMOney stores the chosen method's label.
     */
    public static final String TITLE = "title";
    public static final String PRICE = "price";
    public static final String COURSE_ID = "courseId";
    public static final String KB_NUMBER = "KbNumber";
    public static final String PAYMENT = "payment";
    public static final String REASON = "reason";
    public static final String REQUESTTYPE = "requestType";
    public static final String DISCOUNT_COUPON_DATA = "disocountCupon";
    public static final String LOOSE_CHANGE = "looseChange";

    /**
     * Key for the k_coins extra, which payMOney sends as the amount whenever courseId is empty.
     */
    public static final String kCOINS = "k_coins";
    @InjectView(R.id.rl_makesure_pay)
    RelativeLayout rlMakesurePay;

    @InjectView(R.id.tv_money)
    TextView tvMoney;

    @InjectView(R.id.tv_money_old)
    TextView tvMoneyOld;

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
    LinearLayout btnPayMoney;

    @InjectView(R.id.ll_pay)
    LinearLayout llPay;

    @InjectView(R.id.iv_right3)
    ImageView ivRight3;

    @InjectView(R.id.tv_course_title)
    public TextView tvCourseTitle;

    /**
     * 选中微信支付
     */
    @InjectView(R.id.iv_select_weiChat_pay)
    public ImageView ivSelectWeiChatPay;

    /**
     * 选中支付宝支付
     */
    @InjectView(R.id.iv_select_zfb_pay)
    public ImageView ivSelectZfbPay;

    /**
     * 选择K币支付
     */
    @InjectView(R.id.iv_select_kb_pay)
    public ImageView ivSelectKBPay;

    /**
     * 微信支付
     */
    @InjectView(R.id.iv_weixin)
    public ImageView ivWeiXin;

    /**
     * 支付宝支付
     */
    @InjectView(R.id.iv_zfb)
    public ImageView iv_zfb;

    /**
     * K币支付
     */
    @InjectView(R.id.iv_kb)
    public ImageView iv_kb;


    /**
     * 显示打折图标
     */
    @InjectView(R.id.iv_discount)
    public ImageView ivDiscount;

    /**
     * K币余额不足图标
     */
    @InjectView(R.id.iv_kb_no_enough)
    public ImageView ivKBNoEnough;

    /**
     * Shown together with ivKBNoEnough by checkKbIsEnough when the balance is below price.
     */
    @InjectView(R.id.tv_kb_number_no_enough)
    public TextView kbNoEnough;

    @InjectView(R.id.tv_kb_number)
    public TextView tvKBNumber;

    /**
     * 即将过期图标
     */
    @InjectView(R.id.iv_coupon_expired)
    public ImageView ivCouponExpired;

    /**
     * 即将过期提示
     */
    @InjectView(R.id.tv_coupon_expired)
    public TextView tvCouponExpired;

    /**
     * 优惠券优惠信息提示
     */
    @InjectView(R.id.tv_coupon_title)
    public TextView tvCouponTitle;

    /**
     * 优惠券省的多少钱
     */
    @InjectView(R.id.tv_coupon_discount)
    public TextView tvCouponDiscount;

    @InjectView(R.id.tv_yuan)
    TextView tvYuan;
    @InjectView(R.id.tv_money_star)
    public TextView tvMoneyStar;

    /**
     * k币支付控件
     */
    @InjectView(R.id.rl_payment_kb)
    RelativeLayout rl_payment_kb;

    /**
     * The price string exactly as received. comparKb compares the balance against it, and payMOney
     * overwrites it with k_coins when courseId is empty.
     */
    String price;
    String KbNumber;
    String payment;
    IWXAPI wxapi;
    /**
     * df always prints two decimals, e.g. 8 gives "8.00"; discountFormat prints one decimal, for
     * the discount label.
     */
    DecimalFormat df;
    DecimalFormat discountFormat;
    PayMoneyPresenterCompl payMoneyPresenterCompl;
    String courseId;
    /**
     * Holds one of the SELECT_* codes. It stays 0 if payment matches none of the cases in
     * initLogic.
     */
    int payModel;
    public String title;
    /**
     * Numeric list price, or -1 when the price extra is empty. Every final price is derived from
     * it.
     */
    double pr;
    /**
     * Coupons from the Intent. A null list hides the coupon row in initHead; an empty list shows
     * the no-coupon text instead.
     */
    ArrayList<Coupon> coupon;
    /**
     * Id of the coupon sent with the order. It starts as the first coupon's id and is set to empty
     * when no coupon applies.
     */
    String discountCouponId;
    String reason;
    String k_coins;
    String looseChange;
    /**
     * Final price after the coupon, sent by payMOney for zfb and WeChat. setRestPrice and
     * notUseCoupon reset it to pr.
     */
    double resoutPrice;
    private boolean isVip = false;
    private String requestType;
    String paymentMethod;
    /**
     * A copy of payment. payMOney uses it as a fallback when payModel alone does not select a
     * branch.
     */
    String payModeType;
    String courseType;
    /**
     * 优惠券类型
     */
    private String ticketMode;
    /**
     * 优惠券过期时间
     */
    private String ticketExpired;

    /**
     * 优惠券折扣信息
     */
    private String discountTypeMethod;

    /**
     * 是否是打折课程
     */
    public String discountType;

    public PayMentNewActivity() {
        super(R.layout.activity_pay_ment_new);
    }

    @Override
    protected void initHead() {
        // Registering here lets onEvent receive the BaseResp posted on the default bus; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        df = new DecimalFormat("0.00");
        discountFormat = new DecimalFormat("0.0");
        payMoneyPresenterCompl = new PayMoneyPresenterCompl(this);
        wxapi = WXAPIFactory.createWXAPI(this, null);
        price = getIntent().getStringExtra(PRICE);
        courseId = getIntent().getStringExtra(COURSE_ID);
        looseChange = getIntent().getStringExtra(LOOSE_CHANGE);
        payment = getIntent().getStringExtra(PAYMENT);
        KbNumber = getIntent().getStringExtra(KB_NUMBER);
        courseType = getIntent().getStringExtra("courseType");
        title = getIntent().getStringExtra(TITLE);
        discountType = getIntent().getStringExtra("discountType");
        payMoneyPresenterCompl.setOrderId(getIntent().getStringExtra("orderId"));
        coupon = (ArrayList<Coupon>) getIntent().getSerializableExtra(DISCOUNT_COUPON_DATA);
        // An empty price becomes -1, while a non-numeric one throws NumberFormatException.
        if (!StringUtils.isEmpty(price)) {
            pr = Double.parseDouble(price);
        } else {
            pr = -1;
        }
        reason = getIntent().getStringExtra(REASON);
        k_coins = getIntent().getStringExtra(kCOINS);
        requestType = getIntent().getStringExtra(REQUESTTYPE);
        payModeType = payment;
        // A non-empty list preselects its first coupon's id. Only a null list hides the whole
        // coupon row.
        if (coupon != null) {
            //获取有优惠券的用户
            if (coupon.size() > 0) {
                discountCouponId = coupon.get(0).getEntity_id();
            }
        } else {
            rlCoupon.setVisibility(View.GONE);
        }
        JLog.e("courseId", courseId);
        JLog.e("looseChange", looseChange);
        JLog.e("price", price);
        JLog.e("payment", payment);
        JLog.e("k_coins", k_coins);
        //0:普通用户,1:vip用户
        isVip = SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0) > 0 ? true : false;
    }

    @Override
    protected void initContent() {
        //显示课程标题
        tvCourseTitle.setText(title);
        // setDiscountPrince sets tvMoney and the coupon row. The old-price text below always shows
        // pr with two decimals.
        setDiscountPrince();
        tvKBNumber.setText(KbNumber);
        tvMoneyOld.setText(df.format(pr));
        // A discountType of "2" shows the discount badge; any other value, including null, hides
        // it.
        if ("2".equals(discountType)) {
            ivDiscount.setVisibility(View.VISIBLE);
        } else {
            ivDiscount.setVisibility(View.GONE);
        }
        // A requestType of "1" disables the K coin row, so selectKBPay cannot be reached by
        // tapping, and hides the coupon label.
        if (requestType != null && requestType.equals("1")) {
            rl_payment_kb.setEnabled(false);
            tvCouponTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLocation() {
        // The payment icons share one size and the selection marks another, so changing one entry
        // of a group breaks its alignment with its siblings.
        mLayoutUtil.drawViewWarpLinearLayout(rlMakesurePay, 0, 166, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlMoney, 0, 156, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlCoupon, 984, 132, 0, 0);
        mLayoutUtil.drawViewWrappLayout(btnPayMoney, 984, 132, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivRight3, 36, 36, 0, 0);
        mLayoutUtil.drawViewWrappLayout(iv_zfb, 84, 84, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivWeiXin, 84, 84, 0, 0);
        mLayoutUtil.drawViewWrappLayout(iv_kb, 84, 84, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivSelectWeiChatPay, 57, 57, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivSelectZfbPay, 57, 57, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivSelectKBPay, 57, 57, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivDiscount, 213, 78, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivKBNoEnough, 34, 34, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivCouponExpired, 34, 34, 0, 0);
    }

    @Override
    protected void initLogic() {
        // A reason of "2" relabels the WeChat row, disables the coupon row and hides its arrow.
        if ("2".equals(reason)) {
            setPayState("微信支付", false, "无可用优惠券", View.GONE, 0);
        }
        // payment must be non-null, since a switch on a null String throws NullPointerException.
        // "1" allows only K coin; "2" and "-1" allow zfb and WeChat with zfb chosen; "3" allows
        // all three with zfb chosen. btn_buy_no_select marks a method that its select handler will
        // refuse.
        switch (payment) {
            case "1":
                payModel = 52;
                ivSelectKBPay.setBackgroundResource(R.drawable.btn_buy_select);
                ivSelectZfbPay.setBackgroundResource(R.drawable.btn_buy_no_select);
                ivSelectWeiChatPay.setBackgroundResource(R.drawable.btn_buy_no_select);
                tvCoupon.setText("K币暂不支持优惠券");
                break;
            case "2":
            case "-1":
                ivSelectZfbPay.setBackgroundResource(R.drawable.btn_buy_select);
                payModel = SELECT_ZFB_CODE;
                ivSelectWeiChatPay.setBackgroundResource(R.drawable.btn_buy_is_select);
                ivSelectKBPay.setBackgroundResource(R.drawable.btn_buy_no_select);
                break;
            case "3":
                ivSelectZfbPay.setBackgroundResource(R.drawable.btn_buy_select);
                payModel = SELECT_ZFB_CODE;
                ivSelectWeiChatPay.setBackgroundResource(R.drawable.btn_buy_is_select);
                ivSelectKBPay.setBackgroundResource(R.drawable.btn_buy_is_select);
                break;
        }
    }

    /**
     * 点击选择支付宝支付
     */
    @OnClick(R.id.rl_payment_zfb)
    public void selectZfbPay() {
        // Does nothing unless payment is -1, 2 or 3, the same cases in which initLogic left zfb
        // available.
        if (!"-1".equals(payment) && !"2".equals(payment) && !"3".equals(payment)) {
            return;
        }
        // The money star is hidden while K coin is chosen and is shown again here.
        tvMoneyStar.setVisibility(View.VISIBLE);
        payModel = SELECT_ZFB_CODE;
        ivSelectZfbPay.setBackgroundResource(R.drawable.btn_buy_select);
        ivSelectWeiChatPay.setBackgroundResource(R.drawable.btn_buy_is_select);
        // With payment "3" the K coin mark reverts to selectable; in the other allowed modes K
        // coin stays unavailable.
        if ("3".equals(payment)) {
            ivSelectKBPay.setBackgroundResource(R.drawable.btn_buy_is_select);
        }
        //选择暂不使用优惠券
        if (SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1) == 0) {
            tvCoupon.setText("暂不使用优惠券");
            tvCoupon.setTextColor(Color.parseColor("#999999"));
        } else {
            setDiscountPrince();
            tvCouponDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击选择微信支付
     */
    @OnClick(R.id.rl_weixin)
    public void selectWeiChatPay() {
        // Works the same as selectZfbPay, with the two marks swapped and payModel set to 54.
        if (!"-1".equals(payment) && !"2".equals(payment) && !"3".equals(payment)) {
            return;
        }
        tvMoneyStar.setVisibility(View.VISIBLE);
        payModel = SELECT_WECHAT_CODE;
        ivSelectWeiChatPay.setBackgroundResource(R.drawable.btn_buy_select);
        ivSelectZfbPay.setBackgroundResource(R.drawable.btn_buy_is_select);
        if ("3".equals(payment)) {
            ivSelectKBPay.setBackgroundResource(R.drawable.btn_buy_is_select);
        }
        //选择暂不使用优惠券
        if (SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1) == 0) {
            tvCoupon.setText("暂不使用优惠券");
            tvCoupon.setTextColor(Color.parseColor("#999999"));
        } else {
            setDiscountPrince();
            tvCouponDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击选择K币支付
     */
    @OnClick(R.id.rl_payment_kb)
    public void selectKBPay() {
        // Only payment 1 or 3 offers K coin.
        if (!"1".equals(payment) && !"3".equals(payment)) {
            return;
        }
        // Clears every coupon indicator, because K coin pays the plain price. setRestPrice then
        // shows that price in K coins.
        tvMoneyStar.setVisibility(View.GONE);
        payModel = SELECT_KB_CODE;
        ivSelectKBPay.setBackgroundResource(R.drawable.btn_buy_select);
        if ("3".equals(payment) || "2".equals(payment)) {
            ivSelectZfbPay.setBackgroundResource(R.drawable.btn_buy_is_select);
            ivSelectWeiChatPay.setBackgroundResource(R.drawable.btn_buy_is_select);
        }
        tvCoupon.setText("K币暂不支持优惠券");
        tvCoupon.setTextColor(Color.parseColor("#999999"));
        kbNoEnough.setVisibility(View.GONE);
        ivKBNoEnough.setVisibility(View.GONE);
        tvCouponTitle.setText("优惠券：");
        tvCouponDiscount.setVisibility(View.GONE);
        ivCouponExpired.setVisibility(View.GONE);
        tvCouponExpired.setVisibility(View.GONE);
        setRestPrice();
    }

    /**
     * EventBus calls this with a BaseResp. errCode 0 means success and -2 means the user
     * cancelled; any other code is ignored, and the screen stays open.
     */
    public void onEvent(BaseResp resp) {
        JLog.e("微信支付回调");
        if (resp != null) {
            switch (resp.errCode) {
                case 0:
                    showProgressDialog();
                    weiXianPayCourseSuccess();
                    break;
                case -2:
                    // Cancelling reports -2, so the caller can tell it apart from the -1 used by
                    // exit and the back key.
                    setResult(-2);
                    ToastUtils.show("支付取消");
                    finish();
                    break;
            }
        }
    }

    /**
     * 点击支付
     */
    @OnClick(R.id.btn_pay_money)
    public void payMOney() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Name", title);
        map.put("price", df.format(pr));
        map.put("finalPrice", df.format(resoutPrice));
        if ("1".equals(ticketMode)) {
            map.put("couponType", "折扣券");
        } else if ("2".equals(ticketMode)) {
            map.put("couponType", "抵现券");
        } else {
            map.put("couponType", "无");
        }
        // The dialog opens before any check, so each early exit must close it again.
        showProgressDialog();
        // With payment "1", the balance must cover price before anything is sent.
        if ("1".equals(payment) && !comparKb()) {
            ToastUtils.show("K币不足,请充值");
            closeProgressDialog();
            return;
        }
        // Branches are tried in order. K coin wins whenever payModel is 52 or payModeType is "1",
        // so a K-coin-only mode never reaches the cash paths.
        if (payModel == SELECT_KB_CODE || "1".equals(payModeType)) {
            paymentMethod = "K币";
            SharedPrefsUtils.putValue(PAYMENT, paymentMethod);
            map.put("paymentType", "K币");
            // reason must be an integer string here, or parseInt throws. K coin orders go through
            // renewalOrBuyCourse rather than getTimeStamp.
            payMoneyPresenterCompl.renewalOrBuyCourse(Integer.parseInt(reason), courseId, 1, "", isVip);
            JLog.e("K币支付");
        } else if (payModel == SELECT_LOOSE_CHANGE_CODE) {
            if (StringUtils.isEmpty(courseId)) {
                price = k_coins;
                payMoneyPresenterCompl.getTimeStamp(price, wxapi, true, courseId, reason, discountCouponId, "", requestType);
            } else {
                payMoneyPresenterCompl.getTimeStamp(df.format(resoutPrice), wxapi, true, courseId, reason, discountCouponId, "", requestType);
            }
            JLog.e("零钱支付");
        } else if (payModel == SELECT_ZFB_CODE) {
            paymentMethod = "支付宝";
            SharedPrefsUtils.putValue(PAYMENT, paymentMethod);
            map.put("paymentType", "支付宝");
            // With no courseId, the k_coins extra replaces price as the amount. Otherwise the
            // coupon-adjusted resoutPrice is sent with two decimals, e.g. 85.5 becomes "85.50".
            if (StringUtils.isEmpty(courseId)) {
                price = k_coins;
                payMoneyPresenterCompl.getTimeStamp(price, wxapi, false, courseId, reason, discountCouponId, "zfb", requestType);
            } else {
                payMoneyPresenterCompl.getTimeStamp(df.format(resoutPrice), wxapi, false, courseId, reason, discountCouponId, "zfb", requestType);
            }
            JLog.e("支付宝支付");
        } else if (payModel == SELECT_WECHAT_CODE || "2".equals(payModeType)
                || "3".equals(payModeType) || "-1".equals(payModeType)) {
            // Reached when WeChat is chosen, or when the earlier branches fail and payModeType is
            // 2, 3 or -1.
            paymentMethod = "微信";
            SharedPrefsUtils.putValue(PAYMENT, paymentMethod);
            map.put("paymentType", "微信");
            // If the WeChat app is not installed, nothing is sent and the dialog is closed.
            if (wxapi.isWXAppInstalled()) {
                if (StringUtils.isEmpty(courseId)) {
                    price = k_coins;
                    payMoneyPresenterCompl.getTimeStamp(price, wxapi, false, courseId, reason, discountCouponId, "", requestType);
                } else {
                    payMoneyPresenterCompl.getTimeStamp(df.format(resoutPrice), wxapi, false, courseId, reason, discountCouponId, "", requestType);
                }
            } else {
                ToastUtils.show("尚未安装微信，无法支付");
                closeProgressDialog();
            }
            JLog.e("微信支付");
        }
    }


    /**
     * 优惠券点击事件
     */
    @OnClick(R.id.rl_coupon)
    public void selectCoupon() {
        // The coupon picker is blocked when reason is "2" or K coin is selected; an empty list
        // only shows a toast.
        if ("2".equals(reason)) return;
        if (payModel == SELECT_KB_CODE) {
            ToastUtils.show("K币暂不支持优惠券");
            return;
        }
        if (coupon.size() == 0) {
            ToastUtils.show("无可用优惠券");
            return;
        }
        // The request code lets onActivityResult recognise the picker's answer.
        AppUtiles.openSlectSaverTicketActivity(this, Constant.ACTIVITY_SAVER_TICKET_RESOUt_CODE, coupon);
    }

    /**
     * 接受请求结果数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. checkKbIsEnough runs even when data is null.
        if (requestCode == Constant.ACTIVITY_SAVER_TICKET_RESOUt_CODE) {
            if (data != null) {
                String percentage = data.getStringExtra(Constant.DISCOUNTNUMBER);
                // A DISCOUNTNUMBER of "-1" means no coupon. Any other value must be an integer
                // quota, or parseInt throws.
                if ("-1".equals(percentage)) {
                    notUseCoupon();
                } else {
                    ticketMode = data.getStringExtra(Constant.SAVERTICKETMODE);
                    discountCouponId = data.getStringExtra(Constant.ID);
                    int quota = Integer.parseInt(percentage);
                    // Mode "1" is a percentage: quota 80 on pr 120 gives 96.00 and the label 8.0折.
                    // Mode "2" subtracts yuan and clamps at zero: quota 20 on pr 15 gives 0.00.
                    // Any other mode leaves resoutPrice unchanged.
                    switch (ticketMode) {
                        case "1":
                            resoutPrice = pr * (0.01 * quota);
                            tvCoupon.setText("折扣劵：" + discountFormat.format(quota * 0.1) + "折");
                            break;
                        case "2":
                            resoutPrice = pr - quota > 0 ? pr - quota : 0.00;
                            tvCoupon.setText("抵现劵：" + quota + "元");
                            break;
                    }
                    tvCoupon.setTextColor(Color.parseColor("#000000"));
                    checkCouponIsExpired(data.getStringExtra(Constant.SAVERTICKETEXPIRED));
                    tvCouponTitle.setText("优惠券优惠：");
                    // The saving line shows pr minus resoutPrice, e.g. 120 - 96 = 24.00.
                    Double discountPrice = (pr - resoutPrice);
                    tvCouponDiscount.setVisibility(View.VISIBLE);
                    tvCouponDiscount.setText("-" + MyApplication.getInstance().getString(R.string.string_rmb) + df.format(discountPrice));
                }
                tvMoney.setText(df.format(resoutPrice));
                JLog.e("percentage", percentage);
            }
            checkKbIsEnough();
        }
    }

    /**
     * Resets to the list price and clears discountCouponId, so the order is sent without a coupon.
     * The caller updates tvMoney.
     */
    private void notUseCoupon() {
        tvCoupon.setText("暂不使用优惠券");
        tvCoupon.setTextColor(Color.parseColor("#999999"));
        ivCouponExpired.setVisibility(View.GONE);
        tvCouponExpired.setVisibility(View.GONE);
        resoutPrice = pr;
        discountCouponId = "";
        tvCouponTitle.setText("优惠券：");
        tvCouponDiscount.setVisibility(View.GONE);
    }

    private void setRestPrice() {
        // For K coin the display rounds to whole coins, e.g. pr 0.4 gives 1, 2.5 gives 3 and 12.49
        // gives 12. Cash prices show two decimals. The displayed text is then stored as payPrice.
        resoutPrice = pr;
        if (payModel == SELECT_KB_CODE) {
            //将K币选择正价
            SharedPrefsUtils.putValue("discountTypeMethod", "正价");
            //价格在0到1之间时取1
            int rmb = (0.0 < pr && pr < 1.0) ? 1 : (int) Math.round(pr);
            tvMoney.setText(rmb + "K币");
        } else {
            tvMoney.setText(df.format(pr));
        }
        SharedPrefsUtils.putValue("payPrice", tvMoney.getText().toString());
        checkKbIsEnough();
    }

    /**
     * 检测K币余额是否充足
     */
    private void checkKbIsEnough() {
        // The warning applies only where K coin is offered (payment 1 or 3). comparKb throws if
        // KbNumber or price is not numeric.
        if (("1".equals(payment) || "3".equals(payment)) && !comparKb()) {
            //显示K币不足
            kbNoEnough.setVisibility(View.VISIBLE);
            ivKBNoEnough.setVisibility(View.VISIBLE);
        } else {
            kbNoEnough.setVisibility(View.GONE);
            ivKBNoEnough.setVisibility(View.GONE);
        }
    }

    /**
     * 根据优惠券设置价格
     */
    private void setDiscountPrince() {
        //检查优惠券列表是否为空
        if (coupon == null) {
            // A null list means no coupons were passed, so the plain price applies.
            setRestPrice();
            return;
        }
        //检测优惠券是否有值
        if (coupon.size() > 0) {
            //reason为2时不使用优惠券
            if ("2".equals(reason)) {
                // A reason of "2" skips coupons entirely, matching selectCoupon's refusal to open
                // the picker.
                setRestPrice();
            } else {
                // The coupon comes from the saved position. -1 means nothing has been chosen yet
                // and takes the first coupon; position n takes coupon n-1, so positions are
                // one-based and 0 is used elsewhere for no coupon.
                int discount = 0;
                //检测是否有选中的优惠券
                if (-1 == SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1)) {
                    ticketMode = coupon.get(0).getMode();
                    discount = Integer.parseInt(coupon.get(0).getQuota());
                    ticketExpired = coupon.get(0).getExpired_on();
                } else {
                    int index = SharedPrefsUtils.getValue(Constant.SAVERTICKETSELECTPOSITION, -1);
                    ticketMode = coupon.get(index - 1).getMode();
                    discount = Integer.parseInt(coupon.get(index - 1).getQuota());
                    ticketExpired = coupon.get(index - 1).getExpired_on();
                }
                // Uses the same pricing as onActivityResult: mode "1" with quota 85 on pr 200
                // gives 170.00 and the label 8.5折; mode "2" with quota 50 on pr 30 gives 0.00.
                switch (ticketMode) {
                    case "1":
                        resoutPrice = pr * (0.01 * discount);
                        tvCoupon.setText("折扣劵：" + discountFormat.format(discount * 0.1) + "折");
                        break;
                    case "2":
                        resoutPrice = pr - discount > 0 ? pr - discount : 0.00;
                        tvCoupon.setText("抵现劵：" + discount + "元");
                        break;
                }
                tvMoney.setText(df.format(resoutPrice));
                tvCoupon.setTextColor(Color.parseColor("#000000"));
                checkCouponIsExpired(ticketExpired);
                tvCouponTitle.setText("优惠券优惠：");
                Double discountPrice = (pr - resoutPrice);
                tvCouponDiscount.setText("-" + MyApplication.getInstance().getString(R.string.string_rmb) + df.format(discountPrice));
                // Records that a coupon priced this order, together with the final amount,
                // overwriting the 正价 entry that setRestPrice may have written.
                SharedPrefsUtils.putValue("discountTypeMethod", "优惠券");
                SharedPrefsUtils.putValue("payPrice", String.valueOf(df.format(resoutPrice)));
            }
            // The balance warning is refreshed on both the coupon path and the reason-2 path.
            checkKbIsEnough();
        } else {
            // An empty list shows the plain price, hides the arrow and clears the coupon id.
            setRestPrice();
            tvCoupon.setText("无可用优惠券");
            discountCouponId = "";
            ivRight3.setVisibility(View.GONE);
            tvCoupon.setTextColor(Color.parseColor("#999999"));
            tvCouponTitle.setText("优惠券：");
            tvCouponDiscount.setVisibility(View.GONE);
        }
    }

    private void setPayState(String wecharTitle, boolean isClick, String couponTitle, int showCoupon, int paystate) {
        // Relabels the WeChat row, enables or disables the coupon row, and sets the coupon text
        // and arrow visibility.
        tvWeixin.setText(wecharTitle);
        rlCoupon.setEnabled(isClick);
        tvCoupon.setText(couponTitle);
        ivRight3.setVisibility(showCoupon);
        tvCoupon.setTextColor(Color.parseColor("#999999"));
    }

    private boolean comparKb() {
        // Returns true when the KbNumber balance is at least price, compared as doubles, e.g. "30"
        // against "29.9" is true. A null or non-numeric string throws.
        double kb = Double.parseDouble(KbNumber);
        double money = Double.parseDouble(price);
        return kb >= money;
    }

    /**
     * 检测优惠券是否即将过期
     *
     * @param expired
     */
    private void checkCouponIsExpired(String expired) {
        //当前系统时间
        Long systemTime = System.currentTimeMillis() / 1000;
        // expired is read as seconds since the epoch, matching systemTime. The badge shows only
        // when expiry is in the future and under 3 days (259200 s) away, e.g. 100000 s ahead shows
        // it, and a time already passed hides it.
        Long expirTime = Long.parseLong(expired);
        //检测是否即将过期
        boolean isExpired = (expirTime > systemTime && (expirTime - systemTime) < (3 * 24 * 60 * 60));
        if (isExpired) {
            ivCouponExpired.setVisibility(View.VISIBLE);
            tvCouponExpired.setVisibility(View.VISIBLE);
        } else {
            ivCouponExpired.setVisibility(View.GONE);
            tvCouponExpired.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_exit)
    public void exit() {
        // Reports -1, the same code as the back key, and then plays the action-sheet exit
        // animation.
        setResult(-1);
        finish();
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with -1 and consumes the event, so neither the base handling nor exit's
        // animation runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(-1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initHead. TYPE is then reset to -100 in SharedPrefs.
        EventBus.getDefault().unregister(this);
        SharedPrefsUtils.putValue(Constant.TYPE, -100);
    }

    /**
     * 微信支付成功
     */
    public void weiXianPayCourseSuccess() {
        // ACTIVITY_PAYMENT_FINSH is the success result the caller receives; onFailure also sends
        // it for zero-price orders.
        setResult(Constant.ACTIVITY_PAYMENT_FINSH);
        ToastUtils.show("支付成功");
        finish();
    }

    @Override
    public void onFailure() {
        // After the base handling, a failure on a cash order whose final price is exactly 0.00 is
        // reported as a successful purchase. That price comes from the zero clamp in the coupon
        // paths or from a pr of 0.
        super.onFailure();
        //对0元听课进行特殊处理
        if (null != price && null != payment
                && 0.00 == resoutPrice
                && ("2".equals(payment) || "3".equals(payment) || "-1".equals(payment))) {
            setResult(Constant.ACTIVITY_PAYMENT_FINSH);
            ToastUtils.show("支付成功");
            finish();
        }
    }

}
