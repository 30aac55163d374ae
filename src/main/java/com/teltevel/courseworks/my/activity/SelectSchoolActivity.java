/*
 * Lets the user pick a school in two steps: first a province list, then the schools of the chosen
 * province. It uses the city picker's layout and the same flow. initHead builds the presenter, and
 * initContent sets vertical layout managers, then requests provinces with 1 and -1 or, when
 * offline, shows a failure panel that retries when tapped. Province results go into a
 * School1RvAapter. getCityData requests the schools for a province id string, and those results go
 * into a SchoolRvAapter.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.my.adapter.School1RvAapter;
import com.teltevel.courseworks.my.adapter.SchoolRvAapter;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.my.parsel.SelectSchoolParselCompl;

/**
 * 选择学校
 */

@Router("SelectSchoolActivity")
public class SelectSchoolActivity extends BaseActivityImpl {

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.rv_province)
    RecyclerView mRvProvince;
    @InjectView(R.id.rv_city)
    RecyclerView mRvCity;
    @InjectView(R.id.tv_errow)
    TextView mTvErrow;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    @InjectView(R.id.btn_reload)
    Button mBtnReload;


    SelectSchoolParselCompl mselectCcityParselCompl;

    public SelectSchoolActivity() {
        // Uses the city picker's layout, so every id the binder looks up must exist there.
        super(R.layout.activity_select_city);
    }

    @Override
    protected void initHead() {
        mselectCcityParselCompl = new SelectSchoolParselCompl(this);
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("选择学校");
    }

    @Override
    protected void initContent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvProvince.setLayoutManager(layoutManager);
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(this);
        cityLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvCity.setLayoutManager(cityLayoutManager);

        if (isConnect()) {
            // The retry listener in getDataFile sends the same 1 and -1, so keep the two calls in
            // step.
            mselectCcityParselCompl.getProvinceData(1, -1);
        } else {
            getDataFile();
        }

    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
        // Sizes the province list with a width factor of 0.3333 through the shared layout helper.
        mLayoutUtil.drawViewLayout(mRvProvince, 0.3333f, 0, 0, 0);

    }

    @Override
    protected void initLogic() {

    }

    public void onFiled() {
        getDataFile();
    }

    /**
     * Shows the failure panel and sets its message. It hides the reload button so the whole panel
     * becomes the tap target, and a tap requests the provinces again.
     */
    private void getDataFile() {
        mLlLoadfailed.setVisibility(View.VISIBLE);
        mTvErrow.setText("加载失败，点击重新加载！");
        mBtnReload.setVisibility(View.GONE);
        mLlLoadfailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mselectCcityParselCompl.getProvinceData(1, -1);
            }
        });
    }

    public void onResoutProvinceData(CityEnty cityEnty) {
        // Hides any failure panel left by an earlier failure or an offline start. Each call
        // replaces the province adapter.
        mLlLoadfailed.setVisibility(View.GONE);
        School1RvAapter cityAdapter = new School1RvAapter(cityEnty, this);
        mRvProvince.setAdapter(cityAdapter);
    }

    public void getCityData(int Id, String provinceid) {
        // provinceid must be a decimal integer string; for example, "7" becomes 7. Any other
        // string makes Integer.parseInt throw NumberFormatException.
        mselectCcityParselCompl.getCityData(Id, Integer.parseInt(provinceid));
    }

    public void onResoutCityData(CityEnty cityEnty) {
        // An empty result shows a toast but still installs an adapter, so the school list is
        // cleared. Only province results hide the failure panel; this method does not.
        if (cityEnty.list.size() == 0) {
            showToast("暂无该省份的学校信息！");
        }
        SchoolRvAapter cityAdapter = new SchoolRvAapter(cityEnty, this);
        mRvCity.setAdapter(cityAdapter);
    }
}
