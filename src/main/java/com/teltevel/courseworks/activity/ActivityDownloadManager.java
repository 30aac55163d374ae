/*
 * Shows the signed-in user's downloaded courses and their lessons, with per-course totals and a
 * storage usage bar. On creation it loads the courses and download records for the stored passport
 * from the database. It builds two caches: one keyed by lesson URL and one holding per-course
 * counts. While the activity is started it binds to DownloadService and registers itself as the
 * progress listener. Each download event updates the URL cache and is forwarded to whichever of
 * the two cached fragments is visible. Fragments read the shared state back through the public
 * getters.
 */
package com.teltevel.courseworks.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentActivity;
import com.teltevel.courseworks.base.BaseFragmentDownload;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.dao.impl.DBCourseImpl;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.eventListener.DownloadProgressListener;
import com.teltevel.courseworks.fragment.FragmentDownloadCourse;
import com.teltevel.courseworks.fragment.FragmentDownloadDetail;
import com.teltevel.courseworks.service.DownloadService;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @FileName com.teltevel.courseworks.activity.ActivityDownloadManager.java
 * @Description 下载管理界面
 */

@Router("ActivityDownloadManager")
public class ActivityDownloadManager extends BaseFragmentActivity implements DownloadProgressListener {
    private static final String Tag = "ActivityDownloadManager";
    public static final int FRAGMENT_DOWNLOAD_COURSE = 1;
    public static final int FRAGMENT_DOWNLOAD_DETAIL = 2;
    /**
     * Filled once in initData. deleteDownloadRecord removes courses from it when no records
     * remain, and fragmentSwitch reads it by selectCoursePos for the detail title.
     */
    private List<DBCourse> dbCourses = null;//课程集

    /**
     * Every listener callback overwrites the entry for the event's lesson URL. Lookups therefore
     * return the latest record rather than the one loaded at startup.
     */
    private final java.util.Map<String, DBDownLoadRecord> mapDownloadRecords = new HashMap<>();//以lessonURL为键值的map（所有的课程）
    /**
     * Rebuilt for one course by updateCourseState, and for all courses by deleteDownloadRecord,
     * which clears it first.
     */
    private final java.util.Map<String, CourseState> mapCourseState = new HashMap<>();//courseID状态的map
    /**
     * Index 0 holds the course list fragment and index 1 the detail fragment. Each is created on
     * first use and then reused.
     */
    private final BaseFragmentDownload[] fragments = new BaseFragmentDownload[2];//用于储存所有的fragment

    private int selectCoursePos;//选中的课程位置

    private TextView tvStorageInfo;
    private ImageView ivStorageType;
    private TextView tvSwitchStorage;
    private ProgressBar progressBar;

    private FragmentManager fm;
    private FragmentTransaction transaction;
    private BaseFragmentDownload currentFragment;

    private DownloadService downloadService;
    private DBDownLoadRecord dbDownLoadRecord;
    private String courseId;

    private TopBar topBar;
    private LinearLayout llNoDownloadVideo;//没有视频界面

    /**
     * finishCount and finishSize cover only records whose status equals "status_finish". For
     * example, finished records with sizes "120" and "80" give finishCount 2 and finishSize 200.
     */
    public class CourseState {//课程状态 内涵总数量、完成数量与完成大小
        public int totalCount = 0;
        public int finishCount = 0;

        public int finishSize = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        // Data must load before initView, which checks dbCourses.size() to decide whether any
        // further views are set up.
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        // Paired with the unregister and unbind in onStop, so progress callbacks arrive only while
        // the activity is started.
        bindDownloadService();
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //stop super save state of fragment
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
        dbCourses = new DBCourseImpl().getDBCoursesByPassport(passport);

        // totalCount is every record of the course. Non-numeric download sizes would make
        // Integer.valueOf throw a NumberFormatException.
        for (int i = 0; i < dbCourses.size(); ++i) {
            List<DBDownLoadRecord> list = new DBDownLoadRecordImpl().
                    getDBDownLoadRecordsByCourseId(passport, dbCourses.get(i).getId());
            CourseState courseState = new CourseState();
            courseState.totalCount = list.size();//获得总数
            //每一门课程中所有课程的状态
            for (int j = 0; j < list.size(); ++j) {
                DBDownLoadRecord record = list.get(j);
                if (record != null && record.getDownloadstatus().equals("status_finish")) {
                    ++courseState.finishCount;
                    courseState.finishSize += Integer.valueOf(record.getDownloadsize());
                }
                mapDownloadRecords.put(record.getLesson_url(), record);
            }
            mapCourseState.put(dbCourses.get(i).getId(), courseState);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setRightBtnIsVisible(true);
        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {
                // Toggling edit mode is ignored when there are no courses, because no fragment
                // exists then.
                if (dbCourses.size() == 0) return;
                setEditState(!isInEditState());
            }

            @Override
            public void rightImageButtonClick() {

            }
        });

        //找到没有视频显示图标
        llNoDownloadVideo = (LinearLayout) findViewById(R.id.ll_no_download_video);
        //如果没有下载记录对应的coures记录 那么直接显示没有下载界面
        if (dbCourses.size() == 0) {
            // currentFragment is still null here, so this call changes nothing. Storage views are
            // not looked up and no fragment is added, leaving only the empty layout visible.
            setEditState(false);
            llNoDownloadVideo.setVisibility(View.VISIBLE);
            return;//直接返回
        }
        llNoDownloadVideo.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.pb_showProgress);
        tvStorageInfo = (TextView) findViewById(R.id.tv_storageinfo);
        ivStorageType = (ImageView) findViewById(R.id.iv_storage_type);
        tvSwitchStorage = (TextView) findViewById(R.id.tv_switchstorage);
        tvSwitchStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored storage type between 0 and 1. It then reloads the storage
                // display, which picks the icon and path for the new value.
                if (SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0) == 0) {
                    SharedPrefsUtils.putValue(Constant.STORAGETYPE, 1);
                } else {
                    SharedPrefsUtils.putValue(Constant.STORAGETYPE, 0);
                }
                showStorageInfo();
            }
        });
        showStorageInfo();
        // currentFragment is null before the first fragmentSwitch, so this passes false.
        // fragmentSwitch resets edit mode to false again anyway.
        setEditState(isInEditState());
        //初始化fragment
        fragmentSwitch(FRAGMENT_DOWNLOAD_COURSE);
    }

    /**
     * 绑定服务
     */
    private void bindDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 服务链接
     */
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is assumed to be DownloadService.MyBinder; registering here starts the
            // callbacks below.
            downloadService = ((DownloadService.MyBinder) service).getService();
            downloadService.registDownloadProgressListener(ActivityDownloadManager.this);
            Log.i(Tag, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so onStop and deleteDownloadRecord skip calls to the service once the
            // connection drops.
            downloadService = null;
        }
    };

    @Override
    protected void onStop() {
        if (downloadService != null) {
            downloadService.unregistDownloadProgressListener();
        }
        unbindService(conn);
        super.onStop();
    }

    /**
     * Fragment的导航
     *
     * @param fragID 用于区分建立哪一个的fragment
     */
    public void fragmentSwitch(int fragID) {
        //获取FragmentManager用于提交Fragment事务
        fm = getSupportFragmentManager();
        // A new transaction is started on every switch. The hide, add or show steps are batched
        // into it and committed together.
        transaction = fm.beginTransaction();
        BaseFragmentDownload nextFragment = null;
        switch (fragID) {
            case FRAGMENT_DOWNLOAD_COURSE:
                //如果缓存中没有该Fragment 创建之
                if (fragments[0] == null) {
                    fragments[0] = new FragmentDownloadCourse();
                    nextFragment = fragments[0];
                } else {
                    nextFragment = fragments[0];
                }
                //更新该页面的以课程为单位的标题
                if (topBar != null) {
                    // Title for the course list view.
                    topBar.setTitle("\u79bb\u7ebf\u7f13\u5b58");
                }
                break;
            case FRAGMENT_DOWNLOAD_DETAIL:
                if (fragments[1] == null) {
                    fragments[1] = new FragmentDownloadDetail();
                    nextFragment = fragments[1];
                } else {
                    nextFragment = fragments[1];
                }
                //更新该页面的指定课程的标题
                if (topBar != null && dbCourses != null && dbCourses.size() > selectCoursePos) {
                    topBar.setTitle(dbCourses.get(selectCoursePos).getTitle());
                }
                break;
        }
        //隐藏当前的Fragment
        if (currentFragment != null) {
            // The previous fragment is hidden rather than removed, so its views and state survive
            // for the next switch back.
            transaction.hide(currentFragment);
        }
        // A fragment already added is only shown again; adding it a second time to the container
        // would fail.
        if (!nextFragment.isAdded()) {
            transaction.add(R.id.fragment_download_manager, nextFragment);
        } else {
            transaction.show(nextFragment);
        }
        // Committing while allowing state loss lets a switch run even after the state has been
        // saved.
        transaction.commitAllowingStateLoss();
        currentFragment = nextFragment;
        // Every switch leaves edit mode and resets the top bar button text.
        setEditState(false);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment == null) {
            finish();
            return;
        }
        // Back from the detail view returns to the course list; back from the list closes the
        // activity.
        if (currentFragment instanceof FragmentDownloadDetail)
            fragmentSwitch(FRAGMENT_DOWNLOAD_COURSE);
        else
            finish();
    }

    /**
     * 获得当前处在过程中的CourseId
     *
     * @return 返回courseId
     */
    public String getCourseId() {
        return courseId;
    }

    /**
     * 设置当前处在过程中的CourseId
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * 获得当前下载记录
     *
     * @return 返回下载记录
     */
    public DBDownLoadRecord getCurDownloadRecord() {
        // Non-null only between a start or progress event and the next cancel, success or failure
        // event.
        return dbDownLoadRecord;
    }

    /**
     * 获得下载课程
     */
    public List<DBCourse> getDbCourses() {
        return dbCourses;
    }

    /**
     * 设置当前选中的课程
     *
     * @param pos 选中课程的位置
     */
    public void setSelectCoursePos(int pos) {
        selectCoursePos = pos;
    }

    /**
     * 获得当前选中的课程
     *
     * @return 返回当前选中的课程位置
     */
    public int getSelectCoursePos() {
        return selectCoursePos;
    }

    @Override
    public void downloadStatusChangedCancel(String courseId, DBDownLoadRecord downLoadRecord) {
        // A cancel, success or failure event each clears the current record and course id, and
        // stores the final record in the URL cache.
        dbDownLoadRecord = null;
        mapDownloadRecords.put(downLoadRecord.getLesson_url(), downLoadRecord);
        if (currentFragment != null) {
            currentFragment.downloadStatusChangedCancel(courseId, downLoadRecord);
        }
        this.courseId = "";
    }

    @Override
    public void downloadStatusChangedSuccess(String courseId, DBDownLoadRecord downLoadRecord) {
        // Counts are recalculated before the fragment is notified, so the fragment can read fresh
        // totals from getCourseStateByCourseId.
        updateCourseState(courseId);
        dbDownLoadRecord = null;
        mapDownloadRecords.put(downLoadRecord.getLesson_url(), downLoadRecord);
        if (currentFragment != null) {
            currentFragment.downloadStatusChangedSuccess(courseId, downLoadRecord);
        }
        this.courseId = "";
    }

    @Override
    public void downloadStatusChangedStart(String courseId, DBDownLoadRecord downLoadRecord) {
        // Start and progress events mark this record as the one currently downloading.
        this.dbDownLoadRecord = downLoadRecord;
        mapDownloadRecords.put(downLoadRecord.getLesson_url(), downLoadRecord);
        if (currentFragment != null) {
            currentFragment.downloadStatusChangedStart(courseId, downLoadRecord);
        }
        this.courseId = courseId;
    }

    @Override
    public void downloadStatusChangedFailed(String courseId, DBDownLoadRecord downLoadRecord) {
        dbDownLoadRecord = null;
        mapDownloadRecords.put(downLoadRecord.getLesson_url(), downLoadRecord);
        if (currentFragment != null) {
            currentFragment.downloadStatusChangedFailed(courseId, downLoadRecord);
        }
        this.courseId = "";
    }

    @Override
    public void downloadProgressChange(String courseId, DBDownLoadRecord downLoadRecord) {
        Log.i(Tag, "download progress changed");
        this.dbDownLoadRecord = downLoadRecord;
        mapDownloadRecords.put(downLoadRecord.getLesson_url(), downLoadRecord);
        if (currentFragment != null) {
            currentFragment.downloadProgressChange(courseId, downLoadRecord);
        }
    }

    @Override
    public void onLocalVideoDeleted() {
        //刷新存储文件大小显示
        showStorageInfo();
    }

    @Override
    public void netStateChangeToMobileStopDownload() {
        // Delegates to a static DownloadService helper, passing this activity as the context.
        DownloadService.showCannotDownloadInMobileState(this);
    }

    private boolean isInEditState() {
        if (currentFragment != null) {
            return currentFragment.isInEditState();
        } else {
            return false;
        }
    }

    /**
     * Only acts when a fragment is shown. The top bar right button text follows the new mode: one
     * string for editing and another for normal mode.
     */
    public void setEditState(boolean b) {
        if (currentFragment != null) {
            currentFragment.setEditState(b);
            if (b) {
                topBar.setRightButtonText("\u53d6\u6d88");
            } else {
                topBar.setRightButtonText("\u7f16\u8f91");
            }

        }
    }

    public DBDownLoadRecord getDbDownLoadRecordByUrl(String url) {
        return mapDownloadRecords.get(url);
    }

    public void removeDbDownloadRecordByUrl(String url) {
        mapDownloadRecords.remove(url);
    }

    public CourseState getCourseStateByCourseId(String courseId) {
        return mapCourseState.get(courseId);
    }

    private void showStorageInfo() {
        // Size lookups run on a new background thread. Each view change inside is posted back with
        // runOnUiThread, since views may only be touched on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                showStorageInfo(SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0));
            }
        }.start();
    }

    private void showStorageInfo(int storageType) {
        // Without external storage the type is forced to 0 regardless of the saved preference, and
        // the switch button is hidden.
        if (!StorageUtils.hasExternalStorage()) {
            storageType = 0;
            //隐藏切换按钮
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSwitchStorage.setVisibility(View.GONE);
                }
            });
        } else {
            //显示切换按钮
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSwitchStorage.setVisibility(View.VISIBLE);
                }
            });
        }
        if (storageType == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivStorageType.setImageResource(R.drawable.icon_local_storage);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivStorageType.setImageResource(R.drawable.icon_sdcard_storage);
                }
            });
        }
        // A null path skips the size display, leaving the bar and text unchanged.
        String fullPath = StorageUtils.getStoragePath(storageType);
        //存储路径存在
        if (fullPath != null) {
            File file = new File(FileUtil.getVideoRootPath(storageType));
            // Used space is the size of the video root directory, or 0 when it does not exist yet.
            float ava = 0;
            if (file.exists()) {
                //文件已占用空间
                ava = StorageUtils.getFileSizes(file);
            }
            //剩余存储空间
            final float available = StorageUtils.getAvailableSize(fullPath);
            String storageName = storageType == 0 ? "手机存储:" : "SD卡:";
            String storageInfo = storageName
                    + "已占用" + StorageUtils.getFloat(ava / 1024) + "GB空间,"
                    + "剩余" + StorageUtils.getFloat(available / 1024) + "GB可用";
            // Copied into an effectively final local so the Runnable below can capture it.
            float finalAva = ava;
            final String finalStorageInfo = storageInfo;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bar's range is used plus available space, and its progress is used
                    // space. For example, used 300 and available 700 give max 1000 and progress
                    // 300, drawn as 30%. Both values are truncated to int.
                    progressBar.setMax((int) (available + finalAva));
                    progressBar.setProgress((int) finalAva);
                    tvStorageInfo.setText(finalStorageInfo);
                }
            });
        }
    }

    /**
     * Re-reads the course's records from the database but counts only those whose lesson URL is
     * still in mapDownloadRecords. The entry is written inside the loop, so a course with no
     * matching record keeps its previous CourseState.
     */
    public void updateCourseState(String courseId) {
        String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
        List<DBDownLoadRecord> list = new DBDownLoadRecordImpl().
                getDBDownLoadRecordsByCourseId(passport, courseId);

        CourseState courseState = new CourseState();
        courseState.totalCount = 0;

        for (int j = 0; j < list.size(); j++) {
            DBDownLoadRecord record = list.get(j);
            if (mapDownloadRecords.containsKey(record.getLesson_url())) {
                ++courseState.totalCount;

                if (record.getDownloadstatus().equals("status_finish")) {
                    ++courseState.finishCount;
                    courseState.finishSize += Integer.valueOf(record.getDownloadsize());
                }

                mapCourseState.put(courseId, courseState);
            }
        }
    }

    /**
     * URLs of deleted records must already be removed from mapDownloadRecords through
     * removeDbDownloadRecordByUrl. Otherwise they are still counted here. The database and files
     * are changed last, through the service, after counts and views are updated.
     */
    public void deleteDownloadRecord(List<DBDownLoadRecord> records) {
        String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
        //清空记录
        mapCourseState.clear();
        for (int i = 0; i < dbCourses.size(); ++i) {
            List<DBDownLoadRecord> list = new DBDownLoadRecordImpl().
                    getDBDownLoadRecordsByCourseId(passport, dbCourses.get(i).getId());
            CourseState courseState = new CourseState();
            courseState.totalCount = 0;
            for (int j = 0; j < list.size(); j++) {
                DBDownLoadRecord record = list.get(j);
                if (mapDownloadRecords.containsKey(record.getLesson_url())) {
                    ++courseState.totalCount;

                    if (record.getDownloadstatus().equals("status_finish")) {
                        ++courseState.finishCount;
                        courseState.finishSize += Integer.valueOf(record.getDownloadsize());
                    }

                    mapCourseState.put(dbCourses.get(i).getId(), courseState);
                }
            }
            //如果 totalcount为零证明课程相关的下载记录均被删除了，那么此时课程应该被移除
            if (courseState.totalCount == 0) {
                dbCourses.remove(i);
                // Removing shifts later courses down one index, so i is stepped back to avoid
                // skipping one. For example, with courses A, B and C, removing B at index 1 sets i
                // to 0, and the loop increment brings it back to 1, which now holds C.
                --i;
            } else {
                mapCourseState.put(dbCourses.get(i).getId(), courseState);
            }
        }
        //没有下载记录情况
        if (dbCourses.size() == 0) {
            setEditState(false);
            llNoDownloadVideo.setVisibility(View.VISIBLE);
        }
        //强制更新
        if (currentFragment != null) {
            // Asks the visible fragment to redraw from the rebuilt lists and counts.
            currentFragment.forceUpdateView();
        }
        //删除下载记录
        if (downloadService != null) {
            downloadService.deleteDownloadRecord(records);
        }
    }

    /**
     * @param url
     * @return if containing returns true, otherwise return false
     * @Description 判断下载记录键map中是否包含该url对应的下载记录
     */
    public boolean isContainInMapDownloadRecords(String url) {
        // Fragments use this to tell whether a record from the database is still part of the
        // in-memory set.
        return mapDownloadRecords.containsKey(url);
    }
}
