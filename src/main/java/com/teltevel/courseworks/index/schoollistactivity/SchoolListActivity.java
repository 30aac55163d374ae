/*
 * Shows a list of schools using the paging, refresh and state handling of BaseScrollActivity.
 * initContent attaches the presenter before the base setup runs. getData passes the base page and
 * pageSize to the presenter. onResponse builds the adapter on the first response and hands later
 * pages to the base addData. getAdapter and getStateLayout give the base its adapter and state
 * layout. A click sends the user to the detail screen or the binding screen, depending on login
 * and the isBind value of the latest response.
 */
package com.teltevel.courseworks.index.schoollistactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.index.adapter.SchoolListAdapter;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DiaglogUtiles;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class SchoolListActivity extends BaseScrollActivity<SchoolListAdapter,SchoolListEntity.ListBean> implements SwipeRefreshLayout.OnRefreshListener, SchoolListContract.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    SchoolListActivityPresenter schoolListActivityPresenter;
    /**
     * Null until the first response arrives, so getAdapter returns null until then.
     */
    SchoolListAdapter schoolListAdapter = null;
    /**
     * Keeps the most recent response. The click handler reads its isBind and passes it on.
     */
    SchoolListEntity schoolListEntity;

    public SchoolListActivity() {
        super(R.layout.activity_school_list);
    }

    @Override
    protected void initHead() {
        tvTitle.setText("院校列表");
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        schoolListActivityPresenter = new SchoolListActivityPresenter();
        // Attached before super.initContent, so a getData call made during the base setup finds
        // the presenter set.
        schoolListActivityPresenter.attch(this);
        super.initContent();
    }

    @Override
    protected void initLogic() {
    }

    @Override
    public <T> void onResponse(T entyData) {
        super.onResponse(entyData);
        sw.setRefreshing(false);
        rlState.hideErrorView();
        if (entyData != null) {
            schoolListEntity= (SchoolListEntity) entyData;
            // Only the first response creates the adapter and sets up the grid layout. Later pages
            // are passed to addData.
            if (schoolListAdapter==null){
                schoolListAdapter=new SchoolListAdapter(R.layout.item_school_list,schoolListEntity.list);
                initGridLayoutManager();

            }else {

               addData(schoolListEntity.list);
              }




        }
    }
    @Override
    public SchoolListAdapter getAdapter() {
        return schoolListAdapter;
    }

    @Override
    public StateLayout getStateLayout() {
        return rlState;
    }

    @Override
    public void getData() {
        // Guards against getData being called before initContent has created the presenter.
        if(schoolListActivityPresenter!=null){
            schoolListActivityPresenter.getSchoolListData(page,pageSize);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        schoolListActivityPresenter.detach();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        DataStatistics.onEventObjectNoUserLevel("contentClick",DataStatistics.setContentClickParam("高校",((SchoolListEntity.ListBean) adapter.getItem(position)).schoolName,"高校列表页"));
        // Users who aren't logged in go straight to the binding screen. A logged-in user with
        // isBind other than 10 goes to the details. When isBind is 10, an item whose id is "10"
        // opens a bind prompt, and any other item opens the details.
        if (Constant.isLogin()){
            if (schoolListEntity.isBind!=10){
                AppUtiles.openCollegesDetailsActivity(schoolListEntity,((SchoolListEntity.ListBean) adapter.getItem(position)));
            }else {
                if ("10".equals(((SchoolListEntity.ListBean) adapter.getItem(position)).id)) {

                    // Confirming opens the binding screen for this item, and Cancel does nothing.
                    // adapter and position are final so the listener can use them.
                    DiaglogUtiles.showBindSchoolDialog("绑定高校", "您还未绑定院校\n绑定" + ((SchoolListEntity.ListBean)adapter.getItem(position)).schoolName + "?", SchoolListActivity.this, "去绑定", "取消", new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            AppUtiles.openBindingColleesUniverSitiesActivity(SchoolListActivity.this, (SchoolListEntity.ListBean) adapter.getItem(position), schoolListEntity);
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                } else {
                    AppUtiles.openCollegesDetailsActivity(schoolListEntity,((SchoolListEntity.ListBean) adapter.getItem(position)));
                }
            }
        }else {
            AppUtiles.openBindingColleesUniverSitiesActivity(SchoolListActivity.this, (SchoolListEntity.ListBean) adapter.getItem(position), schoolListEntity);
        }

    }
}
