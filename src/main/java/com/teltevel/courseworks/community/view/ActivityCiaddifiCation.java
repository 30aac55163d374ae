/*
 * Shows a category's sub-sections as tabs over a ViewPager, one fragment per sub-section. The
 * title and an answered flag come from the launching intent. The data arrives as a
 * CiaddifiCationBean event on EventBus; the first one builds the tabs, pages and adapter. A String
 * event instead shows the load-failure panel with a fixed no-posts message. The activity registers
 * with EventBus when it is constructed and unregisters when the first bean arrives, and again in
 * onDestroy.
 */
package com.teltevel.courseworks.community.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.adapter.CiaddifiCationPageAdputer;
import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.view.fragment.CiaddifiCationTabItemFragment;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityCiaddifiCation extends BaseActivityImpl {
    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.sp_right)
    Space mSpRight;
    @InjectView(R.id.btn_right)
    Button mBtnRight;
    @InjectView(R.id.ibtn_right)
    ImageButton mIbtnRight;
    @InjectView(R.id.tb)
    TabLayout mTb;
    @InjectView(R.id.page_view)
    ViewPager mPageView;
    @InjectView(R.id.iv_gradien)
    ImageView mIvGradien;
    @InjectView(R.id.btn_reload)
    Button mBtnReload;
    @InjectView(R.id.tv_errow)
    TextView mTvErrow;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;

    /**
     * Holds one fragment per sub-section in tab order; the same list is handed to the pager
     * adapter.
     */
    List<CiaddifiCationTabItemFragment> CiaddifiCationTabItemFragment=new ArrayList<>();
    CiaddifiCationBean mCiaddifiCationBeans;
    /**
     * Flag read from the intent and passed unchanged to every tab fragment; it becomes "0" when
     * absent or empty.
     */
    String hasAwer;
    /**
     * Bound to the same view as mTvErrow; onEvent(String) writes through this field.
     */
    @InjectView(R.id.tv_errow)
    TextView tv_errow;

    public ActivityCiaddifiCation() {
        super(R.layout.activity_activity_ciaddifi_cation);
        // Registering at construction lets the activity receive events from that point until the
        // first bean arrives or the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initHead() {
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra(Constant.CIADD_DIFI_CATION_TITLE);
        hasAwer =getIntent().getStringExtra(Constant.HAS_ANSWER);

        mTvTitle.setText(title);
        if (StringUtils.isEmpty(hasAwer)){
            hasAwer="0";
        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);//返回按钮
        mLayoutUtil.drawViewLayout(mTb, 0, 0.075f, 0, 0);
        mLayoutUtil.drawViewLayout(mPageView, 0, 0, 0, 0.0125f);
        mLayoutUtil.drawViewLayout(mIvGradien, 0, 0.071f, 0, 0);
    }

    @Override
    protected void initLogic() {

    }


    public void onEvent(CiaddifiCationBean mCiaddifiCationBean) {
        // Unregistering on the first bean stops any later bean from appending a second set of tabs
        // and fragments; it also stops later String events from showing the failure panel.
        EventBus.getDefault().unregister(this);
        initTabAndViewPager(mCiaddifiCationBean);

    }

    public void onEvent(String msg) {
        // The event's text is ignored: any posted String shows the same message and hides the
        // reload button.
        tv_errow.setText("暂无帖子");
        mLlLoadfailed.setVisibility(View.VISIBLE);
        mBtnReload.setVisibility(View.GONE);

    }

    @Override
    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }


    private void initTabAndViewPager(CiaddifiCationBean mCiaddifiCationBean) {
        this.mCiaddifiCationBeans = mCiaddifiCationBean;
        // Tab mode depends on the number of sub-sections. For example, 5 gives a scrollable bar
        // and 2 or 3 give a fixed bar. With 0 or 1 neither branch runs, so the bar keeps the
        // visibility set by the layout.
        if (mCiaddifiCationBean.subList.size() > 3) {
            mTb.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTb.setVisibility(View.VISIBLE);
        } else if (mCiaddifiCationBean.subList.size() > 1 && mCiaddifiCationBean.subList.size() <= 3) {
            mTb.setTabMode(TabLayout.MODE_FIXED);
            mTb.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mCiaddifiCationBean.subList.size(); i++) {
            // The category id given to every fragment is the first post's categoryId when posts
            // exist, otherwise MyApplication.CATORID; the check repeats on each pass but gives the
            // same answer.
            if (mCiaddifiCationBean.postsList.size()==0){
                mTb.addTab(mTb.newTab().setText(mCiaddifiCationBean.subList.get(i).name));
                CiaddifiCationTabItemFragment.add(new CiaddifiCationTabItemFragment(mCiaddifiCationBean.subList.get(i).fid, MyApplication.CATORID, hasAwer, mCiaddifiCationBean.subList.get(i).name));

            }else {
                mTb.addTab(mTb.newTab().setText(mCiaddifiCationBean.subList.get(i).name));
                CiaddifiCationTabItemFragment.add(new CiaddifiCationTabItemFragment(mCiaddifiCationBean.subList.get(i).fid, mCiaddifiCationBean.postsList.get(0).categoryId, hasAwer, mCiaddifiCationBean.subList.get(i).name));

            }
        }
        CiaddifiCationPageAdputer ciaddifiCationPageAdputer = new CiaddifiCationPageAdputer(getSupportFragmentManager(), this, CiaddifiCationTabItemFragment,mCiaddifiCationBeans);
        mPageView.setAdapter(ciaddifiCationPageAdputer);
        // Setting the limit to the page count keeps every page alive once created. With 4 tabs,
        // all 4 fragments are kept instead of being rebuilt on swipe.
        mPageView.setOffscreenPageLimit(ciaddifiCationPageAdputer.getCount());
        // Links the tab bar and pager so that selecting a tab changes the page and swiping changes
        // the selected tab.
        mTb.setupWithViewPager(mPageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers the case where no bean ever arrived and the registration from the
        // constructor is still active.
        EventBus.getDefault().unregister(this);
    }
}
