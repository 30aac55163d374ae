/*
 * A settings screen that connects its buttons to account safety, version checking, the about,
 * help, terms and privacy pages, store rating, the mobile-data video switch, the storage location
 * choice and logout. checkVersion fetches a version document on a background thread and stores the
 * version strings and download URLs in fields. It then sends a code to handler, which on the main
 * thread shows a forced-update dialog, an advice dialog or a toast. Confirming an update starts
 * UpdateService with a URL picked by changeUpLodeUrl. Logout runs through confirmLogOut, from
 * either the exit dialog or a "switchUser" EventBus event, which is received because initContent
 * registers and onDestroy unregisters. All three dialog builders share mDialog, which always holds
 * the most recently built dialog.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.roundview.RoundTextView;
import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.entity.Storage;
import com.teltevel.courseworks.my.safe.ActivitySafeInfo;
import com.teltevel.courseworks.service.DownloadService;
import com.teltevel.courseworks.service.UpdateService;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StorageUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.switchbutton.SwitchButton;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.NetworkStateManager;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Registers this activity with the activityrouter library under the route name "ActivitySetting".
 */
@Router("ActivitySetting")
public class ActivitySetting extends BaseActivityImpl implements OnClickListener {


    /**
     * Values of msg.what that the handler switches on; checkVersion sends at most one of them per
     * check.
     */
    private static final int MSG_TO_MAIN_ACTIVITY = 1;
    /** 强制更新 */
    private static final int MSG_NEED_UPDATE = 2;
    /** 无法和服务连接 */
    private static final int MSG_CONNECT_FAILED = 3;
    /** 非强制更新 */
    private static final int MSG_ADVICE_UPDATE = 4;
    /** 已是最新版本 */
    private static final int NO_UPDATE = 5;
    /**
     * Opened by the help center button in AdvertiseMentActivity through
     * AppUtiles.openAdvertiseMentActivity.
     */
    public static final String URL_HELPCENTER = "https://www.learning-site.example/help/helpandroid.shtml";

    /** 普通更新的apk地址 */
    private static String UP_LOADE_URL = "";
    /**
     * Both download URLs are static, so values filled by one checkVersion run are still there for
     * later instances of this screen in the same process; changeUpLodeUrl puts the one matching
     * the app channel into the update intent.
     */
    private static String UP_LOADE_DITUI_URL = "";
    /** 目标版本查询结果 */
    int forceUpdateResult;
    /** 建议版本查询结果 */
    int adviceUpdateResult;
    /**
     * Its left button sets result code 23 and then goes through onBackPressed, which may replace
     * that code.
     */
    TopBar topbar;
    /** 更新版本 */
    Button rl_version;
    /** 关于 */
    Button btnAbout;
    /** 应用评分 */
    Button btn_like;
    /** 帮助中心 */
    Button btnHelpCenter;
    /** 安全中心 */
    Button btn_safe;
    /** 用户服务条款 */
    private Button btn_survice;
    /**
     * Hidden in initLogic when no user is logged in, so logout can only be reached while logged
     * in, or through the "switchUser" event.
     */
    RoundTextView btnExit;
    String isFirstAccess;
    /**
     * Reassigned by showConfirmDialog, showDialog and showAlertDialog; their button listeners read
     * this field at click time, so they cancel whichever dialog was built last.
     */
    private Dialog mDialog;
    /**
     * targetVersion, localVersion, noticeText and smallTargetVersion are written on the
     * checkVersion thread and read on the main thread once the handler message arrives.
     */
    private String targetVersion;
    private String localVersion;
    private String noticeText;
    private String smallTargetVersion;

    /** 移动网络数据点击 */
    SwitchButton switchButton;

    private final boolean isStopOpenIndex = false;

    /** 用户隐私协议 */
    private Button btn_privacy;
    private ImageView ivSDCardStorage;
    private ImageView ivLocalStorage;
    RelativeLayout rlSDCardStorage;
    RelativeLayout rlLocalStorage;
    /**
     * Storage section that initContent shows only when external storage exists; its two rows act
     * as a radio pair.
     */
    private LinearLayout llStorageInfo;
    private TextView tvSDCardStorage;
    private TextView tvLocalStorage;
    /**
     * Index 0 is read as internal storage and index 1 as the SD card.
     */
    private List<Storage> storageInfo;

    /**
     * Passes the layout resource to BaseActivityImpl; the init* hooks below fill in the screen.
     */
    public ActivitySetting() {
        super(R.layout.activity_setting);
    }

    @Override
    protected void initHead() {
        // initContent and initLogic use these fields without null checks, so every id here must
        // exist in activity_setting.
        topbar = findViewById(R.id.topbar);
        rl_version = findViewById(R.id.rl_version);
        btnAbout = findViewById(R.id.btn_about);
        btn_safe = findViewById(R.id.btn_safe);
        btn_like = findViewById(R.id.rl_good);
        btn_survice = findViewById(R.id.rl_user_service);
        btn_privacy = findViewById(R.id.rl_privacy);
        btnExit = findViewById(R.id.btn_exit);
        switchButton = findViewById(R.id.switch_button);
        ivLocalStorage = findViewById(R.id.btn_local_storage);
        rlLocalStorage = findViewById(R.id.rl_local_storage);
        ivSDCardStorage = findViewById(R.id.btn_sdcard_storage);
        llStorageInfo = findViewById(R.id.ll_storage_info);
        tvSDCardStorage = findViewById(R.id.tv_sdcard_storage);
        tvLocalStorage = findViewById(R.id.tv_local_storage);
        btnHelpCenter = findViewById(R.id.btn_helpcenter);
        rlSDCardStorage = findViewById(R.id.rl_sdcard_storage);
    }

    @Override
    protected void initContent() {
        // Paired with the unregister in onDestroy; while registered, String events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        btn_like.setOnClickListener(this);
        // 初始化帐户与安全
        btn_safe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Nothing happens unless a user is logged in and the tap is not a fast repeat.
                if (!AppUtiles.checkIsLonging()) {
                    return;
                }
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                // The safety page opens only when a stored mobile number is present; an empty
                // value ignores the tap silently, and any exception is only printed.
                String mobile = null;
                try {
                    mobile = SharedPrefsUtils.getValue(Constant.MOBILE, "");
                    if (!StringUtils.isEmpty(mobile)) {
                        Intent accountManage = new Intent(ActivitySetting.this,
                                ActivitySafeInfo.class);
                        accountManage.putExtra("phone", mobile);
                        startActivity(accountManage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void rightImageButtonClick() {

            }

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // Same code that onBackPressed sets first; it is repeated there, so that path
                // stays consistent with the system back key.
                setResult(23);
                onBackPressed();
            }
        });
        rl_version.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity before starting the checkVersion thread; offline taps only
                // show a toast and no request is made.
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(ActivitySetting.this);
                boolean connected = networkStateManager.isNetworkConnected();
                if (connected) {
                    checkVersion();
                } else {
                    Toast.makeText(ActivitySetting.this,
                            getString(R.string.netconnectfail), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        btnAbout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtiles.openActivityAbout();
            }
        });

        btnExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // 移动网络播放视频功能检测
        switchButton.setChecked(Constant.isAccessInMobile());
        // The switch starts from Constant.isAccessInMobile() and writes every change straight
        // back, so the setting persists without a save step.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Constant.setAccessInMobile(isChecked);
            }
        });
        rlLocalStorage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLocalStorage.setBackgroundResource(R.drawable.radiobtn_select);
                ivSDCardStorage.setBackgroundResource(R.drawable.radiobtn_unselect);
                // STORAGETYPE 0 means internal storage and 1 the SD card; both radio images are
                // swapped by hand because the rows are plain layouts, not a RadioGroup.
                SharedPrefsUtils.putValue(Constant.STORAGETYPE, 0);
            }
        });

        rlSDCardStorage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLocalStorage.setBackgroundResource(R.drawable.radiobtn_unselect);
                ivSDCardStorage.setBackgroundResource(R.drawable.radiobtn_select);
                SharedPrefsUtils.putValue(Constant.STORAGETYPE, 1);
            }
        });

        // Each row shows "available GB/total GB", e.g. available 12 and total 64 gives
        // "12GB/64GB"; the selection falls back to internal storage when STORAGETYPE was never
        // stored (default 0).
        if (StorageUtils.hasExternalStorage()) {
            llStorageInfo.setVisibility(View.VISIBLE);
            storageInfo = StorageUtils.getStorageInfo();
            Storage localStorage = storageInfo.get(0);
            Storage sdcardStorage = storageInfo.get(1);
            tvLocalStorage.setText(localStorage.available + "GB/" + localStorage.total + "GB");
            tvSDCardStorage.setText(sdcardStorage.available + "GB/" + sdcardStorage.total + "GB");
            if (SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0) == 0) {
                ivLocalStorage.setBackgroundResource(R.drawable.radiobtn_select);
                ivSDCardStorage.setBackgroundResource(R.drawable.radiobtn_unselect);
            } else {
                ivLocalStorage.setBackgroundResource(R.drawable.radiobtn_unselect);
                ivSDCardStorage.setBackgroundResource(R.drawable.radiobtn_select);
            }
        } else {
            llStorageInfo.setVisibility(View.GONE);
        }
        btnHelpCenter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtiles.openAdvertiseMentActivity(URL_HELPCENTER, "帮助中心", "");
            }
        });

        // 用户服务条款
        btn_survice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // HOSTTYPE is read only for logging; the page URL is fixed either way.
                int type = SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
                JLog.e("type=" + type);
                //用户服务条款
                Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "用户服务条款");
                intent.putExtra("url", "https://api-app.learning-site.example/app-vue/service.html");
                intent.putExtra("fromLogin", "Login");
                intent.putExtra("description","");
                MyApplication.getInstance().startActivity(intent);
            }
        });

        // 用户隐私协议
        btn_privacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
                //用户隐私协议
                Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
                // Same launch pattern as the terms page, differing only in title and URL.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "用户隐私协议");
                intent.putExtra("url", "https://api-app.learning-site.example/app-vue/privacy.html");
                intent.putExtra("fromLogin", "Login");
                intent.putExtra("description","");
                MyApplication.getInstance().startActivity(intent);
            }
        });

    }

    @Override
    protected void initLogic() {
        // For guests the exit button is hidden, and a touch listener that returns true consumes
        // every touch on the switch, so it cannot toggle; a login hint is shown instead.
        if(!Constant.isLogin()){
            btnExit.setVisibility(View.GONE);
            switchButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ToastUtils.show("请登录后进行设置");
                    return true;
                }
            });

        }
        // Starts DownloadService with this action each time the screen initialises, whether or not
        // the user is logged in.
        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction("action.start.download.service");  //开启下载服务
        startService(intent);
    }

    @Override
    protected void initLocation() {

    }


    /**
     * 在子线程中检查版本，结果通过handler通知界面
     */
    private void checkVersion() {


        // Fetches the document with a 10 s timeout. If the local version is below supportversion,
        // it sends MSG_NEED_UPDATE. Otherwise it compares against the "version" tag and sends
        // MSG_ADVICE_UPDATE when lower, or NO_UPDATE. An empty supportversion, or any exception,
        // sends nothing, so the user gets no feedback.
        new Thread() {
            @Override
            public void run() {

                String url = CommonUrlUtils.VERSION_URL;
                JLog.e(url);
                Document document = null;
                try {
                    document = Jsoup.connect(url).timeout(10 * 1000).get();
                    if (document != null) {
                        targetVersion = document.getElementsByTag("supportversion").text();
                        // The download URLs are stored before the version checks so that
                        // changeUpLodeUrl has them when either dialog's confirm button is pressed.
                        UP_LOADE_URL = document.getElementsByTag("downloadlurl").text();
                        UP_LOADE_DITUI_URL = document.getElementsByTag("dtdownloadlurl").text();
                        JLog.e("普通更新的apk地址", UP_LOADE_URL);
                        JLog.e("地推更新的apk地址", UP_LOADE_DITUI_URL);
                        if (targetVersion != null && !targetVersion.equals("")) {
                            Log.i("targetVersion", "" + targetVersion);
                            noticeText = document.getElementsByTag("supportversionstra").text();
                            // Read from the package manager by explicit package name; a lookup
                            // failure lands in the catch below.
                            localVersion = getPackageManager().getPackageInfo(
                                    "com.teltevel.courseworks", 0).versionName;
                            JLog.e("本地版本==" + localVersion);
                            JLog.e("强制更新版本==" + targetVersion);
                            forceUpdateResult = AppUtiles.compareVersion(localVersion,
                                    targetVersion);
                            // A negative compareVersion result is treated as the local version
                            // being older; e.g. if local 2.3.0 against supportversion 2.4.0 gives
                            // a negative result, the forced dialog is chosen and the advice check
                            // is skipped.
                            if (forceUpdateResult < 0) {
                                // 强制升级
                                handler.sendEmptyMessage(MSG_NEED_UPDATE);
                                return;
                            }
                            smallTargetVersion = document.getElementsByTag("version").text();
                            if (targetVersion != null && !targetVersion.equals("")) {
                                // Replaces the forced-update notice with the "tips" text, so the
                                // advice dialog shows different wording.
                                noticeText = document.getElementsByTag("tips").text();
                                adviceUpdateResult = AppUtiles.compareVersion(localVersion,
                                        smallTargetVersion);
                                JLog.e("建议更新版本==" + smallTargetVersion);
                                if (adviceUpdateResult < 0) {
                                    handler.sendEmptyMessage(MSG_ADVICE_UPDATE);
                                    return;
                                }
                            }
                            handler.sendEmptyMessage(NO_UPDATE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Created during construction on the main thread, so the Handler binds to its looper and
     * handleMessage runs on the UI thread, where the dialogs can be built.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_NEED_UPDATE:
                    // 提示更新
                    if (!isFinishing()) {
                        showAlertDialog(noticeText);
                    }
                    break;
                case MSG_CONNECT_FAILED:
                    // 连接服务器失败
                    ToastUtils.show("连接服务器失败");
                    break;
                case MSG_ADVICE_UPDATE://普通更新升级
                    if (!isFinishing()) {
                        // Same finishing guard as the forced case; NO_UPDATE only needs a toast,
                        // which is not tied to the activity window.
                        showConfirmDialog(noticeText);
                    }
                    break;
                case NO_UPDATE:
                    ToastUtils.show("您已经是最新版本");
                    break;
            }
        }

    };

    /**
     * 升级提示框，普通更新
     */
    private void showConfirmDialog(String text) {

        JLog.e(text);
        // Reuses the confirm layout. Confirm starts UpdateService with the app name resource and
        // the channel URL, then closes the dialog; cancel just closes it.
        View vDialog = View.inflate(this, R.layout.dialog_confirm_buy_course, null);
        TextView tvTip = (TextView) vDialog.findViewById(R.id.tv_tips);
        tvTip.setText(text);
        Button btnConfirm = (Button) vDialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent update = new Intent(ActivitySetting.this, UpdateService.class);
                update.putExtra("titleId", R.string.app_name);
                changeUpLodeUrl(update);
                startService(update);
                mDialog.cancel();
            }
        });
        Button btnCancel = (Button) vDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });

        mDialog = new Dialog(this, R.style.dialog);
        // Outside touches are ignored, so the dialog can only be left through its two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(vDialog);
        mDialog.show();
    }

    /**
     * 弹出退出提示框
     */
    protected void showDialog() {
        // Logout confirmation built on the same confirm layout; confirm hands off to
        // confirmLogOut, which also cancels this dialog.
        View vDialog = View.inflate(this, R.layout.dialog_confirm_buy_course, null);
        TextView tvTip = (TextView) vDialog.findViewById(R.id.tv_tips);
        tvTip.setText("确定要退出吗?");

        Button btnConfirm = (Button) vDialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //退出登录
                confirmLogOut();
            }
        });
        Button btnCancel = (Button) vDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        // Sizes both buttons to 343x101 with the base class layout helper before the dialog is
        // shown.
        mLayoutUtil.drawViewWarpLinearLayout(btnConfirm, 343, 101, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(btnCancel, 343, 101, 0, 0);
        mDialog = new Dialog(this, R.style.dialog);
        mDialog.setContentView(vDialog);
        mDialog.show();

    }

    /**
     * Always clears the stored email and mobile, closes any open dialog, sets the exit result
     * code, posts "refreshPractice" and finishes. Server logout and the wider preference reset run
     * only when Constant.isLogin() is true. It is called from the exit dialog and from the
     * "switchUser" event.
     */
    public void confirmLogOut() {
        SharedPrefsUtils.putValue(Constant.EMAIL, "");
        SharedPrefsUtils.putValue(Constant.MOBILE, "");
        if (mDialog != null) {
            mDialog.cancel();
        }
        if (Constant.isLogin()) {//退出登录
            SharedPrefsUtils.putValue(Constant.OATHER, false);
            new Thread() {
                @Override
                public void run() {

                    // The unregister URL is built from PASSPORT before the next lines clear it,
                    // because the request needs the old value.
                    String target = UrlUtils.updateRegistrationId(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "");
                    HttpUtils httputils = new HttpUtils(15000);
                    SharedPrefsUtils.putValue(Constant.PASSPORT, "");
                    SharedPrefsUtils.putValue(Constant.ISORG, "");
                    SharedPrefsUtils.putValue(Constant.ISORGEXPIRED, "");
                    SharedPrefsUtils.putValue(Constant.VIPLEVEL, 0);
                    SharedPrefsUtils.putValue(Constant.ISDOWNLOAD, "");
                    SharedPrefsUtils.putValue(Constant.UID, "");
                    SharedPrefsUtils.putValue("FragmentLearningPagePosion", 0);
                    // Caches responses for only 1000 ms. On success the request chains into
                    // loginOut for the question bank; failures are ignored, and local state is
                    // cleared either way.
                    httputils.configCurrentHttpCacheExpiry(1000);
                    httputils.send(HttpRequest.HttpMethod.GET, target,
                            new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    loginOut();
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }
                            });
                }
            }.start();
            // Runs on the main thread without waiting for the network thread, so the logout record
            // and flag resets happen right away.
            ActionRecord.getInstance().addAction("1", "Logout", "").commit();//退出登录统计
            SharedPrefsUtils.putValue(this, Constant.STATE, false);
            SharedPrefsUtils.putValue(this, Constant.SIGNDATE, "");
            MyApplication.isUpdate = true;
            MyApplication.IS_REFERSH_INDEX = true;
            MyApplication.fromSafe = -1;
        }
        setResult(Constant.ACTIVITY_RESULT_CODE_EXIT);
        EventBus.getDefault().post("refreshPractice");   //退出登录刷新
        finish();

    }

    @Override
    public void onBackPressed() {
        // Defaults to result code 23; if MyApplication.isLogin is set, the flag is consumed and
        // the login-success code is returned instead. Both calls come before super, which finishes
        // the activity with the result last set.
        setResult(23);
        if (MyApplication.isLogin) {
            MyApplication.isLogin = false;
            setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS);
        }
        super.onBackPressed();
    }
    /**
     * 退出登录
     */
    private void loginOut() {
        // Posts version parameters to the exam logout URL; both outcomes are only logged.
        HashMap<String, String> paramsStringMap = UrlUtils.addQuestionVersionInfo();
        String userSignUrl = UrlUtils.getExamLoginOut();
        OkHttpClientManager.post(userSignUrl, paramsStringMap, new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                JLog.e("题库退出成功");
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only the rating button uses this listener; it opens the store page for this app's own
        // package name.
        if (v.getId() == R.id.rl_good) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Forced-update dialog with a single confirm button and no cancel path; confirming starts the
     * download and closes this screen.
     */
    private void showAlertDialog(String text) {

        JLog.e(text);
        View vDialog = View.inflate(this, R.layout.dialog_alert_updateversion, null);
        TextView tvTip = (TextView) vDialog.findViewById(R.id.tv_tips);
        tvTip.setText(text);
        Button btnConfirm = (Button) vDialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent update = new Intent(ActivitySetting.this, UpdateService.class);
                update.putExtra("titleId", R.string.app_name);
                changeUpLodeUrl(update);
                startService(update);
                finish();
                mDialog.cancel();

            }
        });

        mDialog = new Dialog(this, R.style.dialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(vDialog);
        mDialog.show();
    }

    /**
     * 根据渠道替换更新apk
     * @param update
     */
    public void changeUpLodeUrl(Intent update){
        // Comparing from the literal keeps a null channel value safe; any channel other than
        // "ditui" gets UP_LOADE_URL. Both stay empty strings until checkVersion has filled them.
        if("ditui".equals(MyApplication.getChannelValue())){    //地推更新
            update.putExtra(CommonUrlUtils.URL, UP_LOADE_DITUI_URL);
            JLog.e("地推更新", UP_LOADE_DITUI_URL);
        }else{
            update.putExtra(CommonUrlUtils.URL, UP_LOADE_URL);
            JLog.e("普通更新", UP_LOADE_URL);
        }

    }

    /**
     * EventBus runs onEventMainThread methods on the main thread. Only "switchUser" has an effect;
     * the "refreshPractice" that confirmLogOut itself posts also arrives here and is ignored.
     */
    public void onEventMainThread(String event){
        if("switchUser".equals(event)){
            confirmLogOut();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy keeps logout events from reaching an activity that has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
