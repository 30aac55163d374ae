/*
 * Registers a working user's account through the same two-step flow as the student variant,
 * differing in the profile fields and the request builder. startRegests stores sex, age, location
 * and work, then startRegist fetches a server timestamp. getTimeStampComplete passes that
 * timestamp to regist, which posts the registration built by getRegistUrl3. registComplete then
 * records the login through saveData and reports to the WorkFragment, possibly after showing an
 * invitation bonus. The stored fields are read on regist's worker thread, so startRegests must be
 * called first.
 */
package com.teltevel.courseworks.my.parsel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.my.fragment.WorkFragment;
import com.teltevel.courseworks.my.model.UserInfosEventEnty;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;

import java.util.Properties;

import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkFragmentParselCompl implements IStudentFragmentPresenter {
    WorkFragment mWorkFragment;
    /**
     * Its captcha, phone number, password and invitation code are read inside regist's thread when
     * the request is built.
     */
    UserInfosEventEnty muserInfosEventEnty;
    /**
     * Both views belong to the caller and are changed only when the registration response carries
     * an invitation value.
     */
    TextView tvExtraPea;
    RelativeLayout rlCongratulation;
    /**
     * Filled by startRegests with dots replaced by slashes; on a fresh instance they are null
     * until that call.
     */
    String sex, age, location, work;

    public WorkFragmentParselCompl(UserInfosEventEnty muserInfosEventEnty,
                                   WorkFragment studentFragment, TextView tvExtraPea, RelativeLayout rlCongratulation) {
        this.muserInfosEventEnty = muserInfosEventEnty;
        this.mWorkFragment = studentFragment;
        this.tvExtraPea = tvExtraPea;
        this.rlCongratulation = rlCongratulation;
    }

    @Override
    public void startRegist() {
        // The timestamp is fetched from a new thread; its body goes to getTimeStampComplete, and a
        // transport error calls onFaile with a toast.
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.getTimeStampUrl();
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        // A null response info ends the flow with no fragment callback at all.
                        if (stringResponseInfo != null) {
                            getTimeStampComplete(stringResponseInfo.result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        mWorkFragment.onFaile();
                        ToastUtils.showToast("连接服务器失败");
                    }
                });
            }
        }.start();
    }

    @Override
    public void startRegests(String sex, String age, String location, String work, String prof) {
        try {
            // For example, "Beijing.Haidian" is stored as "Beijing/Haidian". A null value throws,
            // is logged by the catch, and skips startRegist, so mWorkFragment is never notified.
            this.sex = sex.replace(".", "/");
            this.age = age.replace(".", "/");
            this.location = location.replace(".", "/");
            this.work = work.replace(".", "/");
            JLog.e(this.sex + " " + this.age + " " + this.location + " " + this.work);
            startRegist();
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }

    @Override
    public void getTimeStampComplete(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            JLog.e(result);
            // The timestamp is the msg field of a code-1 reply. Other codes and unparsable text
            // both lead to onFaile and the connection-failed toast.
            if (code == 1) {
                regist(json.getString("msg"));
            } else {
                mWorkFragment.onFaile();
                ToastUtils.showToast("连接服务器失败");
            }
        } catch (JSONException e) {
            mWorkFragment.onFaile();
            JLog.e(e);
            ToastUtils.showToast("连接服务器失败");
            e.printStackTrace();
        }

    }

    @Override
    public void regist(final String strTimestamp) {
        new Thread() {
            @Override
            public void run() {
                // The credentials are taken from muserInfosEventEnty at thread run time.
                String captchas = muserInfosEventEnty.getCaptchas();
                final String strPhonenum = muserInfosEventEnty.getStrPhonenum();
                String pasword = muserInfosEventEnty.getPasword();
                String invitationcode = muserInfosEventEnty.getInvitationcode();
                // Passes the literal "2" as the last argument, and work where the student variant
                // passes school and prof.
                String url = UrlUtils.getRegistUrl3(strPhonenum,
                        strTimestamp, captchas, pasword, invitationcode, sex, age, location, work, "2");
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);
                // The request goes to CommonUrlUtils.URL as a POST whose parameters are derived
                // from the built URL by getFormParams and getRequestParamsByInputParams.
                http.send(HttpRequest.HttpMethod.POST, CommonUrlUtils.URL, UrlUtils.getRequestParamsByInputParams(UrlUtils.getFormParams(url)),
                        new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> stringResponseInfo) {
                                if (stringResponseInfo != null) {
                                    try {
                                        JLog.e(stringResponseInfo.result);
                                        JSONObject json = new JSONObject(
                                                stringResponseInfo.result);
                                        int code = json.getInt("code");
                                        String msg = json.getString("msg");
                                        // A code-0 reply shows msg and stops without onFaile or
                                        // onSucces. For any other code a missing nickname throws,
                                        // and the catch calls onFaile.
                                        if (code == 0) {
                                            ToastUtils.showToast(msg);
                                        } else {
                                            String nickname = json
                                                    .getString("nickname");
                                            registComplete(
                                                    stringResponseInfo.result,
                                                    strPhonenum, nickname);
                                        }
                                    } catch (Exception e) {
                                        mWorkFragment.onFaile();
                                        JLog.e(e.getMessage());
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                mWorkFragment.onFaile();
                                JLog.e(s);
                                ToastUtils.showToast("连接服务器失败");
                            }
                        });
            }

        }.start();
    }


    /**
     * Re-reads code from the raw response. Code 1 treats msg as the uid, records analytics, saves
     * the session and reports success. Any other non-zero code only toasts msg, with no fragment
     * callback.
     */
    private void registComplete(String result, String strPhoneNum,
                                String strNickname) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            if (code == 1) {

                String uid = json.getString("msg");
                Properties prop = new Properties();
                prop.setProperty(Constant.PASSPORT, strPhoneNum);
                // The phone number is attached to both events as the value of Constant.PASSPORT.
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "DiTuiRegistFromAndroidClient",
                        prop);
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "LoginFromAndroidClient",
                        prop);
                saveData(strPhoneNum, strNickname, uid);
                ToastUtils.showToast("注册、登录成功");
                // The raw-text check is followed by isNull and an empty-string test before the
                // value is used. A non-numeric invitation makes getInt throw after the session is
                // saved, so the user is stored as logged in while onFaile is called.
                if (result.contains("invitation")) {
                    if (!json.isNull("invitation")) {
                        String invitation = json.getString("invitation");
                        if (invitation != null && !invitation.equals("")) {
                            int extra_pea = json.getInt("invitation");
                            tvExtraPea.setText("" + extra_pea);
                            rlCongratulation.setVisibility(View.VISIBLE);
                            // Success is reported only when the user dismisses the overlay; an
                            // invitation of 3 shows "3" in tvExtraPea.
                            rlCongratulation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rlCongratulation.setVisibility(View.GONE);
                                    mWorkFragment.onSucces();
                                }
                            });
                        } else {
                            mWorkFragment.onSucces();
                        }
                    } else {
                        mWorkFragment.onSucces();
                    }
                } else {
                    mWorkFragment.onSucces();
                }
            } else {
                String strMsg = json.getString("msg");
                ToastUtils.showToast(strMsg);
            }
        } catch (JSONException e) {
            mWorkFragment.onFaile();
            e.printStackTrace();
            ToastUtils.showToast("连接服务器失败");
        }
    }

    /**
     * 注册的时候，服务器传回的数据
     */

    public void saveData(String passport, String nickname, String uid) {
        // Writes the login state, an avatar URL containing the uid, the passport, nickname and
        // uid, and zeroes PEA and DAYS.
        SharedPrefsUtils.putValue(Constant.STATE, true);
        SharedPrefsUtils.putValue(Constant.HEADIMG, "http://www.avatar-host.example/avatar?uid=" + uid + "&size=big");
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.PASSPORT, passport);
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.PEA, 0);
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.NICKNAME, nickname);
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.DAYS, 0);
        SharedPrefsUtils.putValue(Constant.UID, uid);

        // 发送一个请求到服务器注册registrationId
        new Thread() {
            @Override
            public void run() {
                // The passport is read from preferences, which is why it is saved before this
                // thread is started.
                String registrationId = JPushInterface.getRegistrationID(MyApplication.getInstance());
                String url = UrlUtils.updateRegistrationId(SharedPrefsUtils.getValue(Constant.PASSPORT, ""),
                        registrationId);
                HttpUtils httpUtils = new HttpUtils(15000);
                httpUtils.configCurrentHttpCacheExpiry(1000);
                httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        if (stringResponseInfo.result != null) {
                            try {
                                JSONObject json = new JSONObject(stringResponseInfo.result);
                                int code = json.getInt("code");
                                // ISBIND becomes true only on code 1; parse errors and request
                                // failures are ignored silently.
                                if (code == 1) {
                                    SharedPrefsUtils.putValue(Constant.ISBIND, true);
                                }
                            } catch (JSONException e) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
        }.start();
    }
}
