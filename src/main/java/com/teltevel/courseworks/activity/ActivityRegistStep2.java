/*
 * Finishes phone-number registration: collects a nickname, a password and an optional invitation
 * code, then registers through two chained requests. A click on the complete button checks
 * connectivity, startRegist validates lengths, opens the progress dialog and fetches a server
 * timestamp on a background thread, and getTimeStampComplete passes that timestamp to regist.
 * regist posts the form and hands the reply to registComplete. The progress dialog stays open
 * across both requests and is closed by whichever step ends the chain. On success saveData stores
 * the account locally, and the activity either finishes at once or first shows the bonus-bean
 * overlay.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegistStep2 extends BaseActivity
{
	private static final String TAG = "ActivityRegistStep2";

	private TopBar titleBar;
	private EditText etNickname;
	private EditText etPassword;
	private Button btnSwitchPassword;
	private Button btnCompleteRegist;
	private Button btnClear;

	/**
	 * Starts true, so the first call to showOrHidePwd reveals the password; each later call flips
	 * it back.
	 */
	private boolean isHide = true; // 密码是否隐藏

	/**
	 * Phone number from the previous step; it is sent with the registration and later stored as
	 * the passport in saveData.
	 */
	private String strPhoneNum;//号码

	/**
	 * Hidden until registComplete finds a non-empty invitation value; tapping it finishes the
	 * activity.
	 */
	private RelativeLayout rlCongratulation;//赠送课豆的提示界面

	private EditText etInvitationCode;
	private Button btnClearInvitation;

	private TextView tvExtraPea;

	/**
	 * When true, initView disables the invitation field and its clear button, so a code prefilled
	 * from qrcodemessage cannot be edited.
	 */
	boolean isQrcodeRegister;//判断是否是二维码注册

	LinearLayout ll;

	/**
	 * Invitation code from the intent; when it is not null, initView writes it into the invitation
	 * field.
	 */
	String qrcodemessage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_step2);

		Intent intent = getIntent();

		// Either extra may be absent; a missing phone number stays null and is passed to UrlUtils
		// and saveData as it is.
		strPhoneNum = intent.getStringExtra("phonenum");
		qrcodemessage = intent.getStringExtra("qrcodemessage");

		isQrcodeRegister = getIntent().getBooleanExtra(Constant.IS_QRCODE_REGISTER, false);

		initView();
		initEvent();
	}

	/**
	 * 初始化当前视图
	 */
	private void initView()
	{
		// 初始化titlebar
		titleBar = (TopBar) findViewById(R.id.topbar);

		etNickname = (EditText) findViewById(R.id.et_nickname);
		etNickname.setHint(Constant.getHint(getResources().getString(R.string.hint_nickname)));
		etPassword = (EditText) findViewById(R.id.et_password);
		etPassword.setHint(Constant.getHint(getResources().getString(R.string.hint_password)));

		// 初始化各种按钮
		btnClear = (Button) findViewById(R.id.btn_clear);
		btnSwitchPassword = (Button) findViewById(R.id.btn_showpassword);
		btnCompleteRegist = (Button) findViewById(R.id.btn_completeregist);

		// 您有邀请码？
		btnClearInvitation = (Button) findViewById(R.id.btn_clear_invitation);
		etInvitationCode = (EditText) findViewById(R.id.et_invitation_code);
		ll = (LinearLayout) findViewById(R.id.ll);
		etInvitationCode.setHint(Constant.getHint(getResources().getString(R.string.hint_invitation)));

		// 输入内容前禁用完成注册按钮
		btnCompleteRegist.setEnabled(false);

		// 赠送课豆的提示界面
		rlCongratulation = (RelativeLayout) findViewById(R.id.rl_congratulation);
		rlCongratulation.setVisibility(View.GONE);

		// 点击任意位置即当前界面消失
		rlCongratulation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlCongratulation.setVisibility(View.GONE);
				finish();
			}
		});

		tvExtraPea = (TextView) findViewById(R.id.tv_extra_pea);
		// The prefill does not depend on isQrcodeRegister; only the lock below does.
		if (qrcodemessage != null) {
			etInvitationCode.setText(qrcodemessage);
		}
		if (isQrcodeRegister) {
			etInvitationCode.setEnabled(false);
			btnClearInvitation.setEnabled(false);
		}


	}

	/**
	 * 添加事件监听
	 */
	private void initEvent()
	{
		// 添加titlebar的监听事件
		titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

			@Override
			public void leftClick()
			{
				finish();
			}

			@Override
			public void rightClick()
			{

			}

			@Override
			public void rightImageButtonClick()
			{

			}

		});

		// 为昵称输入框注册文本监听
		etNickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Each watcher looks only at its own field, so the button state follows whichever
				// field was edited last; startRegist checks both fields again on click.
				String strNickname = etNickname.getText().toString().trim();
				if (strNickname != null && strNickname.length() != 0)
				{
					btnCompleteRegist.setEnabled(true);
				} else
				{
					btnCompleteRegist.setEnabled(false);
				}
			}
		});

		// 为密码输入框注册文本监听
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String strPassword = etPassword.getText().toString().trim();
				if (strPassword != null && strPassword.length() != 0)
				{
					btnCompleteRegist.setEnabled(true);
				} else
				{
					btnCompleteRegist.setEnabled(false);
				}
			}
		});

		// 清除已经输入的信息
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Setting empty text fires the nickname watcher, which disables the complete
				// button.
				etNickname.setText("");
			}
		});

		//清除已经输入的信息
		btnClearInvitation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				etInvitationCode.setText("");
			}
		});

		// 显示或隐藏密码
		btnSwitchPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				showOrHidePwd();
			}
		});

		// 手机号注册
		btnCompleteRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The manager is initialised with this activity on every click, before
				// connectivity is checked.
				NetworkStateManager networkStateManager = NetworkStateManager.instance();
				networkStateManager.init(ActivityRegistStep2.this);
				if (networkStateManager.isNetworkConnected())
				{
					startRegist();
				} else
				{
					CustomToast.showToast(ActivityRegistStep2.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
				}
			}
		});

	}


	/**
	 * 开始注册
	 */
	private void startRegist()
	{
		String strNickname = etNickname.getText().toString().trim();
		String strPassword = etPassword.getText().toString().trim();
		// The nickname is measured in bytes of the default charset and must be 4 to 18; the
		// password is measured in characters and must be 6 to 16. With UTF-8, the Android default,
		// a three-character Chinese nickname is 9 bytes and passes, while "ab" is 2 bytes and
		// falls to the nickname-limit toast below.
		if ((strNickname != null && strPassword != null)
				&& (strNickname.getBytes().length > 3 && strNickname.getBytes().length < 19)
				&& (strPassword.length() > 5 && strPassword.length() < 17))
		{

			// 显示progerss dialog
			showProgressDialog();
			getTimeStamp();
		} else if (strNickname == null || strNickname.length() == 0 || strPassword == null || strPassword.length() == 0)
		{
			CustomToast.showToast(this, R.string.toast_nickname_wrong_null, Toast.LENGTH_SHORT);
		} else if (strNickname.getBytes().length > 0 && strNickname.getBytes().length < 4
				|| strNickname.getBytes().length > 18)
		{
			CustomToast.showToast(this, R.string.toast_nickname_wrong_limit, Toast.LENGTH_SHORT);
		} else if (strPassword.length() > 0 && strPassword.getBytes().length < 6
				|| strPassword.getBytes().length > 16)
		{
			CustomToast.showToast(this, R.string.toast_password_wrong_limit, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 隐藏或者显示输入的密码
	 */
	private void showOrHidePwd()
	{
		// The allowed-character listener is installed only at the end of this method, so the limit
		// from R.string.password_format applies from the first toggle on.
		if (isHide)
		{
			isHide = false;
			// 可见
			etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			btnSwitchPassword.setBackgroundResource(R.drawable.button_show_password);
		} else
		{
			isHide = true;
			// 隐藏
			etPassword.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			btnSwitchPassword.setBackgroundResource(R.drawable.button_hide_password);
		}
		// 限制密码可输入的字符
		etPassword.setKeyListener(DigitsKeyListener
				.getInstance(getResources().getString(R.string.password_format)));
	}

	/**
	 * 开始手机号注册
	 *
	 * @param strTimestamp
	 */
	private void regist(final String strTimestamp)
	{
		// The field values are read again here, after the timestamp reply, not at the moment
		// validation ran.
		new Thread()
		{
			@Override
			public void run()
			{
				final String strNickname = etNickname.getText().toString().trim();
				String strPassword = etPassword.getText().toString().trim();
				String strInivationCode = etInvitationCode.getText().toString().trim();
				String url = UrlUtils.getRegistUrl(strPhoneNum, 
						strTimestamp, strNickname, strPassword, strInivationCode);
				// The built URL is not requested directly: getFormParams splits it into form
				// fields, which are posted to CommonUrlUtils.URL.
				url = UrlUtils.encodeToUtf8(url, Constant.NICKNAME, strNickname);
				// 15 s timeout; cached replies expire after 1 s.
				HttpUtils http = new HttpUtils(15000);
				http.configCurrentHttpCacheExpiry(1000L);
				http.send(HttpRequest.HttpMethod.POST, CommonUrlUtils.URL, UrlUtils.getRequestParamsByInputParams(UrlUtils.getFormParams(url)), new RequestCallBack<String>()
				{
					@Override
					public void onSuccess(ResponseInfo<String> stringResponseInfo)
					{
						// Closes the dialog opened in startRegist; this and onFailure end the
						// two-request chain.
						closeProgressDialog();
						if (stringResponseInfo != null)
						{
							registComplete(stringResponseInfo.result, strNickname);
						}
					}

					@Override
					public void onFailure(HttpException e, String s)
					{
						closeProgressDialog();
						CustomToast.showToast(ActivityRegistStep2.this, R.string.toast_connect_server_failed,
								Toast.LENGTH_SHORT);
					}
				});
			}
		}.start();
	}

	/**
	 * 手机注册返回
	 *
	 * @param result
	 */
	private void registComplete(String result, String strNickname)
	{
		try
		{
			// A code of 1 means success and msg then carries the new uid; any other code comes
			// with errorType and a message.
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") == 1)
			{
				String uid = json.getString("msg");
				// Runs before the stats events, which read the passport back from shared
				// preferences.
				saveData(strPhoneNum, strNickname, uid);

				Properties prop = new Properties();
				prop.setProperty(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(),
						Constant.PASSPORT, ""));
				StatService.trackCustomKVEvent(ActivityRegistStep2.this, "RegistFromAndroidClient", prop);
				StatService.trackCustomKVEvent(ActivityRegistStep2.this, "LoginFromAndroidClient", prop);

				CustomToast.showToast(this, R.string.toast_regist_success_and_login_success,
						Toast.LENGTH_SHORT);
				// The result is set before any finish, so the caller gets it even when the overlay
				// is shown first.
				setResult(Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS);
				// The raw text is checked first. The overlay appears only when invitation is
				// present, not null and not empty; getInt then reads it as the bean count, so "5"
				// shows 5. Every other path finishes at once.
				if (result.contains("invitation"))//当返回参数中包含invitation字段时，根据返回参数做判断
				{
					if (!json.isNull("invitation"))
					{
						String invitation = json.getString("invitation");
						if (invitation != null && !invitation.equals(""))
						{
							int extra_pea = json.getInt("invitation");
							tvExtraPea.setText(extra_pea + "");
							rlCongratulation.setVisibility(View.VISIBLE);
						}
						else
						{
							finish();
						}
					}
					else
					{
						finish();
					}
				}
				else
				{
					finish();
				}
			} else
			{
				// errorType 1 clears the invitation code and 3 clears the nickname so the user
				// retypes it; any other type only shows the server message.
				int errorCode = json.getInt("errorType");
				if (errorCode == 1)//邀请码错误
				{
					etInvitationCode.setText("");
				}
				else if (errorCode == 3)//昵称不符合条件或者重复
				{
					etNickname.setText("");
				}
				String strMsg = json.getString("msg");
				CustomToast.showToast(this, strMsg, Toast.LENGTH_SHORT);
			}
		} catch (JSONException e)
		{
			// Malformed JSON, or a missing code, msg, errorType or numeric invitation, lands here
			// and is reported as a connection failure.
			e.printStackTrace();
			CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 获取时间戳
	 */
	private void getTimeStamp()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				String url = UrlUtils.getTimeStampUrl();
				HttpUtils http = new HttpUtils(15000);
				http.configCurrentHttpCacheExpiry(1000L);
				http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
				{
					@Override
					public void onSuccess(ResponseInfo<String> stringResponseInfo)
					{
						if (stringResponseInfo != null)
						{
							getTimeStampComplete(stringResponseInfo.result);
						}
					}

					@Override
					public void onFailure(HttpException e, String s)
					{
						closeProgressDialog();
						CustomToast.showToast(ActivityRegistStep2.this, R.string.toast_connect_server_failed,
								Toast.LENGTH_SHORT);
					}
				});
			}
		}.start();
	}

	/**
	 * 获取时间戳返回
	 *
	 * @param result
	 */
	private void getTimeStampComplete(String result)
	{
		// Records whether regist took over the chain; if not, finally closes the dialog, covering
		// both a code other than 1 and a parse failure.
		boolean registStarted = false;
		try
		{
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") == 1)
			{
				regist(json.getString("msg"));
				registStarted = true;
			} else
			{
				CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
			}
		} catch (JSONException e)
		{
			CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
			e.printStackTrace();
		}
		finally
		{
			if (!registStarted)
			{
				closeProgressDialog();
			}
		}
	}

	/**
	 * 保存用户信息
	 *
	 * @param passport
	 * @param nickname
	 * @param uid
	 */
	public void saveData(String passport, String nickname, String uid)
	{
		// Marks the user as logged in and seeds the profile: the phone number becomes the
		// passport, beans and days start at 0, and the avatar address is built from the uid.
		SharedPrefsUtils.putValue(Constant.STATE, true);
		SharedPrefsUtils.putValue(Constant.HEADIMG, "http://www.avatars.example/avatar?uid=" + uid
				+ "&size=big");
		SharedPrefsUtils.putValue(this, Constant.PASSPORT, passport);
		SharedPrefsUtils.putValue(this, Constant.PEA, 0);
		SharedPrefsUtils.putValue(this, Constant.NICKNAME, nickname);
		SharedPrefsUtils.putValue(this, Constant.DAYS, 0);
		SharedPrefsUtils.putValue(Constant.UID, uid);

		new Thread()
		{
			@Override
			public void run()
			{
				// Reads the passport back from preferences, so the putValue calls above must come
				// first; it reports this device's push registration id for the account.
				String url = UrlUtils.updateRegistrationId(SharedPrefsUtils.getValue(Constant.PASSPORT,
						""), JPushInterface.getRegistrationID(ActivityRegistStep2.this));
				HttpUtils http = new HttpUtils(15000);
				http.configCurrentHttpCacheExpiry(1000L);
				http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(ResponseInfo<String> stringResponseInfo)
					{
						if (stringResponseInfo.result != null)
						{
							try
							{
								JSONObject json = new JSONObject(stringResponseInfo.result);
								int code = json.getInt("code");
								// Only code 1 sets ISBIND; any other code, a parse error or a
								// failed request leaves it unchanged.
								if (code == 1)
								{
									SharedPrefsUtils.putValue(Constant.ISBIND, true);
								}
							} catch (JSONException e)
							{
							}

						}
					}

					@Override
					public void onFailure(HttpException e, String s)
					{

					}
				});
			}
		}.start();
	}

	public void showProgressDialog()
	{
		ProgressDialogUtils.showProgressDialog(ActivityRegistStep2.this, getResources().getString(
				R.string.loading));
	}

	/**
	 * 关闭ProgressDialog
	 */
	public void closeProgressDialog()
	{
		ProgressDialogUtils.closeProgressDialog();
	}
}
