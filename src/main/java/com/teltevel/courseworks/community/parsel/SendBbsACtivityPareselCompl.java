/*
 * Drives the network calls of the post-sending screen: it fetches a server timestamp, then either
 * a verification image or a multipart upload of the post with its photos, and also loads a
 * sub-category list. sendBbsData stores the post fields in this object and sets isSendBbsData
 * before calling getTimeStamp. getTimeStampComplete reads that flag to send the timestamp either
 * into the upload or into getVerfication. Worker threads and HTTP callbacks report back by sending
 * what codes to the shared handler, which updates sendBbsActivity, shows toasts and, for
 * Message_SEND_DATA_SUCCESS, starts uplodeBbsData. Because the fields are shared, a second
 * sendBbsData call made before the upload starts replaces the values that get sent.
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
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.community.view.SendBbsActivity;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendBbsACtivityPareselCompl implements ISendBbsActivityPresenter {
	SendBbsActivity sendBbsActivity;
	/**
	 * Handler what code meaning a timestamp arrived for a pending post, so the upload should
	 * begin; kept distinct from MESSAGE_ERROR (1) and MESSAGE_SUCCESS (2).
	 */
	private static final int Message_SEND_DATA_SUCCESS=5;
	/**
	 * Timestamp taken from the server's msg field, set only when a post is pending and then placed
	 * into the upload URL.
	 */
	public  String TimeStamp;
	private static final int MESSAGE_ERROR = 0x01;
	private static final int MESSAGE_SUCCESS = 0x02;
	/**
	 * True from sendBbsData until the next successful timestamp response; it decides whether that
	 * timestamp is used for the upload or for a verification image.
	 */
	boolean isSendBbsData = false;
	String categoryId;
	String fid;     
	String code;
	String title;
	String content;
	String timestamp;
	public SendBbsACtivityPareselCompl(SendBbsActivity sendBbsActivity) {
		this.sendBbsActivity = sendBbsActivity;
	}
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs this presenter; worker threads and callbacks send their results here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_ERROR:
				// Both the error and the success case call onFiled on the activity before any
				// result is handled.
				sendBbsActivity.onFiled();
				CustomToast.showConnectFailedToast(MyApplication.getInstance(),
						R.string.toast_connect_server_failed,Toast.LENGTH_SHORT);
				break;
			case MESSAGE_SUCCESS:
				sendBbsActivity.onFiled();
				String result = msg.getData().getString("result");
				// A null result skips all parsing, leaving only the onFiled call.
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						int state = json.getInt("code");
						if (state == 1) {
							String tid=json.getString("tid");
							Intent mIntent=new Intent(MyApplication.getInstance(),BbsDetailesActivity.class);
							// The intent is started from the application context rather than from
							// an activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mIntent.putExtra(Constant.POSTID,tid);
							mIntent.putExtra(Constant.COMMENT_STATE,3);
							MyApplication.getInstance().startActivity(mIntent);
							// The detail screen gets the tid as POSTID and COMMENT_STATE 3; the
							// sending screen is then closed and the server's msg is shown.
							sendBbsActivity.finish();
							 CustomToast.showConnectFailedToast(MyApplication.getInstance(),json.getString("msg"),Toast.LENGTH_SHORT);
						} else {
							String strMsg = json.getString("msg");
							CustomToast.showConnectFailedToast(MyApplication.getInstance(),strMsg,Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						CustomToast.showConnectFailedToast(MyApplication.getInstance(),
								R.string.toast_connect_server_failed,Toast.LENGTH_SHORT);
					}
				}
				break;
				case Message_SEND_DATA_SUCCESS:
					// Uses the fields stored by the latest sendBbsData call, read at the moment
					// this message is handled.
					uplodeBbsData(categoryId,fid,code,title,content,photosList);
					break;
			default:
				break;
			}
		}

	};
	ArrayList<String> photosList;
	// 获取图片校验码
	@Override
	public void getVerfication(String TimeStamp) {
		JLog.e(UrlUtils.getPhotosVerification(TimeStamp));
		// Requests the verification image for the given timestamp; a code of 1 hands the img value
		// to the activity, any other code shows msg, and a transport failure becomes
		// MESSAGE_ERROR.
		OkHttpClientManager.get(
				UrlUtils.getPhotosVerification(TimeStamp),
				new OkHttpCallBack() {

					@Override
					public void onFailure(Request request, IOException e) {
						Message mMessage = Message.obtain();
						mMessage.what = MESSAGE_ERROR;
						handler.sendMessage(mMessage);
					}

					@Override
					public void onResponse(Response response)  {
						try {
							// This callback runs off the main thread, so the toast and view update
							// below are posted to the UI thread. Any parse or read failure here is
							// logged and reported to the screen through MESSAGE_ERROR.
							final String resout = response.body().string();
							if (resout != null) {
								JSONObject mJSONObject = new JSONObject(resout);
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
												sendBbsActivity
														.onPhotosVerfication(mJSONObject.getString("img"));
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});

								}
							}
						} catch (Exception ex) {
							JLog.e(ex.getMessage());
							handler.sendEmptyMessage(MESSAGE_ERROR);
						}
					}
				});
	}

	// 保存帖子数据并获取时间戳，随后上传
	@Override
	public void sendBbsData(String categoryId,String fid,String code, String title,
			String content, String timestamp, ArrayList<String> photosList) {
		// The flag is set before the request so that getTimeStampComplete starts the upload
		// instead of asking for a verification image.
		isSendBbsData = true;
		this.categoryId=categoryId;
		this.fid=fid;
		this.code=code;
		this.title=title;
		this.content=content;
		this.timestamp=timestamp;
		this.photosList=photosList;
		getTimeStamp();
		
	}
	
	// 上传默认的bbs数据；
	private void uplodeBbsData(String categoryId,String fid, String code, String title, String content, 
			ArrayList<String> photosList) {
		// Runs the blocking HttpURLConnection work on its own thread; the outcome returns to the
		// handler as MESSAGE_SUCCESS with the trimmed body under result, or as MESSAGE_ERROR on
		// any exception, including a null photosList.
		new Thread() {
			public void run() {
				// The post fields and the server-issued TimeStamp go into the URL built by
				// UrlUtils.sendBbsData; the multipart body carries only the photos.
				String strUrl = UrlUtils.sendBbsData(categoryId,fid,code,title,content,TimeStamp,"");
				JLog.e(strUrl);
				String end = "\r\n";
				String twoHyphens = "--";
				String boundary = "*****";
				HttpURLConnection con = null;
				try {
					con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(strUrl)
							.openConnection());
					// 允许Input、Output，不使用Cache
					con.setDoOutput(true);
					con.setDoInput(true);
					con.setUseCaches(false);
					// 设置传送的method=POST
					con.setRequestMethod("POST");
					con.setRequestProperty("Connection", "Keep-Alive");
					// 设置编码患字符集
					con.setRequestProperty("Charset", "UTF-8");
					// 设置边界
					con.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
					// This policy applies only to this worker thread, and with penaltyLog it just
					// logs network or disk use here instead of stopping it.
					StrictMode
							.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
									.detectDiskReads().detectDiskWrites()
									.detectNetwork().penaltyLog().build());
					DataOutputStream ds = new DataOutputStream(con
							.getOutputStream());
					// Each photo becomes a part named upload0, upload1 and so on, with filename
					// uploadN.png; the loop stops at the first missing path, so with three paths
					// and the second missing, only upload0 is sent.
					for (int i = 0; i < photosList.size(); i++) {
						File mFile = new File(photosList.get(i));
						JLog.e(mFile.length() + "");
						if (!mFile.exists()) {
							JLog.e("图片不存在！");
							break;
						}
						// Part layout: the --***** line, the Content-Disposition line, a blank
						// line, the raw file bytes, then a CRLF.
						ds.writeBytes(twoHyphens + boundary + end);
						ds.writeBytes("Content-Disposition: form-data; "
								+ "name=\"upload" + i + "\";filename=\""
								+ ("upload" + i + ".png") + "\"" + end);
						ds.writeBytes(end);
						FileInputStream fStream = new FileInputStream(photosList
								.get(i));
						int bufferSize = 8192;
						byte[] buffer = new byte[bufferSize];
						int length = -1;
						try {
							while ((length = fStream.read(buffer)) != -1) {
								ds.write(buffer, 0, length);
							}
						} finally {
							fStream.close();
						}
						ds.writeBytes(end);
					}
					// The closing --*****-- line is written even when no part was sent, so an
					// empty list gives a body with just that line.
					ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
					ds.flush();
					ds.close();
					InputStream is = con.getInputStream();
					InputStreamReader isr = new InputStreamReader(is, "UTF-8");
					int ch;
					StringBuffer b = new StringBuffer();
					// Reads the reply one char at a time as UTF-8 into a buffer.
					while ((ch = isr.read()) != -1) {
						b.append((char) ch);
					}
					is.close();

					Message msg = new Message();
					msg.what = MESSAGE_SUCCESS;
					Bundle bundle = new Bundle();
					bundle.putString("result", b.toString().trim());
					msg.setData(bundle);
					handler.sendMessage(msg);
					JLog.e(b.toString().trim());
				} catch (Exception e) {
					JLog.e("Fail:" + e.getMessage());
					// Disconnecting also closes the connection's streams.
					if (con != null) {
						con.disconnect();
					}
					handler.sendEmptyMessage(MESSAGE_ERROR);
				}
			}
		}.start();
	}
	@Override
	public void getTimeStamp() {
		// 获取时间戳；
		new Thread(){
			@Override
			public void run() {
				String url = UrlUtils.getTimeStampUrl();
				// 15 * 1000 gives a 15000 ms connection timeout for the timestamp request.
				HttpUtils http = new HttpUtils(15 * 1000);
				http.configCurrentHttpCacheExpiry(1000);
				http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> stringResponseInfo) {
						if (stringResponseInfo != null) {
							// A null response info is ignored, so nothing reaches the handler in
							// that case.
							getTimeStampComplete(stringResponseInfo.result);
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// A failed request both shows a toast here and sends MESSAGE_ERROR, whose
						// handling shows a toast again and calls onFiled.
						CustomToast.showToast(MyApplication.getInstance(), R.string.toast_connect_server_failed,Toast.LENGTH_SHORT);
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
		// Fetches the sub-categories for categoryId, parsed by OkJsonParser into a
		// BbsSubCateGoryBean; a code of 1 passes the bean to the activity.
		OkHttpClientManager.getResoutAnty(UrlUtils.getBbsSubCategoryList(categoryId),
				new OkCallback<BbsSubCateGoryBean>(new OkJsonParser<BbsSubCateGoryBean>() {
				}) {
					@Override
					public void onSuccess(int code, BbsSubCateGoryBean mBbsSubCateGoryBean) {
						// When the code is not 1, the loading state is ended and msg, if any, is
						// shown.
						if (mBbsSubCateGoryBean.code == 1) {
							sendBbsActivity.onBbsSubCateGoryList(mBbsSubCateGoryBean);
						} else {
							sendBbsActivity.onFiled();
							if(mBbsSubCateGoryBean.msg!=null){
								ToastUtils.showToast(mBbsSubCateGoryBean.msg);
							}
						}
					}

					@Override
					public void onFailure(Throwable e) {
						// On failure the activity's onFiled is called and a fixed toast is shown.
						sendBbsActivity.onFiled();
						ToastUtils.showToast("获取板块分类数据失败。");
					}
				});
	}

	/**
	 * Sends a successful timestamp down one of two paths. With a post pending, msg becomes
	 * TimeStamp, the flag is cleared and the upload is queued through Message_SEND_DATA_SUCCESS;
	 * otherwise msg is passed to getVerfication as its timestamp. A code other than 1, or JSON
	 * that can't be parsed, shows a toast and sends MESSAGE_ERROR.
	 */
	private void getTimeStampComplete(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int state = json.getInt("code");
			JLog.e(result);
			if (state == 1) {
				if (isSendBbsData) {
					TimeStamp = json.getString("msg");
					// Clearing the flag here means the next getTimeStamp call made without
					// sendBbsData fetches a verification image again.
					isSendBbsData = false;
					Message mMessage = Message.obtain();
					mMessage.what = Message_SEND_DATA_SUCCESS;
					// The upload is started through the handler rather than called directly from
					// this callback.
					handler.sendMessage(mMessage);
				} else {
					getVerfication(json.getString("msg"));
				}
			} else {
				CustomToast.showToast(MyApplication.getInstance(),
						R.string.toast_connect_server_failed,Toast.LENGTH_SHORT);
				handler.sendEmptyMessage(MESSAGE_ERROR);
			}
		} catch (JSONException e) {
			JLog.e(e);
			CustomToast.showToast(MyApplication.getInstance(),
					R.string.toast_connect_server_failed,Toast.LENGTH_SHORT);
			handler.sendEmptyMessage(MESSAGE_ERROR);
			e.printStackTrace();
		}
	
	}

}
