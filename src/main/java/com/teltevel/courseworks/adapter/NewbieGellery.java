/*
 * Pages newcomer-section banners in a ViewPager, one ImageView per NewBornZone. Tapping a course
 * entry opens its course detail; tapping an advertising entry whose isOpen is "1" shows a coupon
 * dialog when logged in, or starts the login screen for a result otherwise. From the dialog,
 * receve requests the newcomer gift over HTTP and on success posts a refresh event, opens the
 * coupon screen and dismisses the dialog. The dialog field and isReceveing are shared between
 * showCoupon and the request callbacks.
 */
package com.teltevel.courseworks.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.FouseCourseTypeActivity;
import com.teltevel.courseworks.entity.CouponResult;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.NewBornZone;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class NewbieGellery extends PagerAdapter {
    private List<NewBornZone> mList = new ArrayList<NewBornZone>();
    Context mContext;
    //首页新手专区 type:0 课程  1论坛帖子  2广告页
    public final String COURSE = "0",FORUM_POSTS="1",ADVERTISING_PAGE="2";

    public Dialog dialog;
    /**
     * Set to true when a request starts and back to false on a server error code or network
     * failure; success leaves it true.
     */
    boolean isReceveing = false;

    public NewbieGellery(Context mContext,List<NewBornZone> newBornZones) {
        this.mList = newBornZones;
        this.mContext = mContext;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object
            object) {
        // Each page is the ImageView itself, so removing the object removes the page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final NewBornZone newBornZone = mList.get(position);
        // Only course entries must carry at least one course, because get(0) runs only for click
        // type "0".
        final Course course = COURSE.equals(newBornZone.clickType) ? newBornZone.course.get(0) : null;

        // Built in code with the application context; the banner loads asynchronously with a
        // placeholder and FIT_XY stretches it to the page bounds.
        ImageView imageView = new ImageView(MyApplication.getInstance());
        Glide.with(MyApplication.getInstance()).load(newBornZone.img).placeholder(R.drawable.default_course_list).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reported before any branch, so every tap is counted, including entries that then
                // do nothing.
                DataStatistics.onEventObject("Um_Event_FocusMap", DataStatistics.setFocusMapParam("首页新手专区", mList.get(position).title));
                // Forum-post entries (type "1") and advertising entries whose isOpen is not "1"
                // have no action beyond the statistics event.
                if (COURSE.equals(newBornZone.clickType)) {
                    //保存全局使用的日志
                    ActionRecord.getInstance().addAction("3","ClickHomepageBikan").commit();
                    //点击课程,直接进入课程详情
                    AppUtiles.toCourseDetailActivity(course.getId(),
                            course.getTitle(),
                            course.getBeans(),
                            course.getRenewalprice(),
                            course.getPic(), "首页");
                } else if (ADVERTISING_PAGE.equals(newBornZone.clickType)) {
                    if ("1".equals(newBornZone.isOpen)) {
                        //优惠券启用点击领取优惠券
                        ActionRecord.getInstance().addAction("3","ClickHomepageYouhuiquan").commit();
                        //如果优惠券,先判断是否登录,
                        if (Constant.isLogin()) {
                            // The entry's type decides the dialog image and whether its receive
                            // button sends a request.
                            showCoupon(newBornZone.type);
                        } else {
                            // Assumes the adapter's context is an Activity; the login result comes
                            // back to that Activity with this request code.
                            Intent intent = new Intent(mContext, ActivityLogin.class);
                            ((Activity) mContext).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN);
                        }
                    }
                }
            }
        });
        container.addView(imageView);
        // The returned view is the key that isViewFromObject compares by identity.
        return imageView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Builds a new full-screen dialog on each call and overwrites the dialog field, so a later
     * success dismisses the most recent dialog. Type "1" shows the received image and its button
     * does nothing; "0" shows the unreceived image and the button calls receve; other values show
     * the unreceived image with an inactive button.
     */
    private void showCoupon(final String type) {
        dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.activity_coupon);
        Button receve = (Button) dialog.findViewById(R.id.btn_receive);
        Button delete = (Button) dialog.findViewById(R.id.btn_delete);
        ImageView ivCoupon = (ImageView) dialog.findViewById(R.id.iv);
        if ("1".equals(type)) {
            ivCoupon.setImageResource(R.drawable.index_new_received);
        } else {
            ivCoupon.setImageResource(R.drawable.index_new_unreceve);
        }
        receve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("0".equals(type)){
                    receve();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public void receve() {
        ProgressDialogUtils.showProgressDialog(mContext,mContext.getResources().getString(R.string.loading));
        isReceveing = true;
        // 15000 ms timeout, and a cache expiry of 0 so every claim goes to the network.
        HttpUtils httpUtils = new HttpUtils(15000);
        String url = UrlUtils.getNewcomersGift();
        JLog.e("receveurl>>" + url);
        httpUtils.configCurrentHttpCacheExpiry(0);//设置当前缓存过期时间
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty body leaves the coupon dialog open and only closes the progress dialog
                // below.
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    CouponResult couponResult = GsonUtiles.getInstance().fromJson(responseInfo.result, CouponResult.class);
                    // Code 1 means the gift was granted.
                    if (couponResult.code == 1) {
                        //领取成功,关闭当前dialog,跳转到优惠券通知
                        ToastUtils.show("优惠券领取成功喽~");
                        //更新我的界面
                        EventBus.getDefault().post(FouseCourseTypeActivity.RELFRENCE_ACTIVITY_INDEX);
                        AppUtiles.openSaverTicketActivity();
                        dialog.dismiss();
                    } else {
                        isReceveing = false;
                        String msg = "";
                        try {
                            //只显示服务器消息中最后一个"("之前的部分
                            String serverMsg = couponResult.msg;
                            // Keeps the text before the last "(", e.g. "已领取(1001)" gives "已领取". A
                            // message without "(" leaves msg empty; a result that still has
                            // brackets, e.g. "a(b)(c)" giving "a(b)", also gets the generic text.
                            if (serverMsg != null && serverMsg.contains("(")) {
                                msg = serverMsg.substring(0, serverMsg.lastIndexOf("("));
                            }
                            if (msg == null || "".equals(msg) || msg.contains("(") || msg.contains(")")) {
                                msg = "优惠券领取失败，请重新领取~";
                            }
                            ToastUtils.show(msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs after success, error codes and empty bodies alike, so the progress dialog
                // always closes on a response.
                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the coupon dialog stays open so the user can press receive
                // again.
                isReceveing = false;
                ToastUtils.show("哎呦，当前网络不太好哦~");
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }
}
