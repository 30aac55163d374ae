/*
 * Loads two levels of list data for SelectSchoolActivity with the same structure as the city
 * picker. Both methods request UrlUtils.getInfo(pid, level). A code of 1 goes to
 * onResoutProvinceData or onResoutCityData. A request failure, or a non-1 code that carries a
 * message, calls onFiled and shows a toast.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.my.activity.SelectSchoolActivity;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class SelectSchoolParselCompl implements ISelectCityPresenter {

    SelectSchoolActivity mselectCityActivity;

    public SelectSchoolParselCompl(SelectSchoolActivity selectSchoolActivity) {
        this.mselectCityActivity = selectSchoolActivity;
    }

    @Override
    public void getProvinceData(int pid, int level) {
        // The URL is built once for the log and again for the request, and pid and level pass
        // through unchanged.
        JLog.e(UrlUtils.getInfo(pid, level));
        OkHttpClientManager.getResoutAnty(UrlUtils.getInfo(pid, level), new OkCallback<CityEnty>(new OkJsonParser<CityEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, CityEnty response) {

                if (response.code == 1) {
                    mselectCityActivity.onResoutProvinceData(response);
                } else {

                    // A non-1 code with a null msg returns without calling onFiled or showing a
                    // toast.
                    if (response.msg != null) {
                        mselectCityActivity.onFiled();
                        ToastUtils.show(response.msg);
                    }
                }

            }

            @Override
            public void onFailure(Throwable e) {

                mselectCityActivity.onFiled();
                ToastUtils.show("加载数据失败");
            }
        });

    }

    @Override
    public void getCityData(int pid, int level) {
        // This follows the same flow as the first-level load, and only the success callback
        // differs.
        JLog.e(UrlUtils.getInfo(pid, level));
        OkHttpClientManager.getResoutAnty(UrlUtils.getInfo(pid, level), new OkCallback<CityEnty>(new OkJsonParser<CityEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, CityEnty response) {
                if (response.code == 1) {
                    mselectCityActivity.onResoutCityData(response);
                } else {
                    if (response.msg != null) {
                        mselectCityActivity.onFiled();
                        ToastUtils.show(response.msg);
                    }

                }

            }

            @Override
            public void onFailure(Throwable e) {

                // The toast text is fixed because a failed request has no server message to show.
                mselectCityActivity.onFiled();
                ToastUtils.show("加载数据失败");
            }
        });

    }
}
