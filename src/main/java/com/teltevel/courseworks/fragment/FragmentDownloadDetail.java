/*
 * Shows one downloaded course from the host download-manager activity as a flat list of module
 * headers and lesson rows, and lets the user play, resume or delete those lessons. onCreateView
 * runs initData, which takes the selected course from the host and flattens its models into
 * catologues. It then runs initView, which wires the list, select-all and delete controls to that
 * list and to the selectSet kept by the base class. Download callbacks store or clear
 * dbDownLoadRecord and refresh the adapter, whose getView draws live progress for the one row
 * matching that record and a stored status for the rest. Finished m3u8 lessons play through a
 * local HTTP server started in initData and stopped in onDestroy.
 */
package com.teltevel.courseworks.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityDownloadManager;
import com.teltevel.courseworks.activity.ActivityLocalVideoJbitPlayer;
import com.teltevel.courseworks.activity.ActivitySetting;
import com.teltevel.courseworks.base.BaseFragmentDownload;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.dao.IDBLessonDao;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.database.DownLoadeDbUtiles;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.m3u8.manger.LocalM3u8Manger;
import com.teltevel.courseworks.service.DownloadService;
import com.teltevel.courseworks.utils.ConfirmDialogUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.StorageUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.Md5Utils;
import me.crosswall.photo.pick.util.NetworkStateManager;

public class FragmentDownloadDetail extends BaseFragmentDownload {

    /**
     * Nothing is redrawn on start; a row begins showing live progress once downloadProgressChange
     * supplies a record.
     */
    @Override
    public void downloadStatusChangedStart(String url, DBDownLoadRecord dbDownLoadRecord) {}

    @Override
    public void downloadStatusChangedCancel(String url, DBDownLoadRecord dbDownLoadRecord) {
        // Clearing the active record makes getView fall back to the host's stored record for every
        // row, so the cancelled row shows its stored state instead of live progress.
        this.dbDownLoadRecord = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downloadStatusChangedSuccess(String url, DBDownLoadRecord dbDownLoadRecord) {
        // Same reset as on cancel: after success no row is treated as actively downloading.
        this.dbDownLoadRecord = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downloadStatusChangedFailed(String url, DBDownLoadRecord dbDownLoadRecord) {
        // Same reset as on cancel and success, so the failed row is drawn from its stored status.
        this.dbDownLoadRecord = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downloadProgressChange(String url, DBDownLoadRecord dbDownLoadRecord) {
        // Keeps the latest progress record; getView compares its lesson URL with each row's sco
        // location to decide which single row shows percent and size.
        this.dbDownLoadRecord = dbDownLoadRecord;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The download URL goes to the host's setCourseId only when it is non-empty and a host is
        // attached.
        if(!StringUtils.isEmpty(url) && hostActivity!=null) {
            hostActivity.setCourseId(url);
        }
    }

    /**
     * Flat display list: type 1 items are module headers and type 2 items are lessons that have a
     * download record; positions in selectSet index into this list.
     */
    private final List<CatologueItem> catologues = new ArrayList<CatologueItem>();
    private Dialog mDialog;

    /**
     * Seventeen progress frames; getView picks frame percent / 6.25, so 0% gives frame 0, 50%
     * gives frame 8 and 100% gives frame 16.
     */
    private static final int[] circleProgressArray = {R.drawable.circle_progress_00,
            R.drawable.circle_progress_01,
            R.drawable.circle_progress_02,
            R.drawable.circle_progress_03,
            R.drawable.circle_progress_04,
            R.drawable.circle_progress_05,
            R.drawable.circle_progress_06,
            R.drawable.circle_progress_07,
            R.drawable.circle_progress_08,
            R.drawable.circle_progress_09,
            R.drawable.circle_progress_10,
            R.drawable.circle_progress_11,
            R.drawable.circle_progress_12,
            R.drawable.circle_progress_13,
            R.drawable.circle_progress_14,
            R.drawable.circle_progress_15,
            R.drawable.circle_progress_16};

    /**
     * Four frames cycled for a download whose total size is unknown.
     */
    private static final int[] unknowCircleProgressArray = {R.drawable.unknow_circle_progress_00,
            R.drawable.unknow_circle_progress_01,
            R.drawable.unknow_circle_progress_02,
            R.drawable.unknow_circle_progress_03};

    /**
     * Static, so the spinner frame index is shared by every instance and advances by one, modulo
     * 4, on each getView call for an unknown-size row.
     */
    private static int   unknowCircleProgressState=0;

    private AdapterLesson adapter;
    private ListView lvLesson;
    private boolean isSelectAll = false;
    private Button btnSelectAll;
    private LinearLayout llBottom;
    private ActivityDownloadManager hostActivity;
    private DBCourse dbCourse;
    /**
     * Record of the download in progress, set by downloadProgressChange and nulled by the cancel,
     * success and failure callbacks.
     */
    private DBDownLoadRecord dbDownLoadRecord;
    private View view;
    DBLessonImpl db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download_detail,
                container, false);
        // The cast means this fragment can only be hosted by ActivityDownloadManager, whose course
        // list and download records initData and the listeners read.
        hostActivity = (ActivityDownloadManager) getActivity();
        // initData must run before initView because the adapter created there reads catologues and
        // hostActivity.
        initData();
        initView();
        return view;
    }

    private void initData() {
        db = new DBLessonImpl();
        LocalM3u8Manger.startLocalM3u8Server();
        this.catologues.clear();
        // The course is taken from the host's list at the host's selected position, so that
        // position must be set before this fragment is created or reshown.
        dbCourse = hostActivity.getDbCourses().get(hostActivity.getSelectCoursePos());
        dbDownLoadRecord = hostActivity.getCurDownloadRecord();
        // Example: models A (lessons a1 and a2, only a2 downloaded) and B (lesson b1, not
        // downloaded) yield [header A, a2]; B's header is added and then removed because no lesson
        // followed it.
        for (int i = 0; i < dbCourse.getModels().size(); i++) {
            DBModel dbModel = dbCourse.getModels().get(i);
            // Models with no lessons are skipped, so no header is added for them.
            if (dbModel.getDbLessons().size() != 0) {
                CatologueItem item = new CatologueItem();
                item.setType(1);
                item.setName(dbModel.getName());
                this.catologues.add(item);
                for (int j = 0; j < dbModel.getDbLessons().size(); j++) {
                    DBLesson dbLesson = dbModel.getDbLessons().get(j);
                    // Only lessons that have a record in the host's download map become rows.
                    if (hostActivity.isContainInMapDownloadRecords(dbLesson.getUrl())) {
                        CatologueItem item2 = new CatologueItem();
                        item2.setType(2);
                        item2.setDbLesson(dbLesson);
                        item2.setDbModel(dbModel);
                        this.catologues.add(item2);
                    }
                }
                // If the last item is still this model's header, none of its lessons had a record,
                // so the empty header is dropped.
                if (this.catologues.get(catologues.size() - 1).getType() == 1) {
                    this.catologues.remove(catologues.size() - 1);
                }
            }
        }
    }

    private void initView() {
        // Separate DAO instance used by the click listener to read saved watch progress for a
        // lesson.
        IDBLessonDao dbLessonDao = new DBLessonImpl();
        llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // The select-all and delete bar stays hidden until setEditState(true) shows it.
        llBottom.setVisibility(View.GONE);
        lvLesson = (ListView) view.findViewById(R.id.lv_listview);
        lvLesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In edit mode a tap toggles the row's position in selectSet; header rows do not
                // reach here because the adapter disables them.
                if (isInEditState()) {//编辑状态下
                    Integer pos = position;
                    int resource = R.drawable.icon_download_unselect;
                    // The label set in this branch is provisional; the count below overrides it
                    // when the selection becomes full or empty.
                    if (selectSet.contains(pos)) {
                        selectSet.remove(pos);
                        btnSelectAll.setText("全部取消");
                    } else {
                        selectSet.add(pos);
                        resource = R.drawable.icon_download_select;
                        btnSelectAll.setText("全选");
                    }
                    JLog.e("selectSet.size()", selectSet.toString());
                    // Counts lesson rows to compare with the selection size: with 3 lessons and 3
                    // selected, isSelectAll turns true and the button reads cancel-all; with 0
                    // selected it turns false and reads select-all; in between the label from the
                    // toggle stays.
                    int lessonCount = 0;
                    for (int i = 0; i < catologues.size(); i++) {
                        if (catologues.get(i).getType() == 2) {
                            lessonCount++;
                        }
                    }
                    if (lessonCount == selectSet.size()) {
                        isSelectAll = true;
                        btnSelectAll.setText("全部取消");
                    } else if (selectSet.size() == 0) {
                        isSelectAll = false;
                        btnSelectAll.setText("全选");
                    }
                    // Only the tapped row's checkbox is updated directly, without refreshing the
                    // whole adapter.
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_select);
                    iv.setBackgroundResource(resource);
                } else {//正常状态下
                    // Outside edit mode the tap plays a finished lesson or asks DownloadService to
                    // change the state of an unfinished one.
                    CatologueItem item = catologues.get(position);
                    String courseName = item.getDbLesson().getTitle();
                    String cid = DownLoadeDbUtiles.getVideoCourseid(item.getDbLesson().getUrl()).getId();
                    String type = item.getDbLesson().getType();
                    JLog.e("当前播放的视频类型", type);
                    JLog.e("当前播放的视频id", cid);
                    JLog.e("当前播放的视频名字", courseName);
                    // The record is looked up by the item's sco location, the same key getView and
                    // the delete handler use.
                    final DBDownLoadRecord dbDownloadRecord = hostActivity.getDbDownLoadRecordByUrl(item.getScoLocation());
                    if ("status_finish".equals(dbDownloadRecord.getDownloadstatus())) {
                        PlayInfo playInfo = null;
                        // m3u8 lessons are served by the local server from
                        // cid/md5(title)/local.m3u8 under the video directory; the final character
                        // of the built URL is dropped before it is stored as the play URL.
                        if ("m3u8".equals(type)) {
                            String playUrl = null;
                            try {
                                playUrl = "http://127.0.0.1:12345" + FileUtil.getVideoDirPath(cid + File.separator + Md5Utils.md5Encode(courseName) + File.separator + "local.m3u8");
                                playInfo = new PlayInfo();
                                playInfo.playurl = playUrl.substring(0, playUrl.length() - 1);
                                playInfo.lrcurl = item.getScoLrc();
                            } catch (Exception e) {
                                e.printStackTrace();
                                JLog.e(e.getMessage());
                            }

                        } else {
                            // Other types play straight from the local file address stored in the
                            // download record.
                            playInfo = new PlayInfo();
                            playInfo.playurl = dbDownloadRecord.getLocalAddress();
                            playInfo.lrcurl = item.getScoLrc();
                        }
                        // Saved progress is keyed by lesson title and course id; when a row exists
                        // its watch and online times are handed to the player.
                        DBLesson dbLesson = dbLessonDao.getDBLessonByCourseNameAndCourseId(courseName, cid);
                        playInfo.courseName = courseName;
                        playInfo.cid = cid;
                        if (dbLesson != null) {
                            playInfo.whatchTime = dbLesson.getWhatchTime();
                            playInfo.onlineTime = dbLesson.getOnlneTime();
                        }

                        // PlayInfo travels as an intent extra, so it has to be serializable or
                        // parcelable for putExtra to accept it.
                        Intent intent = new Intent(hostActivity, ActivityLocalVideoJbitPlayer.class);
                        intent.putExtra("playInfo", playInfo);
                        hostActivity.startActivity(intent);
                    } else {
                        // Without a connection the tap does nothing; isConnected comes from the
                        // base class.
                        if (!isConnected()) {
                            return;
                        }

                        // For a failed, paused or waiting lesson while mobile-network downloads
                        // are not allowed, a dialog offers to open settings if the device is
                        // connected but not on wifi.
                        if (("status_failed".equals(dbDownloadRecord.getDownloadstatus()) || "status_pause".equals(dbDownloadRecord.getDownloadstatus()) || "status_waiting".equals(dbDownloadRecord.getDownloadstatus())) && !Constant.isAccessInMobile()) {
                            NetworkStateManager networkStateManager = NetworkStateManager.instance();
                            networkStateManager.init(getActivity());
                            if (networkStateManager.isNetworkConnected() && !networkStateManager.isWifiConnected()) {
                                mDialog = ConfirmDialogUtils.getConfirmDialog(getActivity(),
                                        "您没有开启允许移动网络下载，是否现在前往设置？", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The dialog field is cleared in each button handler
                                                // so a later dialog can replace it.
                                                mDialog.cancel();
                                                mDialog = null;
                                                // 去设置
                                                Intent intent = new Intent(getActivity(),
                                                        ActivitySetting.class);
                                                startActivity(intent);
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mDialog.cancel();
                                                mDialog = null;
                                            }
                                        }, false);
                                mDialog.show();
                            }
                        }
                        // The status-change intent is sent after the dialog check whether or not
                        // the dialog appeared, carrying the lesson URL so DownloadService can
                        // identify the record.
                        Intent intent = new Intent(hostActivity, DownloadService.class);
                        intent.setAction("action.download.status.change");
                        intent.putExtra("url", dbDownloadRecord.getLesson_url());
                        hostActivity.startService(intent);
                    }
                }
            }
        });
        adapter = new AdapterLesson();
        lvLesson.setAdapter(adapter);

        btnSelectAll = (Button) view.findViewById(R.id.btn_select_all);
        btnSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Turning select-all on adds every lesson position (type 2) and no header position
                // to selectSet; turning it off empties the set.
                if (!isSelectAll) {
                    btnSelectAll.setText("全部取消");
                } else {
                    btnSelectAll.setText("全选");
                }
                if (!isSelectAll) {
                    for (int i = 0; i < catologues.size(); i++) {
                        if (catologues.get(i).getType() == 2) {
                            selectSet.add(i);
                        }
                    }
                } else {
                    selectSet.clear();
                }
                isSelectAll = !isSelectAll;
                // Full refresh so every row's checkbox reflects the new selection.
                adapter.notifyDataSetChanged();
            }
        });

        Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and opens no dialog.
                if (selectSet.isEmpty()) {
                    CustomToast.showToast(getActivity(), "请选择要删除的视频",
                            Toast.LENGTH_SHORT);
                    return;
                }
                mDialog = ConfirmDialogUtils.getConfirmDialog(getActivity(),
                        "是否删除已选中视频", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<DBDownLoadRecord> list = new ArrayList<DBDownLoadRecord>();
                                // Walks from the end so removing item i never shifts the positions
                                // of lower items still to be visited; selectSet holds positions
                                // from before the removals, which stay valid for those items.
                                for (int i = catologues.size(); i >= 0; i--) {
                                    // The type check keeps header rows out of the deletion.
                                    if (selectSet.contains(i) && catologues.get(i).getType() == 2) {
                                        String scoLocation = catologues.get(i).getScoLocation();
                                        CatologueItem item = catologues.get(i);
                                        String courseName = item.getDbLesson().getTitle();
                                        // The course lookup may return null here; the course id
                                        // then stays empty for the file and progress deletes.
                                        DBCourse mDBCourse = DownLoadeDbUtiles.getVideoCourseid(item.getDbLesson().getUrl());
                                        String cid = "";
                                        if (mDBCourse != null) {
                                            cid = mDBCourse.getId();
                                        }
                                        //清除sdcard上的文件
                                        if ("m3u8".equals(item.getDbLesson().getType())) {
                                            // Only m3u8 lessons have their folder cid/md5(title)
                                            // removed from storage; the last character of the
                                            // returned path is dropped before deleting.
                                            try {
                                                String filePath = FileUtil.getVideoDirPath(cid + File.separator + Md5Utils.md5Encode(courseName));
                                                delectVideoFile(filePath.substring(0, filePath.length() - 1));
                                                JLog.e("删除视频地址", filePath.substring(0, filePath.length() - 1));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JLog.e("删除下载视频失败", e.getMessage());
                                            }
                                        }
                                        //清除DBlesson数据库保存的进度

                                        db.deletetLessoncourseNameAndCourseId(courseName, cid);
                                        // With the lesson's saved progress cleared, its record is
                                        // marked status_delete, removed from the host's map, and
                                        // collected for one batch delete below.
                                        DBDownLoadRecord dbDownLoadRecord = hostActivity.getDbDownLoadRecordByUrl(scoLocation);
                                        if (dbDownLoadRecord != null) {

                                            dbDownLoadRecord.setDownloadstatus("status_delete");
                                        }
                                        hostActivity.removeDbDownloadRecordByUrl(scoLocation);
                                        list.add(dbDownLoadRecord);
                                        catologues.remove(i);
                                        // Removing the position keeps selectSet in step with the
                                        // shrinking list.
                                        selectSet.remove(i);
                                    }
                                }
                                // The host deletes all collected records in one call, then edit
                                // mode is left, which hides the bottom bar and refreshes the list.
                                hostActivity.deleteDownloadRecord(list);
                                hostActivity.setEditState(false);
                                mDialog.cancel();
                                mDialog = null;
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mDialog.cancel();
                                mDialog = null;
                            }
                        });
                mDialog.show();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reshowing rebuilds catologues from the host so lessons changed while hidden are
        // reflected.
        if (!hidden) {
            initData();
        }

        // A new adapter is set on every visibility change, whether hidden or shown.
        adapter = new AdapterLesson();
        lvLesson.setAdapter(adapter);
    }

    private class AdapterLesson extends BaseAdapter {
        /**
         * Header rows are disabled so taps on them never reach the item click listener; a lookup
         * failure is logged and the row treated as enabled.
         */
        @Override
        public boolean isEnabled(int position) {
            try {
                CatologueItem item = catologues.get(position);
                if (item.getType() == 1) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                JLog.e(e.getMessage());
                return true;
            }
        }

        @Override
        public int getCount() {
            return catologues.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from catologues by position directly, so this class does not use
            // getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // Every call inflates a new row view and ignores convertView, so each refresh rebuilds
            // all visible rows.
            CatologueItem item = catologues.get(position);
            if (item.getType() == 1) {
                convertView = View.inflate(getActivity(),
                        R.layout.item_download_catologue_level1, null);
            } else {
                convertView = View.inflate(getActivity(),
                        R.layout.item_download_catologue_level2, null);

                TextView tvDownloadState = (TextView) convertView.findViewById(R.id.tv_state);
                ImageView ivDownloadState = (ImageView) convertView.findViewById(R.id.iv_download_state);
                TextView tvSize = (TextView) convertView.findViewById(R.id.tv_size);
                LinearLayout llDownloading = (LinearLayout) convertView.findViewById(R.id.ll_downloading);
                RelativeLayout rlDownloadstate = (RelativeLayout) convertView.findViewById(R.id.rl_download_state);
                TextView tvPercent = (TextView) convertView.findViewById(R.id.tv_download_percent);

                ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
                // The checkbox appears only in edit mode and reflects whether this position is in
                // selectSet.
                if (isInEditState()) {
                    ivSelect.setVisibility(View.VISIBLE);
                    if (selectSet.contains(position)) {
                        ivSelect
                                .setBackgroundResource(R.drawable.icon_download_select);
                    } else {
                        ivSelect
                                .setBackgroundResource(R.drawable.icon_download_unselect);
                    }
                } else {
                    ivSelect.setVisibility(View.GONE);
                }

                // Only the row whose sco location equals the active record's lesson URL shows live
                // progress; all other rows show the state of the host's stored record.
                if (dbDownLoadRecord != null && item.getScoLocation().equals(dbDownLoadRecord.getLesson_url())) {
                    tvPercent.setVisibility(View.VISIBLE);
                    rlDownloadstate.setVisibility(View.VISIBLE);
                    llDownloading.setVisibility(View.VISIBLE);
                    tvDownloadState.setVisibility(View.VISIBLE);
                    ivDownloadState.setVisibility(View.VISIBLE);
                    tvSize.setVisibility(View.GONE);

                    if (dbDownLoadRecord.getDownloadsize() != null) {
                        // Sizes are byte strings converted to MB: 5242880 downloaded of 10485760
                        // total gives 5.0MB/10.0MB, percent 50 and frame 8.
                        float downloadedSize = Long.parseLong(dbDownLoadRecord.getDownloadsize()) / 1024f / 1024f;
                        // The total counts as known only when non-empty, not "-1", and not
                        // converting to 0 or -1 MB; otherwise the unknown-size spinner is used.
                        if (item.getSize() != null && !item.getSize().equals("") && !item.getSize().equals("-1") && StorageUtils.convertByteToMB(item.getSize()) != 0f && StorageUtils.convertByteToMB(item.getSize()) != -1f) {
                            float totalSize = Long.parseLong(item.getSize()) / 1024f / 1024f;
                            tvDownloadState.setText(downloadedSize + "MB/" + totalSize + "MB");
                            int percent = (int)(downloadedSize * 100 / totalSize);
                            // The cap keeps percent / 6.25 at most 16, the last index of
                            // circleProgressArray.
                            if (percent > 100) {
                                percent = 100;
                            }
                            tvPercent.setText(percent + "%");
                            ivDownloadState.setBackgroundResource(circleProgressArray[(int) (percent / 6.25)]);
                        } else {
                            // With an unknown total only the downloaded amount is shown, and the
                            // spinner advances one frame per redraw.
                            tvDownloadState.setText(StorageUtils.getFloat(downloadedSize)+ "MB");
                            ivDownloadState.setBackgroundResource(unknowCircleProgressArray[unknowCircleProgressState]);
                            unknowCircleProgressState = (unknowCircleProgressState + 1) % unknowCircleProgressArray.length;
                        }
                        // Overlay image drawn over the progress frame set as background.
                        ivDownloadState.setImageResource(R.drawable.translate);
                    }
                } else {
                    tvPercent.setVisibility(View.GONE);
                    DBDownLoadRecord dbDownloadRecord = hostActivity.getDbDownLoadRecordByUrl(item.getScoLocation());
                    // Inactive rows are styled by stored status: waiting, finished (showing total
                    // size instead of progress), failed, and any other status drawn as paused.
                    if (dbDownloadRecord.getDownloadstatus().equals("status_waiting")) {
                        rlDownloadstate.setVisibility(View.VISIBLE);
                        llDownloading.setVisibility(View.VISIBLE);
                        ivDownloadState.setVisibility(View.VISIBLE);
                        tvDownloadState.setVisibility(View.VISIBLE);
                        tvSize.setVisibility(View.GONE);
                        tvDownloadState.setText("等待中");
                        ivDownloadState.setBackgroundResource(circleProgressArray[0]);
                        ivDownloadState.setImageResource(R.drawable.icon_download_waiting);
                    } else if (dbDownloadRecord.getDownloadstatus().equals("status_finish")) {
                        rlDownloadstate.setVisibility(View.GONE);
                        llDownloading.setVisibility(View.GONE);
                        tvDownloadState.setVisibility(View.GONE);
                        ivDownloadState.setVisibility(View.GONE);
                        tvSize.setVisibility(View.VISIBLE);
                        tvSize.setText(StorageUtils.getFloat(StorageUtils.convertByteToMB(item.getSize())) + "MB");
                    } else if (dbDownloadRecord.getDownloadstatus().equals("status_failed")) {
                        rlDownloadstate.setVisibility(View.VISIBLE);
                        llDownloading.setVisibility(View.VISIBLE);
                        ivDownloadState.setVisibility(View.VISIBLE);
                        tvDownloadState.setVisibility(View.VISIBLE);
                        tvSize.setVisibility(View.GONE);
                        tvDownloadState.setText("下载失败");
                        ivDownloadState.setBackgroundResource(R.drawable.icon_download_state_failed);
                        ivDownloadState.setImageResource(R.drawable.icon_download_failed);
                    } else {
                        rlDownloadstate.setVisibility(View.VISIBLE);
                        llDownloading.setVisibility(View.VISIBLE);
                        ivDownloadState.setVisibility(View.VISIBLE);
                        tvDownloadState.setVisibility(View.VISIBLE);
                        tvSize.setVisibility(View.GONE);
                        tvDownloadState.setText("暂停");
                        ivDownloadState.setBackgroundResource(circleProgressArray[0]);
                        ivDownloadState.setImageResource(R.drawable.icon_download_pause);
                    }
                }
            }
            // Both row layouts must contain tv_title, since the name is set for headers and
            // lessons alike.
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvTitle.setText(item.getName());
            return convertView;
        }
    }

    @Override
    public void setEditState(boolean isEditState) {
        super.setEditState(isEditState);
        // If the views are not built yet, only the base class state is updated.
        if (adapter == null || llBottom == null) {
            return;
        }
        // Entering edit mode starts from an empty selection with the select-all label.
        if (isEditState) {
            btnSelectAll.setText("全选");
            isSelectAll = false;
            selectSet.clear();
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void forceUpdateView() {
        // While any lesson row remains the list is just refreshed; once none are left the fragment
        // asks the host to go back.
        for (int i = 0; i < this.catologues.size(); i++) {
            if (this.catologues.get(i).getType() == 2) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }

        hostActivity.onBackPressed();
    }

    /**
     * 删除视频文件
     */
    public void delectVideoFile(String videoUrl) {
        // Deletes the path only when FileUtil reports it as an existing folder.
        if (FileUtil.isFolderExist(videoUrl)) {
            FileUtil.deleteFile(videoUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the start in initData, so the local playback server runs until this fragment
        // is destroyed.
        LocalM3u8Manger.stopLocalM3u8Server();
    }
}
