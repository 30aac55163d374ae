/*
 * Shows a course's catalogue as a list of chapter headings and lesson rows, and opens the player,
 * exam or PDF screen when a lesson row is tapped. Binding reads the series buy state and the
 * last-selected row from SharedPrefsUtils, so rows can be greyed, marked free, marked as
 * downloaded and given a study-status icon. A tap goes through onItemClick(int), which checks
 * network, login, access and Wi-Fi in that order, then reaches displaySpecificItemByPosition
 * directly or through the mobile-data confirmation dialog. The selected row index is stored per
 * course id and read back on the next bind. The course structure goes to the opened screen through
 * DataHolder rather than through the intent.
 */
package com.teltevel.courseworks.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityExam;
import com.teltevel.courseworks.activity.ActivityJbitPlayer;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.PdfDetailActivity;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.tencent.stat.StatConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ParameterUtils;

/**
 * View types are chosen per item: a catalogue type of 1 is a heading (LIVE1, or LIVE3 when it is
 * the only heading), and any other type is a lesson row (LIVE2).
 */
public class FrgSecondCourseCatologueRvAapter extends RVBaseAdapter<FrgSecondCourseCatologueRvAapter.ItemViewHolder> {
    private final List<CatologueItem> catologues;
    private final DBCourse dbCourse;
    private final String courseId;
    private NetworkStateManager networkStateManager;
    /**
     * Used only in onItemClick(int), where courseType 2, currentPosition 0 and a value below 5
     * open a lesson.
     */
    private final int currentPhasa;
    private final int courseType;
    private final CourseStruct courseStruct;
    Dialog mDialog;
    /**
     * View type constants returned by getItemViewType; each one selects a layout in
     * onCreateViewHolder and the views that ItemViewHolder looks up.
     */
    public final int LIVE1 = 0;
    public final int LIVE2 = 1;
    public final int LIVE3 = 2;
    Activity context;
    PlayInfo playInfo;
    /**
     * Compared with 0 in the lock and access checks, and saved under courseId + "currentPosition"
     * on every tap.
     */
    int currentPosition;
    private int type1Count = 0;  //计算一集大标题的数量。

    public FrgSecondCourseCatologueRvAapter(Activity context, int courseType, CourseStruct courseStruct, String courseId, int currentPosition, int currentPhasa) {
        this.catologues = courseStruct.getCatologues();
        this.dbCourse = courseStruct.getDbCourse();
        this.courseStruct = courseStruct;
        this.courseType = courseType;
        this.context = context;
        this.courseId = courseId;
        this.currentPosition = currentPosition;
        this.currentPhasa = currentPhasa;

        // Counted once here, so if items are later added to the shared catologues list, type1Count
        // and the LIVE1/LIVE3 choice go stale.
        for (int i = 0; i < catologues.size(); i++) {  //计算type==1 的数量
            if (catologues.get(i).getType() == 1) {
                type1Count++;
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == LIVE1) {
            view = createCatologueLevel1();
        } else if (viewType == LIVE3) {
            view = createCatologueLevel3();
        } else {
            view = createCatologueLevel2();
        }
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // Binding sets some views only in some branches (tvFree only for locked rows, tv_time only
        // for non-xml/pdf items, the background only in some cases), so a reused holder would keep
        // another row's state; making holders non-recyclable means each row is bound on a fresh
        // view.
        holder.setIsRecyclable(false);
        initRVData(holder, position);
        onItemClick(holder, position);
    }

    private void onItemClick(ItemViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        // Headings and the hidden single heading get no listener; only lesson rows respond to
        // taps.
        if (itemViewType == LIVE1 || itemViewType == LIVE3) {

        } else {
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item with no sco location cannot be opened on the device, so the user
                    // gets a toast instead of the checks in onItemClick(int).
                    if (StringUtils.isEmpty(catologues.get(position).getScoLocation())) {
                        ToastUtils.show("请在PC端观看");
                    } else {
                        onItemClick(position);
                    }
                }
            });
        }
    }

    private void initRVData(ItemViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        final CatologueItem item = catologues.get(position);
        if (itemViewType == LIVE1) {
            holder.tvTitle1.setText(item.getName());
        } else if (itemViewType == LIVE3) {

        } else {
            // When the series is not bought (any stored value other than 1, including the -999
            // default), the row is drawn greyed unless currentPosition is 0 and courseType is
            // non-zero, which is the same case that onItemClick(int) lets through.
            if (!getBuyStatus().equals("1")) {
                if (currentPosition == 0 && courseType != 0) {

                } else {
                    // The free label is shown only for courseType 0 at position 1, which is also
                    // the row that onItemClick(int) opens without a purchase.
                    if (courseType == 0 && position == 1) {//第二小集的目录显示免费字样
                        holder.tvFree.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvFree.setVisibility(View.GONE);
                    }
                    holder.ll.setBackgroundColor(0xfffafafa);
                    holder.tv_time.setTextColor(0xff999999);
                    holder.tvTitle.setTextColor(0xff999999);
                }
            }
            // Keys of the download map are sco locations, so a row shows the downloaded mark when
            // its location matches a finished download.
            if (mapDownloadFinish.containsKey(item.getScoLocation())) {
                holder.ivDownloaded.setVisibility(View.VISIBLE);
            } else {
                holder.ivDownloaded.setVisibility(View.GONE);
            }
            holder.tvTitle.setText(item.getName());
            // Exam (xml) and PDF rows have no duration, so tv_time is left as it is in the layout.
            if (!item.getScoType().equals("xml") && !item.getScoType().equals("pdf")) {
                holder.tv_time.setText(item.getTime());
            }

            // Icons show three study states: not started when the stored buy state is exactly 0 or
            // the status is "n", in progress for "i", and finished for any other status. Each
            // state has a PDF, an exam and a video variant.
            if (getBuyStatus().equals("0") || (item.getScoType() != null && item.getStatus().equals("n"))) {
                if (item.getScoType().equals("pdf")) {
                    holder.ivIcon.setImageResource(R.drawable.pdf_no_read);
                    // The PDF icon is drawn with a new left margin of 11dp and top margin of 14dp,
                    // converted to pixels for this device; the exam and video icons keep the
                    // layout's margins.
                    android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.ivIcon.getLayoutParams());
                    int dip2px = DensityUtil.dip2px(context, 11);
                    layoutParams.setMargins(dip2px, DensityUtil.dip2px(context, 14), 0, 0);
                    holder.ivIcon.setLayoutParams(layoutParams);

                } else if (item.getScoType().equals("xml")) {
                    holder.ivIcon.setImageResource(R.drawable.icon_study_not_yet_exam);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.icon_study_not_yet);
                }
            } else if (item.getScoType() != null && item.getStatus().equals("i")) {
                if (item.getScoType().equals("pdf")) {
                    holder.ivIcon.setImageResource(R.drawable.pdf_read);
                    android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.ivIcon.getLayoutParams());
                    int dip2px = DensityUtil.dip2px(context, 11);
                    layoutParams.setMargins(dip2px, DensityUtil.dip2px(context, 14), 0, 0);
                    holder.ivIcon.setLayoutParams(layoutParams);
                } else if (item.getScoType().equals("xml")) {
                    holder.ivIcon.setImageResource(R.drawable.icon_studing_exam);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.icon_studing);
                }
            } else if (item.getScoType() != null) {
                if (item.getScoType().equals("pdf")) {
                    holder.ivIcon.setImageResource(R.drawable.pdf_done);
                    android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.ivIcon.getLayoutParams());
                    int dip2px = DensityUtil.dip2px(context, 11);
                    layoutParams.setMargins(dip2px, DensityUtil.dip2px(context, 14), 0, 0);
                    holder.ivIcon.setLayoutParams(layoutParams);
                } else if (item.getScoType().equals("xml")) {
                    holder.ivIcon.setImageResource(R.drawable.icon_study_finish_exam);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.icon_study_finish);
                }
            }
            // The row last clicked is stored per course id and drawn white; every other unlocked
            // row gets a transparent background (0).
            if (SharedPrefsUtils.getValue(dbCourse.getId() + "selectPosition", -1) == position) {
                holder.ll.setBackgroundResource(R.color.white);

            } else if (getBuyStatus().equals("1") || (currentPosition == 0 && courseType != 0)) {
                holder.ll.setBackgroundColor(0);
            }


        }


    }

    @Override
    public int getItemCount() {
        // A null catalogue list counts as empty, so the list shows no rows.
        int size = 0;
        try {
            if (catologues != null) {
                size = catologues.size();
            }
        } catch (NullPointerException e) {
            size = 0;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (catologues.get(position).getType() == 1) {
            // With exactly one heading, getItemViewType returns LIVE3 instead of LIVE1. For
            // example, a catalogue with one heading and four lessons has type1Count 1, so the
            // heading uses the level-3 layout and no title is bound.
            if (type1Count == 1) {//如果一集大标题 只有一个，就不显示。
                return LIVE3;
            }
            return LIVE1;
        }

        return LIVE2;
    }

    /**
     * Only the views of the holder's own type are looked up; the rest stay null, so binding code
     * must check the view type before touching a field.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle1;
        ImageView ivIcon;
        TextView tv_time;
        ImageView ivDownloaded;
        TextView tvFree;
        TextView tvTitle;
        LinearLayout ll;

        public ItemViewHolder(View itemView, int itemType) {
            super(itemView);
            if (itemType == LIVE1) {
                tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
            } else if (itemType == LIVE3) {

            } else {
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                ivDownloaded = (ImageView) itemView.findViewById(R.id.iv_downloaded);
                tvFree = (TextView) itemView.findViewById(R.id.tv_free);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                ll = (LinearLayout) itemView.findViewById(R.id.ll);
            }

        }
    }

    /**
     * Inflated with the application context and no parent, so the row's layout params come from
     * the RecyclerView's defaults rather than from the XML root.
     */
    private View createCatologueLevel1() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_catologue_level1, null);
    }

    private View createCatologueLevel2() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_catologue_level2, null);
    }

    private View createCatologueLevel3() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_catologue_level3, null);
    }

    /**
     * Replaced as a whole by setDownloadFinishMap; it starts empty, so no row shows the downloaded
     * mark until a map is supplied.
     */
    private Map<String, DBDownLoadRecord> mapDownloadFinish = new HashMap<>();

    public void setDownloadFinishMap(Map<String, DBDownLoadRecord> mapDownloadFinish) {
        this.mapDownloadFinish = mapDownloadFinish;
        // Every row is rebound, because any row's location may have gained or lost a finished
        // download.
        notifyDataSetChanged();
    }


    /**
     * Entry point for a lesson tap. The selected row and currentPosition are saved before any
     * check, so the white highlight moves even when the tap ends at a heading, an offline toast or
     * the login screen.
     */
    public void onItemClick(int position) {
        SharedPrefsUtils.putValue(dbCourse.getId() + "selectPosition", position);
        SharedPrefsUtils.putValue(courseId + "currentPosition", currentPosition);
        CatologueItem item = catologues.get(position);
        int type = item.getType();
        JLog.e("position", type + "");
        if (type == 1) {
            return;
        }
        // isConnect must run first: it is where networkStateManager is created, and the Wi-Fi
        // check below dereferences it.
        if (isConnect()) {  //点击item先判断网络是否连接
            if (!Constant.isLogin()) {
                Intent intent = new Intent(context, ActivityLogin.class);
                // Login is started for a result so the calling activity can react after the user
                // signs in; the tapped item is not opened now.
                context.startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN);
            } else {
                // A lesson opens if courseType is non-zero with currentPosition 0, the series buy
                // state is 1, courseType is 2 with currentPosition 0 and phase below 5, or it is
                // row 1 of a courseType 0 course; otherwise the tap does nothing more.
                if ((courseType != 0 && currentPosition == 0) || SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE, -999) == 1 ||
                        (courseType == 2 && currentPosition == 0 && currentPhasa < 5) || (courseType == 0 && position == 1)) {
                    // Playback starts without asking on Wi-Fi, for exam (type 2, xml) items, or
                    // once the user has accepted mobile-data use; otherwise the confirmation
                    // dialog decides.
                    if (networkStateManager.isWifiConnected() || item.getType() == 2 && item.getScoType().equals("xml") || SharedPrefsUtils.getValue(Constant.TRAFFICTIPS, false)) {
                        displaySpecificItemByPosition(position);
                    } else {
                        showConfirmContinueDialog(position);
                    }
                }
            }
        } else {
            ToastUtils.show("网络已断开，请检查网络连接!");
        }
    }

    /**
     * 网络是否可用
     *
     * @return true:网络可用
     * false:网络不可用
     */

    public boolean isConnect() {
        // Gets the shared NetworkStateManager and initialises it with the application context on
        // every call, then stores it in the field that onItemClick(int) reads later.
        networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(MyApplication.getInstance());

        boolean networkConnected = networkStateManager.isNetworkConnected();
        if (networkConnected) {
            return true;
        } else {
            // Shows its own toast on failure, so callers get a toast even if they show nothing
            // themselves.
            ToastUtils.show(MyApplication.getInstance().getString(R.string.netconnectfail));
            return false;
        }
    }

    /**
     * 显示特定项的信息
     *
     * @param position
     */
    public void displaySpecificItemByPosition(int position) {
        StatConfig.setCustomUserId(context, DeviceUtiles.getIMEI(context));
        // Positions past the end of the list are ignored, so a stale position from the dialog
        // cannot open anything.
        if (position >= catologues.size()) {
            return;
        }

        CatologueItem classInfo = catologues.get(position);

        JLog.e("ClassInfo--------" + classInfo.toString());
        JLog.e("ClassInfo--------" + classInfo.getDbLesson().toString());
        // PlayInfo gets its position, status, watch time, name, parent position, course id and row
        // ids here, so these are set the same way for both video branches; the exam and PDF
        // branches do not use it.
        playInfo = new PlayInfo();
        playInfo.position = position;
        playInfo.playstatus = classInfo.getStatus();
        playInfo.whatchTime = classInfo.getWhatchTime();
        playInfo.courseName = classInfo.getName();
        playInfo.prePositon = classInfo.getParentPosition();
        playInfo.fid = courseId;//课程id
        JLog.e("5555555555:::>>" + classInfo.getId());
        JLog.e("5555555555::m1l1:>>" + classInfo.getPreAndChildPos());
        playInfo.rowPos = classInfo.getId();
        playInfo.preAndChildPos = classInfo.getPreAndChildPos();
        if (classInfo.getType() == 2 && classInfo.getScoType().equals("flv")) {
            JLog.e(classInfo.getWhatchTime());
            String playUrl = classInfo.getScoLocation();//播放地址
            String lrcUrl = classInfo.getScoLrc();//字幕地址

            // Non-m3u8 video locations are turned into a request URL with method courseCdnUrl, the
            // file path, the current time in milliseconds and version info. m3u8 locations are
            // used as they are.
            if (!playUrl.endsWith(".m3u8")) {
                Calendar cal = Calendar.getInstance();
                ParameterUtils params = new ParameterUtils();
                params.addParam(Constant.METHOD, "courseCdnUrl");
                params.addParam(Constant.FILE, playUrl);
                params.addParam(Constant.TIMESTAMP, "" + cal.getTime().getTime());
                UrlUtils.addVersionInfo(params);
                playUrl = params.getUrl();
            }
            playInfo.playurl = playUrl;
            playInfo.lrcurl = lrcUrl;

            // The series id becomes MyApplication.FID only when it is non-empty, does not end in
            // "0", and IS_NOT_USE_SERSID is false.
            if (!StringUtils.isEmpty(dbCourse.seriesId) && !dbCourse.seriesId.endsWith("0") && !MyApplication.IS_NOT_USE_SERSID) {
                MyApplication.FID = dbCourse.seriesId;
                MyApplication.IS_NOT_USE_SERSID = false;
                JLog.e("seriesId", "seriesId=" + dbCourse.seriesId);
            }

            //record study start
            ActionRecord.getInstance()
                    .addAction("3", "StartLearn", "")
                    .addParam("id", dbCourse.getId())
                    .addParam("catalogId", classInfo.getId())
                    .commit();


            Intent intent = new Intent(context, ActivityJbitPlayer.class);
            intent.putExtra("playInfo", playInfo);

            // The course structure goes to the player through DataHolder under "courseStruct"
            // rather than as an intent extra; the exam, m3u8 and PDF branches store it the same
            // way.
            DataHolder.getInstance().setData("courseStruct", courseStruct);
            intent.putExtra("courseType", courseType);
            context.startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_VIDEO);

        } else if (classInfo.getType() == 2 && classInfo.getScoType().equals("xml")) {

            Intent intent = new Intent(context, ActivityExam.class);
            intent.putExtra("location", classInfo.getScoLocation());
            DataHolder.getInstance().setData("courseStruct", courseStruct);
            intent.putExtra("courseType", courseType);
            context.startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_EXAM);
        } else if (classInfo.getScoType().equals("m3u8")) {
            JLog.e("当前播放的视频类型", classInfo.getType() + "");
            JLog.e("当前播放的视频类型", classInfo.getScoType() + "");
            // Unlike the flv branch, the player gets a fixed local loopback address as its play
            // URL, not the item's sco location; LoadeM3u8Data is given the item before the intent
            // is built.
            OnLinePlayM3u8Manger.LoadeM3u8Data(classInfo);
            String lrcUrl = classInfo.getScoLrc();//字幕地址
            playInfo.playurl = "http://127.0.0.1:12345/online.m3u8";
            playInfo.lrcurl = lrcUrl;
            JLog.e("lrcUrl1", lrcUrl + "");
            //record study start
            ActionRecord.getInstance()
                    .addAction("3", "StartLearn", "")
                    .addParam("id", dbCourse.getId())
                    .addParam("catalogId", classInfo.getId())
                    .commit();

            Intent intent = new Intent(MyApplication.getInstance(), ActivityJbitPlayer.class);
            intent.putExtra("playInfo", playInfo);

            DataHolder.getInstance().setData("courseStruct", courseStruct);
            intent.putExtra("courseType", courseType);
            context.startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_VIDEO);
        } else if ("pdf".equals(classInfo.getScoType())) {
            Intent intent = new Intent(context, PdfDetailActivity.class);
            intent.putExtra("location", classInfo.getScoLocation());
            intent.putExtra("title", classInfo.getDbLesson().getTitle());
            intent.putExtra(Constant.POSTION, position);
            intent.putExtra("courseType", courseType);
            DataHolder.getInstance().setData("courseStruct", courseStruct);
            // The PDF screen is started with FLAG_ACTIVITY_NEW_TASK and without a request code, so
            // no result comes back to the calling activity, unlike the video and exam branches.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            JLog.e("pdf");
        }

    }

    /**
     * 网络切换判断，用户是否继续继续看视频
     */
    private void showConfirmContinueDialog(final int position) {
        View view = View.inflate(context, R.layout.dialog_confirm_buy_course, null);
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        tv_tips.setText(MyApplication.getInstance().getResources().getString(R.string.nowifi_notice_text));
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores TRAFFICTIPS as true, so later taps on mobile data pass the
                // check in onItemClick(int) without showing this dialog again.
                SharedPrefsUtils.putValue(Constant.TRAFFICTIPS, true);
                displaySpecificItemByPosition(position);
                mDialog.cancel();
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        // mDialog is set before show(), and both button handlers read the field when clicked, so
        // they close the dialog that is currently shown.
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * 获取课程购买状态
     *
     * @return
     */
    public String getBuyStatus() {
        // The stored int is turned into a string, so callers compare with "1" and "0"; with
        // nothing stored the result is "-999", which counts as not bought but is not equal to "0".
        return SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE, -999) + "";
    }


}
