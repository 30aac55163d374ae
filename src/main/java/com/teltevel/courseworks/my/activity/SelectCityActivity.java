/*
 * Lets the user pick a province from one list and then a city from a second list. initHead creates
 * the presenter and reads the type extra. initContent gives both lists vertical layout managers,
 * then either requests provinces or, when offline, shows a failure panel that retries when tapped.
 * Province results fill the first list. getCityData takes a province id string and asks the
 * presenter for that province's cities, and those results fill the second list through an adapter
 * that is given type.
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
import com.teltevel.courseworks.my.adapter.CityRvAapter;
import com.teltevel.courseworks.my.adapter.PrinceRvAapter;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.my.parsel.SelectCcityParselCompl;

/**
 * 选择城市
 */

@Router("SelectCityActivity")
public class SelectCityActivity extends BaseActivityImpl {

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
    /**
     * Read from the intent extra type, with 3 as the default, and passed unchanged to
     * CityRvAapter.
     */
    int type;


    SelectCcityParselCompl mselectCcityParselCompl;

    public SelectCityActivity() {
        super(R.layout.activity_select_city);
    }

    @Override
    protected void initHead() {
        mselectCcityParselCompl = new SelectCcityParselCompl(this);
        type = getIntent().getIntExtra("type", 3);
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("选择城市");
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
            // The retry listener in getDataFile sends the same arguments, 1 and -1, so keep the
            // two calls in step.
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
     * becomes the tap target, and a tap requests the province data again.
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
        PrinceRvAapter cityAdapter = new PrinceRvAapter(cityEnty, this);
        mRvProvince.setAdapter(cityAdapter);
    }

    public void getCityData(int Id, String provinceid) {
        // provinceid must be a decimal integer string; for example, "12" becomes 12. Any other
        // string makes Integer.parseInt throw NumberFormatException.
        mselectCcityParselCompl.getCityData(Id, Integer.parseInt(provinceid));
    }

    public void onResoutCityData(CityEnty cityEnty) {
        // An empty list still gets a new adapter after the toast, so the city list is cleared
        // instead of keeping the previous province's cities.
        if (cityEnty.list.size() == 0) {
            showToast("没有获取到该地区的信息！");
        }
        CityRvAapter cityAdapter = new CityRvAapter(cityEnty, this, type);
        mRvCity.setAdapter(cityAdapter);
    }
}
