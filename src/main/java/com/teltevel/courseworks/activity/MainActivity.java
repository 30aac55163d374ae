/*
 * A menu screen whose buttons share one click handler, BtnOnClick, which maps the clicked view's
 * id to an activity class and starts it. Each listed case except two fills the same intent and
 * breaks to the single startActivity call at the end. The weibo button returns at once without
 * launching anything. The address button first reads the serving GSM cell through getCellInfo,
 * then sends a GET request on a new thread and logs the response body.
 */
package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.View;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MainActivity extends Activity {

    /**
     * Log tag used when logging the address request's response body.
     */
    private static final String Tag = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


    /**
     * Public with a single View parameter, which is the signature Android requires for a method
     * bound through a layout's android:onClick attribute.
     */
    public void BtnOnClick(View view) {
        // One intent is shared by every case; each case sets only its target class, and it is
        // launched once after the switch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login:
                // 登录
                intent.setClass(this, ActivityLogin.class);
                break;
            case R.id.btn_regist:
                // 注册
                intent.setClass(this, ActivityRegistStep1.class);
                break;
            case R.id.btn_welcome:
                // 引导页
                intent.setClass(this, ActivityWelcome.class);
                break;
            case R.id.btn_searchcourse:
                // 课程搜索
                intent.setClass(this, ActivitySearchCourse.class);
                break;
            case R.id.btn_recharge:
                // 余额
                intent.setClass(this, ActivityRecharge.class);
                break;
            case R.id.btn_index:
                // 首页
                intent.setClass(this, ActivityIndex.class);
                break;
            case R.id.btn_test:
                //测试用
                intent.setClass(this, ActivityTest.class);
                break;
            case R.id.btn_detail:
                // 课程详情
                intent.setClass(this, ActivityCourseDetail.class);
                break;
            case R.id.btn_setting:
                // 系统设置
                intent.setClass(this, ActivitySetting.class);
                break;
            case R.id.btn_exam:
                // 考试界面
                intent.setClass(this, ActivityExam.class);
                break;
            case R.id.btn_download:
                //跳转选择下载课程页面
                intent.setClass(this, ActivitySelectDownload.class);
                break;
            case R.id.btn_downloadmanager:
                // 下载管理
                intent.setClass(this, ActivityDownloadManager.class);
                break;
            // Returns before startActivity, so this button has no effect.
            case R.id.btn_weibo:
                // 新浪微博
                return;
            case R.id.btn_jobclass:
                intent.setClass(this, ActivityJobClass.class);
                break;
            case R.id.btn_edit_user_info:
                // 编辑用户信息
                intent.setClass(this, ActivityEditUserInfo.class);
                break;
            case R.id.btn_share:
                // 分享
                intent.setClass(this, ActivityShare.class);
                break;
            case R.id.btn_message:
                // 通知
                intent.setClass(this, ActivityMessage.class);
                break;
            case R.id.btn_message_detail:
                // 通知详情
                intent.setClass(this, ActivityMessageDetail.class);
                break;
            // The try covers only getCellInfo and starting the thread; an exception thrown later
            // inside the thread's run is not caught by this catch. The SCell that getCellInfo
            // returns is discarded, so here the call only stops the request when no cell can be
            // read.
            case R.id.btn_address:
                // 获取地址信息
                try {
                    getCellInfo();
                    new Thread(){
                        public void run() {
                            // 15000 ms timeout for the request.
                            HttpUtils http = new HttpUtils(15000);
                            // With a cache expiry of 1000 ms, a repeated GET within one second may
                            // be answered from xUtils' cache instead of the network.
                            http.configCurrentHttpCacheExpiry(1000);
                            http.send(HttpRequest.HttpMethod.GET, "", new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                    String result = stringResponseInfo.result;
                                    Log.i(Tag,result);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });
                        };
                    }.start();

                    // Returns so that the shared startActivity below is not reached for this
                    // button.
                    return;
                } catch (Exception e) {
                    // A missing cell location, a non-GSM location or a bad operator code all end
                    // here; the trace is only printed and no screen is launched.
                    e.printStackTrace();
                    return;
                }
            default:
                break;
        }

        startActivity(intent);
    }

    /**
     * Plain holder for the four identifiers of a cell. It is a non-static inner class, so it can
     * be created only through a MainActivity instance.
     */
    public class SCell {
        public int MCC;// 移动国家代码（中国的为460）
        public int MNC;// 移动网络号码
        public int LAC;// 位置区域码
        public int CID;// 基站编号
    }

    /**
     * 获取基站信息
     */
    private SCell getCellInfo() throws Exception {
        SCell cell = new SCell();
        TelephonyManager mTelNet = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The cast throws ClassCastException when the phone reports a non-GSM location. A null
        // location, for example when none is available, takes the explicit throw below instead.
        GsmCellLocation location = (GsmCellLocation) mTelNet.getCellLocation();
        if (null == location)
            throw new Exception("");
        // getNetworkOperator returns the MCC digits followed by the MNC digits. The first three
        // are the MCC and the rest are the MNC: "46000" gives MCC 460 and MNC 0. A string shorter
        // than three characters makes substring throw, and the caller's catch handles that.
        String operator = mTelNet.getNetworkOperator();
        int mcc = Integer.parseInt(operator.substring(0, 3));
        int mnc = Integer.parseInt(operator.substring(3));
        // GsmCellLocation reports -1 for a cid or lac that is unknown, and these values are stored
        // as they are.
        int cid = location.getCid();
        int lac = location.getLac();
        cell.MCC = mcc;
        cell.MNC = mnc;
        cell.LAC = lac;
        cell.CID = cid;
        return cell;
    }

}
