/*
 * Shows the detail screen for one course, shared by skill (courseType 0), series (1) and job (2)
 * courses, and drives enrolment, renewal, purchase, favouriting and sharing from it. Each init
 * method reads a local copy of the course into topViewEntyDbData and passes it straight to
 * getCourseDescriptionSuccess; meanwhile AllCourseCompl fetches the same course from the network
 * and calls that method again. When the entity has no id, setupViewPager builds the description
 * and catalogue fragments; otherwise the menu, app bar, live banner and buy bar are filled from
 * buy status, VIP and school flags. The id-bearing branch uses the fragments that setupViewPager
 * creates, so it depends on that call having run first. Login, payment and video results return
 * through onActivityResult, which refetches data, and EventBus carries coupon updates in and
 * reload notices out.
 */
package com.teltevel.courseworks.course.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.YYBCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.base.BaseFragmentAdapter;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.model.EvenBusInitCoupon;
import com.teltevel.courseworks.course.model.EventBusCourseAdapterNotifyEntity;
import com.teltevel.courseworks.course.model.SaveCourseScoreEvent;
import com.teltevel.courseworks.course.parsel.AllCourseCompl;
import com.teltevel.courseworks.course.parsel.CourseCollectCompl;
import com.teltevel.courseworks.course.parsel.ICourseCollectJsonParserListen;
import com.teltevel.courseworks.course.view.activity.ActivitySeriesLiveList;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileJobImpl;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileSeriesImpl;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DescriptionResult;
import com.teltevel.courseworks.entity.SkillCourseSchedule;
import com.teltevel.courseworks.entity.TopViewEnty;
import com.teltevel.courseworks.entity.UserInfoDetail;
import com.teltevel.courseworks.fragment.FragmentCourseCatalogue;
import com.teltevel.courseworks.fragment.FragmentDescription;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.my.enge.QrCodeEnge;
import com.teltevel.courseworks.pay.parsel.PayMoneyPresenterCompl;
import com.teltevel.courseworks.utils.AppBarStateChangeListener;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.FastBlur;
import com.teltevel.courseworks.utils.FastClickUtils;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.ListUtils;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TextViewVerticalUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * 课程详情页，技能课、系列课、岗位课共用。
 */

public class BaseActivityCourseDetail extends AppCompatActivity implements IBaseNetResoutJsonParseListen, DiaglogUtiles.DialogListener, ICourseCollectJsonParserListen, ViewPager.OnPageChangeListener, AllCourseCompl.GetCourseDescriptionResult, FragmentCourseCatalogue.SetSchedule, AllCourseCompl.IGetSkillCourseScheduleResult {

    /**
     * Request code checked in onActivityResult; a result for it sets
     * ACTIVITY_RESULT_CODE_LOGIN_DONOTING as this screen's result and reloads the data.
     */
    private static final int SELECT_DOWNLOAD_ACTIVITY_FINSH = 1212;
    /**
     * Parsed from the "courseType" extra, with empty text treated as 0. It picks the init path in
     * onCreate and the branches in menu setup, buyCourse, setCourseByState and onActivityResult.
     */
    private int courseType;
    /**
     * Created anew in each init method. Description results come back through
     * getCourseDescriptionSuccess and getCourseDescriptionFailure, and later refetches reuse the
     * same instance.
     */
    private AllCourseCompl allCourseCompl;

    /**
     * Course cover image, loaded in initHead from topViewEntyDbData.img with the default course
     * thumbnail as fallback.
     */
    @InjectView(R.id.iv_icon)
    public ImageView ivIcon;
    /**
     * Toolbar title. It stays hidden while the app bar is expanded and is shown in black once the
     * bar collapses.
     */
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.iv_time_discount)
    public ImageView ivTimeDiscount; //折扣
    @InjectView(R.id.iv_limit_discount)
    public ImageView ivLimitDiscount; //限时

    private KGCCourseProductFileSeriesImpl kgcCourseProductFileSeries;
    private KGCCourseProductFileDetailsImpl kgcCourseProductFileDetails;
    private KGCCourseProductFileJobImpl kgcCourseProductFileJob;

    private final boolean isFromRelativeActivity = false;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The toolbar's menu. It is set in onCreateOptionsMenu and, if still null, in
     * aboutMenuAndAppbar. The collect, share and customer handlers dereference it, so they assume
     * the menu has already been inflated.
     */
    Menu menu;
    @InjectView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @InjectView(R.id.tabs)
    TabLayout tabs;
    @InjectView(R.id.appbar)
    public AppBarLayout appbar;
    @InjectView(R.id.viewPager)
    ViewPager viewpager;
    /**
     * Filled in setupViewPager: the description fragment at index 0 and the catalogue fragment at
     * index 1, which is why CURRENT_COURSE_LIST_POSTION is 1.
     */
    List<Fragment> mFragments;
    /**
     * Updated by the app bar listener. It decides whether an unselected collect icon is drawn
     * white (expanded) or dark (collapsed).
     */
    private boolean isExpanded;
    /**
     * Kept so that aboutMenuAndAppbar can remove the previous listener before adding a new one,
     * since that method runs on every load that returns a course id.
     */
    private AppBarStateChangeListener appBarStateChangeListener;
    private LayoutUtil mLayoutUtil;
    /**
     * Main buy/renew button. In the status branches of setCourseByState it is either restyled or
     * replaced by rlVipOrg or btnBuyMoney.
     */
    @InjectView(R.id.rl_btn_buy)
    public RelativeLayout rlBtnBuy;
    @InjectView(R.id.iv_vip_tag)
    public ImageView ivVipTag;
    @InjectView(R.id.tv_btn_buy)
    public TextView tvBtnBuy;
    @InjectView(R.id.btn_buy_money)
    public RelativeLayout btnBuyMoney;
    @InjectView(R.id.rv_vip_org_buy)
    public RelativeLayout rvVipOrgBuy;
    //vip图层
    @InjectView(R.id.btn_buy_course)
    public Button btnBuyCourse;
    @InjectView(R.id.btn_buy_vip)
    public Button btnBuyVip;
    /**
     * Container for the VIP-privilege buy option. setCourseByState shows it only for VIP users on
     * skill and series courses.
     */
    @InjectView(R.id.rl_vip_org)
    public RelativeLayout rlVipOrg;//购买
    @InjectView(R.id.tv_vip_org_text)
    public TextView tvVipOrgText;//vip普通课购买
    @InjectView(R.id.tv_vip_no_money)
    public TextView tvVipNoMoney;
    @InjectView(R.id.tv_vipOldPrice)
    public TextView tvVipOldPrice;//原价
    @InjectView(R.id.tv_old_price)
    public TextView tvOldPrice;//原价

    @InjectView(R.id.rl_buy_coupon)
    public RelativeLayout rlBuyCoupon; //优惠券
    @InjectView(R.id.tv_buy_coupon)
    public TextView tvBuyCoupon;

    @InjectView(R.id.tv_star)
    public TextView tvStar; //收藏
    @InjectView(R.id.tv_money)
    public TextView tvMoney;//金额
    @InjectView(R.id.tv_old_course_price)
    public TextView tvOldCoursePrice; //划线价格
    @InjectView(R.id.rl_buy)
    public RelativeLayout rlBuy; //显示隐藏购买

    @InjectView(R.id.tv_Coupon)
    public TextView tv_Coupon;
    /**
     * Created in onCreate and handed to getTimeStamp when a non-school enrolment is free.
     */
    IWXAPI wxapi;
    public DBCourse dbCourse;

    //获取传送进来的数据实体类
    private TopViewEnty mTopViewEnty;
    @InjectView(R.id.skb_course_progress)
    SeekBar skbCourseProgress;
    @InjectView(R.id.tv_progress)
    TextView tvProgress;
    CourseCollectCompl courseCollectCompl;
    @InjectView(R.id.iv_icon_bg)
    ImageView ivIconBg;
    @InjectView(R.id.rl_course_progress)
    RelativeLayout rlCourseProgress;

    /**
     * Index of the catalogue tab. It is selected, with the app bar collapsed, when
     * buyStatus.status is 1.
     */
    final int CURRENT_COURSE_LIST_POSTION = 1;
    /**
     * Titles handed to BaseFragmentAdapter; the first two label the description and catalogue
     * fragments added in setupViewPager.
     */
    String[] mTitles = {"课程简介", "课程目录", "评价", "笔记"};
    /**
     * Page shown before the current selection. onPageSelected compares it with the new position to
     * choose which page to log.
     */
    int lastPosition = 0;
    @InjectView(R.id.rl_live)
    RelativeLayout rlLive;
    @InjectView(R.id.iv_live_icon)
    ImageView ivLiveIcon;
    @InjectView(R.id.tv_live_time)
    TextView tvLiveTime;
    @InjectView(R.id.tv_live_title)
    TextView tvLiveTitle;
    FragmentDescription mFragmentDescription;
    /**
     * Read from the "jobCourseType" extra. In buyCourse, a job course with the value "1" refuses
     * both purchase and renewal.
     */
    private String jobCourseType;
    private boolean isVip = false;//标记vip
    private boolean isOrg = false;//标记是否属于某个学校
    private boolean vipPassTime = false;//vip过期标记
    /**
     * Read from the "isSchool" extra. setCourseByState checks it before any buy-status handling,
     * and immediateBuyCourse passes it to renewalOrBuyCourse.
     */
    private String isSchool = ""; //为"1"时直接报名课程

    /**
     * EventBus接收方法，用于修改：技能，系列，岗位的优惠券信息
     *
     * @param evenBusInitCoupon
     */

    public void onEvent(EvenBusInitCoupon evenBusInitCoupon) {
        // EventBus calls onEvent on the posting thread. Because initCouponData changes views, the
        // event has to be posted from the main thread.
        initCouponData(evenBusInitCoupon.getDbCourse());
    }

    /**
     * Shows or hides the vertical coupon tab from the jump fields. A null dbCourses keeps the
     * previous str_Jump* values and just re-renders them. Titles longer than six characters are
     * cut to their first six before being turned vertical: an eight-character title shows only
     * characters one to six.
     */
    private void initCouponData(DBCourse dbCourses) {
        if (dbCourses != null) {
            str_JumpTitle = dbCourses.getJumpTitle();
            str_JumpUrl = dbCourses.getJumpUrl();
            str_JumpType = dbCourses.getJumpType();
        }
        // An empty or missing title hides the tab, so a coupon without a title is never clickable.
        if (!StringUtils.isEmpty(str_JumpTitle)) {
            tv_Coupon.setVisibility(View.VISIBLE);
            if (str_JumpTitle.length() > 6) {
                tv_Coupon.setText(TextViewVerticalUtils.getTextHtoV(str_JumpTitle.substring(0, 6)).trim());
            } else {
                tv_Coupon.setText(TextViewVerticalUtils.getTextHtoV(str_JumpTitle).trim());
            }
            // The listener reads the str_Jump* fields when it is clicked, not when it is created.
            // A later event that changes them takes effect on the next tap, and a new listener
            // replaces this one each time.
            tv_Coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ViewUtiles.isFastDoubleClick()) {
                        // Jump type 1 runs the URL through QrCodeEnge, or asks for login first.
                        // Type 2 opens the advertisement screen with the URL and title, and type 3
                        // hands the URL to a chooser. Any other value does nothing.
                        switch (str_JumpType) {
                            // 二维码处理，未登录时先登录
                            case 1:
                                if (Constant.isLogin()) {
                                    new QrCodeEnge().setResout(str_JumpUrl, BaseActivityCourseDetail.this);
                                } else {
                                    Intent intent_login = new Intent(BaseActivityCourseDetail.this, ActivityLogin.class);
                                    // Request code 25 lets onActivityResult run QrCodeEnge with
                                    // str_JumpUrl once login succeeds, so the coupon action
                                    // completes without a second tap.
                                    startActivityForResult(intent_login, 25);
                                }

                                break;
                            case 2:
                                AppUtiles.openAdvertiseMentActivity(str_JumpUrl, str_JumpTitle, "");
                                break;
                            case 3:
                                AppUtiles.toChooser(BaseActivityCourseDetail.this, str_JumpUrl);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Shown instead of acting when isFastDoubleClick reports a repeated tap.
                        ToastUtils.show("你点的太快了");
                    }

                }
            });
        } else {
            tv_Coupon.setVisibility(View.GONE);
        }

    }

    // 获取vip信息
    private void getVipInfo() {
        int authLevel = SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0);
        String vipTime = SharedPrefsUtils.getValue(Constant.VIPTIME, "");
        String severTime = SharedPrefsUtils.getValue(Constant.VIPSEVERTIME, "");
        // Any level above 0 counts as VIP, and the stored default of 0 means a regular user.
        if (authLevel > 0) { //大于0是vip学员
            isVip = true;
        } else { //等于0是普通用户
            isVip = false;
        }
        // vipPassTime changes only when both stored times are non-empty; otherwise it keeps its
        // previous value. The comparison is numeric: a stored VIP time "100" against a server time
        // "200" gives true. Non-numeric text makes Long.parseLong throw NumberFormatException.
        if (vipTime != null && !"".equals(vipTime) && severTime != null && !"".equals(severTime)) {
            vipPassTime = Long.parseLong(vipTime) < Long.parseLong(severTime);
        }
    }

    // 是否属于某个学校信息
    private void getIsOrg() {
        String isOrg2 = SharedPrefsUtils.getValue(Constant.ISORG, "");
        if (!StringUtils.isEmpty(isOrg2) && "0".equals(isOrg2)) {
            isOrg = true;
        } else {
            isOrg = false;
        }
    }

    /**
     * Course-kind label ("技能课", "系列课", "岗位课") sent with every DataStatistics event from this
     * screen.
     */
    private String classString;//区分课种的所属用变量
    /**
     * Pattern "0.00" used for post-coupon prices in isShowCoupon, so 12.5 is shown as 12.50.
     */
    DecimalFormat df;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because inject looks up every bound
        // view in it.
        setContentView(R.layout.activity_course_detail);
        wxapi = WXAPIFactory.createWXAPI(this, null);
        df = new DecimalFormat("0.00");
        // Stable and fullscreen layout flags let the header draw behind the status bar. The app
        // bar listener changes these flags when the bar collapses and resets them when it expands.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ButterKnife.inject(this);
        // Paired with unregister in onDestroy. Registration must come before any coupon event
        // arrives for onEvent to receive it.
        EventBus.getDefault().register(this);

        String courseType_ = getIntent().getStringExtra("courseType");
        sourcePage = getIntent().getStringExtra("sourcePage");

        // A non-empty, non-numeric "courseType" extra makes Integer.parseInt throw, and onCreate
        // stops there.
        if (StringUtils.isEmpty(courseType_)) {
            courseType = 0;
        } else {
            courseType = Integer.parseInt(courseType_);
        }

        JLog.e("courseType=" + courseType);

        // Empty or "0" labels a job course as 岗位课; any other value labels it as 就业课.
        jobCourseType = getIntent().getStringExtra("jobCourseType");
        if (courseType == 2) {
            if (StringUtils.isEmpty(jobCourseType)) {
                classString = "岗位课";
            } else {
                if ("0".equals(jobCourseType)) {
                    classString = "岗位课";
                } else {
                    classString = "就业课";
                }
            }
        }

        isSchool = getIntent().getStringExtra("isSchool");
        // Created before the init methods run. The first getCourseDescriptionSuccess call can
        // reach setCourseByState and immediateBuyCourse, which both use this presenter.
        payMoneyPresenterCompl = new PayMoneyPresenterCompl(this);


        //获取当前是否属于vip「正式vip和特权vip」，和是否属于某个学校信息
        getVipInfo();
        getIsOrg();

        // Each case loads the course and then calls initHead, which reads the topViewEntyDbData
        // set by the init method. A courseType outside 0 to 2 runs neither, leaving the screen
        // empty.
        switch (courseType) {
            case 0: //技能课
                classString = "技能课";
                initSkillCourse();
                initHead();
                break;
            case 1://系列课程

                classString = "系列课";
                initData();
                initHead();
                break;
            case 2://岗位课
                classString = "岗位课";
                initJobData();
                initHead();
                break;
        }
        // Runs after inject because it resizes views that inject bound.
        initLocation();
    }

    /**
     * Starts the network request for the job course, then reads the local copy synchronously and
     * renders it at once. The network result later arrives through the same
     * getCourseDescriptionSuccess callback.
     */
    private void initJobData() {
        str_ProductId = getIntent().getStringExtra("courseId");  //获取id 的名字相同的值
        JLog.e("岗位课id=", str_ProductId);
        allCourseCompl = new AllCourseCompl();
        allCourseCompl.setGetCourseDescriptionResult(this);
        allCourseCompl.getJobCourseProductList(str_ProductId);
        kgcCourseProductFileJob = new KGCCourseProductFileJobImpl();
        // topViewEntyDbData stays the reference copy: getCourseDescriptionSuccess copies its
        // description, title, image, difficulty and fitpeople onto every network result.
        topViewEntyDbData = kgcCourseProductFileJob.getJobCourseDescriptionData(str_ProductId);
        SharedPrefsUtils.putValue("gwkName", topViewEntyDbData.title);
        getCourseDescriptionSuccess(topViewEntyDbData);
    }

    public PayMoneyPresenterCompl payMoneyPresenterCompl;

    /**
     * Wires the pager, toolbar menu, custom action views and navigation icon. It is called from
     * aboutMenuAndAppbar on every load that has an id, so each call replaces the previous
     * listeners.
     */
    private void initPublicListener() {
        //左右滑动监听
        viewpager.setOnPageChangeListener(this);
        //菜单点击

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                //noinspection SimplifiableIfStatement
                if (id == R.id.btn_download) {
                    // 选择下载页面,先判断网络状态
                    if (!NetworkStateManager.instance().isNetworkConnected()) {
                        ToastUtils.show(getResources().getString(R.string.netconnectfail));
                        return true;
                    }

                    // 是否登录
                    if (!Constant.isLogin()) {
                        Intent intent_login = new Intent(BaseActivityCourseDetail.this,
                                ActivityLogin.class);
                        startActivityForResult(intent_login,
                                Constant.ACTIVITY_REQUEST_CODE_DETAIL_DOWNLOAD_LOGIN);
                        return true;
                    }

                } else if (id == R.id.action_collect) {
                    if (!Constant.isLogin()) {
                        Intent intent_login = new Intent(BaseActivityCourseDetail.this,
                                ActivityLogin.class);
                        startActivityForResult(intent_login,
                                Constant.ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN);
                        return true;
                    } else {
                        // The collect toggle needs a connection and a known collect state.
                        // str_IsCollect is empty only before getCourseDescriptionSuccess has set
                        // it.
                        if (!isConnect()) {
                            return true;
                        }
                        if (StringUtils.isEmpty(str_IsCollect)) {
                            ToastUtils.show("请求失败，请稍后重试");
                            return true;
                        }
                        // The icon is flipped before the request is sent. collectStatusFaild puts
                        // it back if the server rejects the change, and the checked state sent in
                        // the callback is the one after the flip.
                        if (menu.findItem(R.id.action_collect).isChecked()) {
                            menu.findItem(R.id.action_collect).setChecked(false);
                            if (isExpanded) {
                                menu.findItem(R.id.action_collect).setIcon(R.drawable.icon_collect_white);
                            } else {
                                menu.findItem(R.id.action_collect).setIcon(R.drawable.collect_n);
                            }
                        } else {
                            menu.findItem(R.id.action_collect).setChecked(true);
                            menu.findItem(R.id.action_collect).setIcon(R.drawable.collect_p);

                        }

                        // fastClick2 runs onTick later, so login is checked again and the request
                        // carries the checked state at that moment, not at the time of the tap.
                        FastClickUtils.fastClick2(new FastClickUtils.ITimeCallback() {
                            @Override
                            public void onTick() {
                                if (!Constant.isLogin()) {
                                    Intent intent_login = new Intent(BaseActivityCourseDetail.this,
                                            ActivityLogin.class);
                                    startActivityForResult(intent_login,
                                            Constant.ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN);

                                } else {
                                    courseCollectCompl.collect(menu.findItem(R.id.action_collect).isChecked(), str_ProductId);
                                }
                            }
                        });
                    }

                } else if (id == R.id.action_share) {
                    // Sharing needs the fetched entity. It passes wapUrl, title and type 6 to
                    // ActivityShare and does nothing until mTopViewEnty is set.
                    if (mTopViewEnty != null) {
                        Intent htIntent = new Intent(BaseActivityCourseDetail.this,
                                ActivityShare.class);

                        htIntent.putExtra("url", mTopViewEnty.wapUrl);

                        htIntent.putExtra("title", mTopViewEnty.title);

                        htIntent.putExtra("type", 6);
                        startActivity(htIntent);
                    }
                } else if (id == R.id.action_customer) {
                    // Logs a customer-service click with the current teacher and course label,
                    // then opens the feedback screen.
                    DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick", DataStatistics.setCourseLearnParam(sourcePage, topViewEntyDbData.title, str_ProductId, teacherName, classString, "客服"));
                    AppUtiles.openActivityFeedback();
                }
                return true;
            }
        });
        // The action views exist only after onCreateOptionsMenu has set them. Taps on these custom
        // views are handled by the listeners below, which copy the menu-item branches for share,
        // customer and collect.
        if (menu.findItem(R.id.action_share) != null) {
            final ImageView shareIcon = (ImageView) menu.findItem(R.id.action_share).getActionView().findViewById(R.id.action_share_icon);
            final ImageView customerIcon = (ImageView) menu.findItem(R.id.action_customer).getActionView().findViewById(R.id.action_customer_icon);
            final ImageView collect_icon = (ImageView) menu.findItem(R.id.action_collect).getActionView().findViewById(R.id.action_collect_icon);


            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTopViewEnty != null) {
                        Intent htIntent = new Intent(BaseActivityCourseDetail.this,
                                ActivityShare.class);
                        htIntent.putExtra("url", mTopViewEnty.wapUrl);
                        htIntent.putExtra("title", mTopViewEnty.title);
                        htIntent.putExtra("type", 6);
                        startActivity(htIntent);
                    }
                }
            });
            customerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtiles.openActivityFeedback();
                }
            });
            // Uses the icon's selected state as the collect flag, which is the same flag that
            // aboutMenuAndAppbar and the app bar listener read.
            collect_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Constant.isLogin()) {
                        Intent intent_login = new Intent(BaseActivityCourseDetail.this,
                                ActivityLogin.class);
                        startActivityForResult(intent_login, Constant.ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN);
                    } else {
                        if (!isConnect()) {
                            return;
                        }
                        if (StringUtils.isEmpty(str_IsCollect)) {
                            ToastUtils.show("请求失败，请稍后重试");
                            return;
                        }
                        if (collect_icon.isSelected()) {
                            collect_icon.setSelected(false);
                            if (isExpanded) {
                                collect_icon.setImageResource(R.drawable.icon_collect_white);
                            } else {
                                collect_icon.setImageResource(R.drawable.collect_n);
                            }
                        } else {
                            collect_icon.setSelected(true);
                            collect_icon.setImageResource(R.drawable.collect_p);
                        }


                        FastClickUtils.fastClick2(new FastClickUtils.ITimeCallback() {
                            @Override
                            public void onTick() {
                                if (!Constant.isLogin()) {
                                    Intent intent_login = new Intent(BaseActivityCourseDetail.this,
                                            ActivityLogin.class);
                                    startActivityForResult(intent_login,
                                            Constant.ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN);

                                } else {
                                    courseCollectCompl.collect(collect_icon.isSelected(), str_ProductId);
                                }
                            }
                        });
                    }

                }
            });
        }
        // Routes the toolbar back arrow through onBackPressed so that the same result code is set
        // as for the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private String teacherName;

    /**
     * Same flow as initJobData for series courses: start the network fetch, then render the local
     * copy and store its title under "xlkName".
     */
    private void initData() {
        str_ProductId = getIntent().getStringExtra("courseId");  //获取id 的名字相同的值
        JLog.e("系列课id=", str_ProductId);
        allCourseCompl = new AllCourseCompl();
        allCourseCompl.setGetCourseDescriptionResult(this);
        allCourseCompl.getSeriesCourseDescription(str_ProductId);
        kgcCourseProductFileSeries = new KGCCourseProductFileSeriesImpl();
        topViewEntyDbData = kgcCourseProductFileSeries.getSeriesCourseDescriptionData(str_ProductId);
        SharedPrefsUtils.putValue("xlkName", topViewEntyDbData.title);
        getCourseDescriptionSuccess(topViewEntyDbData);
    }

    private TopViewEnty topViewEntyDbData;


    /**
     * Sets up the toolbar and cover image. The title view stays hidden until the app bar
     * collapses.
     */
    private void initHead() {
        courseCollectCompl = new CourseCollectCompl(this);
        title.setText(topViewEntyDbData.title);
        title.setSelected(true);
        title.setVisibility(View.GONE);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.button_back_white);
        LoadImageUtil.loadImage(ivIcon,
                topViewEntyDbData.img, R.drawable.default_course_thumbnail);
        // Fetching and blurring the cover runs on a background thread. The result is set on
        // ivIconBg through runOnUiThread, because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final Bitmap bitmap = FastBlur.doBlur(LoadImageUtil.getUriBitmap(topViewEntyDbData.img), 4, 4);
                final Bitmap finalBitmap;
                // If the cover fails to load or blur to a bitmap, the bundled default thumbnail is
                // blurred instead, so the background is never left empty by this path.
                if (bitmap != null) {
                    finalBitmap = bitmap;
                } else {
                    finalBitmap = FastBlur.doBlur(BitmapFactory.decodeResource(getResources(), R.drawable.default_course_thumbnail), 4, 4);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivIconBg.setImageBitmap(finalBitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * Sets menu visibility and collect state, then replaces the app bar listener. menu can still
     * be null when this runs from onCreate, before the options menu exists, so it falls back to
     * toolbar.getMenu().
     */
    private void aboutMenuAndAppbar() {

        if (menu == null) {
            menu = toolbar.getMenu();
        }
        initPublicListener();
        try {
            // Download is hidden for all three kinds, and share is hidden only for job courses.
            // The customer item is shown for each kind.
            switch (courseType) {
                case 0://技能课
                case 1://系列课程
                    menu.findItem(R.id.btn_download).setVisible(false);
                    menu.findItem(R.id.action_share).setVisible(true);
                    menu.findItem(R.id.action_customer).setVisible(true);
                    break;
                case 2://岗位课
                    menu.findItem(R.id.btn_download).setVisible(false);
                    menu.findItem(R.id.action_share).setVisible(false);
                    menu.findItem(R.id.action_customer).setVisible(true);
                    break;
            }
            // "0" shows an unselected white icon and "1" a selected one. Any other non-empty value
            // makes the item visible but leaves the icon unchanged.
            if (!StringUtils.isEmpty(str_IsCollect)) {
                menu.findItem(R.id.action_collect).setVisible(true);
                ImageView collect_icon = (ImageView) menu.findItem(R.id.action_collect).getActionView().findViewById(R.id.action_collect_icon);
                if (str_IsCollect.equals("0")) {
                    collect_icon.setSelected(false);
                    collect_icon.setImageResource(R.drawable.icon_collect_white);
                } else if (str_IsCollect.equals("1")) {
                    collect_icon.setSelected(true);
                    collect_icon.setImageResource(R.drawable.collect_p);
                }
            }
            //手动写一个listener
            if (appBarStateChangeListener != null) {
                appbar.removeOnOffsetChangedListener(appBarStateChangeListener);
            }
            appBarStateChangeListener = new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // Expanded: white icons and back arrow over the cover, with unselected collect
                    // drawn white, and the fullscreen flags restored. A selected collect icon
                    // keeps its filled image in both states.
                    if (state == State.EXPANDED) {
                        isExpanded = true;
                        //展开状态
                        title.setTextColor(Color.WHITE);
                        title.setVisibility(View.GONE);
                        ImageView shareIcon = (ImageView) menu.findItem(R.id.action_share).getActionView().findViewById(R.id.action_share_icon);
                        shareIcon.setImageResource(R.drawable.share_icon_white);
                        ImageView customerIcon = (ImageView) menu.findItem(R.id.action_customer).getActionView().findViewById(R.id.action_customer_icon);
                        customerIcon.setImageResource(R.drawable.icon_customer_white);


                        toolbar.setNavigationIcon(R.drawable.button_back_white);
                        ImageView collect_icon = (ImageView) menu.findItem(R.id.action_collect).getActionView().findViewById(R.id.action_collect_icon);
                        if (!collect_icon.isSelected()) {
                            collect_icon.setImageResource(R.drawable.icon_collect_white);
                        }
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else if (state == State.COLLAPSED) {
                        // Collapsed: the title appears in black with dark icons, and
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons on the
                        // light bar.
                        isExpanded = false;
                        //折叠状态
                        title.setTextColor(Color.BLACK);
                        title.setVisibility(View.VISIBLE);
                        // Skill and series titles get a 15dp left margin; job titles get a 50dp
                        // right margin, which is where share is hidden and fewer items are shown.
                        if (courseType != 2) {
                            Toolbar.LayoutParams titleParams = (Toolbar.LayoutParams) title.getLayoutParams();
                            titleParams.leftMargin = DensityUtil.dip2px(BaseActivityCourseDetail.this, 15f);
                            title.setLayoutParams(titleParams);
                        } else {
                            Toolbar.LayoutParams titleParams = (Toolbar.LayoutParams) title.getLayoutParams();
                            titleParams.rightMargin = DensityUtil.dip2px(BaseActivityCourseDetail.this, 50f);
                            title.setLayoutParams(titleParams);
                        }

                        ImageView shareIcon = (ImageView) menu.findItem(R.id.action_share).getActionView().findViewById(R.id.action_share_icon);
                        shareIcon.setImageResource(R.drawable.share_icon_black);
                        ImageView customerIcon = (ImageView) menu.findItem(R.id.action_customer).getActionView().findViewById(R.id.action_customer_icon);
                        customerIcon.setImageResource(R.drawable.icon_customer_black);
                        toolbar.setNavigationIcon(R.drawable.button_back_normal);
                        ImageView collect_icon = (ImageView) menu.findItem(R.id.action_collect).getActionView().findViewById(R.id.action_collect_icon);
                        if (!collect_icon.isSelected()) {
                            collect_icon.setImageResource(R.drawable.collect_n);
                        }
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            };
            appbar.addOnOffsetChangedListener(appBarStateChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        }
    }

    /**
     * Applies LayoutUtil sizing to the coupon tab and both buy buttons, using the values shown.
     */
    public void initLocation() {
        mLayoutUtil = new LayoutUtil();
        mLayoutUtil.drawViewWrappLayout(tv_Coupon, 118.0f, 300.0f, 0.0f, 0.0f);
        mLayoutUtil.drawViewWrappLayout(rlBtnBuy, 500.0f, 105.0f, 0.0f, 0.0f);
        mLayoutUtil.drawViewWrappLayout(rvVipOrgBuy, 500.0f, 105.0f, 0.0f, 0.0f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查m3u8在线播放服务是否在运行
        OnLinePlayM3u8Manger.checkM3u8ServerIsRun();
        DataStatistics.onResume(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Uri uri = getIntent().getData();
        // An intent carrying a data URI is handed to the MLink router. Without one, checkYYB runs,
        // and this activity finishes if that check reports success.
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

    /**
     * Skill-course variant of the init flow. The learning schedule is requested only for logged-in
     * users, and its result arrives through getSkillCourseScheduleSuccess or
     * getSkillCourseScheduleFailure.
     */
    private void initSkillCourse() {
        str_ProductId = getIntent().getStringExtra("courseId");  //获取id 的名字相同的值
        JLog.e("技能课id=", str_ProductId);
        allCourseCompl = new AllCourseCompl();
        allCourseCompl.setGetCourseDescriptionResult(this);
        allCourseCompl.getSkillCourseInfo(str_ProductId);
        if (Constant.isLogin()) {
            allCourseCompl.getSkillCourseSchedule(str_ProductId);
            allCourseCompl.setIGetSkillCourseScheduleResult(this);
        }
        kgcCourseProductFileDetails = new KGCCourseProductFileDetailsImpl();
        topViewEntyDbData = kgcCourseProductFileDetails.getSkillCourseDescriptionData(str_ProductId);
        SharedPrefsUtils.putValue("jnkName", topViewEntyDbData.title);
        getCourseDescriptionSuccess(topViewEntyDbData);
    }

    private FragmentCourseCatalogue fragmentCourseCatalogue;

    /**
     * Builds the two tab fragments from mTopViewEnty and attaches them to the pager and tab strip.
     * getCourseDescriptionSuccess calls it when the entity has no id. It must run before that
     * method's id-bearing branch, which calls into fragmentCourseCatalogue and
     * mFragmentDescription.
     */
    public void setupViewPager() {
        mFragments = new ArrayList<>();
        fragmentCourseCatalogue = FragmentCourseCatalogue.getInstance(courseType, str_ProductId, mTopViewEnty.title, sourcePage);
        fragmentCourseCatalogue.setScheduleListen(this);
        DescriptionResult descriptionResult = new DescriptionResult();
        descriptionResult.description = mTopViewEnty.description;
        descriptionResult.descriptionVueUrl = mTopViewEnty.descriptionVueUrl;
        descriptionResult.descriptionUrl = mTopViewEnty.descriptionUrl;
        DescriptionResult.Introduction introduction = descriptionResult.new Introduction();
        introduction.setFitPeople(mTopViewEnty.fitpeople);
        introduction.setScoIntro("");
        descriptionResult.setScoIntroduction(introduction);
        List<DescriptionResult.Introduction.TeacherInfo> teacherInfos = new ArrayList<>();

        // Each teacher entry is copied field by field into a TeacherInfo. A null teacher list
        // gives the description an empty list, never null.
        if (mTopViewEnty.teachers != null) {
            for (int i = 0; i < mTopViewEnty.teachers.size(); i++) {
                DescriptionResult.Introduction.TeacherInfo teacherInfo = introduction.new TeacherInfo();
                teacherInfo.setId("" + mTopViewEnty.teachers.get(i).id_course_teacher);
                teacherInfo.setName(mTopViewEnty.teachers.get(i).teacher_name);
                teacherInfo.setPic(mTopViewEnty.teachers.get(i).teacher_img);
                teacherInfo.setSubject(mTopViewEnty.teachers.get(i).teacher_subject);
                teacherInfos.add(teacherInfo);
            }
        }
        introduction.setTeachers(teacherInfos);
        descriptionResult.setScoIntroduction(introduction);
        mFragmentDescription = FragmentDescription.getInstance(str_ProductId, 1, descriptionResult, sourcePage);
        if (mFragmentDescription != null) {
            mFragments.add(mFragmentDescription);
        }
        if (fragmentCourseCatalogue != null) {
            mFragments.add(fragmentCourseCatalogue);
        }
        BaseFragmentAdapter mTabAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(mTabAdapter);
        tabs.setupWithViewPager(viewpager);
        // A bought course (status 1) opens on the catalogue with the header collapsed. Other
        // statuses open on the description, and a null buyStatus leaves the pager on its default
        // page.
        if (mTopViewEnty.buyStatus != null) {
            if (1 == mTopViewEnty.buyStatus.status) {
                appbar.setExpanded(false);
                viewpager.setCurrentItem(CURRENT_COURSE_LIST_POSTION);
            } else {
                viewpager.setCurrentItem(0);
            }
        }
    }

    /**
     * 注册点事件
     * 购买
     */
    @OnClick(R.id.rl_btn_buy)
    public void byCourse() {
        buyCourse();
    }

    @OnClick(R.id.rv_vip_org_buy)
    public void vipBuyCourse() {
        buyCourse();
    }

    @OnClick(R.id.btn_buy_course)
    public void commonBuyCourse() {
        buyCourse();

    }

    /**
     * Only hides the coupon bar; the coupon itself stays in couponList and is still passed to the
     * payment screen.
     */
    @OnClick(R.id.tv_coupon_close)
    public void couponClose() {
        rlBuyCoupon.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_buy_vip)
    public void commonBuyVip() {
        if (!Constant.isLogin()) {
            Intent intent_home = new Intent(BaseActivityCourseDetail.this,
                    ActivityLogin.class);
            startActivityForResult(intent_home, 32);
            return;
        } else {
            if (AppUtiles.checkIsLonging()) {
                startActivity(new Intent(this, ActivityVipBuy.class));

            }
        }
    }

    /***
     * 购买课程
     */
    public void buyCourse() {
        if (!Constant.isLogin()) {
            Intent intent_home = new Intent(BaseActivityCourseDetail.this,
                    ActivityLogin.class);
            startActivityForResult(intent_home, 32);
            return;
        }

        // The price starts as the discount text whether or not couponList is null.
        String price = mTopViewEnty.couponList == null ? mTopViewEnty.discount + "" : mTopViewEnty.discount + "";
        String coursePriceType = "";
        if (isConnect()) {
            // Toast text: "Extension failed, please try again later." It is shown when the course
            // or its buy status has not loaded yet.
            if (mTopViewEnty == null || mTopViewEnty.buyStatus == null) {
                ToastUtils.show("延期失败，请稍后再试");
                return;
            }
            int status = mTopViewEnty.buyStatus.status;
            // A job course marked "1" (就业课) can be neither bought (status 0) nor renewed (status
            // -1).
            if (courseType == 2 && "1".equals(jobCourseType) && (status == 0 || status == -1)) {
                ToastUtils.show("就业课不可以延期或购买");
                return;
            }
            // The purchase path runs only when couponList is non-null and the status is 0 (not
            // bought) or -1 (expired, renewal).
            if (mTopViewEnty.couponList != null) {
                if (status == 0 || status == -1) {
                    //延期时按延期价格计算
                    if (status == -1) {
                        price = mTopViewEnty.extension;
                    }
                    // VIP users pay "0" for skill and series courses in both states. For job
                    // courses the VIP price of "0" applies only to renewal, so a VIP buying a new
                    // job course pays the discount.
                    switch (courseType) {
                        case 0://技能课
                            coursePriceType = "技能课";
                            if (isVip) {
                                price = "0";
                            }
                            break;
                        case 1://系列课程
                            coursePriceType = "系列课";
                            if (isVip) {
                                price = "0";
                            }
                            break;
                        case 2://岗位课
                            coursePriceType = "岗位课";
                            if (status == -1) {
                                if (isVip) {
                                    price = "0";
                                }
                            }
                            break;
                    }

                    DataStatistics.onEventObjectUserClass("Um_Event_CourseApplyClick", DataStatistics.setCourseApplyParam(topViewEntyDbData.title, str_ProductId, price, teacherName, classString));
                    // Only the exact text "0" takes the direct path. It becomes coupon value 1 for
                    // a new enrolment and 2 for a renewal, with price type 2, which leads to
                    // getTimeStamp. Any other price opens the payment selection with "1" for buy
                    // or "2" for renew.
                    if ("0".equals(price)) {
                        immediateBuyCourse(status == 0 ? 1 : 2, 2);
                    } else {
                        AppUtiles.openSlectPayMentActivity(this, 29, price, mTopViewEnty.id + "", mTopViewEnty.bonus, mTopViewEnty.payMethod, mTopViewEnty.kcoins, mTopViewEnty.couponList, status == 0 ? "1" : "2", "", coursePriceType, mTopViewEnty.title, mTopViewEnty.discountType);
                    }

                }
            }
        }
    }

    /**
     * 判断直接购买
     */
    private void immediateBuyCourse(int couponValue, int priceTpye) {
        if (1 == priceTpye) {
            payMoneyPresenterCompl.renewalOrBuyCourse(couponValue, str_ProductId, 2, isSchool, isVip);
        } else {
            payMoneyPresenterCompl.getTimeStamp("0", wxapi, false, mTopViewEnty.id, couponValue + "", "", "", "0");
        }
        ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    if (courseType == 0) {
                        allCourseCompl.getSkillCourseInfo(str_ProductId);
                    } else {
                        allCourseCompl.getSeriesCourseDescription(str_ProductId);
                    }
                    mTopViewEnty.buyStatus.status = 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JLog.e("requestCode=" + requestCode + "     resultCode=" + resultCode);

        // A result code of -2 only reloads, and records the code.
        if (resultCode == -2) {
            this.resultCode = resultCode;
            reloadData();
        }
        // After payment the course is refetched by kind under a loading dialog, and a pay-success
        // event is logged. The event uses the price, discount type and payment values that were
        // stored in SharedPrefsUtils under those keys.
        if (resultCode == Constant.ACTIVITY_PAYMENT_FINSH) {//支付完成
            this.requestCode = requestCode;
            switch (courseType) {
                case 0://技能课
                    StatConfig.setCustomUserId(this, DeviceUtiles.getIMEI(this));
                    ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
                    allCourseCompl.getSkillCourseInfo(str_ProductId);
                    break;
                case 1://系列课程
                    ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
                    allCourseCompl.getSeriesCourseDescription(str_ProductId);
                    break;
                case 2://岗位课
                    ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
                    allCourseCompl.getJobCourseProductList(str_ProductId);
                    break;
            }
            DataStatistics.onEventObjectUserClass("Um_Event_PaySuc", DataStatistics.setPaySuccessParam(classString, mTopViewEnty.title, str_ProductId,
                    SharedPrefsUtils.getValue("payPrice", ""), SharedPrefsUtils.getValue("discountTypeMethod", ""), teacherName, SharedPrefsUtils.getValue("payment", "")));

            reloadData();


        }
        if (requestCode == SELECT_DOWNLOAD_ACTIVITY_FINSH) { //点下载跳转登录
            setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_DONOTING);
            reloadData();
        }
        // Returning from video or exam reloads the data and lets UiUtiles decide whether to show
        // the rating dialog.
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_VIDEO || requestCode == Constant.ACTIVITY_REQUEST_CODE_EXAM) {
            reloadData();
            UiUtiles.isShowLikeDiaglo(this);
        }


        // Login or registration success refreshes the user's VIP and school state via getUserInfo.
        // For request code 25 it also resumes the pending coupon QR action.
        if (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS || resultCode == Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS) {
            getUserInfo();
            MyApplication.isLogin = true;
            reloadData();
            if (requestCode == 25) {
                new QrCodeEnge().setResout(str_JumpUrl, this);
            }
            this.requestCode = requestCode;
            this.resultCode = resultCode;

        }
    }

    /**
     * Fetches the user profile, stores the school and VIP fields in SharedPrefsUtils, then
     * recomputes isVip and isOrg from those values and refetches the course so the buy bar
     * reflects the new state. A non-OK code shows the server's message, and parse errors are only
     * logged.
     */
    private void getUserInfo() {
        ProgressDialogUtils.showProgressDialog(BaseActivityCourseDetail.this, "");
        String url = UrlUtils.getUserInfo();
        JLog.e(url);
        OkHttpClientManager.get(url,
                new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ProgressDialogUtils.closeProgressDialog();
                    }

                    @Override
                    public void onResponse(Response response) {
                        if (response != null) {
                            try {
                                ProgressDialogUtils.closeProgressDialog();
                                String strUserInfo = response.body().string();
                                UserInfoDetail userInfoDetail = GsonUtiles.getInstance()
                                        .fromJson(strUserInfo, UserInfoDetail.class);
                                if (Constant.OK == userInfoDetail.getCode()) {
                                    UserInfoDetail.UserInfo userInfo = userInfoDetail.getUserInfo();
                                    SharedPrefsUtils.putValue(Constant.ISORG, userInfo.getIsOrg());
                                    SharedPrefsUtils.putValue(Constant.ISORGEXPIRED, userInfo.getIsOrgExpired());
                                    UserInfoDetail.UserInfo.VipInfo vipInfo = userInfo.getVip();
                                    SharedPrefsUtils.putValue(Constant.VIPLEVEL, vipInfo.getLevel());
                                    SharedPrefsUtils.putValue(Constant.VIPTIME, vipInfo.getTime());
                                    SharedPrefsUtils.putValue(Constant.VIPSEVERTIME, vipInfo.getSeverTime());
                                    //刷新当前界面状态
                                    getVipInfo();
                                    getIsOrg();
                                    switch (courseType) {
                                        case 0://技能课
                                            allCourseCompl.getSkillCourseInfo(str_ProductId);
                                            break;
                                        case 1://系列课程
                                            allCourseCompl.getSeriesCourseDescription(str_ProductId);
                                            break;
                                        case 2://岗位课
                                            allCourseCompl.getJobCourseProductList(str_ProductId);
                                            break;
                                    }

                                } else {
                                    ToastUtils.show(userInfoDetail.getMsg());
                                }
                            } catch (Exception e) {
                                JLog.e(e.getMessage());
                            }
                        }
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_detailes_menu, menu);
        this.menu = toolbar.getMenu();
        if (this.menu != null) {
            this.menu.findItem(R.id.action_customer).setActionView(R.layout.menu_item_customer);
            this.menu.findItem(R.id.action_collect).setActionView(R.layout.menu_item_collection);
            this.menu.findItem(R.id.action_share).setActionView(R.layout.menu_item_share);
            cancelToast();
        }

        return true;
    }

    /**
     * Posted to the toolbar so that it runs after the toolbar has laid out its menu views. It then
     * clears the long-click listener on each child of the first ActionMenuView, so long-pressing a
     * menu item does nothing.
     */
    public void cancelToast() {
        if (toolbar == null) return;
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                        ActionMenuView menuView = (ActionMenuView) toolbar.getChildAt(i);
                        for (int j = 0; j < menuView.getChildCount(); j++) {
                            View menuItemView = menuView.getChildAt(j);
                            menuItemView.setOnLongClickListener(null);
                        }
                        break;
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        //添加toolbar返回的处理
        try {
            setResult(Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL);
            super.onBackPressed();
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataStatistics.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the m3u8 server started for playback and unregisters from EventBus, mirroring
        // onResume and onCreate.
        super.onDestroy();

        OnLinePlayM3u8Manger.stopOnLineM3u8Server();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Last request and result codes recorded by onActivityResult in the payment, -2 and login
     * branches.
     */
    private int requestCode;
    private int resultCode;

    @Override
    public <T> void onResponse(final T result) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void Cancel() {
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.STATE, false);

        Intent intent_relogin = new Intent(MyApplication.getInstance(),
                ActivityLogin.class);
        startActivityForResult(intent_relogin,
                Constant.ACTIVITY_REQUEST_CODE_VIDEO);
    }

    @Override
    public void Confim() {
    }

    @Override
    public void collectStatusSuccess(boolean isCollected) {
        if (isCollected) {
            ToastUtils.show("收藏成功！");
        } else {
            ToastUtils.show("取消收藏成功！");
        }
    }

    @Override
    public void collectStatusFaild(boolean isCollected, String desc) {
        if (isCollected) {
            ToastUtils.show((!StringUtils.isNotEmpty(desc) || "".equals(desc)) ? "收藏失败！" : desc);
            ImageView collect_icon = (ImageView) menu.findItem(R.id.action_collect).getActionView().findViewById(R.id.action_collect_icon);
            collect_icon.setSelected(false);
            if (isExpanded) {
                collect_icon.setImageResource(R.drawable.icon_collect_white);
            } else {
                collect_icon.setImageResource(R.drawable.collect_n);
            }
        } else {
            ToastUtils.show("取消收藏失败！");
            menu.findItem(R.id.action_collect).setChecked(true);
            menu.findItem(R.id.action_collect).setIcon(R.drawable.collect_p);
        }

    }

    /**
     * 判断是否连网
     */
    public boolean isConnect() {
        NetworkStateManager nsManager = NetworkStateManager.instance();
        nsManager.init(this);
        boolean isConnet = nsManager.isNetworkConnected();
        if (isConnet) {
            return true;
        } else {
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * Course id from the "courseId" extra, passed to every loader, the collect call and the
     * statistics events.
     */
    String str_ProductId;
    /**
     * Collect state text: "0" not collected, "1" collected. It starts as "0" and is replaced by
     * the server's isCollect when that is non-empty.
     */
    String str_IsCollect = "0";
    private String sourcePage;
    /**
     * The jump title, URL and type come from the coupon event and are read by the coupon tab's
     * click listener.
     */
    String str_JumpTitle;//全局优惠券需要
    String str_JumpUrl;
    int str_JumpType;


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        if (viewpager != null) {
            Properties properties = new Properties();
            int countedPage = 0;
            if (lastPosition > position) {
                //根据左右划动改变统计的页面
                countedPage = position + 1;
            } else {
                if (position > 0) {
                    countedPage = position - 1;
                }
            }
            JLog.e("position", "" + position);
            switch (countedPage) {
                case 0: //课程简介
                    properties.setProperty("introduction", "简介");
                    // The teacher name is stored under "TeacherNameValue" before the description
                    // and catalogue clicks are logged.
                    SharedPrefsUtils.putValue("TeacherNameValue", teacherName);
                    DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick", DataStatistics.setCourseLearnParam(sourcePage, topViewEntyDbData.title, str_ProductId, teacherName, classString, "课程简介"));
                    break;
                case 1://课程目录
                    SharedPrefsUtils.putValue("TeacherNameValue", teacherName);
                    DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick", DataStatistics.setCourseLearnParam(sourcePage, topViewEntyDbData.title, str_ProductId, teacherName, classString, "课程目录"));


                    properties.setProperty("list", "目录");
                    break;
                case 2:
                    properties.setProperty("comment", "评论");
                    break;
                case 3: //笔记详情
                    properties.setProperty("note", "笔记");
                    break;
            }
            if (lastPosition > position) {
                JLog.e("右滑动", "" + countedPage);
            } else {
                JLog.e("左滑动", "" + countedPage);
            }
        }
        // Updated even when viewpager is null, so the next direction check compares against this
        // position.
        lastPosition = position;
    }

    @Override
    public void getCourseDescriptionSuccess(final TopViewEnty mTopViewEnty) {
        ProgressDialogUtils.closeProgressDialog();
        this.mTopViewEnty = mTopViewEnty;
        if (!StringUtils.isEmpty(mTopViewEnty.lastCourse)) {
            SharedPrefsUtils.putValue("lastCourseId", mTopViewEnty.lastCourse);
        }
        //用本地保存的数据补全基本信息
        this.mTopViewEnty.description = topViewEntyDbData.description;
        this.mTopViewEnty.title = topViewEntyDbData.title;
        this.mTopViewEnty.img = topViewEntyDbData.img;
        this.mTopViewEnty.difficulty = topViewEntyDbData.difficulty;
        this.mTopViewEnty.fitpeople = topViewEntyDbData.fitpeople;

        if (StringUtils.isEmpty(mTopViewEnty.isCollect)) {
            str_IsCollect = "0";
        } else {
            str_IsCollect = mTopViewEnty.isCollect;
        }
        // Only series courses read progress from the description. The text is shown with a "%" and
        // parsed as an integer for the seek bar, so non-numeric text throws NumberFormatException.
        if (courseType == 1) {//系列课
            if (!StringUtils.isEmpty(mTopViewEnty.schedule)) {
                tvProgress.setText(mTopViewEnty.schedule + "%");
                this.skbCourseProgress.setProgress(mTopViewEnty.schedule != null ? Integer.parseInt(mTopViewEnty.schedule) : 0);
            }
        }
        if (!StringUtils.isEmpty(mTopViewEnty.id)) {
            //有直播时，需要注册点击事件
            if (mTopViewEnty.liveList != null) {
                final List<TopViewEnty.SeriesLiveBean> liveList = mTopViewEnty.liveList;
                if (liveList.size() > 0) {
                    //最近的一条
                    final TopViewEnty.SeriesLiveBean seriesLiveBean = liveList.get(0);
                    if (mTopViewEnty.buyStatus.status != -1) {
                        rlLive.setVisibility(View.VISIBLE);
                    }
                    if (seriesLiveBean.liveStatus.equals("1")) {
                        //直播中
                        Glide.with(this).load(R.drawable.icon_series_live_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLiveIcon);
                        tvLiveTime.setText(" 直播中");
                    } else {
                        //未开播
                        //判断日期显示
                        Glide.with(this).load(R.drawable.icon_series_live_time).into(ivLiveIcon);
                        // startTime holds seconds; appending "000" turns it into milliseconds, so
                        // "120" becomes 120000 ms.
                        final String liveBeanT = seriesLiveBean.startTime;
                        final SimpleDateFormat format_00 = new SimpleDateFormat("HH:mm");
                        Date date = new Date(Long.parseLong(liveBeanT + "000"));
                        String time = format_00.format(date);
                        final SimpleDateFormat format_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
                        // Today and tomorrow are compared as yyyy-MM-dd strings in the device's
                        // default time zone. Any other day is shown as MM-dd HH:mm.
                        final String today = format_yyyy_MM_dd.format(Calendar.getInstance().getTime());

                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, 1);
                        final String tomorrow = format_yyyy_MM_dd.format(calendar.getTime());
                        String startTime = format_yyyy_MM_dd.format(date);
                        if (startTime.equals(today)) { //今日
                            tvLiveTime.setText(" 今日 " + time);
                        } else if (startTime.equals(tomorrow)) {//明日
                            tvLiveTime.setText(" 明日 " + time);
                        } else {
                            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                            tvLiveTime.setText(format.format(new Date(Long.parseLong(liveBeanT + "000"))));
                        }
                    }
                    tvLiveTitle.setText(seriesLiveBean.liveTitle);

                    // With exactly one live entry the tap opens its detail page. With several it
                    // opens the list screen, passing the whole course entity.
                    rlLive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String status = "" + BaseActivityCourseDetail.this.mTopViewEnty.buyStatus.status;
                            if (mTopViewEnty.liveList.size() == 1) {
                                AppUtiles.openLiveDetaileActivity(seriesLiveBean.liveid, "", sourcePage);
                            } else {
                                Intent intent_list = new Intent(BaseActivityCourseDetail.this, ActivitySeriesLiveList.class);
                                intent_list.putExtra("data", mTopViewEnty);
                                intent_list.putExtra("sourcePage", sourcePage);
                                startActivity(intent_list);
                            }
                        }
                    });
                }

            }

            // Runs on every call that has an id, so the menu, collect state and app bar listener
            // are refreshed after each reload.
            aboutMenuAndAppbar();

            // The current buy status is stored under SERIES_BUY_STATE for other screens to read.
            SharedPrefsUtils.putValue(Constant.SERIES_BUY_STATE, mTopViewEnty.buyStatus.status);
            /**
             * 初始化UI界面
             */
            setCourseByState(mTopViewEnty);
            //判断职业课特殊处理
            switch (courseType) {
                // Series courses pass their sort list to the catalogue. Job courses show the phase
                // state for any status other than 0 (not bought).
                case 0://技能课
                    break;
                case 1://系列课程
                    fragmentCourseCatalogue.sortList(mTopViewEnty.sortSeriesList);

                    break;
                case 2://岗位课
                    fragmentCourseCatalogue.setIsShowTvPhaseState(mTopViewEnty.buyStatus.status != 0);
                    break;
            }

            DescriptionResult descriptionResult = new DescriptionResult();
            descriptionResult.description = mTopViewEnty.description;
            descriptionResult.descriptionVueUrl = mTopViewEnty.descriptionVueUrl;
            descriptionResult.descriptionUrl = mTopViewEnty.descriptionUrl;
            DescriptionResult.Introduction introduction = descriptionResult.new Introduction();
            introduction.setFitPeople(mTopViewEnty.fitpeople);
            introduction.setScoIntro("");
            descriptionResult.setScoIntroduction(introduction);
            List<DescriptionResult.Introduction.TeacherInfo> teacherInfos = new ArrayList<>();

            // teacherName becomes the first teacher's name, or "无" when the list is empty. It
            // keeps its previous value when the list is null.
            if (mTopViewEnty.teachers != null) {
                if (!ListUtils.isEmpty(mTopViewEnty.teachers)) {
                    teacherName = mTopViewEnty.teachers.get(0).teacher_name;
                } else {
                    teacherName = "无";
                }
                for (int i = 0; i < mTopViewEnty.teachers.size(); i++) {
                    DescriptionResult.Introduction.TeacherInfo teacherInfo = introduction.new TeacherInfo();
                    teacherInfo.setId("" + mTopViewEnty.teachers.get(i).id_course_teacher);
                    teacherInfo.setName(mTopViewEnty.teachers.get(i).teacher_name);
                    teacherInfo.setPic(mTopViewEnty.teachers.get(i).teacher_img);
                    teacherInfo.setSubject(mTopViewEnty.teachers.get(i).teacher_subject);
                    teacherInfos.add(teacherInfo);
                }
            }
            introduction.setTeachers(teacherInfos);
            descriptionResult.setScoIntroduction(introduction);
            // Pushes the new description into the existing fragment instead of rebuilding the
            // pager.
            mFragmentDescription.setNewData(descriptionResult);
            // Same tab choice as setupViewPager, but a bought course here also shows the progress
            // row.
            if (mTopViewEnty.buyStatus != null) {
                if (1 == mTopViewEnty.buyStatus.status) {
                    rlCourseProgress.setVisibility(View.VISIBLE);
                    appbar.setExpanded(false);
                    viewpager.setCurrentItem(CURRENT_COURSE_LIST_POSTION);
                } else {
                    viewpager.setCurrentItem(0);
                }
            }
            // Skill courses post a reload notice after each id-bearing render, and that notice
            // also opens the loading dialog.
            if (courseType == 0) {
                reloadData();
            }
        } else {
            /**
             * 第一次加载加载界面
             */
            setupViewPager();
        }
        // A course-view event is logged on every call, including the call made with the local
        // copy.
        DataStatistics.onEventObjectUserClass("Um_Event_CourseView", DataStatistics.setCourseViewParam(sourcePage, topViewEntyDbData.title, str_ProductId, teacherName, classString));
    }

    /**
     * 差异化处理
     */
    private void setCourseByState(TopViewEnty mTopViewEnty) {
        if (!StringUtils.isEmpty(isSchool)) {
            if ("1".equals(isSchool)) {
                if (mTopViewEnty.buyStatus.status == 0 || mTopViewEnty.buyStatus.status == -1) {
                    rlBuy.setVisibility(View.GONE);
                    mTopViewEnty.discount = "0";
                    immediateBuyCourse(mTopViewEnty.buyStatus.status == -1 ? 2 : 1, 1);
                    return;
                }
            }
        }
        // Bought courses (status 1) hide the whole buy bar.
        if (mTopViewEnty.buyStatus.status == 1) {
            rlBuy.setVisibility(View.GONE);
            return;
        } else if (mTopViewEnty.buyStatus.status == -1) { //延期

            // A renewal fee of "0" or "0.00" shows a "申请延期" (apply for extension) button styled
            // for renewal.
            if ("0".equals(mTopViewEnty.extension) || "0.00".equals(mTopViewEnty.extension)) {

                rlBuy.setVisibility(View.VISIBLE);
                tvBtnBuy.setText("申请延期");
                rlBtnBuy.setBackgroundResource(R.drawable.btn_buy_renew); //有延期链接可点击
            } else {
                // Skill and series renewals: VIPs get the VIP panel with "免费延期" (free extension)
                // and the struck-through fee, and others get the money button showing the
                // extension fee.
                if (courseType == 0 || courseType == 1) {//技能课和系列课
                    if (isVip) {
                        rlBuy.setVisibility(View.VISIBLE);
                        rlBtnBuy.setVisibility(View.GONE);
                        rlVipOrg.setVisibility(View.VISIBLE);

                        btnBuyMoney.setVisibility(View.GONE);
                        tvVipNoMoney.setText("免费延期");
                        tvVipOrgText.setText("VIP特权");
                        tvVipOldPrice.setText(MyApplication.getInstance().getString(R.string.string_rmb) + mTopViewEnty.extension);
                        tvVipOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvVipOldPrice.setTextColor(Color.parseColor("#999999"));
                        ivTimeDiscount.setVisibility(View.GONE);
                        ivLimitDiscount.setVisibility(View.GONE);
                        rvVipOrgBuy.setBackgroundResource(R.drawable.btn_buy_renew);
                    } else {
                        rlBuy.setVisibility(View.VISIBLE);
                        rlBtnBuy.setVisibility(View.GONE);
                        btnBuyMoney.setVisibility(View.VISIBLE);
                        tvMoney.setText(mTopViewEnty.extension);
                        btnBuyCourse.setBackgroundResource(R.drawable.btn_buy_common_renew);
                    }
                } else if (courseType == 2) { //岗位课
                    rlBuy.setVisibility(View.VISIBLE);
                    if (isVip) {
                        ivVipTag.setVisibility(View.VISIBLE);
                        rlBtnBuy.setBackgroundResource(R.drawable.btn_buy_renew);
                        tvBtnBuy.setText("VIP特权");
                        tvOldPrice.setVisibility(View.VISIBLE);
                        tvOldPrice.setText("免费延期");
                    } else {
                        tvBtnBuy.setText("延期：" + MyApplication.getInstance().getString(R.string.string_rmb) + mTopViewEnty.extension);
                    }
                }
            }
        } else if (mTopViewEnty.buyStatus.status == 0) {
            rlBuy.setVisibility(View.VISIBLE);
            // Discount type "2" swaps the time-discount badge for the limited-time one; other
            // types leave both badges as the layout set them.
            if ("2".equals(mTopViewEnty.discountType)) {
                ivTimeDiscount.setVisibility(View.INVISIBLE);
                ivLimitDiscount.setVisibility(View.VISIBLE);
            }
            // A free course ("0" or "0.00") shows "立即报名" (enrol now) and hides the old price.
            if ("0".equals(mTopViewEnty.discount) || "0.00".equals(mTopViewEnty.discount)) {
                tvBtnBuy.setText("立即报名");
                tvOldPrice.setVisibility(View.GONE);
            } else {
                if (courseType == 2) {

                    rlBtnBuy.setVisibility(View.VISIBLE);
                    rlBtnBuy.setBackgroundResource(R.drawable.btn_buy_back);
                    tvBtnBuy.setVisibility(View.VISIBLE);
                    tvBtnBuy.setText("购买：" + MyApplication.getInstance().getString(R.string.string_rmb) + mTopViewEnty.discount);
                    // The struck-through original price is shown only when newValue is non-empty
                    // and does not start with "0". For non-job courses it must also differ from
                    // the discount.
                    if (!StringUtils.isEmpty(mTopViewEnty.newValue)) {
                        if (!mTopViewEnty.newValue.startsWith("0")) {
                            tvOldPrice.setVisibility(View.VISIBLE);
                            tvOldPrice.setText(MyApplication.getInstance().getString(R.string.string_rmb) + mTopViewEnty.newValue);
                            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                    isShowCoupon(mTopViewEnty);
                } else {
                    //vip数据，仅技能课和系列课
                    if ((courseType == 0 || courseType == 1) && isVip) {
                        tvBtnBuy.setText("立即报名");
                        rlBuy.setVisibility(View.VISIBLE);
                        rlBtnBuy.setVisibility(View.GONE);
                        ivTimeDiscount.setVisibility(View.GONE);
                        ivLimitDiscount.setVisibility(View.GONE);
                        btnBuyMoney.setVisibility(View.GONE);
                        rlVipOrg.setVisibility(View.VISIBLE);
                        tvVipOrgText.setText("VIP特权");

                        tvVipOldPrice.setVisibility(View.VISIBLE);
                        tvVipOldPrice.setText(MyApplication.getInstance().getString(R.string.string_rmb) + mTopViewEnty.discount);
                        tvVipOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        //非vip逻辑
                        rlBuy.setVisibility(View.VISIBLE);
                        tvMoney.setText(mTopViewEnty.discount);
                        rlBtnBuy.setVisibility(View.GONE);
                        btnBuyMoney.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(mTopViewEnty.newValue)) {
                            if (!mTopViewEnty.newValue.equals(mTopViewEnty.discount)) {
                                if (!mTopViewEnty.newValue.startsWith("0")) {
                                    tvOldCoursePrice.setVisibility(View.VISIBLE);
                                    tvOldCoursePrice.setText(MyApplication.getInstance().getString(R.string.string_rmb) + mTopViewEnty.newValue);
                                    tvOldCoursePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                            }
                        }
                        isShowCoupon(mTopViewEnty);

                    }

                }

            }
        }
    }

    /**
     * 是否有优惠券
     *
     * @param mTopViewEnty
     */
    private void isShowCoupon(TopViewEnty mTopViewEnty) {
        // Only the first coupon is used. Mode "1" treats the quota as a percentage: discount 200
        // with quota 80 gives 200 × 0.8 = 160.00. Mode "2" subtracts it and floors at zero:
        // discount 30 with quota 50 gives 0.00. Any other mode shows nothing. Non-numeric discount
        // or quota throws.
        if (mTopViewEnty != null && mTopViewEnty.couponList != null && mTopViewEnty.couponList.size() > 0) {
            Coupon coupon = mTopViewEnty.couponList.get(0);
            if (coupon != null) {
                double discount = Double.parseDouble(mTopViewEnty.discount);
                double price = 0;
                String mode = coupon.getMode();
                int value = Integer.parseInt(coupon.getQuota());
                switch (mode) {
                    case "1":
                        price = discount * (value * 0.01);
                        rlBuyCoupon.setVisibility(View.VISIBLE);
                        tvBuyCoupon.setText("劵后仅售：" + MyApplication.getInstance().getString(R.string.string_rmb) + df.format(price));
                        break;
                    case "2":
                        price = discount - value;
                        if (!(price > 0)) {
                            price = 0d;
                        }
                        rlBuyCoupon.setVisibility(View.VISIBLE);
                        tvBuyCoupon.setText("劵后仅售：" + MyApplication.getInstance().getString(R.string.string_rmb) + df.format(price));
                        break;
                }
            }
        }

    }

    @Override
    public void getCourseDescriptionFailure() {
        ProgressDialogUtils.closeProgressDialog();
        switch (courseType) {
            case 1://系列课程
                if (!reload) {
                    reload = true;
                    allCourseCompl.getSeriesCourseDescription(str_ProductId);
                }
                break;
            case 2://岗位课
                fragmentCourseCatalogue.setIsShowTvPhaseState(false);
                break;
        }
    }

    /**
     * Set on the first series failure, so a second failure does not trigger another fetch.
     */
    private boolean reload;

    @Override
    public void setSchedule(int schedule) {
        tvProgress.setText(schedule + "%");
        this.skbCourseProgress.setProgress(schedule);
    }

    /**
     * Shows the loading dialog and posts EventBusCourseAdapterNotifyEntity for subscribers. No
     * fetch starts here; the dialog is closed by the next closeProgressDialog call, for example
     * when a description result arrives.
     */
    public void reloadData() {
        ProgressDialogUtils.showProgressDialog(this, "加载中");
        EventBus.getDefault().post(new EventBusCourseAdapterNotifyEntity());
    }

    @Override
    public void getSkillCourseScheduleSuccess(SkillCourseSchedule body) {
        if (body.getCode() == 1) {
            tvProgress.setText(body.getSchedule() + "%");
            this.skbCourseProgress.setProgress(body.getSchedule() != null ? Integer.parseInt(body.getSchedule()) : 0);
        } else {
            ToastUtils.show("查询进度失败");
        }
    }

    @Override
    public void getSkillCourseScheduleFailure() {
        ToastUtils.show("查询进度失败");
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. "谢谢您的反馈" (thanks for your feedback)
     * is shown only for events tagged "Toast".
     */
    public void onEventMainThread(SaveCourseScoreEvent event) {
        if (TextUtils.equals(event.getToastTag(), "Toast")) {
            ToastUtils.show("谢谢您的反馈");
        }
    }
}
