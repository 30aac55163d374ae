/*
 * Loads region lists for SelectCityActivity, one level at a time. Both methods build the same
 * UrlUtils.getInfo(pid, level) URL. They differ only in which activity method receives a success:
 * onResoutProvinceData for the first level and onResoutCityData for the second. Failures go to
 * onFiled with a toast.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.my.activity.SelectCityActivity;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class SelectCcityParselCompl implements ISelectCityPresenter {

    SelectCityActivity mselectCityActivity;

    public SelectCcityParselCompl(SelectCityActivity mselectCityActivity) {
        this.mselectCityActivity = mselectCityActivity;
    }

    @Override
    public void getProvinceData(int pid, int level) {
        JLog.e(UrlUtils.getInfo(pid, level));
        OkHttpClientManager.getResoutAnty(UrlUtils.getInfo(pid, level), new OkCallback<CityEnty>(new OkJsonParser<CityEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, CityEnty response) {
                // A code other than 1 calls onFiled and toasts msg only when msg is non-null. With
                // a null msg the activity gets no callback at all.
                if (response.code == 1) {
                    mselectCityActivity.onResoutProvinceData(response);
                } else {
                    if (response.msg != null) {
                        mselectCityActivity.onFiled();
                        ToastUtils.show(response.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Every request failure calls onFiled and shows a fixed load-failed toast.
                mselectCityActivity.onFiled();
                ToastUtils.show("加载数据失败");
            }
        });

    }

    @Override
    public void getCityData(int pid, int level) {
        JLog.e(UrlUtils.getInfo(pid, level));
        OkHttpClientManager.getResoutAnty(UrlUtils.getInfo(pid, level), new OkCallback<CityEnty>(new OkJsonParser<CityEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, CityEnty response) {
                // This is the same code check as the province load, and only the success target
                // differs.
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
                // A failed city load is reported the same way as a failed province load.
                mselectCityActivity.onFiled();
                ToastUtils.show("加载数据失败");
            }
        });

    }


}
