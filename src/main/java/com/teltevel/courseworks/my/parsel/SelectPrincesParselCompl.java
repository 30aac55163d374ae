/*
 * Loads list data for SelectProfessionalActivity through getCityData, using the same pid and level
 * URL as the city and school pickers. A code of 1 delivers the CityEnty to onResoutCityData. A
 * request failure, or a non-1 code that carries a message, calls onFiled and shows a toast.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.my.activity.SelectProfessionalActivity;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class SelectPrincesParselCompl implements ISelectCityPresenter {

    SelectProfessionalActivity mselectCityActivity;

    public SelectPrincesParselCompl(SelectProfessionalActivity selectSchoolActivity) {
        this.mselectCityActivity = selectSchoolActivity;
    }

    @Override
    public void getProvinceData(int pid, int level) {


    }

    @Override
    public void getCityData(int pid, int level) {
        JLog.e(UrlUtils.getInfo(pid, level));
        OkHttpClientManager.getResoutAnty(UrlUtils.getInfo(pid, level), new OkCallback<CityEnty>(new OkJsonParser<CityEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, CityEnty response) {
                // Only a non-null msg triggers onFiled and its toast. A non-1 code with a null msg
                // leaves the activity without any callback.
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

                // A request failure notifies the activity first, then toasts a fixed load-failed
                // message.
                mselectCityActivity.onFiled();
                ToastUtils.show("加载数据失败");
            }
        });

    }
}
