/*
 * Drives posting to a board from an AskQuestionBbsActivity. Every post and every verification
 * image first needs a server timestamp. sendBbsData stores the post's fields and sets
 * isSendBbsData before calling getTimeStamp. getTimeStampComplete reads that flag: it either
 * fetches a verification image, or stores the timestamp and posts a message whose handling starts
 * uplodeBbsData on a worker thread. The upload's reply and most errors come back through the
 * shared handler, which calls the activity and, on success, opens BbsDetailesActivity.
 * getBbsSubCategoryList is an independent request that reports straight to the activity.
 */
package com.teltevel.courseworks.community.parsel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.widget.Toast;

import com.bugtags.library.agent.instrumentation.HttpInstrumentation;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.community.model.BbsSubCateGoryBean;
import com.teltevel.courseworks.community.view.AskQuestionBbsActivity;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQustionBbsACtivityPareselCompl implements ISendBbsActivityPresenter {
    /**
     * Set by getTimeStampComplete only when a post is pending, and read later by the upload thread
     * to build the request URL.
     */
    public String TimeStamp;
    /**
     * These fields hold the arguments of the last sendBbsData call until the
     * Message_SEND_DATA_SUCCESS message is handled, which may happen after a network round trip.
     */
    String categoryId;
    String fid;
    String code;
    String title;
    String content;
    String kbNumber;
    ArrayList<String> photosList;

    /**
     * Decides what a successful timestamp reply is used for: true starts the upload, false
     * requests a verification image. It is cleared only on the code-1 path of
     * getTimeStampComplete.
     */
    boolean isSendBbsData = false;
    /**
     * The message codes must stay distinct, because handleMessage switches on them.
     */
    private static final int MESSAGE_ERROR = 0x01;
    private static final int MESSAGE_SUCCESS = 0x02;
    private static final int Message_SEND_DATA_SUCCESS =5 ;
    AskQuestionBbsActivity sendBbsActivity;


    public AskQustionBbsACtivityPareselCompl(AskQuestionBbsActivity sendBbsActivity) {
        this.sendBbsActivity = sendBbsActivity;
    }

    /**
     * Requests the verification image for the given timestamp. A reply whose code is not 1 shows
     * the server's msg, and a reply that is not JSON reports MESSAGE_ERROR.
     */
    @Override
    public void getVerfication(String TimeStamp) {
        JLog.e(UrlUtils.getPhotosVerification(TimeStamp));
        OkHttpClientManager.get(UrlUtils.getPhotosVerification(TimeStamp), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e);
                Message mMessage = Message.obtain();
                mMessage.what = MESSAGE_ERROR;
                handler.sendMessage(mMessage);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String resout = response.body().string();
                    if (resout != null) {
                        // The object is final so that the Runnables below can capture it and read
                        // it on the UI thread.
                        final JSONObject mJSONObject = new JSONObject(resout);
                        JLog.e(resout);
                        if (mJSONObject.getInt("code") != 1) {
                            sendBbsActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ToastUtils.showToast(mJSONObject.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        JLog.e(e.getMessage());
                                    }
                                }
                            });

                        } else {
                            sendBbsActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A reply with code 1 but no "img" key is only printed;
                                        // the activity gets no error call.
                                        sendBbsActivity.onPhotosVerfication(mJSONObject.getString("img"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    JLog.e(e.getMessage());
                    handler.sendEmptyMessage(MESSAGE_ERROR);
                }
            }
        });
    }

    @Override
    public void sendBbsData(final String categoryId, final String fid, final String code, final String title, final String content, final String kbNumber, final ArrayList<String> photosList) {
        // The flag must be set before getTimeStamp, or the timestamp reply would be routed to
        // getVerfication instead of the upload.
        isSendBbsData = true;
        this.categoryId = categoryId;
        this.fid = fid;
        this.code = code;
        this.title = title;
        this.content = content;
        this.kbNumber = kbNumber;
        this.photosList = photosList;
        getTimeStamp();


    }

    /**
     * The work runs on a new thread because network I/O is not allowed on the Android main thread.
     * kbNumber comes from the field, not from a parameter.
     */
    private void uplodeBbsData(final String categoryId, final String fid, final String code, final String title, final String content, final ArrayList<String> photosList) {
        new Thread() {

            @Override
            public void run() {
                // Every text field and the timestamp travel in the URL; the multipart body carries
                // only the images.
                String strUrl = UrlUtils.sendBbsData(categoryId, fid, code, title, content, TimeStamp, kbNumber);

                JLog.e(strUrl);
                String end = "\r\n";
                String twoHyphens = "--";
                HttpURLConnection con = null;
                DataOutputStream ds = null;
                try {
                    String boundary = "*****";

                    URL url = new URL(strUrl);
                    con = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                    // A StrictMode thread policy applies only to the current thread. Here it
                    // affects this worker alone and just logs disk and network use.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());

                    ds = new DataOutputStream(con.getOutputStream());
                    // Each path becomes a part named uploadN with file name uploadN.png; two paths
                    // give upload0 and upload1. An empty list sends only the closing boundary. A
                    // null list or a missing file throws, is caught below, and ends as
                    // MESSAGE_ERROR.
                    for (int i = 0; i < photosList.size(); i++) {
                        //图片数据，photosList中为图片文件路径
                        ds.writeBytes(twoHyphens + boundary + end);
                        ds.writeBytes("Content-Disposition: form-data; name=\"upload" + i + "\";" + "filename=\"upload" + i + ".png\"" + end);
                        ds.writeBytes(end);
                        FileInputStream fStream = new FileInputStream(photosList.get(i));
                        int bufferSize = 8192;
                        byte[] buffer = new byte[bufferSize];
                        int length = 0;
                        try {
                            // Copies the file in 8192-byte chunks, so memory use stays the same
                            // for large images.
                            while ((length = fStream.read(buffer)) != -1) {
                                ds.write(buffer, 0, length);
                            }
                        } finally {
                            fStream.close();
                        }
                        ds.writeBytes(end);
                    }

                    // The closing boundary carries a trailing "--" to end the multipart body.
                    ds.writeBytes(twoHyphens + boundary + twoHyphens + end);


                    ds.flush();
                    ds.close();

                    // For an HTTP error status, getInputStream throws an IOException, so such
                    // replies take the catch path rather than MESSAGE_SUCCESS.
                    InputStream is = con.getInputStream();
                    InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                    int ch;
                    StringBuffer b = new StringBuffer();
                    while ((ch = reader.read()) != -1) {
                        b.append((char) ch);
                    }
                    is.close();
                    Message msg = new Message();
                    msg.what = MESSAGE_SUCCESS;
                    Bundle bundle = new Bundle();
                    // The trimmed body goes under "result", the key that handleMessage reads.
                    bundle.putString("result", b.toString().trim());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    JLog.e(b.toString().trim());
                } catch (Exception e) {
                    JLog.e("Fail:" + e.getMessage());
                    if (ds != null) {
                        try {
                            ds.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                    handler.sendEmptyMessage(MESSAGE_ERROR);
                }
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * construction must happen on the UI thread for these activity calls to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ERROR:
                    JLog.e("MESSAGE_ERROR");
                    // onFiled is called on the error path and also at the start of the success
                    // path, before the reply is examined.
                    sendBbsActivity.onFiled();
                    CustomToast.showConnectFailedToast(MyApplication.getInstance(), R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    break;
                case MESSAGE_SUCCESS:
                    sendBbsActivity.onFiled();
                    String result = msg.getData().getString("result");
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // On code 1 the server's tid opens the detail screen with
                            // COMMENT_STATE 3. FLAG_ACTIVITY_NEW_TASK is required because the
                            // intent is started from the application context rather than an
                            // activity.
                            if (json.getInt("code") == 1) {
                                String tid = json.getString("tid");
                                Intent mIntent = new Intent(MyApplication.getInstance(), BbsDetailesActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.putExtra(Constant.POSTID, tid);
                                mIntent.putExtra(Constant.COMMENT_STATE, 3);
                                MyApplication.getInstance().startActivity(mIntent);
                                sendBbsActivity.finish();
                                CustomToast.showConnectFailedToast(MyApplication.getInstance(), json.getString("msg"), Toast.LENGTH_SHORT);

                            } else {
                                String strMsg = json.getString("msg");
                                CustomToast.showConnectFailedToast(MyApplication.getInstance(), strMsg, Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }
                    }
                    break;
                case Message_SEND_DATA_SUCCESS:
                    // Uses the fields stored by sendBbsData, since a Message does not carry them.
                    uplodeBbsData(categoryId,fid,code,title,content,photosList);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void getTimeStamp() {
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.getTimeStampUrl();
                // Uses a 15-second timeout. The cache expiry is set to 1000 ms for this request.
                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                        // A null response does nothing; isSendBbsData stays set and the activity
                        // gets no callback.
                        if (stringResponseInfo != null) {
                            getTimeStampComplete(stringResponseInfo.result);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // This toast is shown in addition to the one MESSAGE_ERROR shows, so a
                        // failure produces two.
                        CustomToast.showToast(MyApplication.getInstance(), R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                        Message mMessage = Message.obtain();
                        mMessage.what = MESSAGE_ERROR;
                        handler.sendMessage(mMessage);
                    }
                });
            }
        }.start();

    }

    @Override
    public void getBbsSubCategoryList(String categoryId) {
        JLog.e(UrlUtils.getBbsSubCategoryList(categoryId));
        // Unlike getVerfication, this request reports failures straight to the activity instead of
        // through the handler.
        OkHttpClientManager.getResoutAnty(UrlUtils.getBbsSubCategoryList(categoryId), new OkCallback<BbsSubCateGoryBean>(new OkJsonParser<BbsSubCateGoryBean>() {
        }) {
            @Override
            public void onSuccess(int code, BbsSubCateGoryBean mBbsSubCateGoryBean) {
                // A non-1 code calls onFiled, and shows msg when there is one.
                if (mBbsSubCateGoryBean.code == 1) {
                    sendBbsActivity.onBbsSubCateGoryList(mBbsSubCateGoryBean);
                } else {
                    sendBbsActivity.onFiled();
                    if (mBbsSubCateGoryBean.msg != null) {
                        ToastUtils.showToast(mBbsSubCateGoryBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                sendBbsActivity.onFiled();
                // A transport failure always shows this fixed message, whatever the cause.
                ToastUtils.showToast("获取板块分类数据失败。");
            }

        });
    }

    /**
     * A code-1 reply carries the timestamp in "msg". For {"code":1,"msg":"X"} with a pending post,
     * TimeStamp becomes "X" and the upload is queued. Without a pending post, getVerfication("X")
     * runs.
     */
    private void getTimeStampComplete(String result) {

        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            JLog.e(result);
            if (code != 1) {
                // A non-1 code also leads to a second toast and onFiled through MESSAGE_ERROR.
                CustomToast.showToast(MyApplication.getInstance(), R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                handler.sendEmptyMessage(MESSAGE_ERROR);
            } else {
                if (isSendBbsData) {
                    // TimeStamp is stored before the message is sent, so the upload thread started
                    // from the handler reads the new value.
                    TimeStamp = json.getString("msg");
                    isSendBbsData = false;
                    Message mMessage = Message.obtain();
                    mMessage.what = Message_SEND_DATA_SUCCESS;
                    handler.sendMessage(mMessage);
                } else {
                    // In this branch the timestamp is passed on directly and not stored in the
                    // field.
                    getVerfication(json.getString("msg"));
                }
            }
        } catch (JSONException e) {
            // A malformed timestamp reply ends the same way as a non-1 code.
            JLog.e(e);
            CustomToast.showToast(MyApplication.getInstance(), R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            handler.sendEmptyMessage(MESSAGE_ERROR);
            e.printStackTrace();
        }
    }

}
