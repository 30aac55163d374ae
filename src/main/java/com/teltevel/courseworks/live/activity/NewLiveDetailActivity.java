/*
 * Shows the detail screen for one live course, whose id arrives in the launching intent, and
 * drives enrolment or purchase from it. onCreate reads cached VIP and organisation flags from
 * shared preferences, then asks LiveDetaileActvityCompl for the details. Each result arrives in
 * onSuc, which stores the entity and rebuilds the toolbar menu, the single-page ViewPager and the
 * bottom buy bar. Buy clicks go through buyCourse, which either enrols directly through
 * PayMoneyPresenterCompl or opens a payment-method screen. Results from login or payment screens
 * come back to onActivityResult, which refreshes user data or reloads details. EventBus delivers
 * coupon and live events while the activity is registered, between onCreate and onDestroy.
 */
package com.teltevel.courseworks.live.activity;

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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.YYBCallback;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.base.NewBaseFragmentAdapter;
import com.teltevel.courseworks.course.model.EvenBusInitCoupon;
import com.teltevel.courseworks.course.model.EventBusCourseAdapterNotifyEntity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.UserInfoDetail;
import com.teltevel.courseworks.fragment.LiveFragmentDescription;
import com.teltevel.courseworks.live.enty.LiveEvent;
import com.teltevel.courseworks.live.enty.NewLiveDetailEnty;
import com.teltevel.courseworks.live.listener.LiveDetaileCallbackListener;
import com.teltevel.courseworks.live.parser.LiveDetaileActvityCompl;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.my.enge.QrCodeEnge;
import com.teltevel.courseworks.pay.parsel.PayMoneyPresenterCompl;
import com.teltevel.courseworks.utils.AppBarStateChangeListener;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.FastBlur;
import com.teltevel.courseworks.utils.LayoutUtil;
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

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * 描述:直播详情页
 */
@MLinkRouter(keys = {"LiveDetaileActivity"})
public class NewLiveDetailActivity extends AppCompatActivity implements
		LiveDetaileCallbackListener, IBaseNetResoutJsonParseListen {

	private static final String NOT_AT_THE = "0"; //统计直播间状态类型，未开课
	private static final String ON_LINE_LIVE = "1";//统计直播间状态类型，开课
	private static final String END_LIVE = "2";//统计直播间状态类型，结课
	// onActivityResult compares requestCode with this value; when it matches, the result is set
	// and the details reload.
	private static final int SELECT_DOWNLOAD_ACTIVITY_FINSH = 1212; // 选集返回

	// NewLiveDetailActivity$$ViewInjector.inject fills every @InjectView field below during
	// onCreate, and each one is null until ButterKnife.inject runs.
	@InjectView(R.id.iv_icon)
	public ImageView ivIcon;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.collapsing)
	CollapsingToolbarLayout collapsing;
	@InjectView(R.id.appbar)
	public AppBarLayout appbar;

	@InjectView(R.id.viewPager)
	ViewPager viewpager;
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
	@InjectView(R.id.btn_buy_course)
	public Button btnBuyCourse;
	@InjectView(R.id.btn_buy_vip)
	public Button btnBuyVip;
	@InjectView(R.id.iv_time_discount)
	public ImageView ivTimeDiscount;
	@InjectView(R.id.iv_limit_discount)
	public ImageView ivLimitDiscount;
	@InjectView(R.id.rl_vip_org)
	public RelativeLayout rlVipOrg;
	@InjectView(R.id.tv_vip_org_text)
	public TextView tvVipOrgText;
	@InjectView(R.id.tv_vip_no_money)
	public TextView tvVipNoMoney;
	@InjectView(R.id.tv_vipOldPrice)
	public TextView tvVipOldPrice;
	@InjectView(R.id.tv_old_price)
	public TextView tvOldPrice;
	@InjectView(R.id.rl_buy_coupon)
	public RelativeLayout rlBuyCoupon;
	@InjectView(R.id.tv_buy_coupon)
	public TextView tvBuyCoupon;
	@InjectView(R.id.tv_star)
	public TextView tvStar;
	@InjectView(R.id.tv_money)
	public TextView tvMoney;
	@InjectView(R.id.tv_old_course_price)
	public TextView tvOldCoursePrice;
	@InjectView(R.id.rl_buy)
	public RelativeLayout rlBuy;
	@InjectView(R.id.tv_Coupon)
	public TextView tv_Coupon;
	@InjectView(R.id.iv_icon_bg)
	ImageView ivIconBg;
	// Built in initData with this activity as its listener, and its detail results come back
	// through onSuc.
	private LiveDetaileActvityCompl liveDetaileActvityCompl;
	LiveFragmentDescription mFragmentDescription;
	List<Fragment> mFragments;
	final int CURRENT_COURSE_LIST_POSTION = 1;
	int temPostion = 0;
	// Holds the latest detail entity from onSuc or refreshData. It is null until the first result,
	// and buyCourse and the share menu item check for that.
	private NewLiveDetailEnty mLiveDetailesEnty;
	// Toolbar menu, taken in onCreateOptionsMenu or lazily in aboutMenuAndAppbar. The app bar
	// listener reads it whenever the bar collapses or expands.
	Menu menu;
	private String id;
	private LayoutUtil mLayoutUtil;
	private final boolean isFromRelativeActivity = false;
	private final String isSchool = "";
	private String sourcePage;
	public DBCourse dbCourse;
	private int requestCode; //跳转码
	private int resultCode; //结果吗
	public PayMoneyPresenterCompl payMoneyPresenterCompl;
	private String fromRelativeActivity;
	// getVipInfo and getIsOrg recompute these flags from shared preferences, and setStateBar and
	// buyCourse read isVip and isOrg to offer enrolment without payment.
	private boolean isVip = false;
	private boolean isOrg = false;
	private boolean vipPassTime = false;
	IWXAPI wxapi;
	// Formats coupon prices with two decimals, so 80 prints as "80.00".
	DecimalFormat df;
	private NewLiveDetailEnty.LiveInfoBean liveInfo;
	private KGCCourseProductFileDetailsImpl kgcCourseProductFileDetails;
	// Kept so that aboutMenuAndAppbar can remove the previous listener before it adds a new one on
	// each detail load.
	private AppBarStateChangeListener appBarStateChangeListener;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_live_detail_new);
		wxapi = WXAPIFactory.createWXAPI(this, null);
		df = new DecimalFormat("0.00");
		// Lets the layout draw under the status bar while the app bar is expanded; the app bar
		// listener switches these flags when the bar collapses.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		// Views must be injected before the init calls below, since initHead, initPublicListener
		// and initLocation all use them.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		payMoneyPresenterCompl = new PayMoneyPresenterCompl(this);
		// The membership flags are read before initData starts the detail request, so setStateBar
		// already sees them when onSuc arrives.
		getVipInfo();
		getIsOrg();
		initHead();
		initData();
		// Runs after initHead, because setSupportActionBar installs its own toolbar listeners
		// there and setting these afterwards replaces them.
		initPublicListener();
		initLocation();
	}

	/***
	 * 判断该用户VIP等级、到期时间
	 */
	private void getVipInfo() {
		int vipLevel = SharedPrefsUtils.getValue(Constant.VIPLEVEL, 0);
		String vipTime = SharedPrefsUtils.getValue(Constant.VIPTIME, "");
		String severTime = SharedPrefsUtils.getValue(Constant.VIPSEVERTIME, "");
		// A level above 0 makes the user VIP. vipPassTime is true when the stored expiry is
		// smaller than the stored server time, so "1000" and "2000" give true. If either string is
		// empty, vipPassTime keeps its previous value.
		isVip = vipLevel > 0 ? true : false;
		if ((vipTime != null && !"".equals(vipTime)) && (severTime != null && !"".equals(severTime))) {
			vipPassTime = Long.parseLong(vipTime) < Long.parseLong(severTime) ? true : false;
		}
	}

	/***
	 * 判断该用户是不是机构用户
	 */
	private void getIsOrg() {
		String org = SharedPrefsUtils.getValue(Constant.ISORG, "");
		// Only the exact string "1" marks an organisation user; an empty value or any other value
		// gives false.
		isOrg = StringUtils.isEmpty(org) ? false : "1".equals(org) ? true : false;
	}

	private void initPublicListener() {
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Every path returns true, marking the click as handled. Download shows a toast
				// when offline and opens login when logged out; when logged in it does nothing
				// more.
				switch (item.getItemId()) {
				case R.id.btn_download:
					if (!NetworkStateManager.instance().isNetworkConnected()) {
						ToastUtils.show(getResources().getString(R.string.netconnectfail));
						return true;
					} else if (!Constant.isLogin()) {
						Intent intent = new Intent(NewLiveDetailActivity.this, ActivityLogin.class);
						startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_DOWNLOAD_LOGIN);
						return true;
					}
					break;
				case R.id.action_share:
					// Share needs loaded details for the URL, title and digest, so a tap before
					// the first onSuc does nothing.
					if (mLiveDetailesEnty != null) {
						Intent intent = new Intent(NewLiveDetailActivity.this,
								ActivityShare.class);
						intent.putExtra("url", mLiveDetailesEnty.getShareUrl());
						intent.putExtra("title", mLiveDetailesEnty.
								getLiveInfo().getTitle());
						intent.putExtra("description", mLiveDetailesEnty.
								getLiveInfo().getDigest());
						intent.putExtra("type", 3);
						startActivity(intent);
					}
					break;
				}
				return true;

			}
		});
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	private void initData() {
		liveDetaileActvityCompl = new LiveDetaileActvityCompl(this);
		// The extras are read before the first request, and id is kept for every later reload.
		id = getIntent().getStringExtra(Constant.ID);
		sourcePage = getIntent().getStringExtra("sourcePage");
		JLog.e("id=" + id);
		fromRelativeActivity = getIntent().getStringExtra("from_activity");
		liveDetaileActvityCompl.getNewLiveInfo(id);
	}

	private void initHead() {
		title.setSelected(true);
		title.setVisibility(View.GONE);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(R.drawable.button_back_white);
	}

	private void aboutMenuAndAppbar(NewLiveDetailEnty.LiveInfoBean liveInfoBean) {
		try {
			// The menu is normally set in onCreateOptionsMenu; this fallback covers the case where
			// that has not run yet.
			if (menu == null) {
				menu = toolbar.getMenu();
			}
			menu.findItem(R.id.btn_download).setVisible(false);
			menu.findItem(R.id.action_collect).setVisible(false);
			if (liveInfoBean != null) {
				// Share stays visible unless liveStatus is "2", the value that onSuc treats as a
				// finished live.
				menu.findItem(R.id.action_share)
						.setVisible(!liveInfoBean.getLiveStatus().equals("2") ? true : false);
			} else {
				menu.findItem(R.id.action_share).setVisible(false);
			}
			// Removing the old listener first keeps a single listener on the app bar however many
			// times the details reload.
			appbar.removeOnOffsetChangedListener(appBarStateChangeListener);
			appBarStateChangeListener = new AppBarStateChangeListener() {
				@Override
				public void onStateChanged(AppBarLayout appBarLayout, State state) {
					// When expanded, the title is white and hidden, the icons are white, and
					// content draws full screen under the status bar. When collapsed, the title is
					// black and visible with a 40dp right margin, the icons are dark, and the
					// light-status-bar flag is set.
					if (state == State.EXPANDED) {
						title.setTextColor(Color.WHITE);
						title.setVisibility(View.GONE);
						menu.findItem(R.id.action_share).setIcon(R.drawable.share_icon_white);
						toolbar.setNavigationIcon(R.drawable.button_back_white);
						getWindow().getDecorView().setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					} else if (state == State.COLLAPSED) {
						title.setTextColor(Color.BLACK);
						title.setVisibility(View.VISIBLE);
						Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) title.getLayoutParams();
						layoutParams.rightMargin = DensityUtil.dip2px(NewLiveDetailActivity.this, 40);
						title.setLayoutParams(layoutParams);
						menu.findItem(R.id.action_share).setIcon(R.drawable.share_icon_black);
						toolbar.setNavigationIcon(R.drawable.button_back_normal);

						getWindow().getDecorView().setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
					} else {
						JLog.e("滑动中...");
					}
				}
			};
			appbar.addOnOffsetChangedListener(appBarStateChangeListener);
		} catch (Exception e) {
			// Any exception is only logged, so onSuc still goes on to setupViewPager and
			// setStateBar.
			e.printStackTrace();
			JLog.e(e.getMessage());
		}
	}

	/***
	 * 重置新版本界面效果
	 */
	public void initLocation() {
		mLayoutUtil = new LayoutUtil();
		// Called last in onCreate, because it resizes views that must already be injected.
		mLayoutUtil.drawViewWrappLayout(tv_Coupon, 118f, 300f, 0f, 0f);
		mLayoutUtil.drawViewWrappLayout(rlBtnBuy, 500f, 105f, 0f, 0f);
		mLayoutUtil.drawViewWrappLayout(rvVipOrgBuy, 500f, 105f, 0f, 0f);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A launch with a data URI is handed to the MLink router. Otherwise checkYYB runs: success
		// finishes this screen, and failure leaves it open.
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			MLinkAPIFactory.createAPI(this).router(uri);
		} else {
			MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
				@Override
				public void onSuccess() {
					NewLiveDetailActivity.this.finish();
				}

				@Override
				public void onFailed(Context context) {
				}
			});
		}
	}

	public void setupViewPager() {
		// Builds a fresh fragment list and adapter on every onSuc. The pager therefore shows at
		// most one page, the description fragment for the newest entity.
		mFragments = new ArrayList<Fragment>();

		mFragmentDescription = LiveFragmentDescription.getInstance(mLiveDetailesEnty, id, sourcePage);
		if (mFragmentDescription != null) {
			mFragments.add(mFragmentDescription);
		}
		NewBaseFragmentAdapter mFragmentsAdapter = new NewBaseFragmentAdapter(getSupportFragmentManager(),
				mFragments);
		viewpager.setAdapter(mFragmentsAdapter);
	}

	/**
	 * 买课程
	 **/
	@OnClick(R.id.rl_btn_buy)
	public void byCourse() {
		buyCourse();
	}

	/**
	 * 买课程
	 **/
	@OnClick(R.id.rv_vip_org_buy)
	public void vipBuyCourse() {
		buyCourse();
	}

	/**
	 * 买课程
	 **/
	@OnClick(R.id.btn_buy_course)
	public void commonBuyCourse() {
		buyCourse();
	}

	/**
	 * 关闭优惠
	 **/
	@OnClick(R.id.tv_coupon_close)
	public void couponClose() {
		rlBuyCoupon.setVisibility(View.GONE);
	}

	/**
	 * 买VIP
	 **/
	@OnClick(R.id.btn_buy_vip)
	public void commonBuyVip() {
		// Logged-out users go to login with request code 32. Logged-in users reach the VIP
		// purchase screen only when AppUtiles.checkIsLonging returns true.
		if (!Constant.isLogin()) {
			startActivityForResult(new Intent(this, ActivityLogin.class), 32);
		} else if (AppUtiles.checkIsLonging()) {
			startActivity(new Intent(NewLiveDetailActivity.this, ActivityVipBuy.class));
		}
	}

	// Login comes first; without it the login screen opens and nothing else runs. A network check
	// follows, which shows its own toast when offline. Loaded details with a buy status are then
	// needed before the code chooses between direct enrolment and the payment-method screen.
	public void buyCourse() {
		if (!Constant.isLogin()) {
			startActivityForResult(new Intent(this, ActivityLogin.class), 32);
			return;
		}
		// The course's price string, or null when the details are not loaded.
		String discount = mLiveDetailesEnty != null ? mLiveDetailesEnty.getLiveInfo().getDiscount() : null;
		if (isConnect()) {
			if (mLiveDetailesEnty != null && mLiveDetailesEnty.getBuyStatus() != null) {
				// Status 0 maps to type "1" and status -1 to type "2"; any other status leaves
				// type null.
				int status = mLiveDetailesEnty.getBuyStatus().getStatus();
				String type = null;
				if (status == 0) {
					type = "1"; // 购买
				} else if (status == -1) {
					type = "2"; // 续费
				}
				// VIP and organisation users are priced at "0". Other users pay the course's
				// discount field, so a discount of "99.00" stays "99.00".
				String dis = isVip || isOrg ? "0" : discount;
				DataStatistics.onEventObjectUserClass("Um_Event_CourseApplyClick",
						DataStatistics.setCourseApplyParam(liveInfo.getTitle(),
								String.valueOf(liveInfo.getId()),
								dis, "无", "直播课"));
				// 免费课（或VIP、机构用户）不进入支付方式选择页面，直接报名
				if ("0".equals(dis)) {
					// Only the exact string "0" takes the direct path, and there a type is needed,
					// so a status other than 0 or -1 does nothing. Any other price opens the
					// payment-method screen with request code 28 and the entity's bonus, pay
					// methods, coins, coupons and discount type.
					if (!StringUtils.isEmpty(type)) {
						immediateBuyCourse(Integer.parseInt(type), 2);
					}
				} else {
					AppUtiles.openSlectPayMentActivity(this, 28,
							dis, mLiveDetailesEnty.getLiveInfo().getId() + "",
							mLiveDetailesEnty.getBonus(), mLiveDetailesEnty.getPayMethod(),
							mLiveDetailesEnty.getKcoins(), mLiveDetailesEnty.getCouponList(),
							type, "", "直播课", mLiveDetailesEnty.getLiveInfo().getTitle(),
							mLiveDetailesEnty.getDiscountType());
				}
			} else {
				ToastUtils.show("延期失败，请稍后再试");
			}
		}
	}

	/**
	 * 描述:直接购买或续期
	 *
	 * @param tyPay 1 购买 2 续费
	 * @param type 1 走续期/购买接口，其他走下单接口
	 */
	private void immediateBuyCourse(int tyPay, int type) {
		// buyCourse passes 2, so its call goes to getTimeStamp with the course id and tyPay as
		// strings. Type 1 would call renewalOrBuyCourse with str_ProductId instead.
		if (1 == type) {
			payMoneyPresenterCompl.renewalOrBuyCourse(tyPay, str_ProductId, 2, "", isVip);
		} else {
			payMoneyPresenterCompl.getTimeStamp("0", wxapi, false, "" +
							mLiveDetailesEnty.getLiveInfo().getId(),
					String.valueOf(tyPay), "", "", "0");
		}
	}

	// initCouponData fills these from the DBCourse of an EvenBusInitCoupon event. The tv_Coupon
	// click listener reads them, and so does a successful login that returns with request code 25.
	String str_JumpTitle; // 优惠券标题
	int str_JumpType;
	String str_JumpUrl;
	String str_ProductId;

	public void onEvent(EvenBusInitCoupon evenBusInitCoupon) {
		// EventBus delivers this while the activity is registered, and the event's DBCourse is
		// passed on.
		initCouponData(evenBusInitCoupon.getDbCourse());
	}

	private void initCouponData(DBCourse dbCourse) {
		// A null DBCourse keeps the previous values, so the label shows the last course data
		// received.
		if (dbCourse != null) {
			str_JumpTitle = dbCourse.getJumpTitle();
			str_JumpUrl = dbCourse.getJumpUrl();
			str_JumpType = dbCourse.getJumpType();
		}
		if (!StringUtils.isEmpty(str_JumpTitle)) {
			tv_Coupon.setVisibility(View.VISIBLE);
			// Titles longer than six characters are cut to their first six before getTextHtoV, so
			// a ten-character title shows only its first six.
			if (str_JumpTitle.length() > 6) {
				tv_Coupon.setText(
						TextViewVerticalUtils.getTextHtoV(str_JumpTitle.substring(0, 6)).trim());
			} else {
				tv_Coupon.setText(TextViewVerticalUtils.getTextHtoV(str_JumpTitle).trim());
			}
			tv_Coupon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// isFastDoubleClick turns away rapid repeat taps with a toast. Jump type 1
					// needs login: logged-out users go to login with code 25, and onActivityResult
					// resumes the QR handling with str_JumpUrl once login succeeds. Type 2 calls
					// openAdvertiseMentActivity, type 3 opens a chooser for the URL, and other
					// values do nothing.
					if (!ViewUtiles.isFastDoubleClick()) {
						switch (str_JumpType) {
						case 1:
							if (Constant.isLogin()) {
								new QrCodeEnge().setResout(str_JumpUrl,
										NewLiveDetailActivity.this);
							} else {
								Intent intent = new Intent(NewLiveDetailActivity.this,
										ActivityLogin.class);
								startActivityForResult(intent, 25);
							}
							break;
						case 2:
							AppUtiles.openAdvertiseMentActivity(str_JumpUrl, str_JumpTitle, "");
							break;
						case 3:
							AppUtiles.toChooser(NewLiveDetailActivity.this, str_JumpUrl);
							break;
						}
					} else {
						ToastUtils.show("你点的太快了");
					}
				}
			});


		} else {
			tv_Coupon.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The checks below are independent rather than else-if, so one result can match several of
		// them and reload the details more than once.
		JLog.e("requestCode=" + requestCode + "     resultCode=" + resultCode);
		if (resultCode == -2) {
			this.resultCode = resultCode;
			reloadData();
		}
		// After payment the details are fetched again, and the pay-success event is logged with
		// the price, discount method and payment read back from shared preferences. liveInfo must
		// already be loaded by then.
		if (resultCode == Constant.ACTIVITY_PAYMENT_FINSH) { // 支付
			this.requestCode = requestCode;
			liveDetaileActvityCompl.getNewLiveInfo(id);
			DataStatistics.onEventObjectUserClass("Um_Event_PaySuc",
					DataStatistics.setPaySuccessParam("直播课", liveInfo.getTitle(),
							String.valueOf(liveInfo.getId()),
							SharedPrefsUtils.getValue("payPrice", ""),
							SharedPrefsUtils.getValue("discountTypeMethod", ""),
							"无", SharedPrefsUtils.getValue("payment", "")));
			reloadData();
		}
		if (requestCode == SELECT_DOWNLOAD_ACTIVITY_FINSH) {
			setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_DONOTING);
			reloadData();
		}
		if (requestCode == Constant.ACTIVITY_REQUEST_CODE_VIDEO || requestCode == Constant.ACTIVITY_REQUEST_CODE_EXAM) {
			reloadData();
			UiUtiles.isShowLikeDiaglo(this);
		}
		// A successful login refreshes membership through getUserInfo before reloading. Request
		// code 25 resumes the coupon QR jump that started the login.
		if (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS
				|| resultCode == Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS) {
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

	// Fetches the user profile and stores its organisation and VIP data in shared preferences. It
	// then recomputes isVip and isOrg and requests the details again, so the buy bar reflects the
	// new membership. A non-OK code shows the server message, and parse errors are only logged.
	private void getUserInfo() {
		ProgressDialogUtils.showProgressDialog(this, "");
		String getuserUrl = UrlUtils.getUserInfo();
		JLog.e(getuserUrl);
		OkHttpClientManager.get(getuserUrl, new OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {
				ProgressDialogUtils.closeProgressDialog();
			}

			@Override
			public void onResponse(Response response) {
				if (response != null) {
					try {
						// The dialog is closed before parsing, so a failed parse still leaves no
						// dialog open.
						ProgressDialogUtils.closeProgressDialog();
						String json = response.body().string();
						UserInfoDetail userInfoDetail = GsonUtiles.getInstance().fromJson(json, UserInfoDetail.class);
						if (Constant.OK == userInfoDetail.getCode()) {
							UserInfoDetail.UserInfo data = userInfoDetail.getUserInfo();
							SharedPrefsUtils.putValue(Constant.ISORG, data.getIsOrg()); // 是否是机构用的户
							SharedPrefsUtils.putValue(Constant.ISORGEXPIRED, data.getIsOrgExpired());
							/**获取VIP信息**/
							UserInfoDetail.UserInfo.VipInfo vip = data.getVip();
							SharedPrefsUtils.putValue(Constant.VIPLEVEL, vip.getLevel()); // VIP等级
							SharedPrefsUtils.putValue(Constant.VIPTIME, vip.getTime());   // 到期时间
							SharedPrefsUtils.putValue(Constant.VIPSEVERTIME, vip.getSeverTime());
							getVipInfo();
							getIsOrg();
							liveDetaileActvityCompl.getNewLiveInfo(id);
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
		// After inflating, this hides the collect item and removes the long-press toasts.
		this.menu = toolbar.getMenu();
		if (this.menu != null) {
			this.menu.findItem(R.id.action_collect).setVisible(false);
			cancelToast();
		}
		return true;
	}

	/***
	 * 屏蔽 menuitem 长按 toast 提示
	 */
	public void cancelToast() {
		if (toolbar == null) {
			return;
		}
		// Posted so that it runs after the toolbar has laid out its ActionMenuView. Only the first
		// ActionMenuView child is processed, and clearing each item's long-click listener means a
		// long press shows no toast.
		toolbar.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < toolbar.getChildCount(); i++) {
					if (!(toolbar.getChildAt(i) instanceof ActionMenuView)) {
						continue;
					}
					ActionMenuView actionMenuView = (ActionMenuView) toolbar.getChildAt(i);
					for (int j = 0; j < actionMenuView.getChildCount(); j++) {
						View item = actionMenuView.getChildAt(j);
						item.setOnLongClickListener(null);
					}
					break;
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		try {
			// The result is set before super finishes, so the caller receives
			// ACTIVITY_RESULT_CODE_COURSEDETAIL. The toolbar back arrow ends up here too.
			setResult(Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL);
			super.onBackPressed();
		} catch (Exception e) {
			JLog.e(e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; after this, neither onEvent method receives
		// posts.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public <T> void onResponse(T data) {
	}

	@Override
	public void onFalse() {

	}

	@Override
	public void onFailure() {
		// PayMoneyPresenterCompl calls this for an order with nothing left to pay (a free
		// enrolment), so the details are requested again. A failed detail request reaches onFalse.
		liveDetaileActvityCompl.getNewLiveInfo(id);
	}


	/***
	 * 判断网络
	 */
	public boolean isConnect() {
		// init is given this activity before the connection check. When offline, a toast explains
		// and false is returned, so callers just stop.
		NetworkStateManager instance = NetworkStateManager.instance();
		instance.init(this);
		if (instance.isNetworkConnected()) {
			return true;
		} else {
			CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
			return false;
		}
	}

	/***
	 * 设置底部购买栏
	 **/
	private void setStateBar(NewLiveDetailEnty liveDetailesEnty) {
		// Status 1 and -1 hide the buy bar and the coupon strip, and -1 also shows a toast. Status
		// 0 shows the bar, and any other status leaves it as it was.
		if (liveDetailesEnty.getBuyStatus().getStatus() == 1) { //已购买
			rlBuy.setVisibility(View.GONE);
			rlBuyCoupon.setVisibility(View.GONE);
		} else if (liveDetailesEnty.getBuyStatus().getStatus() == -1) {//已过期
			rlBuy.setVisibility(View.GONE);
			rlBuyCoupon.setVisibility(View.GONE);
			ToastUtils.show("已过期，请联系客服");
		} else if (liveDetailesEnty.getBuyStatus().getStatus() == 0) {//未购买
			rlBuy.setVisibility(View.VISIBLE);
			// Discount type "2" shows the limit badge and hides the time badge.
			if ("2".equals(liveDetailesEnty.getDiscountType())) {
				ivLimitDiscount.setVisibility(View.VISIBLE);
				ivTimeDiscount.setVisibility(View.INVISIBLE);
			}
			// A price of "0" or "0.00" counts as free: the button reads as immediate enrolment and
			// the old price is hidden.
			if (liveDetailesEnty.getLiveInfo() != null &&
					("0".equals(liveDetailesEnty.getLiveInfo().getDiscount())
							|| "0.00".equals(liveDetailesEnty.getLiveInfo().getDiscount()))) {
				tvBtnBuy.setText("立即报名");
				tvOldPrice.setVisibility(View.GONE);
			} else {
				// For a paid course bought by a VIP or organisation user, the regular buy row and
				// badges give way to the rlVipOrg row, with the price struck through beside it.
				if (isVip || isOrg) {
					tvBtnBuy.setText("立即报名");
					rlBuy.setVisibility(View.VISIBLE);
					rlBtnBuy.setVisibility(View.GONE);
					ivTimeDiscount.setVisibility(View.GONE);
					ivLimitDiscount.setVisibility(View.GONE);
					btnBuyMoney.setVisibility(View.GONE);
					rlVipOrg.setVisibility(View.VISIBLE);
					if (isVip) {
						tvVipOrgText.setText("VIP特权");
					} else if (isOrg) {
						tvVipOrgText.setText("学员特权");
					}
					tvVipOldPrice.setVisibility(View.VISIBLE);
					if (liveDetailesEnty.getLiveInfo() != null) {
						tvVipOldPrice.setText(MyApplication.getInstance().getString(R.string.string_rmb) + liveDetailesEnty.getLiveInfo().getDiscount());
					}
					tvVipOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					rlBuy.setVisibility(View.VISIBLE);
					if (liveDetailesEnty.getLiveInfo() != null) {
						tvMoney.setText(liveDetailesEnty.getLiveInfo().getDiscount());
					}

					rlBtnBuy.setVisibility(View.GONE);
					btnBuyMoney.setVisibility(View.VISIBLE);

					// The struck-through old price appears only when newValue is non-empty,
					// differs from the discount and does not start with "0". With newValue "199"
					// and discount "99" it shows the string_rmb prefix and 199, while "0.5", or
					// "99" equal to the discount, stays hidden.
					if (liveDetailesEnty.getLiveInfo() != null) {
						if (!StringUtils.isEmpty(liveDetailesEnty.getLiveInfo().getNewValue())) {
							if (!liveDetailesEnty.getLiveInfo().getNewValue().equals(liveDetailesEnty.getLiveInfo().getDiscount())
									&& !liveDetailesEnty.getLiveInfo().getNewValue().startsWith("0")) {
								tvOldCoursePrice.setVisibility(View.VISIBLE);
								tvOldCoursePrice.setText(MyApplication.getInstance().getString(R.string.string_rmb) + liveDetailesEnty.getLiveInfo().getNewValue());
								tvOldCoursePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							}
						}
					}
					// 优惠券逻辑
					isShowCoupon(liveDetailesEnty);
				}
			}
		}
	}

	// Only the first coupon is used, and its quota is parsed as an integer. Mode "1" applies the
	// quota as a percentage, so discount 100 with quota 80 shows 80.00. Mode "2" subtracts it with
	// a floor of zero, so discount 20 with quota 30 shows 0.00. Other modes leave the strip as it
	// was.
	private void isShowCoupon(NewLiveDetailEnty liveDetailesEnty) {
		if (null != liveDetailesEnty) {
			if (null != liveDetailesEnty.getCouponList() && liveDetailesEnty.getCouponList().size() > 0) {
				Coupon couponBase = liveDetailesEnty.getCouponList().get(0);
				if (couponBase != null) {
					double discount = Double.parseDouble(liveDetailesEnty.getLiveInfo().getDiscount());
					String mode = couponBase.getMode();
					int quotaInt = Integer.parseInt(couponBase.getQuota());
					switch (mode) {
					case "1":
						double proportion = quotaInt;
						rlBuyCoupon.setVisibility(View.VISIBLE);
						tvBuyCoupon.setText("劵后仅售：" + MyApplication.getInstance().getString(R.string.string_rmb) + df.format(discount * (proportion * 0.01)));
						break;
					case "2":
						double decrement = quotaInt;
						double priceAfterCoupon = (discount - decrement) > 0 ? discount - decrement : 0;
						rlBuyCoupon.setVisibility(View.VISIBLE);
						tvBuyCoupon.setText("劵后仅售：" + MyApplication.getInstance().getString(R.string.string_rmb) + df.format(priceAfterCoupon));
						break;
					}
				}
			}
		}
	}

	// The dialog shown here is closed in onSuc. This requests the details and posts a notify
	// event.
	public void reloadData() {
		ProgressDialogUtils.showProgressDialog(this, "加载中");
		liveDetaileActvityCompl.getNewLiveInfo(id);
		EventBus.getDefault().post(new EventBusCourseAdapterNotifyEntity()); // 更新操作
	}

	@Override
	public <T> void onSuc(T data) {
		// The dialog from reloadData is closed first, even when data is null.
		ProgressDialogUtils.closeProgressDialog();
		if (data == null) return;
		mLiveDetailesEnty = (NewLiveDetailEnty) data;
		liveInfo = mLiveDetailesEnty.getLiveInfo();
		if (liveInfo != null) {
			title.setText(liveInfo.getTitle());
			if (liveInfo.getLiveStatus().equals("2")) {
				ToastUtils.show("直播已结束");
			}
			LoadImageUtil.loadImage(ivIcon, liveInfo.getImg(), R.drawable.default_course_thumbnail);
			// Blurring runs on a new thread so the image fetch stays off the UI thread. If the
			// course image yields no bitmap, the default thumbnail is blurred instead, and the
			// result is set on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = FastBlur.doBlur(LoadImageUtil.getUriBitmap(liveInfo.getImg()), 4, 4);
					final Bitmap iconBackground = bitmap == null ? FastBlur.doBlur(BitmapFactory.
							decodeResource(getResources(), R.drawable.default_course_thumbnail), 4, 4) : bitmap;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ivIconBg.setImageBitmap(iconBackground);
						}
					});
				}
			}).start();
		}
		// These run even without liveInfo, in which case aboutMenuAndAppbar hides share.
		aboutMenuAndAppbar(liveInfo);
		setupViewPager();
		setStateBar(mLiveDetailesEnty);
		// Two analytics events, course learn and course view, are sent on every detail load, so
		// each reload counts again.
		if (liveInfo != null) {
			DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick",
					DataStatistics.setCourseLearnParam(sourcePage, liveInfo.getTitle(),
							String.valueOf(liveInfo.getId()),
							"无", "直播课", "进入直播间"));
			//浏览事件打点
			DataStatistics.onEventObjectUserClass("Um_Event_CourseView", DataStatistics.setCourseViewParam(sourcePage, liveInfo.getTitle(),
					String.valueOf(liveInfo.getId()), "无", "直播课"));
		}
	}

	public void onEvent(LiveEvent liveEvent) {
		// Only a live-back event opens the like dialog.
		if (liveEvent.isLiveBack()) {
			JLog.e("isShowLikeDiaglo");
			UiUtiles.isShowLikeDiaglo(this);
		}
	}

	// Needs onSuc to have run first, because mFragmentDescription is created in setupViewPager.
	// Unlike onSuc, this updates the existing fragment instead of rebuilding the pager.
	public void refreshData(NewLiveDetailEnty liveDetailesEnty) {
		this.mLiveDetailesEnty = liveDetailesEnty;
		aboutMenuAndAppbar(mLiveDetailesEnty.getLiveInfo());
		mFragmentDescription.setNewData(mLiveDetailesEnty);
		setStateBar(mLiveDetailesEnty);
	}
}
