/*
 * Shows one course's detail screen. onCreate builds a course record from the launching intent and
 * pushes it onto the application's course stack, and a radio group switches between three tab
 * fragments (catalogue, description, comments). Tapping the cover runs displayCourse, which checks
 * network, login and purchase status before opening the player or exam screen for the
 * application-wide selected catalogue position. The download button goes through canDownloaded and
 * goToDownloadSelectActivity. Buying or renewing goes through a confirm dialog, a balance check
 * and renewalOrBuyCourse, whose success continues with download or playback. Course, buy status,
 * catalogue list and select position are all held on MyApplication and shared with the fragments.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseFragmentActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.RoundProgressDialog;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.CourseCheckInfo;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.fragment.FragmentCatologue;
import com.teltevel.courseworks.fragment.FragmentComment;
import com.teltevel.courseworks.fragment.FragmentDescription;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import me.crosswall.photo.pick.util.NetworkStateManager;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class ActivityCourseDetail extends BaseFragmentActivity {

    private static final String TAG = "ActivityCourseDetail";

    /**
     * Compared with the "from_activity" intent extra in onCreate; the result is exposed through
     * isFromRelativeActivity().
     */
    public static final String FROM_RELATIVE_ACTIVITY = "from.relative.activity";

    private TextView tvTitle;
    private Button btnBack;
    private ImageButton ibDownload;
    private ImageButton ibShare;

    private RadioGroup rgDetail;

    /**
     * Index 0 is the catalogue tab, 1 the description tab and 2 the comments tab. Each is created
     * on first selection in selectTab and reused afterwards; handler and onActivityResult reach
     * indices 0 and 2 directly, and skip them while they are still null.
     */
    private Fragment[] fragments = new Fragment[3];
    private FragmentManager fm;// fragment管理器
    /**
     * Replaced with a fresh transaction on every selectTab call, because a committed transaction
     * cannot be reused.
     */
    private FragmentTransaction transaction;
    /**
     * The tab now on screen; selectTab hides it before showing the next one, so fragments are
     * hidden rather than destroyed.
     */
    private Fragment currentFragment;

    private ImageView ivPlay;
    private LinearLayout llCover;

    private RoundProgressDialog progressDialog;//进度对话框，在加载数据或检测用户信息时显示

    /**
     * Values for showConfirmDialog's hintType. That method tests for 1 and 2 and treats anything
     * else, including this 3, as the download case.
     */
    private static final int CAN_NOT_DOWNLOAD_HINT = 3;//该课程不允许下载
    private static final int NOT_FINISH_PREVIEW_HINT = 2;//预览后不能再看
    private static final int FINISH_PREVIEW_HINT = 1;//预览后希望继续交费观看

    /**
     * Values for nextStep in renewalOrBuyCourse. showConfirmDialog computes the same literals 1
     * and 2 itself, so the two must stay in step.
     */
    private static final int NEXT_STEP_DOWNLOAD = 1;//购买后的下一步操作是下载
    private static final int NEXT_STEP_DISPLAY_VIDEO = 2;//购买后的下一步操作是播放视频

    /**
     * Holds only the most recently built dialog. Every show*Dialog method overwrites it, and each
     * button handler cancels whatever it refers to at click time.
     */
    private Dialog mDialog;

    /**
     * Set in onActivityResult after a successful login and read by handler once the reload
     * finishes, so the fragment that started the login can be told about it.
     */
    private int requestCode;
    private int resultCode;

    /**
     * Posted from the worker thread in reloadData; handled on the thread that created handler.
     */
    private static final int MSG_RELOAD_DATA_SUCCESS = 3;
    private static final int MSG_RELOAD_DATA_FAILED = 4;

    /**
     * Stays false until the first onResume, so the catalogue list is refreshed only on later
     * resumes, not straight after onCreate.
     */
    private boolean isInit = false;

    /**
     * Created with the no-argument constructor while the activity is built, so messages are
     * handled on the UI thread and may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_RELOAD_DATA_SUCCESS:
                    initShareState();
                    // Routes the reload result by the request code saved in onActivityResult. Each
                    // login path here resumes the action that required the login.
                    if (requestCode == Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN)
                    {
                        // Makes sure a select position exists before the catalogue fragment
                        // reacts, so a play started after login has an item to use.
                        findFirstValidItemPosition();
                        Fragment fragment = fragments[0];
                        if (fragment != null)
                        {
                            fragment.onActivityResult(requestCode, resultCode, null);
                        }
                    }
                    else if (requestCode == Constant.ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN)
                    {
                        Fragment fragment1 = fragments[2];
                        if (fragment1 != null)
                        {
                            fragment1.onActivityResult(requestCode, resultCode, null);
                        }
                    }
                    else if(requestCode == Constant.ACTIVITY_REQUEST_CODE_DETAIL_DOWNLOAD_LOGIN){
                        goToDownloadSelectActivity();
                    }
                    break;
                case MSG_RELOAD_DATA_FAILED:

                    break;
            }

            // Runs for success and failure alike; the failure case does nothing else, so the user
            // is left on the screen without a message.
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Set only when the "from_activity" extra equals FROM_RELATIVE_ACTIVITY.
     */
    private boolean isFromRelativeActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        String strFromActivity = getIntent().getStringExtra("from_activity");
        if (FROM_RELATIVE_ACTIVITY.equals(strFromActivity))
        {
            isFromRelativeActivity = true;
        }

        // Builds the course record from the intent extras. pushCourseStruct must run before
        // initView, because initView and every later method read the course back through
        // getDbCourse(). onBackPressed pops it again.
        DBCourse dbCourse = new DBCourse();
        dbCourse.setId(getIntent().getStringExtra("courseId"));
        dbCourse.setTitle(getIntent().getStringExtra("courseName"));
        dbCourse.setBeans(getIntent().getStringExtra("beans"));
        dbCourse.setRenewalprice(getIntent().getStringExtra("renewalPrice"));
        dbCourse.setPic(getIntent().getStringExtra("pic"));
        MyApplication.getInstance().pushCourseStruct(dbCourse);

        initView();

        /*********** 统计该课程的点击量 **********/
        Properties prop = new Properties();
        // Counts views of this course under a fixed key with the course name as its value, sent to
        // the statistics service as a custom key-value event.
        prop.setProperty("课程名称", getIntent().getStringExtra("courseName"));
        StatService.trackCustomKVEvent(ActivityCourseDetail.this, "DisplayCourseInfo", prop);
    }


    /**
     * Binds views and listeners and shows the catalogue tab first. It also picks the cover image
     * from the local cache when possible.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // A marquee only scrolls on a single line with focus, which is why the title is made
        // single-line and focusable.
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.setText(MyApplication.getInstance().getDbCourse().getTitle());

        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ibShare = (ImageButton) findViewById(R.id.ibtn_share);
        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCourseDetail.this, ActivityShare.class);
                // The local thumbnail path and image URL are added only when set; the local path
                // is filled in by downloadSmallShareImage after initShareState runs.
                intent.putExtra("url",MyApplication.getInstance().getShareUrl());
                if(MyApplication.getInstance().getLocalPath() != null)
                    intent.putExtra("local_thumbs",MyApplication.getInstance().getLocalPath());
                if(MyApplication.getInstance().getImageUrl() != null)
                    intent.putExtra("image_url",MyApplication.getInstance().getImageUrl());
                intent.putExtra("title",MyApplication.getInstance().getDbCourse().getTitle());
                startActivity(intent);
            }
        });

        ibDownload = (ImageButton) findViewById(R.id.ibtn_download);
        ibDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经登录
                if(!Constant.isLogin()){
                    // The login result comes back with DETAIL_DOWNLOAD_LOGIN; after the data
                    // reload, handler calls goToDownloadSelectActivity, so the download continues
                    // without a second tap.
                    Intent intent = new Intent(ActivityCourseDetail.this, ActivityLogin.class);
                    startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_DOWNLOAD_LOGIN);
                }else{
                    goToDownloadSelectActivity();
                }
            }
        });

        rgDetail = (RadioGroup) findViewById(R.id.rg_detail);
        // Checking before the listener is attached fires no callback, so selectTab is called
        // explicitly below for the first tab.
        rgDetail.check(R.id.rb_catologue);
        rgDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectTab(checkedId);
            }
        });
        selectTab(R.id.rb_catologue);

        ivPlay = (ImageView) findViewById(R.id.iv_play);

        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCourse();
            }
        });

        //判断缓存是否存在，存在，取本地缓存，否则取网络
        if(FileUtil.imageExist(MyApplication.getInstance().getDbCourse().getPic())){
            // Uses the cached file when FileUtil reports one for this picture URL; otherwise loads
            // from the network with the default thumbnail as placeholder.
            String path = FileUtil.getImagePath(MyApplication.getInstance().getDbCourse().getPic());
            Drawable icon = BitmapDrawable.createFromPath(path);
            ivIcon.setImageDrawable(icon);
        }else {
            LoadImageUtil.loadImage(ivIcon, MyApplication.getInstance().getDbCourse().getPic(), R.drawable.default_course_thumbnail);
        }

        llCover = (LinearLayout) findViewById(R.id.ll_cover);
    }

    /**
     * canDownloaded is evaluated first and has side effects: for unbought or expired courses it
     * shows a purchase dialog or starts a free purchase. It returns true only for status "1". If
     * that purchase succeeds, renewalOrBuyCourse calls this method again with the status now "1".
     */
    private void goToDownloadSelectActivity() {
        //已购买或在白名单内才可以下载
        if(canDownloaded() || Constant.isInWhiteList()){
            //根据当前用户等级,决定该用户是否有下载权限
            if ("0".equals(MyApplication.getInstance().getDbCourse().getUserDownload())) {
                // Reached when userDownload is "0"; any other value, null included, opens the
                // download selection screen instead. The dialog's confirm button opens the points
                // rules page.
                showAlertDownloadDialog("此课程下载需要等级达到" + MyApplication.getInstance().getDbCourse().getLevel() + "级，你还不能下载此课程哦，快去提升等级吧！是否需要了解积分规则？");

            } else {
                Intent intent = new Intent(this, ActivitySelectDownload.class);
                startActivity(intent);
            }
        }

    }

    /**
     * 显示视频
     */
    private void displayCourse(){

        // The network manager is re-initialised with this activity on each call before the
        // connection is checked. With no connection the method stops after a toast.
        NetworkStateManager networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(this);
        if (!networkStateManager.isNetworkConnected()) {
            Toast.makeText(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in this order: network, login, purchase state, then Wi-Fi. Without Wi-Fi the
        // user must confirm the mobile-data warning before playback.
        if (Constant.isLogin()) {
            if (isCourseAvailable()) {
                if(networkStateManager.isWifiConnected()){
                    displaySpecificItemByPosition();
                }else {
                    showConfirmContinueDialog();
                }
            }else{
                // isCourseAvailable returned false after already showing a dialog, a toast or
                // starting a free purchase, so nothing more is done here.
                return;
            }
        }else {
            //免费课程无需登录即可观看
            if (MyApplication.getInstance().getDbCourse().getBeans().equals("0")) {
                // A course whose beans value is "0" plays without login. Note that getBeans() must
                // be non-null here.
                if(networkStateManager.isWifiConnected()){
                    displaySpecificItemByPosition();
                }else {
                    showConfirmContinueDialog();
                }
            }else{
                //跳转到登录注册页面，成功后回到此页面
                Intent intent = new Intent(this, ActivityLogin.class);
                // After login, handler picks the first playable item and forwards the result to
                // the catalogue fragment, which decides what plays next.
                startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN);
            }
        }
    }

    /**
     * 根据菜单的位置展示视频
     */
    private void displaySpecificItemByPosition(){
        // Plays only when some position is selected or a type-2 item can be found; otherwise
        // nothing happens.
        if (findFirstValidItemPosition() != -1) {
            displaySpecificItemByPosition(MyApplication.getInstance().getSelectPosition());
        }
    }

    /**
     * 找到菜单项里的第一个课程
     * @return 选中的位置，没有则为-1
     */
    private int findFirstValidItemPosition(){
        //展示选中的视频
        for (int i = 0; MyApplication.getInstance().getSelectPosition() == -1 && i < MyApplication.getInstance().getCatologues().size(); i++) {
            // The loop condition also requires the select position to be -1, so an existing
            // selection is kept and the loop stops at the first type-2 item. Example: types [1, 2,
            // 2] with no selection set the position to 1; with position 5 already selected it
            // returns 5 without scanning; with no type-2 item it returns -1.
            CatologueItem item = MyApplication.getInstance().getCatologues().get(i);
            if (item.getType() == 2) {
                MyApplication.getInstance().setSelectPosition(i);
                break;
            }
        }
        return MyApplication.getInstance().getSelectPosition();
    }

    /**
     * 根据某个菜单项的位置展示视频
     * @param position 菜单项的位置
     */
    private void displaySpecificItemByPosition(int position){
        // Dismisses the progress dialog left by the purchase path in renewalOrBuyCourse, which
        // ends here on success.
        hideProgressDialog();
        CatologueItem catologueItem = MyApplication.getInstance().getCatologues().get(position);
        // Only type-2 items act here: "flv" opens the video player and "xml" opens the exam
        // screen. Any other item only loses the progress dialog.
        if (catologueItem.getType() == 2 && catologueItem.getScoType().equals("flv")){//如果是视频
            PlayInfo playInfo = new PlayInfo();
            String location = catologueItem.getScoLocation();
            String lrcUrl = catologueItem.getScoLrc();
            String url;
            // A location ending in ".m3u8" is played as given; any other location is rewritten
            // through UrlUtils.getMp4CdnUrl.
            if(location.endsWith(".m3u8")){
                url = location;
            }else {
                //将准备加密的mp4资源  采用CDN传输服务器提供的URL
                url = UrlUtils.getMp4CdnUrl(location);
            }
            //更新课程学习进度
            updateCourseProgress(position);

            // updateCourseProgress runs just before this, so the progress request is sent when
            // playback is launched.
            playInfo.playurl = url;
            playInfo.lrcurl = lrcUrl;
            Log.i("lrcUrl1",lrcUrl + "");
            // Logs a "StartLearn" action with the course id and the catalogue item id before the
            // player opens.
            ActionRecord.getInstance()
                    .addAction("3", "StartLearn", "")
                    .addParam("id", MyApplication.getInstance().getDbCourse().getId())
                    .addParam("catalogId", catologueItem.getId())
                    .commit();
            Intent intent = new Intent(ActivityCourseDetail.this, ActivityJbitPlayer.class);
            intent.putExtra("playInfo", playInfo);
            // When the player returns, onActivityResult shows the rating prompt for this request
            // code. A VIDEO_NOT_BUY result code re-runs displayCourse.
            startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_VIDEO);

        }else if(catologueItem.getType() == 2 && catologueItem.getScoType().equals("xml")){//如果是考试
            // Unlike the video branch, the exam branch stores the position explicitly, because the
            // caller may pass one that differs from the current selection.
            MyApplication.getInstance().setSelectPosition(position);
            //更新课程学习进度
            updateCourseProgress(position);
            Intent intent = new Intent(ActivityCourseDetail.this, ActivityExam.class);
            intent.putExtra("location", catologueItem.getScoLocation());
            startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_EXAM);
        }
    }

    /**
     * Builds the status list for every sibling of item. The scan runs from the slot after the
     * parent's position up to the next type-1 item or the end of the list. Each entry is
     * "id:status"; the entry at position becomes "c" if already complete and "i" otherwise, and
     * that status is also written back to the item. Example: parent at 3, then items a (status c)
     * and b (status n) at 4 and 5, with position 5, gives "a:c,b:i", and b now holds "i".
     */
    private String getlessonStatus(CatologueItem item , int position){
        String lessonStatus = "";
        // Any type-1 item ends the scan, so only the items between two type-1 entries count as
        // siblings.
        for (int i = item.getParentPosition() + 1; i < MyApplication.getInstance().getCatologues().size(); i++) {
            CatologueItem tempItem = MyApplication.getInstance().getCatologues().get(i);
            if (tempItem.getType() == 1) {
                break;
            }
            // Siblings other than the opened item are reported with their current status,
            // unchanged.
            if (i != position) {
                lessonStatus += tempItem.getId() + ":" + tempItem.getStatus() + ",";
            } else {
                if (tempItem.getStatus().equals("c")) {
                    lessonStatus += tempItem.getId() + ":c,";
                    tempItem.setStatus("c");
                } else {
                    lessonStatus += tempItem.getId() + ":i,";
                    tempItem.setStatus("i");
                }
            }
        }
        // Drops the trailing comma left by the loop.
        return lessonStatus.substring(0, lessonStatus.length() - 1);
    }

    /***
     * 更新课程学习进度
     */
    public void updateCourseProgress(final int position) {
        // Play statistics are collected on every open. The server update happens only when logged
        // in and the item's status is neither "c" nor "i". Because getlessonStatus sets the status
        // to "i", the request goes out at most once per item per catalogue load.
        final CatologueItem item = MyApplication.getInstance().getCatologues().get(position);
        /**********************  统计 课程-集 的次数  ******************************/
        //用于统计课程-集的次数
        Constant.collectDisplayInfo(MyApplication.getInstance().getDbCourse().getId(), MyApplication.getInstance().getDbCourse().getTitle(), item.getName());

        if (!Constant.isLogin() || item.getStatus().equals("c") || item.getStatus().equals("i")) {
            return;
        }
        // The request is fire-and-forget: both callbacks are empty, so a failed update is neither
        // retried nor shown.
        new Thread() {
            @Override
            public void run() {
                String lessonStatus = getlessonStatus(item, position);
                String lessonLocation = item.getId();
                // The parent item's id is sent as the course id, and the opened item's id is sent
                // as the lesson location.
                String courseId = MyApplication.getInstance().getCatologues().get(item.getParentPosition()).getId();
                String url = UrlUtils.getUpdateCourseProgressUrl(MyApplication.getInstance().getDbCourse(), lessonStatus, lessonLocation, "0", courseId, "0", MyApplication.FID);
                // 15 000 ms timeout; the HTTP cache expiry of 1000 ms keeps repeated GETs from
                // being served from a stale cache.
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET,
                        url,
                        new RequestCallBack<String>() {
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

    /**
     * 根据id展示相应Fragment
     *
     * @param checkedId 选中的标签id
     */
    private void selectTab(int checkedId) {
        // Shows the fragment for a tab id, creating it once and reusing it later. checkedId must
        // be one of the three tab ids, because fragment stays null otherwise.
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        Fragment fragment = null;
        switch (checkedId) {
            case R.id.rb_catologue:
                // Catalogue tab: its fragment is built with the course id. The handler and
                // onResume cast or forward to this slot.
                if (fragments[0] == null) {
                    fragment = new FragmentCatologue(MyApplication.getInstance().getDbCourse().getId());
                    fragments[0] = fragment;
                } else {
                    fragment = fragments[0];
                }
                break;
            case R.id.rb_discription:
                // The description and comment tabs log a read action each time they are selected,
                // not only on first creation.
                ActionRecord.getInstance()
                        .addAction("3", "ReadIntro")
                        .addParam("id", MyApplication.getInstance().getDbCourse().getId())
                        .commit();

                if (fragments[1] == null) {
                    fragment = FragmentDescription.getInstance(MyApplication.getInstance().getDbCourse().getId(), FragmentDescription.POST, null, "");
                    fragments[1] = fragment;
                } else {
                    fragment = fragments[1];
                }
                break;
            case R.id.rb_comment:
                ActionRecord.getInstance()
                        .addAction("3", "ReadEvaluate")
                        .addParam("id", MyApplication.getInstance().getDbCourse().getId())
                        .commit();
                if (fragments[2] == null) {
                    fragment = new FragmentComment(MyApplication.getInstance().getDbCourse().getId());
                    fragments[2] = fragment;
                } else {
                    fragment = fragments[2];
                }
                break;
            default:
                break;
        }
        // The previous tab is hidden rather than removed, so its list state and loaded data
        // survive switching back.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The first display adds the fragment to the container; later displays only show the
        // hidden instance, which avoids adding it twice.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_detail, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * Dispatches results by result code. The video request code additionally triggers the rating
     * prompt whatever the result.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_VIDEO) {
            UiUtiles.isShowLikeDiaglo(this);
        }
        // Either login result marks the app as logged in and reloads catalogue data. The codes are
        // stored after reloadData starts, but handler runs on this same UI thread only after this
        // method returns, so it always sees them.
        if (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS || resultCode == Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS)
        {
            MyApplication.isLogin = true;
            reloadData();
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
        else if (resultCode == Constant.ACTIVITY_RESULT_CODE_ADD_COMMENT_SUCCESS)
        {
            // A new comment was posted, so the result is passed to the comments fragment if it has
            // been created.
            Fragment fragment = fragments[2];
            if (fragment != null)
            {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (resultCode == Constant.ACTIVITY_RESULT_CODE_VIDEO_NOT_BUY)
        {
            // The player reported the course as not bought; running displayCourse again goes
            // through isCourseAvailable, which prompts for purchase.
            displayCourse();
        }
    }

    /**
     * 购买状态：未买为0   已买为1   已过期为-1
     */
    private boolean canDownloaded() {
        //判断是否可以缓存这门课
        boolean isCanDownloaded = false;
        // Status "0" is not bought, "1" bought and "-1" expired. Unlike isCourseAvailable, this
        // reads the buy status without a null check, so it must already be loaded.
        if (MyApplication.getInstance().getBuyStatus().getStatus().equals("0")) {
            //如果没买过,先购买  -0-金币值： 1.有可能支持金币  2.有可能不支持金币，提示购买。
            if (!MyApplication.getInstance().getDbCourse().getBeans().equals("0")) {
                // Priced course: ask for confirmation with the download hint; a confirmed purchase
                // then continues with the download step.
                showConfirmDialog(1, CAN_NOT_DOWNLOAD_HINT);//确认用购买课程
            } else {
                //如果不支持金币，免费立即购买
                renewalOrBuyCourse(1, NEXT_STEP_DOWNLOAD);//确认用购买课程
            }
        } else if (MyApplication.getInstance().getBuyStatus().getStatus().equals("1")) {
            //已购买，可以下载
            isCanDownloaded = true;
        } else if (MyApplication.getInstance().getBuyStatus().getStatus().equals("-1")) {
            //判断这门课程是否免费可以续费,金币值为0的话，直接续费。
            if (!MyApplication.getInstance().getDbCourse().getRenewalprice().equals("0")) {
                // Expired with a renewal price: the confirm dialog in renewal mode (type 2) with
                // the download hint.
                showConfirmDialog(2, CAN_NOT_DOWNLOAD_HINT);
            } else {
                // The literal 1 equals NEXT_STEP_DOWNLOAD, so a free renewal continues straight to
                // the download screen.
                renewalOrBuyCourse(2, 1);//续费
            }
        }
        // False for every status except "1", even when a purchase was just started; the download
        // resumes from renewalOrBuyCourse instead.
        return isCanDownloaded;
    }

    /**
     * 根据购买的状态 显示不同的样式
     */
    public boolean isCourseAvailable() {
        // Decides whether the selected item may play now. When it may not, a dialog, toast or free
        // purchase is started here and false is returned.
        boolean isCourseAvailable = false;
        // A missing buy status or status value returns false with no prompt at all.
        if (MyApplication.getInstance().getBuyStatus() != null && MyApplication.getInstance().getBuyStatus().getStatus() != null) {
            if (MyApplication.getInstance().getBuyStatus().getStatus().equals("0")) {
                //如果没买过,先购买  -0-金币值： 1.有可能支持金币  2.有可能不支持金币，提示购买。
                if (!MyApplication.getInstance().getDbCourse().getBeans().equals("0")) {
                    //如果没选中，默认选中第一个免费视频
                    if (MyApplication.getInstance().getSelectPosition() == -1) {
                        // An unbought priced course may only preview. With nothing selected, the
                        // free video position is chosen by default.
                        MyApplication.getInstance().setSelectPosition(MyApplication.getInstance().getFreeVideoPosition());
                    }
                    //判断当前是否为免费视频 是的话 进入播放页
                    if (MyApplication.getInstance().getSelectPosition() == MyApplication.getInstance().getFreeVideoPosition()) {
                        // Example: free position 2 and select position -1 give position 2 and
                        // true; a select position of 4 shows the preview-only dialog instead.
                        isCourseAvailable = true;
                    } else {
                        // Type 1 buys; hint 2 picks the preview-only wording and playback as the
                        // next step.
                        showConfirmDialog(1, NOT_FINISH_PREVIEW_HINT);
                    }
                } else {
                    //如果不支持金币，免费立即购买
                    renewalOrBuyCourse(1, NEXT_STEP_DISPLAY_VIDEO);//购买课程
                }
            } else if (MyApplication.getInstance().getBuyStatus().getStatus().equals("1")) {
                //直接进入播放页
                isCourseAvailable = true;
            } else if (MyApplication.getInstance().getBuyStatus().getStatus().equals("-1")) {
                //课程已下架
                if(MyApplication.getInstance().getEffect() == 0){
                    // An effect of 0 blocks expired courses with an "off the shelf" toast before
                    // any renewal is offered.
                    CustomToast.showToast(ActivityCourseDetail.this, "此课程已下架", Toast.LENGTH_LONG);
                    return false;
                }
                //判断这门课程是否免费可以续费
                if (!MyApplication.getInstance().getDbCourse().getRenewalprice().equals("0")) {
                    //如果没选中，默认选中第一个免费视频
                    if (MyApplication.getInstance().getSelectPosition() == -1) {
                        // An expired course with a renewal price follows the same preview rule as
                        // an unbought priced one.
                        MyApplication.getInstance().setSelectPosition(MyApplication.getInstance().getFreeVideoPosition());
                    }
                    //判断当前是否为免费视频 是的话 进入播放页
                    if (MyApplication.getInstance().getSelectPosition() == MyApplication.getInstance().getFreeVideoPosition()) {
                        isCourseAvailable = true;
                    } else {
                        // Renewal mode with the preview-only hint; a confirmed renewal then
                        // continues with playback.
                        showConfirmDialog(2, NOT_FINISH_PREVIEW_HINT);
                    }
                } else {
                    // A renewal price of "0" renews immediately without confirmation and then
                    // plays.
                    renewalOrBuyCourse(2, NEXT_STEP_DISPLAY_VIDEO);//续费
                }
            }
        }
        return isCourseAvailable;
    }

    /**
     * 选择用金币购买或续费
     * 动态改变dialog中的内容
     *
     * @param type     1:购买 2：续费
     * @param hintType 1：播放完毕提示  2：只能预览或已经过期提示  3：缓存功能提示
     */
    private void showConfirmDialog(final int type, int hintType) {
        //确定要窗口内容控件
        View dialogView = View.inflate(ActivityCourseDetail.this, R.layout.dialog_confirm_buy_course, null);
        // Builds and shows a purchase or renewal prompt; the confirm button checks the balance
        // before paying. It also sets price for that balance check.
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        //提示文字，动态展示
        String strHint;
        // Final so the click callback can pass it to renewalOrBuyCourse: hint types 1 and 2 lead
        // to playback (2), anything else to download (1).
        final int nextStep;//after success buy, the next step

        // Hint 1 says the preview has finished (buy) or that the course expired and only the first
        // lesson can be previewed (renew).
        if (hintType == 1) {//表示当前为完成预览，提示续费
            if (type == 1) {
                strHint = "预览部分已经播放完成，";
            } else {
                strHint = "课程已过期，只能预览第一节，";
            }
            // After a successful purchase the flow continues to playback.
            nextStep = 2;

        } else if (hintType == 2) {
            if (type == 1) {
                strHint = "收费课程只能预览第一节哦，";
            } else {
                strHint = "课程已过期，";
            }
            nextStep = 2;

        } else {//表示当前为不能缓存的状态，提示购买或续费
            if (type == 1) {
                strHint = "购买课程后才可以使用缓存功能，";
            } else {
                strHint = "课程已过期，延期后才可以使用缓存功能，";
            }
            // Any other hintType is the download prompt, so a successful purchase continues with
            // download.
            nextStep = 1;
        }

        // Type 1 prices the course by value, or by discount when one applies; type 2 uses the
        // renewal price.
        if (type == 1) {
            //设置动态数据
            //判断折扣价格是否存在，存在则显示折扣后价格
            price = MyApplication.getInstance().getDbCourse().getValue();
            String discount = MyApplication.getInstance().getDbCourse().getDiscount();
            // A discount counts only when non-null, non-empty and different from the list price.
            if(discount != null && !discount.equals("") && !discount.equals(price)){
                String hintValue = "原价：" +MyApplication.getInstance().getDbCourse().getValue() + "K币";
                SpannableString spanText = new SpannableString(strHint + hintValue +"，会员等级折扣价：" +discount +"K币，快来购买吧！");
                // Strikes through just the original-price part. Example: value "100", discount
                // "80": the span runs from the end of strHint over "原价：100K币", and price becomes
                // "80".
                spanText.setSpan(new StrikethroughSpan(), strHint.length(), strHint.length()+hintValue.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTips.setText(spanText);
                price = discount;
            }else{
                tvTips.setText(strHint + MyApplication.getInstance().getDbCourse().getValue() + "K币，快来购买吧！");
            }

        } else {
            // In renewal mode price is the renewal price, which the balance check compares
            // against.
            price = MyApplication.getInstance().getDbCourse().getRenewalprice();
            tvTips.setText(strHint + "延期需要" + MyApplication.getInstance().getDbCourse().getRenewalprice() + "K币，快来购买吧！");
        }

        //确定按钮，先检测用户K币余额，再购买课程
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt closes before the progress dialog appears, so only one dialog is on
                // screen.
                mDialog.cancel();


                showProgressDialog();

                //获取用户金币数，判断与购买需要的金币数
                new Thread(){
                    @Override
                    public void run() {
                        // Looks up the balance with the stored passport; the response is parsed
                        // with Gson into CourseCheckInfo, and its balance is cached in
                        // preferences.
                        String url = UrlUtils.getSignCheckUrl(SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
                        HttpUtils http = new HttpUtils(15000);
                        http.configCurrentHttpCacheExpiry(1000);
                        http.send(HttpRequest.HttpMethod.GET,
                                url,
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                        //JSON解析
                                        if(stringResponseInfo.result == null){
                                            hideProgressDialog();
                                            CustomToast.showConnectFailedToast(ActivityCourseDetail.this,
                                                    R.string.toast_connect_server_failed,
                                                    Toast.LENGTH_SHORT);
                                        }else {
                                            Gson gson = new Gson();
                                            CourseCheckInfo courseCheckInfo = gson.fromJson(stringResponseInfo.result, CourseCheckInfo.class);
                                            int pea = courseCheckInfo.getPea();
                                            SharedPrefsUtils.putValue(ActivityCourseDetail.this, Constant.PEA, pea);
                                            // price must be an integer string. Example: balance 50
                                            // and price "80" show the recharge dialog; balance 100
                                            // goes on to buy.
                                            if(pea < Integer.valueOf(price)) {
                                                hideProgressDialog();
                                                showRechargeDialog();
                                            }else {
                                                // The progress dialog stays up; renewalOrBuyCourse
                                                // shows it again only if it was dismissed.
                                                renewalOrBuyCourse(type, nextStep);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        // A network failure shows the connection-failed toast and
                                        // ends the flow; nothing is retried.
                                        CustomToast.showConnectFailedToast(ActivityCourseDetail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                                        hideProgressDialog();
                                    }
                                });
                    }
                }.start();


            }
        });

        //取消按钮
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        // Every call builds a new Dialog and replaces mDialog, so the button handlers close this
        // one.
        mDialog = new Dialog(ActivityCourseDetail.this, R.style.dialog);
        mDialog.setContentView(dialogView);
        mDialog.show();
    }

    //提示用户，当前为非wifi环境，播放会消耗流量
    private void showConfirmContinueDialog(){
        //确定要窗口内容控件
        View dialogView = View.inflate(ActivityCourseDetail.this, R.layout.dialog_confirm_buy_course, null);
        // Reuses the purchase dialog layout with the no-Wi-Fi warning text; confirming plays the
        // selected item on mobile data.
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        tvTips.setText(getResources().getString(R.string.nowifi_notice_text));

        //确定按钮
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //继续播放
                displaySpecificItemByPosition();
                // Playback is started before the dialog is cancelled; the dialog field is not
                // reassigned in between, so the right dialog closes.
                mDialog.cancel();
            }
        });

        //取消按钮
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        mDialog = new Dialog(ActivityCourseDetail.this, R.style.dialog);
        mDialog.setContentView(dialogView);
        mDialog.show();
    }

    /**
     * 显示下载课程的提示Dialog
     */
    private void showAlertDownloadDialog(String tips) {
        //确定要窗口内容控件
        View dialogView = View.inflate(ActivityCourseDetail.this, R.layout.dialog_confirm_buy_course, null);
        // Reuses the same layout for the level-requirement message built by
        // goToDownloadSelectActivity.
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        tvTips.setText(tips);

        //确定按钮，打开积分规则页面
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                // Confirm opens the points rules page in the web view activity with a fixed
                // address and title.
                Intent intent = new Intent(ActivityCourseDetail.this, AdvertiseMentActivity.class);
                intent.putExtra("url", "http://www.learnsite.example/mbpoint");
                intent.putExtra("title", "积分规则");
                startActivity(intent);
            }
        });

        //取消按钮
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        mDialog = new Dialog(ActivityCourseDetail.this, R.style.dialog);
        mDialog.setContentView(dialogView);
        mDialog.show();
    }

    //提示用户，K币不足无法购买
    private void showRechargeDialog(){
        //确定要窗口内容控件
        View dialogView = View.inflate(ActivityCourseDetail.this, R.layout.dialog_confirm_buy_course, null);
        // Shown when the balance is below the price. Confirm opens the recharge screen; the
        // purchase is not retried afterwards.
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        tvTips.setText(getResources().getString(R.string.dialog_recharge_tips));

        //确定按钮
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.cancel();
                //打开充值页面
                Intent intent = new Intent(ActivityCourseDetail.this, ActivityRecharge.class);
                // The user must come back and confirm the purchase again after recharging.
                startActivity(intent);
            }
        });

        //取消按钮
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        mDialog = new Dialog(ActivityCourseDetail.this, R.style.dialog);
        mDialog.setContentView(dialogView);
        mDialog.show();
    }

    /**
     * Set by showConfirmDialog and read when the balance check returns, so it always holds the
     * value from the latest prompt.
     */
    String price;

    /**
     * 根据条件,访问网络接口进行续费或者购买
     */
    private void renewalOrBuyCourse(final int type, final int nextStep) {
        // Buys (type 1) or renews (type 2) the course, then continues with nextStep on success.
        // The progress dialog is dismissed on every path, either here or in the method that the
        // success path calls.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {

                // Course id and type select the operation; the final argument is passed as an
                // empty string.
                String url = UrlUtils.getRenewalOrBuyCourseUrl(type, MyApplication.getInstance().getDbCourse().getId(), "");

                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET,
                        url,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                try {
                                    // A result that is not valid JSON or lacks "code" throws
                                    // JSONException and ends with the connection-failed toast.
                                    JSONObject json = new JSONObject(stringResponseInfo.result);
                                    int code = json.getInt("code");
                                    // Code 1 means success; any other code shows the server's
                                    // "msg" text.
                                    if (code == 1) {
                                        /** 标明需要刷新课程数据 */
                                        MyApplication.isUpdate = true;
                                        // Flags that course lists must be reloaded and marks the
                                        // status "1" in memory, so the canDownloaded and
                                        // isCourseAvailable checks pass without a refetch.
                                        setResult(Constant.ACTIVITY_RESULT_CODE_MYCOURSE_RENEWAL);
                                        //购买或续费该课程成功，更改状态！
                                        MyApplication.getInstance().getBuyStatus().setStatus("1");

                                        // For the download step, goToDownloadSelectActivity runs
                                        // again and now passes the status check.
                                        if (nextStep == NEXT_STEP_DOWNLOAD) {//下载
                                            hideProgressDialog();
                                            goToDownloadSelectActivity();
                                        } else {//播放视频
                                            // Ensures a selection first. Playback starts at once
                                            // on Wi-Fi, or when the selected item is an exam,
                                            // because an exam needs no data warning; otherwise the
                                            // warning dialog is shown.
                                            findFirstValidItemPosition();
                                            NetworkStateManager networkStateManager = NetworkStateManager.instance();
                                            networkStateManager.init(ActivityCourseDetail.this);

                                            if (networkStateManager.isWifiConnected() ||
                                                    (MyApplication.getInstance().getCatologues().get(
                                                            MyApplication.getInstance().getSelectPosition()).getType() == 2
                                                            && MyApplication.getInstance().getCatologues().get(MyApplication.getInstance().getSelectPosition()).getScoType().equals("xml"))) {
                                                displaySpecificItemByPosition();
                                            } else {
                                                hideProgressDialog();
                                                showConfirmContinueDialog();
                                            }
                                        }
                                    } else {
                                        // The progress dialog must be hidden here as well, because
                                        // no later step would dismiss it.
                                        hideProgressDialog();
                                        String msg = json.getString("msg");
                                        Toast.makeText(ActivityCourseDetail.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    hideProgressDialog();
                                    CustomToast.showConnectFailedToast(ActivityCourseDetail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // The toast comes before the dialog is hidden, and no state
                                // changes: the buy status stays as it was.
                                CustomToast.showConnectFailedToast(ActivityCourseDetail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                                hideProgressDialog();
                            }
                        });
            }
        }.start();

    }

    /**
     * 当登陆成功后返回后进行数据刷新
     */
    private void reloadData() {

        // Reloads the catalogue after login. The progress dialog is dismissed by handler for both
        // outcomes.
        showProgressDialog();

        new Thread() {
            @Override
            public void run() {
                // loadCatologues runs on this worker thread and returns its result directly, which
                // is then posted to handler so the UI work happens on the main thread.
                if (MyApplication.loadCatologues()) {
                    handler.sendEmptyMessage(MSG_RELOAD_DATA_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_RELOAD_DATA_FAILED);
                }
            }
        }.start();
    }

    /**
     * Hides the cover on every resume. From the second resume on (returning from the player, the
     * exam or login) the catalogue list is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The cover layer is gone on every resume, including the first one.
        llCover.setVisibility(View.GONE);
        if (isInit)
        {
            if (fragments[0] != null)
            {
                ((FragmentCatologue)fragments[0]).updateListView();
            }
        }
        else
        {
            isInit = true;
        }
    }

    /**
     * Creates and shows a new dialog only when none exists or the current one is not showing, so
     * repeated calls never stack dialogs.
     */
    public void showProgressDialog(){
        if(progressDialog == null){
            progressDialog = RoundProgressDialog.createDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }else if(!progressDialog.isShowing()){
            // A dismissed dialog is not reshown; a fresh one replaces it in the field.
            progressDialog = RoundProgressDialog.createDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }
    }

    /**
     * Dismisses only the dialog held in the field; with none created yet it does nothing.
     */
    public void hideProgressDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Sets the result code for the caller, pops the course record pushed in onCreate, then lets
     * the activity finish. Any exception is swallowed.
     */
    @Override
    public void onBackPressed() {
        try{
            setResult(Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL);
            // Must mirror the push in onCreate so the application's course stack returns to the
            // previous course.
            MyApplication.getInstance().popCourseStruct();
            super.onBackPressed();
        }catch (Exception e){
        }
    }

    /**
     * The download icon shows when the flag is 1 or the user is whitelisted, and in either case
     * only while effect is not 0.
     */
    public void switchDownloadIconState(int isCanDownload){
        if((isCanDownload == 1 || Constant.isInWhiteList()) && MyApplication.getInstance().getEffect() != 0){
            ibDownload.setVisibility(View.VISIBLE);
        }else {
            ibDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever makes the share icon visible when effect is non-zero and a share URL exists;
     * otherwise it keeps its current visibility.
     */
    public void initShareState(){
        //课程过期或未发布，分享图标消失
        if(MyApplication.getInstance().getEffect() !=0 && MyApplication.getInstance().getShareUrl() != null) {
            // With an image URL the thumbnail is fetched; without one the local path is cleared so
            // the share screen gets no stale thumbnail.
            ibShare.setVisibility(View.VISIBLE);

            if(MyApplication.getInstance().getImageUrl() != null){
                downloadSmallShareImage();
            }else {
                MyApplication.getInstance().setLocalPath(null);
            }
        }
    }

    /**
     * Fetches the share thumbnail on a worker thread. The local path is cleared first, so a share
     * started mid-download sends no thumbnail rather than an old one.
     */
    private void downloadSmallShareImage(){
        new Thread(){
            @Override
            public void run() {
                //判断是否当前已存在
                MyApplication.getInstance().setLocalPath(null);
                // The file name comes from FileUtil.getImagePath for the image URL, so an earlier
                // download of the same URL is reused.
                final String localPath = FileUtil.getImagePath(MyApplication.getInstance().getImageUrl());
                File file = new File(localPath);
                if(file.exists()){
                    MyApplication.getInstance().setLocalPath(localPath);
                }else {
                    HttpUtils http = new HttpUtils();
                    // The download resumes a partial file (autoResume true) and keeps the given
                    // name (autoRename false). On failure the path stays null and the share intent
                    // omits "local_thumbs".
                    http.download(MyApplication.getInstance().getImageUrl(), localPath, true, false, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> fileResponseInfo) {
                            Log.i("onSuccess","download success!");
                            MyApplication.getInstance().setLocalPath(localPath);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Reports whether onCreate saw FROM_RELATIVE_ACTIVITY in the "from_activity" extra.
     */
    public boolean isFromRelativeActivity() {
        return isFromRelativeActivity;
    }

}
