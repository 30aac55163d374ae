/*
 * Loads one page of schools. The request parameters come from UrlUtils.getSchoolListUrl and are
 * posted to CommonUrlUtils.JAVAURL. The response body is parsed with Gson into SchoolListEntity,
 * and its isBind value is saved in shared preferences. The result then goes to the view's
 * onResponse, or to onFailure when the code is not OK. Network errors and errors while reading or
 * parsing the body both close the progress dialog and call onFailure, but only if a view is still
 * attached.
 */
package com.teltevel.courseworks.index.schoollistactivity;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.BasePresenter;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;

public class SchoolListActivityPresenter extends BasePresenter<SchoolListContract.View>implements SchoolListContract.Presenter {

    @Override
    public void getSchoolListData(int page, int pageSize) {
        if(presenterView!=null){
            presenterView.showProgressDialog();
        }
      // A raw HashMap holding the page and page-size parameters. Its contents are logged before
      // the post.
      HashMap hashMap=   UrlUtils.getSchoolListUrl(page,pageSize);
        JLog.e(hashMap.toString());
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, hashMap, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                if(presenterView!=null){
                    presenterView.closeProgressDialog();
                    presenterView.onFailure();
                }
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try{
                    // An OkHttp response body can be read only once, so it is read into a string
                    // and then parsed.
                    String string = response.body().string();
                    SchoolListEntity schoolListEntity=   GsonUtiles.getInstance().fromJson(string, SchoolListEntity.class);
                    // isBind is stored before the code check and before the view check. It is
                    // saved even when the code isn't OK or no view is attached, and
                    // SchoolListActivity reads it from the response on click.
                    SharedPrefsUtils.putValue("SharedPreferences_key_isBind",schoolListEntity.isBind);

                    if(presenterView!=null){
                        presenterView.closeProgressDialog();
                    }

                    // The code is compared as text. A non-OK code shows msg as a toast, and the
                    // view gets onFailure.
                    if(!(Constant.OK+"").equals(schoolListEntity.code)){
                        ToastUtils.show(schoolListEntity.msg);
                        if(presenterView!=null){
                            presenterView.onFailure();
                        }
                    }else {
                        if(presenterView!=null){
                            presenterView.onResponse(schoolListEntity);
                        }
                    }
                }catch (Exception e){

                    // Failures while reading or parsing the body close the progress dialog and
                    // are passed to the view's onFailure.
                    if(presenterView!=null){
                        presenterView.closeProgressDialog();
                        presenterView.onFailure();
                    }
                    JLog.e(e.getMessage());
                }
            }
        });
    }
}
