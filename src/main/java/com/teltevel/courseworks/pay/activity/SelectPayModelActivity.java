/*
 * Lets the user choose how to pay for one purchase and hands the choice back to the calling screen
 * as an int result extra. Intent extras supply the price, the loose-change and K-coin balances and
 * a payment flag; the flag decides which of the three option rows are visible, and the balances
 * decide whether the rlCoupon row is greyed out. payModel holds the current choice, starting at
 * SELECT_WECHAT_CODE, and the select helpers update it while moving the check mark. A row tap, the
 * back view and the back key all end in onBackSetSelectPayModelData, which returns payModel and
 * finishes.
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

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;

/**
 * 选择支付方式界面
 */
public class SelectPayModelActivity extends BaseActivityImpl {

    @InjectView(R.id.iv_pay_back)
    ImageView ivPayBack;
    @InjectView(R.id.rl_makesure_pay)
    RelativeLayout rlMakesurePay;
    @InjectView(R.id.iv_weixin)
    ImageView ivWeixin;
    @InjectView(R.id.iv_zfb)
    ImageView iv_zfb;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.tv_recommend)
    TextView tvRecommend;
    @InjectView(R.id.iv_selelct_weichat_pay)
    ImageView ivSelelctWeichatPay;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.rl_payment)
    RelativeLayout rlPayment;
    @InjectView(R.id.iv_small_money)
    ImageView ivSmallMoney;
    @InjectView(R.id.iv_selelct_small_money_pay)
    ImageView ivSelelctSmallMoneyPay;
    @InjectView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @InjectView(R.id.ll_pay)
    LinearLayout llPay;
    @InjectView(R.id.tv_sufficient_money)
    TextView tvSufficientMoney;
    @InjectView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @InjectView(R.id.tv_exchange)
    TextView tvExchange;
    @InjectView(R.id.rl_payment_zfb)
    RelativeLayout rl_payment_zfb;
    //零钱兑换
    public static final int SELECT_LOOSE_CHANGE_CODE = 53;
    //微信支付
    public static final int SELECT_WECHAT_CODE = 54;
    //K币支付
    public static final int SELECT_KB_CODE = 52;
    //支付宝支付
    public static final int SELECT_ZFB_CODE = 55;

    @InjectView(R.id.iv_selelct_zfb_pay)
    ImageView iv_selelct_zfb_pay;

    /**
     * Result code given to setResult, so the caller must test for 51 rather than RESULT_OK; the
     * pay codes 52 to 55 travel separately in the SELECT_PAY_MODEL extra.
     */
    public static final int OPEN_SELECT_PAY_MODE_RESOUT_CODE = 51;

    public static final String SELECT_PAY_MODEL = "selectpayModel";

    public SelectPayModelActivity() {
        super(R.layout.activity_select_pay_model);
    }

    //默认为微信支付
    int payModel = SELECT_WECHAT_CODE;

    // K币或者是零钱的余额
    String KbNumber;
    /**
     * looseChange, KbNumber and price arrive as strings and are parsed with Double.parseDouble
     * only when compared, so each must be a numeric string by then: null throws
     * NullPointerException and other text throws NumberFormatException.
     */
    String looseChange;
    // 价格
    String price;
    // 支付方式
    String payment;

    /**
     * Only reads extras; a missing key leaves its field null, and initLogic and the comparison
     * helpers read these fields.
     */
    @Override
    protected void initHead() {
        price = getIntent().getStringExtra("price");
        looseChange = getIntent().getStringExtra("looseChange");
        payment = getIntent().getStringExtra("payment");
        KbNumber = getIntent().getStringExtra("KbNumber");

    }

    /**
     * Restores the check mark from the int stored under Constant.TYPE, passing false so the screen
     * stays open. The default -1 matches no case, leaving payModel at SELECT_WECHAT_CODE. For 52
     * or 53, selectOather may change nothing if the matching balance is short.
     */
    @Override
    protected void initContent() {
        //设置选择支付的操作
        switch (SharedPrefsUtils.getValue(Constant.TYPE, -1)) {
            case SELECT_KB_CODE:
                selectOather(false);
                break;

            case SELECT_LOOSE_CHANGE_CODE:
                selectOather(false);
                break;

            case SELECT_WECHAT_CODE:
                selectWeChat(false);
                break;
            case SELECT_ZFB_CODE:
                selectZfb(false);
                break;
        }
    }

    //按比例设置控件尺寸
    @Override
    protected void initLocation() {

        mLayoutUtil.drawViewWrappLayout(llPay, 0, 900, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlMakesurePay, 0, 162, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlPayment, 0, 150, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rlCoupon, 0, 150, 0, 0);

        mLayoutUtil.drawViewWrappLayout(ivPayBack, 42, 42, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivSelelctWeichatPay, 42, 42, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivSelelctSmallMoneyPay, 42, 42, 0, 0);

        mLayoutUtil.drawViewWrappLayout(ivWeixin, 45, 45, 0, 0);
        mLayoutUtil.drawViewWrappLayout(ivSmallMoney, 45, 45, 0, 0);

        mLayoutUtil.drawViewWrappLayout(iv_zfb, 45, 45, 0, 0);
        mLayoutUtil.drawViewWrappLayout(iv_selelct_zfb_pay, 42, 42, 0, 0);

    }

    /**
     * payment must be non-null, because a switch on a null String throws NullPointerException; a
     * value outside the four cases changes nothing except the log lines.
     */
    @Override
    protected void initLogic() {
        switch (payment) {
            // Loose-change mode only sets the balance row's text and state; row visibility stays
            // as the layout defines it.
            case "-1":
                //零钱兑换支付
                setMoneyState(comaprLooseChange(), "零钱兑换 (剩余" + "\u00A5" + looseChange + ")");
                break;

            // K-coin mode shows only the rlCoupon row. Example: KbNumber "20" with price "25"
            // makes comparKb false, so the row shows 余额不足 and its check mark is hidden.
            case "1":
                //K币支付
                setMoneyState(comparKb(), "K币支付 (剩余" + KbNumber + "K币)");
                rlPayment.setVisibility(View.GONE);
                rl_payment_zfb.setVisibility(View.GONE);
                rlCoupon.setVisibility(View.VISIBLE);
                break;

            // This mode hides rlCoupon and runs no balance check, so KbNumber and looseChange are
            // never parsed here.
            case "2":
                //微信支付
                rlPayment.setVisibility(View.VISIBLE);
                rlCoupon.setVisibility(View.GONE);
                rl_payment_zfb.setVisibility(View.VISIBLE);
                break;

            case "3":
                //即可支付
                setMoneyState(comparKb(), "K币支付 (剩余" + KbNumber + "K币)");
                rlPayment.setVisibility(View.VISIBLE);
                rlCoupon.setVisibility(View.VISIBLE);
                rl_payment_zfb.setVisibility(View.VISIBLE);
                break;

        }

        JLog.e("price", price);
        JLog.e("looseChange", looseChange);
        JLog.e("payment", payment);
        JLog.e("KbNumber", KbNumber);

    }

    /**
     * 设置余额状态
     *
     * @param compar 是否满足余额
     * @param text   零钱或者是K币剩余文本
     */
    private void setMoneyState(boolean compar, String text) {
        // A sufficient balance clears the warning and uses the darker grey; otherwise the warning
        // shows, the check mark is hidden and the icon and text switch to the unavailable look.
        // The balance text is set in both branches.
        if (compar) {
            //余额满足支付
            tvSufficientMoney.setText("");
            tvExchange.setTextColor(Color.parseColor("#4d4d4d"));
        } else {
            //余额 不够支付
            tvSufficientMoney.setText("余额不足");
            ivSelelctSmallMoneyPay.setVisibility(View.GONE);
            ivSmallMoney.setBackgroundResource(R.drawable.icon_small_money_unavailable);
            tvExchange.setTextColor(Color.parseColor("#999999"));
        }
        tvExchange.setText(text);
    }

    /**
     * 比较零钱和价格
     *
     * @return 零钱是否足够支付
     */
    private boolean comaprLooseChange() {
        // Equality counts as enough: looseChange "9.9" with price "9.9" returns true.
        if (Double.parseDouble(looseChange) >= Double.parseDouble(price)) {
            return true;
        }
        return false;
    }

    /**
     * 比较K币和价格
     *
     * @return K币是否足够支付
     */
    private boolean comparKb() {
        if (Double.parseDouble(KbNumber) >= Double.parseDouble(price)) {
            return true;
        }
        return false;
    }

    /**
     * 微信支付
     */
    @OnClick(R.id.rl_payment)
    public void selectWeChatPay() {
        selectWeChat(true);
    }

    /**
     * 支付宝支付
     */
    @OnClick(R.id.rl_payment_zfb)
    public void selectZfbPay() {
        selectZfb(true);
    }

    /**
     * 支付宝支付
     *
     * @param isOnback 是否返回上一界面
     */
    private void selectZfb(boolean isOnback) {
        // Sets the choice and shows only this row's check mark; with isOnback true the screen
        // closes at once, as a tap does, while initContent passes false.
        payModel = SELECT_ZFB_CODE;
        ivSelelctWeichatPay.setVisibility(View.INVISIBLE);
        ivSelelctSmallMoneyPay.setVisibility(View.INVISIBLE);
        iv_selelct_zfb_pay.setVisibility(View.VISIBLE);
        if (isOnback) {
            onBackSetSelectPayModelData();
        }
    }

    /**
     * 设置微信支付
     *
     * @param isBack 是否返回上一界面
     */
    protected void selectWeChat(boolean isBack) {
        payModel = SELECT_WECHAT_CODE;
        ivSelelctWeichatPay.setVisibility(View.VISIBLE);
        ivSelelctSmallMoneyPay.setVisibility(View.INVISIBLE);
        iv_selelct_zfb_pay.setVisibility(View.INVISIBLE);
        if (isBack) {
            onBackSetSelectPayModelData();
        }
    }

    /**
     * 选择 K币或者零钱兑换
     */
    @OnClick(R.id.rl_coupon)
    public void selectOatherPay() {

        selectOather(true);

    }

    /**
     * 选择 K币或者是零钱兑换
     *
     * @param isBack 是否返回界面
     */
    protected void selectOather(boolean isBack) {

        // For payment 1 or 3 the K-coin balance must cover the price, and for -1 the loose change
        // must. If it does not, the method returns before payModel or the check marks change, so a
        // tap on an unaffordable row neither selects it nor closes the screen.
        if ("1".equals(payment) || "3".equals(payment)) {
            // K币 支付  K币余额大于等于商品价格  或者即可支付
            if (!comparKb()) {
                return;
            } else payModel = SELECT_KB_CODE;
        }

        if ("-1".equals(payment)) {
            // 零钱兑换
            if (!comaprLooseChange()) {
                return;
            } else payModel = SELECT_LOOSE_CHANGE_CODE;
        }
        iv_selelct_zfb_pay.setVisibility(View.INVISIBLE);
        ivSelelctWeichatPay.setVisibility(View.INVISIBLE);
        ivSelelctSmallMoneyPay.setVisibility(View.VISIBLE);
        if (isBack) {
            onBackSetSelectPayModelData();
        }

    }


    @OnClick(R.id.rl_pay_back)
    public void onBack() {

        onBackSetSelectPayModelData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before the key reaches super, so a back press returns payModel the same
        // way the on-screen back view does.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackSetSelectPayModelData();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A fresh Intent is built on each call, so SELECT_PAY_MODEL is the only extra returned.
     */
    protected void onBackSetSelectPayModelData() {
        Intent intent = new Intent();
        intent.putExtra(SELECT_PAY_MODEL, payModel);
        setResult(OPEN_SELECT_PAY_MODE_RESOUT_CODE, intent);
        finish();
    }
}
