package com.teltevel.courseworks.my.enge;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.live.activity.NewLiveDetailActivity;
import com.teltevel.courseworks.my.model.QrCodeClassEnty;
import com.teltevel.courseworks.my.parsel.QrCodePresenterCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import java.net.URLEncoder;

public class QrCodeEnge {
    private final String TAG = "QrCodeEnge";
    private final String HTTP = "http://";
    /**
     * Both fields are replaced on every setResout call, and onResoutCityData starts its activities
     * from the latest activity.
     */
    QrCodePresenterCompl mQrCodePresenterCompl;
    FragmentActivity activity;
    public void setResout(String arg, FragmentActivity activity) {
        this.activity = activity;
        mQrCodePresenterCompl = new QrCodePresenterCompl(this, activity);
        initLogic(arg, activity);
    }

    private void initLogic(String arg, FragmentActivity activity) {
        arg = StringUtils.replaceChinese(arg, "");
        JLog.e("arg",arg);
        if (arg.startsWith(HTTP)) {
            try {
                // A "#" in the link needs a login: a logged-out user is sent to ActivityLogin for
                // a result under REQUEST_COUPON_CODE, and this scan is not fetched.
                if(arg.contains("#")&&!Constant.isLogin()){
                    activity.startActivityForResult(new Intent(activity, ActivityLogin.class),Constant.REQUEST_COUPON_CODE);
                    return;
                }
                //无论从哪个环境生成的二维码，到时在这里特殊处理一下
                String decode = null;
                // The pairs are tried in order and the first pair with a match wins. Both
                // constants of that pair are removed, so a link holding only SUBSTRINGURL_PROD
                // loses just that text, while constants of later pairs stay in place.
                if(arg.contains(Constant.SUBSTRINGURL_DEV) || arg.contains(Constant.SUBSTRINGURLKGC_DEV)){
                    decode = arg.replace(Constant.SUBSTRINGURL_DEV,"")
                            .replace(Constant.SUBSTRINGURLKGC_DEV,"");
                }
                else if(arg.contains(Constant.SUBSTRINGURL_PROD) || arg.contains(Constant.SUBSTRINGURLKGC_PROD)){
                    decode = arg.replace(Constant.SUBSTRINGURL_PROD,"")
                            .replace(Constant.SUBSTRINGURLKGC_PROD,"");
                }
                else if(arg.contains(Constant.SUBSTRINGURL_TEST) ||arg.contains(Constant.SUBSTRINGURLKGC_TEST)){
                    decode = arg.replace(Constant.SUBSTRINGURL_TEST,"")
                            .replace(Constant.SUBSTRINGURLKGC_TEST,"");
                }
                else if(arg.contains(Constant.SUBSTRINGURL_CAOLIAO)){
                    decode = arg.replace(Constant.SUBSTRINGURL_CAOLIAO,"");
                }
                // URLEncoder makes the trimmed remainder a single query-safe token; for example "a
                // b/c" becomes "a+b%2Fc".
                String  utfurl = URLEncoder.encode(decode.trim(), "UTF-8");
                String url = UrlUtils.getClassData(utfurl);

                mQrCodePresenterCompl.getCLassData(url);
            } catch (Exception e) {
                // Every failure in this block ends here with a stack trace and a log line, and the
                // user sees nothing.
                e.printStackTrace();
                JLog.e(e.getMessage());
            }
        }
    }

    public void onResoutCityData(final QrCodeClassEnty qrCodeClassEnty) {
        if (qrCodeClassEnty != null) {
           // Type "0" opens course content. isJob is tested before isLive, so an entry with both
           // set to 1 goes to the job detail.
           if("0".equals(qrCodeClassEnty.type)){//扫课程
               JLog.e(TAG,"isJob:"+qrCodeClassEnty.info.isJob +"isLive"+qrCodeClassEnty.info.isLive);
               Intent intent = new Intent();
               if(qrCodeClassEnty.info.isJob == 1 ){//打开职场

                   AppUtiles.toJobClassDetailActivity(qrCodeClassEnty.info.id, "0", "扫码");
               }else if(qrCodeClassEnty.info.isLive == 1){
                   intent.setClass(activity, NewLiveDetailActivity.class);
                   intent.putExtra("id", qrCodeClassEnty.info.id);
                   activity.startActivity(intent);
               }
               else {
                   intent.setClass(activity, ActivityCourseDetail.class);
                   // The same id is sent as both fid and courseId, and sourcePage tags the visit
                   // as coming from a scan.
                   intent.putExtra("fid", qrCodeClassEnty.info.id);
                   intent.putExtra("courseId", qrCodeClassEnty.info.id);
                   intent.putExtra("courseName", qrCodeClassEnty.info.title);
                   intent.putExtra("beans", qrCodeClassEnty.info.beans);
                   intent.putExtra("renewalPrice", qrCodeClassEnty.info.renewalprice);
                   intent.putExtra("pic", qrCodeClassEnty.info.pic);
                   intent.putExtra("sourcePage", "扫码");
                   activity.startActivity(intent);
               }
           }
            else if("1".equals(qrCodeClassEnty.type)){
               // Type "1": the toast shows msg at once, then a new thread sleeps 1000 ms before
               // calling openSaverTicketActivity; an interrupt during the sleep skips opening it.
               ToastUtils.show(qrCodeClassEnty.msg);
               new Thread(){
                   @Override
                   public void run() {
                       try {
                           sleep(1000);
                           AppUtiles.openSaverTicketActivity();
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                   }
               }.start();
           }
            else if("2".equals(qrCodeClassEnty.type)){
               // Type "2" hands exclusive and errorType to the coupon dialog; a null entity or any
               // other type leaves the screen unchanged.
               AppUtiles.openCouponDialogActivity( activity,qrCodeClassEnty.exclusive,qrCodeClassEnty.errorType);
           }
        }
    }

}
