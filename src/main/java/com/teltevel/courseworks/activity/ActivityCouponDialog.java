/*
 * Hosts a non-cancelable coupon result dialog on top of this activity. initHead reads the discount
 * text and a type code from the starting Intent, then builds the dialog. The dialog's view setup
 * picks one of three panels by type and enlarges the digits of the discount text. Both clickable
 * views close the dialog and finish the activity together, and onDestroy dismisses the dialog if
 * it is still showing.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;
import com.teltevel.courseworks.utils.StringUtils;

/**
 * 领取优惠券对话框
 */
public class ActivityCouponDialog extends BaseActivityImpl {

    private LinearLayout ll_success;
    private LinearLayout ll_faild;
    private LinearLayout ll_hasgot;
    private ImageView iv_close;
    private TextView tv_GetCoupon;
    private TextView tv_Price;
    private Dialog mDialog;
    String str_Discount;
    /**
     * Type code from the Intent, or 0 when the extra is absent, which falls through to the
     * ll_faild panel.
     */
    int errorType;

    public  ActivityCouponDialog(){
        super(R.layout.coupon_item_layout);
    }

    @Override
    protected void initHead() {
        Intent mIntent = getIntent();
        str_Discount = mIntent.getStringExtra(Constant.COUPONDISCOUNT);
        errorType = mIntent.getIntExtra(Constant.COUPONTYPE,0);
        initDialog();
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity
        // that owns it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initDialog() {
        View rootView = View.inflate(this, R.layout.activity_coupon_dialog,null);
        initView(rootView);
        if(mDialog == null) {
            mDialog = new Dialog(this, R.style.dialog);
        }
        mDialog.setContentView(rootView);
        // Back presses and outside touches cannot close the dialog, so it closes through the click
        // handlers set in initView, which also finish the activity.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void initView(View rootView) {
        tv_Price = (TextView) rootView.findViewById(R.id.tv_Price);
        tv_GetCoupon = (TextView) rootView.findViewById(R.id.tv_GetCoupon);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        ll_success = (LinearLayout) rootView.findViewById(R.id.ll_success);
        ll_faild = (LinearLayout) rootView.findViewById(R.id.ll_faild);
        ll_hasgot = (LinearLayout) rootView.findViewById(R.id.ll_hasgot);

        ExtendViewTouchSizeUtils.into(iv_close);

        // Runs after all the panel fields are found, since it sets their visibility.
        checkIncludeLayout(errorType);

        if(!StringUtils.isEmpty(str_Discount)){
            initRichText(str_Discount);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check means a tap only cancels and finishes while the dialog is
                // still up.
                if(mDialog.isShowing()){
                    mDialog.cancel();
                    finish();
                }
            }
        });
        tv_GetCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDialog.isShowing()){
                    mDialog.cancel();
                    finish();
                }
            }
        });
    }

    private void checkIncludeLayout(int ErrorType) {

        // Type 4 shows ll_success with the close icon hidden; type 3 shows ll_hasgot plus a toast;
        // any other value shows ll_faild with the close icon.
        if(ErrorType == 4){
            ll_success.setVisibility(View.VISIBLE);
            ll_hasgot.setVisibility(View.GONE);
            ll_faild.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        }else if(ErrorType == 3){
            ll_success.setVisibility(View.GONE);
            ll_hasgot.setVisibility(View.VISIBLE);
            ll_faild.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            ToastUtils.show("优惠券已放到你的账户中啦，快去使用吧");
        }else{
            ll_success.setVisibility(View.GONE);
            ll_hasgot.setVisibility(View.GONE);
            ll_faild.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one char per pass, so index i in str is also its index in the builder, and each span
     * covers exactly that char. Digits and '.' get an absolute size from DensityUtil.dip2px of 30
     * when the whole string is under 5 chars, else 17. For example, "5.5元" (length 4) sizes 5.5
     * from 30, while "100.50元" (length 7) sizes 100.50 from 17. Other chars keep the TextView's
     * own size.
     */
    private void initRichText(String str) {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder("");
        for (int i = 0; i < str.length(); i++) {
            char tem = str.charAt(i);
            mSpannableStringBuilder.append(tem + "");
            if (Character.isDigit(tem) || tem =='.') {
                if(str.length()<5){
                    mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this,30.0F)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this,17.0F)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        tv_Price.setText(mSpannableStringBuilder);
    }
}
