/*
 * Builds Intents and opens the app's screens, plus a few device and text helpers: comparing
 * version strings, checking whether this process is in the foreground, checking whether a package
 * is installed, and picking a share message. Each navigation method fills extras and starts an
 * activity in one of three ways: through the application context with FLAG_ACTIVITY_NEW_TASK,
 * through a caller's Activity or Fragment (often expecting a result), or through a Routers URI.
 * Many of them first call Constant.appRun when MyApplication.APP_IS_RUNING is false, and several
 * record an ActionRecord event before navigating. Shared state sits outside the Intent in a few
 * places: SharedPrefsUtils for the login check and the coupon selection, DataHolder for course
 * structures, and a SQLite table that openShareActivity reads through getAllLoginUsers.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityArticleDetail;
import com.teltevel.courseworks.activity.ActivityArticleList;
import com.teltevel.courseworks.activity.ActivityCouponDialog;
import com.teltevel.courseworks.activity.ActivityExam;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityJbitPlayer;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityQuestionDetail;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.activity.AdvertiseMentActivity;
import com.teltevel.courseworks.activity.FeedBackListActivity;
import com.teltevel.courseworks.activity.FeedbackEditActivity;
import com.teltevel.courseworks.activity.PdfDetailActivity;
import com.teltevel.courseworks.activity.SelectClassActivity;
import com.teltevel.courseworks.ar.activity.H5Activity;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.community.view.BigPhotosActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.course.view.activity.CourseClassificationDetailsActivityOne;
import com.teltevel.courseworks.course.view.activity.SeriesCoursesListActivity;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.index.BindingColleesUniverSitiesActivity;
import com.teltevel.courseworks.index.activity.ActivityTeacherList;
import com.teltevel.courseworks.index.collegesdetails.CollegesDetailsActivity;
import com.teltevel.courseworks.index.enty.CollegesDetailseEnty;
import com.teltevel.courseworks.index.more.ActivityMoreSeriesAndSkillList;
import com.teltevel.courseworks.index.more.MoreSeriseCourseActivity;
import com.teltevel.courseworks.index.schoolcourselist.SchoolCourseListActivity;
import com.teltevel.courseworks.index.schoollistactivity.SchoolListActivity;
import com.teltevel.courseworks.index.teacher.TeacherDetailesActivity;
import com.teltevel.courseworks.live.activity.LiveActivity;
import com.teltevel.courseworks.live.activity.NewLiveDetailActivity;
import com.teltevel.courseworks.login.activity.ActivityBindPhone;
import com.teltevel.courseworks.my.activity.ActivityAttentionTeacher;
import com.teltevel.courseworks.my.activity.ActivityMyNotes;
import com.teltevel.courseworks.my.activity.ActivityOrderDetail;
import com.teltevel.courseworks.pay.activity.PayMentActivity;
import com.teltevel.courseworks.pay.activity.PayMentNewActivity;
import com.teltevel.courseworks.pay.activity.SelectSaverTicketActivity;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.model.TestCustom;
import com.teltevel.courseworks.question.view.activity.ActivityAnswerReport;
import com.teltevel.courseworks.question.view.activity.ActivityAnswerSheet;
import com.teltevel.courseworks.question.view.activity.ActivityCustomQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityCustomQuestionSkills;
import com.teltevel.courseworks.question.view.activity.ActivityDataReport;
import com.teltevel.courseworks.question.view.activity.ActivityExamTucao;
import com.teltevel.courseworks.question.view.activity.ActivityInterviewUpload;
import com.teltevel.courseworks.question.view.activity.ActivityJobQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityManageCustomQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityMySelfTestHistory;
import com.teltevel.courseworks.question.view.activity.ActivityQuestionParsing;
import com.teltevel.courseworks.question.view.activity.ActivityQuestionWrongList;
import com.teltevel.courseworks.question.view.activity.ActivityScaleImageview;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.jiongbull.jlog.JLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * All members are static and the class keeps no instance state; its only fields are three string
 * constants, so callers use it as AppUtiles.method(...) without creating an instance.
 */
public class AppUtiles {

    /**
     * Matched as a case label in teacherCourseOpenActivity, where catalog_type "0" sends the user
     * to openCourse; the value is compared as text, not as a number.
     */
    public static final String COURSE = "0"; //直播

    public static final String ADVERTISING_PAGE = "2";//二跳页面

    public static final String FORUM_POSTS = "1";//论坛

    /**
     * 判断App是否在前台用户可见
     *
     * @return
     */
    public static boolean isAppOnForeground() {
        // True only when this process's command line equals the package name, which is the app's
        // main process name, and the process is reported at foreground importance. Any read or
        // parse failure returns false.
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context
                        .ACTIVITY_SERVICE);
        // The package name is also the name of the app's main process, so the comparison below
        // separates the main process from secondary processes named like "package:suffix".
        String packageName = MyApplication.getInstance().getPackageName();
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            // /proc/<pid>/cmdline ends with NUL characters, and trim removes every character up to
            // U+0020, NUL included, so the name can be compared directly; an empty file makes
            // readLine return null, and the resulting NullPointerException is caught below.
            String line = bufferedReader.readLine().trim();
            bufferedReader.close();
            if (TextUtils.equals(packageName, line)) {
                // getMyMemoryState fills info for the calling process only, so no list of running
                // processes has to be searched.
                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(info);
                // Only IMPORTANCE_FOREGROUND counts: a process that is visible but at a lower
                // importance, or that is cached, returns false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     *
     * @param version1
     * @param version2
     * @return
     * @throws Exception
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        // A null argument throws a checked Exception instead of returning a value, so every caller
        // has to catch or declare it.
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        String[] versionArray1 = version1.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = version2.split("\\.");
        int idx = 0;
        // Only positions that both arrays have are compared in the loop; the remaining segments
        // decide the result only when every shared segment is equal.
        int minLength = Math.min(versionArray1.length, versionArray2.length);//取最小长度值
        int diff = 0;
        // Each segment is compared by length first and then character by character, which orders
        // pure digit strings numerically without parsing them; for example "1.10" vs "1.9" stops
        // at index 1 with diff = 2 - 1 = 1, so 1.10 is larger. A leading zero counts as an extra
        // digit, so "01" beats "1".
        while (idx < minLength
                && (diff = versionArray1[idx].length() - versionArray2[idx].length()) == 0//先比较长度
                && (diff = versionArray1[idx].compareTo(versionArray2[idx])) == 0) {//再比较字符
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : versionArray1.length - versionArray2.length;
        // Example of a tie on the shared part: "1.2" vs "1.2.1" leaves the loop with diff 0 at idx
        // 2, and the result becomes 2 - 3 = -1, so the version with the extra segment is larger;
        // "1.2" vs "1.2" returns 0.
        return diff;
    }

    /**
     * 检查微博是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {
        // The application context is used so that the lookup does not hold on to an Activity; a
        // null PackageManager is treated as not installed.
        PackageManager mPackageManager = context.getApplicationContext().getPackageManager();
        if (mPackageManager == null) {
            return false;
        }
        // Flag 0 asks for basic PackageInfo only; the loop lowercases each package name with
        // Locale.ENGLISH so that the comparison does not depend on the device locale, and it
        // returns on the first match.
        List<PackageInfo> mPackageInfos = mPackageManager.getInstalledPackages(0);
        for (PackageInfo info : mPackageInfos) {
            if ("com.sina.weibo".equals(info.packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开QQ聊天界面
     *
     * @param uid qq号
     */
    public static void openQq(String uid) {
        try {
            // A null or empty uid returns without doing anything, so no toast is shown in that
            // case.
            if (StringUtils.isEmpty(uid)) {
                return;
            }
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uid;//uin是发送过去的qq号码
            // The URI uses QQ's own scheme; when no installed app handles it, startActivity throws
            // ActivityNotFoundException, which the catch below turns into a toast.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application object.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("请安装QQ！");
        }
    }

    /***
     * 加入qq群
     *
     * @param key 群key
     * @return 是否成功打开
     */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The fixed prefix is already percent-encoded, but key is appended as given, so a key
        // containing reserved URL characters reaches QQ unencoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=" +
                "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p" +
                "%3Dandroid%26k%3D" + key));
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);

            // true only means that startActivity did not throw, that is, some app accepted the
            // URI; it does not report whether the group was joined.
            return true;
        } catch (Exception e) {
            // Reached when no app handles the URI or when starting it fails for any other reason;
            // the caller then receives false.
            ToastUtils.show("请安装QQ，或者该版本不支持！");
            return false;
        }
    }


    /**
     * 多平台跳转浏览器
     */
    public static void toBrowser(String url) {
        // Unlike openQq, this method has no try/catch, so a device with no app that can view the
        // URL throws ActivityNotFoundException to the caller.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 多平台跳转浏览器
     */
    public static void toChooser(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The VIEW intent is wrapped in a chooser titled with the given text, so the user picks an
        // app each time instead of the system default opening directly.
        activity.startActivity(Intent.createChooser(intent,"请选择浏览器"));
    }

    /**
     * 判断用户是否已登录
     *
     * @return
     */
    public static boolean checkIsLonging() {
        boolean rtn = false;
        // When the user is logged in, the method returns true and does nothing else; otherwise it
        // opens the login screen and returns false, so callers such as
        // openActivityQuestionWrongList proceed only on true and do not repeat their action after
        // a later login.
        if (Constant.isLogin()) {
            rtn = true;
        } else {
            // The login screen is started from the application context without waiting for a
            // result, which is why it needs FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(MyApplication.getInstance(), ActivityLogin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
        return rtn;
    }

    /**
     * 检查是否是同一个用户登录
     */
    public static void checkIsSameUser(String uid, Activity activity, DiaglogUtiles.DialogListener listener) {
        // The check runs only for a logged-in session and a real uid; an empty uid or the value
        // "-1" skips it.
        if (Constant.isLogin() && !StringUtils.isEmpty(uid) && !"-1".equals(uid)) {
            // The stored UID defaults to "-100", so a missing stored value also counts as a
            // different user; the dialog shows the stored nickname and passes the user's choice to
            // listener.
            if (!SharedPrefsUtils.getValue(Constant.UID, "-100").equals(uid)) {
                DiaglogUtiles.showConfirmContinueDialog("是否继续使用“" + SharedPrefsUtils.getValue
                        (MyApplication.getInstance(), Constant.NICKNAME, "") + "”账号继续浏览", activity,
                        "不用换", "换账号", listener);
            }
        }
    }

    /**
     * 打开播放器
     */
    public static void openJbitPlayerActivity(PlayInfo playInfo) {
        Intent intent = new Intent(MyApplication.getInstance(), ActivityJbitPlayer.class);
        // PlayInfo goes in as a single extra under "playInfo"; ActivityJbitPlayer receives it from
        // there.
        intent.putExtra("playInfo", playInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 打开相关课程详情页
     *
     * @param courseId
     * @param sourcePage
     */
    public static void toRelativeCourseActivity(String courseId, String sourcePage) {
        Intent intent = new Intent(MyApplication.getInstance(), ActivityCourseDetail.class);
        intent.putExtra("courseId", courseId);
        // courseType "1" separates this entry from toJobClassDetailActivity, which sends "2" to
        // the same ActivityCourseDetail.
        intent.putExtra("courseType", "1");
        intent.putExtra("sourcePage", sourcePage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 点击直播课,默认传平台类型为首页
     *
     * @param course
     */
    public static void openCourse(Course course) {
        //平台类型为首页
        ActionRecord.getInstance().
                addAction("3", "ClickAd", "").
                addParam("id", course.getId())
                .commit();

        // Unlike toCourseDetailActivity, this overload takes every extra from the Course object
        // and always sends sourcePage "首页"; it logs a ClickAd event with the course id before
        // opening.
        Intent intent = new Intent(MyApplication.getInstance(), ActivityCourseDetail.class);
        intent.putExtra("courseId", course.getId());
        intent.putExtra("courseName", course.getTitle());
        intent.putExtra("beans", course.getBeans());
        intent.putExtra("renewalPrice", course.getRenewalprice());
        intent.putExtra("pic", course.getPic());
        intent.putExtra("sourcePage", "首页");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 跳转至课程详情      ,默认传平台类型为首页
     */
    public static void toCourseDetailActivity(String courseId, String courseName, String beans,
                                              String renewalPrice, String pic, String sourcePage) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // Any exception while the Intent is built or started is only logged through JLog, so the
        // caller gets no signal that the screen did not open.
        try {
            Intent intent = new Intent(MyApplication.getInstance(), ActivityCourseDetail.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseName);
            intent.putExtra("beans", beans);
            intent.putExtra("renewalPrice", renewalPrice);
            intent.putExtra("pic", pic);
            intent.putExtra("sourcePage", sourcePage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }

    /**
     * 跳转至课程详情      ,默认传平台类型为院校
     */
    public static void toCourseDetailWithSchoolActivity(String courseId, String courseName, String beans,
                                                        String renewalPrice, String pic, String is_school) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        try {
            Intent intent = new Intent(MyApplication.getInstance(), ActivityCourseDetail.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseName);
            intent.putExtra("beans", beans);
            intent.putExtra("renewalPrice", renewalPrice);
            intent.putExtra("pic", pic);
            // This variant adds the isSchool extra and always sends sourcePage "院校"; the other
            // extras match toCourseDetailActivity.
            intent.putExtra("isSchool", is_school);
            intent.putExtra("sourcePage", "院校");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }

    /**
     * 打开登录页面
     */
    public static void openActivityLogin() {
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://ActivityLogin");
    }

    /**
     * 打开关于我们页面
     */
    public static void openActivityAbout() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://ActivityAbout");
    }

    /**
     * 打开手机绑定界面
     */
    public static void openActivityBoundPhone(String module, String type, Activity activity, int modify_phone) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // The Intent is built with the application context but started from activity for a result;
        // no NEW_TASK flag is set, because a new task would deliver RESULT_CANCELED at once.
        Intent intent = new Intent(MyApplication.getInstance(), ActivityBindPhone.class);
        //modify为修改手机号码，varify_old为验证旧手机码，bind_new为绑定新手机
        intent.putExtra("type", type);
        //过来的类名
        intent.putExtra("url", module);
        // modify_phone is the request code, and the caller's onActivityResult sees it when the
        // bind screen finishes.
        activity.startActivityForResult(intent, modify_phone);
    }

    /**
     * 打开下载管理页面
     */
    public static void openActivityDownloadManager() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://ActivityDownloadManager");
    }

    /**
     * 打开收藏课程页面
     */
    public static void openActivityCollectCourse() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://ActivityCollectCourse");
    }

    /**
     * 打开意见反馈页面
     */
    public static void openActivityFeedback() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://ActivityFeedback1");
    }

    /**
     * 打开意见反馈编辑页面
     */
    public static void openActivityFeedbackEdit(Context ctx, int type) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // No NEW_TASK flag is added, so ctx must be an Activity context for this start to succeed.
        Intent intent = new Intent(ctx, FeedbackEditActivity.class);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    public static void openActivityFeedbackResultList(Activity activity) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Intent intent = new Intent(activity, FeedBackListActivity.class);
        // Request code 1 is fixed here, so the calling Activity distinguishes this result by that
        // value.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 打开活动页面
     */
    public static void openActivityArticleList(Context mContext) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // Started from mContext with no NEW_TASK flag, so mContext needs to be an Activity.
        mContext.startActivity(new Intent(mContext, ActivityArticleList.class));
    }

    public static void openActivityArticleDetail(Context mContext, String articleId, String source) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Intent intent = new Intent(mContext, ActivityArticleDetail.class);
        // addFlags with NEW_TASK lets this method work from any Context, including the application
        // object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("articleId", articleId);
        intent.putExtra("source", source);
        mContext.startActivity(intent);
    }

    /**
     * 打开我的学习计划页面
     */
    public static void openActivityMyPlan() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://ActivityMyPlan");
    }

    /**
     * 打开消息页面
     *
     * @param context
     */
    public static void openActivityMessage(Activity context) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // Without a login, the login screen opens for a result using
        // ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN, so the calling Activity can react after login;
        // the message route is not opened in that branch.
        if (!Constant.isLogin()) {
            Intent appIntent = new Intent(MyApplication.getInstance(), ActivityLogin.class);
            context.startActivityForResult(appIntent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN);
        } else {
            Routers.open(MyApplication.getInstance(), "kgc://ActivityMessage");
        }
    }

    /**
     * 打开充值页面
     */
    public static void openActivityRecharge() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://ActivityRecharge");
    }

    /**
     * 打开搜索页面
     */
    public static void openActivitySearchCourse() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // The search click is recorded before navigation, so it is recorded even when the route
        // does not open.
        ActionRecord.getInstance()
                .addAction("3", "ClickCourseSearch").commit();
        Routers.open(MyApplication.getInstance(), "kgc://ActivitySearchCourse");
    }

    /**
     * 打开我的订单页面
     */
    public static void openActivityMyOrder() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://MyOrderActivity");
    }

    /**
     * 广告页面弹出
     *
     * @param url
     * @param title
     * @param description
     */
    public static void openAdvertiseMentActivity(String url, String title, String description) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // Same target and extras as openAdvertisActivity; this variant also runs the
        // Constant.appRun check first.
        Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 打开订单详情页面
     */
    public static void openActivityOrderDetail(String orderNumber, int orderType) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Intent intent = new Intent(MyApplication.getInstance(), ActivityOrderDetail.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The order number is sent under the key "orderId", and orderType as an int.
        intent.putExtra("orderId", orderNumber);
        intent.putExtra("orderType", orderType);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 选择关注的课程类型
     */
    public static void openFouseCourseTypeActivity() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://FouseCourseTypeActivity");
    }

    /**
     * 选择支付方式页面
     */
    public static void openSelectChargeActivity() {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://SelectChargeActivity");
    }

    /**
     * 打开优惠券页面
     */
    public static void openSaverTicketActivity() {
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        Routers.open(MyApplication.getInstance(), "kgc://SaverTicketActivity");
    }

    /**
     * 打开优惠券弹框
     */
    public static void openCouponDialogActivity(Context context, String coupon, int couponType) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // The coupon value and type go under the Constant keys that ActivityCouponDialog reads;
        // the start uses the given context with no NEW_TASK flag.
        Intent intent = new Intent(context, ActivityCouponDialog.class);
        intent.putExtra(Constant.COUPONDISCOUNT, coupon);
        intent.putExtra(Constant.COUPONTYPE, couponType);
        context.startActivity(intent);
    }

    public static void openBigPhotosActivity(Activity ctx, int postion, ArrayList<String> imagelist) {
        Intent intent = new Intent(ctx, BigPhotosActivity.class);
        intent.putExtra(Constant.POSTION, postion);
        // The image list is sent as a String ArrayList extra together with the start index under
        // Constant.POSTION, and the screen is opened for result Constant.REQUECODE.
        intent.putStringArrayListExtra(Constant.IMAGE_LIST, imagelist);
        ctx.startActivityForResult(intent, Constant.REQUECODE);
    }

    /**
     * 直播详情
     */
    public static void openLiveDetaileActivity(String id, String name, String sourcePage) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // The extras carry the id under Constant.ID and the sourcePage; the name argument is not
        // placed in the Intent.
        Intent intent = new Intent(MyApplication.getInstance(), NewLiveDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constant.ID, id);
        intent.putExtra("sourcePage", sourcePage);

        MyApplication.getInstance().startActivity(intent);

    }

    /**
     * 直播页面
     *
     * @param videoPath
     * @param startTime
     * @param coureseId
     */
    public static void openLiveActivity(String videoPath, String startTime, String coureseId, String status,
                                        String beginLogo, String endLogo) {
        //判断应用是否已运行
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();
        // The extra keys are LiveActivity's own constants, so renaming a key there keeps both
        // sides in step.
        Intent intent = new Intent(MyApplication.getInstance(), LiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LiveActivity.VIDEO_PATH, videoPath);//直播URL
        intent.putExtra(LiveActivity.START_TIME, startTime);//开播时间
        intent.putExtra(LiveActivity.COURSE_ID, coureseId);//课程Id
        intent.putExtra(LiveActivity.STATUS, status);//课程状态
        intent.putExtra(LiveActivity.BEGINLOGO, beginLogo);//即将开播图片
        intent.putExtra(LiveActivity.ENDLOGO, endLogo);//回放图片
        MyApplication.getInstance().startActivity(intent);
    }


    /**
     * 课程分类详情页
     *
     * @param courseId      课程ID
     * @param courseName    课程名
     * @param pos           二级ID
     * @param selectedIndex 当前选中的id
     */
    public static void openCourseClassificationDetailesActivity(String courseId, String courseName,
                                                                int pos, int selectedIndex) {
        // A "kcg-sx" filter event is recorded with filterType "catalogId" and the given id before
        // the screen opens.
        ActionRecord.getInstance().
                addAction("3", "kcg-sx", "")
                .addParam("filterType", "catalogId")
                .addParam("filterVal", "" + courseId).commit();

        Intent intent = new Intent(MyApplication.getInstance(), CourseClassificationDetailsActivityOne
                .class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("catagoryId", courseId);
        intent.putExtra("catagoryTitle", courseName);
        // Both int positions are sent as Strings through "" + value, so the target must read them
        // with getStringExtra; for example pos 3 arrives as "3".
        intent.putExtra("pos", "" + pos);
        intent.putExtra("position", "" + selectedIndex);
        // The four filter extras are sent as empty strings, so the target receives defined empty
        // values instead of null.
        intent.putExtra("order", "");
        intent.putExtra("type", "");
        intent.putExtra("level", "");
        intent.putExtra("typeIsJob", "");
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 跳转选择支付方式页面(课程)
     */
    public static void openSlectPayMentActivity(Activity context, int requestCode, String price, String courseId,
                                                String campaignId, String payment, String KbNumber, ArrayList<Coupon> list,
                                                String reason, String k_coins, String courseType, String courseName,
                                                String discountType) {
        // Stores 1 under SAVERTICKETSELECTPOSITION each time a course payment is opened, so the
        // selection saved there by an earlier payment does not carry over.
        SharedPrefsUtils.putValue(context, Constant.SAVERTICKETSELECTPOSITION, 1);
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();

        Bundle bundle = new Bundle();
        // The coupon list goes in a Bundle as Serializable under the key "disocountCupon", spelled
        // as it stands; any reader must use the same spelling.
        bundle.putSerializable("disocountCupon", list);
        Intent intent = new Intent(context, PayMentNewActivity.class);

        intent.putExtra("price", price);
        intent.putExtra("courseId", courseId);
        // campaignId is sent under the key "looseChange", not under a campaign key.
        intent.putExtra("looseChange", campaignId);
        intent.putExtra("payment", payment);
        intent.putExtra("KbNumber", KbNumber);
        intent.putExtra("reason", reason);
        intent.putExtra("k_coins", k_coins);
        intent.putExtra("title", courseName);
        intent.putExtra("courseType", courseType);
        intent.putExtra("discountType", discountType);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
        // overridePendingTransition applies to the transition just started, so it must stay right
        // after startActivityForResult.
        context.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    /**
     * 跳转选择支付方式页面(会员)
     */
    public static void openSlectPayMentActivity(Activity context, int requestCode, String courseId, String vipType,
                                                String requestType, String price, String title, String vipYear) {
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();

        // This overload is for membership: payment is fixed at "2", courseType at "vip", vipType
        // goes in "reason" and vipYear in "KbNumber", so the payment screen reuses the course keys
        // for membership data.
        Intent intent = new Intent(context, PayMentNewActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("courseId", courseId);
        intent.putExtra("payment", "2");
        intent.putExtra("reason", vipType);
        intent.putExtra("title", title);
        intent.putExtra("KbNumber", vipYear);
        intent.putExtra("requestType", requestType);
        intent.putExtra("courseType", "vip");
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    /**
     * 跳转选择支付方式页面(课程)
     */
    public static void openSlectPayMentActivityFromOrder(Fragment context, int requestCode, String price, String courseId,
                                                         String payment, String reason, String oderId, String orderType) {
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();

        // The target is PayMentActivity, not PayMentNewActivity, and the start goes through the
        // Fragment, so onActivityResult arrives at that Fragment; orderType is sent as
        // "courseType".
        Intent intent = new Intent(MyApplication.getInstance(), PayMentActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("courseId", courseId);
        intent.putExtra("payment", payment);
        intent.putExtra("reason", reason);
        intent.putExtra("courseType", orderType);
        intent.putExtra("orderId", oderId);
        context.startActivityForResult(intent, requestCode);
    }


    public static void openSlectSaverTicketActivity(Activity activity, int Code, ArrayList<Coupon> coupons) {
        if (!MyApplication.APP_IS_RUNING) Constant.appRun();

        Intent intent = new Intent(MyApplication.getInstance(), SelectSaverTicketActivity.class);
        Bundle bundle = new Bundle();
        // The coupons travel in a Bundle under SelectSaverTicketActivity.DISCOUNT_COUPON_DATA, and
        // the result returns to activity with request code Code.
        bundle.putSerializable(SelectSaverTicketActivity.DISCOUNT_COUPON_DATA, coupons);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, Code);
        // The horizontal actionsheet_x animations are used here, unlike the vertical pair on the
        // payment screens.
        activity.overridePendingTransition(R.anim.actionsheet_x_dialog_in, R.anim.actionsheet_x_dialog_out);


    }

    /**
     * 点击操作
     *
     * @param activity
     * @param courseId
     * @param courseName
     * @param beans
     * @param renewalPrice
     * @param pic
     * @param actionType   点击类型     0课程   1直播   2网页
     * @param url
     */
    public static void checkClickTypeAndOpenActivity(Activity activity, String courseId, String courseName,
                                                     String beans, String renewalPrice, String pic, String actionType
            , String url, String type) {
        // The three checks are independent ifs, but actionType can equal only one of the strings,
        // so at most one branch runs; any other value, or null, opens nothing.
        if ("2".equals(actionType)) {
            toBrowser(url);
        }
        if ("1".equals(actionType)) {
            // courseName is passed on, but openLiveDetaileActivity does not put it into its
            // Intent, so the live detail page receives only the id and "首页".
            openLiveDetaileActivity(courseId, courseName, "首页");
        }

        if ("0".equals(actionType)) {

            //精品课 action_type为0  跳转到精品课程详情
            if ("1".equals(type)) {
                toJobClassDetailActivity(courseId, "0", "首页");
            } else {
                openCourse(activity, courseId, courseName, beans, renewalPrice, pic, "首页");
            }
        }

    }

    /**
     * 老师详情课程列表点击的跳转
     *
     * @param activity
     * @param courseId
     * @param courseName
     * @param beans
     * @param renewalPrice
     * @param pic
     * @param catalog_type 0是直播，1录播，2精品课
     */
    public static void teacherCourseOpenActivity(Activity activity, String courseId,
                                                 String courseName, String beans,
                                                 String renewalPrice, String pic, String catalog_type) {
        // A String switch calls hashCode on catalog_type, so null throws NullPointerException;
        // values other than "0", "1" and "2" fall through and open nothing.
        switch (catalog_type) {
            case COURSE:
                openCourse(activity, courseId, courseName, beans, renewalPrice, pic, "教师详情页");
                break;
            case "1":
                toRelativeCourseActivity(courseId, "教师详情页");
                break;
            case "2":
                toJobClassDetailActivity(courseId, "0", "教师详情页");
                break;
        }
    }


    public static void openCourse(Activity activity, String courseId, String courseName, String beans,
                                  String renewalPrice, String pic, String sourcePage) {
        // Records the same ClickAd event as the Course overload, but the start goes through
        // activity without NEW_TASK, and the caller supplies sourcePage.
        ActionRecord.getInstance().
                addAction("3", "ClickAd", "").
                addParam("id", courseId)
                .commit();

        Intent intent = new Intent(activity, ActivityCourseDetail.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("beans", beans);
        intent.putExtra("renewalPrice", renewalPrice);
        intent.putExtra("pic", pic);
        /*sourcePage为课程购买来源*/
        intent.putExtra("sourcePage", sourcePage);
        activity.startActivity(intent);
    }

    public static void openSeriesCourseListActivity(Context context, String course_id) {
        Intent intent = new Intent(context, SeriesCoursesListActivity.class);
        // The course id goes under the key that SeriesCoursesListActivity defines.
        intent.putExtra(SeriesCoursesListActivity.COURSE_ID, course_id);
        context.startActivity(intent);
    }

    public static void openActivityJobQuestion(Context context) {
        Intent intent = new Intent(context, ActivityJobQuestion.class);
        context.startActivity(intent);
    }

    /**
     * 模拟测试答案界面
     *
     * @param context
     * @param paperId    获取当前界面的id
     * @param positionId 获取主模块的id
     * @param examType   模块传值
     */
    public static void openActivitySImuiTestAnswer(Context context, String paperId, long positionId,
                                                   String examType, String skillId) {
        // Two events are recorded in order: a type-7 "displayQuestionInfo" and a type-3
        // "StartDoExercise" carrying examType.
        ActionRecord.getInstance().addAction
                ("7", "displayQuestionInfo", "").commit();
        ActionRecord.getInstance()
                .addAction("3", "StartDoExercise", "").
                addParam("examType", examType).commit();
        Intent intent = new Intent(context, ActivityUnifyTestAnswer.class);
        IntentData data = new IntentData();
        // The extra holds the IntentData reference until startActivity parcels it, so fields set
        // after this putExtra still reach the answer screen.
        intent.putExtra(IntentData.INTENT_DATA_NAME, data);
        data.examType = examType;
        // Every non-empty examType other than the interview types enters this branch, but skillId
        // is copied only for the four listed types; for example "jinengAutoKgc" gets skillId while
        // paperId and positionId stay at their defaults.
        if (!StringUtils.isEmpty(examType) && !examType.equals("mianshi") && !examType.contains("mianshiAuto")) {
            if (examType.equals("incorrectAutoKgc")||examType.equals("collectionAutoKgc")||examType.equals("jinengAutoKgc")||examType.equals("testcustomAutoKgc")) {
                data.skillId = skillId;
            }
        } else {
            //模拟面试或未指定类型
            if (StringUtils.isEmpty(paperId)) data.paperId = -1;
            else
                data.paperId = Long.parseLong(paperId);
            data.positionId = positionId;
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到解析页
     *
     * @param context                   Context
     * @param paperId                   试卷Id
     * @param examResultId              考试id    例如：开始答题 或 继续答题时返回
     * @param paperTitle                试卷的名称 例如：前端开发工程师-模拟测试题
     * @param choiceQuestionAnswers     选择题答案集合   List<Integer>
     * @param subjectiveQuestionAnswers 主观题的答案集合  List<Integer>
     * @param skillId                   技能Id，为空时不设置
     * @param examType                  考试类型
     * @param from                      接收参数类型
     * @param courseName                课程名称
     * @param courseId                  课程Id
     * @param skillIds                  技能Id集合
     * @param dictName                  考试名称
     * @param positionIndex             位置索引
     */
    public static void openActivityQuestionParsing(Context context, long paperId, long examResultId, String
            paperTitle, List<Integer> choiceQuestionAnswers, List<Integer> subjectiveQuestionAnswers, String
                                                           skillId, String examType, String from, String courseName,
                                                   String courseId, String skillIds, String dictName, int
                                                           positionIndex) {
        Intent intent = new Intent(context, ActivityQuestionParsing.class);
        IntentData data = new IntentData();
        intent.putExtra(IntentData.INTENT_DATA_NAME, data);
        data.examResultId = examResultId;
        data.paperId = paperId;
        data.paperTitle = paperTitle;
        data.choiceQuestionAnswers = choiceQuestionAnswers;
        data.subjectiveQuestionAnswers = subjectiveQuestionAnswers;
        data.examType = examType;
        data.from = from;
        data.courseName = courseName;
        data.courseId = courseId;
        data.skillIds = skillIds;
        data.dictName = dictName;
        data.positionIndex = positionIndex;
        // An empty skillId leaves IntentData's default value, so callers can omit it without
        // clearing a value.
        if (!StringUtils.isEmpty(skillId)) {
            data.skillId = skillId;
        }
        context.startActivity(intent);
    }

    public static void openActivityAnswerSheet(Activity activity, int requestCode, IntentData data) {
        Intent intent = new Intent(activity, ActivityAnswerSheet.class);
        // The caller's data object is changed in place: hasSubjectiveQuestion is set to true when
        // the caller is not ActivityUnifyTestAnswer and there is at least one subjective answer;
        // it is never reset to false here.
        if (!(activity instanceof ActivityUnifyTestAnswer) && data.subjectiveQuestionAnswers != null&&
                data.subjectiveQuestionAnswers.size() > 0) {
            data.hasSubjectiveQuestion = true;
        }
        intent.putExtra(IntentData.INTENT_DATA_NAME, data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 答题报告页面
     *
     * @param activity
     * @param requestCode 请求码
     * @param data        答案集合
     * @param useTime     考试使用时间
     * @param Exame       请求模块的类型
     */
    public static void openActivityAnswerReport(Activity activity, int requestCode, IntentData data,
                                                long useTime, String Exame) {

        Intent intent = new Intent(activity, ActivityAnswerReport.class);
        intent.putExtra(IntentData.INTENT_DATA_NAME, data);
        // useTime is sent as a long and the exam type under Constant.EXAMTYPE, next to the
        // IntentData, with the result coming back under requestCode.
        intent.putExtra("useTime", useTime);
        intent.putExtra(Constant.EXAMTYPE, Exame);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openActivityQuestionWrongList(Activity activity, String wrongList) {
        // checkIsLonging opens the login screen itself when needed, so the wrong-answer list opens
        // only if the user is already logged in.
        if(checkIsLonging()){
            Intent intent = new Intent(activity, ActivityQuestionWrongList.class);
            intent.putExtra(Constant.INTENTTYPE, wrongList);
            activity.startActivity(intent);
        }

    }

    public static void openManagerCustomQuestion(Activity activity, TestCustom testCustom, int sum) {
        // Gated on login like the wrong-answer list; the skill count is sent as the int extra
        // "skillCount".
        if(checkIsLonging()) {
            Intent intent = new Intent(activity, ActivityManageCustomQuestion.class);
            intent.putExtra("testCustom", testCustom);
            intent.putExtra("skillCount", sum);
            activity.startActivity(intent);
        }
    }

    public static void openCustomQuestionActivity(Activity activity) {
        Intent intent = new Intent(activity, ActivityCustomQuestion.class);
        // From ActivityIndex the screen is started without a result; from any other Activity it is
        // started for result with request code 33.
        if(activity instanceof ActivityIndex){
            activity.startActivity(intent);
        }else {
            activity.startActivityForResult(intent, 33);
        }

    }

    public static void openActivityClassSkillTest(Context context) {
        // The three methods below open ActivityIndex with different "actionName" values
        // ("do_exercise", "index", "Sharing_lessons"); ActivityIndex reads this extra, and the
        // strings must match the values it handles.
        Intent intent = new Intent(context, ActivityIndex.class);
        intent.putExtra("actionName", "do_exercise");
        context.startActivity(intent);
    }


    public static void openIndex(Context context) {
        Intent intent = new Intent(context, ActivityIndex.class);
        intent.putExtra("actionName", "index");
        context.startActivity(intent);
    }

    public static void openActivityClassify(Context context) {
        Intent intent = new Intent(context, ActivityIndex.class);
        intent.putExtra("actionName", "Sharing_lessons");
        context.startActivity(intent);
    }


    public static void openActivityDateReport(Context context, int testdays, String questionCount) {
        // testdays goes in as an int and questionCount as a String.
        Intent intent = new Intent(context, ActivityDataReport.class);
        intent.putExtra("testdays", testdays);
        intent.putExtra("questionCount", questionCount);
        context.startActivity(intent);
    }

    public static void openActivityMySelfTestHistory(Context context) {
        // The history screen opens only when checkIsLonging returns true.
        if (checkIsLonging())
            context.startActivity(new Intent(context, ActivityMySelfTestHistory.class));
    }

    public static void openActivityInterviewUpload(Context context) {
        context.startActivity(new Intent(context, ActivityInterviewUpload.class));
    }

    public static void openActivityChoseSkillPoint(Activity activity, String classId, int selectClassIdSkillIds, HashMap<Integer,String> skillIdsMap) {
        Intent intent = new Intent(activity, ActivityCustomQuestionSkills.class);
        // classId is sent under "name" and the int under "id"; the HashMap resolves to the
        // Serializable overload of putExtra, so its keys and values must stay Serializable. The
        // result returns with request code 1.
        intent.putExtra("name",classId);
        intent.putExtra("id",selectClassIdSkillIds);
        intent.putExtra("skillsMap",skillIdsMap);
        activity.startActivityForResult(intent, 1);
    }


    /**
     * 跳转至精品课详情
     * courId    ---   课程ID
     * jobCourseType---是否是系列课
     */
    public static void toJobClassDetailActivity(String courId, String jobCourseType, String sourcePage) {
        // A null or empty course id returns silently without opening anything.
        if(!StringUtils.isEmpty(courId)) {
            Intent intent = new Intent(MyApplication.getInstance(), ActivityCourseDetail.class);
            intent.putExtra("courseId", courId);
            intent.putExtra("jobCourseType", jobCourseType);
            // courseType "2" marks the premium-course variant of ActivityCourseDetail.
            intent.putExtra("courseType", "2");
            /*sourcePage为课程购买来源*/
            intent.putExtra("sourcePage", sourcePage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }


    /**
     * 绑定专业页面
     *
     * @param context
     * @param mDataBean
     * @param bean
     */
    public static void openBindingColleesUniverSitiesActivity(Context context,
                                                              SchoolListEntity.ListBean mDataBean,
                                                              SchoolListEntity bean) {
        Intent intent = new Intent(MyApplication.getInstance(),
                BindingColleesUniverSitiesActivity.class);
        // Both school beans go in as extras under the keys BindingColleesUniverSitiesActivity
        // defines.
        intent.putExtra(BindingColleesUniverSitiesActivity.SCHOOL_DATA, mDataBean);
        intent.putExtra(BindingColleesUniverSitiesActivity.SCHOOL_DATA_ENTITY, bean);
        ((Activity) context).startActivityForResult(intent, Constant.ACTIVITY_RESULT_CODE_EXIT);
    }

    /**
     * 院校列表页面
     */
    public static void openSchoolListActivity(Context context) {
        Intent intent = new Intent(MyApplication.getInstance(),
                SchoolListActivity.class);
        ((Activity) context).startActivityForResult(intent, Constant.ACTIVITY_RESULT_CODE_EXIT);
    }


    /**
     * 院校详情页面
     *
     * @param bean
     * @param universiyBean
     */
    public static void openCollegesDetailsActivity
    (SchoolListEntity bean, SchoolListEntity.ListBean universiyBean) {
        // The bean's id value selects the case: "2" shows the no-permission toast and returns, "1"
        // or "0" opens the detail page, and anything else, null included, shows the bound-school
        // toast; a null universiyBean throws NullPointerException.
        if ("2".equals(universiyBean.id)) {//没绑定
            ToastUtils.show("您没有进入该院校的权限，请联系中心老师");
            return;
        }
        if ("1".equals(universiyBean.id) || "0".equals(universiyBean.id)) {
            Intent intent = new Intent(MyApplication.getInstance(), CollegesDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both the whole school list and the selected entry are sent, under
            // CollegesDetailsActivity's keys.
            intent.putExtra(CollegesDetailsActivity.SCHOOL_LIST_BEAN, bean);
            intent.putExtra(CollegesDetailsActivity.SELECT_BEAN, universiyBean);
            MyApplication.getInstance().startActivity(intent);
        } else {
            ToastUtils.show("请查看已绑定院校");
        }

    }

    /**
     * 打开院校课程列表
     */
    public static void openSchoolCourseListActivity(CollegesDetailseEnty.ListBeanX courseAllBeans) {
        Intent intent = new Intent(MyApplication.getInstance(),
                SchoolCourseListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The course group bean is the only extra, under
        // SchoolCourseListActivity.SCHOOL_LIST_BEAN.
        intent.putExtra(SchoolCourseListActivity.SCHOOL_LIST_BEAN, courseAllBeans);
        MyApplication.getInstance().startActivity(intent);

    }

    /**
     * 大学切换页面
     */

    public static void openSelectClassActivity(SchoolListEntity bean, Activity context) {
        Intent intent = new Intent(MyApplication.getInstance(),
                SelectClassActivity.class);
        intent.putExtra(SelectClassActivity.SCHOOL_LIST_BEAN, bean);
        // Request code 32 identifies the class-switch result in the calling Activity.
        context.startActivityForResult(intent, 32);

    }

    /**
     * 打开关注老师界面
     */
    public static void openAttentionTeacher() {
        Intent intent = new Intent(MyApplication.getInstance(), ActivityAttentionTeacher.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 老师管理列表
     */
    public static void openActivityTeacherList() {
        Intent intent = new Intent(MyApplication.getInstance(), ActivityTeacherList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }


    /**
     * 老师详情页面
     *
     * @param tid
     */
    public static void openTeacherDetailesActivity(String tid) {
        Intent intent = new Intent(MyApplication.getInstance(), TeacherDetailesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The teacher id goes under Constant.TID, the key TeacherDetailesActivity reads.
        intent.putExtra(Constant.TID, tid);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 跳转系列课－skill
     */
    public static void openMoreSeriseCourseActivity(String categoryId, String categoryName, int mSelePos,
                                                    ArrayList<Catagory> courseLibraryLevelOneData) {
        Intent intent = new Intent(MyApplication.getInstance(), MoreSeriseCourseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CategoryId", categoryId);
        intent.putExtra("CategoryName", categoryName);
        intent.putExtra("SelePos", mSelePos);
        // An ArrayList resolves to the Serializable overload of putExtra, so every Catagory in the
        // list must be Serializable for the Intent to be parceled.
        intent.putExtra("courseLibraryLevelOneData", courseLibraryLevelOneData);
        MyApplication.getInstance().startActivity(intent);
    }

    public static void openActivityMoreSeriesAndSkillList(String twoCategoryId, String twoCategoryName,
                                                          String type, String firstCategoryName) {
        // All four arguments pass through unchanged as String extras under their own names.
        Intent intent = new Intent(MyApplication.getInstance(), ActivityMoreSeriesAndSkillList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("twoCategoryId", twoCategoryId);
        intent.putExtra("twoCategoryName", twoCategoryName);
        intent.putExtra("type", type);
        intent.putExtra("firstCategoryName", firstCategoryName);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 二跳弹窗
     */
    public static void openAdvertisActivity(String title, String url, String description) {
        // Same target and extras as openAdvertiseMentActivity, without the Constant.appRun check.
        Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("description", description);
        MyApplication.getInstance().startActivity(intent);

    }

    /***
     * h5页面
     */
    public static void openH5Activity(Activity context, String title, String href, boolean isParseMime) {
        Intent intent = new Intent(MyApplication.getInstance(), H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", href);
        // isParseMime is sent under the key "bake", so the H5 screen must read it under that key.
        intent.putExtra("bake", isParseMime);
        context.startActivity(intent);
    }

    /**
     * 专项测试
     *
     * @param course_name
     * @param course_id
     * @param skillIds
     * @param dictName
     */
    public static void openSkillExamActivity(Activity context, String course_name, String course_id, String skillIds,
                                             String dictName) {
        Intent intent = new Intent(context, ActivityUnifyTestAnswer.class);
        IntentData data = new IntentData();
        intent.putExtra(IntentData.INTENT_DATA_NAME, data);
        // examType is fixed at "fuxiAutoKgc" and no paperId or skillId is set, so the answer
        // screen works from the course and skill fields alone.
        data.examType = "fuxiAutoKgc";
        data.courseName = course_name;
        data.courseId = course_id;
        data.skillIds = skillIds;
        data.dictName = dictName;
        context.startActivity(intent);
    }

    public static void openActivityMyNotes(String productId, String type, Activity activity) {
        Intent intent = new Intent(activity, ActivityMyNotes.class);
        // Both ids are sent as Strings under "productId" and "type".
        intent.putExtra("productId", productId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void openActivityScaleImageview(Context context, String url, boolean isLarge) {
        Intent intent = new Intent(context, ActivityScaleImageview.class);
        // The URL and the large-image flag go under Constant keys that ActivityScaleImageview
        // reads.
        intent.putExtra(Constant.IMG_URL, url);
        intent.putExtra(Constant.LARGE_IMG, isLarge);
        context.startActivity(intent);
    }

    public static void startBbsDetailesActivity(String id, String type, String source) {
        Intent intent = new Intent(MyApplication.getInstance(), BbsDetailesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constant.POSTID, id);
        intent.putExtra(Constant.FLOOR, type);
        // source is optional: empty leaves out the COMMENT_STATE extra, otherwise Integer.parseInt
        // converts it, for example "1" becomes 1, and a non-numeric value throws
        // NumberFormatException.
        if (!StringUtils.isEmpty(source)) intent.putExtra(Constant.COMMENT_STATE, Integer.parseInt(source));
        MyApplication.getInstance().startActivity(intent);
    }

    public static void openActivityExamTucao(String questionType, String questionId) {

        Intent intent = new Intent(MyApplication.getInstance(), ActivityExamTucao.class);
        // Both values are sent as Strings, and the application-context start needs NEW_TASK.
        intent.putExtra("questionType", questionType);
        intent.putExtra("questionId", questionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }


    public static void toQuestionDetail(String article_id) {
        Intent intent = new Intent(MyApplication.getInstance(), ActivityQuestionDetail.class);
        // Long.valueOf turns the id into a Long extra, so the target must read it as a long; null
        // or non-numeric text throws NumberFormatException before any screen opens.
        intent.putExtra("questionId", Long.valueOf(article_id));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public static void openActivityExam(String url, int position, CourseStruct struct) {
        Intent intent = new Intent(MyApplication.getInstance(), ActivityExam.class);
        // The URL travels as "location", and the position argument is sent under "courseType".
        intent.putExtra("location", url);
        intent.putExtra("courseType", position);
        // The CourseStruct goes through the DataHolder singleton under "courseStruct" instead of
        // the Intent; each call overwrites that same key, which openActivityPdf also writes.
        DataHolder.getInstance().setData("courseStruct", struct);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public static void openActivityPdf(String location, String name, int position, int courseType, CourseStruct struct) {
        Intent intent = new Intent(MyApplication.getInstance(), PdfDetailActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("title", name);
        // Unlike openActivityExam, the position here has its own key, Constant.POSTION, and
        // courseType is a separate int.
        intent.putExtra(Constant.POSTION, position);
        intent.putExtra("courseType", courseType);
        // Shares the "courseStruct" slot in DataHolder with openActivityExam, so whichever of the
        // two runs last sets the struct the target reads.
        DataHolder.getInstance().setData("courseStruct", struct);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 跳转首页
     */
    public static void startManActivity() {
        // Opens ActivityIndex with no actionName extra, unlike openIndex, and from the application
        // context.
        Intent intent = new Intent(MyApplication.getInstance(), ActivityIndex.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 分享
     *
     * @param shareMinutes
     * @param shareHours
     */
    public static void openShareActivity(String shareMinutes, String shareHours, String from) {
        // nextInt(70) yields 0 to 69, so the message index is one of the first 70 rows returned by
        // getAllLoginUsers.
        int num = new Random().nextInt(70);
        if (num >= 70) {
            num = 69;
        } else if (num < 0) {
            num = 0;
        }
        if (num >= 0) {
            String msg = "";
            try {
                // With fewer rows than the index, an empty table included, get throws
                // IndexOutOfBoundsException; it is caught, msg stays empty, and the fallback text
                // below is used.
                msg = getAllLoginUsers().get(num);
            } catch (Exception e) {
                e.getMessage();
            }
            if (msg == null || "".equals(msg)) {
                msg = "你尽管写bug,改不了算我输";
            }
            if (msg != null) {
                Intent intent = new Intent(MyApplication.getInstance(), ActivityShare.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", 8);
                intent.putExtra("from", from);
                intent.putExtra("shareMsg", msg);
                // Empty or null durations are sent as "", so the share screen always finds both
                // extras present.
                if (!StringUtils.isEmpty(shareMinutes)) {
                    intent.putExtra("shareMinutes", shareMinutes);
                } else {
                    intent.putExtra("shareMinutes", "");
                }
                if (!StringUtils.isEmpty(shareHours)) {
                    intent.putExtra("shareHours", shareHours);
                } else {
                    intent.putExtra("shareHours", "");
                }

                // setFlags replaces the flags set by addFlags above, leaving
                // FLAG_ACTIVITY_NEW_TASK as the only flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Returns the msg column of every row in share_msg, in the order SQLite returns them since the
     * query has no ORDER BY; openShareActivity indexes into this list.
     */
    public static List<String> getAllLoginUsers() {
        KgcDatabaseOpenHelper helper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The query has no parameters, so an empty selection-args array is passed.
        Cursor cursor = db.rawQuery("SELECT msg FROM share_msg", new String[]{});
        List<String> ships = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            // getColumnIndex resolves "msg" by name on each row; a NULL cell is added as null, and
            // openShareActivity replaces a null with its fallback text.
            ships.add(cursor.getString(cursor.getColumnIndex("msg")));
        }
        // The cursor and the database are closed before returning, so the list holds copies of the
        // values and does not depend on the open cursor.
        cursor.close();

        db.close();
        return ships;
    }


}
