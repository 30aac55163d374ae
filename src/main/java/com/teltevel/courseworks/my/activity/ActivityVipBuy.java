/*
 * Shows a VIP membership page: cached profile values from shared preferences set the name, avatar,
 * gold badge and open/renew labels, then VipBuyCompl is asked for card offers and hot courses,
 * which come back through the IVipBuyCallback methods. onSuccess parses the JSON into VipInfoEnty,
 * fills a two-column hot-course grid and the year, season and month cards, and stores each card's
 * id and price in fields that the click handlers later pass to the payment screen. Each purchase
 * click is refused while the stored expiry is more than three years away. When the payment screen
 * returns with the finish result, the profile is fetched again and the offers reloaded, while
 * toolbar and status-bar colours follow the app bar's collapse state.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileSeriesImpl;
import com.teltevel.courseworks.entity.SeriesCourseEnty;
import com.teltevel.courseworks.entity.UserInfoDetail;
import com.teltevel.courseworks.my.adapter.VipHotCourseAdapter;
import com.teltevel.courseworks.my.model.VipInfoEnty;
import com.teltevel.courseworks.my.parsel.IVipBuyCallback;
import com.teltevel.courseworks.my.parsel.VipBuyCompl;
import com.teltevel.courseworks.question.utiles.DateUtils;
import com.teltevel.courseworks.utils.AppBarStateChangeListener;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DateUtile;
import com.teltevel.courseworks.utils.GlideCircleTransform;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONObject;

/**
 * 类描述：VIP页面
 */
public class ActivityVipBuy extends AppCompatActivity implements IVipBuyCallback {

    private ImageView iv_vip_headpic, iv_vip_gold;
    /**
     * Created anew on every successful response and used only to look up a course description for
     * each hot-course key.
     */
    private KGCCourseProductFileSeriesImpl kgcCourseProductFileSeries;
    private TextView tv_vip_name,ivVipName;
    private RelativeLayout rlVipYear, rlVipSeason, rlVipMonth;
    private TextView tvYearName, tvSeasonName, tvMonthName, tvYearSave, tvSeasonSave, tvMonthSave, tvVipTime;
    private TextView tvYearMoney, tvSeasonMoney, tvMonthMoney;
    private ImageView ivVipOpen, ivVipGold,ivOpenVip;
    /**
     * Label worked out in initData (expired, online VIP, center VIP or non-VIP) and handed to
     * VipHotCourseAdapter, so it must be set before onSuccess builds the adapter.
     */
    private String vipStatus;
    private AppBarLayout appbar;
    private Toolbar toolbar;
    private TextView title;
    private ImageView ivLine;
    private RecyclerView rvHotCourse;
    /**
     * Raw card strings from the response, expected as "id,saving" such as "12,30"; updateVipView
     * splits them.
     */
    private String cardOne, cardSecond, cardThree;
    /**
     * kbNumber is read from preferences in initData and passed to every payment-screen launch.
     */
    private String kbNumber, passport;
    /**
     * Card ids taken from the first part of each card string; they stay null until a response has
     * been handled, and the click handlers pass them as they are.
     */
    private String card1Id, card2Id, card3Id;
    /**
     * Unformatted price strings from the vipCard entry whose id matches each card; the payment
     * screen gets these, not the trimmed text shown on screen.
     */
    private String payOne, payTwo, payThree;
    //请求协议的返回
    private VipInfoEnty vipInfoEnty;
    private VipBuyCompl vipBuyCompl;
    private String userType;
    /**
     * Only the exact value "1" marks a center user; empty or any other value counts as an online
     * user.
     */
    private String isOrg;
    private TextView tvVipYear, tvVipSeason, tvVipMonth;
    private List<VipInfoEnty.vipCardBean> vipCardList;
    private final String buyOrLate = "1";

    /**
     * Written only by getUserInfo; initData declares locals with the same names, so these fields
     * do not feed isPass or the expiry text.
     */
    private String vipTime, vipSeverTime;
    /**
     * True when the stored expiry is earlier than the stored server time; stays false when either
     * preference value is empty.
     */
    private boolean isPass = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy);
        // Lets the layout draw under the status bar from the start, the same flags the expanded
        // app-bar state sets again later.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // initView must run first because setAppbar and initData touch the views it binds;
        // initData ends by starting the network request.
        initView();
        setAppbar();
        initData();
    }

    /**
     * Builds the first screen state purely from cached preferences, then calls onRefresh to load
     * the offers from the server.
     */
    private void initData() {
        kbNumber = SharedPrefsUtils.getValue(Constant.KB, "");
        String userName = SharedPrefsUtils.getValue(Constant.NICKNAME, "");
        int vipLevel = SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0);
        String vipTime = SharedPrefsUtils.getValue(Constant.VIPTIME, "");
        if (vipLevel > 0){
            try {
                // The stored expiry is in seconds; appending "000" turns it into milliseconds, for
                // example "1600000000" becomes 1600000000000. An empty or non-numeric value throws
                // and is caught, leaving the text as in the layout.
                tvVipTime.setText("金卡有效期至"+DateUtils.longToString(Long.parseLong(vipTime+"000"),"yyyy/MM/dd"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        String vipSeverTime = SharedPrefsUtils.getValue(Constant.VIPSEVERTIME, "");
        isOrg = SharedPrefsUtils.getValue(Constant.ISORG, "");
        if (vipTime != null && !"".equals(vipTime) && (vipSeverTime != null) && !"".equals(vipSeverTime)){
            // Both values are compared as whole numbers in the same unit, so an expiry before the
            // server time marks the membership as lapsed.
            isPass = Long.parseLong(vipTime) < Long.parseLong(vipSeverTime);
        }
        if (StringUtils.isEmpty(isOrg) || !"1".equals(isOrg)) {//是否是中心用户
            userType = "线上用户";
        } else {
            userType = "中心用户";
        }
        if (vipLevel > 0) {
            iv_vip_gold.setVisibility(View.VISIBLE);
            // A lapsed member still has a positive level, so the gold badge stays visible while
            // the status reads expired.
            if (isPass) {
                vipStatus = "已过期";
            } else {
                if (StringUtils.isEmpty(isOrg) || !"1".equals(isOrg)) {//是否是中心用户
                    vipStatus = "线上VIP";
                } else {
                    vipStatus = "中心VIP";
                }
            }
        } else {
            vipStatus = "非VIP";
            iv_vip_gold.setVisibility(View.GONE);
        }
        //设置昵称
        tv_vip_name.setText(userName);
        // Only a name of exactly ten characters is shrunk to 16sp; any other length keeps the
        // layout's size.
        if (tv_vip_name.getText().toString().length() == 10){
            tv_vip_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        //立即开通
        if (vipLevel > 0){//续费
            // Level above zero picks the renewal artwork for both the floating and the header
            // button; otherwise the open artwork.
            ivOpenVip.setBackgroundResource(R.drawable.icon_continue_vip);
            ivVipOpen.setBackgroundResource(R.drawable.icon_continue_vip_count2);
        }else{//开通
            ivOpenVip.setBackgroundResource(R.drawable.icon_open_vip);
            ivVipOpen.setBackgroundResource(R.drawable.icon_open_vip_count);
        }
        //头像
        String path = SharedPrefsUtils.getValue(Constant.HEADIMG, "");
        // Avatar is cropped to a circle; the path comes from preferences and may be empty.
        Glide.with(this).load(path).
                transform(new GlideCircleTransform(this)).
                dontAnimate().
                into(iv_vip_headpic);
        passport = SharedPrefsUtils.getValue(this, Constant.PASSPORT, "");

        // Runs last so the preference-based state, including vipStatus and userType, is ready
        // before any response arrives.
        onRefresh();
    }

    /**
     * Binds views, sets open or renew labels from the cached level, installs the toolbar and all
     * purchase click handlers, and prepares the course grid.
     */
    private void initView() {
        iv_vip_headpic = (ImageView) findViewById(R.id.iv_vip_headpic);
        iv_vip_gold = (ImageView) findViewById(R.id.iv_vip_gold);
        tv_vip_name = (TextView) findViewById(R.id.tv_vip_name);
        rlVipYear = (RelativeLayout) findViewById(R.id.rl_vip_year);
        tvYearName = (TextView) findViewById(R.id.tv_vip_year_name);
        tvYearSave = (TextView) findViewById(R.id.tv_vip_year_save);
        tvYearMoney = (TextView) findViewById(R.id.tv_vip_year_money);
        rlVipSeason = (RelativeLayout) findViewById(R.id.rl_vip_season);
        tvSeasonName = (TextView) findViewById(R.id.tv_vip_season_name);
        tvSeasonSave = (TextView) findViewById(R.id.tv_vip_season_save);
        tvSeasonMoney = (TextView) findViewById(R.id.tv_vip_season_money);
        rlVipMonth = (RelativeLayout) findViewById(R.id.rl_vip_month);
        tvMonthName = (TextView) findViewById(R.id.tv_vip_month_name);
        tvMonthSave = (TextView) findViewById(R.id.tv_vip_month_save);
        tvMonthMoney = (TextView) findViewById(R.id.tv_vip_month_money);
        tvVipTime = (TextView) findViewById(R.id.tv_vip_time);

        ivVipOpen = (ImageView) findViewById(R.id.iv_vip_open);
        // ivVipName and ivVipGold bind the same ids as tv_vip_name and iv_vip_gold, so both names
        // refer to the same views.
        ivVipName = (TextView) findViewById(R.id.tv_vip_name);
        ivVipGold = (ImageView) findViewById(R.id.iv_vip_gold);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        title = (TextView) findViewById(R.id.title);
        ivOpenVip = (ImageView) findViewById(R.id.iv_open_vip);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivLine = (ImageView) findViewById(R.id.iv_toolbar_line);
        // The divider under the toolbar is shown only when the app bar collapses.
        ivLine.setVisibility(View.GONE);
//      立即开通
        tvVipYear = (TextView) findViewById(R.id.tv_vip_year_open);
        tvVipSeason = (TextView) findViewById(R.id.tv_vip_season_open);
        tvVipMonth = (TextView) findViewById(R.id.tv_vip_month_open);
        // Same level check as initData: any positive level shows renew text on all three cards.
        if (SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0) > 0){
            tvVipYear.setText("立即续费");
            tvVipSeason.setText("立即续费");
            tvVipMonth.setText("立即续费");
        }else {
            tvVipYear.setText("立即开通");
            tvVipSeason.setText("立即开通");
            tvVipMonth.setText("立即开通");
        }

        rvHotCourse = (RecyclerView) findViewById(R.id.rv_below_hot_course);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The back arrow set here is swapped between white and dark versions by setAppbar as the
        // bar expands or collapses.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.button_back_white);

        //左上角返回键
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false leaves menu clicks unconsumed; no menu handling happens here.
                return false;
            }
        });
        // The floating button, the header button and the year card all start the same year-card
        // purchase.
        ivOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买年卡
                if (isThreeYears()){
                    ToastUtils.show("你太爱学习了，等到期之后再续费吧");
                    return;
                }else {
                    // The request code lets onActivityResult recognise the return; card1Id and
                    // payOne are only filled once updateVipView has run.
                    AppUtiles.openSlectPayMentActivity(ActivityVipBuy.this, Constant.ACTIVITY_VIP_RESOUT_CODE, card1Id, "1", "1", payOne, "VIP-年卡", kbNumber);
                }

            }
        });
        ivVipOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买年卡
                if (isThreeYears()){
                    ToastUtils.show("你太爱学习了，等到期之后再续费吧");
                    return;
                }else {
                    AppUtiles.openSlectPayMentActivity(ActivityVipBuy.this, Constant.ACTIVITY_VIP_RESOUT_CODE, card1Id, "1", "1", payOne, "VIP-年卡", kbNumber);
                }

            }
        });

        //跳转到支付页面
        rlVipYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买年卡
                if (isThreeYears()){
                    ToastUtils.show("你太爱学习了，等到期之后再续费吧");
                    return;
                }else {
                    AppUtiles.openSlectPayMentActivity(ActivityVipBuy.this, Constant.ACTIVITY_VIP_RESOUT_CODE, card1Id, "1", "1", payOne, "VIP-年卡", kbNumber);
                }

            }
        });
        rlVipSeason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买季卡
                if (isThreeYears()){
                    ToastUtils.show("你太爱学习了，等到期之后再续费吧");
                    return;
                }else {
                    // Season purchase uses the second card's id and price, filled from the card2
                    // string and the matching vipCard entry.
                    AppUtiles.openSlectPayMentActivity(ActivityVipBuy.this, Constant.ACTIVITY_VIP_RESOUT_CODE, card2Id, "1", "1", payTwo, "VIP-季卡", kbNumber);
                }

            }
        });
        rlVipMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买月卡
                if (isThreeYears()){
                    ToastUtils.show("你太爱学习了，等到期之后再续费吧");
                    return;
                }else {
                    // Month purchase uses the third card's id and price; card3Id is set even when
                    // the card string has no comma.
                    AppUtiles.openSlectPayMentActivity(ActivityVipBuy.this, Constant.ACTIVITY_VIP_RESOUT_CODE, card3Id, "1", "1", payThree, "VIP-月卡", kbNumber);
                }

            }
        });

        initRecyclerView();
    }

    //开通VIP以下，热门课程的列表
    private void initRecyclerView() {
        // Hot courses are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvHotCourse.setLayoutManager(gridLayoutManager);
    }

    /**
     * 设置appBarLayout折叠上下滑动时Toolbar的样式变化
     * 展开时Toolbar透明、标题为白色，折叠时Toolbar为白色、标题为黑色
     */
    public void setAppbar() {
        // Exceptions while registering the listener are logged and the page stays in its initial
        // expanded style.
        try {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // Expanded: transparent toolbar and status bar, white back arrow and title,
                    // and the floating open button hidden because the header button is in view.
                    if (state == State.EXPANDED) {
                        //展开状态
                        toolbar.setNavigationIcon(R.drawable.button_back_white);
                        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                        title.setTextColor(Color.WHITE);
                        ivLine.setVisibility(View.GONE);
                        ivOpenVip.setVisibility(View.GONE);
                        // Status-bar colour can only be set from Lollipop on; older devices keep
                        // their default bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.transparent));
                        }
                        getWindow().
                                getDecorView().
                                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                    } else if (state == State.COLLAPSED) {
                        //折叠状态
                        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                        toolbar.setNavigationIcon(R.drawable.button_back_normal);
                        title.setTextColor(Color.BLACK);
                        ivLine.setVisibility(View.VISIBLE);
                        ivOpenVip.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.white));
                        }
                        // The light-status-bar flag gives dark status icons on the white bar;
                        // LAYOUT_STABLE is dropped from this flag set.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        }
    }
//    ------------------------------------接口回调----------------------------------
    @Override
    public void onError(String message) {
        // The loading dialog is closed first; a null message shows nothing, an empty one shows a
        // generic retry text.
        ProgressDialogUtils.closeProgressDialog();
        if (message != null){
            if ("".equals(message)) {
                ToastUtils.show("请求失败，请稍后重试");
            }else{
                ToastUtils.show(message);
            }
        }
    }

    @Override
    public void onSuccess(String value) {
//      热门课程
        if (value != null) {
            try {
                // Any failure from here on, in parsing or in the loop, closes the dialog in the
                // catch and leaves the grid and cards unchanged.
                vipInfoEnty = GsonUtiles.jsonToObject(value, VipInfoEnty.class);
                cardOne = vipInfoEnty.card1;
                cardSecond = vipInfoEnty.card2;
                cardThree = vipInfoEnty.card3;
                JLog.e("6666661111====>>>>::",""+vipInfoEnty.card1);
                Map<String, String> list = vipInfoEnty.list;
                List<SeriesCourseEnty> hotCourseList = new ArrayList<>();
                kgcCourseProductFileSeries = new KGCCourseProductFileSeriesImpl();
                // Each map key is used as a series id and each value as the course label; list
                // order follows the map's iteration order.
                for(Map.Entry<String,String> entry:list.entrySet()){
                    System.out.println("key:"+entry.getKey()+" value:"+entry.getValue());
                    // The description comes from the local lookup, and the key and label from the
                    // response overwrite its id and label.
                    SeriesCourseEnty entry1 = kgcCourseProductFileSeries.getSeriesCourseDescriptionDataToVip(entry.getKey());
                    entry1.id = entry.getKey();
                    entry1.courseLabel = entry.getValue();
                    hotCourseList.add(entry1);
                }
                ProgressDialogUtils.closeProgressDialog();
                // An empty course map leaves whatever adapter the grid already had.
                if (hotCourseList.size() > 0) {
                    VipHotCourseAdapter courseAdapter = new VipHotCourseAdapter(hotCourseList, this, vipStatus, userType);
                    rvHotCourse.setAdapter(courseAdapter);
                }
                // Cards are filled after the course grid, so a failure while building the grid
                // also skips the card prices.
                vipCardList = vipInfoEnty.vipCard;
                updateVipView(vipCardList);
            } catch (Exception e) {
                ProgressDialogUtils.closeProgressDialog();
                e.printStackTrace();
            }
        } else {
            ProgressDialogUtils.closeProgressDialog();
        }
    }

    /**
     * Parses card ids and savings from the three card strings, then matches each vipCard entry by
     * id to fill name and price; any exception stops the update where it happened.
     */
    private void updateVipView(List<VipInfoEnty.vipCardBean> vipCardList) {
        try {
            // Year and season cards change only when their string has a comma; without one their
            // id stays as before.
            if (cardOne.contains(",")) {
                String[] s = cardOne.split(",");
                card1Id = s[0];
                String s1 = s[1];
                tvYearSave.setText("节省" + s1 + "元");
            }
            if (cardSecond.contains(",")) {
                String[] s = cardSecond.split(",");
                card2Id = s[0];
                String s1 = s[1];
                tvSeasonSave.setText("节省" + s1 + "元");
            }

            // The month card always takes its id from the first part and shows savings only when a
            // second part exists.
            String[] s = cardThree.split(",");
            card3Id = s[0];
            if (s.length > 1) {
                String s1 = s[1];
                tvMonthSave.setText("节省" + s1 + "元");
            }

            for (int i = 0; i < vipCardList.size(); i++) {
                // Trims the price for display: "199.00" becomes "199", "19.90" becomes "19.9", and
                // "19.95" stays as it is.
                String replace = vipCardList.get(i).pay.replace(".00", "");
                if (replace.contains(".")){
                    if (replace.endsWith("0")){
                        replace = replace.substring(0, replace.length() - 1);
                    }
                }
                VipInfoEnty.vipCardBean vipCardBean = vipCardList.get(i);
                // Each card id is parsed again for every entry; an entry matching none of the
                // three ids is ignored, and a null or non-numeric card id throws
                // NumberFormatException, caught below.
                if (vipCardBean.id == Integer.parseInt(card1Id)) {
                    tvYearName.setText(vipCardList.get(i).cardName);
                    payOne = vipCardList.get(i).pay;
                    tvYearMoney.setText(replace);
                } else if (vipCardBean.id == Integer.parseInt(card2Id)) {
                    tvSeasonName.setText(vipCardList.get(i).cardName);
                    payTwo = vipCardList.get(i).pay;
                    tvSeasonMoney.setText(replace);
                } else if (vipCardBean.id == Integer.parseInt(card3Id)) {
                    tvMonthName.setText(vipCardList.get(i).cardName);
                    payThree = vipCardList.get(i).pay;
                    tvMonthMoney.setText(replace);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result) {
    }

    //------------------------------------接口回调结束------------------------------------

//    支付成功后，重新拉取用户信息，回到页面变成金卡标识

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the VIP payment launch with the payment-finished result triggers a
        // reload; cancelled or other results do nothing.
        if (requestCode == Constant.ACTIVITY_VIP_RESOUT_CODE && resultCode == Constant.ACTIVITY_PAYMENT_FINSH) {
            if (isConnect()) {
                getUserInfo();
            }
        }
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        vipBuyCompl = new VipBuyCompl(this);
        if (isConnect()) {
            ProgressDialogUtils.showProgressDialog(this, "加载中……");
            vipBuyCompl.getVipInfo();
        } else {
            ToastUtils.show("请检查您的网络");
        }
    }

    //    重新刷新用户信息
    private void getUserInfo() {
        // Fetches the current profile so the avatar, name and gold badge reflect a just-finished
        // payment, then reloads the offers.
        ProgressDialogUtils.showProgressDialog(this, "");
        String url = UrlUtils.getUserInfo();
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                if (null != response) {
                    try {
                        ProgressDialogUtils.closeProgressDialog();
                        // The response body is read once into a string and then parsed twice, as a
                        // JSONObject and as UserInfoDetail.
                        final String string = response.body().string();
                        JLog.e("6666661111==::",string);
                        JSONObject object = new JSONObject(string);
                        // getString throws when the response lacks a code field; that exception
                        // lands in the catch, which only logs it.
                        String code = object.getString("code");
                        JLog.e(string);
                        UserInfoDetail userInfoDetail = GsonUtiles.getInstance().fromJson(string, UserInfoDetail.class);
                        // Any code other than Constant.OK shows the server message and skips the
                        // refresh.
                        if (Constant.OK == userInfoDetail.getCode()) {
                            UserInfoDetail.UserInfo userInfo = userInfoDetail.getUserInfo();
                            //设置图片
                            String path = userInfo.getAvatar().replace("small", "middle");
                            Glide.with(ActivityVipBuy.this).load(path)
                                    .transform(new GlideCircleTransform(ActivityVipBuy.this))
                                    .dontAnimate().into(iv_vip_headpic);
                            //设置昵称
                            tv_vip_name.setText(userInfo.getNickname());
                            // Online users keep the nickname. For center users the organization
                            // name replaces the nickname.
                            if (StringUtils.isEmpty(userInfo.getIsOrg()) || !"1".equals(userInfo.getIsOrg())) {//中心用户和线上用户
                                // Online users keep the nickname already set; only center users
                                // get the organization name.
                                tv_vip_name.setVisibility(View.VISIBLE);
                            } else {
                                tv_vip_name.setText(userInfo.getOrgName());
                            }
                            if (tv_vip_name.getText().toString().length() == 10){
                                tv_vip_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                            }
                            UserInfoDetail.UserInfo.VipInfo vipInfo = userInfo.getVip();
                            // Stored in the fields only; isPass, vipStatus and the expiry text are
                            // not recalculated from these values here.
                            vipTime = vipInfo.getTime();
                            vipSeverTime = vipInfo.getSeverTime();
                            JLog.e("6666661111==::",""+vipTime);
                            JLog.e("6666661111==::",""+vipSeverTime);
                            // This local shadows the vipStatus field, so the label given to the
                            // course adapter stays the one from initData.
                            int vipStatus = vipInfo.getLevel();
                            if (vipStatus > 0) {
                                iv_vip_gold.setVisibility(View.VISIBLE);
                            } else {
                                iv_vip_gold.setVisibility(View.GONE);
                            }
                            //刷新vip信息
                            onRefresh();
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

    /**
     * 判断网络是否连接
     */
    public boolean isConnect() {
        // The manager is initialised with this activity on every call before the connectivity
        // check.
        NetworkStateManager instance = NetworkStateManager.instance();
        instance.init(this);
        if (instance.isNetworkConnected()) {
            return true;
        } else {
            // When offline this shows its own toast and returns false; callers such as onRefresh
            // may show a further message.
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * 剩余时间>三年，提示
     */
    public boolean isThreeYears(){
        // Starts false, so an empty or unparsable stored expiry lets the purchase go ahead.
        boolean isThreeYear = false;
        String vipTime = SharedPrefsUtils.getValue(Constant.VIPTIME, "");
        try {
            // Seconds become milliseconds by appending "000", then both dates are cut to day
            // precision before counting days.
            String vipDate =DateUtils.longToString(Long.parseLong(vipTime+"000"),"yyyy-MM-dd");
            String curDate = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd");
            long days = DateUtile.daysBetween(curDate, vipDate);
            // The limit is 1095 days: an expiry 1100 days after today blocks purchase, one 1095
            // days away does not.
            if (days > 365 * 3){
                isThreeYear = true;
            }else {
                isThreeYear = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return isThreeYear;
    }

}
