/*
 * Shows the details of one order and fetches them from the server. initContent creates the
 * MyOrderCompl, registers this activity as its detail listener, and reads orderId and orderType
 * from the launching intent. initLogic relies on those values being set: it opens a progress
 * dialog and requests the detail for orderId. The reply comes back through getOrderDetailSuccess
 * or getOrderDetailFailure, and both close the dialog. On success the JSON is parsed into
 * MyOrderDetailEntity. orderType then chooses between a course section and a top-up section, and
 * both cases fill the prices, order number, payment method and purchase time.
 */
package com.teltevel.courseworks.my.activity;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.MyRoundImageView;
import com.teltevel.courseworks.my.model.MyOrderDetailEntity;
import com.teltevel.courseworks.my.parsel.IMyOrderDetailResult;
import com.teltevel.courseworks.my.parsel.MyOrderCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;
import com.jiongbull.jlog.JLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivityOrderDetail extends BaseActivityImpl implements IMyOrderDetailResult {
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_top_up)
    RelativeLayout rlTopUp;
    @InjectView(R.id.rl_order_buy)
    RelativeLayout rlOrdeBuy;
    @InjectView(R.id.tv_kb_num)
    TextView tvKbNum;
    @InjectView(R.id.iv_img)
    MyRoundImageView ivImg;
    @InjectView(R.id.tv_course_name)
    TextView tvCourseName;
    @InjectView(R.id.tv_old_price)
    TextView tvOldPrice;
    @InjectView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_order_num)
    TextView tvOrderNum;
    @InjectView(R.id.tv_pay_type)
    TextView tvPayType;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_copy)
    ImageView ivCopy;
    private MyOrderCompl myOrderCompl;
    private String orderId;
    private int orderType;

    /**
     * Hands the layout id to the base class, which inflates this screen from it.
     */
    public ActivityOrderDetail() {
        super(R.layout.activity_order_detail);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {
        tvTitle.setText("订单详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initContent() {
        myOrderCompl = new MyOrderCompl();
        myOrderCompl.setIMyOrderDetailResult(this);
        orderId = getIntent().getStringExtra("orderId");
        // When the extra is missing, orderType is -1. Neither the course section nor the top-up
        // section is made visible, but the price and order rows below are still filled.
        orderType = getIntent().getIntExtra("orderType", -1);
    }

    @Override
    protected void initLogic() {
        // The dialog opens before the request starts, and each of the two result callbacks closes
        // it.
        showProgressDialog();
        myOrderCompl.getPayAndRechargeOrderListDetail(orderId);
    }

    @Override
    public void getOrderDetailSuccess(String result) {
        closeProgressDialog();
        JLog.e(result);
        // The parsed entity is final so that the click listeners created below can read it after
        // this method returns.
        final MyOrderDetailEntity myOrderDetailEntity = GsonUtiles.getInstance().fromJson(result, MyOrderDetailEntity.class);
        // Only a code of "1" is treated as success. For any other code, the server's msg text is
        // shown as a toast.
        if (myOrderDetailEntity.getCode().equals("1")) {
            // orderType 0 is a course purchase: the course row becomes visible and clickable, and
            // its image and title are filled.
            if (orderType == 0) {
                rlOrdeBuy.setVisibility(View.VISIBLE);
                rlOrdeBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A status of "0" means the course is off the shelf, so the click only
                        // shows a toast. Any other status goes on to open a detail screen.
                        if (myOrderDetailEntity.getStstus().equals("0")) {
                            //已下架
                            ToastUtils.show("课程已下架");
                        } else {
                            //已上架
                            switch (myOrderDetailEntity.getCourseType()) {
                                case "1":
                                    DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("直播课", myOrderDetailEntity.getTitle(), "订单详情"));
                                    AppUtiles.openLiveDetaileActivity(myOrderDetailEntity.getProductId() + "", myOrderDetailEntity.getTitle(), "订单");
                                    break;
                                case "2":
                                    DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("技能课", myOrderDetailEntity.getTitle(), "订单详情"));
                                    AppUtiles.toCourseDetailActivity(myOrderDetailEntity.getProductId() + "", myOrderDetailEntity.getTitle(), myOrderDetailEntity.getTotal() + "", "0", myOrderDetailEntity.getImage(), "订单详情");
                                    break;
                                case "3":
                                    DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("岗位课", myOrderDetailEntity.getTitle(), "订单详情"));
                                    AppUtiles.toJobClassDetailActivity(myOrderDetailEntity.getProductId() + "", "0", "订单详情");
                                    break;
                                case "4":
                                    DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("系列课", myOrderDetailEntity.getTitle(), "订单详情"));
                                    AppUtiles.toRelativeCourseActivity(myOrderDetailEntity.getProductId() + "", "订单详情");
                                    break;
                            }
                        }

                    }
                });

                // The corner radius is set before Glide loads the image. A failed load shows the
                // default course drawable.
                ivImg.setCurrRound(6.7f);
                Glide.with(this).load(myOrderDetailEntity.getImage()).error(R.drawable.default_course_list).into(ivImg);
                tvCourseName.setText(myOrderDetailEntity.getTitle());
            } else if (orderType == 1) {
                // orderType 1 is a top-up: the top-up row is shown with the amount followed by the
                // unit "个".
                rlTopUp.setVisibility(View.VISIBLE);
                tvKbNum.setText(myOrderDetailEntity.getKnum() + "个");
            }
            // All three amounts are prefixed with the currency string resource. The discount also
            // gets a leading minus, so a discount of 5 reads as minus, currency symbol, 5.
            tvOldPrice.setText(getResources().getString(R.string.string_rmb) + myOrderDetailEntity.getTotal());
            tvDiscountPrice.setText("-" + getResources().getString(R.string.string_rmb) + myOrderDetailEntity.getDisMoney());
            tvTotalPrice.setText(getResources().getString(R.string.string_rmb) + myOrderDetailEntity.getGrandTotal());
            tvOrderNum.setText("订单编号：" + myOrderDetailEntity.getOrderNumber());
            tvPayType.setText("支付方式：" + myOrderDetailEntity.getPayment());
            // SimpleDateFormat uses the device's default time zone, so the shown time depends on
            // where the phone is set.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // payTime is in seconds and Date expects milliseconds. The L suffix keeps the product
            // a long, so 1500000000 becomes 1500000000000 without overflowing int.
            String time = timeFormat.format(new Date(myOrderDetailEntity.getPayTime() * 1000L));
            tvTime.setText("购买时间：" + time);

            // The clipboard service is looked up once here and captured by the copy listener.
            final ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the order number on the clipboard and confirms with a toast.
                    cmb.setText(myOrderDetailEntity.getOrderNumber());
                    ToastUtils.show("复制成功");
                }
            });
        } else {
            ToastUtils.show(myOrderDetailEntity.getMsg());
        }
    }

    @Override
    public void getOrderDetailFailure() {
        // A failed request only closes the dialog and shows a generic retry toast; no fields are
        // filled.
        closeProgressDialog();
        ToastUtils.show("请求失败，请稍后再试");
    }
}
