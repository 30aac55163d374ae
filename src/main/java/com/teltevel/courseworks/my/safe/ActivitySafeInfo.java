/*
 * Shows and changes how the account is secured: the bound phone number, the password, and links to
 * QQ, WeChat and Weibo accounts. Each checkbox click records two things in shared fields: the
 * service (type 0 QQ, 1 WeChat, 2 Weibo) and the operation (unBindOrBind 0 bind, 1 unbind). It
 * then either runs that service's OAuth flow to get an id and nickname, or asks for confirmation
 * before unlinking. Both paths end in AccountSafeBindCompl, built with this activity as its
 * callback, whose replies return through onSuccess, onError and onResult and drive the checkboxes.
 * The stored passport identifies the account in each request, and the bind state is re-queried on
 * start, on resume and after a successful change.
 */
package com.teltevel.courseworks.my.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.my.parsel.AccountSafeBindCompl;
import com.teltevel.courseworks.my.parsel.ISafeBindResultCallback;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号安全绑定
 */
public class ActivitySafeInfo extends BaseActivity implements ISafeBindResultCallback {

    /**
     * Service of the operation in progress: 0 QQ, 1 WeChat, 2 Weibo. The checkbox handlers set it,
     * and setViewState and the WeChat bind path read it later; it stays -1 until a checkbox is
     * clicked.
     */
    private int type = -1;
    /**
     * 0 when the pending operation is a bind and 1 when it is an unbind. It chooses the toast text
     * in onSuccess and onError and which way setViewState moves the checkbox.
     */
    private int unBindOrBind = -1;
    /**
     * QQ SDK instance, created when QQ login starts and logged out in onDestroy.
     */
    private Tencent mTencent;
    private UserInfo qqUserInfo;
    /**
     * WeChat API handle, created on the first WeChat bind and reused afterwards.
     */
    IWXAPI iwxapi;
    /** 验证手机信息视图组件 **/
    private RelativeLayout rlSafePhone;
    private TextView tvPhoneTips;
    private RelativeLayout rlSafePassword;
    private TextView tvSafePhone;
    private TextView tvSafeLastPhone;
    private TextView tvWxName;
    private TextView tvQqName;
    private TextView tvWbName;
    //wb登录用的
    private SsoHandler mSsoHandler;
    /**
     * Weibo token from the last completed authorization; getWbUserInfo reads its token and uid.
     */
    private Oauth2AccessToken mAccessToken;
    private CheckBox cbSafeWb;
    private CheckBox cbSafeQq;
    private CheckBox cbSafeWx;
    /**
     * Presenter that sends bind, unbind and bind-state requests and reports back through this
     * activity's callback methods.
     */
    private AccountSafeBindCompl accountSafeBindCompl;
    /**
     * Bound phone number. It holds Base64 text as received in the intent or from the phone-change
     * result, and is replaced by the decoded plain number once updateView sees more than six
     * characters.
     */
    private String phone;
    /**
     * Account passport loaded from shared preferences. It is sent with every bind, unbind and
     * state request, and replaced when an unbind reply carries a new one.
     */
    private String passport;
    /**
     * Lower-case MD5 of "qq_" plus the QQ openid; it is the QQ identifier sent in the bind
     * request.
     */
    private String passportStr;//qq登录用的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_info);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        // Read before anything else so the presenter calls below always get a passport, an empty
        // string if none is stored.
        passport = SharedPrefsUtils.getValue(this, Constant.PASSPORT, "");
        accountSafeBindCompl = new AccountSafeBindCompl(this);
        TopBar topBar = (TopBar)findViewById(R.id.topbar);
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
        //验证手机
        rlSafePhone = (RelativeLayout)findViewById(R.id.rl_safe_phone);
        tvPhoneTips = (TextView)findViewById(R.id.tv_safe_pre_phone);
        rlSafePassword = (RelativeLayout)findViewById(R.id.rl_safe_password);
        tvSafePhone = (TextView)findViewById(R.id.tv_safe_phone);
        tvSafeLastPhone = (TextView)findViewById(R.id.tv_safe_bind_phone);
        tvWxName = (TextView)findViewById(R.id.tv_safe_wx_name);
        tvQqName = (TextView)findViewById(R.id.tv_safe_qq_name);
        tvWbName = (TextView)findViewById(R.id.tv_safe_wb_name);
        // With a bound number, re-encodes the plain number to Base64 and opens phone verification
        // for a number change; otherwise opens the bind-phone screen. Both use request code 41 so
        // onActivityResult can pick up the new number.
        rlSafePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(phone != null && phone.length() > 6){//绑定了手机
                    Intent intent = new Intent(ActivitySafeInfo.this, ActivityVerifyPhone.class);
                    intent.putExtra("phone", Base64.encode(phone.getBytes()));//base64编码
                    intent.putExtra("fromType", "1");//修改手机
                    startActivityForResult(intent, 41);
                }else {//还没绑定手机号码
                    AppUtiles.openActivityBoundPhone("", "1", ActivitySafeInfo.this, 41);
                }

            }
        });
        // Password change requires a bound phone. The verification screen is started without
        // asking for a result, so nothing on this screen updates from it.
        rlSafePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(phone != null && phone.length() > 6){//绑定了手机
                    Intent intent = new Intent(ActivitySafeInfo.this, ActivityVerifyPhone.class);
                    intent.putExtra("phone", Base64.encode(phone.getBytes()));
                    intent.putExtra("fromType", "2");//修改密码
                    startActivity(intent);
                }else {//还没绑定手机号码
                    ToastUtils.show("请先绑定手机");
                }

            }
        });
        cbSafeWb = (CheckBox)findViewById(R.id.cb_safe_wb);
        // A CheckBox toggles itself before its click listener runs, so isChecked() true means the
        // user just ticked an unlinked service. The box is reset to unchecked until setViewState
        // confirms the bind. An untick is reverted to checked, and the unbind only proceeds if
        // confirmed in the dialog.
        cbSafeWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                if(cbSafeWb.isChecked()){
                    cbSafeWb.setChecked(false);
                    unBindOrBind = 0;
                    getWbOpenid(type);

                } else {
                    cbSafeWb.setChecked(true);
                    DiaglogUtiles.showConfirmContinueDialog("是否解绑微博", ActivitySafeInfo.this, "确定", "取消", new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            unBindOrBind = 1;
                            unBindMethod(type);
                        }

                        @Override
                        public void Cancel() {
                            cbSafeWb.setChecked(true);
                        }
                    });

                }
            }
        });
        cbSafeQq = (CheckBox)findViewById(R.id.cb_safe_qq);
        // Same pattern as the Weibo box, with type 0 and the QQ login flow.
        cbSafeQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                if(cbSafeQq.isChecked()){
                    cbSafeQq.setChecked(false);
                    unBindOrBind = 0;
                    getQQOpenId(type);

                } else {
                    cbSafeQq.setChecked(true);
                    DiaglogUtiles.showConfirmContinueDialog("是否解绑QQ", ActivitySafeInfo.this, "确定", "取消", new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            unBindOrBind = 1;
                            unBindMethod(type);
                        }

                        @Override
                        public void Cancel() {
                            cbSafeQq.setChecked(true);
                        }
                    });

                }
            }
        });
        cbSafeWx = (CheckBox)findViewById(R.id.cb_safe_wx);
        // Same pattern as the Weibo box, with type 1 and the WeChat auth flow.
        cbSafeWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                if(cbSafeWx.isChecked()){
                    cbSafeWx.setChecked(false);
                    unBindOrBind = 0;
                    getWxOpenId(type);
                } else {
                    cbSafeWx.setChecked(true);
                    DiaglogUtiles.showConfirmContinueDialog("是否解绑微信", ActivitySafeInfo.this, "确定", "取消", new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            unBindOrBind = 1;
                            unBindMethod(type);
                        }

                        @Override
                        public void Cancel() {
                            cbSafeWx.setChecked(true);
                        }
                    });

                }
            }
        });

    }

    /**
     * 微博授权，授权成功后获取用户信息并绑定
     * @param type
     */
    private void getWbOpenid(int type) {
        // Authorization uses the app key, redirect URL and listed permission scopes. SsoHandler is
        // tied to this activity because its result comes back through onActivityResult.
        AuthInfo wbAppKey = new AuthInfo(ActivitySafeInfo.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(ActivitySafeInfo.this, wbAppKey);
        // AuthListener keeps its own copy of the type, so the later user-info lookup binds the
        // service that was clicked.
        mSsoHandler.authorize(new AuthListener(type));
    }

    /**
     * 微博授权监听
     */
    class AuthListener implements WeiboAuthListener {
        int typeWb = -1;
        public AuthListener(int type) {
            this.typeWb = type;
        }

        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            mAccessToken.getToken();
            mAccessToken.getUid();
            if (mAccessToken.isSessionValid()) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog();
                        getWbUserInfo(mAccessToken, typeWb);
                    }
                });
                thread.start();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

        @Override
        public void onCancel() {

        }
    }
    /**
     * 获取微博个人信息
     * @param mAccessToken
     * @param typeWb
     */
    private void getWbUserInfo(Oauth2AccessToken mAccessToken, final int typeWb) {
        // Weibo users/show lookup: the returned "id" becomes the openId and "name" the nickname
        // passed to bindMethod. A missing field throws JSONException, which closes the dialog and
        // abandons the bind.
        String url = "https://api.weibo.com/2/users/show.json" +
                "?access_token=" + mAccessToken.getToken() +
                "&uid=" + mAccessToken.getUid();
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String id = jsonObject.getString("id");
                    String nickName = jsonObject.getString("name");
                    bindMethod(typeWb, id, nickName);
                } catch (JSONException e) {
                    closeProgressDialog();
                    e.printStackTrace();
                } catch (IOException e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微信授权，授权码通过eventbus返回
     * @param type
     */
    private void getWxOpenId(int type) {
        // Unlike the other services, the result does not come back to this method: the auth code
        // reaches onEventMainThread through EventBus.
        MyApplication.fromSafe = 1;
        if(iwxapi == null){
            iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        }
        // Without the WeChat client the flow stops at once. The click handler already unchecked
        // the box, and setChecked(false) keeps it that way.
        if(!iwxapi.isWXAppInstalled()){//没有安装微信
            if(cbSafeWx != null){
                cbSafeWx.setChecked(false);
            }
            ToastUtils.show("需安装微信客户端");
            return;
        }
        // The app is registered with the SDK before sendReq. The snsapi_userinfo scope is what
        // lets getWxInfo read the nickname later.
        iwxapi.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo" ;
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    /**
     * eventbus回调，收到微信授权码
     */
    public void onEventMainThread(String code){
        String pathWx = "https://api.weixin.qq.com/sns/oauth2/access_token" +
                "?appid=" + "YOUR_WX_APP_ID" +
                "&secret=" + "YOUR_WX_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";
        showProgressDialog();
        OkHttpClientManager.get(pathWx, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    String accessToken = jsonObject.getString("access_token");
                    String openid = jsonObject.getString("openid");
                    String unionid = jsonObject.getString("unionid");
                    // The unionid is kept for the bind, while the openid only serves the user-info
                    // call.
                    getWxInfo(accessToken, openid, unionid);
                } catch (IOException e) {
                    closeProgressDialog();
                    e.printStackTrace();
                } catch (JSONException e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取微信用户信息
     * @param accessToken
     * @param openid
     * @param unionid
     */
    private void getWxInfo(final String accessToken, final String openid, final String unionid) {
        // Fetches the WeChat nickname with the token and openid. It then binds using the unionid
        // as the account id and the type field, which the WeChat click set to 1.
        String pathWx = "https://api.weixin.qq.com/sns/userinfo" +
                "?access_token=" + accessToken +
                "&openid=" +openid;
        showProgressDialog();
        OkHttpClientManager.get(pathWx, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    String nickName = jsonObject.getString("nickname");
                    bindMethod(type, unionid, nickName);
                } catch (IOException e) {
                    closeProgressDialog();
                    e.printStackTrace();
                } catch (JSONException e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * QQ登录授权
     * @param type
     */
    private void getQQOpenId(int type) {
        // The login result comes back through onActivityResult, which passes it to a fresh
        // loginListener. The listener given here carries the type for the SDK's direct callback.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        if (mTencent != null) {
            showProgressDialog();
            mTencent.login(ActivitySafeInfo.this, "all", new
                    loginListener(type));
        }
    }

    /**
     * 解绑第三方账号
     * @param type
     */
    private void unBindMethod(int type) {
        // Without a connection only a toast is shown. The click handler already restored the box
        // to checked, so the row still shows the link.
        if(isConnect()){
            showProgressDialog();
            accountSafeBindCompl.userUnbindMethod(type, passport);
        } else {
            ToastUtils.show("请检查网络连接");
        }
    }

    /**
     * 绑定第三方登录
     * @param type
     * @param openId
     * @param nickName 用户名
     */
    private void bindMethod(int type, String openId, String nickName) {
        // Reached from the Weibo, WeChat and QQ user-info callbacks. The progress dialog is shown
        // again and stays up until the presenter replies; with no connection it is closed here.
        if(isConnect()){
            showProgressDialog();
            accountSafeBindCompl.userBindMethod(type, openId, passport, nickName);
        } else {
            closeProgressDialog();
            ToastUtils.show("请检查网络连接");
        }
    }

    /**
     * The phone extra is expected Base64-encoded; updateView decodes it, and then the bind state
     * is fetched from the server.
     */
    private void initData() {
        phone = getIntent().getStringExtra("phone");
        updateView();
        queryBindState();
    }

    /**
     * 刷新手机绑定视图
     */
    private void updateView() {
        if(phone != null && phone.length() > 6){//绑定了手机
            phone = Base64.decode(phone.getBytes());
            String pre = phone.substring(0, 3);
            String end = phone.substring(phone.length() - 3);
            tvSafeLastPhone.setText(pre + "*****" + end);
            tvSafeLastPhone.setVisibility(View.VISIBLE);
            tvSafePhone.setVisibility(View.GONE);
            tvPhoneTips.setText("换绑手机");
        }else {//还没绑定手机号码
            tvSafeLastPhone.setVisibility(View.VISIBLE);
            tvSafeLastPhone.setText("绑定");
            tvSafePhone.setVisibility(View.VISIBLE);
            tvPhoneTips.setText("绑定手机");
        }
    }

    @Override
    protected void onResume() {
        // Re-queries on every return to this screen, including back from the phone, password and
        // third-party screens. On first launch this follows the query already sent by initData, so
        // two queries go out.
        super.onResume();
        queryBindState();
    }

    /**
     * 查询绑定状态
     */
    private void queryBindState() {
        if(isConnect()){
            showProgressDialog();
            accountSafeBindCompl.getUserBindState(passport);
        } else {
            closeProgressDialog();
            ToastUtils.show("请检查网络连接");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes QQ login results to the SDK, which calls loginListener with the type set by the
        // last QQ click; results other than RESULT_OK are ignored.
        if(requestCode == 11101){//QQ登录返回
            if(resultCode == RESULT_OK){
                showProgressDialog();
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        new loginListener(type));
            }

        }
        // The phone-change result carries the new number Base64-encoded; updateView decodes and
        // masks it.
        if(requestCode == 41 && resultCode == Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE && data != null){//换绑手机返回
            phone = data.getStringExtra("phone");
            JLog.e("换绑手机号-" + phone);
            updateView();
        }
        // Once a Weibo authorization has started, every later result, phone and QQ ones included,
        // is also passed to the SsoHandler with the progress dialog shown.
        if (mSsoHandler != null) {
            showProgressDialog();
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
    /**
     * QQ授权监听
     */
    private class loginListener implements IUiListener {
        private int qqType = -1;
        public loginListener(int type) {
            this.qqType = type;
        }

        @Override
        public void onComplete(Object o) {
            if (o != null) {
                JSONObject jsonObject = (JSONObject) o;
                try {
                    String openid = jsonObject.getString("openid");
                    String accessToken = jsonObject.getString("access_token");
                    String expires = jsonObject.getString("expires_in");
                    passportStr = Md5Utils.md5Encode("qq_" + openid).toLowerCase();
                    // Creates the instance again if it is null, so the token below has somewhere
                    // to be stored.
                    if (mTencent == null)
                        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    mTencent.setAccessToken(accessToken, expires);
                    mTencent.setOpenId(openid);
                    qqUserInfo = new UserInfo(ActivitySafeInfo.this, mTencent.getQQToken());
                    showProgressDialog();
                    qqUserInfo.getUserInfo(new BaseUIListener(ActivitySafeInfo.this, "get_simple_userinfo", qqType,  passportStr));
                } catch (JSONException e) {
                    closeProgressDialog();
                    e.printStackTrace();
                } catch (Exception e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            closeProgressDialog();
        }

        @Override
        public void onCancel() {
            closeProgressDialog();
        }
    }
    /**
     * QQ用户信息监听，获取昵称后绑定
     */
    private class BaseUIListener implements IUiListener {
        private int typeInt = -1;
        private final Context mContext;
        private final String mScope;
        private final String passportQQ;

        public BaseUIListener(Context context, String scope, int QQType, String passport) {
            this.mContext = context;
            this.mScope = scope;
            this.typeInt = QQType;
            this.passportQQ = passport;
        }

        @Override
        public void onComplete(Object o) {
            if (o != null) {
                JSONObject json = (JSONObject) o;
                try {
                    String nickname = json.getString("nickname");
                    bindMethod(typeInt, passportQQ, nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError e) {
            closeProgressDialog();
        }

        @Override
        public void onCancel() {
            closeProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the application-wide code to null when it holds a value and logs out of QQ. It
        // also unregisters from EventBus, pairing with the registration in onCreate.
        super.onDestroy();
        if(MyApplication.code != null && !MyApplication.code.equals("")){
            MyApplication.code = null;
        }
        if(mTencent != null){
            mTencent.logout(this);
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * 设置绑定状态
     * @param status 绑定/解绑操作是否成功
     */
    private void setViewState(boolean status){
        if(status){//修改绑定图标
            if(unBindOrBind == 0){//绑定
                if(type == 0){
                    cbSafeQq.setChecked(true);
                    tvQqName.setVisibility(View.VISIBLE);
                }else if(type == 1){
                    cbSafeWx.setChecked(true);
                    tvWxName.setVisibility(View.VISIBLE);
                }else if(type == 2){
                    cbSafeWb.setChecked(true);
                    tvWbName.setVisibility(View.VISIBLE);
                }
            }else if(unBindOrBind == 1){
                if(type == 0){
                    cbSafeQq.setChecked(false);
                    tvQqName.setVisibility(View.GONE);
                }else if(type == 1){
                    cbSafeWx.setChecked(false);
                    tvWxName.setVisibility(View.GONE);
                }else if(type == 2){
                    cbSafeWb.setChecked(false);
                    tvWbName.setVisibility(View.GONE);
                }
            }
        }else{
            if(unBindOrBind == 0){//绑定
                if(type == 0){
                    cbSafeQq.setChecked(false);
                    tvQqName.setVisibility(View.GONE);
                }else if(type == 1){
                    cbSafeWx.setChecked(false);
                    tvWxName.setVisibility(View.GONE);
                }else if(type == 2){
                    cbSafeWb.setChecked(false);
                    tvWbName.setVisibility(View.GONE);
                }
            }else if(unBindOrBind == 1){
                if(type == 0){
                    cbSafeQq.setChecked(true);
                    tvQqName.setVisibility(View.VISIBLE);
                }else if(type == 1){
                    cbSafeWx.setChecked(true);
                    tvWxName.setVisibility(View.VISIBLE);
                }else if(type == 2){
                    cbSafeWb.setChecked(true);
                    tvWbName.setVisibility(View.VISIBLE);
                }
            }
        }
        queryBindState();
    }

    @Override
    public void onError(String errorMsg) {
        closeProgressDialog();
        if(errorMsg != null && !"".equals(errorMsg)){
            ToastUtils.show(errorMsg);
        }else{
            if(unBindOrBind == 0){
                ToastUtils.show("绑定请求失败");
            }else if(unBindOrBind == 1){
                ToastUtils.show("解绑请求失败");
            }
            queryBindState();
        }
    }

    @Override
    public void onSuccess(String result) {
        closeProgressDialog();
        JLog.e("1313131313:::" + result);
        if(result != null){
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if(code == 1){
                    if(unBindOrBind == 0){
                        ToastUtils.show("绑定成功");
                    }else if(unBindOrBind == 1){
                        // Unbinding can change the account passport; storing it in preferences and
                        // in the field keeps later requests on the new value.
                        String newPassport = jsonObject.getString("passport");//解绑返回passport
                        if(newPassport != null && !"".equals(newPassport)){
                            SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.PASSPORT, newPassport);
                            passport = newPassport;
                        }
                        ToastUtils.show("解绑成功");
                    }
                    setViewState(true);
                }else{
                    String msg = jsonObject.getString("msg");
                    ToastUtils.show(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onResult(String result) {
        closeProgressDialog();
        if(result != null){
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if(code == 1){
                    JSONObject bindObject = jsonObject.getJSONObject("bind");
                    updateBindView(bindObject);
                }else{
                    String msg = jsonObject.getString("msg");
                    ToastUtils.show(msg);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * 刷新绑定状态
     * @param bindObject
     */
    private void updateBindView(JSONObject bindObject) {
        if(bindObject != null){
            try {
                JSONObject qqObject = bindObject.getJSONObject("qq");
                int qqState = qqObject.getInt("status");
                String qqNickname = qqObject.getString("nickname");
                JSONObject wxObject = bindObject.getJSONObject("weixin");
                int wxState = wxObject.getInt("status");
                String wxNickname = wxObject.getString("nickname");
                JSONObject wbObject = bindObject.getJSONObject("weibo");
                int wbState = wbObject.getInt("status");
                String wbNickname = wbObject.getString("nickname");
                if(qqState == 1){
                    if(tvQqName != null){
                        tvQqName.setVisibility(View.VISIBLE);
                        tvQqName.setText(qqNickname);
                    }
                    cbSafeQq.setChecked(true);
                }else{
                    if(tvQqName != null){
                        tvQqName.setVisibility(View.GONE);
                    }
                    cbSafeQq.setChecked(false);
                }
                if(wxState == 1){
                    if(tvWxName != null){
                        tvWxName.setVisibility(View.VISIBLE);
                        tvWxName.setText(wxNickname);
                    }
                    cbSafeWx.setChecked(true);
                }else{
                    if(tvWxName != null){
                        tvWxName.setVisibility(View.GONE);
                    }
                    cbSafeWx.setChecked(false);
                }
                if(wbState == 1){
                    if(tvWbName != null){
                        tvWbName.setVisibility(View.VISIBLE);
                        tvWbName.setText(wbNickname);
                    }
                    cbSafeWb.setChecked(true);
                }else{
                    if(tvWbName != null){
                        tvWbName.setVisibility(View.GONE);
                    }
                    cbSafeWb.setChecked(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
