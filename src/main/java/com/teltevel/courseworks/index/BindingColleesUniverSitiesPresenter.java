/*
 * Binds the user to a school. It validates five text fields, shows or hides the view's tips, and
 * sends the data through a chain of HTTP callbacks. uploadeCountData confirms the choice in a
 * dialog and fills the shared BindSchoolUserData. It then either checks an SMS code or posts
 * straight away when a mobile is already bound. After a code passes, a logged-out user is first
 * registered (timestamp, then registration, then saveData) before uploadeUserData posts the
 * binding. initEditTextChangeLinister must run before any registration, because regist and
 * saveData read the EditText fields it stores.
 */
package com.teltevel.courseworks.index;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.index.enty.BindSchoolUserData;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.service.TimerService;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.GetUserInfo;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingColleesUniverSitiesPresenter implements BindingColleesContract.Presenter {

    /**
     * Receives every tip toggle and progress-dialog call. checkVerifyCode also casts it to
     * BindingColleesUniverSitiesActivity, so on that path it must be that activity.
     */
    BindingColleesContract.View bindingView;
    /**
     * One payload object for the presenter's lifetime. Confim sets its school-user bean and
     * uploadeUserData serializes it with Gson, so the bean from the latest confirmation is what
     * gets posted.
     */
    BindSchoolUserData mBindSchoolUserData;
    /**
     * Read once in the constructor with default "", so later changes to the preference are not
     * seen. Non-empty means a mobile is already bound; wherever it is used as a number it is first
     * passed through Base64.decode.
     */
    String bingMobile;
    /**
     * Assigned only by initEditTextChangeLinister and null until then, yet regist and saveData
     * dereference it.
     */
    EditText phoneNumber;
    EditText verfication;
    /**
     * Replaced on every start or stop; it only carries the service request.
     */
    Intent timerIntent;

    /**
     * Builds an empty payload and snapshots the bound mobile; no network or view calls happen
     * here.
     */
    public BindingColleesUniverSitiesPresenter(BindingColleesContract.View bindingView) {
        this.bindingView = bindingView;
        mBindSchoolUserData = new BindSchoolUserData();
        bingMobile = SharedPrefsUtils.getValue(Constant.MOBILE, "");
    }

    /**
     * Trims all five fields and runs checkedContent, which refreshes every tip. Only if that
     * passes is the confirm dialog shown with the school name. Nothing is sent until Confim, and
     * Cancel finishes the whole activity rather than just closing the dialog.
     */
    @Override
    public void uploadeCountData(EditText name, EditText major, EditText phoneNumber, EditText number, EditText verfication, SchoolListEntity.ListBean scholBean,Activity activity) {
        String trimName = name.getText().toString().trim();
        String trimMajor = major.getText().toString().trim();
        String trimPhoneNumber = phoneNumber.getText().toString().trim();
        String trimNumber = number.getText().toString().trim();
        String trimVerfication = verfication.getText().toString().trim();
        if (checkedContent(trimName, trimMajor, trimPhoneNumber, trimNumber, trimVerfication)) {
            DiaglogUtiles.showBindSchoolDialog("绑定提示", "您正在绑定" + scholBean.schoolName + "\n绑定后无法更换院校，请确认", activity
                    , "确认", "取消", new DiaglogUtiles.DialogListener() {
                @Override
                public void Confim() {
                    try {
                        // checkMobile shows its own toast and returns false for a typed number
                        // shorter than 11 characters or one rejected by RegexValidateUtil, while
                        // an empty field passes. Example: "1380013800" has length 10, so the toast
                        // is shown and nothing is sent.
                        if (checkMobile(trimPhoneNumber)) {
                            BindSchoolUserData.KgcSchool2userBean kgcSchool2user = new BindSchoolUserData.KgcSchool2userBean();
                            // The school id becomes a string by concatenation. Name, major and the
                            // number field are URL-encoded as UTF-8 before going into the bean,
                            // while the mobile below is stored as is.
                            kgcSchool2user.setFkSchoolId(""+scholBean.schoolId);
                            kgcSchool2user.setSchool2userRealName(URLEncoder.encode(trimName, "UTF-8"));
                            kgcSchool2user.setSchool2userMajor(URLEncoder.encode(trimMajor, "UTF-8"));
                            kgcSchool2user.setSchool2userEducation(URLEncoder.encode(trimNumber, "UTF-8"));

                            // Fall back to the already bound mobile when no number was entered
                            kgcSchool2user.setSchool2userMobile(StringUtils.isEmpty(trimPhoneNumber)
                                    ? Base64.decode(bingMobile.getBytes()) : trimPhoneNumber);

                            mBindSchoolUserData.setKgcSchool2user(kgcSchool2user);

                            // The dialog opened here is closed by whichever callback ends the
                            // chain: a network failure, an error code, or the response in
                            // uploadeUserData.
                            bindingView.showProgressDialog();

                            // A typed number means the SMS code must be verified first. With an
                            // empty field the bound mobile is used and the code check is skipped.
                            if (!StringUtils.isEmpty(trimPhoneNumber)) {
                                checkVerifyCode(trimPhoneNumber, trimVerfication);
                            } else {
                                uploadeUserData();
                            }
                        }
                    } catch (Exception e) {
                      // Any exception here, including an encoding failure, is only logged and the
                      // user sees no message.
                      JLog.e(e.getMessage());
                    }
                }

                @Override
                public void Cancel() {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Returns true for empty input without further checks. A user with no bound mobile and an
     * empty field never reaches this, because checkedContent already returned false for that case.
     * Non-empty input must pass both a length test and the regex.
     */
    private boolean checkMobile(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            if (!StringUtils.isEmpty(bingMobile)) {
                phoneNumber = Base64.decode(bingMobile.getBytes());
            }
            return true;
        }

            // The length test runs first, so short input gets the toast without calling the regex;
            // input of 11 or more characters is left to the regex.
            if (phoneNumber.length() < 11) {
                ToastUtils.show("请输入正确的手机号码");
                return false;
            }

            if (!RegexValidateUtil.checkMobileNumber(phoneNumber)) {
                ToastUtils.show("请输入正确的手机号码");
                return false;
            }

        return true;
    }

    /**
     * Stores the phone and verification fields for regist and saveData. It then attaches one
     * watcher per field that re-runs that field's empty check on every change, so a tip appears or
     * disappears as the user types. Finally it hides the phone and code rows when a mobile is
     * bound. Calling it twice adds a second watcher to each field.
     */
    @Override
    public void initEditTextChangeLinister(EditText name, EditText major, EditText phoneNumber, EditText number, EditText verfication) {
        this.phoneNumber = phoneNumber;
        this.verfication = verfication;
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkedNmae(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        major.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkedMaior(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkedPhoneNumber(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkNumber(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        verfication.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkedVerfication(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        checkEmailAndPhoneNumberIsBind();
    }

    /**
     * Hides only the input rows. The tip checks still run on those fields, and checkedPhoneNumber
     * treats the phone as filled because bingMobile is non-empty.
     */
    private void checkEmailAndPhoneNumberIsBind() {
        JLog.e("bingMobile", bingMobile);
        if (!StringUtils.isEmpty(bingMobile)) {
            bindingView.hidenPhoneNumber();
            bindingView.hidenVerfication();

        }

    }

    /**
     * All five tip checks run before the result is computed, so every empty field gets its tip at
     * once rather than only the first. Example: name "" with everything else filled and no bound
     * mobile shows the name tip, hides the others, and returns false.
     */
    private boolean checkedContent(String trimName, String trimMajor, String trimPhoneNumber, String trimNumber, String trimVerfication) {
        checkedNmae(trimName);
        checkedMaior(trimMajor);
        checkedPhoneNumber(trimPhoneNumber);
        checkNumber(trimNumber);
        checkedVerfication(trimVerfication);

        // A bound mobile makes phone number and verification code unnecessary
        if (!StringUtils.isEmpty(bingMobile)) {
            trimPhoneNumber = Base64.decode(bingMobile.getBytes());
            trimVerfication = Base64.decode(bingMobile.getBytes());
        }

        // The overrides above only change these local copies, so only this decision sees them; the
        // caller keeps using its own trimmed values.
        if (StringUtils.isEmpty(trimName) || StringUtils.isEmpty(trimMajor)
                || StringUtils.isEmpty(trimPhoneNumber) || StringUtils.isEmpty(trimNumber)

                || StringUtils.isEmpty(trimVerfication)) {
            return false;
        }

        return true;
    }

    /**
     * Checks only emptiness, or the presence of a bound mobile, not the format that checkMobile
     * applies. The countdown starts before the request so the timer runs while waiting; it is
     * stopped again on network failure or a non-1 code.
     */
    @Override
    public void getVerifyCode(EditText phoneNumber) {
        boolean isCheckedPass = checkedPhoneNumber(phoneNumber.getText().toString());
        if (!isCheckedPass) {
            return;
        }

        startCountDown();

        JLog.e(UrlUtils.getVerifyCodeUrl(phoneNumber.getText().toString(), "10"));

        OkHttpClientManager.get(UrlUtils.getVerifyCodeUrl(phoneNumber.getText().toString(), "10"), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("请检查您的网络");
                stopCountDown();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // An IOException while reading the body is only logged, and the countdown
                    // keeps running.
                    getVerifyCodeComplete(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());
                }
            }
        });

    }

    /**
     * A code of 1 shows the server's msg as confirmation. Any other code stops the countdown and
     * shows msg, or a fixed fallback text when msg is empty. A body without "code" or "msg" throws
     * JSONException, which is only logged, so the countdown keeps running.
     */
    private void getVerifyCodeComplete(String body) {
        try {
            JLog.e(body);
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");
            if (code != 1) {
                String errorMsg = jsonObject.getString("msg");
                if (org.apache.commons.lang3.StringUtils.isEmpty(errorMsg)) {
                    errorMsg = "验证码获取失败";
                }
                stopCountDown();
                ToastUtils.show(errorMsg);
                return;
            }

            ToastUtils.show(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        }
    }

    /**
     * Verifies the typed code with the server. On code 1, a user for whom Constant.isLogin() is
     * false goes through registration first; a logged-in user goes straight to uploadeUserData. In
     * both cases the progress dialog stays open for that next step.
     */
    private void checkVerifyCode(String trimPhoneNumber, String trimVerfication) {
        JLog.e(UrlUtils.getCheckVerifyCodeUrl(trimPhoneNumber, trimVerfication, "10", ""));
        OkHttpClientManager.get(UrlUtils.getCheckVerifyCodeUrl(trimPhoneNumber, trimVerfication, "10", ""), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("请检查您的网络");
                stopCountDown();
                bindingView.closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Reading the body and parsing it are in one try, so a read error, malformed
                    // JSON or a missing key all end in the catch at the bottom.
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");

                    JLog.e(body);


                    // Every non-1 code closes the dialog first. An errorType of 5 shows a dialog
                    // whose confirm opens ActivityLogin for a result with
                    // Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN. Any other errorType shows
                    // msg. A response without errorType throws and is handled by the catch below.
                    if (code != 1) {

                            if (bindingView != null) {
                                bindingView.closeProgressDialog();
                            }
                            int errorType = jsonObject.getInt("errorType");
                            if (errorType == 5) {
                                DiaglogUtiles.showConfirmContinueDialog("该手机已绑定通行证，请登录后重新提交!", (BindingColleesUniverSitiesActivity) bindingView, "确定", "取消", new DiaglogUtiles.DialogListener() {
                                    @Override
                                    public void Confim() {
                                        Intent intent = new Intent(MyApplication.getInstance(), ActivityLogin.class);
                                        ((BindingColleesUniverSitiesActivity) bindingView).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN);
                                    }

                                    @Override
                                    public void Cancel() {

                                    }
                                });
                                return;
                            }


                            ToastUtils.show(jsonObject.getString("msg"));
                            return;

                    } else {
                        if (!Constant.isLogin()) {
                            startRegist();
                        } else {
                            uploadeUserData();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing closes the dialog and logs the message;
                    // the inner try guards the logging call itself.
                    if (bindingView != null) {
                        bindingView.closeProgressDialog();
                    }
                    try {
                        JLog.e("e", e.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        JLog.e(e1.getMessage());
                    }
                }
            }


        });
    }


    /**
     * Posts form parameters: a fixed method name, the stored passport and the Gson JSON of
     * mBindSchoolUserData. The passport is read when this runs, so after registration it is the
     * value saveData has just written under the same key.
     */
    private void uploadeUserData() {
        JLog.e(UrlUtils.getUploadeContentUrl());
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.METHOD, "bingSchool");
        params.put(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        params.put("json", GsonUtiles.getInstance().toJson(mBindSchoolUserData));

        JLog.e(params.toString());

        OkHttpClientManager.post(UrlUtils.getUploadeContentUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

                bindingView.closeProgressDialog();
                ToastUtils.show("请检查您的网络");
                JLog.e("上传失败");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The dialog is closed before parsing, so it goes away even when the body is
                    // malformed. A non-empty msg is always shown. Code 1 also shows a success
                    // toast and closes the activity, while other codes leave the form open.
                    bindingView.closeProgressDialog();
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);

                    int code = jsonObject.getInt("code");

                    if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }
                    if (code == 1) {
                        ToastUtils.show("您的信息提交成功，开始看课吧!");
                        bindingView.closeActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());
                }
            }


        });

    }

    /**
     * Starts TimerService with no action. stopCountDown reaches the same service through
     * startService with the "stop_timer" action, so both requests arrive the same way and differ
     * only by action.
     */
    private void startCountDown() {
        timerIntent = new Intent(MyApplication.getInstance(), TimerService.class);
        MyApplication.getInstance().startService(timerIntent);
    }

    private void stopCountDown() {
        timerIntent = new Intent(MyApplication.getInstance(), TimerService.class);
        timerIntent.setAction("stop_timer");
        MyApplication.getInstance().startService(timerIntent);
    }


    /**
     * This and the next three checks toggle one view tip on emptiness only. They are called from
     * the watchers with untrimmed text and from checkedContent with trimmed text.
     */
    private void checkedVerfication(String trimVerfication) {
        if (StringUtils.isEmpty(trimVerfication)) {
            bindingView.showVerficationTip();
        } else {
            bindingView.hidenVerficationTip();
        }
    }

    private void checkNumber(String trimNumber) {
        if (StringUtils.isEmpty(trimNumber)) {
            bindingView.showNumberTip();
        } else {
            bindingView.hidenNumberTip();
        }
    }

    /**
     * A non-empty bingMobile replaces the input, so whatever was typed the tip is hidden and true
     * is returned. Only emptiness is checked here; format checks live in checkMobile.
     */
    private boolean checkedPhoneNumber(String trimPhoneNumber) {

        if (!StringUtils.isEmpty(bingMobile)) {
            trimPhoneNumber = bingMobile;
        }

        if (StringUtils.isEmpty(trimPhoneNumber)) {
            bindingView.showPhoneNumberTip();
            return false;
        } else {
            bindingView.hidenPhoneNumberTip();
        }
        return true;
    }

    private void checkedMaior(String trimMajor) {
        if (StringUtils.isEmpty(trimMajor)) {
            bindingView.showMajorlTip();
        } else {
            bindingView.hidenMajorlTip();
        }
    }

    private void checkedNmae(String trimName) {
        if (StringUtils.isEmpty(trimName)) {
            bindingView.showNameTip();
        } else {
            bindingView.hidenNameTip();
        }
    }

    /**
     * Registration begins by fetching a server timestamp; regist runs only after
     * getTimeStampComplete sees code 1.
     */
    private void startRegist() {
        getTimeStamp();
    }

    /**
     * A network failure shows a toast and closes the dialog. A body that cannot be read is only
     * logged.
     */
    private void getTimeStamp() {
        OkHttpClientManager.get(UrlUtils.getTimeStampUrl(), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("连接服务器失败");

                if (bindingView != null) {
                    bindingView.closeProgressDialog();
                }
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {

                    try {
                        String body = response.body().string();
                        getTimeStampComplete(body);

                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * The "msg" field of a code-1 response is the timestamp handed to regist. Any other code, or a
     * body that fails to parse, closes the dialog and shows a connection-failure toast.
     */
    private void getTimeStampComplete(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");

            JLog.e(body);

            if (code != 1) {
                if (bindingView != null) {
                    bindingView.closeProgressDialog();
                }
                ToastUtils.show("连接服务器失败");
                return;
            }

            String msg = jsonObject.getString("msg");
            regist(msg);

        } catch (JSONException e) {

            if (bindingView != null) {
                bindingView.closeProgressDialog();
            }

            JLog.e(e);

            ToastUtils.show("连接服务器失败");
            e.printStackTrace();
        }
    }

    /**
     * The URL combines the phone, the timestamp and the code with fixed remaining arguments. The
     * progress dialog is closed as soon as a body arrives, before the code is checked. A non-OK
     * code shows msg, while OK passes the body, the phone and the nickname on to registComplete.
     */
    private void regist(String timeStamp) {
        // This reads the live fields set in initEditTextChangeLinister. Both the phone and the
        // verification code are trimmed.
        String verificationCode = verfication.getText().toString().trim();

        String strPhonenum = phoneNumber.getText().toString().trim();

        String getRegistUrl = UrlUtils.getRegistUrl(strPhonenum, timeStamp, verificationCode, "", "", "10");

        JLog.e(getRegistUrl);
        OkHttpClientManager.get(getRegistUrl, new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("连接服务器失败");
                if (bindingView != null) {
                    bindingView.closeProgressDialog();
                }
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {

                    try {
                        String body = response.body().string();
                        JLog.e("获取注册==", body);
                        if (bindingView != null) {
                            bindingView.closeProgressDialog();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (Constant.OK != code) {
                                ToastUtils.show(msg);
                            } else {
                                // The "nickname" field is passed on as nickname and stored as
                                // NICKNAME.
                                String nickname = jsonObject.getString("nickname");
                                registComplete(body,strPhonenum,nickname);
                            }

                        } catch (Exception e) {
                            JLog.e(e.getMessage());
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Parses the body again and reads isOpen before checking code, so a body without isOpen goes
     * to the catch and shows the connection-failed string resource. On code 1 the typed phone is
     * saved as passport and the response msg as uid, and then uploadeUserData posts the binding.
     */
    private void registComplete(String body, String passport, String nickname) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");
            int isOpen = jsonObject.getInt("isOpen");
            if (code == 1) {
                saveData(passport, nickname, jsonObject.getString("msg"), isOpen);

                uploadeUserData();
            } else {
                String msg = jsonObject.getString("msg");
                CustomToast.showToast(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.showToast(MyApplication.getInstance(), R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Writes the logged-in state: STATE true, PEA and DAYS reset to 0, and an avatar address built
     * from uid. It also stores the passport, nickname, uid and isOpen, then calls
     * GetUserInfo.saveIsdownLoad.
     */
    public void saveData(String passport, String nickname, String uid, int isOpen) {
        // The account stored here is the trimmed field text, not the passport argument.
        SharedPrefsUtils.putValue("account", phoneNumber.getText().toString().trim());
        SharedPrefsUtils.putValue(Constant.STATE, true);
        SharedPrefsUtils.putValue(Constant.HEADIMG, "https://www.app-avatars.example/avatar?uid=" + uid + "&size=big");
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.PASSPORT, passport);
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.PEA, 0);
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.NICKNAME, nickname);
        SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.DAYS, 0);
        SharedPrefsUtils.putValue(Constant.UID, uid);
        SharedPrefsUtils.putValue(Constant.ISOPEN, isOpen);
        GetUserInfo.saveIsdownLoad();

        // Sends the JPush registration id for the passport read back from preferences, so it must
        // come after the writes above. ISBIND is set only on code 1, and a failure or unreadable
        // response leaves it unchanged without any message.
        OkHttpClientManager.get(UrlUtils.updateRegistrationId(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), JPushInterface.getRegistrationID(MyApplication.getInstance())), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            SharedPrefsUtils.putValue(Constant.ISBIND,true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }
            }
        });
    }
}
