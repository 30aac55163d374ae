/*
 * Routes notification taps that the JPush SDK delivers through its message-receiver callback,
 * using the same rules as the broadcast-based JPushReceiver. The payload string comes from
 * NotificationMessage.notificationExtras rather than from an intent extra. onNotifyMessageOpened
 * checks the payload and login state, parses newStructure and picks a target page from clickType
 * and then jumpType or courseType. It then starts that page with FLAG_ACTIVITY_NEW_TASK, and when
 * a member page is opened it reports the message as read through a GET whose result is ignored.
 */
package com.teltevel.courseworks.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityMessage;
import com.teltevel.courseworks.activity.ActivityMessageDetail;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.my.activity.SaverTicketActivity;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends JPushMessageReceiver {
	/**
	 * Payload codes for clickType, jumpType and courseType; ZER stands for zero.
	 */
	private static final int ONE = 1;
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int FOUR = 4;
	private static final int FIVE = 5;
	private static final int ZER = 0;

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		// An empty extras string or a logged-out user returns before anything is launched.
		String extras = message.notificationExtras;
		if (StringUtils.isEmpty(extras)) {
			return;
		}
		if (!Constant.isLogin()) {
			return;
		}
		// The index page is launched whenever the app is not running, even when the payload later
		// fails to parse.
		if (!MyApplication.APP_IS_RUNING) {
			Intent intentm = new Intent(MyApplication.getInstance(), ActivityIndex.class);
			intentm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyApplication.getInstance().startActivity(intentm);
		}
		try {
			JLog.e("extras", extras);
			JSONObject extrasJson = new JSONObject(extras);
			JSONObject newStructure = extrasJson.getJSONObject("newStructure");
			int clickType = newStructure.getInt("clickType");
			// Each clickType test is a separate if on the same int, so at most one matches; 2 and
			// 4 have no branch and open nothing.
			if (clickType == ZER) {
				String messageId = newStructure.getString("messageId");
				int messgeType = newStructure.getInt("messageType");
				startMessageActivity(context, messageId, "" + messgeType);
			}
			if (ONE == clickType) {
				int jumpType = newStructure.getInt("jumpType");
				// jumpType 0 routes on courseInfo.courseType: 0 course detail, 1 a single lesson,
				// 2 a job class, 3 a live session.
				if (jumpType == ZER) {
					JSONObject nrl = newStructure.getJSONObject("courseInfo");
					int nurlID = nrl.getInt("courseType");
					//视频教程详情页
					if (nurlID == ZER) {
						toCourseDetailActivity(nrl);
					}
					//			某一堂课的详情信息页面
					if (ONE == nurlID) {
						toRelativeCourseActivity(nrl);
					}
					//			某一个就业班的详情页面
					if (TWO == nurlID) {
						toJobClassDetailActivity(nrl);
					}
					//			直播
					if (THREE == nurlID) {
						// org.json's getString converts a numeric liveType to text, so 1 and "1"
						// are treated alike.
						String liveType = nrl.getString("liveType");
						//原生直播
						if ("0".equals(liveType)) {
							AppUtiles.openLiveDetaileActivity(nrl.getString("id"), nrl.getString("title"), "推送");
						}
						if ("1".equals(liveType)) {
							AppUtiles.toBrowser(nrl.getString("liveUrl"));
						}
					}
				}
				//open the member's personal page
				if (TWO == jumpType) {
					JSONObject jsonObject = newStructure.getJSONObject("memberInfo");
					startPersionActivity(jsonObject);
				}
				//open the saver ticket page
				if (THREE == jumpType) {
					startSaverTicketActivity();
				}
			}
			if (THREE == clickType) {
				startMessageListActivity();
			}
			if (FIVE == clickType) {
				// The article id comes from the top-level extras, not from newStructure.
				String blogId = extrasJson.getString("id");
				AppUtiles.openActivityArticleDetail(context, blogId, "推送");
			}
		} catch (Exception e) {
			e.printStackTrace();
			JLog.e(e.getMessage());
		}
	}

	/**
	 * Each course helper swallows its own JSON errors, so a bad courseInfo field only logs and
	 * opens nothing.
	 */
	private void toRelativeCourseActivity(JSONObject nrl) {
		if (nrl != null) {
			try {
				String jobClassID = nrl.getString("id");
				AppUtiles.toRelativeCourseActivity(jobClassID, "推送");
			} catch (Exception e) {
				JLog.e(e.getMessage());
			}
		}
	}

	//		视频教程详情页
	private void toCourseDetailActivity(JSONObject nrl) {
		if (nrl != null) {
			try {
				Intent intent = new Intent(MyApplication.getInstance(), ActivityCourseDetail.class);
				intent.putExtra("courseId", nrl.getString("id"));
				intent.putExtra("courseName", nrl.getString("title"));
				intent.putExtra("beans", nrl.getString("beans"));
				// The renewal price is read from the lower-case key renewalprice and stored under
				// renewalPrice.
				intent.putExtra("renewalPrice", nrl.getString("renewalprice"));
				intent.putExtra("pic", nrl.getString("pic"));
				intent.putExtra("sourcePage", "推送");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyApplication.getInstance().startActivity(intent);
			} catch (Exception e) {
				JLog.e(e.getMessage());
			}
		}
	}

	private void toJobClassDetailActivity(JSONObject nrl) {
		if (nrl != null) {
			try {
				String jobClassID = nrl.getString("id");
				AppUtiles.toJobClassDetailActivity(jobClassID, "0", "推送");
			} catch (Exception e) {
				JLog.e(e.getMessage());
			}
		}
	}

	public void startPersionActivity(JSONObject jsonObject) throws JSONException {
		Intent intent = new Intent(MyApplication.getInstance(), PersionCentelActivity.class);
		intent.putExtra("open_from", "open.from.broadcast");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Constant.UID, jsonObject.getString("id"));
		MyApplication.getInstance().startActivity(intent);
		// Sent only after the member page is started; if memberInfo lacks messageId, the exception
		// reaches the outer catch.
		sendReadMessageState(jsonObject);
	}

	public void startSaverTicketActivity() throws JSONException {
		Intent intent = new Intent(MyApplication.getInstance(), SaverTicketActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
	}

	public void startMessageListActivity() {
		Intent intent = new Intent(MyApplication.getInstance(), ActivityMessage.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
	}

	/**
	 * Uses the callback's context rather than the application instance, still with
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public void startMessageActivity(Context context, String messageid, String type) {
		Intent intent = new Intent(context, ActivityMessageDetail.class);
		intent.putExtra("open_from", "open.from.broadcast");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("messageId", messageid);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	public void sendReadMessageState(final JSONObject jsonObject) throws JSONException {
		String messageid = jsonObject.getString("messageId");
		String passportId = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
		// Marks the message with ":1" appended to its id, e.g. "42" becomes "42:1"; an empty
		// passport is used if none is stored.
		final String url = UrlUtils.updateMessageStatus(passportId, messageid + ":1");
		changeState(url);
	}

	public void changeState(final String url) {
		// The empty callbacks mean the read-status request is fire-and-forget, with no retry or
		// error handling.
		OkHttpClientManager.get(url, new OkHttpCallBack() {
			@Override
			public void onResponse(Response response) {

			}

			@Override
			public void onFailure(Request request, IOException ex) {

			}
		});

	}
}
