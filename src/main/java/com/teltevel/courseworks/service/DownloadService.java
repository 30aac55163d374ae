/*
 * Runs a background Android service that downloads queued lesson videos, reading the queue from
 * download records tied to the user's passport value. onStartCommand handles the intent actions,
 * and downloadSpecificUrl starts one HTTP request whose callbacks chain on to the next segment or
 * the next waiting record. For m3u8 videos it fetches and parses the playlist, then downloads each
 * .ts segment in turn; for flv videos it downloads a single mp4 file. A connectivity receiver
 * re-queues failed records or cancels the running request when the network stops allowing
 * downloads. State is shared across these paths through httpHandler, curDownloadRecord, the
 * segment list and isDealingCommand, and every status change is posted on EventBus and reported to
 * an optional listener.
 */
package com.teltevel.courseworks.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IDownLoadRecordDao;
import com.teltevel.courseworks.dao.impl.DBCourseImpl;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.database.DownLoadeDbUtiles;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.eventListener.DownloadProgressListener;
import com.teltevel.courseworks.index.enty.DownLoadEvent;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.m3u8.utiles.M3U8ParserUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.Md5Utils;
import me.crosswall.photo.pick.util.NetworkStateManager;

public class DownloadService extends Service{
    private static final String Tag = "DownloadService";

    /**
     * At most one listener, or null when none is registered; each call site checks it before
     * calling.
     */
    private DownloadProgressListener dpListener = null;
    private final MyBinder mBinder = new MyBinder();
    /**
     * Non-null while a request is in flight. Callbacks reset it to null, and the command handlers
     * test it to decide whether a new download may start.
     */
    private HttpHandler httpHandler = null;
    /**
     * Record being downloaded, or null when idle. The callbacks read it to update status and to
     * pick what comes next.
     */
    private DBDownLoadRecord curDownloadRecord = null;
    /**
     * Set by the status-change action so that, after the running request is cancelled, this record
     * runs next instead of the database's first waiting record. onCancelled consumes it and clears
     * it.
     */
    private DBDownLoadRecord nextDownloadRecord  = null;
    private DBCourse curCourse = null;
    /**
     * Retries left for the current request, reset to RETRY_COUNT on any progress or success. With
     * 3, failures take it to 2, 1, 0 and -1, and only the fifth consecutive failure marks the
     * record failed.
     */
    private int failCount = RETRY_COUNT;

    /**
     * True while a requested cancel has not yet been reported. onStartCommand ignores every intent
     * until a callback clears it.
     */
    private boolean isDealingCommand = false;
    private boolean isWifiAvialable = false;
    private static final int RETRY_COUNT = 3;
    /**
     * When true, the next m3u8 call re-downloads and parses the playlist; when false, it continues
     * with the remaining segments. onStart sets it false, and cancelling or finishing a video sets
     * it true.
     */
    boolean isParseNextUrl = true;//控制是否解析下一个m3u8地址
    String videoType;//当前下载视频的类型
    /**
     * Records waiting to be deleted. While it is non-empty, downloadSpecificUrl returns without
     * starting anything.
     */
    private final List<DBDownLoadRecord> deleteRecords = new ArrayList<>();
    /**
     * One event object is reused for every post, so subscribers learn only that something changed.
     */
    DownLoadEvent mDownLoadEvent = new DownLoadEvent();


    /** 开始下载 */
    public static final String ACTION_START_DOWNLOAD_SERVICE = "action.start.download.service";
    /** 停止所有下载 */
    public static final String ACTION_STOP_ALL_DOWNLOAD = "action.stop.all.download";
    /** 添加下载任务 */
    public static final String ACTION_ADD_DOWNLOAD_LIST = "action.add.download.list";
    /** 下载状态改变（开始，停止，失败，成功） */
    public static final String ACTION_DOWNLOAD_STATUS_CHANGE = "action.download.status.change";
    /** 关闭下载服务 */
    public static final String ACTION_SHUTDOWN_DOWNLOAD_SERVICE = "action.shutdown.download.service";
    /** 移动网络下是否可以下载 */
    public static final String ACTION_SWITCH_DOWNLOAD_IN_MOBILE_ACCESS_STATE = "action.switch.download.in.mobile.access.state";

    /**
     * Always returns START_STICKY, so the system may restart the service with a null intent, which
     * the early return below absorbs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (isDealingCommand){
            return START_STICKY;
        }

        if (intent == null) {
            return START_STICKY;
        }

        // With a url extra, the status-change branch below gets a DAO. For an m3u8 video, its
        // existing segment folder is also deleted so it starts again from segment 0. substring
        // drops the last character of the directory path before the check and delete.
        String action = intent.getAction();

        // 开始下载时默认是开始执行m3u8格式URL的解析
        if (httpHandler == null) {
            isParseNextUrl = true;
        }


        IDownLoadRecordDao dbService = null;
        String url = null;

        if (!StringUtils.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url");
            dbService = new DBDownLoadRecordImpl();
            DBCourse course = new DBCourseImpl().getCourseByUrl(url);
            //获取当前视频的类型
            String type = DownLoadeDbUtiles.getVideoType(url);

            if ("m3u8".equals(type) && course != null){
                //视频M3U8存放的文件夹路径
                String path = FileUtil.getVideoDirPath(course.getId() + File.separator + DownLoadeDbUtiles.getVideoTitleMd5(url));
                //判断当前视频M3U8存放的文件夹是否存在，若存在，则全部删除
                if (FileUtil.isFolderExist(path.substring(0,path.length()-1))){
                    FileUtil.deleteFile(path.substring(0,path.length()-1));
                }
            }

        }
        // Posted for every accepted intent, even one with no action.
        EventBus.getDefault().post(mDownLoadEvent);
        JLog.e("service action:"+action);
        if (action == null){
            return START_STICKY;
        }
        // Ignored while a request runs. Otherwise it keeps the current record, or takes the first
        // waiting one from the database.
        if (action.equals(ACTION_ADD_DOWNLOAD_LIST)) {

            if (httpHandler != null){
                return START_STICKY;
            }

            if (curDownloadRecord == null){
                curDownloadRecord = findNextDownloadRecord();
            }
            if (curDownloadRecord == null) {
                return START_STICKY;
            }
            downloadSpecificUrl(curDownloadRecord.getLesson_url());
        } else if (action.equals(ACTION_STOP_ALL_DOWNLOAD)) {
            curDownloadRecord = null;
            if (httpHandler == null){
                return START_STICKY;
            }
            isDealingCommand = true;
            httpHandler.cancel();
        } else if (action.equals(ACTION_DOWNLOAD_STATUS_CHANGE)) {
            if (dbService == null){
                return START_STICKY;
            }
            if (curDownloadRecord == null){
                curDownloadRecord = dbService.getDBDownLoadRecordsByLessonUrl(SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""), url);
                curDownloadRecord.setDownloadstatus("status_waiting");
                dbService.updateDBDownLoadRecord(curDownloadRecord);
                downloadSpecificUrl(curDownloadRecord.getLesson_url());
                return START_STICKY;
            }
            //如果当前下载的视频和需要停止的视频不是同一个则从数据获取下载任务
            if (!url.equals(curDownloadRecord.getLesson_url())){
                nextDownloadRecord = dbService.getDBDownLoadRecordsByLessonUrl(SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""), url);
            }
            if (httpHandler != null){
                isDealingCommand = true;
                httpHandler.cancel();
            }
        } else if (action.equals(ACTION_SHUTDOWN_DOWNLOAD_SERVICE)) {
            exitDownloadService();
        }else if (action.equals(ACTION_START_DOWNLOAD_SERVICE)) {

            if (httpHandler != null){
                return START_STICKY;
            }

            curDownloadRecord = findNextDownloadRecord();

            if (curDownloadRecord == null) {
                return START_STICKY;
            }
            downloadSpecificUrl(curDownloadRecord.getLesson_url());
        }else if (action.equals(ACTION_SWITCH_DOWNLOAD_IN_MOBILE_ACCESS_STATE)) {
            if (isNetworkAvialableToDownload()){
                IDownLoadRecordDao dbDownLoadRecordDao = new DBDownLoadRecordImpl();
                List<DBDownLoadRecord> dbDownLoadRecordsFailed = dbDownLoadRecordDao.getDBDownLoadRecordsByStatus(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "status_failed");
                if (dbDownLoadRecordsFailed.size() != 0){
                    for (int i = 0; i<dbDownLoadRecordsFailed.size(); i++){
                        dbDownLoadRecordsFailed.get(i).setDownloadstatus("status_waiting");
                    }
                    dbDownLoadRecordDao.updateDBDownLoadRecords(dbDownLoadRecordsFailed, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
                }
                if (httpHandler == null){
                    curDownloadRecord = findNextDownloadRecord();
                    if (curDownloadRecord != null) {
                        downloadSpecificUrl(curDownloadRecord.getLesson_url());
                    }
                }
            }else {
                if (httpHandler != null){
                    httpHandler.cancel();
                }
            }
        }
        return START_STICKY;
    }

    /**
     * The record is cleared first, so a later onCancelled callback starts nothing further.
     */
    private void exitDownloadService(){
        curDownloadRecord = null;
        if (httpHandler != null){
            httpHandler.cancel();
            httpHandler = null;
        }
        stopSelf();
    }

    /**
     * Returns the first waiting record for the current passport, or null when none waits; callers
     * check for null.
     */
    private DBDownLoadRecord findNextDownloadRecord(){
        IDownLoadRecordDao dbService = new DBDownLoadRecordImpl();
        return dbService.getFirstWaitRecord(SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
    }

    /**
     * Chooses the target URL and file, then starts the request. For example, a three-segment
     * playlist first targets 0.ts; each onSuccess removes the head URL and increments index,
     * giving 1.ts and then 2.ts. The call after the third success finds the list empty, marks the
     * record finished and moves to the next record.
     */
    private void downloadSpecificUrl(String url){
        // deleteFile empties this list and then restarts the queue itself.
        if (deleteRecords.size() != 0) {
            return;
        }
        // Without permission to download, the current record is dropped from memory only, and its
        // database status is left as it was.
        if (!isNetworkAvialableToDownload()){
            if (curDownloadRecord != null){
                curDownloadRecord = null;
            }
            return;
        }
        curCourse = new DBCourseImpl().getCourseByUrl(url);
        // A url with no matching course cancels any running request and starts nothing.
        if (curCourse == null){
            if (httpHandler != null){
                httpHandler.cancel();
            }
            return;
        }

        // 获取当前操作视频的类型
        videoType = DownLoadeDbUtiles.getVideoType(url);
        JLog.e("当前下载的视频类型",videoType);
        JLog.e("curCourse",curCourse.getId());

        String absolutePath;

        // A fresh m3u8 start resets the byte total and the segment index before saving the
        // decrypted playlist and key locally.
        if (videoType.equals("m3u8") && isParseNextUrl) {
            total_current = 0;
            index = 0;
            // 为了区分同名视频，根据视频地址的MD5值创建文件夹
            String key = FileUtil.getAndCreateVideoDirPath(curCourse.getId() + File.separator + DownLoadeDbUtiles.getVideoTitleMd5(url)) + File.separator+ "segments.key";
            String local = FileUtil.getAndCreateVideoDirPath(curCourse.getId() + File.separator + DownLoadeDbUtiles.getVideoTitleMd5(url)) + File.separator + "local.m3u8";
            String decryM3u8 = OnLinePlayM3u8Manger.getDecryM3u8(url);
            // 解析出后面的ts下载链接
            m3u8UrlList = M3U8ParserUtiles.parseUrl(decryM3u8);

            // 将解密过的M3U8文件和对应的KEY文件保存到本地
            OnLinePlayM3u8Manger.saveDecryM3u8(decryM3u8, curCourse.getId(), DownLoadeDbUtiles.getVideoTitleMd5(url), m3u8UrlList, key, local);

            JLog.e("当前下载文件的地址集合",m3u8UrlList.toString());
            // An empty playlist returns without a request, so httpHandler stays null and the
            // record stays current.
            if (m3u8UrlList.size() <= 0) {
                return;
            }
            // 解出第一个链接
            cndUrl = m3u8UrlList.get(0);
            JLog.e("下载第一个TS视频地址",cndUrl);
            try {
                absolutePath = FileUtil.getAndCreateVideoDirPath(curCourse.getId() + File.separator + DownLoadeDbUtiles.getVideoTitleMd5(url)) + File.separator + "0.ts";
            } catch (Exception e) {
                e.printStackTrace();
                absolutePath = null;
            }
        }else {
            absolutePath = null;
        }

        // Continuing an m3u8: the head of the list is the next segment, saved as index.ts.
        if (videoType.equals("m3u8")&& !isParseNextUrl) {
            if (m3u8UrlList == null){
                JLog.e("m3u8UrlList为空");
                return;
            }
            if (m3u8UrlList.size() > 0){
                cndUrl = m3u8UrlList.get(0);
                JLog.e("下载下一个TS视频地址",cndUrl);
                try {
                    absolutePath = FileUtil.getAndCreateVideoDirPath(curCourse.getId()+File.separator+ DownLoadeDbUtiles.getVideoTitleMd5(url)) + File.separator+ index + ".ts";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (m3u8UrlList.size() == 0){
                isParseNextUrl = true;
                total_current = 0;
                index = 0;
                //视频全部片段下载完成后存入数据库
                IDownLoadRecordDao dbDownLoadRecordDao = new DBDownLoadRecordImpl();
                curDownloadRecord.setDownloadstatus("status_finish");
                dbDownLoadRecordDao.updateDBDownLoadRecord(curDownloadRecord);
                if (dpListener != null) {
                    dpListener.downloadStatusChangedSuccess(curCourse.getId(), curDownloadRecord);
                }
                // Recursive call that starts the next waiting record, if any.
                curDownloadRecord = findNextDownloadRecord();
                if (curDownloadRecord != null) {
                    downloadSpecificUrl(curDownloadRecord.getLesson_url());
                }

                if(isDealingCommand){
                    isDealingCommand = false;
                }
                EventBus.getDefault().post(mDownLoadEvent);
                JLog.e("m3u8下载完毕");
                return;
            }
            JLog.e("当前m3u8集合大小", ""+m3u8UrlList.size());
        }

        // flv videos are fetched from the mp4 CDN url as md5(url).mp4 in the course folder, and
        // any existing file is deleted so the download starts over.
        if (videoType.equals("flv")) {
            cndUrl = UrlUtils.getMp4CdnUrl(url);
            try {
                absolutePath = FileUtil.getAndCreateVideoDirPath(curCourse.getId()) + File.separator+ Md5Utils.md5Encode(url)+".mp4";
                // 判断文件是否已存在，存在则直接删除
                if (FileUtil.isFileExist(absolutePath)) {
                    FileUtil.deleteFile(absolutePath);
                    JLog.e("删除MP4视频",absolutePath);
                }
                JLog.e("下载MP4视频"+cndUrl);
            } catch (Exception e) {
                JLog.e(e.getMessage());
                e.printStackTrace();
            }
        }

        // A live request blocks a new one. A cancelled handler whose callback has not yet run is
        // dropped so a new request can start.
        if (httpHandler != null){
            if (!httpHandler.isCancelled()){
                return;
            }else {
                httpHandler = null;
            }
        }

        curDownloadRecord.setLocalAddress(absolutePath);
        httpHandler = new HttpUtils(5000)
                .download(cndUrl, absolutePath, false, false, new RequestCallBack<File>() {

                    // The cancelled record's state is decided here. If it is being deleted,
                    // nothing more happens. A null record means stop-all. Otherwise it is paused
                    // or re-queued, and the next record starts.
                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        JLog.e("onCancelled");
                        httpHandler = null;
                        if (isDeletingDownloadingItem()) {
                            return;
                        }

                        if (videoType.equals("m3u8")) {
                            isParseNextUrl = true;
                        }

                        if (curDownloadRecord == null) {
                            isDealingCommand = false;
                            EventBus.getDefault().post(mDownLoadEvent);
                            return;
                        }

                        IDownLoadRecordDao dbService = new DBDownLoadRecordImpl();
                        // A pending switch, or loss of permission to download, leaves the record
                        // waiting so it resumes later. A plain user stop with the network
                        // available pauses it.
                        if (nextDownloadRecord == null && isNetworkAvialableToDownload()) {
                            // 下载状态改变为暂停
                            curDownloadRecord.setDownloadstatus("status_pause");
                        } else {
                            // 下载状态改变为等待
                            curDownloadRecord.setDownloadstatus("status_waiting");
                        }
                        dbService.updateDBDownLoadRecord(curDownloadRecord);
                        if (dpListener != null) {
                            dpListener.downloadStatusChangedCancel(curCourse.getId(), curDownloadRecord);
                        }
                        // A switch target takes priority over the database's first waiting record.
                        if (nextDownloadRecord == null){
                            curDownloadRecord = findNextDownloadRecord();
                        }else {
                            curDownloadRecord = nextDownloadRecord;
                            nextDownloadRecord = null;
                        }
                        if (curDownloadRecord != null) {
                            downloadSpecificUrl(curDownloadRecord.getLesson_url());
                        }

                        if(isDealingCommand){
                            isDealingCommand = false;
                        }
                        EventBus.getDefault().post(mDownLoadEvent);
                    }

                    @Override
                    public void onStart() {
                        JLog.e("onStart");

                        if (videoType.equals("m3u8")) {
                            isParseNextUrl = false;
                        }

                        if (isDeletingDownloadingItem()){
                            return;
                        }
                        if (dpListener != null) {
                            // 下载状态改变为下载中
                            dpListener.downloadStatusChangedStart(curCourse.getId(), curDownloadRecord);
                        }

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        JLog.e("download progress :" + current + "/" + total);
                        failCount = RETRY_COUNT;

                        if (isDeletingDownloadingItem()){
                            return;
                        }

                        // 如果是M3U8格式需要把同一个m3u8路径的 下载进度都传给dpListener
                        if (videoType.equals("m3u8")) {

                            if (current == total) {
                                total_current += current;
                                JLog.e("toalCurrent", ""+total_current);
                            }
                            curDownloadRecord.setDownloadsize("" + total_current);

                        } else {
                            curDownloadRecord.setDownloadsize("" + current);
                        }
                        if (dpListener != null) {
                            // 更新下载进度
                            dpListener.downloadProgressChange(curCourse.getId(), curDownloadRecord);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        httpHandler = null;
                        failCount = RETRY_COUNT;

                        // 成功后下载字幕文件
                        downloadLrc(curDownloadRecord.getLesson_url());

                        if (isDeletingDownloadingItem()){
                            return;
                        }

                        if (videoType.equals("m3u8")) {

                            // The size check sees the list before the finished URL is removed, so
                            // the last segment still leads into the empty-list branch that
                            // finishes the record.
                            if (m3u8UrlList.size() > 0){
                                index++;
                                m3u8UrlList.remove(cndUrl);
                                downloadSpecificUrl(curDownloadRecord.getLesson_url());
                            }
                        } else {
                            //更新视频状态
                            IDownLoadRecordDao dbService = new DBDownLoadRecordImpl();
                            curDownloadRecord.setDownloadstatus("status_finish");
                            dbService.updateDBDownLoadRecord(curDownloadRecord);
                            if (dpListener != null) {
                                dpListener.downloadStatusChangedSuccess(curCourse.getId(), curDownloadRecord);
                            }
                            curDownloadRecord = findNextDownloadRecord();
                            if (curDownloadRecord != null) {
                                downloadSpecificUrl(curDownloadRecord.getLesson_url());
                            }

                            if(isDealingCommand){
                                isDealingCommand = false;
                            }
                        }
                        EventBus.getDefault().post(mDownLoadEvent);
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        httpHandler = null;
                        JLog.e("onFailure", s);

                        if (s != null && s.contains("complete")) {
                            failCount = RETRY_COUNT;
                            IDownLoadRecordDao dbService = new DBDownLoadRecordImpl();
                            curDownloadRecord.setDownloadstatus("status_finish");
                            dbService.updateDBDownLoadRecord(curDownloadRecord);
                            curDownloadRecord = findNextDownloadRecord();
                        } else if (failCount < 0){
                            failCount = RETRY_COUNT;
                            IDownLoadRecordDao dbService = new DBDownLoadRecordImpl();
                            curDownloadRecord.setDownloadstatus("status_failed");
                            dbService.updateDBDownLoadRecord(curDownloadRecord);
                            if (dpListener != null) {
                                dpListener.downloadStatusChangedFailed(curCourse.getId(), curDownloadRecord);
                            }
                            curDownloadRecord = findNextDownloadRecord();
                        }else {
                            failCount--;
                        }
                        // When only the counter was decremented, curDownloadRecord is unchanged,
                        // so the same record is requested again.
                        if (curDownloadRecord != null){
                            downloadSpecificUrl(curDownloadRecord.getLesson_url());
                        }
                        EventBus.getDefault().post(mDownLoadEvent);
                    }
                });
    }

    /**
     * The subtitle field of the lesson matching the url goes to loadLrc, which ignores null or
     * empty values.
     */
    private void downloadLrc(String url) {
        DBLesson lesson = new DBLessonImpl().getDBLessonByUrl(url);
        if (lesson != null){
            loadLrc(lesson.getLrc());
        }
    }

    /**
     * Returns the service instance, so bound clients call its public methods directly.
     */
    public class MyBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Replaces any previously registered listener.
     */
    public void registDownloadProgressListener(DownloadProgressListener dpListener) {
        Log.i(Tag, "registDownloadProgressListener");
        this.dpListener = dpListener;
    }

    public void unregistDownloadProgressListener() {
        Log.i(Tag, "unregistDownloadProgressListener");
        dpListener = null;
    }
    /**
     * 删除下载记录及本地文件
     * @param deleteRecords
     */
    public void deleteDownloadRecord(List<DBDownLoadRecord> deleteRecords) {

        this.deleteRecords.addAll(deleteRecords);

        if (httpHandler != null){
            if (isDeletingDownloadingItem()){
                httpHandler.cancel();
            }
        }
        deleteDownloadRecords(this.deleteRecords);
    }

    /**
     * The database is updated before the files are deleted.
     */
    private void deleteDownloadRecords(List<DBDownLoadRecord> otherDeleteRecords) {
        // 更新数据库中的记录
        deleteRecordInDB(otherDeleteRecords);
        deleteFile(otherDeleteRecords);
    }

    /**
     * Passes the records to updateDBDownLoadRecords for the current passport.
     */
    private void deleteRecordInDB(List<DBDownLoadRecord> deleteRecords) {
        IDownLoadRecordDao dbService = new DBDownLoadRecordImpl();
        dbService.updateDBDownLoadRecords(deleteRecords, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
    }

    /**
     * Empties the given list, which is the service's pending list, so downloadSpecificUrl is
     * unblocked before the restart below. Null entries are removed without touching files.
     */
    private void deleteFile(List<DBDownLoadRecord> deleteRecords) {

        while (deleteRecords.size() != 0) {
            DBDownLoadRecord downloadRecord = deleteRecords.get(0);
            if (downloadRecord != null) {
                FileUtil.deleteVideo(downloadRecord.getLocalAddress());
            }
            deleteRecords.remove(0);
        }
        if (dpListener != null) {
            dpListener.onLocalVideoDeleted();
        }
        // After deletion the queue restarts from the DB, unless a request is still running.
        if (httpHandler == null || httpHandler.isCancelled()) {
            curDownloadRecord = findNextDownloadRecord();
            if (curDownloadRecord != null) {
                downloadSpecificUrl(curDownloadRecord.getLesson_url());
            }
        }
    }

    /**
     * Matches by lesson url, so the current record counts as being deleted when any pending record
     * shares its url.
     */
    private boolean isDeletingDownloadingItem(){

        if (curDownloadRecord != null && deleteRecords.size() != 0){
            for (int i=0; i<deleteRecords.size(); i++){
                if (curDownloadRecord.getLesson_url().equals(deleteRecords.get(i).getLesson_url())){
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        initNetworkState();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(myNetReceiver, filter);
    }

    /**
     * Re-posts every received intent on EventBus. On a connectivity change it refreshes the wifi
     * flag and then re-queues failed records or cancels, as the switch action does.
     */
    private final BroadcastReceiver myNetReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent anIntent) {
            if (anIntent == null){
                return;
            }
            EventBus.getDefault().post(anIntent);
            if (anIntent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkStateManager nsm = NetworkStateManager.instance();
                isWifiAvialable = nsm.isWifiConnected();
                if (isNetworkAvialableToDownload()){
                    IDownLoadRecordDao dbDownLoadRecordDao = new DBDownLoadRecordImpl();
                    List<DBDownLoadRecord> dbDownLoadRecordsFailed = dbDownLoadRecordDao.getDBDownLoadRecordsByStatus(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "status_failed");
                    // A null result from the DAO stops the handling here, before any restart.
                    if (dbDownLoadRecordsFailed == null) {
                        return;
                    }
                    if (dbDownLoadRecordsFailed.size() != 0){
                        for (int i = 0; i<dbDownLoadRecordsFailed.size(); i++){
                            dbDownLoadRecordsFailed.get(i).setDownloadstatus("status_waiting");
                        }
                        dbDownLoadRecordDao.updateDBDownLoadRecords(dbDownLoadRecordsFailed, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
                    }
                    if (httpHandler == null) {
                        curDownloadRecord = findNextDownloadRecord();
                        if (curDownloadRecord != null) {
                            downloadSpecificUrl(curDownloadRecord.getLesson_url());
                        }
                    }
                }else {
                    // The running request is cancelled on losing permission to download, and a
                    // registered listener is told first.
                    if (httpHandler != null){
                        // Unlike the stop actions, this cancel leaves isDealingCommand unset, so
                        // commands keep being accepted while the cancel is pending.
                        if (dpListener != null){
                            dpListener.netStateChangeToMobileStopDownload();
                        }
                        httpHandler.cancel();
                    }
                }
            }
        }
    };

    /**
     * 判断当前网络状态能否下载
     * @return TRUE WIFI 或者 移动网络下能下载, False 无WIFI且移动网络没有下载权限
     */
    private boolean isNetworkAvialableToDownload(){
        return isWifiAvialable || Constant.isAccessInMobile();
    }
    private void initNetworkState() {
        NetworkStateManager networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(this);
        isWifiAvialable = networkStateManager.isWifiConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myNetReceiver != null){
            unregisterReceiver(myNetReceiver);
        }
    }
    /**
     * The subtitle url is mapped through the same CDN helper as flv videos. Failures are ignored,
     * and nothing records whether the file arrived.
     */
    private void loadLrc(String lrc){
        if (null==lrc||lrc.equals("")){
            return;
        }
        String lrcPath = FileUtil.getLrcPath(lrc);
        JLog.e("字幕路径",lrcPath);
        new HttpUtils().download(UrlUtils.getMp4CdnUrl(lrc), lrcPath, true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.i("onSuccess","download success!");
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * URL of the request in flight.
     */
    String cndUrl = null;
    /**
     * Remaining segment URLs; the head is the one being downloaded or next to download.
     */
    List<String> m3u8UrlList = null;
    /**
     * Number used in the file name of the current segment.
     */
    int index = 0;

    /**
     * Bytes of the m3u8 segments completed so far for the current video.
     */
    volatile long total_current;


    /**
     * 移动网络下未开启下载功能时显示提示
     * @param context 上下文
     */
    public static void showCannotDownloadInMobileState(Context context) {
        showCannotDownloadInMobileState(context, true);
    }
    /**
     * 移动网络下未开启下载功能时显示提示
     * @param context 上下文
     * @param showToastOnce 两种取值显示相同的提示
     */
    public static void showCannotDownloadInMobileState(Context context, boolean showToastOnce)  {
        if (!Constant.isAccessInMobile()){
            // Initialised with the caller's context, since this static method may run when the
            // service does not exist. The toast appears only on a connection that is not wifi.
            NetworkStateManager.instance().init(context);
            if (NetworkStateManager.instance().isNetworkConnected() && !NetworkStateManager.instance().isWifiConnected()) {
                if (showToastOnce) {
                    ToastUtils.show("您没有开启移动网络下载功能，如有需要请在\"我–设置\"页面中开启");
                } else {
                    ToastUtils.show("您没有开启移动网络下载功能，如有需要请在\"我–设置\"页面中开启");
                }
            }
        }
    }
}
