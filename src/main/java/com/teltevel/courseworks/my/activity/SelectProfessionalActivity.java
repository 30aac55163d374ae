/*
 * Shows a single list of professions loaded through a presenter. initHead creates the presenter.
 * initContent gives the list a vertical layout manager, then either requests data with 5 and -1
 * or, when offline, shows a failure panel that repeats the same request when tapped. Results
 * arrive in onResoutCityData, which hides the panel and installs a ProfessionRvAapter. getCityData
 * sends a request for a given id and a numeric id string.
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
import com.teltevel.courseworks.my.adapter.ProfessionRvAapter;
import com.teltevel.courseworks.my.model.CityEnty;
import com.teltevel.courseworks.my.parsel.SelectPrincesParselCompl;

/**
 * 选择职业
 */

@Router("SelectProfessionalActivity")
public class SelectProfessionalActivity extends BaseActivityImpl {

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.rv_city)
    RecyclerView mRvCity;
    @InjectView(R.id.tv_errow)
    TextView mTvErrow;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    @InjectView(R.id.btn_reload)
    Button mBtnReload;

    /**
     * Created in initHead, and every request goes through it, so it must exist before initContent
     * makes its first request.
     */
    SelectPrincesParselCompl mselectCcityParselCompl;

    public SelectProfessionalActivity() {
        super(R.layout.activity_select_professional);
    }

    @Override
    protected void initHead() {
        mselectCcityParselCompl = new SelectPrincesParselCompl(this);
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("选择职业");
    }

    @Override
    protected void initContent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvCity.setLayoutManager(layoutManager);

        if (isConnect()) {
            // The retry listener in getDataFile uses the same 5 and -1, so change both together.
            mselectCcityParselCompl.getCityData(5, -1);
        } else {
            getDataFile();
        }
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
    }

    @Override
    protected void initLogic() {

    }

    public void onFiled() {
        getDataFile();
    }

    private void getDataFile() {
        mLlLoadfailed.setVisibility(View.VISIBLE);
        mTvErrow.setText("加载失败，点击重新加载！");
        // Hides the reload button so the whole panel becomes the tap target for retrying.
        mBtnReload.setVisibility(View.GONE);
        mLlLoadfailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mselectCcityParselCompl.getCityData(5, -1);
            }
        });
    }

    public void getCityData(int id, String schoolId) {
        // schoolId must parse as an int; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        mselectCcityParselCompl.getCityData(id, Integer.parseInt(schoolId));
    }

    public void onResoutCityData(CityEnty cityEnty) {
        mLlLoadfailed.setVisibility(View.GONE);
        // An empty result shows a toast but still installs an adapter, replacing any earlier list.
        // The 3 passed to the adapter is fixed, whereas the city screen passes its type extra.
        if (cityEnty.list.size() == 0) {
            showToast("没有信息！");
        }
        ProfessionRvAapter cityAdapter = new ProfessionRvAapter(cityEnty, this, 3);
        mRvCity.setAdapter(cityAdapter);
    }
}
