/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, education,
 * work status and a UID read from shared preferences. Each onResume fetches the profile through
 * initData, keeps it in userInfo and renders it with updateView; the row listeners and
 * onActivityResult both read and change that same userInfo. Gender and birthday are edited in
 * separate activities whose results come back through onActivityResult. Nickname, education and
 * work status are edited in bottom popups that first ask the server for a timestamp and then send
 * the new value with it. The avatar is either swapped for a server-picked random image, or cropped
 * with UCrop and uploaded as multipart form data on a background thread that reports back through
 * handler on the main thread.
 */
package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.m3u8.utiles.IOUtils;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.customview.WheelView;
import com.teltevel.courseworks.entity.UserInfoDetail;
import com.teltevel.courseworks.my.safe.ActivitySafeInfo;
import com.teltevel.courseworks.my.widget.SelectPicPopupWindow;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.Directory;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The router annotation registers this screen under the name ActivityEditUserInfo, so it can be
 * opened by route as well as by an explicit Intent.
 */
@Router(value = "ActivityEditUserInfo")
public class ActivityEditUserInfo extends BaseActivity {

    private static final String TAG = "ActivityEditUserInfo";
    private RoundImageView headImage = null;
    private ImageView camera = null;
    /**
     * Request codes for a gallery pick, a camera capture and a crop. The second switch in
     * onActivityResult matches the first two, while the crop result itself arrives under
     * UCrop.REQUEST_CROP, because cropRawPhoto starts UCrop with its own code.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * One file name serves two places: the camera capture is read from FileUtil.IMAGEDIR under
     * this name, and cropRawPhoto writes its output under Directory.HEAD_IMAGE_PATH with it.
     */
    private static final String IMAGE_FILE_NAME = "head_image.jpg";
    /**
     * The what values the upload thread posts to handler: MESSAGE_ERROR for any failure,
     * MESSAGE_SUCCESS together with the response body.
     */
    private static final int MESSAGE_ERROR = 1;
    private static final int MESSAGE_SUCCESS = 2;
    private static final int output_X = 200;
    private static final int output_Y = 200;
    private TextView tvNickname, tvBirthday, tvGender, tvEducation, tvWorkStatus, tvUID;
    private LinearLayout ll_Cover;
    /**
     * Label text copied when a row is tapped. nickStr is also the nickname that the nickname save
     * sends, and oldNickStr holds the text the nickname popup opened with, so the two can be
     * compared on save.
     */
    private String oldNickStr, nickStr, genderStr, birthStr, eduStr, sigStr, workStatus;
    private String[] eduStrArray, workStatusStrArray;
    /**
     * The last profile loaded by initData. It stays null until a load succeeds, so several row
     * listeners check it before opening an editor.
     */
    private UserInfoDetail.UserInfo userInfo;
    private LinearLayout llLoadFailed;
    private RelativeLayout rlNickname, rlSafe, rlGender, rlBirthday, rlEducation, rlWorkStatus;
    private Button btnReload;
    /**
     * A new popup is built on each tap of its row. The save and cancel listeners always dismiss
     * whichever instance the field holds at that moment.
     */
    private SelectPicPopupWindow nicknamePopWin;
    private SelectPicPopupWindow educationPopWin;
    private SelectPicPopupWindow workStatusPopWin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image options have to exist before updateView calls setDrawable. The profile itself
        // is loaded in onResume, which runs after onCreate, so every view is already looked up
        // before any data arrives.
        setContentView(R.layout.activity_edit_user_info);
        initImageLode();
        initView();
    }

    /**
     * Loads the profile and shows the progress dialog for the request. The answer is routed by
     * code: Constant.OK stores the profile and redraws the views, code 8 passes the server time to
     * the kick dialog, and any other code shows the server message with the reload panel.
     */
    private void initData() {
        showProgressDialog();
        String url = UrlUtils.getUserInfo();
        JLog.e(url);
        OkHttpClientManager.getResoutAnty(url, new OkCallback<UserInfoDetail>(new OkJsonParser<UserInfoDetail>() {
        }) {
            @Override
            public void onSuccess(int statusCode, UserInfoDetail response) {
                closeProgressDialog();
                if (Constant.OK == response.getCode()) {
                    userInfo = response.getUserInfo();
                    // Hides a reload panel left over from an earlier failed load, now that data
                    // has arrived.
                    llLoadFailed.setVisibility(View.GONE);
                    updateView();
                } else if (8 == response.getCode()) {
                    UiUtiles.checkIsKickDiaglog(ActivityEditUserInfo.this, response.getTime());
                } else {
                    ToastUtils.show(response.getMsg());
                    llLoadFailed.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // On a network failure the dialog is closed and the reload panel shown, so
                // btnReload can run initData again.
                closeProgressDialog();
                ToastUtils.show("网络错误，请重试");
                llLoadFailed.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Copies userInfo into the labels and caches the nickname in shared preferences; setDrawable
     * also caches the avatar URL. A code outside a known set leaves its label as it was. A null
     * gender shows 未知, while a null education or work status becomes the empty string, falls to
     * default and likewise leaves the label untouched.
     */
    private void updateView() {
        if (userInfo != null) {
            if (userInfo.getAvatar() != null) {
                String url = userInfo.getAvatar();
                setDrawable(headImage, url);
                JLog.e(userInfo.getAvatar());
            }
            SharedPrefsUtils.putValue(Constant.NICKNAME, userInfo.getNickname());
            tvNickname.setText(userInfo.getNickname());

            // Gender codes: "0" is shown as 保密, "1" as 男 and "2" as 女. Any other non-null value
            // changes nothing.
            if (userInfo.getGender() != null) {
                if (userInfo.getGender().equals("0")) {
                    tvGender.setText("保密");
                } else if (userInfo.getGender().equals("1")) {
                    tvGender.setText("男");
                } else if (userInfo.getGender().equals("2")) {
                    tvGender.setText("女");
                }
            } else {
                tvGender.setText("未知");
            }

            if (userInfo.getBirthday() != null) {

                tvBirthday.setText(userInfo.getBirthday());
            } else {
                tvBirthday.setText("");
            }
            // These education codes follow the same order as eduStrArray in the education row. A
            // stored "3" is shown as 本科 here, and the wheel opens at position 3, which is 本科 there
            // too.
            switch (userInfo.getEducation() == null ? "" : userInfo.getEducation()) {
                case "0":
                    tvEducation.setText("保密");
                    break;
                case "1":
                    tvEducation.setText("高中");
                    break;
                case "2":
                    tvEducation.setText("专科");
                    break;
                case "3":
                    tvEducation.setText("本科");
                    break;
                case "4":
                    tvEducation.setText("硕士");
                    break;
                default:
                    break;

            }
            // Work-status codes follow the order of workStatusStrArray, so a stored "2" shows 在职
            // both here and at wheel position 2.
            switch (userInfo.getWorkStatus() == null ? "" : userInfo.getWorkStatus()) {
                case "0":
                    tvWorkStatus.setText("保密");
                    break;
                case "1":
                    tvWorkStatus.setText("在校");
                    break;
                case "2":
                    tvWorkStatus.setText("在职");
                    break;
                case "3":
                    tvWorkStatus.setText("待业");
                    break;
                default:
                    break;
            }
        }
        // The UID comes from shared preferences, not from userInfo, so it is shown whenever a UID
        // is stored, even if no profile has loaded yet.
        String uid = SharedPrefsUtils.getValue(Constant.UID, "");
        if ("".equals(uid)) {
            tvUID.setVisibility(View.GONE);
        } else {
            tvUID.setVisibility(View.VISIBLE);
            tvUID.setText("UID:" + uid);
        }
    }

    /**
     * Looks up the views and attaches the row listeners. Most taps first check
     * ViewUtiles.isFastDoubleClick, which drops a quick second tap. ll_Cover, tvEducation and
     * tvWorkStatus are assigned after some listeners that use them have been created. This works
     * because a listener reads those fields only when it is tapped, after initView has returned.
     */
    private void initView() {
        tvUID = (TextView) findViewById(R.id.tv_uid);
        headImage = (RoundImageView) findViewById(R.id.riv_headpic);
        // The avatar and the camera icon both start the random-avatar flow in
        // showSelectPhotoDialog.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                showSelectPhotoDialog();
            }
        });
        camera = (ImageView) findViewById(R.id.iv_edit_headpic);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                showSelectPhotoDialog();
            }
        });

        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvGender = (TextView) findViewById(R.id.tv_gender);

        rlNickname = (RelativeLayout) findViewById(R.id.rl_nickanme);
        llLoadFailed = (LinearLayout) findViewById(R.id.ll_loadfailed);
        TopBar topBar = (TopBar) findViewById(R.id.topbar);

        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

            @Override
            public void rightImageButtonClick() {

            }

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                onBackPressed();
            }

        });

        rlNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                // Both copies start out equal. The nickname save is refused while they match,
                // until tv_change puts a random name into nickStr.
                if (tvNickname != null) {
                    nickStr = tvNickname.getText().toString();
                    oldNickStr = tvNickname.getText().toString();
                }
                // The popup opens with nickStr as its text and sends its button clicks to
                // nicknamePopClick.
                nicknamePopWin = new SelectPicPopupWindow(ActivityEditUserInfo.this, nicknamePopClick, nickStr);
                nicknamePopWin.showAtLocation(rlEducation, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        rlSafe = (RelativeLayout) findViewById(R.id.rl_safe);
        rlSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                try {
                    Intent intent = new Intent(ActivityEditUserInfo.this, ActivitySafeInfo.class);
                    // Without a loaded mobile number the tap does nothing, so ActivitySafeInfo is
                    // never opened without its phone extra.
                    if (userInfo == null || userInfo.getMobile() == null) {
                        return;
                    }
                    intent.putExtra("phone", userInfo.getMobile());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlGender = (RelativeLayout) findViewById(R.id.rl_gender);
        rlGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gender editor needs a loaded profile; without one the tap is ignored.
                if (userInfo == null) {
                    return;
                }
                if (tvGender != null) {
                    genderStr = tvGender.getText().toString();
                }
                // The cover is shown while the editor slides in from the bottom. onResume hides it
                // again when this screen comes back, whether the editor saved or was cancelled.
                ll_Cover.setVisibility(View.VISIBLE);
                try {
                    Intent intent = new Intent(ActivityEditUserInfo.this, ActivityEditGender.class);
                    // Passes the stored gender code, or 男 when the code is null or empty.
                    if (userInfo != null && !StringUtils.isEmpty(userInfo.getGender())) {
                        intent.putExtra("gender", userInfo.getGender());
                    } else {
                        intent.putExtra("gender", "男");
                    }
                    // Request code 19 matches the case in onActivityResult that writes the
                    // returned gender into userInfo and redraws.
                    startActivityForResult(intent, 19);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rlBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                if (tvBirthday != null) {
                    birthStr = tvBirthday.getText().toString();
                }
                ll_Cover.setVisibility(View.VISIBLE);
                try {
                    final Intent intent = new Intent(ActivityEditUserInfo.this, ActivityEditBirthday.class);
                    // Request code 22 below matches the birthday case in onActivityResult. The
                    // current birthday is passed along so the editor can start from it.
                    intent.putExtra("birthday", userInfo.getBirthday());
                    startActivityForResult(intent, 22);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        ll_Cover = (LinearLayout) findViewById(R.id.ll_cover);
        btnReload = (Button) findViewById(R.id.btn_reload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the profile load after a failure. initData hides the panel again once a
                // load succeeds.
                initData();
            }
        });
        rlEducation = (RelativeLayout) findViewById(R.id.rl_education);
        rlEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                if (tvEducation != null) {
                    eduStr = tvEducation.getText().toString();
                }
                // The array order matches the education codes in updateView, so a wheel position
                // stands for the same code.
                eduStrArray = new String[]{"保密", "高中", "专科", "本科", "硕士"};
                educationPopWin = new SelectPicPopupWindow(ActivityEditUserInfo.this, educationPopClick, educationWheelListen, eduStrArray);
                educationPopWin.showAtLocation(rlEducation, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Seeds the wheel, educationIndex and educationSelectItem from the stored code;
                // for example, "3" selects position 3 and gives index 3 and item 本科. A null
                // userInfo or a non-numeric code throws before anything is set and is caught here.
                // A code past the end of the array fails only at the array read, after the index
                // has already been set.
                try {
                    educationPopWin.setSelectedPosition(Integer.parseInt(userInfo.getEducation()));
                    educationIndex = Integer.parseInt(userInfo.getEducation());
                    educationSelectItem = eduStrArray[educationIndex];
                    //上次所处位置 在这里设置

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlWorkStatus = (RelativeLayout) findViewById(R.id.rl_work_status);
        rlWorkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtiles.isFastDoubleClick()) {
                    return;
                }
                // Unlike education, work status is checked first: without a loaded value the popup
                // is not opened and 加载失败 is shown.
                if (userInfo == null || userInfo.getWorkStatus() == null) {
                    ToastUtils.show("加载失败");
                    return;
                }

                if (tvWorkStatus != null) {
                    workStatus = tvWorkStatus.getText().toString();
                }
                workStatusStrArray = new String[]{"保密", "在校", "在职", "待业"};
                workStatusPopWin = new SelectPicPopupWindow(ActivityEditUserInfo.this, workStatusPopClick, workStatusWheelListen, workStatusStrArray);
                workStatusPopWin.showAtLocation(rlEducation, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Seeds the wheel the same way as education: "1" selects position 1, index 1 and
                // 在校. Parse or range errors are caught and leave the earlier values in place.
                try {
                    workStatusPopWin.setSelectedPosition(Integer.parseInt(userInfo.getWorkStatus()));
                    workStatusIndex = Integer.parseInt(userInfo.getWorkStatus());
                    workStatusSelectItem = workStatusStrArray[workStatusIndex];
                    //上次所处位置 在这里设置
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvEducation = (TextView) findViewById(R.id.tv_education);
        tvWorkStatus = (TextView) findViewById(R.id.tv_work_status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        ll_Cover.setVisibility(View.GONE);
    }

    /**
     * Skips null or empty URLs; "".equals(url) is false for null, so the order of the two checks
     * is harmless. The first "small" in the URL is replaced by "middle", so ".../small/a.jpg"
     * becomes ".../middle/a.jpg". That rewritten URL is cached under Constant.HEADIMG and
     * displayed with options_base.
     */
    private void setDrawable(ImageView imageView, String url) {
        if (!"".equals(url) && url != null) {
            String replaceUrl = url.replaceFirst("small", "middle");
            SharedPrefsUtils.putValue(Constant.HEADIMG, replaceUrl);
            ImageLoader.getInstance().displayImage(replaceUrl, imageView, options_base);
            LogUtils.e(replaceUrl);
        }
    }

    /**
     * 获取随机头像并显示选择对话框
     */
    private void showSelectPhotoDialog() {
        String url = UrlUtils.getRandomImageUrl();
        // Only a code of "1" with a randomImage object leads to the dialog. IO and JSON errors are
        // printed, and the failure callback is empty, so in those cases the tap shows nothing.
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onResponse(Response response) {
                try {
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("code").equals("1")) {
                        JSONObject imageJSON = jsonObject.getJSONObject("randomImage");
                        if (imageJSON != null) {
                            String imageUrl = imageJSON.getString("src");
                            int imageID = imageJSON.getInt("id");
                            showImageDialog(imageUrl, imageID);
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Shows the random image with save and cancel buttons. Save sends the image id to the server,
     * and only a code of "1" loads imageUrl into the header view and reports success.
     */
    private void showImageDialog(final String imageUrl, final int imageID) {
        DiaglogUtiles.showHeadChangeDialog(imageUrl, ActivityEditUserInfo.this, "保存", "取消", new DiaglogUtiles.DialogListener() {
            @Override
            public void Confim() {
                // The id is turned into a string for the URL, together with the passport stored in
                // shared preferences.
                String url = UrlUtils.saveRandomImageUrl(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), imageID + "");
                OkHttpClientManager.get(url, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.show("头像更换失败");
                    }

                    @Override
                    public void onResponse(Response response) {
                        closeProgressDialog();
                        try {
                            String data = response.body().string();
                            JLog.e("保存头像-", data);
                            JSONObject obj = new JSONObject(data);
                            if (obj.getString("code").equals("1")) {
                                // Glide draws the chosen image straight from its URL. userInfo and
                                // the cached avatar URL keep their old values until the next
                                // initData.
                                Glide.with(ActivityEditUserInfo.this).load(imageUrl).asBitmap().into(headImage);
                                ToastUtils.show("头像更换成功");
                            } else {
                                ToastUtils.show("头像更换失败");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void Cancel() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result ends here, so the cases below only see results the other screen
        // returned deliberately. Two switches run in turn on the same request code: first the
        // profile editors, then the avatar codes.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // 结果码不等于取消时候

        switch (requestCode) {
            case 17: // 获得昵称
                // Nickname is the only editor result that also raises MyApplication.isUpdate.
                userInfo.setNickname(data.getStringExtra("nickname"));
                MyApplication.isUpdate = true;
                updateView();
                break;
            case 18: // 获得绑定手机号码
                String phone = data.getStringExtra("phone");
                // An empty or missing phone extra keeps the stored mobile number.
                if (!StringUtils.isEmpty(phone)) {
                    userInfo.setMobile(phone);
                }
                updateView();
                break;
            case 19: // 获得性别
                userInfo.setGender(data.getStringExtra("gender"));
                updateView();
                break;
            case 20: // 获得邮箱
                userInfo.setEmail(data.getStringExtra("email"));
                updateView();
                break;
            case 21: // 获得个性签名
                userInfo.setSign(data.getStringExtra("sign"));
                updateView();
                break;
            case 22: // 获得生日
                userInfo.setBirthday(data.getStringExtra("birthday"));
                updateView();
                break;

            default:
                break;
        }
        //头像
        switch (requestCode) {

            case CODE_GALLERY_REQUEST:
                // A picked image goes straight to the cropper, using the Uri the gallery returned.
                Uri uri = data.getData();
                cropRawPhoto(uri);
                break;
            case CODE_CAMERA_REQUEST:
                // The camera result is read back from the fixed capture file, and only when
                // external storage is mounted.
                if (hasSdcard()) // 判断内存卡是否可用
                {
                    File tempFile = new File(FileUtil.IMAGEDIR + "/" + IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                } else {
                    ToastUtils.show("没有SDCard!");
                }
                break;
            case UCrop.REQUEST_CROP:
                // A crop error is only logged. The outcome is decided by the output Uri: with one
                // the image is shown and uploaded, without one a failure toast appears.
                final Uri resultUri = UCrop.getOutput(data);
                final Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    JLog.e(cropError.getMessage());
                }
                if (resultUri != null) {
                    JLog.e(resultUri.toString());
                    setImageToHeadView(resultUri);
                } else {
                    ToastUtils.show("图片获取失败!");
                }
                break;
            default:
                break;

        }


    }


    /**
     * Starts UCrop from this activity on the source Uri, writing to the fixed head-image file, so
     * the result comes back under UCrop.REQUEST_CROP. The crop is square, scaled to at most 200 by
     * 200 pixels and saved at quality 100.
     */
    public void cropRawPhoto(Uri uri) {
        File file = new File(Directory.HEAD_IMAGE_PATH + IMAGE_FILE_NAME);
        // When nothing exists at the output path yet, FileUtil.makeDirs is called on that path
        // before UCrop is given it as its target.
        if (!FileUtil.isFileExist(file.getPath())) {
            FileUtil.makeDirs(file.getPath());
        }
        JLog.e(file.toString());
        Uri fromFile = Uri.fromFile(file);
        JLog.e(fromFile.toString());
        UCrop.Options ucropOptions = new UCrop.Options();
        // The crop screen's toolbar, status bar, active widgets and frame take this app's colours.
        ucropOptions.setToolbarColor(getResources().getColor(R.color.act_bar_title_color));
        ucropOptions.setStatusBarColor(getResources().getColor(R.color.act_bar_title_color));
        ucropOptions.setActiveWidgetColor(getResources().getColor(R.color.color_c6));
        ucropOptions.setCropFrameColor(getResources().getColor(R.color.color_c6));
        ucropOptions.setCompressionQuality(100);
        UCrop.of(uri, fromFile)
                .withOptions(ucropOptions)
                .withAspectRatio(1, 1)
                .withMaxResultSize(200, 200)
                .start(this);
    }


    /**
     * 显示裁剪后的头像并上传
     *
     * @param postData 裁剪结果
     */
    private void setImageToHeadView(Uri postData) {
        if (postData != null) {
            // The progress dialog opened here is closed by handler when the upload thread reports
            // back.
            showProgressDialog();
            // The cropped image is shown at once, before the upload finishes.
            headImage.setImageURI(postData);
            String filePath = null;
            try {
                // The crop is decoded and saved again as upload.png, and that file is what gets
                // uploaded. If decoding throws an IOException, filePath stays null; the upload
                // thread then fails when it opens the file and posts MESSAGE_ERROR.
                filePath = FileUtil.saveBitmap(new File(FileUtil.IMAGEDIR + "/upload.png"), MediaStore.Images.Media.getBitmap(getContentResolver(), postData));
            } catch (IOException e) {
                e.printStackTrace();
            }
            JLog.e(filePath);
            uploadHeadImage(filePath);
        }
    }

    /**
     * 上传头像，服务器返回 code、msg、avatar
     *
     * @param filePath 本地图片路径
     */
    private void uploadHeadImage(final String filePath) {
        // The HTTP upload runs on its own thread, because network calls are not allowed on the
        // main thread. All of its outcomes go to handler as messages.
        new Thread() {
            @Override
            public void run() {
                // The multipart body is written by hand: "--*****", CRLF, a Content-Disposition
                // line naming the field avatarFile and the file upload.png, a blank line, the raw
                // file bytes, then CRLF and the closing "--*****--" with a final CRLF.
                String end = "\r\n";
                String twoHyphens = "--";
                String boundary = "*****";
                // The passport stored in shared preferences is carried in the upload URL.
                String url = UrlUtils.getUploadFileUrl(SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
                URL imageURL = null;
                HttpURLConnection conn = null;
                DataOutputStream dos = null;
                FileInputStream fis = null;
                InputStream is = null;
                try {
                    imageURL = new URL(url);
                    JLog.e(imageURL + "");
                    conn = (HttpURLConnection) imageURL.openConnection();
                    // 允许输入输出流
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // 使用POST方法
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // The boundary in this header must match the one written into the body,
                    // otherwise the server cannot split the parts.
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    dos = new DataOutputStream(conn.getOutputStream());
                    dos.writeBytes(twoHyphens + boundary + end);
                    dos.writeBytes("Content-Disposition: form-data; name=\"avatarFile\";filename=\"upload.png\"" + end);
                    dos.writeBytes(end);
                    fis = new FileInputStream(filePath);
                    // The file is copied in chunks of up to 8192 bytes. read returns the number of
                    // bytes filled, or -1 at the end of the file.
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    // 读取文件
                    while ((count = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, count);
                    }
                    dos.writeBytes(end);
                    // The closing boundary carries two extra trailing hyphens, which marks the
                    // last part.
                    dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    fis.close();
                    dos.close();
                    is = conn.getInputStream();
                    StringBuffer sb = new StringBuffer();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int ch;
                    // Bytes are collected first and decoded as UTF-8 once at the end, so
                    // multi-byte characters are never split across reads.
                    while ((ch = is.read()) != -1) {
                        bos.write(ch);
                    }
                    is.close();
                    sb.append(new String(bos.toByteArray(), "UTF-8"));
                    // The trimmed body goes to the main thread under the bundle key "result".
                    Message msg = new Message();
                    msg.what = MESSAGE_SUCCESS;
                    Bundle bundle = new Bundle();
                    bundle.putString("result", sb.toString().trim());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    JLog.e(sb.toString().trim());
                } catch (Exception e) {
                    Log.i(TAG, "Fail:" + e);
                    handler.sendEmptyMessage(MESSAGE_ERROR);
                } finally {
                    IOUtils.close(fis);
                    IOUtils.close(dos);
                    IOUtils.close(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * The handler is created along with the activity on the main thread, so handleMessage runs
     * there and may touch views and show toasts. It closes the progress dialog first, whatever the
     * outcome.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            switch (msg.what) {
                case MESSAGE_ERROR:
                    CustomToast.showConnectFailedToast(ActivityEditUserInfo.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    break;
                case MESSAGE_SUCCESS:
                    String result = msg.getData().getString("result");
                    JLog.e(result);
                    // A missing result ends handling without a toast, though the dialog has
                    // already been closed.
                    if (result == null) {
                        break;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("code");
                        // Code 1 raises MyApplication.isUpdate and caches the avatar URL the
                        // server returned. The header view already shows the cropped image.
                        if (code == 1) {
                            MyApplication.isUpdate = true;
                            SharedPrefsUtils.putValue(Constant.HEADIMG, object.getString("avatar"));
                            CustomToast.showConnectFailedToast(ActivityEditUserInfo.this, "头像上传成功", Toast.LENGTH_SHORT);
                        } else {
                            // Any other code shows the server's msg. A body that is not JSON, or
                            // that lacks these keys, goes to the connect-failed toast instead.
                            String msgStr = object.getString("msg");
                            CustomToast.showConnectFailedToast(ActivityEditUserInfo.this, msgStr, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomToast.showConnectFailedToast(ActivityEditUserInfo.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    };

    /**
     * True only when the external storage state equals MEDIA_MOUNTED; any other state counts as no
     * card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(this, "加载中");
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * Save runs two requests in a chain: it fetches a server timestamp, then calls saveUserInfo
     * with the field name education, educationIndex and that timestamp. The progress dialog opened
     * here is closed on every exit path. Cancel dismisses the popup without saving.
     */
    private final View.OnClickListener educationPopClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_save:
                    showProgressDialog();
                    //保存信息
                    String timeStampeUrl1 = UrlUtils.getTimeStampJavaUrl();
                    OkHttpClientManager.get(timeStampeUrl1, new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            closeProgressDialog();
                            ToastUtils.show("保存失败");
                        }

                        @Override
                        public void onResponse(Response response) {
                            try {
                                String data = response.body().string();
                                JSONObject mObject = new JSONObject(data);
                                if (mObject.getString("code").equals("1")) {
                                    // On success the timestamp is carried in the msg field of the
                                    // first response.
                                    String timeStamp = mObject.getString("msg");
                                    // The index is sent as text, so a selection of 2 goes out as
                                    // "2".
                                    String modifyURL = UrlUtils.saveUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "education", educationIndex + "", timeStamp);
                                    OkHttpClientManager.get(modifyURL, new OkHttpCallBack() {
                                        @Override
                                        public void onFailure(Request request, IOException e) {
                                            closeProgressDialog();
                                            ToastUtils.show("保存失败");
                                        }

                                        // The label and popup are updated only when the server
                                        // answers code "1". Any other answer shows a failure
                                        // message.
                                        @Override
                                        public void onResponse(Response response) {
                                            closeProgressDialog();
                                            try {
                                                String data = response.body().string();
                                                JSONObject mObject = new JSONObject(data);
                                                if (mObject.getString("code").equals("1")) {
                                                    tvEducation.setText(educationSelectItem);
                                                    educationPopWin.dismiss();
                                                } else {
                                                    ToastUtils.show("保存失败");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtils.show("保存失败");
                                            }
                                        }
                                    });
                                } else {
                                    // A first response with any code but "1" stops the chain
                                    // before the save request is sent.
                                    closeProgressDialog();
                                    ToastUtils.show("保存失败");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                closeProgressDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                closeProgressDialog();
                            }
                        }
                    });
                    break;
                case R.id.tv_cancel:
                    educationPopWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Selected education label and code. They start as 保密 and 0, and are updated by the wheel
     * listener and when the education row is tapped.
     */
    private String educationSelectItem = "保密";
    private int educationIndex = 0;
    private final WheelView.OnWheelViewListener educationWheelListen = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            // The wheel's reported index is shifted down by one before it is stored; a reported 3
            // is stored and later sent as 2.
            educationIndex = selectedIndex - 1;
            educationSelectItem = item;
        }
    };


    /**
     * Same two-step save as education, but with the field name workStatus and workStatusIndex as
     * the value. Cancel only dismisses the popup.
     */
    private final View.OnClickListener workStatusPopClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_save:
                    showProgressDialog();
                    //保存信息
                    String timeStampeUrl1 = UrlUtils.getTimeStampJavaUrl();
                    OkHttpClientManager.get(timeStampeUrl1, new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            closeProgressDialog();
                            ToastUtils.show("保存失败");
                        }

                        @Override
                        public void onResponse(Response response) {
                            try {
                                String data = response.body().string();
                                JSONObject mObject = new JSONObject(data);
                                if (mObject.getString("code").equals("1")) {
                                    String timeStamp = mObject.getString("msg");
                                    String modifyURL = UrlUtils.saveUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "workStatus", workStatusIndex + "", timeStamp);
                                    OkHttpClientManager.get(modifyURL, new OkHttpCallBack() {
                                        @Override
                                        public void onFailure(Request request, IOException e) {
                                            closeProgressDialog();
                                            ToastUtils.show("保存失败");
                                        }

                                        @Override
                                        public void onResponse(Response response) {
                                            closeProgressDialog();
                                            try {
                                                // Only a code of "1" updates the label, dismisses
                                                // the popup and returns. Any other code, or any
                                                // exception while reading the body, falls through to
                                                // a single 保存失败 toast.
                                                if ("1".equals(new JSONObject(response.body().string()).getString("code"))) {
                                                    tvWorkStatus.setText(workStatusSelectItem);
                                                    workStatusPopWin.dismiss();
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            ToastUtils.show("保存失败");
                                        }
                                    });
                                } else {
                                    closeProgressDialog();
                                    ToastUtils.show("保存失败");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                closeProgressDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                closeProgressDialog();
                            }
                        }
                    });
                    break;
                case R.id.tv_cancel:
                    workStatusPopWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Selected work-status label and code. They start as 保密 and 0, and are changed by the wheel
     * and by the work-status row tap.
     */
    private String workStatusSelectItem = "保密";
    private int workStatusIndex = 0;
    private final WheelView.OnWheelViewListener workStatusWheelListen = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            // Same offset as education: a reported index of 1 is stored as 0.
            workStatusIndex = selectedIndex - 1;
            workStatusSelectItem = item;
        }
    };

    /**
     * Handles the nickname popup's buttons: save sends nickStr through the timestamp-then-save
     * chain, tv_change asks the server for a random name, and cancel closes the popup.
     */
    private final View.OnClickListener nicknamePopClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_save:
                    // Saving is refused while nickStr still equals the text the popup opened with.
                    // In that case no request is made and no dialog is shown.
                    if (nickStr.equals(oldNickStr)) {
                        ToastUtils.show("昵称已存在");
                        return;
                    }
                    showProgressDialog();
                    //保存信息
                    String timeStampeUrl1 = UrlUtils.getTimeStampJavaUrl();
                    OkHttpClientManager.get(timeStampeUrl1, new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            closeProgressDialog();
                            ToastUtils.show("昵称修改失败");
                        }

                        @Override
                        public void onResponse(Response response) {
                            try {
                                String data = response.body().string();
                                JSONObject mObject = new JSONObject(data);
                                if (mObject.getString("code").equals("1")) {
                                    String timeStamp = mObject.getString("msg");
                                    // The nickname is sent under the field name nickname, with the
                                    // passport and the fetched timestamp.
                                    String modifyURL = UrlUtils.saveUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "nickname", nickStr, timeStamp);
                                    OkHttpClientManager.get(modifyURL, new OkHttpCallBack() {
                                        @Override
                                        public void onFailure(Request request, IOException e) {
                                            closeProgressDialog();
                                            ToastUtils.show("昵称修改失败");
                                        }

                                        @Override
                                        public void onResponse(Response response) {
                                            closeProgressDialog();
                                            try {
                                                String data = response.body().string();
                                                JSONObject mObject = new JSONObject(data);
                                                // Success updates the label, closes the popup and
                                                // confirms. Any other code shows the server's own
                                                // msg.
                                                if (mObject.getString("code").equals("1")) {
                                                    tvNickname.setText(nickStr);
                                                    nicknamePopWin.dismiss();
                                                    ToastUtils.show("昵称修改成功");
                                                } else {
                                                    ToastUtils.show(mObject.getString("msg"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                } else {
                                    // A failed timestamp request ends the save with 昵称修改失败 and
                                    // never sends the new name.
                                    closeProgressDialog();
                                    ToastUtils.show("昵称修改失败");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                // Only a code of "1" changes anything, and only while a popup exists. The random
                // name goes into both nickStr and the popup, so the next save sends it and passes
                // the unchanged-name check.
                case R.id.tv_change:
                    //获取随机昵称
                    String randomName = UrlUtils.getRandomNameUrl();
                    OkHttpClientManager.get(randomName, new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) {
                            try {
                                String data = response.body().string();
                                JSONObject mObject = new JSONObject(data);
                                if (mObject.getString("code").equals("1")) {
                                    if (nicknamePopWin != null) {
                                        nickStr = mObject.getString("randomName");
                                        nicknamePopWin.setNewNickName(nickStr);
                                    }

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    break;
                case R.id.tv_cancel:
                    // Cancel closes the popup. nickStr keeps whatever random name was last fetched
                    // until the row is tapped again.
                    nicknamePopWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives 23 whether the user leaves with back or with the top bar's left button.
        setResult(23);
        super.onBackPressed();
    }

    @Override
    protected void initImageLode() {
        // Builds options_base, which setDrawable uses. The defaulthead image is shown while
        // loading, for an empty URI and on failure; images are cached in memory and on disk and
        // decoded as ARGB_8888 with in-sample scaling.
        options_base = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaulthead).showImageForEmptyUri(R.drawable.defaulthead)
                .showImageOnFail(R.drawable.defaulthead).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();
    }
}
