/*
 * Sets up the app process and holds state that screens share. onCreate stores the instance that
 * getInstance returns, records the display size and scale factors, starts toasts, image loading
 * and logging, chooses the host type, copies the native signature into two constants and logs a
 * launch action. Screens talk through its public static fields and through a stack of course
 * records: course screens push and pop, the accessors act on the top record, and loadCatologues
 * replaces that record with a fetched catalogue. It also hands out one lazily made database handle
 * and reads the channel from the app's manifest metadata.
 */
package com.teltevel.courseworks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.community.model.BbsSubCateGoryBean;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.course.parsel.AllCourseCompl;
import com.teltevel.courseworks.entity.BuyStatus;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.live.activity.GiftItem;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.JniUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.crosswall.photo.pick.util.CommonUrlUtils;

public class MyApplication extends MultiDexApplication {

    public static final int SHARE_CODE_SUCCESS = 1;
    public static final int SHARE_CODE_FAILED = 2;  //默认分享失败
    /**
     * Starts as failed, so a share counts as failed unless some code sets SHARE_CODE_SUCCESS.
     */
    public static int shareCode = SHARE_CODE_FAILED;
    public static double rateW;
    public static double rateH;

    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;

    public static boolean isNewBorn;

    public static BuyStatus changedBuyStatus;

    public static boolean APP_IS_RUNING = false;
    public static int screenWidth;
    public static int screenHeight;
    public static String FRAGMENT_COURES_CID;
    public static String CID = "cid";
    public static String PRINCE = "prince";
    public static String CATORID = "caard_id";
    public static String FID = "fid";
    public static String IMAGE_URI = "image_uri";
    public static BbsSubCateGoryBean sbuList;
    public static boolean IS_REFERSH_SCHOOL_INDEX;
    public static boolean IS_REFERSH_INDEX;
    public static boolean IS_REFERSH_ME;
    public static boolean IS_SELECT_ORATION;
    public static boolean isLogin;
    public static String INVITE_UID = "";
    public static boolean IS_ATTENED = false;
    public static boolean isGeneraResest;
    public static boolean isUpdate;
    public static boolean is_ALL_POST;
    public static boolean is_ISS_POST;
    public static boolean IS_NOT_USE_SERSID;
    public static boolean APPLICATION_IS_DESTORY;
    public static String JOB_CLASS_CID;
    public Bitmap shareBitmap;
    public List<RecyclerView> schoolRvList;


    public static int fromSafe = -1;

    public Bitmap shareInviteBitmap;
    public static ArrayList<GiftItem> giftListDat;

    public static void setGiftListDat(ArrayList<GiftItem> giftListDat) {
        MyApplication.giftListDat = giftListDat;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Made on the first getDbUtiles call and reused after that.
     */
    static DbUtils db;
    public static int POSTION;
    public static String code;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so later startup steps that call getInstance get this object, not null.
        instance = this;

        // init screen param
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // Doubled size over a 720x1280 base: a 1080x1920 display gives rateW = 2160 / 720 = 3.0
        // and rateH = 3840 / 1280 = 3.0.
        rateW = (double) (screenWidth * 2) / (double) 720;
        rateH = (double) (screenHeight * 2) / (double) 1280;

        // Reflection failures here are printed and startup goes on.
        closeAndroidPDialog();

        ToastUtils.init(this);//吐司
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Applied after init; toasts sit at the bottom, raised 200 from the edge.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, 200);

        initLogger();
        SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
        // JLog's debug mode is off, while Logger, set up just above, lets every priority through.
        JLog.init(this).setDebug(false);
        //根据类型结合URl类进行域名切换
        CommonUrlUtils.setHostType(1);
        //是否开启日志测试
        ActionRecord.IS_TEST = "0";
        // The native signature is the salt of both the login check and the request auth.
        Constant.BDQN = CommonUrlUtils.BDQN = JniUtils.getSignature();

        ActionRecord.getInstance().addAction("6", "LaunchAPP", "").commit();

    }


    /**
     * No thread line, no stack frames and one fixed tag; isLoggable answers true for every
     * priority and tag, so Logger filters nothing.
     */
    private void initLogger() {
        final PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag("KGC_LOGGER")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });
    }

    /**
     * Finds the debug database class by name at run time, so a build without it only logs the
     * exception message; otherwise its address text goes to JLog.e.
     */
    public void showDebugDBAddressLogToast() {
        try {
            Class<?> debugDB = Class.forName("com.amitshekhar.DebugDB");
            Method getAddressLog = debugDB.getMethod("getAddressLog");
            Object value = getAddressLog.invoke(null);
            JLog.e("db", (String) value);
        } catch (Exception e) {
            JLog.e("db", e.getMessage());
        }
    }

    /**
     * The courses opened one over another (course detail screens push one, going back pops it);
     * the course getters below answer for the top one.
     */
    private final LinkedList<CourseStruct> courseStructs = new LinkedList<>();

    public synchronized void pushCourseStruct(DBCourse dbCourse) {
        CourseStruct courseStruct = new CourseStruct();
        courseStruct.setDbCourse(dbCourse);
        courseStructs.push(courseStruct);
    }

    /**
     * poll on an empty stack returns null, so an extra pop changes nothing.
     */
    public synchronized void popCourseStruct() {
        courseStructs.poll();
    }

    /**
     * Never null: on an empty stack it pushes a blank record, which every accessor then uses until
     * a pop removes it.
     */
    private synchronized CourseStruct courseStruct() {
        if (courseStructs.isEmpty()) {
            courseStructs.push(new CourseStruct());
        }
        return courseStructs.peek();
    }

    /**
     * Each accessor from here on reaches the top record at call time, so after a push or pop the
     * same call sees another course.
     */
    public DBCourse getDbCourse() {
        return courseStruct().getDbCourse();
    }

    public List<CatologueItem> getCatologues() {
        return courseStruct().getCatologues();
    }

    public int getSelectPosition() {
        return courseStruct().getSelectPosition();
    }

    public void setSelectPosition(int selectPosition) {
        courseStruct().setSelectPosition(selectPosition);
    }

    public int getFreeVideoPosition() {
        return courseStruct().getFreeVideoPosition();
    }

    public BuyStatus getBuyStatus() {
        return courseStruct().getBuyStatus();
    }

    public void setBuyStatus(BuyStatus buyStatus) {
        courseStruct().setBuyStatus(buyStatus);
    }

    public String getImageUrl() {
        return courseStruct().getImageUrl();
    }

    public String getShareUrl() {
        return courseStruct().getShareUrl();
    }

    public String getLocalPath() {
        return courseStruct().getLocalPath();
    }

    public void setLocalPath(String localPath) {
        courseStruct().setLocalPath(localPath);
    }

    /** 0 once the course on top has been taken off sale (its catalogue answer says so). */
    private int effect = 1;

    /**
     * Set only by loadCatologues and never reset by a pop, so it tells about the last catalogue
     * loaded, not necessarily the course now on top.
     */
    public int getEffect() {
        return effect;
    }

    /**
     * Fetches the catalogue of the course on top (a blocking request: callers run it off the main
     * thread) and puts it in that course's place; what the catalogue doesn't give (the course's id,
     * title, beans, cover, local path, a renewal price it leaves out) is kept. False when it can't
     * be had or read.
     */
    public static boolean loadCatologues() {
        MyApplication app = getInstance();
        // The top record is taken once before the request, so a push or pop while it runs changes
        // neither the course fetched nor the record replaced.
        CourseStruct top = app.courseStruct();
        DBCourse dbCourse = top.getDbCourse();
        String json = OkHttpClientManager.getSyncRequest(UrlUtils.getCourseCatalog(dbCourse.getId()));
        // An empty body or a null from buildCatologues both make the method return false.
        CourseStruct loaded = StringUtils.isEmpty(json) ? null : new AllCourseCompl().buildCatologues(json);
        if (loaded == null) {
            return false;
        }
        DBCourse course = loaded.getDbCourse();
        // The answer's course lacks these, so they come from the old record; renewal price is
        // copied only when the answer sent none.
        course.setId(dbCourse.getId());
        course.setTitle(dbCourse.getTitle());
        course.setBeans(dbCourse.getBeans());
        course.setPic(dbCourse.getPic());
        if (course.getRenewalprice() == null) {
            course.setRenewalprice(dbCourse.getRenewalprice());
        }
        loaded.setLocalPath(top.getLocalPath());
        // The body is parsed again just for effect; when the key is absent the course counts as on
        // sale (1), while an answer with effect 0 sets effect to 0.
        JsonObject answer = new JsonParser().parse(json).getAsJsonObject();
        app.effect = answer.has("effect") ? answer.get("effect").getAsInt() : 1;
        synchronized (app) {
            // Same lock as push and pop. If the old record was popped during the request, indexOf
            // gives -1, the loaded record is dropped and true is still returned.
            int index = app.courseStructs.indexOf(top);
            if (index >= 0) {
                app.courseStructs.set(index, loaded);
            }
        }
        return true;
    }

    /**
     * Makes the history database handle on first use and returns the same one after; on failure it
     * logs and returns null, and since db stays null the next call tries again.
     */
    public static DbUtils getDbUtiles() {
        try {
            if (db == null) {
                db = DbUtils.create(MyApplication.getInstance(), "history");
                return db;
            }else {
                return db;
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
            return null;
        }

    }

    /**
     * 绕开android 9的限制弹窗
     */
    private void closeAndroidPDialog() {
        // Fetches the current ActivityThread by reflection and sets its mHiddenApiWarningShown
        // flag, so the platform treats its hidden-API warning as already shown; where the method
        // or field doesn't exist the exception is only printed.
        try {
            Class aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the channel entry from this package's application metadata; getString gives null when
     * the key is missing, and the initial value is kept when the package can't be found.
     */
    public static String getChannelValue(){
        String value = "";
        try {
            PackageManager pm = MyApplication.getInstance().getPackageManager();
            String channelName = MyApplication.getInstance().getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo appInfo = pm.getApplicationInfo(channelName, flags);
            Bundle metaData = appInfo.metaData;
            String key = "channel";
            value = metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }


}
