/*
 * Lets a logged-in user send written feedback with up to three pictures. A user who is not logged
 * in is sent to the login screen first, and this screen closes if they come back still logged out.
 * Each picked gallery image is downscaled on a worker thread by safeDecodeStream and saved as a
 * JPG under a path derived from its Uri. Only then is its Uri added to the shared list through the
 * handler, which also redraws the three picture slots. Commit puts the text in the request URL and
 * sends the saved files as a multipart POST body from another worker thread. The server's JSON
 * reply comes back to the handler, which clears the form and closes the screen on code 1.
 */
package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.m3u8.utiles.IOUtils;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.UrlUtils;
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
import java.util.List;

import me.crosswall.photo.pick.util.Md5Utils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户意见反馈界面，在此界面中用户输入一段文字信息，作为用户的意见反馈信息上传到服务器，并可以<br>
 * 携带图片。
 * */
@Router(value = "ActivityFeedback")
public class ActivityFeedback extends BaseActivity{

    private static final String TAG = "ActivityFeedback";
    private EditText etFeedback;

    private final List<RelativeLayout> rlCommitPics = new ArrayList<>(); // 添加图片的区域
    private final List<ImageView> ivCommitPics = new ArrayList<>();      // 图片控件
    private ImageView btnDelete1;
    private ImageView btnDelete2;
    private ImageView btnDelete3;
    private ImageView btnAdd;
    private static final int SCALE_IMAGE_SUCCESS = 998; // 处理图片成功
    private static final int MESSAGE_SUCCESS = 2;       // 上传成功
    private static final int MESSAGE_ERROR = 1;         // 上传失败
    /**
     * Uris are kept in the order they were added, and index i is shown in slot i. updateImageView
     * hides the add button at three entries so the list matches the three slots. The list is read
     * and changed only on the main thread; the upload thread works on a copy.
     */
    private final List<Uri> list = new ArrayList<>();  // 存储选中的Uri

    private static final int CODE_GALLERY_REQUEST = 160; // 获取图片Code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        // 判断用户是否登陆
        if (!Constant.isLogin()) {
            Intent intent = new Intent(this,ActivityLogin.class);
            // Request code 26 is matched in onActivityResult, which finishes this screen if the
            // login did not happen.
            startActivityForResult(intent,26); // 登录请求Code
        }

    }

    /**
     * 初始话布局控件及其资源信息
     * */
    private void initView() {
        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                ActivityFeedback.this.finish();
            }

            @Override
            public void rightImageButtonClick() {

            }
        });
        etFeedback = (EditText) findViewById(R.id.et_feedback);

        Button btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断当前传入的信息内容是否为空
                final String strFeedback = etFeedback.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces also counts as empty and
                // nothing is sent.
                if (strFeedback.equals("")) {
                    ToastUtils.show("建议内容不能为空");
                } else {
                    showProgressDialog();
                    // The upload works on this snapshot, so deletes or new picks on the main
                    // thread during the upload cannot change the list the worker loops over.
                    final List<Uri> uploads = new ArrayList<>(list);
                    // 信息不为空，开启子线程上传数据到服务器
                    new Thread() {

                        @Override
                        public void run() {

                            // 1.将数据传递到服务器
                            String url = UrlUtils.getFeedbackUrl(strFeedback);
                            JLog.e(url);
                            try {
                                HttpURLConnection urlConnection = (HttpURLConnection) new URL(
                                        url).openConnection();
                                urlConnection.setDoOutput(true); // 允许输出
                                urlConnection.setDoInput(true); // 允许输入
                                urlConnection.setUseCaches(false); // 不允许使用缓存
                                urlConnection.setRequestMethod("POST"); // 请求方式
                                urlConnection.setRequestProperty("Connection",
                                        "Keep-Alive");// 保持连接
                                urlConnection.setRequestProperty("Charset", "UTF-8"); // 设置编码
                                // This boundary string must match the one written before each part
                                // and in the closing line below, or the server cannot split the
                                // body into parts.
                                urlConnection.setRequestProperty("Content-Type",
                                        "multipart/form-data;boundary=" + "*****"); // 设置为multipart表单请求
                                // 上传图片、参数到服务器
                                DataOutputStream outputStream = new DataOutputStream(urlConnection
                                        .getOutputStream());

                                // 处理文件上报的代码
                                for (int i = 0; i < uploads.size(); i++) {
                                    // Each part is a boundary line, a Content-Disposition naming
                                    // it uploadN with N counting from 0, a blank line, the raw
                                    // file bytes and a CRLF. Two pictures give the parts upload0
                                    // and upload1.
                                    outputStream.writeBytes("--" + "*****" + "\r\n");
                                    outputStream.writeBytes("Content-Disposition: form-data; "
                                            + "name=\"upload" + i
                                            + "\";filename=\"upload" + i
                                            + ".png\"\r\n");
                                    outputStream.writeBytes("\r\n");
                                    // This reads the downscaled JPG saved when the picture was
                                    // picked, not the gallery original.
                                    FileInputStream fileInputStream = new FileInputStream(
                                            getBitmapFilePath(uploads.get(i)));
                                    try {
                                        int bufferSize = 8 * 1024;
                                        byte[] buffer = new byte[bufferSize];
                                        int length = -1;
                                        while ((length = fileInputStream.read(buffer)) != -1) {
                                            outputStream.write(buffer, 0, length);
                                        }
                                    } finally {
                                        fileInputStream.close();
                                    }
                                    outputStream.writeBytes("\r\n");
                                }

                                // The trailing "--" after the boundary marks the end of the
                                // multipart body.
                                outputStream.writeBytes("--" + "*****" + "--" + "\r\n");
                                outputStream.flush();
                                outputStream.close();

                                // Asking for the input stream sends the request and waits for the
                                // reply. An error status from the server makes HttpURLConnection
                                // throw here, which lands in the catch below.
                                InputStream inputStream = urlConnection.getInputStream();
                                StringBuffer stringBuffer = new StringBuffer();
                                int read = -1;
                                // The reply is read as UTF-8 text.
                                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                                while ((read = reader.read()) != -1) {
                                    // Characters are collected one at a time into the whole reply,
                                    // which the handler later parses as JSON.
                                    stringBuffer.append((char) read);
                                }
                                inputStream.close();
                                // 返回上传文件结果到前台提示用户
                                Message message = new Message();
                                message.what = MESSAGE_SUCCESS;
                                Bundle bundle = new Bundle();
                                bundle.putString("result", stringBuffer.toString().trim());
                                message.setData(bundle);
                                // The handler carries the reply to the main thread, where the
                                // dialog is closed and the views are changed.
                                handler.sendMessage(message);
                                Log.i(TAG, stringBuffer.toString().trim());
                            } catch (Exception e) {
                                Log.i(TAG, "Fail:" + e);
                                handler.sendEmptyMessage(MESSAGE_ERROR);
                            }

                        }
                    }.start();
                }

            }
        });

        // Slots are added in order 1 to 3, so list index i maps to slot i in updateImageView.
        rlCommitPics.add((RelativeLayout) findViewById(R.id.rl_commit_pic_1));
        rlCommitPics.add((RelativeLayout) findViewById(R.id.rl_commit_pic_2));
        rlCommitPics.add((RelativeLayout) findViewById(R.id.rl_commit_pic_3));

        ivCommitPics.add((ImageView) findViewById(R.id.iv_commit_pic_1));
        ivCommitPics.add((ImageView) findViewById(R.id.iv_commit_pic_2));
        ivCommitPics.add((ImageView) findViewById(R.id.iv_commit_pic_3));

        btnDelete1 = (ImageView) findViewById(R.id.btn_delete_1);
        btnDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing an entry shifts the later Uris down one place, and the redraw then
                // moves their pictures into the earlier slots.
                list.remove(0);
                updateImageView();
            }
        });

        btnDelete2 = (ImageView) findViewById(R.id.btn_delete_2);
        btnDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(1);
                updateImageView();
            }
        });

        btnDelete3 = (ImageView) findViewById(R.id.btn_delete_3);
        btnDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(2);
                updateImageView();
            }
        });

        btnAdd = (ImageView) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从系统相册中取出图片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // ACTION_PICK on the images collection returns the chosen picture's content Uri to
                // onActivityResult under CODE_GALLERY_REQUEST.
                intent.setType("image/*");
                startActivityForResult(intent, CODE_GALLERY_REQUEST);
            }
        });
    }

    /**
     * 用户获取图片或者进行登录之后返回的结果数据
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The login result returns early. The gallery case and any other request code fall out of
        // the switch to the redraw at the end.
        switch (requestCode) {
            case 26: // 登录请求返回
                // Login state is checked again instead of the result code, so backing out of the
                // login screen closes this one as well.
                if (!Constant.isLogin()) {
                    finish();
                } else {
                    MyApplication.isLogin = true;
                }
                return;
            case CODE_GALLERY_REQUEST:
                // A cancelled pick adds nothing and skips the redraw.
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                } else {
                    final Uri uri = data.getData(); // 获取图片的Uri
                    // Decoding and saving run off the main thread. A picture whose decode or save
                    // throws is only logged, so it never reaches the list.
                    new Thread(){
                        @Override
                        public void run() {
                            Bitmap bitmap;
                            try {
                                // 500 is the target long side. safeDecodeStream turns it into a
                                // sample size, and it scales tall pictures further.
                                bitmap = safeDecodeStream(uri, 500);
                                FileUtil.saveBitmapToJPG(
                                        new File(getBitmapFilePath(uri)), bitmap);
                                handler.obtainMessage(SCALE_IMAGE_SUCCESS, uri).sendToTarget();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
        }
        // 更新图片的展示布局
        updateImageView();
    }

    /**
     * 根据已选中的图片更新图片的展示区域
     * */
    private void updateImageView() {
        // The slot count is fixed at three, matching the three entries added in initView.
        for (int i=0; i<3; i++) {
            if (i < list.size()) { // 当前添加的图片数量小于添加图片的区域
                rlCommitPics.get(i).setVisibility(View.VISIBLE);
                // Each redraw decodes the saved JPG again from disk; a null path passes a null
                // bitmap and leaves the slot empty.
                ivCommitPics.get(i).setImageBitmap(getBitmap(list.get(i)));
            } else {
                rlCommitPics.get(i).setVisibility(View.GONE);
            }
        }

        if (list.size() >= 3) { // 当前添加的图片数量已满最大值
            btnAdd.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理上传结果及图片处理结果
     * */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message closes the progress dialog, including the picture-ready message, even
            // though a pick never opens one.
            closeProgressDialog();
            switch (msg.what) {
            case MESSAGE_SUCCESS:
                String result = msg.getData().getString("result");
                // A null reply does nothing beyond closing the dialog.
                if (result != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // Code 1 means success. For example, {"code":1} clears the text and
                        // pictures, flags MyApplication.isUpdate and closes the screen.
                        // {"code":0,"msg":"some text"} shows that msg and keeps the input.
                        if (jsonObject.getInt("code") == 1) {
                            etFeedback.setText("");  // 清空反馈建议文字的内容
                            list.clear();           // 清空所有已经添加的图片
                            updateImageView();
                            MyApplication.isUpdate = true;
                            CustomToast.showConnectFailedToast(ActivityFeedback.this, "反馈成功",
                                    Toast.LENGTH_SHORT);
                            ActivityFeedback.this.finish();
                        } else {
                            String msgJson = jsonObject.getString("msg");
                            CustomToast.showConnectFailedToast(ActivityFeedback.this, msgJson,
                                    Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks code or msg, is shown as a
                        // connection failure.
                        e.printStackTrace();
                        CustomToast.showConnectFailedToast(ActivityFeedback.this,
                                R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                }
                break;
            case MESSAGE_ERROR:
                CustomToast.showConnectFailedToast(ActivityFeedback.this,
                        R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                break;
            case SCALE_IMAGE_SUCCESS:
                // This message arrives only after the file for this Uri was saved, so
                // updateImageView can decode it.
                list.add((Uri) msg.obj);
                updateImageView();
                break;
            }
        }
    };

    /**
     * 根据Uri返回图片的文件存储路径
     * @param uri 图片的Uri
     * @return 返回图片的路径
     * */
    private String getBitmapFilePath(Uri uri) {
        try {
            // The same Uri string always yields the same name. This lets the pick thread, the
            // slots and the upload all find one file without storing paths.
            return FileUtil.IMAGEDIR + FileUtil.separator + Md5Utils.md5Encode(uri.toString()) + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null when hashing throws; getBitmap checks for it, while the upload would
        // fail to open the file and report MESSAGE_ERROR.
        return null;
    }

    /**
     * 根据Uri返回对应存储的图片数据
     * @param uri 图片的uri
     * @return 返回图片数据
     * */
    private Bitmap getBitmap(Uri uri) {
        String filePath = getBitmapFilePath(uri);
        if (null == filePath) {
            return null;
        } else {
            return BitmapFactory.decodeFile(filePath);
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
     * 通过Uri将数据转换为bitmap
     * @param imageUri 图片路径
     * @param targetWidth 图片长边的目标尺寸，用于计算采样率
     * @return 返回转换之后的bitmap
     * @throws java.io.FileNotFoundException
     * */
    protected Bitmap safeDecodeStream(Uri imageUri, int targetWidth)
            throws FileNotFoundException {
        // Despite its name, this holds the longer of width and height once the bounds are read.
        int outHeight;
        int sample = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        ContentResolver resolver = getContentResolver();
        // The first pass reads only the size into options and decodes no pixels.
        options.inJustDecodeBounds = true;
        InputStream boundsStream = resolver.openInputStream(imageUri);
        try {
            // The bounds pass uses up its stream, which is why each later decode opens the Uri
            // again.
            BitmapFactory.decodeStream(new BufferedInputStream(
                            boundsStream, 16 * 1024), null,
                    options);
        } finally {
            IOUtils.close(boundsStream);
        }
        if (options.outHeight > options.outWidth) {
            outHeight = options.outHeight;
        } else {
            outHeight = options.outWidth;
        }
        // A picture whose long side is within the target is decoded at full size.
        if (outHeight <= targetWidth) {
            sample = 1;
        } else {
            // Integer division gives the sample, e.g. a 4000 px long side with target 500 gives 8.
            // The sample is rounded down to a power of two, as BitmapFactory would, so
            // 1600 / 500 = 3 decodes with 2.
            sample = Integer.highestOneBit(outHeight / targetWidth);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;

        // Portrait pictures are decoded at the sample and then scaled to a width of 250. For
        // example, 3000x4000 gives sample 8, a 375x500 decode, scale 250/375, and a result of
        // about 250x333.
        if (options.outHeight > options.outWidth) {
            float scaledWidth = options.outWidth * 1.0f / sample;
            float scaledHeight = options.outHeight * 1.0f / sample;

            Matrix matrix = new Matrix();
            float scale = 250.0f / scaledWidth;
            matrix.postScale(scale, scale);

            InputStream sourceStream = resolver.openInputStream(imageUri);
            Bitmap sourceBitmap;
            try {
                sourceBitmap = BitmapFactory.decodeStream(new BufferedInputStream(
                                sourceStream, 16 * 1024), null, options);
            } finally {
                IOUtils.close(sourceStream);
            }

            // The source rectangle is the whole decoded picture as computed from the bounds, and
            // the filtered matrix applies the scale.
            return Bitmap.createBitmap(sourceBitmap, 0, 0, (int) scaledWidth, (int) scaledHeight, matrix, true);
        } else {
            // Landscape or square pictures are returned as decoded at the sample, with no further
            // scaling; for example, 4000x3000 gives 500x375.
            InputStream scStream = resolver.openInputStream(imageUri);
            try {
                return BitmapFactory.decodeStream(new BufferedInputStream(
                            scStream, 16 * 1024), null, options);
            } finally {
                IOUtils.close(scStream);
            }
        }

    }
}
