/*
 * Lets the user send a feedback message with an optional phone number and up to three gallery
 * images, posting them as one multipart request. A picked image is size-checked, then a worker
 * thread decodes a downsampled copy and saves it as a JPG cache file. The worker then posts the
 * image's Uri to the handler, which appends it to `list` and redraws the three thumbnail slots. On
 * submit, a second worker builds the URL from the text, the category and the encoded phone, and
 * streams each image's original file bytes. It hands the server reply back to the same handler.
 * `list` is the shared state: the handler and the delete buttons change it on the main thread, and
 * the upload loop reads it.
 */
package com.teltevel.courseworks.activity;

import android.content.ContentResolver;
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
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.GridImageAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.ImageSelectUtils;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.widget.NiceImageView;
import com.jiongbull.jlog.JLog;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.album.Album;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.photo.pick.util.Md5Utils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackEditActivity extends BaseActivity {
    private EditText etFeedback;
    private TextView tvFeedbackType;
    private TextView tv_amount;
    /**
     * Index into `types`, read from the "type" intent extra with a default of -1. It picks the
     * label shown and, plus one, the category sent to the server.
     */
    private int type;
    private EditText et_phone;
    /**
     * Set on each valid submit to one of two fixed labels, depending on whether a phone number was
     * typed. It is put into the success map together with the picture count.
     */
    private String tel_statistics;

    /**
     * Request code for the system gallery pick; `onActivityResult` matches it to start the size
     * check and the thumbnail caching.
     */
    private static final int CODE_GALLERY_REQUEST = 160;//相册选图回调

    private static final String TAG = "ActivityFeedback";

    /**
     * Index i of `rlCommitPics` and of `ivCommitPics` is slot i on screen. Slot i shows
     * `list.get(i)`, so all three lists must stay in the same order.
     */
    private final List<RelativeLayout> rlCommitPics = new ArrayList<>();
    private final List<NiceImageView> ivCommitPics = new ArrayList<>();
    /**
     * Uris of the picked images in the order they were added. Only this list is uploaded.
     * `updateImageView` hides the add button once it holds three.
     */
    private final List<Uri> list = new ArrayList<>();
    private ImageView btnAdd;
    private ImageView btnDelete1;
    private ImageView btnDelete2;
    private ImageView btnDelete3;

    private final String[] types = {"提出建议", "课程内容", "功能异常", "支付与订单", "账号、登录与注册", "其他"};
    /**
     * Paths returned by the album picker (request 999) and shown through `adapter`. It is kept
     * apart from `list` and is not part of the upload.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private RecyclerView imgRecyclerView;
    private GridImageAdapter adapter;
    private static final int MESSAGE_ERROR = 1;
    private static final int MESSAGE_SUCCESS = 2;
    /**
     * `SCALE_IMAGE_SUCCESS` carries the picked Uri in `msg.obj`; `MESSAGE_SUCCESS` carries the
     * server reply under the bundle key "result".
     */
    private static final int SCALE_IMAGE_SUCCESS = 998;
    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the main
     * looper and its messages run on the UI thread. Every message first closes the progress
     * dialog, whichever path opened it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            switch (msg.what) {
                case SCALE_IMAGE_SUCCESS:
                    // The Uri is appended only after the worker has written the cache JPG, so
                    // `updateImageView` can decode the thumbnail from disk.
                    list.add((Uri) msg.obj);
                    updateImageView();
                    break;
                case MESSAGE_ERROR:
                    CustomToast.showConnectFailedToast(FeedbackEditActivity.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    break;
                case MESSAGE_SUCCESS:
                    String resultData = msg.getData().getString("result");
                    // A null result does nothing beyond the dialog already being closed.
                    if (resultData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultData);
                            int code = jsonObject.getInt("code");
                            // A code of 1 means success. Any other code shows the server's "msg"
                            // text and keeps the form as it is, so the user can retry.
                            if (code == 1) {
                                Map<String, String> map = new HashMap<>();
                                // The picture count is read before `list.clear()` below, so it
                                // reflects the images that were actually sent.
                                map.put("picNumber", list.size() + "");
                                map.put("tel", tel_statistics);
                                etFeedback.setText("");
                                list.clear();
                                updateImageView();
                                MyApplication.isUpdate = true;
                                CustomToast.showConnectFailedToast(FeedbackEditActivity.this, "已成功提交，请关注右上角的反馈结果", Toast.LENGTH_SHORT);
                                FeedbackEditActivity.this.finish();
                            } else {
                                String message = jsonObject.getString("msg");
                                CustomToast.showConnectFailedToast(FeedbackEditActivity.this, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                            CustomToast.showConnectFailedToast(FeedbackEditActivity.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Callback from `GridImageAdapter`. Type 0 opens the album picker seeded with the current
     * `imageList`, under request code 999. Type 1 removes the tapped entry from `imageList` and
     * tells the adapter which position went away.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:
                    ImageSelectUtils.startPhotos(FeedbackEditActivity.this, imageList, 999);
                    break;
                case 1:
                    imageList.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_edit);
        type = getIntent().getIntExtra("type", -1);
        initView();
    }

    private void initView() {
        TopBar topBar = findViewById(R.id.topbar);
        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }

            @Override
            public void rightImageButtonClick() {

            }
        });
        tvFeedbackType = findViewById(R.id.tv_feedback_type);
        // `type` must be 0–5 here, because `types` has six entries.
        tvFeedbackType.setText(types[type]);
        et_phone = findViewById(R.id.et_phone_number);
        etFeedback = findViewById(R.id.et_feedback);
        tv_amount = findViewById(R.id.tv_amount);
        ImageView btnCommit = findViewById(R.id.btn_commit);

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                JLog.e("输入变化-" + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter and the button image use the trimmed length, so surrounding spaces
                // don't count. For example, "  ab " shows "2/500". At 500 or more the counter
                // turns red.
                tv_amount.setText(etFeedback.getText().toString().trim().length() + "/500");
                if (etFeedback.getText().toString().trim().length() > 0) {
                    btnCommit.setImageResource(R.drawable.feedback_commit_normal);
                } else {
                    btnCommit.setImageResource(R.drawable.feedback_commit_disabled);
                }
                if (etFeedback.getText().toString().trim().length() >= 500) {
                    tv_amount.setTextColor(getResources().getColor(R.color.color_red));
                } else {
                    tv_amount.setTextColor(getResources().getColor(R.color.alertdialog_line));
                }
            }
        });
        // The guards run in order: empty text, the `AppUtiles.checkIsLonging()` check, then the
        // phone format. `tel_statistics` is set only when all three pass, and each guard returns
        // before the dialog is shown.
        btnCommit.setOnClickListener((v) -> {
            final String strFeedback = etFeedback.getText().toString().trim();
            final String phoneNum = et_phone.getText().toString().trim();
            if (strFeedback.equals("")) {
                return;
            }
            if (!AppUtiles.checkIsLonging()) {
                    return;
                }
                // The phone is optional. Only a non-empty number has to pass `checkMobileNumber`.
                if (!StringUtils.isEmpty(phoneNum) && !RegexValidateUtil.checkMobileNumber(phoneNum)) {
                    CustomToast.showToast(FeedbackEditActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT);
                    return;
                }else{
                    if (StringUtils.isEmpty(phoneNum)) {
                        tel_statistics="空";
                    }else{
                        tel_statistics="填写";
                    }
                }
                // The dialog shown here is closed by the handler on either `MESSAGE_SUCCESS` or
                // `MESSAGE_ERROR`.
                showProgressDialog();
                new Thread() {
                    @Override
                    public void run() {
                        String fileString = "";
                        // The phone goes into the URL Base64-encoded, while the feedback text is
                        // passed to `UrlUtils` as typed.
                        String phone = Base64.encode(phoneNum.getBytes());
                        // The category is sent one-based: index 0 ("提出建议") goes as "1" and index 5
                        // ("其他") as "6".
                        String url = UrlUtils.saveFeedbackInfoUrl(strFeedback, (type + 1) + "", phone, fileString); //拼接成最终的URL信息
                        JLog.e("上传反馈-" + url);
                        // These build the multipart framing. Each part opens with "--*****" plus
                        // CRLF, and the body ends with "--*****--" plus CRLF. The boundary must
                        // equal the one declared in the Content-Type header.
                        String end = "\r\n";
                        String Hyphens = "--";
                        String boundary = "*****";
                        try {
                            URL urlLogin = new URL(url);
                            HttpURLConnection httpConn = (HttpURLConnection) urlLogin.openConnection();
                            //设置通用参数;
                            httpConn.setDoOutput(true);            //开启输出流
                            httpConn.setDoInput(true);            //开启输入流
                            httpConn.setUseCaches(false);
                            httpConn.setRequestMethod("POST");    //设置请求方式
                            httpConn.setRequestProperty("Connection", "Keep-Alive");    //设置连接方式
                            httpConn.setRequestProperty("Charset", "UTF-8");    //设置编码格式
                            //设置上传文件格式及form表单域;
                            httpConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                            //输出对象初始化;
                            DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
                            // Parts are named upload0, upload1, and so on, with a ".png" filename.
                            // The bytes come from the original file found through `getImagePath`,
                            // not from the downsampled cache JPG.
                            for (int i = 0; i < list.size(); i++) {
                                out.writeBytes(Hyphens + boundary + end);
                                out.writeBytes("Content-Disposition: form-data; " + "name=\"upload" + i + "\";filename=\""
                                        + "upload" + i + ".png" + "\"" + end);
                                out.writeBytes(end);
                                FileInputStream fis = new FileInputStream(getImagePath(list.get(i)));
                                byte[] buffer = new byte[8192];
                                int count = 0;
                                // The file is copied in 8 KB chunks until `read` returns -1.
                                while ((count = fis.read(buffer)) != -1) {
                                    out.write(buffer, 0, count);
                                }
                                fis.close();
                                // This CRLF ends the file data before the next boundary line.
                                out.writeBytes(end);
                            }
                            //数据输入尾;
                            out.writeBytes(Hyphens + boundary + Hyphens + end);
                            out.flush();
                            out.close();
                            //读取url的响应;
                            InputStream in = httpConn.getInputStream();
                            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                            StringBuffer buffer = new StringBuffer();
                            int ch = 0;
                            while ((ch = reader.read()) != -1) {
                                buffer.append((char) ch);
                            }
                            in.close();
                            //处理从服务器返回上来的结果;
                            Message msg = new Message();
                            msg.what = MESSAGE_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putString("result", buffer.toString().trim());
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            JLog.e(TAG, buffer.toString().trim());
                        } catch (Exception e) {
                            JLog.e(TAG, "Fail:" + e);
                            handler.sendEmptyMessage(MESSAGE_ERROR);
                        }
                    }
                }.start();
            }
        );
        // Slots are registered in screen order, so index 0 is the first thumbnail;
        // `updateImageView` depends on this order.
        rlCommitPics.add((RelativeLayout) findViewById(R.id.rl_commit_pic_1));
        rlCommitPics.add((RelativeLayout) findViewById(R.id.rl_commit_pic_2));
        rlCommitPics.add((RelativeLayout) findViewById(R.id.rl_commit_pic_3));

        ivCommitPics.add((NiceImageView) findViewById(R.id.iv_commit_pic_1));
        ivCommitPics.add((NiceImageView) findViewById(R.id.iv_commit_pic_2));
        ivCommitPics.add((NiceImageView) findViewById(R.id.iv_commit_pic_3));

        btnDelete1 = findViewById(R.id.btn_delete_1);
        btnDelete1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A delete button is visible only while its slot holds an image, so index 0 exists
                // here. Removing it shifts later Uris down, and `updateImageView` refills the
                // slots from the new order.
                list.remove(0);
                updateImageView();
            }
        });
        btnDelete2 = findViewById(R.id.btn_delete_2);
        btnDelete2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, with three images, deleting slot 2 moves the third image into slot
                // 2 and hides slot 3.
                list.remove(1);
                updateImageView();
            }
        });
        btnDelete3 = findViewById(R.id.btn_delete_3);
        btnDelete3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list.remove(2);
                updateImageView();
            }
        });

        btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks any gallery app for one image from external storage. The result returns
                // under `CODE_GALLERY_REQUEST`.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, CODE_GALLERY_REQUEST);// 打开相册
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {
                    final Uri uri = data.getData();
                    try {
                        String filepath = getImagePath(uri);
                        // An image whose formatted size is above 2 * 1024 is rejected with the 2M
                        // toast before any decoding. If the size lookup throws, the exception is
                        // only printed and the image goes on to be cached.
                        double memory = FileUtil.FormentFileSize(FileUtil.getFileSizes(new File(filepath)), 2);
                        JLog.e("图片内存-" + memory);
                        if (memory > 2 * 1024) {
                            ToastUtils.show("体积过大，请上传体积小于2M的图片");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Decoding and saving run off the main thread. If either throws, nothing is
                    // posted, so the image is never added to `list`.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                final Bitmap bitmap = safeDecodeStream(uri, 500);
                                String bitmapFilePath = getBitmapFilePath(uri);
                                FileUtil.saveBitmapToJPG(new File(bitmapFilePath), bitmap);
                                handler.obtainMessage(SCALE_IMAGE_SUCCESS, uri).sendToTarget();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();
                }
                // This redraw runs before the worker finishes, so the new thumbnail appears only
                // when `SCALE_IMAGE_SUCCESS` arrives.
                updateImageView();
                break;
            // For request code 26, the screen closes unless `Constant.isLogin()` now reports a
            // login; otherwise `MyApplication.isLogin` is set.
            case 26:
                if (!Constant.isLogin()) {
                    FeedbackEditActivity.this.finish();
                } else {
                    MyApplication.isLogin = true;
                }
                break;
            case 999:
                // The picker's result replaces `imageList` as a whole rather than adding to it.
                imageList = Album.parseResult(data);
                Logger.e("Picture---" + imageList.toString());
                adapter.setList(imageList);
                updateImageView();
                break;
            default:
                updateImageView();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取图片路径
    private String getImagePath(Uri uri) {
        // Maps a content Uri to a file path through the `MediaStore` DATA column. It returns ""
        // when the query yields no row.
        String filePath = "";
        ContentResolver cr = getContentResolver();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(uri, filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            JLog.e("图片路径-" + filePath);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Slots below `list.size()` are shown with their cached thumbnail; the rest are hidden. For
     * example, with two images slots 1–2 are visible, slot 3 is gone, and the add button stays
     * visible until a third image arrives.
     */
    private void updateImageView() {
        for (int i = 0; i < 3; i++) {
            if (i < list.size()) {
                rlCommitPics.get(i).setVisibility(View.VISIBLE);
                ivCommitPics.get(i).setImageBitmap(getBitmap(list.get(i)));
            } else {
                rlCommitPics.get(i).setVisibility(View.GONE);
            }
        }
        if (list.size() >= 3) {
            btnAdd.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据uri生成的图片的缓存路径
     */
    private String getBitmapFilePath(Uri uri) {
        try {
            // The file name is the MD5 of the Uri string, so the same Uri always maps to the same
            // cache file, and picking it again overwrites that file. It returns null if hashing
            // throws.
            return FileUtil.IMAGEDIR + FileUtil.separator + Md5Utils.md5Encode(uri.toString()) + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据uri获取本地图片缓存
     */
    private Bitmap getBitmap(Uri uri) {
        // Returns null when there is no cache path, or when `BitmapFactory.decodeFile` cannot read
        // the file.
        String path = getBitmapFilePath(uri);
        if (path == null) {
            return null;
        } else {
            return BitmapFactory.decodeFile(path);
        }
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
     * Decodes in two passes. The first reads only the dimensions; the second decodes with
     * `inSampleSize` set to the longer side divided by `size`, using integer division. For
     * example, 4000×3000 with size 500 gives 8 and about 500×375. The decoder rounds the sample
     * size down to a power of two, so 3000/500 = 6 acts as 4.
     */
    protected Bitmap safeDecodeStream(Uri uri, int size) throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        ContentResolver resolver = getContentResolver();
        opts.inJustDecodeBounds = true;
        // The stream is reopened for each pass because the bounds pass consumes it. Setting
        // `inJustDecodeBounds` returns no pixels, only `outWidth` and `outHeight`.
        BitmapFactory.decodeStream(new BufferedInputStream(resolver.openInputStream(uri), 16 * 1024), null, opts);
        int scale = 1;
        int bigSize = opts.outHeight > opts.outWidth ? opts.outHeight : opts.outWidth;
        if (bigSize > size) {
            scale = bigSize / size;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        // Portrait images are rescaled once more so their width becomes 250. For example, a
        // 3000×4000 photo samples down to 375×500; a factor of 250/375 ≈ 0.667 then gives about
        // 250×333.
        if (opts.outHeight > opts.outWidth) {
            Bitmap decoded = BitmapFactory.decodeStream(new BufferedInputStream(resolver.openInputStream(uri), 16 * 1024), null, opts);
            float bitmapWidth = decoded.getWidth();
            float bitmapHeight = decoded.getHeight();


            Matrix matrix = new Matrix();

            // 按宽度计算缩放率
            float finalH = (float) 250 / bitmapWidth;
            matrix.postScale(finalH, finalH);
            return Bitmap.createBitmap(decoded, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
        } else {
            // Landscape and square images are returned as sampled, with no further scaling.
            return BitmapFactory.decodeStream(new BufferedInputStream(resolver.openInputStream(uri), 16 * 1024), null, opts);
        }
    }

}
