/*
 * Drives the personal-center screen: it shows either a logged-out or a logged-in layout and fills
 * the logged-in one first from cached preferences, then from HTTP requests for the profile, sign
 * check, feedback flag, coupons and tasks, and teacher updates. getData is the central reload,
 * called from onResume, pull-to-refresh, onHiddenChanged and the onStart callback; each request's
 * callback closes the shared progress dialog. Sign-in replies arrive through the
 * ISignInfoResultCallback methods and feed a two-row ViewFlipper. The AR entry chains a camera
 * permission, a key request answered by onResponse or onFailure, and a network check. A Timer plus
 * Handler loops the lottery animation until onDestroy.
 */
package com.teltevel.courseworks.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.InjectView;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityEditUserInfo;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityInvitation;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivitySetting;
import com.teltevel.courseworks.activity.AdvertiseMentActivity;
import com.teltevel.courseworks.ar.Books.app.Books.Books;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.entity.CourseCheckInfo;
import com.teltevel.courseworks.entity.SignInfoDay;
import com.teltevel.courseworks.entity.SignInfoWeek;
import com.teltevel.courseworks.entity.TaskAndCouponEnty;
import com.teltevel.courseworks.entity.UserInfoDetail;
import com.teltevel.courseworks.my.activity.ActivityEveryDaySign;
import com.teltevel.courseworks.my.activity.ActivityInviteFriend;
import com.teltevel.courseworks.my.activity.ActivityPerfectInfo;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.my.activity.CampusListActivity;
import com.teltevel.courseworks.my.enge.QrCodeEnge;
import com.teltevel.courseworks.my.parsel.ActivitySignInfoCompl;
import com.teltevel.courseworks.my.parsel.ISignInfoResultCallback;
import com.teltevel.courseworks.paser.JbitPlayerCompl;
import com.teltevel.courseworks.question.utiles.DateUtils;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.FastClickUtils;
import com.teltevel.courseworks.utils.GlideCircleTransform;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.teltevel.courseworks.widget.BadgeFactory;
import com.teltevel.courseworks.widget.BadgeView;
import com.teltevel.courseworks.widget.MessageUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.model.LogingEvent;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.PermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:个人中心
 */
public class FragmentMe extends BaseFragmentImpl implements IBaseNetResoutJsonParseListen, ISignInfoResultCallback, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.iv_msg)
    ImageView iv_msg;
    @InjectView(R.id.rl_no_login)
    RelativeLayout rl_no_login;
    @InjectView(R.id.rl_login)
    RelativeLayout rl_login;
    @InjectView(R.id.riv_headpic)
    ImageView iv_Headpic;
    @InjectView(R.id.tv_nikename)
    TextView tv_Nikename;
    @InjectView(R.id.tv_center_name)
    TextView tv_center_name;
    @InjectView(R.id.center_name)
    TextView center_name;
    @InjectView(R.id.tv_Fans)
    TextView tv_Fans;
    @InjectView(R.id.tv_careCount)
    TextView tv_careCount;
    @InjectView(R.id.ll_sign_in)
    LinearLayout ll_sign_in;
    @InjectView(R.id.ll_task)
    LinearLayout ll_task;
    @InjectView(R.id.ll_Data)
    LinearLayout ll_Data;//完善资料

    @InjectView(R.id.iv_Sign)
    ImageView iv_Sign;
    @InjectView(R.id.iv_CareTeacher)
    ImageView iv_CareTeacher;
    @InjectView(R.id.tv_Sign_Text)
    TextView tvSignText;
    @InjectView(R.id.tv_Wallet)
    TextView tv_Wallet;
    @InjectView(R.id.tv_Ticket)
    TextView tv_Ticket;
    @InjectView(R.id.tv_Task)
    TextView tv_Task;
    @InjectView(R.id.sw)
    SwipeRefreshLayout sw;
    @InjectView(R.id.scrollview)
    NestedScrollView scrollview;
    @InjectView(R.id.btn_invitation)
    RelativeLayout btn_invitation;//得K币图标

    @InjectView(R.id.iv_techerDot)
    ImageView iv_techerDot;
    @InjectView(R.id.iv_TaskDot)
    ImageView iv_TaskDot;

    @InjectView(R.id.iv_setting_tips)
    ImageView iv_setting_tips;
    @InjectView(R.id.iv_draw_animation)
    ImageView iv_draw_animation;
    @InjectView(R.id.vf_scroll)
    ViewFlipper vf_scroll;
    @InjectView(R.id.fl_show_scroll)
    FrameLayout fl_show_scroll;
    @InjectView(R.id.rl_open_vip_detail)
    RelativeLayout rl_open_vip_detail;
    @InjectView(R.id.tv_show_vip_time)
    TextView tv_show_vip_time;//VIP剩余时间
    @InjectView(R.id.iv_vip_pic)
    ImageView iv_vip_pic;
    @InjectView(R.id.appbar)
    AppBarLayout appBarLayout;
    @InjectView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @InjectView(R.id.cl_me)
    CoordinatorLayout cl_me;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_center_tip)
    TextView tvCenterTip;
    @InjectView(R.id.iv_new_feedback)
    ImageView iv_new_feedback;
    @InjectView(R.id.rl_jump_center)
    RelativeLayout rlJumpCenter;

    /**
     * Holds the frame animation taken from iv_draw_animation's background. drawAnimation replaces
     * it on every replay, and the timer task stops it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Message badge bound to iv_msg in initContent. getData hands it to MessageUtils when logged
     * in and hides it when logged out.
     */
    BadgeView badgeView;
    /**
     * Cached value of the SETTINGTIPS preference, read in isShowTips. settingClick checks it so
     * the preference is only rewritten when the dot was showing at start-up.
     */
    boolean isShowTips;
    /**
     * Sign-in helper built with this fragment as its ISignInfoResultCallback, so its replies come
     * back to onSuccess, onError, onFault and onWin below.
     */
    ActivitySignInfoCompl activitySignInfoCompl;
    /**
     * Login passport read from preferences in getData. getCoupon and taskClick read this field
     * rather than the preference, so they see the value from the last getData.
     */
    String passport;
    String nikename;
    /**
     * Set by signClick and cleared by getData. While it is true, a successful sign-info reply in
     * onSuccess opens the daily sign page.
     */
    private boolean isClick = false;
    /**
     * Raw JSON of the last sign-info reply, saved in onSuccess. signClick reuses it to open the
     * sign page without another request.
     */
    private String resultString;

    /**
     * Labels computed in getUserInfo's success path from the VIP level, the expiry check and the
     * ISORG flag.
     */
    private String vipStatusStr;
    private String userTypeStr;//用户类型
    /**
     * Expiry and server-time strings from the last user-info reply. They are compared as longs to
     * decide whether the VIP has run out.
     */
    private String vipTime = "";
    private String vipSeverTime = "";
    /**
     * AR key helper. requestCameraPermission asks it for a key, and the reply arrives in
     * onResponse or onFailure.
     */
    JbitPlayerCompl jbitPlayerCompl;//获取AR的key

    /**
     * Hands the layout resource id to BaseFragmentImpl.
     */
    public FragmentMe() {
        super(R.layout.fragment_me_login);
    }

    @Override
    protected void initHead() {

    }

    /**
     * Creates the helpers, binds the badge and refresh listener, and puts the sign line into its
     * static-text state. When logged in, a progress dialog is shown up front; the request
     * callbacks close it later.
     */
    @Override
    protected void initContent() {
        // Both helpers must exist before any sign or AR action, since signClick and
        // requestCameraPermission call them without a null check.
        jbitPlayerCompl = new JbitPlayerCompl();
        activitySignInfoCompl = new ActivitySignInfoCompl(this);
        badgeView = BadgeFactory.createRoundRect(getActivity())
                .setSpace(2, 4)
                .bind(iv_msg);
        sw.setOnRefreshListener(this);
        isShowTips();
        // With both arguments empty, updateViewFlipper hides the flipper and shows tvSignText with
        // its text unchanged.
        updateViewFlipper("", "");
        if (Constant.isLogin()) {
            showProgressDialog();
        }
    }

    @Override
    protected void initLocation() {
        // Sets up the gate that allows pull-to-refresh only at the top of the scroll view. If
        // iv_Sign is bound, starts it as an animated GIF until a sign reply replaces it.
        initScrollView();

        if (iv_Sign != null) {
            Glide.with(getActivity()).load(R.drawable.sign).asGif().into(iv_Sign);
        }
    }

    @Override
    protected void initLogic() {

        // Chooses the VIP banner background from the cached level, so it is already right before
        // getUserInfo returns and overwrites it.
        if (SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0) > 0) {
            rl_open_vip_detail.setBackgroundResource(R.drawable.me_vip_bg);
        } else {
            rl_open_vip_detail.setBackgroundResource(R.drawable.me_vip_no_bg);
        }
        // Starts the lottery animation loop, which drawAnimation, startTimer and the handler then
        // keep running.
        drawAnimation();
        scrollToTop();//滚动到顶部
        //监听AppbarLayout的状态变化
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // i is the app bar's vertical offset: 0 when fully expanded, down to minus
            // getTotalScrollRange when fully collapsed. Only the fully collapsed state gets the
            // transparent scrim; expanded and partial states clear it. Example: with a range of
            // 300, i = -300 sets the scrim and i = -150 clears it.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                JLog.e("i:" + i);
                if (i == 0) {
                    JLog.e("展开状态");
                    collapsing.setContentScrim(null);
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    JLog.e("折叠状态");
                    collapsing.setContentScrimResource(R.color.transparent);
                } else {
                    JLog.e("中间状态");
                    collapsing.setContentScrim(null);
                }
            }
        });
    }

    /**
     * 必须加载的
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the inflater in AppTheme2, so the layout inflated by the base class takes that
        // theme instead of the activity's.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme2));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void initCacheData() {
        // Shows the cached nickname, balance and avatar right away, so the header is filled while
        // the network requests run. Nothing is done when logged out.
        if (Constant.isLogin()) {
            nikename = SharedPrefsUtils.getValue(getActivity(), Constant.NICKNAME, getActivity().getString(R.string.defaultnikename));
            tv_Nikename.setText(nikename);
            // The balance defaults to "0", so an empty cache shows 0 followed by the K币 suffix.
            // initSignJsonData later writes the fresh value.
            String kb = SharedPrefsUtils.getValue(Constant.KB, "0");
            tv_Wallet.setText(kb + "K币");
            String headImg = SharedPrefsUtils.getValue(Constant.HEADIMG, "");
            // An empty avatar URL leaves the current image as it is instead of loading nothing.
            if (!StringUtils.isEmpty(headImg)) {
                Glide.with(getActivity()).load(headImg).transform(new GlideCircleTransform(getActivity())).dontAnimate().into(iv_Headpic);
            }
        }
    }

    /**
     * 更新跑马灯
     */
    private void updateViewFlipper(String firstText, String secondText) {
        // Has three outcomes. A null argument shows tvSignText unchanged. Two non-empty texts fill
        // the ViewFlipper with two rows that flip every 2000 ms. Otherwise tvSignText shows the
        // one non-empty text, or keeps its old text when both are empty. Example: ("A", "") sets
        // tvSignText to A and hides the flipper.
        if (firstText == null || secondText == null) {
            fl_show_scroll.setVisibility(View.GONE);
            tvSignText.setVisibility(View.VISIBLE);
            return;
        }

        if (!"".equals(firstText) && !"".equals(secondText)) {
            fl_show_scroll.setVisibility(View.VISIBLE);
            tvSignText.setVisibility(View.GONE);
        } else {
            if (!"".equals(firstText)) {
                tvSignText.setText(firstText);
            }
            if (!"".equals(secondText)) {
                tvSignText.setText(secondText);
            }
            fl_show_scroll.setVisibility(View.GONE);
            tvSignText.setVisibility(View.VISIBLE);
            return;
        }
        // Each row is a separate inflation of the same item layout, because one view can't be
        // added to the flipper twice.
        View view1 = getLayoutInflater().inflate(R.layout.item_scroll_textview, null);
        final TextView textView1 = (TextView) view1.findViewById(R.id.tv_SignText);
        View view2 = getLayoutInflater().inflate(R.layout.item_scroll_textview, null);
        final TextView textView2 = (TextView) view2.findViewById(R.id.tv_SignText);

        textView1.setText(firstText);
        textView2.setText(secondText);
        if (vf_scroll != null) {
            // Old rows are removed first so repeated refreshes don't pile up children. vf_scroll
            // is null-checked because reset can clear it.
            vf_scroll.removeAllViews();
            vf_scroll.addView(view1);
            vf_scroll.addView(view2);
            vf_scroll.setFlipInterval(2000);
            vf_scroll.startFlipping();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Drops any pending sign-page request, so a sign reply that arrives during a reload
        // doesn't open the sign page.
        isClick = false;
        // When logged in, shows the user layout, paints the cached data, then fetches fresh data.
        if (Constant.isLogin()) {
            rl_no_login.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);

            tv_Wallet.setVisibility(View.VISIBLE);
            tv_Ticket.setVisibility(View.VISIBLE);
            iv_draw_animation.setVisibility(View.VISIBLE);

            MessageUtils.isShowBadgeView(badgeView);
            //1.展示手机缓存的用户信息
            passport = SharedPrefsUtils.getValue(getActivity(), Constant.PASSPORT, "");
            // Cached values go first, so the header is filled before getUserInfo's reply
            // overwrites them.
            initCacheData();
            //2.获取用户信息
            getUserInfo();
            // getUserInfo is called regardless, but these four requests use the passport and are
            // skipped when it is empty.
            if (!StringUtils.isEmpty(passport)) {
                showProgressDialog();
                //2.1获取签到情况的信息
                getSignData(passport);
                //2.2获取是否有新反馈的信息
                getUserReadFeedback(passport);
                //3.获取优惠券和任务信息
                getCoupon();
                //4.获取关注讲师课程是否有更新
                isUpdateTeacherCourse();
            }
        } else {
            // When logged out, resets the campus tile to its default texts and stops the refresh
            // spinner, since no request will stop it. It also hides every per-user indicator.
            rlJumpCenter.setVisibility(View.VISIBLE);
            rlJumpCenter.setBackgroundResource(R.drawable.center_me_icon);
            tvCenter.setText("线下中心校区");
            tvCenterTip.setText("戳我看看，哪里最近");
            //结束刷新
            sw.setRefreshing(false);
            badgeView.setVisibility(View.GONE);
            rl_no_login.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);

            tv_Wallet.setVisibility(View.INVISIBLE);
            tv_Ticket.setVisibility(View.INVISIBLE);
            ll_Data.setVisibility(View.INVISIBLE);//完善资料
            iv_TaskDot.setVisibility(View.GONE);
            iv_techerDot.setVisibility(View.GONE);
            iv_draw_animation.setVisibility(View.VISIBLE);//抽奖

            iv_new_feedback.setVisibility(View.GONE);//反馈新消息
        }
    }

    /**
     * 获取用户的反馈信息，用户的意见
     */
    private void getUserReadFeedback(String passport) {
        // A blank or whitespace-only passport sends no request.
        if (!passport.trim().equals("")) {
            String readFeedbackUrl = UrlUtils.getUserReadFeedback(passport);
            JLog.e("-----Url-----", readFeedbackUrl);
            OkHttpClientManager.get(readFeedbackUrl, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    closeProgressDialog();
                    iv_new_feedback.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Response response) {
                    closeProgressDialog();
                    if (response != null) {
                        try {
                            String jsonString = response.body().string();
                            JLog.e("反馈显示-" + jsonString);
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String code = jsonObject.getString("code");
                            String isRead = jsonObject.getString("isRead");
                            // The new-feedback dot shows only when both code and isRead are "1". A
                            // missing key makes getString throw; the exception is caught below and
                            // the dot keeps its state.
                            if (code.equals("1")) {
                                if (isRead.equals("1")) {
                                    //显示新反馈提示标识
                                    iv_new_feedback.setVisibility(View.VISIBLE);
                                } else {
                                    //隐藏新反馈提示标识
                                    iv_new_feedback.setVisibility(View.GONE);
                                }
                            } else {
                                iv_new_feedback.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }
                    }
                }
            });
        }

    }

    /**
     * 是否展示设置中的小红点
     */
    private void isShowTips() {
        // Defaults to true, so the dot shows until the user opens settings or taps the dot. A
        // stored false leaves the dot's current visibility untouched.
        isShowTips = SharedPrefsUtils.getValue(Constant.SETTINGTIPS, true);
        if (isShowTips) {
            iv_setting_tips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Plays the lottery frame animation, then schedules startTimer once one full pass is over. The
     * delay is the sum of all frame durations; for example, 6 frames of 100 ms give 600 ms.
     * Nothing happens if the view is not bound.
     */
    private void drawAnimation() {
        if (iv_draw_animation == null) return;

        // The background is read back right after it is set, so animationDrawable always refers to
        // the drawable now on the view.
        iv_draw_animation.setBackgroundResource(R.drawable.draw_animation);
        // 通过 ImageView 对象拿到背景显示的 AnimationDrawable
        animationDrawable = (AnimationDrawable) iv_draw_animation.getBackground();
        animationDrawable.start();
        // 获取 AnimationDrawable 所有帧动画执行完后的时间，方便后面使用
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        final int finalDuration = duration;
        // The thread only posts to handler. The delayed startTimer call runs on the Looper the
        // handler was created with, not on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startTimer();
                    }
                }, finalDuration);
            }
        }).start();
    }

    /**
     * Timer and task for the pause between animation passes. startTimer replaces both, and
     * onDestroy cancels the timer.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that builds the
     * fragment. Message 10031 from the timer task makes drawAnimation run there instead of on the
     * Timer thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10031) {
                //重新播放抽奖动画
                drawAnimation();
            }
        }
    };

    /**
     * Ticks left in the current pause. startTimer resets it to 4, and the task counts it down on
     * the Timer thread.
     */
    private int countDown = 0;

    /**
     * Cancels any earlier task and timer before starting new ones, so only one countdown runs.
     * Traced at 500 ms per tick: the ticks at 0, 500, 1000 and 1500 ms take countDown from 4 to 0,
     * and the tick that reaches 2 (at 500 ms) stops the animation. From the 2000 ms tick on, each
     * tick sends message 10031 to the handler, which restarts the animation.
     */
    private void startTimer() {

        countDown = 4;// 记录次数
        if (timerTask != null) {
            timerTask.cancel(); // 将原任务从队列中移除
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (countDown > 0) {
                    countDown--;
                    if (countDown == 2) {
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                    }
                } else {
                    Message message = new Message();
                    message.what = 10031;
                    handler.sendMessage(message);
                }
            }
        };
        if (timer != null) {
            timer.cancel();// 将原任务从队列中移除
        }
        // A cancelled java.util.Timer can't schedule again, so a new Timer is created on every
        // call.
        timer = new Timer();
        //开启定时器,每500毫秒执行一次
        timer.schedule(timerTask, 0, 500);
    }

    /**
     * Hides the settings dot and stores SETTINGTIPS as false only if the dot was showing at
     * start-up, then opens the settings screen.
     */
    @OnClick(R.id.iv_setting)
    protected void settingClick() {
        //打开设置
        if (isShowTips) {
            iv_setting_tips.setVisibility(View.GONE);
            //设置点击后就不再展示红点
            SharedPrefsUtils.putValue(Constant.SETTINGTIPS, false);
        }
        Intent intent = new Intent(getActivity(), ActivitySetting.class);
        getActivity().startActivity(intent);
    }

    /**
     * Tapping the dot clears it the same way but opens nothing. isShowTips is not changed here, so
     * a later settingClick writes the preference again.
     */
    @OnClick(R.id.iv_setting_tips)
    protected void settingTipsClick() {
        iv_setting_tips.setVisibility(View.GONE);
        //设置点击后就不再展示红点
        SharedPrefsUtils.putValue(Constant.SETTINGTIPS, false);
    }

    @OnClick(R.id.fl_headpic)
    protected void headPicClick() {
        //打开编辑个人信息页面
        Intent intent = new Intent(getActivity(), ActivityEditUserInfo.class);
        getActivity().startActivity(intent);
    }

    /**
     * Like most handlers below, this returns early when AppUtiles.checkIsLonging reports no login.
     */
    @OnClick(R.id.iv_msg)
    protected void msgClick() {
        if (!AppUtiles.checkIsLonging()) return;
        AppUtiles.openActivityMessage(getActivity());
    }


    @OnClick(R.id.tv_Login)
    protected void loginClick() {
        //直接跳转到登录界面
        Intent intent = new Intent(getActivity(), ActivityLogin.class);
        getActivity().startActivity(intent);
    }


    /**
     * Starts the showAttentionsActivity action of MyAttentionsAndFansComponent through CC, passing
     * the passport and uid read from preferences. The callback is empty, so the result is not
     * used.
     */
    @OnClick(R.id.ll_care)
    protected void careClick() {
        if (!AppUtiles.checkIsLonging()) {
            return;
        }
        String passport1 = SharedPrefsUtils.getValue(
                Constant.PASSPORT, "");
        String uids = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, "");
        CC.obtainBuilder("MyAttentionsAndFansComponent")
                .setActionName("showAttentionsActivity")
                .addParam("ATTENPASSPORT", passport1).addParam("UIDSTR", uids)
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                    }// 在主线程回调
                });
    }

    /**
     * Same component and parameters as careClick, but with the showFansActivity action.
     */
    @OnClick(R.id.ll_Fans)
    protected void fansClick() {
        if (!AppUtiles.checkIsLonging()) {
            return;
        }
        String passport1 = SharedPrefsUtils.getValue(
                Constant.PASSPORT, "");
        String uids = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, "");
        //有显示粉丝的界面
        CC.obtainBuilder("MyAttentionsAndFansComponent")
                .setActionName("showFansActivity")
                .addParam("ATTENPASSPORT", passport1).addParam("UIDSTR", uids)
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                    }// 在主线程回调
                });
    }

    /**
     * Opens the sign page directly only when today is recorded as signed ("1") and a previous
     * sign-info JSON is cached. In every other case it calls getSignMethod if connected, leaving
     * isClick set so that a later onSuccess opens the page.
     */
    @OnClick(R.id.ll_sign_in)
    protected void signClick() {
        if (!AppUtiles.checkIsLonging()) return;
        isClick = true;
        // todaySign is the string written by initSignJsonData and onSuccess, for example "1" after
        // signing. A missing key gives an empty string.
        String todaySign = SharedPrefsUtils.getValue("todaySign", "");
        JLog.e("11111111111111111111::>>>>:::::" + todaySign + "<<<<<<<<<<<<<<<>>>>>>>>>resultString>>>::" + resultString);
        if (todaySign != null && !"".equals(todaySign)) {
            if ("1".equals(todaySign)) {
                //已有签到数据时直接跳转
                if (resultString != null && !"".equals(resultString)) {
                    JLog.e("1111111111>>>click---直接跳转--->>resultString>>>::" + resultString);
                    Intent intent = new Intent(getActivity(), ActivityEveryDaySign.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A repeat visit passes first = n; the page opened from onSuccess gets first =
                    // 1 instead.
                    intent.putExtra("signInfoResult", resultString);
                    intent.putExtra("first", "n");
                    startActivity(intent);
                } else {
                    // Without a connection nothing happens and no dialog is shown, but isClick
                    // stays true until the next getData.
                    if (isConnect()) {
                        JLog.e("1111111111>>>click---走里面的签到接口--->>todayIsSign>>>::" + todaySign);
                        showProgressDialog();
                        activitySignInfoCompl.getSignMethod(SharedPrefsUtils.getValue(getActivity(), Constant.PASSPORT, ""));
                    }
                }

            } else {
                if (isConnect()) {
                    JLog.e("1111111111>>>click---走==外面==的签到接口--->>todayIsSign>>>::" + todaySign);
                    showProgressDialog();
                    activitySignInfoCompl.getSignMethod(SharedPrefsUtils.getValue(getActivity(), Constant.PASSPORT, ""));
                }

            }
        } else {
            // When no todaySign is cached at all, the same request path as an unsigned day is
            // taken.
            if (isConnect()) {
                JLog.e("1111111111>>>click---走==外面==的签到接口--->>todayIsSign>>>::" + todaySign);
                showProgressDialog();
                activitySignInfoCompl.getSignMethod(SharedPrefsUtils.getValue(getActivity(), Constant.PASSPORT, ""));
            }
        }
    }

    /**
     * Opens the lottery web page in AdvertiseMentActivity. It is started from the application
     * context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    @OnClick(R.id.iv_draw_animation)
    protected void drawClick() {
        if (!AppUtiles.checkIsLonging()) return;
        JLog.e("666666666666：：====::", "抽奖");
        SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
        //打开抽奖页面
        Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", "抽奖");
        intent.putExtra("url", "https://www.lottery-host.example/h5/lottery/index.html?");
        intent.putExtra("fromLogin", "sign");
        intent.putExtra("description", "");
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * Gathers the account flags from preferences and opens MyTaskComponent through a synchronous
     * CC call. The returned result is only logged.
     */
    @OnClick(R.id.ll_task)
    protected void taskClick() {
        if (!AppUtiles.checkIsLonging()) return;

        String isBindWechat = SharedPrefsUtils.getValue(Constant.ISBINDWECHAT, "");
        String qqNumber = SharedPrefsUtils.getValue(Constant.QQNUMBER, "");
        String uid = SharedPrefsUtils.getValue(Constant.UID, "");
        String todaySign = SharedPrefsUtils.getValue("todaySign", "");
        String isOrg = SharedPrefsUtils.getValue(Constant.ISORG, "");
        String isOrgExpired = SharedPrefsUtils.getValue(Constant.ISORGEXPIRED, "");
        // isOrg is sent as "1" when either the ISORG or the ISORGEXPIRED preference is "1", and as
        // "0" otherwise.
        String i = "0";
        if ("1".equals(isOrg) || "1".equals(isOrgExpired)) {
            i = "1";
        }
        JLog.e(passport + "===" + isBindWechat + "====" + qqNumber);
        String s = CC.obtainBuilder("MyTaskComponent")
                .setActionName("showActivity")
                .addParam("passport", passport)
                .addParam("isBindWeChat", isBindWechat)
                .addParam("qqNumber", qqNumber)
                .addParam("todaySign", todaySign + "")
                .addParam("isLogin", "1")
                .addParam("uid", uid)
                .addParam("isOrg", i)
                .addParam("invitation", SharedPrefsUtils.getValue(Constant.INVITATIONTION, ""))
                .addParam("kbnumber", SharedPrefsUtils.getValue(Constant.INBIATION_KB, ""))
                .build()
                .call()
                .toString();
        JLog.e(s);
    }


    /**
     * Opens ActivityVipBuy without any extras.
     */
    @OnClick(R.id.rl_open_vip_detail)
    protected void openVipDetail() {
        if (!AppUtiles.checkIsLonging()) return;
        HashMap map = new HashMap<>();
        map.put("vipStatus", vipStatusStr);
        map.put("userType", userTypeStr);
        startActivity(new Intent(getActivity(), ActivityVipBuy.class));
    }

    /**
     * Users whose ISORG or ISORGEXPIRED preference is "1" go to AppUtiles.openActivityMyPlan.
     * Everyone else must grant location permission before the campus list opens.
     */
    @OnClick(R.id.rl_jump_center)
    protected void jumpCenterClick() {
        if (!AppUtiles.checkIsLonging()) return;
        String isOrg = SharedPrefsUtils.getValue(Constant.ISORG, "");
        String isOrgExpired = SharedPrefsUtils.getValue(Constant.ISORGEXPIRED, "");
        if ((!StringUtils.isEmpty(isOrg) && "1".equals(isOrg)) || (!StringUtils.isEmpty(isOrgExpired) && "1".equals(isOrgExpired))) {
            AppUtiles.openActivityMyPlan();
        } else {
            requestLocationPermission();
        }
    }


    @OnClick(R.id.ll_Wallet)
    protected void walletClick() {
        if (!AppUtiles.checkIsLonging()) return;
        AppUtiles.openActivityRecharge();
    }

    @OnClick(R.id.ll_Ticket)
    protected void ticketClick() {
        if (!AppUtiles.checkIsLonging()) return;
        AppUtiles.openSaverTicketActivity();
    }

    @OnClick(R.id.ll_Orders)
    protected void ordersClick() {
        if (!AppUtiles.checkIsLonging()) return;
        AppUtiles.openActivityMyOrder();
    }

    @OnClick(R.id.ll_Data)
    protected void dataClick() {
        if (!AppUtiles.checkIsLonging()) return;
        Intent intent = new Intent(getActivity(), ActivityPerfectInfo.class);
        getActivity().startActivity(intent);
    }

    /**
     * Before opening the download manager, asks the first fragment held by ActivityIndex to update
     * its download-state background; that fragment is cast to FragmentIndex. A null slot skips
     * this step.
     */
    @OnClick(R.id.ll_DownloadCache)
    protected void downloadClick() {
        if (!AppUtiles.checkIsLonging()) return;
        if (ActivityIndex.fragments[0] != null) {
            ((FragmentIndex) ActivityIndex.fragments[0]).changeDownloadStateBg();
        }
        AppUtiles.openActivityDownloadManager();
    }

    @OnClick(R.id.ll_AttentionTecher)
    protected void attentionTecherClick() {
        if (!AppUtiles.checkIsLonging()) return;
        AppUtiles.openAttentionTeacher();
    }

    @OnClick(R.id.ll_Course)
    protected void courseClick() {
        if (!AppUtiles.checkIsLonging()) return;
        AppUtiles.openActivityCollectCourse();
    }

    @OnClick(R.id.rl_Invite)
    protected void inviteClick() {
        if (!AppUtiles.checkIsLonging()) return;
        Intent intent = new Intent(getActivity(), ActivityInviteFriend.class);
        getActivity().startActivity(intent);
    }

    /**
     * This entry does not check login. It needs a connection, ignores rapid repeat taps, and
     * starts the chain of camera permission, then AR key request, then openAr.
     */
    @OnClick(R.id.rl_AR)
    protected void aRClick() {
        if (isConnect()) {
            if (ViewUtiles.isFastDoubleClick()) {
                return;
            }

            requestCameraPermission();

        }
    }


    @OnClick(R.id.rl_Feedback)
    protected void feedbackClick() {
        if (!AppUtiles.checkIsLonging()) return;
        AppUtiles.openActivityFeedback();
    }

    @OnClick(R.id.btn_invitation)
    protected void invitationClick() {
        if (!AppUtiles.checkIsLonging()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityInvitation.class);
        getActivity().startActivity(intent);

    }

    /**
     * Hides the invitation banner and stores true under a preference key equal to the user's uid.
     * initSignJsonData reads that key to keep the banner hidden for this user.
     */
    @OnClick(R.id.iv_invitation_close)
    protected void invitationCloseClick() {
        if (!AppUtiles.checkIsLonging()) return;
        btn_invitation.setVisibility(View.GONE);
        SharedPrefsUtils.putValue(SharedPrefsUtils.getValue(Constant.UID, ""), true);
    }

    /**
     * Pull-to-refresh runs the same full reload as onResume. The spinner is stopped by
     * getUserInfo's callbacks, or by getData itself when logged out.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * When shown again, the screen is reloaded. When hidden, the flipper is stopped; it starts
     * flipping again only when updateViewFlipper receives two texts.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        } else {
            if (vf_scroll != null) {
                vf_scroll.stopFlipping();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests sign info and reloads the screen from the FastClickUtils.fastClick2 callback.
        // onResume also calls getData on its own.
        FastClickUtils.fastClick2(new FastClickUtils.ITimeCallback() {
            @Override
            public void onTick() {
                getSignInfo();
                getData();
            }
        });
    }

    /**
     * 1.获取用户的信息
     */
    private void getUserInfo() {
        // Fetches the profile. Codes KICK and KICK_1 clear ISORG, ISORGEXPIRED and VIPLEVEL. KICK
        // then shows UiUtiles' kick dialog with the reply's time, while KICK_1 posts a LogingEvent
        // with response code 5566 on EventBus. Any other code is parsed as UserInfoDetail.
        String userInfo = UrlUtils.getUserInfo();
        JLog.e(userInfo);
        OkHttpClientManager.get(userInfo, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                //隐藏完善资料
                ll_Data.setVisibility(View.INVISIBLE);
                //结束刷新
                sw.setRefreshing(false);
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        // The dialog and spinner are closed before parsing, so they stop even if
                        // parsing below throws.
                        closeProgressDialog();
                        //结束刷新
                        sw.setRefreshing(false);
                        String jsonString = response.body().string();
                        JLog.e("6666661111==::", jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        // The reply's code is a string, so the int constants are turned into text
                        // before comparing.
                        if (("" + Constant.KICK).equals(code)) {
                            //账号被挤
                            SharedPrefsUtils.putValue(Constant.ISORG, "");
                            SharedPrefsUtils.putValue(Constant.ISORGEXPIRED, "");
                            SharedPrefsUtils.putValue(Constant.VIPLEVEL, 0);
                            String time = jsonObject.getString("time");
                            UiUtiles.checkIsKickDiaglog(getActivity(), time);
                        } else if (("" + Constant.KICK_1).equals(code)) {
                            SharedPrefsUtils.putValue(Constant.ISORG, "");
                            SharedPrefsUtils.putValue(Constant.ISORGEXPIRED, "");
                            SharedPrefsUtils.putValue(Constant.VIPLEVEL, 0);
                            //发送登录状态事件
                            LogingEvent event = new LogingEvent();
                            event.setResponeCode(5566);
                            EventBus.getDefault().post(event);
                        } else {
                            JLog.e(jsonString);
                            UserInfoDetail userInfoDetail = GsonUtiles.getInstance()
                                    .fromJson(jsonString, UserInfoDetail.class);
                            // On Constant.OK the profile is cached to preferences and painted on
                            // screen. Any other code hides the profile-completion entry and toasts
                            // the message.
                            if (Constant.OK == userInfoDetail.getCode()) {
                                if (userInfoDetail.getUserInfo().getIsFinish()) {
                                    //隐藏完善资料
                                    ll_Data.setVisibility(View.INVISIBLE);
                                } else {
                                    //显示完善资料
                                    ll_Data.setVisibility(View.VISIBLE);
                                }
                                UserInfoDetail.UserInfo userInfo = userInfoDetail.getUserInfo();
                                // These preferences are read later by taskClick, jumpCenterClick
                                // and initCacheData.
                                SharedPrefsUtils.putValue(Constant.ISDOWNLOAD, userInfo.getIsDownLoad());

                                SharedPrefsUtils.putValue(Constant.ISORG, userInfo.getIsOrg());
                                SharedPrefsUtils.putValue(Constant.ISORGEXPIRED, userInfo.getIsOrgExpired());
                                SharedPrefsUtils.putValue(Constant.EMAIL, userInfo.getEmail());
                                SharedPrefsUtils.putValue(Constant.MOBILE, userInfo.getMobile());
                                // Stored as the text "1" or "0", the form that taskClick forwards.
                                SharedPrefsUtils.putValue(Constant.ISBINDWECHAT, userInfo.getIsBindWechat() ? "1" : "0");
                                SharedPrefsUtils.putValue(Constant.QQNUMBER, userInfo.getQq());
                                SharedPrefsUtils.putValue(Constant.NICKNAME, userInfo.getNickname());
                                // String.replace swaps every "small" in the avatar URL for
                                // "middle"; for example, .../small/a.jpg becomes .../middle/a.jpg.
                                String headImg = userInfo.getAvatar().replace("small", "middle");
                                SharedPrefsUtils.putValue(Constant.HEADIMG, headImg);
                                //更新头像信息
                                Glide.with(getActivity()).load(headImg).transform(
                                        new GlideCircleTransform(getActivity())).dontAnimate().into(iv_Headpic);
                                tv_Nikename.setText(userInfo.getNickname());
                                tv_Fans.setText(userInfo.getTakeCareCount());
                                tv_careCount.setText(userInfo.getCareCount());
                                //中心信息

                                //显示线下校区信息
                                rlJumpCenter.setVisibility(View.VISIBLE);
                                // When ISORG or ISORGEXPIRED is "1", the campus tile gets the
                                // other pair of texts and getOrgName is shown. Otherwise the tile
                                // keeps its default texts and both name views are hidden.
                                if ((!StringUtils.isEmpty(userInfo.getIsOrg()) && "1".equals(userInfo.getIsOrg())) || (!StringUtils.isEmpty(userInfo.getIsOrgExpired()) && "1".equals(userInfo.getIsOrgExpired()))) {
                                    //显示线下校区数据
                                    rlJumpCenter.setBackgroundResource(R.drawable.center_me_icon);
                                    tvCenter.setText("线下中心学习入口");
                                    tvCenterTip.setText("心起点，新征程");
                                    // A nickname shorter than 10 characters puts the org name in
                                    // tv_center_name; 10 or more characters put it in center_name
                                    // instead. Example: a 4-character nickname uses
                                    // tv_center_name.
                                    if (tv_Nikename.getText().toString().length() < 10) {
                                        //显示校区
                                        tv_center_name.setVisibility(View.VISIBLE);
                                        center_name.setVisibility(View.INVISIBLE);
                                        tv_center_name.setText(userInfo.getOrgName());
                                    } else {
                                        center_name.setVisibility(View.VISIBLE);
                                        tv_center_name.setVisibility(View.GONE);
                                        center_name.setText(userInfo.getOrgName());
                                    }
                                } else {
                                    rlJumpCenter.setBackgroundResource(R.drawable.center_me_icon);
                                    tvCenter.setText("线下中心校区");
                                    tvCenterTip.setText("戳我看看，哪里最近");
                                    //隐藏中心信息
                                    tv_center_name.setVisibility(View.GONE);
                                    center_name.setVisibility(View.INVISIBLE);
                                }

                                //VIP
                                UserInfoDetail.UserInfo.VipInfo vip = userInfo.getVip();
                                // The VIP level and times are cached, so initLogic can choose the
                                // banner background next time before this request returns.
                                SharedPrefsUtils.putValue(Constant.VIPLEVEL, vip.getLevel());
                                SharedPrefsUtils.putValue(Constant.VIPTIME, vip.getTime());
                                SharedPrefsUtils.putValue(Constant.VIPSEVERTIME, vip.getSeverTime());
                                vipTime = vip.getTime();
                                vipSeverTime = vip.getSeverTime();
                                JLog.e("6666661111==::", "" + vipTime);
                                JLog.e("6666661111==::", "" + vipSeverTime);
                                // vipStatusStr is first set from the level and the ISORG flag,
                                // then overwritten below when an expiry time is present.
                                if (vip.getLevel() > 0) {
                                    iv_vip_pic.setVisibility(View.VISIBLE);
                                    if (userInfo.getIsOrg().equals("1")) {
                                        vipStatusStr = "中心VIP";
                                    } else {
                                        vipStatusStr = "线上VIP";
                                    }
                                } else {
                                    iv_vip_pic.setVisibility(View.GONE);
                                    vipStatusStr = "非VIP";
                                }

                                if (userInfo.getIsOrg().equals("1")) {
                                    userTypeStr = "中心用户";
                                } else {
                                    userTypeStr = "线上用户";
                                }

                                // With an expiry time, the VIP counts as expired when vipTime is
                                // less than vipSeverTime; otherwise the expiry date is shown. Both
                                // are parsed as longs, so a non-numeric value throws and ends this
                                // callback in the catch below.
                                if (vipTime != null && !"".equals(vipTime)) {
                                    tv_show_vip_time.setVisibility(View.VISIBLE);
                                    if (Long.parseLong(vipTime) < Long.parseLong(vipSeverTime)) {
                                        rl_open_vip_detail.setBackgroundResource(R.drawable.me_vip_no_bg);
                                        vipStatusStr = "已过期";
                                    } else {
                                        rl_open_vip_detail.setBackgroundResource(R.drawable.me_vip_bg);
                                        // Appending "000" makes the value 1000 times larger before
                                        // DateUtils formats it as yyyy-MM-dd; for example, "86400"
                                        // becomes 86400000.
                                        String s = DateUtils.longToString(Long.parseLong(vipTime + "000"), "yyyy-MM-dd") + "到期";
                                        tv_show_vip_time.setText(s);
                                        if (userInfo.getIsOrg().equals("1")) {
                                            vipStatusStr = "中心VIP";
                                        } else {
                                            vipStatusStr = "线上VIP";
                                        }
                                    }
                                } else {
                                    tv_show_vip_time.setVisibility(View.GONE);
                                }
                            } else {
                                rlJumpCenter.setVisibility(View.VISIBLE);
                                //隐藏完善资料
                                ll_Data.setVisibility(View.INVISIBLE);
                                ToastUtils.show(userInfoDetail.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sign check for the header, whose reply goes to initSignJsonData. A blank passport sends no
     * request.
     */
    private void getSignData(String passport) {
        if (!passport.trim().equals("")) {
            String singCheckUrl = UrlUtils.getSignCheckUrl(passport);
            JLog.e("-----Url-----", singCheckUrl);
            OkHttpClientManager.get(singCheckUrl, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    closeProgressDialog();
                }

                @Override
                public void onResponse(Response response) {
                    closeProgressDialog();
                    if (response != null) {
                        try {
                            String jsonString = response.body().string();
                            initSignJsonData(jsonString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }

                    }
                }
            });
        }
    }

    /**
     * Parses CourseCheckInfo and records today's sign status before checking the code, so
     * todaySign is updated even when the code signals an error.
     */
    private void initSignJsonData(String jsonString) {
        CourseCheckInfo courseCheckInfo = GsonUtiles.getInstance().fromJson(jsonString, CourseCheckInfo.class);

        SharedPrefsUtils.putValue("todaySign", "" + courseCheckInfo.getToday());

        // Code 1 caches the level, K币, money and invitation state and refreshes the wallet text.
        // Any other code hides the invitation banner and toasts the message.
        if (courseCheckInfo.getCode() == 1) {
            SharedPrefsUtils.putValue(Constant.LV, courseCheckInfo.getLevel());
            SharedPrefsUtils.putValue(Constant.KB, courseCheckInfo.getPea() + "");
            SharedPrefsUtils.putValue(Constant.MONEY, courseCheckInfo.money);
            SharedPrefsUtils.putValue(Constant.INVITATIONTION, courseCheckInfo.getInvitation() + "");

            tv_Wallet.setText(courseCheckInfo.getPea() + "K币");
            // Invitation 1 hides the banner. Otherwise the banner is hidden only if this uid has
            // closed it through invitationCloseClick.
            if (courseCheckInfo.getInvitation() == 1) {
                btn_invitation.setVisibility(View.GONE);
            } else {
                String uid = SharedPrefsUtils.getValue(Constant.UID, "");
                if (SharedPrefsUtils.getValue(uid, false)) {
                    btn_invitation.setVisibility(View.GONE);
                }
            }
        } else {
            btn_invitation.setVisibility(View.GONE);
            ToastUtils.show(courseCheckInfo.getMsg());
        }
    }

    /**
     * 获取奖券领取情况
     */
    private void getCoupon() {
        // Reads the passport field, so it depends on getData having set it just before.
        String url = CommonUrlUtils.getWelfareUrl(passport);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                closeProgressDialog();
                // A read or parse failure returns before any view changes. Gson can still return
                // null, for example for an empty body, hence the null checks below.
                TaskAndCouponEnty couponEnty;
                try {
                    String jsonString = response.body().string();
                    couponEnty = new Gson().fromJson(jsonString, TaskAndCouponEnty.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (couponEnty != null) {
                    // Code 1 shows the coupon count with its suffix, so 3 becomes "3张可用". The task
                    // dot depends only on getTask being 1, whatever the code.
                    if (couponEnty.getCode() == 1) {
                        tv_Ticket.setText(couponEnty.getCouponCounts() + "张可用");
                    }
                }
                //设置个人中心任务是否有更新
                if (couponEnty != null) {
                    if (couponEnty.getTask() == 1) {
                        iv_TaskDot.setVisibility(View.VISIBLE);
                    } else {
                        iv_TaskDot.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 判断关注讲师的课程是否有更新，显示小红点
     */
    public void isUpdateTeacherCourse() {
        // Other codes and parse failures leave the teacher dot as it was; only a network failure
        // hides it.
        String url = UrlUtils.getIsUpdateTeacherCourse();
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                iv_techerDot.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {
                closeProgressDialog();
                try {
                    String jsonString = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        boolean isUpdate = jsonObject.getBoolean("isUpdate");
                        if (isUpdate) {
                            iv_techerDot.setVisibility(View.VISIBLE);
                        } else {
                            iv_techerDot.setVisibility(View.GONE);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取定位权限
     */
    public void requestLocationPermission() {
        // A granted permission opens CampusListActivity; a denial only shows a toast.
        PermissionUtil.requestPermission(getContext(), new PermissionUtil.PermissionCallBack() {
            @Override
            public void requestPermissionSucces(List<String> grantList) {
                //进行页面跳转
                Intent intent = new Intent(getActivity(), CampusListActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void requestPermissionFaile(List<String> deniedList) {
                ToastUtils.show("为了能够正常使用APP,请在设置中打开获取手机状态权限");
            }
        }, Permission.Group.LOCATION);
    }

    /**
     * 获取相机权限
     */
    public void requestCameraPermission() {
        // A granted camera permission asks jbitPlayerCompl for the AR key with this fragment as
        // listener, so the answer arrives in onResponse or onFailure.
        PermissionUtil.requestPermission(getContext(), new PermissionUtil.PermissionCallBack() {
            @Override
            public void requestPermissionSucces(List<String> grantList) {
                //获取AR的key
                jbitPlayerCompl.getArKey(FragmentMe.this);
            }

            @Override
            public void requestPermissionFaile(List<String> deniedList) {
                ToastUtils.show("为了能够正常使用APP,请在设置中打开获取手机状态权限");
            }
        }, "android.permission.CAMERA");
    }

    /**
     * 初始化ScrollView的滚动监听
     */
    private void initScrollView() {
        // Pull-to-refresh is enabled only at scroll position 0, so dragging down inside scrolled
        // content scrolls it instead of refreshing.
        if (scrollview == null) return;
        /**
         * 只有滚动到顶部时才允许下拉刷新
         */
        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollview != null) {
                    sw.setEnabled(scrollview.getScrollY() == 0);
                }
            }
        });
    }

    /**
     * Failure path of the AR key request started in requestCameraPermission.
     */
    @Override
    public void onFailure() {
        ToastUtils.show("打开AR相机失败");
    }

    /**
     * Reply to the AR key request. t is cast to String outside the try, so any other type throws
     * ClassCastException. On code 1, msg holds a second JSON document as a string, and its
     * license_key, access_key_mobile and secret_key_mobile go to openAr. Other codes toast msg.
     */
    @Override
    public <T> void onResponse(T t) {
        String responseInfo = (String) t;
        if (!StringUtils.isEmpty(responseInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(responseInfo);
                int code = jsonObject.getInt("code");
                if (1 == code) {
                    String msgString = jsonObject.getString("msg");
                    JSONObject msgObject = new JSONObject(msgString);
                    openAr(msgObject.getString("license_key"), msgObject.getString("access_key_mobile"), msgObject.getString("secret_key_mobile"));
                } else {
                    ToastUtils.show(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                JLog.e(e.getMessage());
            }
        }
    }

    /**
     * 打开AR相机
     */
    private void openAr(final String license_key, final String access_key_mobile, final String secret_key_mobile) {
        // On Wi-Fi the AR activity starts at once; on any other connection a confirm dialog must
        // be accepted first. Both paths record a ClickAR action after the start.
        if (networkStateManager.isWifiConnected()) {
            Intent intent = new Intent(getActivity(), Books.class);
            intent.putExtra(Constant.LINE_KEY, license_key);
            intent.putExtra(Constant.ACCESS_KEY, access_key_mobile);
            intent.putExtra(Constant.SECRET_KEY, secret_key_mobile);
            getActivity().startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_EXIT);
            //打开AR记录
            ActionRecord.getInstance().addAction("4", "ClickAR", "").commit();
        } else {
            DiaglogUtiles.showConfirmContinueDialog("您正在使用移动网络，该AR效果可能会消耗大量流量，是否继续？", getActivity(), new DiaglogUtiles.DialogListener() {
                @Override
                public void Confim() {
                    Intent intent = new Intent(getActivity(), Books.class);
                    intent.putExtra(Constant.LINE_KEY, license_key);
                    intent.putExtra(Constant.ACCESS_KEY, access_key_mobile);
                    intent.putExtra(Constant.SECRET_KEY, secret_key_mobile);
                    startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_EXIT);
                    //打开AR记录
                    ActionRecord.getInstance().addAction("4", "ClickAR", "").commit();
                }

                @Override
                public void Cancel() {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a non-empty "resout" extra are ignored. Otherwise the text goes to
        // QrCodeEnge together with the activity.
        if (data == null || StringUtils.isEmpty(data.getStringExtra("resout"))) {
            return;
        }
        JLog.e("onActivityResult", "扫描出的数据" + data.getStringExtra("resout"));
        QrCodeEnge qrCodeEnge = new QrCodeEnge();
        qrCodeEnge.setResout(data.getStringExtra("resout"), getActivity());
    }

    /**
     * Handles a sign-info reply. resultString is saved before parsing so signClick can reuse it.
     * On code 1 the sign status is cached, the icon switched, the flipper texts rebuilt and, if a
     * click is waiting, the sign page opened with first = 1. Other codes toast msg and show a
     * single fixed line.
     */
    @Override
    public void onSuccess(String result) {

        closeProgressDialog();
        try {
            resultString = result;
            SignInfoWeek signinfoweek = GsonUtiles.getInstance().fromJson(result, SignInfoWeek.class);
            String code = signinfoweek.getCode();
            JLog.e("11111111"+result);
            // An empty or missing code is treated like a failure code.
            if (!(StringUtils.isEmpty(code)) && code.equals("1")) {
                SharedPrefsUtils.putValue("todaySign", "" + signinfoweek.getTodayIsSign());
                if (signinfoweek.getTodayIsSign() == 1) {
                    Glide.with(getActivity()).load(R.drawable.unsign).into(iv_Sign);
                } else {
                    Glide.with(getActivity()).load(R.drawable.sign).asGif().into(iv_Sign);
                }
                updateView(signinfoweek.getTodayIsSign(), signinfoweek.getSignDayCounts(), signinfoweek.getSignList());
                if (isClick) {
                    if (resultString != null && !"".equals(resultString)) {
                        JLog.e("1111111111>>>第一次点击click---走的签到接口--->>resultString>>>::" + resultString);
                        Intent intent = new Intent(getActivity(), ActivityEveryDaySign.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("signInfoResult", resultString);
                        intent.putExtra("first", "1");//表示第一次点击
                        startActivity(intent);
                    }
                }
            } else {
                String msg = signinfoweek.getMsg();
                showToast(msg);
                updateViewFlipper("签到得1K币", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 更新界面
     *
     * @param totaySign         今日签到状态
     * @param signtimes         已签到天数
     * @param selectMonthsInfos 每天的签到奖励
     */
    private void updateView(int totaySign, int signtimes, List<SignInfoDay> selectMonthsInfos) {
        // signtimes selects the reward entry in selectMonthsInfos. If already signed, 7 or more
        // days shows the fixed signed text; otherwise entry signtimes gives tomorrow's reward. If
        // not signed, entry signtimes gives today's reward. Example: signed with 3 days, and entry
        // 3 has couponType 2, kcoinsNum "5" and couponNum 10, which gives the rows 明日再领5K币 and
        // 额外领10元券.
        if (totaySign == 1) {
            //已签到
            if (iv_Sign != null) {
                Glide.with(getActivity()).load(R.drawable.unsign).into(iv_Sign);
            }
            if (signtimes >= 7) {
                tvSignText.setText("已签到");
                updateViewFlipper("已签到", "");
            } else {
                // couponType 1 adds a discount row and 2 adds a voucher row. Any other type gives
                // only the K币 text, which updateViewFlipper shows as static text.
                int couponType = selectMonthsInfos.get(signtimes).getCouponType();
                String kcoinsNum = selectMonthsInfos.get(signtimes).getKcoinsNum();
                if (couponType == 1) {
                    int couponNum = selectMonthsInfos.get(signtimes).getCouponNum();
                    updateViewFlipper(
                            "明日再领" + kcoinsNum + "K币", "额外领" + couponNum + "折折扣");
                } else if (couponType == 2) {
                    int couponNum = selectMonthsInfos.get(signtimes).getCouponNum();
                    updateViewFlipper(
                            "明日再领" + kcoinsNum + "K币", "额外领" + couponNum + "元券");
                } else {
                    updateViewFlipper(
                            "明日再领" + kcoinsNum + "K币", "");
                }

            }
        } else {
            //未签到
            if (iv_Sign != null) {
                Glide.with(getActivity()).load(R.drawable.sign).asGif().into(iv_Sign);
            }
            // With 7 or more days the index is reset to 0, so the first entry is used again; only
            // the local copy changes.
            if (signtimes >= 7) {
                signtimes = 0;
            }
            int couponType = selectMonthsInfos.get(signtimes).getCouponType();
            String kcoinsNum = selectMonthsInfos.get(signtimes).getKcoinsNum();
            if (couponType == 1) {
                int couponNum = selectMonthsInfos.get(signtimes).getCouponNum();
                updateViewFlipper(
                        "签到得" + kcoinsNum + "K币", "额外领" + couponNum + "折折扣");
            } else if (couponType == 2) {
                int couponNum = selectMonthsInfos.get(signtimes).getCouponNum();
                JLog.e("111111111:couponType::::" + couponType + "<<<>>kcoinsNum>::" + kcoinsNum + "<<<<<>>couponNum>>>:::::" + couponNum);
                updateViewFlipper(
                        "签到得" + kcoinsNum + "K币", "额外领" + couponNum + "元券");
            } else {
                updateViewFlipper(
                        "签到得" + kcoinsNum + "K币", "");
            }

        }
    }

    /**
     * A null msg only closes the dialog. A non-null msg is toasted when non-empty, and the fixed
     * fallback line is shown.
     */
    @Override
    public void onError(String msg) {
        closeProgressDialog();
        if (msg != null) {
            if (!"".equals(msg)) {
                ToastUtils.show(msg);
            }
            updateViewFlipper("签到得1K币", "");
        }
    }

    /**
     * Only closes the dialog; the header keeps its previous sign texts.
     */
    @Override
    public void onFault(String error) {
        closeProgressDialog();
    }

    /**
     * Toasts the reply's msg and then reloads sign info. A missing code or msg key throws and
     * skips both.
     */
    @Override
    public void onWin(String result) {
        closeProgressDialog();
        JLog.e("<<<<<<win>>>>>>>::" + result);
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            object.getString("code");
            String msg1 = object.getString("msg");
            ToastUtils.show(msg1);
            //刷新页面
            getSignInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires a connection and a login. The dialog opened here is closed by the callbacks, or at
     * once if the helper hasn't been created yet.
     */
    void getSignInfo() {
        if (!isConnect()) return;
        if (!Constant.isLogin()) return;

        showProgressDialog();
        if (activitySignInfoCompl != null) {
            activitySignInfoCompl.getSignInfoMethod(SharedPrefsUtils.getValue(getActivity(), Constant.PASSPORT, ""));
        } else {
            closeProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();//定时停掉
            timer = null;
        }
        // Clearing the handler drops both a pending delayed startTimer and any queued 10031
        // message, so the animation loop can't restart after destruction.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Every resume reloads the screen and starts page statistics; onPause ends them with
     * onPageEnd.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
        DataStatistics.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        DataStatistics.onPageEnd(getClass().getSimpleName());

    }


    /**
     * Moves the app bar by setting its behavior's offset to a fixed -280. If the behavior isn't an
     * AppBarLayout.Behavior, nothing happens.
     */
    public void scrollToTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(-280);
        }
    }

    /**
     * isGone and isShow are both left empty.
     */
    @Override
    protected void isGone() {

    }

    @Override
    protected void isShow() {

    }
}
