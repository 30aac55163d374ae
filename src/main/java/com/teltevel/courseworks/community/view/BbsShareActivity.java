/*
 * Presents a share sheet for a community post and sends its title, url, description and a
 * thumbnail to WeChat moments or chat, QQ or Weibo, or copies the link, depending on which view
 * BtnOnClick receives. Title and url come from the launching intent. The description starts as a
 * fixed text and is replaced by whatever is typed into the description field. Platform success
 * callbacks, and a success flag in MyApplication that is checked on resume, all lead into
 * shareSuccessAndGetMoney. That method records a statistics event, asks the server for a reward
 * when the user is logged in, and then closes the screen through the handler.
 */
package com.teltevel.courseworks.community.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.AccessTokenKeeper;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区分享界面
 */
public class BbsShareActivity extends BaseActivity implements IWeiboHandler.Response {
	private static final String TAG = "ActivityShare";
	/**
	 * Static, and created only in shareToQQ; onActivityResult forwards results only once it is
	 * non-null.
	 */
	private static Tencent mTencent;
	private String title = "";
	private String url = "";
	public static final int SHARE_CLIENT = 1;
	public static final int SHARE_ALL_IN_ONE = 2;
	private String tempDescription = "";
	private String description;
	/**
	 * Static label of the platform last tapped; BtnOnClick resets it on every click, and
	 * submitToTencentStatics sends it as the shareType property.
	 */
	private static String currentShareType = "";
	private BaseUIListener baseUIListener;

	/** 微博分享接口实例 */
	private IWeiboShareAPI  mWeiboShareAPI	= null;
	/**
	 * Chooses the Weibo path: SHARE_CLIENT sends only to an installed client that supports the
	 * API, while SHARE_ALL_IN_ONE sends with auth info and a cached token; the shown code never
	 * reassigns it.
	 */
	private int mShareType = SHARE_ALL_IN_ONE;
	/** 微信分享接口实例 */
	private IWXAPI wxApi;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		title = getIntent().getStringExtra("title");
		description = "示例课堂是互联网教育践行者,针对互联网企业岗位提供在线直播,视频教程和多种形式的教学服务,帮助学习者快速进入互联网行业,并不断引进国内外先进的在线教育理念和技术,努力打造国内在线学习平台第一品牌";
		url = getIntent().getStringExtra("url");

		// Cleared on entry so a success flag left over from an earlier share cannot trigger a
		// reward in onResume.
		MyApplication.shareCode = MyApplication.SHARE_CODE_FAILED;

		// The WeChat API is created and registered here, before any sendReq call in the share
		// methods.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		mWeiboShareAPI	= WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端
		// When the activity is recreated, the intent that restarted it may carry a Weibo result,
		// so it is passed to onResponse.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}

		EditText etDescription = (EditText) findViewById(R.id.et_descrition);
		etDescription.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so input that is only whitespace becomes an empty string.
				description = s.toString().trim();
			}
		});
	}

	/**
	 * 分享到微信朋友圈方法
	 */
	private void shareToWXCircle(){

		// When the client is missing, only a toast is shown and the screen stays open.
		if(!wxApi.isWXAppInstalled())
		{
			//提醒用户没有按照微信客户端
			CustomToast.showToast(BbsShareActivity.this, "请下载安装微信客户端", Toast.LENGTH_SHORT);
		}else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;

			Bitmap thumb = null;
			// Thumbnail order: the decoded file at the local_thumbs path if it exists, otherwise
			// the default share icon.
			String path = getIntent().getStringExtra("local_thumbs");
			if(path != null) {
				thumb = getBitmap(path);
			}

			if(thumb == null) {
				//任然没有获取到图片，采用默认图片
				BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default);
				thumb = bmpDraw.getBitmap();
			}

			//设置缩略图
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id, so each request gets
			// a distinct id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Timeline scene posts to moments; shareToWXFriend builds the same message with the
			// session scene instead.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		}
	}

	/**
	 * 分享到微信好友方法
	 */
	private void shareToWXFriend(){
		// 判断是否安装微信客户端
		if(!wxApi.isWXAppInstalled())
		{
			//提醒用户没有按照微信客户端
			CustomToast.showToast(BbsShareActivity.this, "请下载安装微信客户端", Toast.LENGTH_SHORT);
		}else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;

			Bitmap thumb = null;

			String path = getIntent().getStringExtra("local_thumbs");

			if(path != null) {
				thumb = getBitmap(path);
			}

			if(thumb == null) {
				//任然没有获取到图片，采用默认图片
				BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default);
				thumb = bmpDraw.getBitmap();
			}

			//设置缩略图
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Session scene sends to a single chat rather than to moments.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		}
	}


	public void BtnOnClick(View view) {
		// Reset first, so cancel, copy and unknown views leave the label empty.
		currentShareType = "";
		switch (view.getId()) {
			case R.id.tv_cancel:
				onBackPressed();
				break;
			case R.id.iv_wx_circle:  //微信朋友圈分享
				currentShareType = "wx_circle";
				shareToWXCircle();
				break;
			case R.id.iv_wx_friend:  //微信好友分享
				currentShareType = "wx_friend";
				shareToWXFriend();
				break;
			case R.id.iv_qq:  //QQ分享
				currentShareType = "qq";
				shareToQQ();
				break;
			case R.id.iv_weibo:  //微博分享
				currentShareType = "weibo";
				shareToWeibo();
				break;
			case R.id.iv_copy:  //复制
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The url is copied with the title as the clip label, then the screen closes with
				// the same slide-out used by onBackPressed.
				ClipData mClipData = ClipData.newPlainText(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
				cmb.setPrimaryClip(mClipData);
				CustomToast.showToast(BbsShareActivity.this,"复制成功",Toast.LENGTH_SHORT);
				finish();
				overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
				break;
			default:
				break;
		}
	}

	/**
	 * Every end of the reward flow sends message 0 here, so finish runs on the main thread even
	 * when it is triggered from HTTP callbacks.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG,"handler finish");
			finish();
		};
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		JLog.e("onNewIntent");
		// The Weibo client returns its result in a new intent to this activity, and
		// handleWeiboResponse routes it to onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only code 0 leads to the reward flow; 1 and 2 leave the screen open, and any other code
		// is ignored.
		switch (baseResp.errCode) {
			case 0:  // 成功
				shareSuccessAndGetMoney();
				break;
			case 1:  // 取消
				Log.i(TAG,"取消");
				break;

			case 2:  // 失败
				Log.i(TAG, "失败");
				CustomToast.showToast(BbsShareActivity.this, "分享失败", Toast.LENGTH_SHORT);
				break;
		}
	}

	private void shareToWeibo() {
		// In client mode tempDescription is emptied, so the Weibo text is the title alone.
		if (mShareType == SHARE_CLIENT) {
			tempDescription = "";
			Log.i(TAG,"weibo api is "+ mWeiboShareAPI.getWeiboAppSupportAPI());
			Log.i(TAG,"is weibo supportAPI "+ mWeiboShareAPI.isWeiboAppSupportAPI());
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				sendMultiMessage();
			}
			else {
				Toast.makeText(this, "不支持", Toast.LENGTH_SHORT).show();
			}
		}
		else if (mShareType == SHARE_ALL_IN_ONE) {
			// The description is placed before the title; for example "Nice" and "Post" give the
			// text "NicePost".
			tempDescription = description;
			sendMultiMessage();  // 发送图文消息
		}
	}
	private void sendMultiMessage() {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// Text, image and webpage parts are built independently, and each one reads intent extras
		// and fields at call time.
		weiboMessage.textObject = getTextObj();
		weiboMessage.imageObject = getImageObj();
		weiboMessage.mediaObject = getWebpageObj();

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		if (mShareType == SHARE_CLIENT) {
			mWeiboShareAPI.sendRequest(this, request);
		}
		else if (mShareType == SHARE_ALL_IN_ONE) {
			// The all-in-one path passes auth info and the saved token, so the SDK can authorize
			// before it shares.
			AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
			// Stays empty when no token has been saved.
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

				@Override
				public void onWeiboException( WeiboException arg0 ) {
				}

				@Override
				public void onComplete( Bundle bundle ) {
					// The token from this authorization is saved for the next share, then the
					// reward flow runs.
					Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
					AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);

					shareSuccessAndGetMoney();

				}

				@Override
				public void onCancel() {
					// Cancelling authorization closes the screen without a reward.
					finish();
				}

			});
		}
	}

	private String getSharedText() {
		// An empty description gets a fallback for any later use, but the returned text is
		// tempDescription, which shareToWeibo set before this call, followed by the title.
		if ( description == null || description.equals("")) {
			description = "share.example";
		}
		return tempDescription + title;
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = getSharedText();
		return textObject;
	}

	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// The default icon is set first and then replaced below by the local thumbnail or the
		// default again.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_default);
		imageObject.setImageObject(bitmap);

		Bitmap thumb = null;
		String path = getIntent().getStringExtra("local_thumbs");
		if(path != null) {
			thumb = getBitmap(path);
		}

		if(thumb == null) {
			//任然没有获取到图片，采用默认图片
			BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default);
			thumb = bmpDraw.getBitmap();
		}

		Log.i(TAG,"getImageObj size is "+thumb.getByteCount());
		imageObject.setImageObject(thumb);
		return imageObject;
	}

	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		// Without the client, the description goes into title and the title into description; with
		// the client both stay empty.
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			mediaObject.title = description;
			mediaObject.description = title;
		}
		else {  //适配微博客户端
			mediaObject.title = "";
			mediaObject.description = "";
		}

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_default);
		mediaObject.setThumbImage(bitmap);

		mediaObject.actionUrl = url;
		mediaObject.defaultText = title;

		Bitmap thumb = null;
		String path = getIntent().getStringExtra("local_thumbs");
		if(path != null) {
			thumb = getBitmap(path);
		}

		if(thumb == null) {
			//任然没有获取到图片，采用默认图片
			BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_share_default);
			thumb = bmpDraw.getBitmap();
		}

		Log.i(TAG,"getImageObj size is "+thumb.getByteCount());
		// This thumbnail replaces the icon set above, and defaultText finally holds the
		// description instead of the title.
		mediaObject.setThumbImage(thumb);

		mediaObject.actionUrl = url;
		mediaObject.defaultText = description;

		return mediaObject;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
	}

	/**
	 * 分享到QQ方法
	 */
	public void shareToQQ(){

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		final Bundle bundle = new Bundle();
		bundle.putString("targetUrl", url);
		bundle.putString("title", title);
		String image_url = getIntent().getStringExtra("image_url");
		// A missing or empty image_url extra falls back to a fixed image address.
		if (image_url == null||image_url.equals("")) {
			image_url = "http://bbs.example/upload/image/20151127/1448593031555484.png";
		}
		bundle.putString("imageUrl", image_url);
		bundle.putString("summary", description);
		// Created once and reused, so the results forwarded in onActivityResult reach the same
		// listener passed to shareToQQ.
		if (baseUIListener == null) {
			baseUIListener = new BaseUIListener();
		}
		mTencent.shareToQQ(BbsShareActivity.this, bundle, baseUIListener);
	}

	@Override
	protected void onResume() {
		// shareCode 为 1 时表示分享已完成，发放奖励
		super.onResume();
		// The flag is reset before the reward call, so a later resume does not repeat the reward
		// for the same share.
		if (MyApplication.shareCode == MyApplication.SHARE_CODE_SUCCESS) {
			MyApplication.shareCode = MyApplication.SHARE_CODE_FAILED;
			shareSuccessAndGetMoney();
		}
	}

	/**
	 * qq分享回调执行方法
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ results are forwarded only after shareToQQ has created the instance; other results
		// are ignored here.
		if (mTencent != null) {
			Log.i(TAG,"mTencent result");
			Tencent.onActivityResultData(requestCode, resultCode, data, baseUIListener);
		}
	}

	private class BaseUIListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// A null response gives no reward and leaves the screen open.
			if(null == response){
				return;
			}
			Log.i(TAG,"QQ onComplete");

			shareSuccessAndGetMoney();
		}
		@Override  
		public void onError(UiError e) {  
			Log.i(TAG,"QQ onError");

			// Every QQ error shows the install prompt, whatever its cause.
			CustomToast.showToast(BbsShareActivity.this, "请下载安装QQ客户端", Toast.LENGTH_SHORT);
		}  
		@Override  
		public void onCancel() {  
			Log.i(TAG,"QQ onCancel");
		}
	}

	/**
	 * 从本地路径读取图片
	 * @param path 图片路径
	 * @return 文件不存在时返回 null
	 */
	private Bitmap getBitmap(String path) {
		// Returns null when the file is absent; decodeFile also returns null for a file it cannot
		// decode, and callers then fall back to the default icon.
		File file = new File(path);

		boolean isExist = file.exists();
		if (isExist) {
			return BitmapFactory.decodeFile(path);
		}else {
			return null;
		}
	}

	/**
	 * 分享成功后的提交和奖励操作
	 */
	private void shareSuccessAndGetMoney() {

		// Both branches log a statistics event first; only logged-in users get a server request
		// for a reward.
		if (!Constant.isLogin()) {
			submitToTencentStatics(false);

			//没有登录，不奖励
			CustomToast.showToast(this,"分享成功，登录后分享有奖励哦！", Toast.LENGTH_LONG);
			// Guests see the prompt to log in, and the screen closes.
			handler.sendEmptyMessage(0);
		}else {
			submitToTencentStatics(true);

			new Thread() {
				public void run() {

					String url = UrlUtils.shareReward();

					// Allows a 15000 ms timeout and sets the cache expiry to 1000 ms for this GET
					// request.
					HttpUtils http = new HttpUtils(15000);
					http.configCurrentHttpCacheExpiry(1000);
					http.send(HttpRequest.HttpMethod.GET,url,new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> stringResponseInfo) {
							Log.i(TAG,"searchRecord success json is "+stringResponseInfo.result);

							if (stringResponseInfo.result != null) {
								try {
									JSONObject json = new JSONObject(stringResponseInfo.result);

									// Code 1 means a reward was granted, and msg holds the amount
									// shown in the toast; any other code shows msg as given. Both
									// paths close the screen.
									int code = json.getInt("code");
									if (code == 1) {
										// Set only when a reward was granted.
										MyApplication.isUpdate = true;

										String msg = json.getString("msg");
										CustomToast.showToast(BbsShareActivity.this,"分享成功，你已获得"+msg+"K币分享奖励！ ",Toast.LENGTH_SHORT);

										handler.sendEmptyMessage(0);
									}else {
										handler.sendEmptyMessage(0);

										String msg = json.getString("msg");
										CustomToast.showToast(BbsShareActivity.this,msg,Toast.LENGTH_SHORT);
									}

								} catch (JSONException e) {
									// Unparseable JSON, a null body or an HTTP failure still
									// report success, because the share itself has completed.
									handler.sendEmptyMessage(0);

									CustomToast.showToast(BbsShareActivity.this,"分享成功",Toast.LENGTH_SHORT);
									e.printStackTrace();
								}
							}else {
								handler.sendEmptyMessage(0);

								CustomToast.showToast(BbsShareActivity.this,"分享成功",Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							Log.i(TAG,"searchRecord fail");
							handler.sendEmptyMessage(0);
							CustomToast.showToast(BbsShareActivity.this,"分享成功",Toast.LENGTH_SHORT);
						}
					});
				}
			}.start();
		}
	}

	/**
	 * 腾讯统计分享数据
	 * @param isLogin 是否登录
	 */
	private void submitToTencentStatics(Boolean isLogin) {
		Properties prop = new Properties();
		// key-val
		prop.setProperty("shareType", currentShareType);
		// The event name records login state, and the shareType property records the platform.
		if (isLogin) {
			StatService.trackCustomKVEvent(getApplicationContext(), "shareByLoggedIn", prop);
		}else {
			StatService.trackCustomKVEvent(getApplicationContext(), "shareByNotLoggedIn", prop);
		}
	}
}
