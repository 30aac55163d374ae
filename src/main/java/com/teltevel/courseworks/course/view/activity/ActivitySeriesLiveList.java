/*
 * Shows a series' live list, taken from the TopViewEnty passed as the "data" intent extra.
 * initHead reads that extra and sourcePage and sets the title. initLogic then builds the adapter
 * from topViewEnty.liveList, so it relies on initHead having run first.
 */
package com.teltevel.courseworks.course.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.course.adapter.AdapterSeriesLiveList;
import com.teltevel.courseworks.entity.TopViewEnty;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivitySeriesLiveList extends BaseActivityImpl {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rv_live)
    RecyclerView rvLive;
    private TopViewEnty                topViewEnty;
    private AdapterSeriesLiveList      adapter;
    private String                     sourcePage;

    public ActivitySeriesLiveList() {
        super(R.layout.activity_series_live_list);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initHead() {
        // Without a "data" extra, topViewEnty is null and the setText call below throws.
        topViewEnty = (TopViewEnty) getIntent().getSerializableExtra("data");
        sourcePage = getIntent().getStringExtra("sourcePage");
        JLog.e("传递数据-",   GsonUtiles.objectToJson(topViewEnty));
        tvTitle.setText(topViewEnty.title);

    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        // The back button does the same as the system back key.
        onBackPressed();
    }
    @Override
    protected void initLogic() {
      // sourcePage is passed on unchanged to the adapter.
      adapter = new AdapterSeriesLiveList(this, topViewEnty.liveList, sourcePage);
      rvLive.setAdapter(adapter);
    }

    @Override
    protected void initLocation() {

    }

}
