/*
 * Shows one feedback record, passed in the intent extra "FeedbackDetail", together with its
 * replies and any follow-up round. The screen also lets the user mark the record solved or send a
 * follow-up with up to three gallery images. initViews fills the screen from the entity and
 * registers the three picture slots. A gallery pick is size-checked, downscaled on a worker thread
 * and cached as a JPG, and then the Handler appends its Uri to `list` and updateImageView redraws
 * the slots. Confirm sends the text and images as a multipart POST on another worker thread, and
 * the Handler parses the JSON reply. The Uri list and the Handler are the state shared between the
 * UI thread and these workers.
 */
package com.teltevel.courseworks.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.m3u8.utiles.IOUtils;
import com.teltevel.courseworks.base.activity.AbstractTopBarActivity;
import com.teltevel.courseworks.base.mvp.BaseModel;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.entity.FeedBackEntity;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.presenter.FeedBackDetailPresenter;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DateUtil;
import com.teltevel.courseworks.utils.DialogUtil;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.ImageLoader;
import com.teltevel.courseworks.utils.ListUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.view.FeedBackDetailView;
import com.teltevel.courseworks.widget.NiceImageView;
import com.jiongbull.jlog.JLog;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.crosswall.photo.pick.util.Md5Utils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FeedBackDetailView so that FeedBackDetailPresenter can report the result of the
 * "solved" request through onConfirmStateSuccess.
 */
public class FeedBackDetailActivity extends AbstractTopBarActivity<FeedBackDetailPresenter> implements FeedBackDetailView {
    private static final String TAG = "ActivityFeedbackDetail";
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_state)
    TextView tvState;
    @InjectView(R.id.tv_type)
    TextView tvType;
    @InjectView(R.id.tv_question_desc)
    TextView tvQuestionDesc;
    @InjectView(R.id.tv_first_ask_none)
    TextView tvFirstAskNone;
    @InjectView(R.id.first_ask_img_rl)
    RecyclerView firstAskImgRl;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_first_result_date)
    TextView tvFirstResultDate;
    @InjectView(R.id.tv_first_result_desc)
    TextView tvFirstResultDesc;
    @InjectView(R.id.first_result_img_layout)
    LinearLayout firstResultImgLayout;
    @InjectView(R.id.first_result_img_rl)
    RecyclerView firstResultImgRl;
    @InjectView(R.id.tv_add_date)
    TextView tvAddDate;
    @InjectView(R.id.tv_add_desc)
    TextView tvAddDesc;
    @InjectView(R.id.tv_add_none)
    TextView tvAddNone;
    @InjectView(R.id.add_img_rl)
    RecyclerView addImgRl;
    @InjectView(R.id.add_ask_layout)
    LinearLayout addAskLayout;
    @InjectView(R.id.tv_second_result_date)
    TextView tvSecondResultDate;
    @InjectView(R.id.tv_second_result_desc)
    TextView tvSecondResultDesc;
    @InjectView(R.id.second_result_img_layout)
    LinearLayout secondResultImgLayout;
    @InjectView(R.id.second_result_img_rl)
    RecyclerView secondResultImgRl;
    @InjectView(R.id.second_result_layout)
    LinearLayout secondResultLayout;
    @InjectView(R.id.tv_connect_way)
    TextView tvConnectWay;
    @InjectView(R.id.connect_us_layout)
    LinearLayout connectUsLayout;
    @InjectView(R.id.tv_is_resolved_tips)
    TextView tvIsResolvedTips;
    @InjectView(R.id.ask_layout)
    RelativeLayout askLayout;
    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    @InjectView(R.id.et_feedback)
    NoEmojiEditText etFeedback;
    @InjectView(R.id.iv_commit_pic_1)
    NiceImageView ivCommitPic1;
    @InjectView(R.id.btn_delete_1)
    ImageView btnDelete1;
    @InjectView(R.id.rl_commit_pic_1)
    RelativeLayout rlCommitPic1;
    @InjectView(R.id.iv_commit_pic_2)
    NiceImageView ivCommitPic2;
    @InjectView(R.id.btn_delete_2)
    ImageView btnDelete2;
    @InjectView(R.id.rl_commit_pic_2)
    RelativeLayout rlCommitPic2;
    @InjectView(R.id.iv_commit_pic_3)
    NiceImageView ivCommitPic3;
    @InjectView(R.id.btn_delete_3)
    ImageView btnDelete3;
    @InjectView(R.id.rl_commit_pic_3)
    RelativeLayout rlCommitPic3;
    @InjectView(R.id.btn_add)
    ImageView btnAdd;
    @InjectView(R.id.img_btn_confirm)
    ImageView imgBtnConfirm;
    @InjectView(R.id.add_ask_input_layout)
    LinearLayout addAskInputLayout;
    /**
     * Labels indexed by feedbackType minus one. For example, type 1 maps to index 0 and type 6 to
     * the last entry. A type outside 1 to 6 throws ArrayIndexOutOfBoundsException in initData.
     */
    private final String[] types = new String[]{"提出建议", "课程内容", "功能异常", "支付与订单", "账号、登录与注册", "其他"};
    private FeedBackEntity feedbackDetail;
    /**
     * Starts empty and is replaced by the entity's list in initData, so that the click listener
     * opens BigImageActivity with exactly the list the grid shows.
     */
    private ArrayList<String> firstAskImg = new ArrayList<>();//用户反馈图片
    private ArrayList<String> firstResultImg = new ArrayList<>();//客服解决反馈图片
    private ArrayList<String> addAskImg = new ArrayList<>();//用户二次反馈图片
    private ArrayList<String> secondResultImg = new ArrayList<>();//客服再次解决反馈图片
    /**
     * Kept from createPresenter so that onClick can call confirmStatus on the same instance the
     * base class uses.
     */
    private FeedBackDetailPresenter mDetailPresenter;
    /**
     * Request code for the gallery pick. onActivityResult matches on it to run the size check and
     * the scaling.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * What values of worker-thread messages to the Handler. MESSAGE_ERROR and MESSAGE_SUCCESS come
     * from the upload, and SCALE_IMAGE_SUCCESS comes from image scaling.
     */
    private static final int MESSAGE_ERROR = 0x1;
    private static final int MESSAGE_SUCCESS = 0x2;
    private static final int SCALE_IMAGE_SUCCESS = 0x3e6;
    /**
     * Selected image Uris in slot order: entry i is shown in slot i. The add button is hidden once
     * it holds three, which keeps picks within the three slots.
     */
    private final List<Uri> list = new ArrayList<>();
    /**
     * Parallel to ivCommitPics. initRlData fills both in the same order, so index i of each list
     * refers to the same picture slot.
     */
    private final List<RelativeLayout> rlCommitPics = new ArrayList<>();
    private final List<NiceImageView> ivCommitPics = new ArrayList<>();

    @Override
    protected void initTopBar() {
        setTitle("意见反馈详情");
    }

    @Override
    protected FeedBackDetailPresenter createPresenter() {
        mDetailPresenter = new FeedBackDetailPresenter(this);
        return mDetailPresenter;
    }

    @Override
    protected void initViews() {
        // May be null if the extra is absent. initData then leaves every view as the layout
        // defines it.
        feedbackDetail = (FeedBackEntity) getIntent().getSerializableExtra("FeedbackDetail");
        initData();
        // Must run before any updateImageView call. With empty slot lists the redraw loop would do
        // nothing.
        initRlData();
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text. For example, "  ab " shows "2/1000".
                tvAmount.setText(etFeedback.getText().toString().trim().length() + "/1000");

                // Confirm is clickable only while the trimmed text is non-empty. Its drawable is
                // swapped at the same time so that the enabled state is visible.
                if (etFeedback.getText().toString().trim().length() > 0) {
                    imgBtnConfirm.setImageDrawable(CommUtil.getDrawable(R.drawable.img_btn_confirm));
                    imgBtnConfirm.setFocusable(true);
                    imgBtnConfirm.setClickable(true);
                } else {
                    imgBtnConfirm.setImageDrawable(CommUtil.getDrawable(R.drawable.img_btn_unconfirm));
                    imgBtnConfirm.setFocusable(false);
                    imgBtnConfirm.setClickable(false);
                }

                // At 1000 or more trimmed characters the counter turns red and a toast is shown on
                // every further edit. Below that limit it returns to the normal color.
                if (etFeedback.getText().toString().trim().length() >= 1000) {
                    tvAmount.setTextColor(getResources().getColor(R.color.color_red));
                    ToastUtils.show("最多输入500字");
                } else {
                    tvAmount.setTextColor(getResources().getColor(R.color.alertdialog_line));
                }
            }
        });
    }

    /**
     * The add order fixes the slot mapping: index 0 is picture 1 and index 2 is picture 3.
     */
    private void initRlData() {
        rlCommitPics.add(rlCommitPic1);
        rlCommitPics.add(rlCommitPic2);
        rlCommitPics.add(rlCommitPic3);
        ivCommitPics.add(ivCommitPic1);
        ivCommitPics.add(ivCommitPic2);
        ivCommitPics.add(ivCommitPic3);
    }

    /**
     * Fills the screen in fixed sections: status, type and description, the user's first images,
     * the first reply images, the optional follow-up round, and the first reply text. Timestamps
     * are strings parsed as long milliseconds, so a non-numeric value throws
     * NumberFormatException.
     */
    private void initData() {
        if (feedbackDetail != null) {
            tvDate.setText(DateUtil.getYMDWB(Long.parseLong(feedbackDetail.getCreateTime())));

            // Only the exact string "0" counts as unresolved. Any other value, including null,
            // takes the resolved branch.
            if (TextUtils.equals(feedbackDetail.getResolveStatus(), "0")) {
                tvState.setText(getString(R.string.tv_feedback_unresolved));
                tvState.setTextColor(CommUtil.getColor(R.color.black));
                tvConnectWay.setText(getString(R.string.tv_feedback_unresolved_connect_tips));
                connectUsLayout.setVisibility(View.VISIBLE);
            } else {
                connectUsLayout.setVisibility(View.VISIBLE);
                tvState.setText(getString(R.string.tv_feedback_resolved));
                tvState.setTextColor(CommUtil.getColor(R.color.course_type_color));
                tvConnectWay.setText(getString(R.string.tv_feedback_connect_tips));
            }

            // When isShow is "1", the solved/unsolved prompt is shown and the contact layout is
            // hidden, overriding the VISIBLE set just above.
            if (TextUtils.equals(feedbackDetail.getIsShow(), "1")) {//是否是已解决
                askLayout.setVisibility(View.VISIBLE);
                connectUsLayout.setVisibility(View.GONE);
            } else {
                askLayout.setVisibility(View.GONE);
            }

            //问题分类1建议、2内容、3功能异常、4支付与订单',
            tvType.setText(types[feedbackDetail.getFeedbackType() - 1]);
            tvQuestionDesc.setText(feedbackDetail.getUserDescription());
            // The stored mobile number is Base64-encoded and is decoded only when non-empty.
            // Otherwise the phone view keeps its layout text.
            if (!StringUtils.isEmpty(feedbackDetail.getMobileNo()))
                tvPhone.setText(Base64.decode(feedbackDetail.getMobileNo().getBytes()));

            // Each of the four image sections follows the same pattern: a three-column grid, an
            // ImageAdapter over the URL list, and a tap that opens BigImageActivity with the whole
            // list and the tapped position.
            if (!ListUtils.isEmpty(feedbackDetail.getUserImg())) {
                firstAskImgRl.setVisibility(View.VISIBLE);
                firstAskImg = feedbackDetail.getUserImg();
                firstAskImgRl.setLayoutManager(new GridLayoutManager(mContext, 3));
                ImageAdapter imageAdapter = new ImageAdapter(firstAskImg);
                firstAskImgRl.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(new Intent(FeedBackDetailActivity.this, BigImageActivity.class)
                                .putStringArrayListExtra(Constant.IMAGE_URL, firstAskImg)
                                .putExtra(Constant.POSITION, position));
                    }
                });
            } else {
                // With no user images, only the "none" placeholder is shown. The grid stays as the
                // layout defines it.
                tvFirstAskNone.setVisibility(View.VISIBLE);
            }

            if (!ListUtils.isEmpty(feedbackDetail.getReplyImg())) {
                firstResultImgLayout.setVisibility(View.VISIBLE);
                firstResultImg = feedbackDetail.getReplyImg();
                firstResultImgRl.setLayoutManager(new GridLayoutManager(mContext, 3));
                ImageAdapter imageAdapter = new ImageAdapter(firstResultImg);
                firstResultImgRl.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(new Intent(FeedBackDetailActivity.this, BigImageActivity.class)
                                .putStringArrayListExtra(Constant.IMAGE_URL, firstResultImg)
                                .putExtra(Constant.POSITION, position));
                    }
                });
            } else {
                firstResultImgLayout.setVisibility(View.GONE);
            }

            // A non-null addInfo means a follow-up round exists. Its images, user text and reply
            // are each shown only when present.
            if (feedbackDetail.getAddInfo() != null) {//二次反馈


                if (!ListUtils.isEmpty(feedbackDetail.getAddInfo().getUserImg())) {
                    addImgRl.setVisibility(View.VISIBLE);
                    addAskImg = feedbackDetail.getAddInfo().getUserImg();
                    addImgRl.setLayoutManager(new GridLayoutManager(mContext, 3));
                    ImageAdapter imageAdapter = new ImageAdapter(addAskImg);
                    addImgRl.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            startActivity(new Intent(FeedBackDetailActivity.this, BigImageActivity.class)
                                    .putStringArrayListExtra(Constant.IMAGE_URL, addAskImg)
                                    .putExtra(Constant.POSITION, position));
                        }
                    });
                } else {
                    tvAddNone.setVisibility(View.VISIBLE);
                }

                if (!ListUtils.isEmpty(feedbackDetail.getAddInfo().getReplyImg())) {
                    secondResultImgLayout.setVisibility(View.VISIBLE);
                    secondResultImg = feedbackDetail.getAddInfo().getReplyImg();
                    secondResultImgRl.setLayoutManager(new GridLayoutManager(mContext, 3));
                    ImageAdapter imageAdapter = new ImageAdapter(secondResultImg);
                    secondResultImgRl.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            startActivity(new Intent(FeedBackDetailActivity.this, BigImageActivity.class)
                                    .putStringArrayListExtra(Constant.IMAGE_URL, secondResultImg)
                                    .putExtra(Constant.POSITION, position));
                        }
                    });
                } else {
                    secondResultImgLayout.setVisibility(View.GONE);
                }

                // The follow-up section and its date appear only when the user wrote follow-up
                // text.
                if (feedbackDetail.getAddInfo().getUserDescription() != null) {//用户是否进行二次反馈
                    addAskLayout.setVisibility(View.VISIBLE);
                    tvAddDesc.setText(feedbackDetail.getAddInfo().getUserDescription());
                    tvAddDate.setText(DateUtil.getYMDWB(Long.parseLong(feedbackDetail.getAddInfo().getCreateTime())));
                }


                if (feedbackDetail.getAddInfo().getReplyDescription() != null) {//客服是否进行二次反馈
                    secondResultLayout.setVisibility(View.VISIBLE);
                    tvSecondResultDesc.setText(feedbackDetail.getAddInfo().getReplyDescription());
                    // A resolveTime of "0" means there is no reply time, so the date view is
                    // hidden instead of formatting zero.
                    if (TextUtils.equals(feedbackDetail.getAddInfo().getResolveTime(), "0")) {
                        tvSecondResultDate.setVisibility(View.GONE);
                    } else {
                        tvSecondResultDate.setText(DateUtil.getYMDWB(Long.parseLong(feedbackDetail.getAddInfo().getResolveTime())));
                    }
                }
            }


            // The same "0" rule applies to the first reply's date. The reply text below is set in
            // every case, even when it is null.
            if (TextUtils.equals(feedbackDetail.getResolveTime(), "0")) {//一次反馈回复
                tvFirstResultDate.setVisibility(View.GONE);
            } else {
                tvFirstResultDate.setText(DateUtil.getYMDWB(Long.parseLong(feedbackDetail.getResolveTime())));
            }
            tvFirstResultDesc.setText(feedbackDetail.getReplyDescription());
        }
    }

    /**
     * Static nested adapter, so it holds no reference to the activity. It binds each URL string to
     * the item's image view through ImageLoader.
     */
    static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(@Nullable List<String> data) {
            super(R.layout.feedback_img_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            //图片
            ImageView imageView = helper.getView(R.id.image_item_img);
            ImageLoader.loadImage(imageView, item);
        }
    }

    @Override
    public void onConfirmStateSuccess(BaseModel<BaseModel> baseModel) {
        setResult(RESULT_OK);//回调成功
        askLayout.setVisibility(View.GONE);
        connectUsLayout.setVisibility(View.VISIBLE);
        tvConnectWay.setText(getString(R.string.tv_feedback_connect_tips));
    }

    @OnClick({R.id.btn_add, R.id.btn_delete_1, R.id.btn_delete_2, R.id.btn_delete_3, R.id.img_btn_unsolved,
            R.id.img_btn_solved, R.id.img_btn_confirm, R.id.img_btn_call, R.id.img_btn_copy})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.img_btn_copy:
                // A toast appears only if the clipboard reports a primary clip after the copy.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, "示例服务号");
                cm.setPrimaryClip(mClipData);
                if (cm.hasPrimaryClip()) {
                    ToastUtils.show("已复制");
                }
                break;
            case R.id.img_btn_call:
                DialogUtil.callPhone(mContext, "400-000-0000");
                break;
            case R.id.img_btn_unsolved://未解决
                // Replaces the solved/unsolved prompt with the follow-up input area. Nothing is
                // sent until confirm is pressed.
                askLayout.setVisibility(View.GONE);
                addAskInputLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.img_btn_solved://已解决
                // The request map carries the method name and the record id. The presenter sends
                // it and calls onConfirmStateSuccess on success.
                HashMap<String, Object> map = new HashMap<>();
                map.put(Constant.METHOD, "saveUserFeedbackSolveState");
                map.put(Constant.ID, feedbackDetail.getId());
                mDetailPresenter.confirmStatus(map);
                break;
            case R.id.btn_add:
                // Opens the gallery for one image. The result arrives in onActivityResult under
                // CODE_GALLERY_REQUEST.
                Intent lastInten = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                lastInten.setType("image/*");
                startActivityForResult(lastInten, CODE_GALLERY_REQUEST);
                break;
            case R.id.btn_delete_1:
                // Removing an entry shifts later Uris down by one. For example, [a, b, c] with
                // delete 2 becomes [a, c]: slot 2 now shows c, slot 3 is hidden and the add button
                // reappears.
                list.remove(0);
                updateImageView();
                break;
            case R.id.btn_delete_2:
                list.remove(1);
                updateImageView();
                break;
            case R.id.btn_delete_3:
                list.remove(2);
                updateImageView();
                break;
            case R.id.img_btn_confirm:
                // The text is read on the UI thread before the worker starts, and it is final so
                // the anonymous Thread can capture it.
                final String strFeedback = etFeedback.getText().toString().trim();
                // The upload starts only when checkIsLonging returns true. Otherwise the click
                // does nothing.
                if (AppUtiles.checkIsLonging()) {
                    // The dialog is closed by the Handler, which closes it on every message it
                    // receives, so both the success and the error path dismiss it.
                    ProgressDialogUtils.showProgressDialog(this, "加载中");
                    new Thread() {
                        @Override
                        public void run() {
                            HttpURLConnection connection = null;
                            DataOutputStream dos = null;
                            FileInputStream fis = null;
                            InputStream is = null;
                            try {
                                // 上传图片
                                String postPath = UrlUtils.saveFeedbackInfoUrl(strFeedback, String.valueOf(feedbackDetail.getFeedbackType()),
                                        "", String.valueOf(feedbackDetail.getId()));
                                JLog.e("上传反馈-" + postPath);
                                URL url = new URL(postPath);
                                connection = (HttpURLConnection) url.openConnection();
                                connection.setDoOutput(true);
                                connection.setDoInput(true);
                                connection.setUseCaches(false);
                                connection.setRequestMethod("POST");
                                connection.setRequestProperty("Connection", "Keep-Alive");
                                connection.setRequestProperty("Charset", "UTF-8");
                                // The boundary "*****" must match the separator lines and the
                                // closing line written below. Otherwise the server cannot split
                                // the parts.
                                connection.setRequestProperty("Content-Type",
                                        "multipart/form-data;boundary=" + "*****");

                                dos = new DataOutputStream(connection.getOutputStream());
                                String sourceId = "";
                                // 循环添加占位
                                for (int i = 0; i < list.size(); i++) {
                                    dos.writeBytes("--" + "*****" + "\r\n");
                                    dos.writeBytes("Content-Disposition: form-data; name=\"upload" + i
                                            + "\";filename=\"upload" + i + ".png\"\r\n");
                                    dos.writeBytes("\r\n");
                                    sourceId = getImagePath(list.get(i));
                                    // 获取文件
                                    fis = new FileInputStream(sourceId);
                                    // Copies the file into the request in chunks of up to 8192
                                    // bytes, until read returns -1.
                                    byte[] buffer = new byte[8192];
                                    int count;
                                    // 读取文件
                                    while ((count = fis.read(buffer)) != -1) {
                                        dos.write(buffer, 0, count);
                                    }
                                    // Each stream is closed inside the loop because fis is
                                    // reassigned per image. The finally block reaches only the
                                    // last one.
                                    fis.close();
                                    dos.writeBytes("\r\n");
                                }
                                // The closing boundary ends with "--", which marks the end of the
                                // multipart body.
                                dos.writeBytes("--" + "*****" + "--" + "\r\n");
                                dos.flush();
                                dos.close();
                                is = connection.getInputStream();
                                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                                StringBuffer sb = new StringBuffer();
                                int ch;
                                while ((ch = reader.read()) != -1) {
                                    sb.append((char) ch);
                                }
                                is.close();

                                // The reply is handed to the Handler in a Bundle, because the JSON
                                // parsing and the UI updates that follow must run on the Handler's
                                // thread.
                                Message message = new Message();
                                message.what = MESSAGE_SUCCESS;
                                Bundle bundle = new Bundle();
                                bundle.putString("result", sb.toString().trim());
                                message.setData(bundle);
                                handler.sendMessage(message);
                                JLog.e(TAG, sb.toString().trim());
                                setResult(RESULT_OK);
                            } catch (Exception e) {
                                // Any failure while connecting, writing or reading is logged and
                                // reported to the Handler as MESSAGE_ERROR, which shows the
                                // connection-failed toast.
                                JLog.e(TAG, "Fail:" + e);
                                handler.sendEmptyMessage(MESSAGE_ERROR);
                            } finally {
                                IOUtils.close(fis);
                                IOUtils.close(dos);
                                IOUtils.close(is);
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            }
                        }
                    }.start();
                }
                break;


        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            // For request code 26, the activity finishes if Constant.isLogin() is false and
            // otherwise sets the global login flag. It returns before updateImageView.
            case 26:
                if (!Constant.isLogin()) {
                    finish();
                } else {
                    MyApplication.isLogin = true;
                }
                return;
            case CODE_GALLERY_REQUEST:
                // A cancelled pick returns without redrawing.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                final Uri uri = data.getData();
                try {
                    // A formatted size above 2048 rejects the image with a toast. If measuring the
                    // size throws, the exception is printed and the image still goes on to
                    // scaling.
                    double sizes = FileUtil.FormentFileSize(FileUtil.getFileSizes(new File(getImagePath(uri))), 2);
                    JLog.e("图片内存-" + sizes);
                    if (sizes > 2048) {
                        ToastUtils.show("体积过大，请上传体积小于2M的图片");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Decoding and scaling run off the UI thread. On success the bitmap is saved under
                // the Uri's cache path and the Uri is posted to the Handler. On failure the stack
                // trace is printed and the image is never added.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = safeDecodeStream(uri, 500);
                            FileUtil.saveBitmapToJPG(new File(getBitmapFilePath(uri)), bitmap);
                            handler.obtainMessage(SCALE_IMAGE_SUCCESS, uri).sendToTarget();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }.start();
                break;
        }
        // Runs before the worker has finished, so the new image is not yet in `list`. It appears
        // only when the Handler receives SCALE_IMAGE_SUCCESS.
        updateImageView();
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * looper of the thread that created the activity. All worker results are applied there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed for every message, including SCALE_IMAGE_SUCCESS, where no
            // dialog was opened.
            ProgressDialogUtils.closeProgressDialog();
            switch (msg.what) {
                case SCALE_IMAGE_SUCCESS:
                    // Appends in arrival order. If two picks finish scaling out of order, their
                    // slot order follows completion, not the order they were picked.
                    list.add((Uri) msg.obj);
                    updateImageView();
                    break;
                case MESSAGE_ERROR:
                    CustomToast.showConnectFailedToast(FeedBackDetailActivity.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    break;
                case MESSAGE_SUCCESS:
                    Bundle bundle = msg.getData();
                    String strResult;
                    // A missing result string skips all handling, and the dialog closed above is
                    // the only visible effect.
                    if ((strResult = bundle.getString("result")) != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strResult);
                            int code = jsonObject.getInt("code");
                            // Code 1 clears the text and images, sets MyApplication.isUpdate,
                            // shows a confirmation and finishes. Any other code shows the server's
                            // "msg" text. A missing "code" or "msg" key throws JSONException and
                            // falls through to the connection-failed toast.
                            if (code == 1) {// 1为提交成功
                                HashMap<String, String> map = new HashMap<>();
                                map.put("picNumber", list.size() + "");
                                map.put("tel", "");
                                etFeedback.setText("");
                                list.clear();
                                updateImageView();
                                MyApplication.isUpdate = true;
                                CustomToast.showConnectFailedToast(FeedBackDetailActivity.this, "已成功提交，请关注右上角的反馈结果", Toast.LENGTH_SHORT);
                                finish();
                            } else {// 0为提交失败
                                String text = jsonObject.getString("msg");
                                CustomToast.showConnectFailedToast(FeedBackDetailActivity.this, text, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                            CustomToast.showConnectFailedToast(FeedBackDetailActivity.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resolves a content Uri to a file path by querying the MediaStore DATA column. It returns ""
     * when the cursor has no rows, and only the first row is read.
     */
    private String getImagePath(final Uri uri) {
        String path = "";
        // 采用ContentProvider的方式解析URI
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursTemp = this.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursTemp.moveToFirst()) {
            int columnIndex = cursTemp.getColumnIndexOrThrow(filePathColumn[0]);
            path = cursTemp.getString(columnIndex); // 文件的绝对路径
            JLog.e("图片路径-" + path);
        }
        cursTemp.close(); // 关闭相关资源
        return path;
    }

    /**
     * Slot i is shown with the cached bitmap when i is less than list.size() and hidden otherwise.
     * For example, with two Uris slots 1 and 2 show, slot 3 is gone and the add button stays
     * visible. At three Uris the add button is hidden.
     */
    private void updateImageView() {
        for (int i = 0; i < rlCommitPics.size(); i++) {
            if (i < list.size()) {
                rlCommitPics.get(i).setVisibility(View.VISIBLE);
                ivCommitPics.get(i).setImageBitmap(getBitmap(list.get(i)));
            } else {
                rlCommitPics.get(i).setVisibility(View.GONE);
            }
        }
        if (list.size() >= 3)
            btnAdd.setVisibility(View.GONE);
        else
            btnAdd.setVisibility(View.VISIBLE);
    }

    /**
     * The cache name is the MD5 of the Uri string plus ".jpg" under FileUtil.IMAGEDIR. The same
     * Uri always maps to the same file, which is how getBitmap finds what the scaling worker
     * saved. Returns null if building the path throws.
     */
    private String getBitmapFilePath(Uri uri) {
        try {
            return FileUtil.IMAGEDIR + FileUtil.separator + Md5Utils.md5Encode(uri.toString()) + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the cached JPG, not the original image. A null path gives a null bitmap, which leaves
     * the slot's image view empty.
     */
    private Bitmap getBitmap(Uri uri) {
        String path = getBitmapFilePath(uri);
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Two decode passes: the first reads only the dimensions, and the second decodes with a
     * subsample factor taken from the longer side. For example, a landscape image 1600×1200 with
     * maxWidth 500 gives 1600/500 = 3. The decoder uses the power of two at or below that, 2,
     * giving 800×600, which is returned without further scaling.
     */
    protected Bitmap safeDecodeStream(Uri uri, int maxWidth) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ContentResolver resolver = getContentResolver();
        options.inJustDecodeBounds = true;
        decodeUri(resolver, uri, options);
        // Despite its name, this variable holds the longer side of the image, whether that is the
        // height or the width.
        int width = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
        // Integer division, with no subsampling when the longer side is at most maxWidth.
        int inSampleSize = (width > maxWidth) ? width / maxWidth : 1;
        // Must be cleared before the second pass, or that decode would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // Portrait images are also scaled to a width of 250. Example: 2000 wide, 3000 tall,
        // maxWidth 500 gives sample 6, which the decoder rounds down to 4: 500×750, and scale
        // 250/500 = 0.5, so 250×375.
        if (options.outHeight > options.outWidth) {
            Bitmap decoded = decodeUri(resolver, uri, options);
            float bitmapWidth = decoded.getWidth();
            float bitmapHeight = decoded.getHeight();
            // 竖图按宽度缩放到250
            Matrix matrix = new Matrix();
            float scale = 250.0f / bitmapWidth;
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(decoded,
                    0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
        }
        return decodeUri(resolver, uri, options);
    }

    /**
     * A new stream is opened on every call because the bounds pass consumes the first stream. A 16
     * KB buffer wraps it, and it is closed in finally even if decoding throws. In bounds-only mode
     * the returned bitmap is null.
     */
    private Bitmap decodeUri(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(new BufferedInputStream(in, 16 * 1024), null, options);
        } finally {
            IOUtils.close(in);
        }
    }

    @Override
    protected int getContentView() {
        // The layout whose views the injector binds. Every id the injector looks up must exist in
        // it.
        return R.layout.activity_feedback_detail_layout;
    }
}
