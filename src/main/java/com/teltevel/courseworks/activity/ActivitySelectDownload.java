/*
 * Lets the user pick lessons of one course for offline download and then queues them. initData
 * wraps the course catalogue, read from DataHolder, into DownloadItem rows and attaches each
 * lesson's saved download status; the rows kept are type 1 rows plus flv and m3u8 lessons. Lessons
 * that are already queued are shown disabled. Row taps and the select-all button toggle
 * isSelected, keep willUseSize and courseList in step, and refresh the storage bar, which
 * showStorageInfo computes in a pool job and posts to the UI thread. The OK button checks the
 * network and the mobile-data setting, then runs excuteDownload on a new thread. That method
 * checks free space, inserts the course and one waiting record per chosen lesson, and starts
 * DownloadService before closing the screen.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.dao.IDBCourseDao;
import com.teltevel.courseworks.dao.impl.DBCourseImpl;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.service.DownloadService;
import com.teltevel.courseworks.utils.ConfirmDialogUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StorageUtils;
import com.teltevel.courseworks.utils.job.DataRequestThreadPool;
import com.teltevel.courseworks.utils.job.Job;
import com.jiongbull.jlog.JLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * The Router annotation registers this activity under the route name "ActivitySelectDownload".
 */
@Router("ActivitySelectDownload")
public class ActivitySelectDownload extends BaseActivity {

    private ListView lvDownloadSelect;

    private ProgressBar progressBar;

    private TextView tvStorageInfo, tvSwitchStorage;

    private ImageView ivStorageType;

    /**
     * Holds the positions of selected rows as decimal strings, so row 3 is stored as "3". The row
     * click listener adds and removes entries and logs the set.
     */
    private final HashSet<String> mStringHashSet = new HashSet<>();
    private Button btnSelectAll, btnOk;
    /**
     * Names of the lessons to download. It is filled by select-all and by getView as rows are
     * drawn, and passed to DBCourseImpl.setCatlogues when excuteDownload inserts the course
     * record.
     */
    private final List<String> courseList = new ArrayList<>();
    private AdapterDownloadSelect adapter;
    private Dialog mDialog;

    /**
     * One DownloadItem per shown row, in list order, so a ListView position indexes this list
     * directly. It is built once in initData.
     */
    private final List<DownloadItem> catologues = new ArrayList<>();
    /**
     * Raw catalogue from the CourseStruct, including entries of other sco types that initData
     * leaves out of catologues.
     */
    private List<CatologueItem> catologues1;
    /**
     * Set after select-all has selected every eligible row, or after a row tap finds no eligible
     * row unselected. It decides whether the select-all button selects or clears.
     */
    private boolean isSelectAll = false;
    /**
     * Course record that excuteDownload inserts once, before its first lesson record.
     */
    DBCourse dbCourse;
    private long willUseSize = 0;//将要消耗的存储空间大小（单位：字节）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_download);
        // initData must run before initView, because the adapter created there reads catologues.
        // showStorageInfo must come last because it needs the views that initView looks up.
        initData();
        initView();
        showStorageInfo();
    }

    private void initData() {
        // Expects a CourseStruct stored under "courseStruct" before this screen starts; if none is
        // stored, the next line throws.
        CourseStruct mCourseStruct= (CourseStruct) DataHolder.getInstance().getData("courseStruct");
        dbCourse=mCourseStruct.getDbCourse();
        catologues1 = mCourseStruct.getCatologues();

        DBLessonImpl dbLessonImpl = new DBLessonImpl();
        DBDownLoadRecordImpl dbDownLoadRecordImpl = new DBDownLoadRecordImpl();
        // Download records for the signed-in passport and this course, matched against flv lessons
        // below.
        List<DBDownLoadRecord> dbDownLoadRecords = dbDownLoadRecordImpl.getDBDownLoadRecordsByCourseId(SharedPrefsUtils.getValue(
                MyApplication.getInstance(), Constant.PASSPORT, ""), dbCourse.getId());

        JLog.e("当前能下载的课程数", dbDownLoadRecords.size() + "");
        for (int i = 0; i < catologues1.size(); i++) {
            CatologueItem item = catologues1.get(i);
            // Keeps type 1 rows and flv or m3u8 lessons. Because the test short-circuits,
            // getScoType is only read for rows whose type is not 1.
            if (item.getType() == 1||item.getScoType().equals("flv")||item.getScoType().equals("m3u8")) {
                DownloadItem item1 = new DownloadItem();
                item1.catologueItem = item;
                catologues.add(item1);
                if (item.getType() != 1) {
                    if (item.getScoType().equals("flv")) {

                        // An flv lesson takes its status from the record whose lesson_url equals
                        // its scoLocation. With no match downloadStatus stays null, so the row
                        // stays selectable.
                        for (int j = 0; j < dbDownLoadRecords.size(); j++) {
                            DBDownLoadRecord downLoadRecord = dbDownLoadRecords.get(j);
                            if (item1.catologueItem.getScoLocation().equals(downLoadRecord.getLesson_url())) {
                                item1.downloadStatus = downLoadRecord.getDownloadstatus();
                                // Removing the matched record before the break means each record
                                // marks at most one row, and later searches scan fewer entries.
                                dbDownLoadRecords.remove(j);
                                break;
                            }
                        }

                    } else {
                        // m3u8 lessons get their state from the lesson table, looked up by lesson
                        // name.
                        item1.downloadStatus = dbLessonImpl.getDbLessonByTitleState(item1.catologueItem.getName());
                    }
                }
            }

        }


    }

    private void initView() {
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle("离线下载");
        topbar.setRightBtnIsVisible(false);
        topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                ActivitySelectDownload.this.finish();
            }

            @Override
            public void rightClick() {
            }

            @Override
            public void rightImageButtonClick() {
            }
        });
        tvSwitchStorage = (TextView) findViewById(R.id.tv_switchstorage);
        tvSwitchStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the preference between 0 and 1; any other stored value is turned into 0.
                int storageType = SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0);
                if (storageType == 0) {
                    SharedPrefsUtils.putValue(Constant.STORAGETYPE, 1);
                } else {
                    SharedPrefsUtils.putValue(Constant.STORAGETYPE, 0);
                }
                // Redraws the storage line for the newly chosen storage. showStorageInfo falls
                // back to type 0 when there is no external storage.
                showStorageInfo();

            }
        });
        progressBar = (ProgressBar) findViewById(R.id.pb_showProgress);
        tvStorageInfo = (TextView) findViewById(R.id.tv_storageinfo);

        lvDownloadSelect = (ListView) findViewById(R.id.lv_listview);
        lvDownloadSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Only enabled rows reach here, since isEnabled returns false for type 1 rows and
                // for queued lessons.
                final DownloadItem item = catologues.get(position);
                item.isSelected = !item.isSelected; //选中标记 非！
                adapter.notifyDataSetChanged();
                if (item.isSelected) {
                    mStringHashSet.add(position + "");//把选中的任务放入集合中

                } else {
                    mStringHashSet.remove(position + "");
                }

                JLog.e(" 总条目", lvDownloadSelect.getCount() + "");
                JLog.e(" mStringHashSet", mStringHashSet.toString() + "");
                // The selectAll or cacleAll calls here and below change willUseSize, but it is
                // zeroed and rebuilt from the rows afterwards. What they leave behind is the
                // button label set by the second call.
                if (item.isSelected) {
                    selectAll(item);
                } else {
                    cacleAll(item);
                }
                // When some selectable lesson row is not selected, the button reads "全选" and
                // isSelectAll is cleared. Otherwise it reads "全部取消" and isSelectAll is set.
                boolean allSelected = true;
                for (int i = 0; i < catologues.size(); i++) {
                    DownloadItem downloadItem = catologues.get(i);
                    if (!downloadItem.isAlreadyInDownloadList() && downloadItem.catologueItem.getType() == 2
                            && !downloadItem.isSelected) {
                        allSelected = false;
                        break;
                    }
                }
                if (!allSelected) {
                    isSelectAll = false;
                    selectAll(item);

                } else {
                    isSelectAll = true;
                    cacleAll(item);
                }
                // The total is recounted from scratch, so it matches the selected eligible rows
                // whatever the earlier calls added or removed.
                willUseSize = 0;
                for (int i = 0; i < catologues.size(); i++) {
                    DownloadItem downloadItem = catologues.get(i);
                    //可选中且选中的才算入存储空间
                    if (!downloadItem.isAlreadyInDownloadList() && downloadItem.catologueItem.getType() == 2
                            && downloadItem.isSelected) {
                        // Sizes are byte counts held as text, and a value that is not a decimal
                        // integer after trimming makes Long.parseLong throw. Example: selected
                        // rows of 1048576 and 524288 bytes give willUseSize 1572864.
                        willUseSize += Long.parseLong(downloadItem.catologueItem.getSize().trim());
                    }
                }
                showStorageInfo();
            }
        });
        adapter = new AdapterDownloadSelect();
        lvDownloadSelect.setAdapter(adapter);

        ivStorageType = (ImageView) findViewById(R.id.iv_storage_type);
        btnSelectAll = (Button) findViewById(R.id.btn_select_all);
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When cancelling, willUseSize stays at 0, since sizes are only added on the
                // selecting path.
                willUseSize = 0;
                if (!isSelectAll) {
                    btnSelectAll.setText("全部取消");
                } else {
                    // Eligible names are appended after this point only when selecting. Clearing
                    // happens only when the selection is being cancelled.
                    courseList.clear();
                    btnSelectAll.setText("全选");
                }
                for (int i = 0; i < catologues.size(); i++) {
                    DownloadItem item = catologues.get(i);
                    // Only type 2 rows that are not queued are touched. Queued rows keep their
                    // state, and type 1 rows are never selected.
                    if (!item.isAlreadyInDownloadList() && item.catologueItem.getType() == 2) {
                        item.isSelected = !isSelectAll;
                        if (!isSelectAll) {
                            willUseSize += Long.parseLong(item.catologueItem.getSize().trim());
                            if (!courseList.contains(item.catologueItem.getName())) {
                                courseList.add(item.catologueItem.getName());
                            }
                        }
                    }

                }
                // Flipped after the loop, so the loop above works from the state before the click.
                isSelectAll = !isSelectAll;
                // The redraw makes getView run again for each visible row, which also adds or
                // removes names in courseList.
                adapter.notifyDataSetInvalidated();
                showStorageInfo();

            }
        });
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same test as excuteDownload (not queued, type not 1, selected), so
                // excuteDownload is only reached with at least one row to queue.
                boolean hasSelected = false;
                for (int i = 0; i < catologues.size(); i++) {

                    DownloadItem item = catologues.get(i);
                    if (!item.isAlreadyInDownloadList() && item.catologueItem.getType() != 1 && item.isSelected) {

                        hasSelected = true;
                        break;

                    }
                }
                if (hasSelected) {

                    final NetworkStateManager instance = NetworkStateManager.instance();
                    // init receives this activity before the connection checks below run.
                    instance.init(ActivitySelectDownload.this);
                    if (!instance.isNetworkConnected()) {
                        CustomToast.showToast(ActivitySelectDownload.this, "下载失败，请检查当前网络连接", Toast.LENGTH_SHORT);
                        return;
                    }
                    // On Wi-Fi, excuteDownload runs on a new thread because it touches the
                    // database and files. It reports back through runOnUiThread.
                    if (instance.isWifiConnected()) {
                        ProgressDialogUtils.showProgressDialog(ActivitySelectDownload.this, "正在添加到缓存列表...");
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                excuteDownload();
                            }
                        };
                        thread.start();
                    } else {
                        // Off Wi-Fi, the mobile-data setting decides between asking the user to
                        // open ActivitySetting and queuing straight away.
                        boolean allowmobile = Constant.isAccessInMobile();
                        if (allowmobile == false) {
                            mDialog = ConfirmDialogUtils.getConfirmDialog(ActivitySelectDownload.this, "您没有开启允许移动网络下载，是否现在前往设置？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both buttons cancel the dialog and drop the
                                            // reference. Going to settings queues nothing, so the
                                            // user has to tap OK again afterwards.
                                            mDialog.cancel();
                                            mDialog = null;
                                            Intent intent = new Intent(ActivitySelectDownload.this, ActivitySetting.class);
                                            startActivity(intent);

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.cancel();
                                            mDialog = null;

                                        }
                                    },
                                    false);
                            mDialog.show();
                        } else {
                            ProgressDialogUtils.showProgressDialog(ActivitySelectDownload.this, "正在添加到缓存列表...");
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    excuteDownload();
                                }
                            };
                            thread.start();
                        }
                    }
                } else {
                    CustomToast.showToast(ActivitySelectDownload.this, "请选择要下载的视频", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 获取存储空间大小 注意这里是单位为MB
     *
     * @return
     */
    private float getStorageSize() {
        // Measures the storage chosen by the STORAGETYPE preference, or type 0 without external
        // storage. It returns 0 when that path is null, so any download then counts as too large.
        float SdCardSize = 0;
        int storageType = StorageUtils.hasExternalStorage() ? SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0) : 0;
        String storagePath = StorageUtils.getStoragePath(storageType);
        if (storagePath != null) {
            SdCardSize = StorageUtils.getAvailableSize(storagePath);
        }
        return SdCardSize;
    }

    private void showStorageInfo() {
        // Storage figures are computed in a pool job, and the overload posts every view change
        // through runOnUiThread.
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                showStorageInfo(SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0));
            }

            @Override
            protected void onPostRun() {
                super.onPostRun();
            }
        });

    }

    /**
     * 显示指定存储类型的存储空间信息
     *
     * @param storageType
     */
    private void showStorageInfo(int storageType) {
        // Without external storage, the switch is hidden and type 0 is used whatever the
        // preference says.
        if (!StorageUtils.hasExternalStorage()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSwitchStorage.setVisibility(View.GONE);
                }
            });
            storageType = 0;
        } else {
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
        // When the path is null, the progress bar is left as it was and the text is set to an
        // empty string below.
        String storagePath = StorageUtils.getStoragePath(storageType);
        String textInfo = "";

        if (storagePath != null) {
            File file = new File(FileUtil.getVideoRootPath(storageType));
            float used = 0;
            if (file.exists()) {
                // Space taken by this storage type's video root folder; a missing folder counts as
                // 0.
                used = StorageUtils.getFileSizes(file);
            }

            final float available = StorageUtils.getAvailableSize(storagePath);
            // willUseSize is in bytes and is converted here so it can be added to the other
            // figures.
            final float willUsed = StorageUtils.convertByteToMB(willUseSize);
            final float finalUsed = used;

            if (storageType == 0) {
                textInfo = "手机存储:" + "已占用%sGB空间,剩余%sGB可用";
            } else {
                textInfo = "SD卡:" + "已占用%sGB空间,剩余%sGB可用";
            }
            // The text divides by 1024 to show GB and counts the planned download as used.
            // Example: used 2048, available 10240 and willUsed 512 pass 2.5 and 9.5 to getFloat.
            textInfo = String.format(textInfo, StorageUtils.getFloat((finalUsed + willUsed) / 1024),
                    StorageUtils.getFloat((available - willUsed) / 1024));

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bar spans used plus free space. Primary progress shows current use, and
                    // secondary adds the planned download. With the numbers above, max is 12288,
                    // progress 2048 and secondary 2560; with nothing planned the secondary is
                    // cleared.
                    progressBar.setMax((int) (available + finalUsed));
                    progressBar.setProgress((int) finalUsed);
                    if (willUseSize == 0) {
                        progressBar.setSecondaryProgress(0);
                    } else {
                        progressBar.setSecondaryProgress((int) (finalUsed + willUsed));
                    }

                }
            });
        }
        final String finalTextInfo = textInfo;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStorageInfo.setText(finalTextInfo);
            }
        });


    }


    private void excuteDownload() {

        // downloadSizes sums the MB of rows queued in the second pass. isCourseAdded makes sure
        // the course record is inserted just once.
        float downloadSizes = 0;
        boolean isCourseAdded = false;

        float neededSizes = 0;
        boolean anySelected = false;
        // First pass: totals the MB of every selected, unqueued, non-type-1 row before anything is
        // written.
        for (int i = 0; i < catologues.size(); i++) {
            DownloadItem item = catologues.get(i);
            if (!item.isAlreadyInDownloadList() && item.catologueItem.getType() != 1 && item.isSelected) {
                anySelected = true;
                neededSizes += StorageUtils.convertByteToMB(item.catologueItem.getSize());
            }
        }
        // The negated less-than treats an equal total as too large, so 500 MB needed against 500
        // MB free is refused. The progress dialog is then closed from the UI thread.
        if (anySelected && !(neededSizes < getStorageSize())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.showToast(ActivitySelectDownload.this, "存储空间不足", Toast.LENGTH_SHORT);
                    ProgressDialogUtils.closeProgressDialog();
                }
            });
            return;
        }

        for (int i = 0; i < catologues.size(); i++) {

            DownloadItem item = catologues.get(i);
            // Second pass, in list order: writes the course record before the first lesson record,
            // then one record per chosen lesson.
            if (!item.isAlreadyInDownloadList() && item.catologueItem.getType() != 1) {
                if (item.isSelected) {
                    //只插入一次课程记录

                    if (!isCourseAdded) {
                        IDBCourseDao dao = new DBCourseImpl();
                        dao.setCatlogues(courseList);
                        dao.insertDBCourse(dbCourse);
                    }
                    isCourseAdded = true;

                    downloadSizes += StorageUtils.convertByteToMB(item.catologueItem.getSize());
                    // A finished lesson chosen again has its old local file deleted before a new
                    // record is queued. The file is found through its record, looked up by lesson
                    // URL.
                    if (item.isAlreadyDownloaded()) {

                        final DBDownLoadRecord dbDownLoadRecord = new DBDownLoadRecordImpl().getDBDownLoadRecordsByLessonUrl(SharedPrefsUtils.getValue(Constant.PASSPORT, ""),
                                item.catologueItem.getScoLocation());
                        if (dbDownLoadRecord != null) {
                            File save = new File(dbDownLoadRecord.getLocalAddress());
                            if (save.exists()) {
                                save.delete();
                            }
                        }

                    }

                    // New records start as status_waiting with an empty local address, which
                    // isAlreadyInDownloadList counts as queued when this screen reads them again.
                    final DBDownLoadRecord dbDownLoadRecord = new DBDownLoadRecord();
                    dbDownLoadRecord.setDownloadstatus("status_waiting");
                    dbDownLoadRecord.setLesson_url(item.catologueItem.getScoLocation());
                    dbDownLoadRecord.setLocalAddress("");
                    dbDownLoadRecord.setPassport(SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
                    new DBDownLoadRecordImpl().insertDownLoadRecord(dbDownLoadRecord);

                }
            }
        }
        if (isCourseAdded) {
            // Both sides are in MB. The space is also checked before any record is inserted. On a
            // shortfall the service is not started and the activity stays open.
            if (downloadSizes < getStorageSize()) {
                // DownloadService picks up the new records through this action string. The toast,
                // dialog close and finish are posted to the UI thread because this method runs on
                // a worker thread.
                Intent intent = new Intent(ActivitySelectDownload.this, DownloadService.class);
                intent.setAction("action.add.download.list");
                startService(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtils.show("已加入缓存列表");
                        ProgressDialogUtils.closeProgressDialog();
                        ActivitySelectDownload.this.finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        CustomToast.showToast(ActivitySelectDownload.this, "存储空间不足", Toast.LENGTH_SHORT);
                        ProgressDialogUtils.closeProgressDialog();

                    }
                });
            }

        }
    }

    /**
     * Adds the row's byte size to willUseSize and sets the label to 全选, the label shown while some
     * eligible row is still unselected.
     */
    public void selectAll(DownloadItem downloadItem) {
        willUseSize += Long.parseLong(downloadItem.catologueItem.getSize().trim());
        btnSelectAll.setText("全选");
    }

    /**
     * Reverse of selectAll: subtracts the row's byte size and sets the label to 全部取消.
     */
    public void cacleAll(DownloadItem downloadItem) {
        willUseSize -= Long.parseLong(downloadItem.catologueItem.getSize().trim());
        btnSelectAll.setText("全部取消");
    }

    /**
     * Adapter over catologues. Each call inflates a fresh row without using convertView, so the
     * courseList changes in getView run on every redraw.
     */
    private class AdapterDownloadSelect extends BaseAdapter {
        @Override
        public int getCount() {
            return catologues.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the position itself; the click listener reads rows from catologues rather than
         * through getItem.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {

            if (catologues.get(position).catologueItem.getType() == 1) {
                return false;
            }

            return !catologues.get(position).isAlreadyInDownloadList();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DownloadItem item = catologues.get(position);
            CatologueItem catologueItem = item.catologueItem;

            View view;
            // Type 1 rows show only a title. Other rows show a select icon, the title and the size
            // in MB.
            if (catologueItem.getType() == 1) {
                view = View.inflate(ActivitySelectDownload.this, R.layout.item_download_select_level1, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(catologueItem.getName());
            } else {
                view = View.inflate(ActivitySelectDownload.this, R.layout.item_download_select_level2, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvSize = (TextView) view.findViewById(R.id.tv_size);
                ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
                ImageView ivIsDownload = (ImageView) view.findViewById(R.id.iv_downloaded);
                // Queued lessons get the disabled icon and leave courseList unchanged.
                if (item.isAlreadyInDownloadList()) {
                    ivSelect.setImageResource(R.drawable.icon_download_select_disable);
                } else {
                    if (item.isSelected) {// 选中
                        ivSelect.setImageResource(R.drawable.icon_download_select);
                        // Drawing a row changes courseList. A draw of a selected row appends its
                        // name if absent, and each draw of an unselected row removes one
                        // occurrence.
                        if (!courseList.contains(item.catologueItem.getName())) {
                            courseList.add(item.catologueItem.getName());
                        }
                    } else {
                        ivSelect.setImageResource(R.drawable.icon_download_unselect);
                        courseList.remove(item.catologueItem.getName());
                    }

                }

                tvTitle.setText(catologueItem.getName());
                tvSize.setText(StorageUtils.getFloat(StorageUtils.convertByteToMB(catologueItem.getSize())) + "MB");
            }
            return view;
        }

    }

    /**
     * Wraps one catalogue entry with a selection flag and the download status that initData reads
     * from the records or the lesson table.
     */
    public class DownloadItem {
        public CatologueItem catologueItem;
        public boolean isSelected = false;
        public String downloadStatus = null;

        /**
         * 是否已存在于下载队列
         *
         * @return
         */
        public boolean isAlreadyInDownloadList() {
            // null means there is no record. status_delete and status_finish count as not queued,
            // so deleted and finished lessons can be chosen again, while any other status, such as
            // status_waiting, locks the row.
            if (downloadStatus == null) {
                return false;
            } else {
                if (downloadStatus.equals("status_delete")
                        || downloadStatus.equals("status_finish")) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Only status_finish counts here; excuteDownload uses it to delete the old file before
         * queuing the lesson again.
         */
        public boolean isAlreadyDownloaded() {
            if (downloadStatus == null) {
                return false;
            } else {
                return downloadStatus.equals("status_finish");
            }

        }
    }
}
