/*
 * Share-sheet activity that reads what to share from its launching Intent and sends it to WeChat,
 * QQ, QQ zone or Weibo, or copies a link to the clipboard. onCreate reads the integer "type"
 * extra. Types 8, 9 and 10 share an image: either a snapshot of the on-screen share card or a
 * bitmap handed over through MyApplication. All other types share a link with a title, description
 * and URL, and BtnOnClick routes each button to the matching method. Results return through
 * onNewIntent/onResponse for Weibo, onActivityResult/BaseUIListener for QQ, and
 * MyApplication.shareCode checked in onResume. Link successes go through shareSuccessAndGetMoney,
 * which may request a reward over HTTP before handler closes the screen.
 */
package com.teltevel.courseworks.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.AccessTokenKeeper;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.utils.L;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.DiaglogUtiles;

import net.sourceforge.simcpux.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the activity router under the name ActivityShare. It implements
 * IWeiboHandler.Response so the Weibo SDK can deliver share results to onResponse.
 */
@Router("ActivityShare")
@SuppressWarnings("all")
public class ActivityShare extends BaseActivity implements IWeiboHandler.Response {
    private static final String TAG = "ActivityShare";


    /**
     * Share-mode constants; only SHARE_ALL_IN_ONE is assigned, to mShareType.
     */
    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_ALL_IN_ONE = 2;

    /**
     * Static, so it outlives any one instance. BtnOnClick clears it on every press and sets a
     * channel tag for WeChat, QQ and Weibo presses. The QQ-zone press leaves it empty.
     */
    private static String currentShareType = "";
    /**
     * Static QQ SDK instance, recreated on every QQ or QQ-zone share. onActivityResult forwards
     * results only once this is non-null.
     */
    private static Tencent mTencent;//QQ分享实例

    private String title = "";
    private String url = "";
    private String description;
    /**
     * Share mode from the "type" extra, 100 when absent. Types 8, 9 and 10 share an image and all
     * others share a link; several methods branch on those same three values.
     */
    int type;
    private String nikename = "";

    private IWXAPI wxApi;

    private IWeiboShareAPI mWeiboShareAPI = null;
    private final int mShareType = SHARE_ALL_IN_ONE;
    private final String packageName = "com.teltevel.courseworks";
    /**
     * Created by the first QQ share that needs it, reused afterwards, and also handed to
     * Tencent.onActivityResultData.
     */
    private BaseUIListener baseUIListener; //QQ回调函数
    /**
     * Bitmap used by the WeChat and Weibo image shares: the captured card for type 8, or a
     * MyApplication bitmap for types 9 and 10. When it is null, those paths show a toast instead
     * of sending.
     */
    private Bitmap shareImage; //分享的图片
    /**
     * Local file path used by the QQ and QQ-zone image shares. It is set by cutPic, or from the
     * ShareImageStr or ShareInviteImageStr extras.
     */
    private String shareImageFilePath;

    /**
     * Every message, whatever its what code, finishes the activity. The reward flow posts here so
     * that finish runs on the thread that built this activity rather than on its worker thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handler finish");
            finish();
        }
    };
    /**
     * The last pressed share button. It is made unclickable while a share is under way. It becomes
     * clickable again in onResume, on QQ errors, on cancel, or when the WeChat client is missing.
     */
    private View viewCurr;
    String str_From;

    /**
     * Filled by ActivityShare$$ViewInjector during ButterKnife.inject in onCreate. Their text is
     * replaced only when the screen is launched from FragmentQuestionTesting.
     */
    @InjectView(R.id.tv_first_data)
    TextView tv_first_data;
    @InjectView(R.id.tv_first_unit)
    TextView tv_first_unit;
    @InjectView(R.id.tv_second_data)
    TextView tv_second_data;
    @InjectView(R.id.tv_second_unit)
    TextView tv_second_unit;

    /**
     * 分享圖片
     */
    private TextView tvShareNickname;
    private TextView tvShareMsg;
    private TextView tvShareMinutes;
    private TextView tvShareHours;
    /**
     * The share card layout. It is visible only for type 8, where cutPic snapshots it into
     * shareImage.
     */
    private LinearLayout llShareView; //整个分享的layout
    private LinearLayout llCopy; //复制分享
    private LinearLayout llQzone; //qq空间分享
    private ImageView ivShowShareImage;
    private Bitmap shareImageThumb;
    /**
     * Destination file of the most recent card snapshot written by cutPic.
     */
    private File fileShare;
    /**
     * Builds the screen and decides what will be shared. initView must run before the type
     * branches, because they show or hide llShareView, llCopy and llQzone. Each type sets up the
     * share card, a passed-in image, or a link share. The SDK clients are then registered so later
     * button presses can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent, so the layout draws behind it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_share_image);
        ButterKnife.inject(this, this);
        initView();
        // Purges expired timestamped share images from FileUtil.IMAGEDIR before a new snapshot can
        // be written; see deleteFile.
        deleteFile(new File(FileUtil.IMAGEDIR));

        // When the caller is FragmentQuestionTesting, the two counters are relabelled for question
        // practice. Any other or missing "from" value keeps the layout's text.
        str_From = getIntent().getStringExtra("from");
        if (!StringUtils.isEmpty(str_From) && str_From.equals("FragmentQuestionTesting")) {
            tv_first_data.setText("今日刷题");
            tv_first_unit.setText("道");
            tv_second_data.setText("共刷题");
            tv_second_unit.setText("道");
        }
        // The default of 100 matches no branch below, so a missing extra falls into the link-share
        // branch.
        type = getIntent().getIntExtra("type", 100);
        String intentDescription = null;

        // Type 8 shows the share card and fills its texts. The bitmap itself is captured later, in
        // onWindowFocusChanged.
        if (type == 8) {
            llShareView.setVisibility(View.VISIBLE);
            llCopy.setVisibility(View.GONE);
            llQzone.setVisibility(View.VISIBLE);
            initData();
        } else if (type == 9) {
            llShareView.setVisibility(View.GONE);
            llCopy.setVisibility(View.GONE);
            llQzone.setVisibility(View.VISIBLE);
            getIntentData();
        } else if (type == 10) {
            llShareView.setVisibility(View.GONE);
            llCopy.setVisibility(View.GONE);
            llQzone.setVisibility(View.VISIBLE);
            getIntentDataFromInvite();
        } else {
            llShareView.setVisibility(View.GONE);
            llCopy.setVisibility(View.VISIBLE);
            llQzone.setVisibility(View.GONE);
            title = "我正在知行学苑学习【" + getIntent().getStringExtra("title") + "】";
            description = "知行学苑岗位课有体系有干货，每天都在进步有木有~加入知行学苑，快速提高职场竞争力！~learn.example";
            url = getIntent().getStringExtra("url");
            JLog.e("分享的url：" + url);
            intentDescription = getIntent().getStringExtra("description");
        }




        // Types 1, 2, 3, 4 and 6, all from the link branch, then override what was set above; type
        // 6 replaces only the title and keeps the fixed description. Example: type 3 with title
        // "A" and description "B" ends with title "A" and description "B", not the wrapped title.
        if (type == 1) {
            title = getIntent().getStringExtra("title");
            description = "知行学苑是互联网教育践行者,针对互联网企业岗位提供在线直播,视频教程和多种形式的教学服务,帮助学习者快速进入互联网行业,并不断引进国内外先进的在线教育理念和技术,努力打造国内在线学习平台第一品牌";
        }
        if (type == 2) {
            title = getIntent().getStringExtra("title");
            description = "我在这，你来不来？在知行学苑学互联网知识非常一颗赛艇！";
        }
        if (type == 3) {
            title = getIntent().getStringExtra("title");
            description = intentDescription;
        }
        if (type == 4) {
            title = getIntent().getStringExtra("title");
            description = getIntent().getStringExtra("description");
        }
        if (type == 6) {
            title = getIntent().getStringExtra("title");
        }
        // Cleared to FAILED so that onResume only rewards a success flag set after this screen
        // opened.
        MyApplication.shareCode = MyApplication.SHARE_CODE_FAILED;
        // The WeChat client is created and registered here; every shareToWX method depends on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ActivityShare.this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        // After the activity is recreated, the launching Intent is passed to the Weibo SDK so that
        // any result it carries reaches onResponse.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }

        // Each edit replaces description with the trimmed field text, so typed text overrides the
        // intent-derived description for every later share. Clearing the field leaves an empty
        // description.
        EditText editText = (EditText) findViewById(R.id.et_descrition);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                description = s.toString().trim();
            }
        });
    }

    /**
     * 获取通过Itent传过来的数据
     */
    private void getIntentData() {
        // Nothing is set unless the ShareImageStr extra is present. The bitmap then comes from
        // MyApplication.shareBitmap and stays null if that field is null. In that case the WeChat
        // and Weibo image shares only toast, while the QQ shares still use the path.
        if (getIntent().getStringExtra("ShareImageStr") != null) {
            shareImageFilePath = getIntent().getStringExtra("ShareImageStr");
            if (MyApplication.getInstance().shareBitmap != null) {
                shareImage = MyApplication.getInstance().shareBitmap;
            }
        }
    }

    /**
     * 获取通过Itent传过来的数据
     */
    private void getIntentDataFromInvite() {
        // Same as getIntentData, but for invitation images: it reads ShareInviteImageStr and
        // MyApplication.shareInviteBitmap.
        if (getIntent().getStringExtra("ShareInviteImageStr") != null) {
            shareImageFilePath = getIntent().getStringExtra("ShareInviteImageStr");
            if (MyApplication.getInstance().shareInviteBitmap != null) {
                shareImage = MyApplication.getInstance().shareInviteBitmap;
            }
        }
    }

    /**
     * 计算本地图片保存至今的天数
     */
    public long deleteLocaImage(String filePath, String ShareImageName) {
        // Returns -1 for a null or empty name. deleteFile treats -1 as "keep".
        if (filePath == null || "".equals(filePath)) {
            return -1;
        }
        int start = filePath.lastIndexOf("/");
        //计算天数
        long days = 0;
        // The timestamp is the text between the end of the prefix and the last dot, so
        // "qqShareImage1234.png" gives "1234". A name without a dot makes substring throw, and a
        // non-numeric part makes Long.parseLong throw; neither is caught here.
        int p1 = filePath.indexOf(ShareImageName);
        int p2 = filePath.lastIndexOf(".");
        String imageTimeStr = filePath.substring(p1 + ShareImageName.length(), p2);
        if (imageTimeStr == null || "".equals(imageTimeStr)) {
            return -1;
        }
        // Integer division floors the age to whole days. With now at 691200000 ms and a timestamp
        // of 86400000, (691200000 - 86400000) / 86400000 = 7.
        days = (System.currentTimeMillis() - Long.parseLong(imageTimeStr)) / (1000 * 60 * 60 * 24);
        return Long.valueOf(days);
    }

    /**
     * 删除本地图片的文件，保留一个礼拜以来的图片
     *
     * @param path 文件夹路径
     */
    private void deleteFile(File path) {
        //是否为目录
        if (path.isDirectory()) {
            //获取到所有的文件
            File[] files = path.listFiles();
            // A null listing, from an unreadable directory or an I/O error, ends the walk at this
            // level.
            if (files == null) {
                return;
            }
            // Recursion reaches files in nested folders as well.
            for (int i = 0; i < files.length; i++) {
                //递归调用
                deleteFile(files[i]);
            }
        } else {
            //如果不是目录  直接进行判断后删除
            if (path.exists()) {
                // Only names containing one of the three share-image prefixes get an age; all
                // other files keep -1 and are never deleted. Prefixes are tested in order, so a
                // name containing two of them is aged using the first match.
                long days = -1;
                if (path.getName().contains("qqShareImage")) {
                    days = deleteLocaImage(path.getName(), "qqShareImage");
                } else if (path.getName().contains("rankSharePic")) {
                    days = deleteLocaImage(path.getName(), "rankSharePic");
                } else if (path.getName().contains("inviteSharePic")) {
                    days = deleteLocaImage(path.getName(), "inviteSharePic");
                }
                // The age must be strictly more than 7 whole days, so a file exactly 7 days old,
                // as in the deleteLocaImage example, survives. The boolean returned by delete is
                // ignored.
                if (days > 7) {
                    //删除文件
                    path.delete();
                }
            }
        }
    }



    /**
     * 分享视图的资料初始化
     */
    private void initData() {
        // The nickname falls back to the defaultnikename string when none is stored. Each card
        // text is replaced only when its extra is present; otherwise the layout's text stays.
        llShareView.setVisibility(View.VISIBLE);
        nikename = SharedPrefsUtils.getValue(this, Constant.NICKNAME, getString(R.string.defaultnikename));
        if (nikename != null && !"".equals(nikename)) {
            tvShareNickname.setText(nikename + "说");
        }
        if (getIntent().getStringExtra("shareMsg") != null) {
            tvShareMsg.setText(getIntent().getStringExtra("shareMsg"));
        }
        if (getIntent().getStringExtra("shareMinutes") != null) {
            tvShareMinutes.setText(getIntent().getStringExtra("shareMinutes"));
        }
        if (getIntent().getStringExtra("shareHours") != null) {
            tvShareHours.setText(getIntent().getStringExtra("shareHours"));
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Plain findViewById lookups for the views not bound by ButterKnife. They must be resolved
        // before onCreate's type branches touch llShareView, llCopy and llQzone.
        tvShareNickname = (TextView) findViewById(R.id.tv_share_nickname);
        tvShareMsg = (TextView) findViewById(R.id.tv_share_msg);
        tvShareMinutes = (TextView) findViewById(R.id.tv_share_minutes);
        tvShareHours = (TextView) findViewById(R.id.tv_share_hours);
        llShareView = (LinearLayout) findViewById(R.id.ll_share_view);
        ivShowShareImage = (ImageView) findViewById(R.id.iv_show_share_image);
        llCopy = (LinearLayout) findViewById(R.id.ll_copy);
        llQzone = (LinearLayout) findViewById(R.id.ll_qzone);
    }

    /**
     * For type 8 the card is captured on every focus change, gained or lost. Each change writes a
     * fresh timestamped PNG and replaces shareImage and shareImageFilePath. Other types ignore
     * focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {//生命周期回调方法
        if (type == 8) {
            cutPic();
        }

    }

    /**
     * 裁剪图片
     */
    private void cutPic() {
        // The drawing cache supplies the card as a bitmap. The measure call re-measures the card
        // at exactly its current measured size before the cache is read.
        llShareView.setDrawingCacheEnabled(true); // 开启缓存
        int x = (int) llShareView.getX();
        int y = (int) llShareView.getY();
        //设置缓冲区的宽和高
        llShareView.measure(View.MeasureSpec.makeMeasureSpec(llShareView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(llShareView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        shareImage = llShareView.getDrawingCache();
        // The cached bitmap can contain transparent regions, so it is copied onto a white
        // background before saving.
        shareImage = drawBg4Bitmap(getResources().getColor(R.color.white), shareImage);
        // The qqShareImage prefix plus the current milliseconds is the pattern deleteFile later
        // parses to expire the file after more than 7 days.
        String sPicName = "qqShareImage" + System.currentTimeMillis() + ".png";
        try {
            // The file is written only when external storage is mounted. Otherwise
            // shareImageFilePath is left unchanged; on a first capture it stays null, which makes
            // the QQ image shares show a toast. Exceptions from saving are printed and ignored.
            if (hasSdcard()) {
                fileShare = new File(FileUtil.IMAGEDIR + "/" + sPicName);
                shareImageFilePath = FileUtil.saveBitmap(fileShare, shareImage);
            } else {
                ToastUtils.show("没有SDCard");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 透明部分加上底色
     */
    public Bitmap drawBg4Bitmap(int colorBg, Bitmap originBitmap) {
        // Fills a same-sized bitmap with colorBg, then draws the original on top. Fully
        // transparent pixels end up colorBg and partly transparent ones blend with it. The result
        // keeps the original's config.
        Paint paint = new Paint();
        paint.setColor(colorBg);
        Bitmap bitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), originBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, originBitmap.getWidth(), originBitmap.getHeight(), paint);
        canvas.drawBitmap(originBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * 判断是否有SD卡
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shares the link to the WeChat timeline. A missing client re-enables the pressed button and
     * returns without sending.
     */
    private void shareToWXCircle() {
        //朋友圈
        if (!wxApi.isWXAppInstalled()) {
            if (null != viewCurr) {
                viewCurr.setClickable(true);
            }
            CustomToast.showToast(this, "请下载安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }

        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = url;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);

        localWXMediaMessage.title = title;
        localWXMediaMessage.description = description;
        // For type 2 the description replaces the title shown on the timeline card.
        if (type == 2) {
            localWXMediaMessage.title = description;
        }
        Bitmap thumb = null;
        // The thumbnail is the file named by the "local_thumbs" extra when it exists and decodes;
        // otherwise it is the bundled default icon.
        String localPicPath = getIntent().getStringExtra("local_thumbs");
        if (localPicPath != null) {
            thumb = getBitmap(localPicPath);
        }
        if (thumb == null) {
            thumb = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default)).getBitmap();
        }
        localWXMediaMessage.setThumbImage(thumb);

        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        // The current milliseconds serve as the request's transaction id.
        localReq.transaction = String.valueOf(System.currentTimeMillis());
        localReq.message = localWXMediaMessage;
        localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(localReq);
    }

    /**
     * Same as shareToWXCircle, except that the scene is WXSceneSession and type 2 never swaps the
     * title.
     */
    private void shareToWXFriend() { //微信分享
        //好友
        if (!wxApi.isWXAppInstalled()) {
            if (null != viewCurr) {
                viewCurr.setClickable(true);
            }
            CustomToast.showToast(this, "请下载安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }

        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = url;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);

        localWXMediaMessage.title = title;
        localWXMediaMessage.description = description;
        Bitmap thumb = null;
        String localPicPath = getIntent().getStringExtra("local_thumbs");
        if (localPicPath != null) {
            thumb = getBitmap(localPicPath);
        }
        if (thumb == null) {
            thumb = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default)).getBitmap();
        }
        localWXMediaMessage.setThumbImage(thumb);

        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = String.valueOf(System.currentTimeMillis());
        localReq.message = localWXMediaMessage;
        localReq.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(localReq);
    }

    /**
     * Handles every share button by view id. Each network channel first checks getPacketList; when
     * that fails, it offers a dialog whose confirm button opens the permission page. Otherwise the
     * button is made unclickable to block repeat taps, and the share goes to the image or link
     * method according to type.
     */
    public void BtnOnClick(View v) {
        viewCurr = v;
        // Reset on every press; a permission refusal or the QQ-zone path leaves it empty.
        currentShareType = "";
        switch (v.getId()) {
            case R.id.iv_wx_circle: //微信朋友圈
                if (!getPacketList()) {
                    DiaglogUtiles.showMaintenanceAlertDialog("为了能够正常使用APP,请在设置中打开获取手机应用列表的权限", ActivityShare.this, new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            jumpPermissionPage();
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                    return;
                }
                viewCurr.setClickable(false);
                currentShareType = "wx_circle";
                if (type == 8 || type == 9 || type == 10) {
                    shareToWXFriendImage(false);
                } else {
                    shareToWXCircle();
                }
                break;

            case R.id.iv_wx_friend: //微信好友
                if (!getPacketList()) {
                    DiaglogUtiles.showMaintenanceAlertDialog("为了能够正常使用APP,请在设置中打开获取手机应用列表的权限", ActivityShare.this, new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            jumpPermissionPage();
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                    return;
                }
                viewCurr.setClickable(false);
                currentShareType = "wx_friend";
                if (type == 8 || type == 9 || type == 10) {
                    shareToWXFriendImage(true);
                } else {
                    shareToWXFriend();
                }
                break;
            case R.id.iv_qq: //qq
                if (!getPacketList()) {
                    DiaglogUtiles.showMaintenanceAlertDialog("为了能够正常使用APP,请在设置中打开获取手机应用列表的权限", ActivityShare.this, new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            jumpPermissionPage();
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                    return;
                }
                viewCurr.setClickable(false);
                currentShareType = "qq";
                if (type == 8 || type == 9 || type == 10) {
                    shareToQQImage();
                } else {
                    shareToQQ();
                }
                break;
            case R.id.iv_qzone: //qq空间
                if (!getPacketList()) {
                    DiaglogUtiles.showMaintenanceAlertDialog("为了能够正常使用APP,请在设置中打开获取手机应用列表的权限", ActivityShare.this, new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            jumpPermissionPage();
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                    return;
                }
                viewCurr.setClickable(false);
                // QQ-zone sharing exists only for types 8, 9 and 10, the types that show the
                // QQ-zone row. For any other type the press only disables the button until
                // onResume.
                if (type == 8 || type == 9 || type == 10) {
                    shareToQzoneImage();
                }
                break;
            case R.id.iv_weibo: //新浪微博
                if (!getPacketList()) {
                    DiaglogUtiles.showMaintenanceAlertDialog("为了能够正常使用APP,请在设置中打开获取手机应用列表的权限", ActivityShare.this, new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            jumpPermissionPage();
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                    return;
                }
                viewCurr.setClickable(false);
                currentShareType = "weibo";
                // Without the Weibo client only a toast is shown, and the button stays disabled
                // until onResume.
                if (AppUtiles.isWeiboInstalled(this)) //已经安装
                {
                    if (type == 8 || type == 9 || type == 10) {
                        shareToWeiboImage();
                    } else {
                        shareToWeibo();
                    }
                } else {
                    ToastUtils.show("请安装微博客户端");
                }

                break;
            // Copy uses the raw "title" and "url" extras, not the edited title or description. It
            // then closes the screen with the slide-out animation.
            case R.id.iv_copy: //复制
                viewCurr.setClickable(false);
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
                copy.setPrimaryClip(clip);
                CustomToast.showToast(ActivityShare.this, "复制成功", Toast.LENGTH_SHORT);
                finish();
                overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
                break;
            // Cancel re-enables the last pressed button before leaving through onBackPressed,
            // which also plays the slide-out animation.
            case R.id.tv_cancel:
                if (null != viewCurr) {
                    viewCurr.setClickable(true);
                }
                onBackPressed();
                break;
        }
    }

    /**
     * QQ分享图片
     */
    private void shareToQQImage() {
        // Shares the local image file to QQ by its path; without shareImageFilePath only a toast
        // is shown. The result arrives through onActivityResult and BaseUIListener.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("appName", "知行学苑");
        if (shareImageFilePath != null) {
            params.putString("imageLocalUrl", shareImageFilePath);
            params.putInt("cflag", 2);
            if (baseUIListener == null) {
                baseUIListener = new BaseUIListener();
            }
            mTencent.shareToQQ(this, params, baseUIListener);
        } else {
            ToastUtils.show("分享的图片路径为空，请重试！");
        }
    }

    /**
     * QQ空间分享
     */
    private void shareToQzoneImage() {
        // Publishes the single local image path to QQ zone as a one-item imageUrl list. A null
        // path only shows a toast.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 3);
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (shareImageFilePath != null) {
            imageUrls.add(shareImageFilePath);
            params.putStringArrayList("imageUrl", imageUrls);
            if (baseUIListener == null) {
                baseUIListener = new BaseUIListener();
            }
            mTencent.publishToQzone(this, params, baseUIListener);
        } else {
            ToastUtils.show("分享的图片路径为空，请重试！");
        }

    }

    /**
     * qq
     */
    public void shareToQQ() {
        // Shares a link card to QQ with a title, summary and target URL. The thumbnail is the
        // "image_url" extra, or a fixed default image address when that extra is absent or empty.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        Bundle params = new Bundle();
        params.putString("targetUrl", url); //点击之后应该跳转的地址
        params.putString("title", title); //分享显示的标题
        String image_url = getIntent().getStringExtra("image_url");
        if (image_url == null || image_url.equals("")) {
            //没传image_url就用默认图片
            image_url = "http://www.learn.example/upload/image/20151127/1448593031555484.png";
        }
        params.putString("imageUrl", image_url);
        params.putString("summary", description);//分享副标题
        JLog.e("ActivityShare", "------------" + "url=" + url + ",title=" + title + ",image_url=" + image_url + ",description=" + description);
        if (baseUIListener == null) {
            baseUIListener = new BaseUIListener();
        }
        mTencent.shareToQQ(this, params, baseUIListener);
    }


    /**
     * 微博分享图片
     */
    private void shareToWeiboImage() {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();

        // Sends shareImage as a single-media Weibo message; the result comes back through
        // onNewIntent to onResponse. A null bitmap only shows a toast.
        ImageObject imageObject = new ImageObject();
        if (shareImage != null) {
            imageObject.setImageObject(shareImage);
            weiboMessage.mediaObject = imageObject;
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;

            mWeiboShareAPI.sendRequest(ActivityShare.this, request);
        } else {
            ToastUtils.show("分享的图片为空");
        }
    }

    /**
     * A null type gives just the current milliseconds; otherwise type is prefixed, so "img" at
     * 1000 ms gives "img1000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微信分享图片
     *
     * @param flag true是分享给微信好友
     */
    private void shareToWXFriendImage(boolean flag) {
        // A missing client re-enables the button and stops. A null shareImage stops with a toast,
        // and the button stays disabled until onResume.
        if (!wxApi.isWXAppInstalled()) {
            if (null != viewCurr) {
                viewCurr.setClickable(true);
            }
            CustomToast.showToast(this, "请下载安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        if (shareImage == null) {
            ToastUtils.show("分享的图片为空");
            return;
        }
        WXImageObject imgObj = new WXImageObject(shareImage);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is the full image scaled with filtering to 150 by 150, without keeping
        // aspect ratio, then converted to bytes for thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareImage, 150, 150, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // flag true sends to a chat (WXSceneSession); false sends to the timeline.
        if (flag) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * 微博分享结果回调
     *
     * @param baseResponse 微博返回数据对象
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Image types show their own toast and close, while link types go on to the reward flow. A
        // cancel closes only image types, and a failure shows a toast but leaves the screen open.
        // Any other error code is ignored.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                if (type == 8 || type == 9 || type == 10) {
                    CustomToast.showToast(this, "分享成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    shareSuccessAndGetMoney();
                }
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Log.i(TAG, "取消");
                if (type == 8 || type == 9 || type == 10) {
                    CustomToast.showToast(this, "取消分享", Toast.LENGTH_SHORT);
                    finish();
                }
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Log.i(TAG, "失败");
                CustomToast.showToast(this, "分享失败", Toast.LENGTH_SHORT);
                break;
        }
    }


    /**
     * Takes a snapshot of description into tempDescription before building the message, because
     * getSharedText puts that snapshot in front of the title.
     */
    private void shareToWeibo() {
        tempDescription = description;
        if (type == 8 || type == 9 || type == 10) {
            shareToWeiboImage();
        } else {
            sendMultiMessage();
        }
    }

    /**
     * Combines text, image and webpage parts into one request and sends it with auth info and the
     * stored access token, or an empty string when none is stored. Only the auth listener's
     * onComplete saves the returned token and starts the reward flow; its exception callback does
     * nothing.
     */
    private void sendMultiMessage() {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        //WebPage 类型
        weiboMessage.mediaObject = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(ActivityShare.this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                shareSuccessAndGetMoney();

            }

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享");
            }
        });
    }

    /**
     * Prefix of the Weibo text. It is set in shareToWeibo, and also in getSharedText when
     * description is empty.
     */
    private String tempDescription = "";

    /**
     * 获取微博分享的文字
     */
    private String getSharedText() {
        // A null or empty description is replaced, in both description and tempDescription, by
        // fixed fallback text. The result is tempDescription followed directly by title, with no
        // separator: description "Hi" and title "T" give "HiT".
        if (description == null || description.equals("")) {
            description = "learn.example";
            tempDescription = description;
        }
        return tempDescription + title;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText();
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        // The image is first set to the default icon and then replaced by the local_thumbs file,
        // or failing that the same default icon. The last setImageObject call decides what is
        // sent.
        ImageObject imageObject = new ImageObject();
        BitmapFactory factory = new BitmapFactory();
        imageObject.setImageObject(factory.decodeResource(getResources(), R.drawable.icon_share_default));
        Bitmap thumb = null;
        String localPicPath = getIntent().getStringExtra("local_thumbs");
        if (localPicPath != null) {
            thumb = getBitmap(localPicPath);
        }
        if (thumb == null) {
            thumb = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default)).getBitmap();
        }
        Log.i(TAG, "getImageObj size is " + thumb.getByteCount());
        imageObject.setImageObject(thumb);
        return imageObject;
    }

    /**
     * Without the Weibo app installed, the card gets description as its title and title as its
     * description; with it installed, both are empty. The thumbnail follows the same
     * local_thumbs-or-default rule as getImageObj. defaultText is assigned twice, and description,
     * set last, is what the object carries.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies this webpage object.
        mediaObject.identify = Utility.generateGUID();
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            mediaObject.title = description;
            mediaObject.description = title;
        } else {
            mediaObject.title = "";
            mediaObject.description = "";
        }
        //下面的是配图

        BitmapFactory factory = new BitmapFactory();
        mediaObject.setThumbImage(factory.decodeResource(getResources(), R.drawable.icon_share_default));

        Bitmap thumb = null;
        String localPicPath = getIntent().getStringExtra("local_thumbs");
        if (localPicPath != null) {
            thumb = getBitmap(localPicPath);
        }
        if (thumb == null) {
            thumb = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default)).getBitmap();
        }
        Log.i(TAG, "getImageObj size is " + thumb.getByteCount());
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = url;
        //点击之后应该跳转的地址
        mediaObject.defaultText = title;

        //分享输入的文字
        mediaObject.defaultText = description;
        return mediaObject;
    }


    @Override
    public void onBackPressed() {
        // Plays the slide-out animation after the default back handling finishes the activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A SUCCESS value in MyApplication.shareCode triggers the reward flow once; this class
        // itself only ever writes FAILED to that field. The flag is cleared first, so a later
        // resume does not reward again.
        if (MyApplication.shareCode == MyApplication.SHARE_CODE_SUCCESS) {
            MyApplication.shareCode = MyApplication.SHARE_CODE_FAILED;
            shareSuccessAndGetMoney();
        }
        //防止重复点击
        if (viewCurr != null) {
            viewCurr.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ results are forwarded only once the static mTencent exists, and the SDK then reports
        // through baseUIListener.
        if (mTencent != null) {
            Log.i(TAG, "mTencent result");
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUIListener);
        }
    }

    /**
     * 根据local pic path 获取bitmap
     */
    private Bitmap getBitmap(String imagePath) {
        // Returns null when the file is missing. BitmapFactory.decodeFile also returns null for a
        // file it cannot decode, so callers fall back to the default icon.
        Bitmap result = null;
        File file = new File(imagePath);
        if (file.exists()) {
            result = BitmapFactory.decodeFile(imagePath);
        }
        return result;
    }

    /**
     * 分享成功，并领取奖励
     */
    private void shareSuccessAndGetMoney() {
        // Types 1, 2 and 4 never earn a reward: they toast and finish directly. Every other type
        // asks the server for a reward when logged in, or toasts a login hint when not. Each of
        // these paths ends by posting to handler, which finishes the screen.
        if (type != 1 && type != 2 && type != 4) {
            if (Constant.isLogin()) {
                // The request is started from a new thread, and finishing is posted to handler
                // rather than called here.
                new Thread() {
                    public void run() {
                        final String url = UrlUtils.shareReward();
                        JLog.e(url);
                        OkHttpClientManager.get(url, new OkHttpCallBack() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                // A failed request still reports the share as successful and
                                // closes the screen.
                                Log.i(TAG, "searchRecord fail");
                                handler.sendEmptyMessage(0);
                                CustomToast.showToast(ActivityShare.this, "分享成功", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onResponse(Response response) {
                                if (null != response) {
                                    try {
                                        // An exception while reading the body lands in the outer
                                        // catch, which logs and closes the screen.
                                        String result = response.body().string();
                                        try {
                                            JSONObject resultObj = new JSONObject(result);
                                            // Code 1 means the reward was granted and msg holds
                                            // the amount. For example {"code":1,"msg":"5"} sets
                                            // MyApplication.isUpdate and shows a toast naming 5 K
                                            // coins. Any other code shows msg itself as the
                                            // message.
                                            if (resultObj.getInt("code") == 1) {
                                                MyApplication.isUpdate = true;
                                                String coins = resultObj.getString("msg");
                                                CustomToast.showToast(ActivityShare.this, "分享成功，你已获得" + coins + "K币分享奖励！ ", Toast.LENGTH_SHORT);
                                                handler.sendEmptyMessage(0);
                                            } else {
                                                handler.sendEmptyMessage(0);
                                                String msg = resultObj.getString("msg");
                                                CustomToast.showToast(ActivityShare.this, msg, Toast.LENGTH_SHORT);
                                            }
                                        } catch (JSONException e) {
                                            // Malformed JSON, or a missing code or msg field,
                                            // still closes the screen but shows no toast.
                                            handler.sendEmptyMessage(0);
                                            e.printStackTrace();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        JLog.e(ex.getMessage());
                                        handler.sendEmptyMessage(0);
                                        CustomToast.showToast(ActivityShare.this, "分享成功", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // A null response is handled like a failure: the plain success
                                    // toast, then close.
                                    handler.sendEmptyMessage(0);
                                    CustomToast.showToast(ActivityShare.this, "分享成功", Toast.LENGTH_SHORT);
                                }
                            }
                        });

                    }

                }.start();
            } else {
                CustomToast.showToast(ActivityShare.this, "分享成功，登录后分享有奖励哦！", Toast.LENGTH_LONG);
                handler.sendEmptyMessage(0);

            }
        } else {
            CustomToast.showToast(ActivityShare.this, "分享成功", Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * QQ回调函数
     */
    private class BaseUIListener implements IUiListener {
        /**
         * A null response from QQ is ignored entirely: no toast, no finish, and the button stays
         * disabled until onResume. Otherwise image types close with a toast and link types go to
         * the reward flow.
         */
        @Override
        public void onComplete(Object response) {
                if (null == response) {
                    return;
                }

            Log.i(TAG, "QQ onComplete");
            //分享成功后领取奖励
            if (type == 8 || type == 9 || type == 10) {
                CustomToast.showToast(ActivityShare.this, "分享成功", Toast.LENGTH_SHORT);
                finish();
            } else {
                shareSuccessAndGetMoney();
            }
        }

        @Override
        public void onError(UiError e) {
            // Every QQ error, whatever its code, re-enables the button and shows the install-QQ
            // toast. The error details go only to the log.
            JLog.e("errorCode:" + e.errorCode + ",errorDetail:" + e.errorDetail + ",errorMessage" + e.errorMessage);
            Log.i(TAG, "QQ onError");
            if (viewCurr != null) {
                viewCurr.setClickable(true);
            }
            CustomToast.showToast(ActivityShare.this, "请下载安装QQ客户端", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel() {
            // Only image types close on cancel; link types stay open.
            Log.i(TAG, "QQ onCancel");
            if (type == 8 || type == 9 || type == 10) {
                CustomToast.showToast(ActivityShare.this, "取消分享", Toast.LENGTH_SHORT);
                finish();
            }
        }
    }

    private void submitToTencentStatics(Boolean flag) {
    }

    /**
     * 判断是否能获取到手机中已安装的应用列表
     */
    private boolean getPacketList() {
        //获取packagemanager
        PackageManager packageManager = getPackageManager();
        //获取已安装应用的列表
        List<PackageInfo> infoList = packageManager.getInstalledPackages(0);
        //非系统应用的包名列表
        List<String> packageNameList = new ArrayList<String>();
        // Counts packages without FLAG_SYSTEM, and at least one makes the method return true.
        // BtnOnClick treats an empty result as the app-list permission being withheld. Every
        // counted package name is also logged.
        for (PackageInfo info : infoList) {

            //过滤系统应用
            if ((ApplicationInfo.FLAG_SYSTEM & info.applicationInfo.flags) == 0)
            {
                System.out.println("MainActivity.getAppList, packageInfo=" + info.packageName);
                JLog.e("1111==>>:::" + info.packageName);
                //列表内添加非系统应用
                packageNameList.add(info.packageName);
            }
        }
        if (packageNameList.size() > 0) {
            JLog.e("1111=" + packageNameList.size());
            return true;
        } else {
            JLog.e("1111==>>000:::" + packageNameList.size());
            return false;
        }
    }


    /**
     * 跳转到权限设置界面
     */
    public void jumpPermissionPage() {
        //获取厂商名称
        String brand = Build.MANUFACTURER;
        // Build.MANUFACTURER is trimmed and compared case-insensitively against a fixed list of
        // manufacturer names, each with its own settings route. Any other value opens this app's
        // details page in system settings, and several of those routes also fall back to that page
        // when their start fails.
        brand = brand.trim();//去掉首尾空格
        L.e(TAG, "jumpPermissionPage --- name : " + brand);
        JLog.e(TAG, "jumpPermissionPage --- name : " + brand);
        if ("HUAWEI".equalsIgnoreCase(brand)) {//华为设备
            goHuaWeiMainager();
        } else if ("vivo".equalsIgnoreCase(brand)) {//vivo设备
            goVivoMainager();
        } else if ("OPPO".equalsIgnoreCase(brand)) {//oppo设备
            goOppoMainager();
        } else if ("Coolpad".equalsIgnoreCase(brand)) {//酷派设备
            goCoolpadMainager();
        } else if ("Meizu".equalsIgnoreCase(brand)) {//魅族系统
            goMeizuMainager();
        } else if ("Xiaomi".equalsIgnoreCase(brand)) {//小米设备
            goXiaoMiMainager();
        } else if ("samsung".equalsIgnoreCase(brand)) {//三星设备
            goSangXinMainager();
        } else if ("Sony".equalsIgnoreCase(brand)) {//索尼设备
            goSonyMainager();
        } else if ("LG".equalsIgnoreCase(brand)) {//LG设备
            goLGMainager();
        } else {
            goIntentSetting();
        }
    }

    /**
     * 跳转到华为管理界面(进入到权限管理主界面)
     */
    private void goHuaWeiMainager() {
        try {
            // The intent's action is this class's packageName string and its component is a fixed
            // system-manager activity; only this route sets the new-task flag. Any exception shows
            // a toast and opens app details instead.
            Intent intent = new Intent(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            startActivity(intent);
        } catch (Exception e) {
            //跳转失败提示跳转自己的设置
            ToastUtils.show("跳转失败");
            e.printStackTrace();
            goIntentSetting();
        }
    }

    /**
     * 跳转到VIVO系统管理后台界面
     */
    private void goVivoMainager() {
        // Starts the launcher activity of the named package through
        // doStartApplicationWithPackageName, which does nothing if the package is not installed.
        doStartApplicationWithPackageName("com.bairenkeji.icaller");
    }

    /**
     * 跳转到Oppo系统管理后台界面
     */
    private void goOppoMainager() {
        // Same launcher-activity route as goVivoMainager, with a different package name.
        doStartApplicationWithPackageName("com.coloros.safecenter");
    }

    /**
     * 跳转到酷派系统管理后台界面
     */
    private void goCoolpadMainager() {
        // Same launcher-activity route as goVivoMainager, with a different package name.
        doStartApplicationWithPackageName("com.yulong.android.security:remote");
    }

    /**
     * 跳转到魅族系统权限管理
     */
    private void goMeizuMainager() {
        try {
            // Opens the vendor's per-app permission screen by action, passing packageName as an
            // extra. Only ActivityNotFoundException falls back to app details.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

    /**
     * 跳转到小米MIUI系统管理界面(进入到原生权限管理app)
     */
    private void goXiaoMiMainager() {
        // The MIUI version name picks the editor activity: V6 or V7 use one class, V8 or V9
        // another. Anything else, including null when getprop fails, goes to app details.
        // Exceptions from the final startActivity are not caught here.
        String rom = getMiuiVersion();
        L.e(TAG, "goMiaoMiMainager --- rom : " + rom);
        Intent intent = new Intent();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        } else {
            goIntentSetting();
            return;
        }
        startActivity(intent);
    }

    /**
     * 获取小米版本号
     */
    private static String getMiuiVersion() {
        // Runs getprop for the MIUI version property and returns the first output line. An
        // IOException returns null, and empty output also yields null from readLine.
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 跳转到三星系统管理界面
     */
    private void goSangXinMainager() {
        // Has no vendor-specific screen and goes straight to app details.
        goIntentSetting();
    }

    /**
     * 跳转到索尼系统权限管理
     */
    private void goSonyMainager() {
        try {
            // Same pattern as the Huawei route, with a different fixed component and without the
            // new-task flag.
            Intent intent = new Intent(packageName);
            ComponentName cn = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(cn);
            startActivity(intent);
        } catch (Exception e) {
            //跳转失败提示跳转自己的设置
            ToastUtils.show("跳转失败");
            e.printStackTrace();
            goIntentSetting();
        }

    }

    /**
     * 跳转到LG系统管理界面
     */
    private void goLGMainager() {
        try {
            // Targets a fixed settings activity; any failure shows a toast and falls back to app
            // details.
            Intent intent = new Intent(packageName);
            ComponentName cn = new ComponentName("com.android.settings",
                    "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(cn);
            startActivity(intent);
        } catch (Exception e) {
            //跳转失败提示跳转自己的设置
            ToastUtils.show("跳转失败");
            e.printStackTrace();
            goIntentSetting();
        }

    }

    /**
     * 跳转到设置中的自身app
     */
    private void goIntentSetting() {
        // Opens this app's page in system application settings, using a package: URI built from
        // getPackageName. If even that cannot start, the exception is only printed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动指定包名应用的启动页
     *
     * @param pkg 包名
     */
    private void doStartApplicationWithPackageName(String pkg) {
        // A missing package leaves packageinfo null, and the method returns silently. Otherwise
        // the package's MAIN/LAUNCHER activities are queried and logged, and the first one is
        // started. When none is found nothing happens, and a failed start falls back to app
        // details.
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        Log.e("PermissionPageManager", "resolveinfoList" + resolveinfoList.size());
        for (int i = 0; i < resolveinfoList.size(); i++) {
            Log.e("PermissionPageManager", resolveinfoList.get(i).activityInfo.packageName + resolveinfoList.get(i).activityInfo.name);
        }
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            try {
                startActivity(intent);
            } catch (Exception e) {
                goIntentSetting();
                e.printStackTrace();
            }
        }
    }

}
