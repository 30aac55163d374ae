/*
 * Shows the catalogue of the current course as a list of chapter headers and lessons, and opens a
 * lesson's player or exam when a row is tapped. A worker thread fills the catalogue list held by
 * MyApplication, and the main-thread handler applies the result. A load result that arrives before
 * onActivityCreated is parked in pendingLoadMsg and replayed after initView. A tap passes through
 * network, login, price, course-availability and Wi-Fi checks before displaySpecificItemByPosition
 * runs. Opening a lesson also reports progress when logged in, and rows carry a mark for lessons
 * already downloaded on this device.
 */
package com.teltevel.courseworks.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityCourseDetail;
import com.teltevel.courseworks.activity.ActivityExam;
import com.teltevel.courseworks.activity.ActivityJbitPlayer;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityRelativeCourse;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.RoundProgressDialog;
import com.teltevel.courseworks.dao.IDownLoadRecordDao;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ParameterUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint check for fragments is suppressed because the class declares a constructor that takes
 * an argument.
 */
@SuppressLint("ValidFragment")
public class FragmentCatologue extends BaseFragmentInternetFailed {

    private static final String TAG = "FragmentCatologue";
    private ListView lv_catologue;
    private AdapterCatologue adapter;
    Dialog mDialog;
    /**
     * Handler message codes: the two load results can be deferred through pendingLoadMsg, while
     * MSG_DOWNLOAD_STATE_CHANGED is handled even without a view.
     */
    private static final int MSG_GET_CATOLOGUE_SUCCESS = 1;
    private static final int MSG_GET_CATOLOGUE_FAILED = 2;
    private static final int MSG_DOWNLOAD_STATE_CHANGED = 3;

    private RoundProgressDialog progressDialog;
    /**
     * Set by the first handled message, after which showProgressDialog no longer shows the loading
     * dialog.
     */
    private boolean isFirstInitDataFinish = false;
    /**
     * Keyed by each record's lesson URL and looked up by a row's scoLocation; synchronized because
     * updateDownloadState fills it on a worker thread while getView reads it on the main thread.
     */
    private Map<String, DBDownLoadRecord> mapDownloadFinish = Collections.synchronizedMap(new HashMap<String, DBDownLoadRecord>());
    /**
     * 0 means nothing is pending; otherwise it holds the last load result's message code.
     */
    private int pendingLoadMsg = 0;
    /**
     * 相关课程
     */
    private ImageView btnRelativeCourse;

    /**
     * The handler field initializer runs before this body, so the loading thread never posts to a
     * null handler.
     */
    public FragmentCatologue() {
        initData();
    }

    /**
     * Loading starts at construction, before any view exists. The handler keeps a result that
     * arrives before the view exists, so its success path only runs once initView has created the adapter.
     */
    public FragmentCatologue(String courseId) {
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater
                .inflate(R.layout.fragment_catologue, null);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run before the replay below so the adapter exists when
        // MSG_GET_CATOLOGUE_SUCCESS calls notifyDataSetChanged; the dialog shown next is hidden
        // again by that replayed message.
        initView();
        showProgressDialog();
        if (pendingLoadMsg != 0) {
            handler.sendEmptyMessage(pendingLoadMsg);
            // Cleared so a later onActivityCreated does not replay the same result.
            pendingLoadMsg = 0;
        }
    }

    private void initView() {
        // 相关课程
        btnRelativeCourse = (ImageView) getView().findViewById(R.id.btn_relative_course);
        btnRelativeCourse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityRelativeCourse.class);
                // The course id comes from the shared course in MyApplication.
                intent.putExtra("courseId", MyApplication.getInstance().getDbCourse().getId());
                // 打开相关课程页面
                startActivity(intent);
            }
        });

        lv_catologue = (ListView) getView().findViewById(R.id.lv_catologue);
        adapter = new AdapterCatologue();
        lv_catologue.setAdapter(adapter);
        // Restores the scroll position to the shared selected row; -1 means nothing is selected.
        if (MyApplication.getInstance().getSelectPosition() != -1) {
            lv_catologue.setSelection(MyApplication.getInstance().getSelectPosition());
        }
        lv_catologue.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Type 1 rows are chapter headers and ignore taps; only lesson rows go on.
                if (MyApplication.getInstance().getCatologues().get(position).getType()
                        != 1) {
                    if (adapter != null) {
                        // The redraw runs after this handler returns, so rows pick up the
                        // selection position stored below.
                        adapter.notifyDataSetChanged();
                    }

                    NetworkStateManager networkStateManager = NetworkStateManager.instance();
                    // The manager needs the activity before its connection queries give results.
                    networkStateManager.init(getActivity());
                    if (networkStateManager.isNetworkConnected()) {
                        if (!Constant.isLogin()) {
                            // Without a login only a course whose beans value is "0" opens
                            // directly; any other value sends the user to ActivityLogin with the
                            // position stored, and onActivityResult resumes from it.
                            if (MyApplication.getInstance().getDbCourse().getBeans().equals("0")) {
                                MyApplication.getInstance().setSelectPosition(position);
                                // On a non-Wi-Fi connection every lesson except a type 2 xml item
                                // asks for confirmation first. Example: a type 2 flv video on
                                // mobile data shows the dialog, a type 2 xml exam opens at once.
                                if (!networkStateManager.isWifiConnected()
                                        && (MyApplication.getInstance().getCatologues().get(position).getType() != 2 || !MyApplication.getInstance().getCatologues().get(position).getScoType().equals("xml"))) {
                                    showConfirmContinueDialog(position);
                                } else {
                                    displaySpecificItemByPosition(position);
                                }

                            } else {
                                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                                MyApplication.getInstance().setSelectPosition(position);
                                // Started through the activity, so the result reaches the
                                // activity's onActivityResult with this request code.
                                getActivity().startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN);
                            }
                        } else {
                            MyApplication.getInstance().setSelectPosition(position);
                            // When logged in, nothing opens unless the activity reports the course
                            // as available.
                            if (((ActivityCourseDetail) getActivity()).isCourseAvailable()) {
                                if (!networkStateManager.isWifiConnected()
                                        && (MyApplication.getInstance().getCatologues().get(position).getType() != 2 || !MyApplication.getInstance().getCatologues().get(position).getScoType().equals("xml"))) {
                                    showConfirmContinueDialog(position);
                                } else {
                                    displaySpecificItemByPosition(position);
                                }

                            }
                        }
                    } else {
                        CustomToast.showToast(getActivity(), "网络已断开，请检查网络连接!",
                                Toast.LENGTH_SHORT);
                    }

                }
            }
        });
    }

    private void initData() {
        // MyApplication.loadCatologues fills the shared list off the main thread; the outcome
        // reaches the UI only through the handler, which is bound to the thread that built the
        // fragment.
        new Thread() {
            public void run() {
                if (MyApplication.loadCatologues()) {

                    // MSG_GET_CATOLOGUE_SUCCESS calls adapter.notifyDataSetChanged, and the
                    // adapter only exists after onActivityCreated. The handler keeps a result
                    // that arrives before the view exists, and onActivityCreated posts it again.
                    handler.sendEmptyMessage(MSG_GET_CATOLOGUE_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_GET_CATOLOGUE_FAILED);

                }
            }
        }.start();
    }

    /**
     * 根据item类型打开视频播放或测试
     */
    private void displaySpecificItemByPosition(final int position) {

        CatologueItem catologueItem = MyApplication.getInstance().getCatologues()
                .get(position);
        // Only type 2 items open: scoType "flv" goes to the player and "xml" to the exam; any
        // other combination does nothing.
        if (catologueItem.getType() == 2 && catologueItem.getScoType().equals("flv")) {
            PlayInfo playInfo = new PlayInfo();
            // Progress is reported before the player starts, so the row icon can switch to
            // in-progress when the list is redrawn.
            updateCourseProgress(position);
            String location = catologueItem.getScoLocation();
            String lrcUrl = catologueItem.getScoLrc();
            String url;
            // An m3u8 location is played as is; any other location is wrapped in a request built
            // by ParameterUtils. Example: location "a/b.flv" gives parameters method=courseCdnUrl,
            // file=a/b.flv and timestamp set to the current milliseconds, plus version info.
            if (location.endsWith(".m3u8")) {
                url = location;
            } else {
                Calendar c = Calendar.getInstance();
                ParameterUtils parameterUtils = new ParameterUtils();
                parameterUtils.addParam(Constant.METHOD, "courseCdnUrl");
                parameterUtils.addParam(Constant.FILE, location);
                parameterUtils.addParam(Constant.TIMESTAMP, c.getTime().getTime() + "");

                UrlUtils.addVersionInfo(parameterUtils);

                url = parameterUtils.getUrl();
            }
            playInfo.playurl = url;
            playInfo.lrcurl = lrcUrl;
            // Records a StartLearn action carrying the course id and this catalogue item's id.
            ActionRecord.getInstance().addAction("3", "StartLearn", "").addParam(
                    "id", MyApplication.getInstance().getDbCourse().getId()).addParam(
                    "catalogId", catologueItem.getId()).commit();
            Intent intent = new Intent(getActivity(), ActivityJbitPlayer.class);
            intent.putExtra("playInfo", playInfo);
            getActivity().startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_VIDEO);
        } else if (catologueItem.getType() == 2 && catologueItem.getScoType().equals("xml")) {
            // The exam path stores the selection itself, so the highlight follows even when this
            // is called from the confirm dialog.
            MyApplication.getInstance().setSelectPosition(position);
            updateCourseProgress(position);
            Intent intent = new Intent(getActivity(), ActivityExam.class);
            intent.putExtra("location", catologueItem.getScoLocation());
            getActivity().startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_EXAM);
        }

    }

    /**
     * Does nothing before initView has created the adapter.
     */
    public void updateListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the auto-login request is handled here: initView rebuilds the list with a new
        // adapter, then the availability and Wi-Fi checks repeat for the position stored before
        // login.
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN) {
            initView();
            // 判断是否过期
            if (((ActivityCourseDetail) getActivity()).isCourseAvailable()) {

                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(getActivity());
                if (!networkStateManager.isWifiConnected()
                        && (MyApplication.getInstance().getCatologues().get(MyApplication.getInstance().getSelectPosition()).getType() != 2
                        || !MyApplication.getInstance().getCatologues().get(MyApplication.getInstance().getSelectPosition()).getScoType().equals("xml"))) {
                    showConfirmContinueDialog(MyApplication.getInstance().getSelectPosition());
                } else {
                    displaySpecificItemByPosition(MyApplication.getInstance().getSelectPosition());
                }

            }
        }
    }

    /**
     * Reads MyApplication's catalogue list directly on every call, so notifyDataSetChanged is
     * enough to show changes made to that list; getItem and getItemId both return the position.
     */
    private class AdapterCatologue extends BaseAdapter {

        @Override
        public int getCount() {
            int n = 0;
            // A missing list gives 0 rows, so the list stays empty until loading succeeds.
            try {
                if (MyApplication.getInstance().getCatologues() != null) {
                    n = MyApplication.getInstance().getCatologues().size();
                }
            } catch (NullPointerException e) {
            }
            return n;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CatologueItem catologueItem = MyApplication.getInstance().getCatologues()
                    .get(position);
            View view;
            // convertView is ignored; each call inflates a fresh row using the header layout for
            // type 1 and the lesson layout otherwise.
            if (catologueItem.getType() == 1) {
                view = View.inflate(getActivity(), R.layout.item_catologue_level1,
                        null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(catologueItem.getName());
            } else {
                view = View.inflate(getActivity(), R.layout.item_catologue_level2, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                ImageView ivDownloaded = (ImageView) view.findViewById(R.id.iv_downloaded);//下载完成标识
                // The downloaded mark shows only for lessons whose location matches a finished
                // download whose file still exists.
                if (mapDownloadFinish.containsKey(catologueItem.getScoLocation())) {
                    ivDownloaded.setVisibility(View.VISIBLE);
                } else {
                    ivDownloaded.setVisibility(View.GONE);
                }
                tvTitle.setText(catologueItem.getName());

                // Only flv lessons show a duration; other lessons show an empty time.
                if (catologueItem.getScoType().equals("flv")) {
                    tvTime.setText(catologueItem.getTime());
                } else {
                    tvTime.setText("");
                }
                // Status "n" picks the not-started icon and "i" the in-progress icon, while any
                // other status counts as finished; each has a video and an exam variant. Example:
                // an xml item with status "c" gets icon_study_finish_exam.
                if (catologueItem.getScoType() != null
                        && catologueItem.getStatus().equals("n")) {
                    if (catologueItem.getScoType().equals("flv")) {
                        ivIcon.setImageResource(R.drawable.icon_study_not_yet);

                    } else {
                        ivIcon.setImageResource(R.drawable.icon_study_not_yet_exam);
                    }
                } else if (catologueItem.getScoType() != null
                        && catologueItem.getStatus().equals("i")) {
                    if (catologueItem.getScoType().equals("flv")) {
                        ivIcon.setImageResource(R.drawable.icon_studing);
                    } else {
                        ivIcon.setImageResource(R.drawable.icon_studing_exam);
                    }

                } else if (catologueItem.getScoType() != null) {
                    if (catologueItem.getScoType().equals("flv")) {
                        ivIcon.setImageResource(R.drawable.icon_study_finish);
                    } else {
                        ivIcon.setImageResource(R.drawable.icon_study_finish_exam);
                    }
                }
            }

            // The row at the shared selected position is highlighted; all others get a transparent
            // background.
            if (MyApplication.getInstance().getSelectPosition() == position) {
                view.setBackgroundResource(R.color.color_c8);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }
    }

    /**
     * Builds "id:status" pairs, joined by commas, for every lesson from just after the item's
     * chapter header up to the next header or the list's end. The tapped lesson is sent as "i"
     * unless already "c", and that status is also written back into the shared item. Example:
     * header at 3, lessons 4 to 6 with statuses n, c, n, tapping 6 gives "id4:n,id5:c,id6:i".
     */
    private String getlessonStatus(CatologueItem item, int position) {
        String lessonStatus = "";
        for (int i = item.getParentPosition() + 1; i < MyApplication.getInstance().getCatologues().size(); i++) {

            CatologueItem tempItem = MyApplication.getInstance().getCatologues()
                    .get(i);
            if (tempItem.getType() == 1) {
                break;
            }

            if (i != position) {
                lessonStatus += (tempItem.getId() + ":"
                        + tempItem.getStatus() + ",");
            } else {
                // 如果当前点的是已经学完的,就不用修改lesson的状态
                if (tempItem.getStatus().equals("c")) {
                    lessonStatus += (tempItem.getId() + ":"
                            + "c,");
                    tempItem.setStatus("c");
                } else {
                    lessonStatus += (tempItem.getId() + ":"
                            + "i,");
                    tempItem.setStatus("i");
                }

            }

        }
        // Drops the trailing comma left by the loop.
        return lessonStatus.substring(0, lessonStatus.length() - 1);
    }

    private Handler handler = new Handler() {
        // Any exception in the steps below is swallowed by the catch, so the remaining steps for
        // that message are skipped.
        public void handleMessage(Message msg) {

            try {
                // Only load results wait for a view; the download-state message passes because its
                // case checks the adapter itself.
                if (msg.what != MSG_DOWNLOAD_STATE_CHANGED && getView() == null) {
                    pendingLoadMsg = msg.what;
                    return;
                }
                isFirstInitDataFinish = true;
                hideProgressDialog();
                updateRelationCourse();

                ((ActivityCourseDetail) getActivity()).initShareState();

                switch (msg.what) {
                    case MSG_GET_CATOLOGUE_SUCCESS:
                        // Starts the download scan, which posts MSG_DOWNLOAD_STATE_CHANGED later
                        // if any finished download is found.
                        updateDownloadState();
                        internetSuccess();
                        adapter.notifyDataSetChanged();
                        ((ActivityCourseDetail) getActivity()).switchDownloadIconState(Integer.parseInt(MyApplication.getInstance().getDbCourse().getIsCanDownload()));
                        break;
                    case MSG_GET_CATOLOGUE_FAILED:
                        // Failure feedback needs an attached activity for the toast.
                        if (getActivity() != null) {
                            internetFailed();
                            CustomToast.showConnectFailedToast(getActivity(), R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                        }
                        break;
                    case MSG_DOWNLOAD_STATE_CHANGED:
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Display info is collected on every call, but the progress request is only sent when logged
     * in.
     */
    public void updateCourseProgress(final int position) {

        final CatologueItem item = MyApplication.getInstance().getCatologues()
                .get(position);
        Constant.collectDisplayInfo(MyApplication
                        .getInstance().getDbCourse().getId(),
                MyApplication.getInstance().getDbCourse().getTitle(),
                item.getName());
        // 只有登陆之后才可以设置章节的已学习
        if (Constant.isLogin()) {
            // Runs on its own thread because it builds the lesson status string and sends the
            // request; the callbacks are empty, so the outcome is ignored.
            new Thread() {
                public void run() {
                    String lessonStatus = getlessonStatus(item, position);

                    String lessonLocation = item.getId();

                    // The parent id is taken from the chapter header the lesson belongs to.
                    String parentId = MyApplication.getInstance().getCatologues().get(item.getParentPosition()).getId();
                    String url = UrlUtils.getUpdateCourseProgressUrl(MyApplication.getInstance().getDbCourse(),
                            lessonStatus, lessonLocation,
                            "0", parentId, "0", MyApplication.FID);
                    // Requests time out after 15000 ms, and cached responses expire after 1000 ms.
                    HttpUtils http = new HttpUtils(15000);
                    http.configCurrentHttpCacheExpiry(1000);
                    http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 显示ProgressDialog
     */
    public void showProgressDialog() {
        // Only shown before the first result is handled; a dismissed dialog is replaced by a new
        // one instead of being shown again.
        if (!isFirstInitDataFinish) {
            if (progressDialog == null) {
                progressDialog = RoundProgressDialog.createDialog(getActivity());
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog = RoundProgressDialog.createDialog(getActivity());
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();
            }
        }
    }

    /**
     * 隐藏ProgressDialog
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses the buy-course dialog layout with the no-Wi-Fi text; confirm opens the lesson and
     * then closes the dialog, while cancel only closes it.
     */
    private void showConfirmContinueDialog(final int position) {
        View dialogView = View.inflate(getActivity(),
                R.layout.dialog_confirm_buy_course, null);
        TextView tvTips;// 点击操作之后的效果提示
        Button btnConfirm;// 确认操作
        Button btnCancel;// 取消操作
        tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        tvTips.setText(getResources().getString(
                R.string.nowifi_notice_text));

        btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                displaySpecificItemByPosition(position);
                // mDialog holds the most recently created dialog, and both buttons close that one.
                mDialog.cancel();
            }
        });
        btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog = new Dialog(getActivity(),
                R.style.dialog);
        mDialog.setContentView(dialogView);
        mDialog.show();
    }

    @Override
    protected void internetRetry() {
        // Retrying repeats the full load, with its result again arriving through the handler.
        initData();
    }

    /**
     * 根据登录用户的passport和status为finish，判断当前用户在当前设备上是否有下载缓存
     */
    private void updateDownloadState() {
        // Runs off the main thread and only for a logged-in user, using the passport stored in
        // shared preferences to fetch records with status "status_finish". A record is added only
        // if its local file still exists, and entries are never removed. A redraw is posted only
        // when the map is non-empty.
        new Thread() {
            @Override
            public void run() {
                if (Constant.isLogin()) {
                    IDownLoadRecordDao iDownLoadRecordDao = new DBDownLoadRecordImpl();
                    List<DBDownLoadRecord> records = iDownLoadRecordDao.getDBDownLoadRecordsByStatus(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "status_finish");

                    for (int i = 0; i < records.size(); i++) {
                        DBDownLoadRecord record = records.get(i);
                        File file = new File(record.getLocalAddress());
                        if (file.exists()) {
                            mapDownloadFinish.put(record.getLesson_url(), record);
                        }
                    }
                    if (mapDownloadFinish.size() != 0) {
                        handler.sendEmptyMessage(MSG_DOWNLOAD_STATE_CHANGED);
                    }
                }

            }
        }.start();
    }

    /**
     * 更新相关课程UI
     */

    private void updateRelationCourse() {
        // The relative-course button is hidden when the activity reports it was opened from the
        // relative-course page or when the course's series is "0"; any exception here, such as the
        // button not yet found, leaves the button as it was.
        try {
            if (((ActivityCourseDetail) getActivity()).isFromRelativeActivity()) {
                btnRelativeCourse.setVisibility(View.GONE);
            } else {
                // series为0时没有相关课程
                if ("0".equals(MyApplication.getInstance().getDbCourse().getSeries())) {
                    btnRelativeCourse.setVisibility(View.GONE);
                } else {

                    btnRelativeCourse.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }


}
