/*
 * Runs the app's main screen, where five bottom-bar image buttons switch fragments in and out of
 * the fl_showfragment container. The fragments are cached in the static fragments array by slot: 0
 * home, 1 course category, 2 question bank, 3 me, 4 learning. Every tab change goes through
 * selectTab: button clicks, open_from and actionName intent extras, activity results, a resume
 * flag and EventBus events. Many of these callers first call setFragmentIsEmpty, which drops
 * cached fragments so the next selection builds fresh ones. A 20-minute interval pings the session
 * handler, and onDestroy undoes the EventBus registration, the interval and the cache.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.magicwindow.MLink;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.course.view.fragment.CourseFragment;
import com.teltevel.courseworks.entity.OrationBean;
import com.teltevel.courseworks.entity.ScanResultBean;
import com.teltevel.courseworks.fragment.FragmentCourse;
import com.teltevel.courseworks.fragment.FragmentIndex;
import com.teltevel.courseworks.fragment.FragmentLearning;
import com.teltevel.courseworks.fragment.FragmentMe;
import com.teltevel.courseworks.index.enty.IndexDateModel;
import com.teltevel.courseworks.my.enge.QrCodeEnge;
import com.teltevel.courseworks.question.logic.KeepSessionHandler;
import com.teltevel.courseworks.question.model.QuestionMaintenance;
import com.teltevel.courseworks.question.view.activity.ActivityDiaglog;
import com.teltevel.courseworks.question.view.fragment.FragmentQuestionIndex;
import com.teltevel.courseworks.service.DownloadService;
import com.teltevel.courseworks.utils.AmUtiles;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.BDLocationUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.GetUserInfo;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import com.tencent.stat.StatService;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.crosswall.photo.pick.model.LogingEvent;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.PermissionUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Registered under the route name main, and marked as the default router target for MLink deep
 * links.
 */
@MLinkDefaultRouter
@Router(value = "main")
public class ActivityIndex extends BaseActivityImpl implements View.OnClickListener {
    /**
     * Set true in the constructor and on every new intent; nothing in this class sets it back to
     * false.
     */
    public static boolean IS_RUNNING = false;
	/**
	 * Fragment cache indexed by slot (0 home, 1 course, 2 question bank, 3 me, 4 learning). It is
	 * static, so it outlives a single instance, which is why onDestroy fills it with null.
	 */
	public static Fragment[] fragments = new Fragment[5];
    /**
     * Armed by the 5567 login event and used up once by the last branch of onActivityResult, so
     * that return skips the home refresh.
     */
    boolean IS_BOUNDD_PHONE_BACK = false;
	/**
	 * The fragment last shown. selectTab hides it before showing the next one, and clears it when
	 * it rebuilds the home fragment so the transaction does not hide a fragment it has just
	 * removed.
	 */
	Fragment currentFragment;
	ImageButton ibtnIndex, ibtnCourse, ibtnMe, ibtnQuestion,ibtn_bottom_community;
    TextView tv_message_count;
	boolean isSelectIndex = false;
	/**
	 * Button order must match setTab's indexing: 0 index, 1 course, 2 question, 3 me, 4 community.
	 */
	ImageButton[] buttons = new ImageButton[5];
	/**
	 * Only ever 0 or 1: set to 1 by the first back press and reset to 0 by a timer thread after
	 * two seconds.
	 */
	int mBackKeyPressedTimes = 0;
	KeepSessionHandler keepSessionHandler;
	private Subscription sessionSubscription;
	/**
	 * The last scanned QR string. It is kept so that a coupon scan which needed a login can be
	 * parsed again after the login returns.
	 */
	String result = "";
	private String actionName;

    private String stopforquestion, noticeforquestion;

	/**
	 * Passes the layout to the base class and flags the app as running and not destroyed as soon
	 * as the activity is constructed.
	 */
	public ActivityIndex() {
		super(R.layout.activity_index);
        IS_RUNNING = true;
        MyApplication.APP_IS_RUNING = true;
        MyApplication.APPLICATION_IS_DESTORY = false;
	}

	@Override
	protected void initHead() {
        // selectTab and setTab dereference these buttons, so this binding must happen before any
        // tab is selected.
        tv_message_count = (TextView) findViewById(R.id.tv_message_count);
		ibtnIndex = (ImageButton) findViewById(R.id.ibtn_bottom_index);
		ibtnIndex.setOnClickListener(this);
		buttons[0] = ibtnIndex;
		ibtnCourse = (ImageButton) findViewById(R.id.ibtn_bottom_course);
		ibtnCourse.setOnClickListener(this);
		buttons[1] = ibtnCourse;
		ibtnQuestion = (ImageButton) findViewById(R.id.ibtn_bottom_question);
		ibtnQuestion.setOnClickListener(this);
		buttons[2] = ibtnQuestion;
		ibtnMe = (ImageButton) findViewById(R.id.ibtn_bottom_me);
		ibtnMe.setOnClickListener(this);
		buttons[3] = ibtnMe;
        ibtn_bottom_community=(ImageButton)findViewById(R.id.ibtn_bottom_community);
        ibtn_bottom_community.setOnClickListener(this);
        buttons[4] = ibtn_bottom_community;
		// Enables the onEventMainThread handlers below; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initContent() {
		// Lets MLink route a deep link that was deferred until the app opened.
		MLinkAPIFactory.createAPI(this).deferredRouter();
		commitLoaction();
        PermissionUtil.requestNotificationPermission(this);
        GetUserInfo.saveIsdownLoad();
        // The open.from.broadcast extra opens the Me tab; any other value, or none, opens home.
        String openFrom = getIntent().getStringExtra("open_from");
        // The session handler must exist before initLogic's interval emits, since every tick sends
        // it a message.
        keepSessionHandler = new KeepSessionHandler();
        if("open.from.broadcast".equals(openFrom)) {
            selectTab(R.id.ibtn_bottom_me);
        } else {
            selectTab(R.id.ibtn_bottom_index);
        }
	}

	@Override
	protected void initLocation() {
		LayoutUtil layoutUtil = new LayoutUtil();
		// All five buttons get the same size arguments (0.2, 0.075) and no offsets.
		layoutUtil.drawViewLinearLayout(ibtnIndex, 0.2F, 0.075F, 0, 0);
		layoutUtil.drawViewLinearLayout(ibtnCourse, 0.2F, 0.075F, 0, 0);
        layoutUtil.drawViewLinearLayout(ibtn_bottom_community, 0.2F, 0.075F, 0, 0);
		layoutUtil.drawViewFramLayout(ibtnMe, 0.2F, 0.075F, 0, 0);
        layoutUtil.drawViewLinearLayout(ibtnQuestion, 0.2F, 0.075F, 0, 0);
	}

	@Override
	protected void initLogic() {
		// The interval's first tick comes 20 minutes after subscribing, then one every 20 minutes,
		// each sending empty message 0. An error ends the stream and is ignored.
		sessionSubscription = Observable.interval(20L, TimeUnit.MINUTES).subscribe(
				new Observer<Long>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Long aLong) {
						keepSessionHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Location tracking starts only inside the permission callback, so calling this again retries
	 * the permission request after a login.
	 */
	private void commitLoaction() {
		requestLocationPermission();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GetUserInfo.saveIsdownLoad();
        String openFrom = intent.getStringExtra("open_from");
        IS_RUNNING = true;
        if("open.from.broadcast".equals(openFrom)) {
            selectTab(R.id.ibtn_bottom_me);
        }
		actionName = intent.getStringExtra("actionName");
		if (!StringUtils.isEmpty(actionName)) {
			switch (actionName) {
				case "index":
					selectTab(R.id.ibtn_bottom_index);
					break;
				case "course":
					// The course action opens the community (learning) button, while
					// Sharing_lessons opens the course button.
					selectTab(R.id.ibtn_bottom_community);
					break;
				case "me":
					selectTab(R.id.ibtn_bottom_me);
					break;
				case "Sharing_lessons":
					selectTab(R.id.ibtn_bottom_course);
					break;
				case "do_exercise":
					// The flag is set before selectTab so that a cached question-bank fragment is
					// told to jump to class skills. A freshly created one is not, and the flag
					// stays set for a later selection.
					isToClassSkills = true;
					selectTab(R.id.ibtn_bottom_question);
					break;
			}
		}
		// Stores the new intent so that onStart, which reads getIntent().getData(), sees this
		// intent's link.
		setIntent(intent);
		Uri mLink = intent.getData();
		if (mLink != null){
			MLink.getInstance(ActivityIndex.this).router(mLink);
		}else{
			MLink.getInstance(ActivityIndex.this).checkYYB();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        JLog.e("resultCode", resultCode + "");
        JLog.e("requestCode", requestCode + "");
		//绑定手机号成功
		if (requestCode == 41 && resultCode == Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE) {
			JLog.e("绑定手机号成功");
			return;
		}
		if (requestCode == Constant.REQUEST_COUPON_CODE && resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS) {
			// Re-parses the QR string saved before the login screen was opened.
			ParsingCoupons(result);
			return;
		}
		if (Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN == requestCode && data != null) {
			// The scan screen returns its text under the extra key resout. Text containing either
			// of the two link markers is opened as an H5 page, and anything else is treated as a
			// coupon code. There is no return here, so the result-code chain below still runs.
			result = data.getStringExtra("resout");
			JLog.e("onActivityResult", "扫描出的数据" + result);
			if (result.contains("https://akerwm.mlinks.cc/A0Pe?") || result.contains("/h5/index.html#/shlm?")) {
				AppUtiles.openH5Activity(this, "", result, true);
			} else {
				ParsingCoupons(result);
			}
		}

		// This branch tests requestCode, unlike the login-success branch after it, which tests
		// resultCode for any request.
		if (Constant.ACTIVITY_RESULT_CODE_EXIT == requestCode) {
            GetUserInfo.saveIsdownLoad();
			selectTab(R.id.ibtn_bottom_index);

            if (fragments[0] != null) {
                ((FragmentIndex) fragments[0]).refreshDataAndLocation();
            }
		} else if (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS) {
			// After a login, all cached fragments except the question bank are dropped, and the Me
			// tab is rebuilt and shown.
			GetUserInfo.saveIsdownLoad();
			commitLoaction();
			setFragmentIsEmpty();
			selectTab(R.id.ibtn_bottom_me);
        } else if (requestCode == Constant.ACTIVITY_REQUEST_CODE_INDEX_SEARCH) {
            GetUserInfo.saveIsdownLoad();
            // MyApplication.isLogin acts as a one-shot signal: it is cleared here so the same
            // login does not trigger another rebuild.
            if (MyApplication.isLogin) {
                commitLoaction();
                MyApplication.isLogin = false;
                setFragmentIsEmpty();
                selectTab(R.id.ibtn_bottom_index);
            }
		} else if (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_DONOTING || resultCode == Constant.ACTIVITY_RESULT_CODE_REGIST_DONOTING
                || resultCode == 23 || resultCode == 24) { //不需要做别的处理
        } else if (resultCode == Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL) { //课程页面进行的登录或者注册
            // A login or registration from a course page rebuilds the tabs. It returns to home
            // only when the course page was opened from home, and to the course tab otherwise.
            GetUserInfo.saveIsdownLoad();
            if (MyApplication.isLogin) {
                commitLoaction();
                MyApplication.isLogin = false;
                setFragmentIsEmpty();
                if (requestCode == Constant.ACTIVITY_REQUEST_CODE_COURSEDETAIL_FORINDEX) {
                    selectTab(R.id.ibtn_bottom_index);
                } else {
                    selectTab(R.id.ibtn_bottom_course);
                }
            }
        } else if (resultCode == 26) {
            // Result code 26 just switches to the question bank without clearing any cache.
            selectTab(R.id.ibtn_bottom_question);
        } else {
            // Any result not matched above refreshes home, unless a phone-binding flow armed
            // IS_BOUNDD_PHONE_BACK, which is cleared after skipping one refresh.
            GetUserInfo.saveIsdownLoad();
            if (IS_BOUNDD_PHONE_BACK) { //完善手机号时不刷新
                IS_BOUNDD_PHONE_BACK = false;
                return;
            }
			setFragmentIsEmpty();
			selectTab(R.id.ibtn_bottom_index);
		}
	}


	/**
	 * Coupon and QR handling is done by QrCodeEnge with this activity as context.
	 */
	private void ParsingCoupons(String result) {
		new QrCodeEnge().setResout(result, this);
	}

	/**
	 * Clears slots 0, 1, 3 and 4 but keeps slot 2, so the question-bank fragment survives logins
	 * and refreshes. The home fragment is told to remove itself first, and the learning fragment
	 * gets onDestroy called directly before its slot is nulled.
	 */
	private void setFragmentIsEmpty() {
        if (fragments[0] != null) {
            ((FragmentIndex) fragments[0]).removeFragmentIndex(false);
        }
        fragments[0] = null;
		fragments[1] = null;
		fragments[3] = null;
		if (fragments[4] != null) {
			fragments[4].onDestroy();
			fragments[4] = null;
		}
	}

	@Override
	public void onBackPressed() {
		if (mBackKeyPressedTimes == 0) {
			ToastUtils.show("再按一次退出程序");
			mBackKeyPressedTimes = 1;
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						mBackKeyPressedTimes = 0;
					}
				}
			}.start();
		} else {
            JLog.e("双击退出");
            Constant.exit(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Button view ids are the same ids selectTab switches on, so a click passes straight
		// through.
		int id = v.getId();
		selectTab(id);
	}

    /**
     * Builds a single transaction: it picks or creates the slot's fragment, highlights the button,
     * hides the current fragment, then adds or shows the new one. commitAllowingStateLoss lets
     * this run from onActivityResult and event callbacks even after state has been saved. Early
     * returns in the learning case skip all of this, including the highlight.
     */
    public void selectTab(int tabId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = null;
        switch (tabId) {
            case R.id.ibtn_bottom_index:
                DataStatistics.onEventObject("Um_Event_BottomNavicClik", DataStatistics.setBottomNavParam("首页"));
                isSelectIndex = true;
                if (fragments[0] == null) {
                    fragment = new FragmentIndex();
                    fragments[0] = fragment;
                } else {
                    fragment = fragments[0];
                }
                // The tag is the drawable last set by onScroolLinsten. When it is the scroll-top
                // drawable, tapping home discards the old home fragment and builds a new one
                // seeded with the old data model, instead of reusing it.
                if (isSelectIndex && ibtnIndex.getTag() != null) {
                    ibtnIndex.setBackgroundResource((int) ibtnIndex.getTag());
                    if ((int) ibtnIndex.getTag() == R.drawable.kgc_index_scrool_top_bg) {
                        IndexDateModel indexDateModel = ((FragmentIndex) fragment).getIndexModel();
                        ft.remove(fragment);
                        if (currentFragment == fragment) {
                            currentFragment = null;
                        }
                        fragment = new FragmentIndex();
                        fragments[0] = null;
                        fragments[0] = fragment;
                        if (indexDateModel != null) {
                            ((FragmentIndex) fragment).setRecyclerViewScroolTop(indexDateModel);
                        }
                    }
                }
                break;
            case R.id.ibtn_bottom_community:
                DataStatistics.onEventObject("Um_Event_BottomNavicClik", DataStatistics.setBottomNavParam("学习"));
                // The double-click guard runs before the login check, so a fast repeat tap neither
                // changes tabs nor opens the login screen.
                if (ViewUtiles.isFastDoubleClick()) { // 按钮防重操作
                    return;
                }
                isSelectIndex = false;
                ActionRecord.getInstance().addAction("3", ActionRecord.CLICKE_STUDY, "").commit();
                // A logged-out user is sent to the login screen and the current tab stays as it
                // was.
                if (!Constant.isLogin()) { //未登录
                    AppUtiles.openActivityLogin();
                    return;
                }
                if (fragments[4] == null) {
                    fragment = new FragmentLearning();
                    fragments[4] = fragment;
                } else {
                    fragment = fragments[4];
                    // An already cached learning fragment is refreshed each time its tab is
                    // reselected.
                    if (fragment instanceof FragmentLearning) {
                        ((FragmentLearning) fragment).onRefresh();
                    }
                }
                break;
            case R.id.ibtn_bottom_course:
                DataStatistics.onEventObject("Um_Event_BottomNavicClik", DataStatistics.setBottomNavParam("分类"));
                isSelectIndex = false;
                if (fragments[1] == null) {
                    fragment = new CourseFragment();
                    fragments[1] = fragment;
                } else {
                    fragment = fragments[1];
                }
                break;
            case R.id.ibtn_bottom_question:
                DataStatistics.onEventObject("Um_Event_BottomNavicClik", DataStatistics.setBottomNavParam("题库"));
                isSelectIndex = false;
                boolean isQuestionFragment = true;
                if (fragments[2] == null) {
                    fragment = new FragmentQuestionIndex();
                    fragments[2] = fragment;
                } else {
                    fragment = fragments[2];
                    isQuestionFragment = fragment instanceof FragmentQuestionIndex;
                    // Class-skills navigation is only delivered to a cached FragmentQuestionIndex,
                    // and the flag is cleared only when it is delivered.
                    if (isToClassSkills) {
                        if (isQuestionFragment) {
                            ((FragmentQuestionIndex) fragment).toClassSkills();
                            isToClassSkills = false;
                        }
                    }
                }
                // The maintenance check runs on every selection of the question tab, whether the
                // fragment is new or cached.
                checkMaintenance();
                break;
            case R.id.ibtn_bottom_me:
                DataStatistics.onEventObject("Um_Event_BottomNavicClik", DataStatistics.setBottomNavParam("我的"));
                isSelectIndex = false;
                if (fragments[3] == null) {
                    fragment = new FragmentMe();
                    fragments[3] = fragment;
                } else {
                    fragment = fragments[3];
                    // Slot 3 is replaced when it holds anything other than a FragmentMe.
                    if (!(fragment instanceof FragmentMe)) {
                        fragment = new FragmentMe();
                        fragments[3] = fragment;
                    }
                }
                break;
            default:
                break;
        }

        setTab(tabId);
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // A fragment not yet added is added to the container. If adding throws
        // IllegalStateException, the code falls back to showing it.
        if (!fragment.isAdded()) {
            try {
                ft.add(R.id.fl_showfragment, fragment);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ft.show(fragment);
            }
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
        // Saves whether the learning tab is now showing; every other tab writes false.
        SharedPrefsUtils.putValue("showStudyLine", currentFragment instanceof FragmentLearning);
    }

    /**
     * Each case sets all five backgrounds: the selected drawable for one button and the normal
     * drawable for the other four. The community button uses the mann_select and mann_unselect
     * pair.
     */
    public void setTab(int tabId) {
        switch (tabId) {
            case R.id.ibtn_bottom_index: // 首页
                buttons[0].setBackgroundResource(R.drawable.button_bottom_index);
                buttons[1].setBackgroundResource(R.drawable.button_bottom_course_normal);
                buttons[2].setBackgroundResource(R.drawable.button_bottom_question_normal);
                buttons[3].setBackgroundResource(R.drawable.button_bottom_me_normal);
                buttons[4].setBackgroundResource(R.drawable.mann_unselect);
                break;
            case R.id.ibtn_bottom_community: // 学习
                buttons[0].setBackgroundResource(R.drawable.button_bottom_index_normal);
                buttons[1].setBackgroundResource(R.drawable.button_bottom_course_normal);
                buttons[2].setBackgroundResource(R.drawable.button_bottom_question_normal);
                buttons[3].setBackgroundResource(R.drawable.button_bottom_me_normal);
                buttons[4].setBackgroundResource(R.drawable.mann_select);
                break;
            case R.id.ibtn_bottom_course: // 分类
                buttons[0].setBackgroundResource(R.drawable.button_bottom_index_normal);
                buttons[1].setBackgroundResource(R.drawable.button_bottom_course);
                buttons[2].setBackgroundResource(R.drawable.button_bottom_question_normal);
                buttons[3].setBackgroundResource(R.drawable.button_bottom_me_normal);
                buttons[4].setBackgroundResource(R.drawable.mann_unselect);
                break;
            case R.id.ibtn_bottom_question: // 题库
                buttons[0].setBackgroundResource(R.drawable.button_bottom_index_normal);
                buttons[1].setBackgroundResource(R.drawable.button_bottom_course_normal);
                buttons[2].setBackgroundResource(R.drawable.button_bottom_question);
                buttons[3].setBackgroundResource(R.drawable.button_bottom_me_normal);
                buttons[4].setBackgroundResource(R.drawable.mann_unselect);

                break;
            case R.id.ibtn_bottom_me: // 我的
                buttons[0].setBackgroundResource(R.drawable.button_bottom_index_normal);
                buttons[1].setBackgroundResource(R.drawable.button_bottom_course_normal);
                buttons[2].setBackgroundResource(R.drawable.button_bottom_question_normal);
                buttons[3].setBackgroundResource(R.drawable.button_bottom_me);
                buttons[4].setBackgroundResource(R.drawable.mann_unselect);
                break;
            default:
                break;

        }
    }

	/**
	 * Set by the do_exercise action in onNewIntent and cleared once toClassSkills has been called
	 * on the question-bank fragment.
	 */
	private boolean isToClassSkills;

	/**
	 * The older course list's side menu (FragmentCatagoryList, FragmentCourse, the forum home)
	 * slides in and out here; this layout has no side menu, so there is nothing to slide.
	 */
	public void toggle() {
	}

	/** A category picked in the older side menu, handed to the older course list when it is shown. */
	public void changeCatagory(String catalogId, String catalogName, String order, String typeIsjob, String type, String level) {
		// selectTab stores CourseFragment in slot 1, so this check makes the call a no-op unless
		// slot 1 holds a FragmentCourse.
		if (fragments[1] instanceof FragmentCourse) {
			((FragmentCourse) fragments[1]).changeCatalog(catalogId, catalogName, order, typeIsjob, type, level);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		// IS_REFERSH_INDEX is a global one-shot request: when it is set, home is rebuilt and shown
		// on resume and the flag is then cleared.
		super.onResume();
		JLog.e("MyApplication.IS_REFERSH_INDEX", MyApplication.IS_REFERSH_INDEX + "");
		if (MyApplication.IS_REFERSH_INDEX) {
            GetUserInfo.saveIsdownLoad();
            setFragmentIsEmpty();
            selectTab(R.id.ibtn_bottom_index);
            MyApplication.IS_REFERSH_INDEX = false;
        }
        // Paired with StatService.onPause in onPause so the statistics service sees each visible
        // session.
        StatService.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Link data is cleared after routing so a later onStart, such as when returning from
        // another activity, does not route the same link again.
        Uri mLink = this.getIntent().getData();

        JLog.e("mLink",mLink+"");
        if (mLink != null){
            MLinkAPIFactory.createAPI(this).router(mLink);
            this.getIntent().setData(null);
        }else{
            MLinkAPIFactory.createAPI(this).checkYYB();
        }
    }

	@Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

	/**
	 * Code 1011 switches to the course tab whether or not the user is logged in. The other codes
	 * are handled only while logged in, and unlisted codes are ignored.
	 */
	public void onEventMainThread(LogingEvent event) {
		if (event == null) return;
		GetUserInfo.saveIsdownLoad();
		int code = event.getResponeCode();
		JLog.e("responeCode", code + "");
		if (code == 1011) {
			selectTab(R.id.ibtn_bottom_course);
			return;
		}
		if(Constant.isLogin()) {
            switch (code) {
                case 1010: // 绑定手机号
                    DiaglogUtiles.showMaintenanceAlertDialog("亲，根据监管要求,请绑定手机号,感谢您的配合", "去认证", this, new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Cancel() {
                        }

                        @Override
                        public void Confim() {
                            // Opens phone binding with request code 41, which onActivityResult
                            // checks first.
                            AppUtiles.openActivityBoundPhone("0", "0", ActivityIndex.this, 41);
                        }
                    });

                    break;
                case 5566:
                    // 5566 and 5567 both open another activity, store false under Constant.STATE
                    // and clear the fragment cache. 5567 also arms IS_BOUNDD_PHONE_BACK and lands
                    // on Me instead of home.
                    AppUtiles.startManActivity();
                    SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.STATE, false);
                    setFragmentIsEmpty();
                    selectTab(R.id.ibtn_bottom_index);
                    break;
                case 5567:
                    IS_BOUNDD_PHONE_BACK = true;
                    AppUtiles.startManActivity();
                    SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.STATE, false);
                    setFragmentIsEmpty();
                    selectTab(R.id.ibtn_bottom_me);
                    break;
                case 480:
                    // Error codes 480, 481 and 483 are passed unchanged to the dialog activity.
                    showAlertDialog(480);
                    break;
                case 481:
                    showAlertDialog(481);
                    break;
                case 483:
                    showAlertDialog(483);
                    break;
            }
        }
	}

	/**
	 * Unlike setFragmentIsEmpty, this passes true to removeFragmentIndex and clears only the home
	 * slot before showing home again.
	 */
	public void onEventMainThread(OrationBean event) {
        GetUserInfo.saveIsdownLoad();
        if (fragments[0] != null) {
            ((FragmentIndex) fragments[0]).removeFragmentIndex(true);
        }
		fragments[0] = null;
		selectTab(R.id.ibtn_bottom_index);
	}

	public void onEventMainThread(ScanResultBean scanResultBean) {
		if (scanResultBean == null) return;
		// Defaults to an empty string when no UID is stored, so a logged-out user never compares
		// as a match; that case opens the course directly anyway.
		String targetUid = SharedPrefsUtils.getValue(Constant.UID, "");
		JLog.e("app的uid",targetUid);
		if (Constant.isLogin()) {
			if (targetUid.equals(scanResultBean.getUid())) {
				AppUtiles.toRelativeCourseActivity(scanResultBean.getCourseId(), "首页");
			} else {
				// When the scanned UID differs from the logged-in user's, a dialog is shown with
				// code -100 and the course id instead of opening the course.
				showAlertDialog(-100, scanResultBean.getCourseId());
			}
		} else {
			AppUtiles.toRelativeCourseActivity(scanResultBean.getCourseId(), "首页");
		}

	}

	/**
	 * Hands the code and course id to the dialog activity as extras.
	 */
	private void showAlertDialog(int code, String courseId) {
		Intent intent = new Intent(this, ActivityDiaglog.class);
		intent.putExtra(ActivityDiaglog.RESOONE_CODE, code);
		intent.putExtra("courseId", courseId);
		startActivity(intent);
	}

	/**
	 * Same as the two-argument form but without a courseId extra.
	 */
	private void showAlertDialog(int errcode) {
		Intent intent = new Intent(this, ActivityDiaglog.class);
		intent.putExtra(ActivityDiaglog.RESOONE_CODE, errcode);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells DownloadService to shut down by starting it with a shutdown action.
		Intent intent = new Intent(this, DownloadService.class);
        intent.setAction("action.shutdown.download.service");
        startService(intent);
        MyApplication.APP_IS_RUNING = false;
        MyApplication.APPLICATION_IS_DESTORY = true;
        AmUtiles.destoryAlarmManger();
        EventBus.getDefault().unregister(this);
        if (sessionSubscription != null) {
            sessionSubscription.unsubscribe();
        }
        // Clears the static cache so a later ActivityIndex does not reuse fragments belonging to
        // this instance.
        Arrays.fill(fragments, null);
        JLog.e("onDestroy");
	}

	/**
	 * 问答功能检测是否在维护
	 */
	private void checkMaintenance() {
		// Runs on a worker thread because Jsoup fetches the page synchronously, with a 10-second
		// timeout. A QuestionMaintenance event is posted only when the stopforquestion tag has
		// text, and onEventMainThread subscribers receive it on the main thread. An IOException is
		// only printed, so no event is sent.
		new Thread() {
			@Override
			public void run() {
				String url = CommonUrlUtils.VERSION_URL;
				JLog.e(url);
                try {
                    Document doc = Jsoup.connect(url).timeout(10 * 1000).get();
                    stopforquestion = doc.getElementsByTag("stopforquestion").text();
                    noticeforquestion = doc.getElementsByTag("noticeforquestion").text();
                    if (!StringUtils.isEmpty(stopforquestion)) {
                        QuestionMaintenance questionMaintenance = new QuestionMaintenance();
                        questionMaintenance.setNoticeforquestion(noticeforquestion);
                        questionMaintenance.setStopforquestion(stopforquestion);
                        EventBus.getDefault().post(questionMaintenance);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
		}.start();
	}

    private void requestLocationPermission() {
        // A granted location permission starts a one-off location request through BDLocationUtils;
        // a denial does nothing.
        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionCallBack() {
            @Override
            public void requestPermissionSucces(List<String> grantPermissions) {
                new BDLocationUtils(MyApplication.getInstance()).startLocation();
            }

            @Override
            public void requestPermissionFaile(List<String> deniedPermissions) {

            }
        }, Permission.Group.LOCATION);
    }


	/**
	 * The recycler view must use a LinearLayoutManager, or the cast fails. A first visible
	 * position of exactly 1 marks home with the scroll-top drawable, and any other position
	 * restores the normal one. Both the background and the tag are set, and selectTab reads the
	 * tag.
	 */
	public void onScroolLinsten(int newState,RecyclerView recyclerView) {
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
		if (firstVisibleItemPosition == 1) {
			ibtnIndex.setBackgroundResource(R.drawable.kgc_index_scrool_top_bg);
			ibtnIndex.setTag(R.drawable.kgc_index_scrool_top_bg);
		} else {
			ibtnIndex.setBackgroundResource(R.drawable.button_bottom_index);
			ibtnIndex.setTag(R.drawable.button_bottom_index);
		}
	}
}
