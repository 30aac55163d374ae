/*
 * Shows the community post list with two tabs, all posts and outstanding issues, plus a
 * load-failed panel with a reload button. The base fragment's init hooks set up the header, create
 * the ComunnityHomeFragmentParselCompl that fetches data and start the first load, size the tabs,
 * and attach listeners. Results come back through onResout, which builds a new adapter for a full
 * list, setHomeAdputerData, which appends the next page, and onFaile. PAGE holds the next page to
 * request: each fresh load resets it to 2, and only a delivered page advances it. The static
 * isIssue and MyApplication's is_ALL_POST and is_ISS_POST flags keep the chosen tab across
 * fragment instances.
 */
package com.teltevel.courseworks.community.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.community.adapter.HomePagerAdputer;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.model.enty.HomeBblistEnty;
import com.teltevel.courseworks.community.parsel.ComunnityHomeFragmentParselCompl;
import com.teltevel.courseworks.customview.wiperefreshlistview.XListView;
import com.teltevel.courseworks.utils.ToastUtils;
import com.jiongbull.jlog.JLog;

import java.util.List;

public class CommunityHomeFragment extends BaseFragmentImpl implements XListView.IXListViewListener {
    @InjectView(R.id.xListView)
    XListView                       mXListView;
    @InjectView(R.id.rl_rb)
    RelativeLayout                  mRlRb;
    @InjectView(R.id.comminty_rl)
    RelativeLayout                  mCommintyRl;
    @InjectView(R.id.rb_all_post)
    RadioButton                     mRbAllPost;
    @InjectView(R.id.rb_outstanding_issues)
    RadioButton                     mRbOutstandingIssues;
    /**
     * 故障页面
     */
    @InjectView(R.id.ll_loadfailed)
    LinearLayout                    mLlLoadfailed;
    @InjectView(R.id.tv_title)
    TextView                        mTvTitle;
    @InjectView(R.id.btn_back)
    Button                          mBtnBack;
    @InjectView(R.id.btn_reload)
    Button                          btn_reload;
    /**
     * getBasnnerData takes no page number, so after any fresh load the first load-more asks for
     * page 2.
     */
    private int                      PAGE                = 2;
    /**
     * First-visible-item threshold for the floating tab bar mRlRb: with item 4 or later at the top
     * it is shown, and with item 3 or earlier it is hidden.
     */
    private final int               THREAD              = 4;
    HomePagerAdputer                homePagerAdputer;
    ComunnityHomeFragmentParselCompl communityHomeFragmentCompl;
    /**
     * Static, so the selected mode survives a new fragment instance and drives reloads, refreshes
     * and load-more.
     */
    public static boolean              isIssue             = false;
    /**
     * Set in initHead and used by closeSlingMeau; the cast fails if the fragment is hosted by any
     * other activity type.
     */
    ActivityIndex                   hostActivity;

    public CommunityHomeFragment(){
        super(R.layout.fragment_community_home);
    }

    /**
     * Caches the host activity for later clicks before setting the header's button background and
     * title.
     */
    @Override protected void initHead() {
        hostActivity = (ActivityIndex) getActivity();
        mBtnBack.setBackgroundResource(R.drawable.button_catolgue);
        mTvTitle.setText(R.string.comminty);
    }

    /**
     * A fetch is only issued while connected; otherwise the failure panel is shown. The list
     * listeners are registered in either case, so a later pull-to-refresh can still retry.
     */
    @Override protected void initContent() {
        communityHomeFragmentCompl = new ComunnityHomeFragmentParselCompl(this);
         if(isConnect()){
             mLlLoadfailed.setVisibility(View.GONE);
             showProgressDialog();
             // The progress dialog stays up until onResout or refComple closes it.
             communityHomeFragmentCompl.getBasnnerData(isIssue);
         }else {
             mLlLoadfailed.setVisibility(View.VISIBLE);
         }
       mXListView.setPullRefreshEnable(true);
       mXListView.setPullLoadEnable(true);
       mXListView.setXListViewListener(this);
    }


    @Override protected void initLocation() {
        // Both tabs get identical sizing arguments, so they are drawn the same size.
        mLayoutUtil.drawRadiobutton(mRbAllPost, 0.5f, 0.075f,0f,0f);
        mLayoutUtil.drawRadiobutton(mRbOutstandingIssues, 0.5f, 0.075f,0f,0f);
    }

    @Override protected void initLogic() {
        initListener();
        initRB();
    }

    /**
     * Bound by the injector's click listener on btn_back; it delegates to the host activity's
     * toggle.
     */
    @OnClick(R.id.btn_back) public void closeSlingMeau() {
        hostActivity.toggle();
    }

    /**
     * Restores the highlight from the global flags; if neither flag is set, no tab is highlighted
     * until one is clicked.
     */
    private void initRB() {
        if(MyApplication.is_ALL_POST)setAllpostColor();
        if(MyApplication.is_ISS_POST)setOutstandingColor();

        // Each tab click sets the mode, resets PAGE to 2 and reloads the first page for that mode,
        // so paging restarts per tab.
        mRbAllPost.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                isIssue = false;
                showProgressDialog();
                setAllpostColor();
                PAGE = 2;
                communityHomeFragmentCompl.getBasnnerData(false);
            }
        });
        mRbOutstandingIssues.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                isIssue = true;
                showProgressDialog();
                setOutstandingColor();
                PAGE = 2;
                communityHomeFragmentCompl.getBasnnerData(true);
            }
        });
    }

    /**
     * Writing the global flags lets the next instance's initRB restore this tab; text colors and
     * backgrounds are swapped by hand on both buttons.
     */
    public void setOutstandingColor() {
        MyApplication.is_ISS_POST = true;
        MyApplication.is_ALL_POST = false;
        mRbOutstandingIssues.setTextColor(Color.parseColor("#159F6F"));
        mRbAllPost.setTextColor(Color.parseColor("#3e3e3e"));
        /*手动设置是否选定背景*/
        mRbOutstandingIssues.setBackgroundResource(R.drawable.tab_select);
        mRbAllPost.setBackgroundResource(R.drawable.translate);
    }

    public void setAllpostColor() {
        MyApplication.is_ISS_POST = false;
        MyApplication.is_ALL_POST = true;
        mRbAllPost.setTextColor(Color.parseColor("#159F6F"));
        mRbOutstandingIssues.setTextColor(Color.parseColor("#3e3e3e"));
        /*手动设置背景*/
        mRbAllPost.setBackgroundResource(R.drawable.tab_select);
        mRbOutstandingIssues.setBackgroundResource(R.drawable.translate);
    }

    private void initListener() {
        mXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Visibility is only changed when it differs, which avoids a setVisibility call on
                // every scroll callback.
                if (firstVisibleItem >= THREAD) {
                    if (mRlRb.getVisibility() == View.GONE) {
                        mRlRb.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mRlRb.getVisibility() == View.VISIBLE) {
                        mRlRb.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Retries the first-page load for the current mode, resetting PAGE as a fresh load does;
        // with no connection the panel stays visible.
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(isConnect()){
                    mLlLoadfailed.setVisibility(View.GONE);
                    showProgressDialog();
                    PAGE = 2;
                    communityHomeFragmentCompl.getBasnnerData(isIssue);
                }else {
                    mLlLoadfailed.setVisibility(View.VISIBLE);}
            }
        });
    }


    @Override protected void isShow() {
    }

    @Override protected void isGone() {
    }


    /**
     * Each full result replaces the adapter, discarding earlier pages; the floating tabs and
     * failure panel are hidden only when both fields are set.
     */
    public void onResout(List<HomeBblistEnty> homeBblistListEnty) {
      if(mRlRb != null && mLlLoadfailed != null){
          mRlRb.setVisibility(View.GONE);
          mLlLoadfailed.setVisibility(View.GONE);
      }
        closeProgressDialog();
        homePagerAdputer = new HomePagerAdputer(this,homeBblistListEnty,communityHomeFragmentCompl);
        mXListView.setAdapter(homePagerAdputer);
        // Ends both the progress dialog and the pull-to-refresh indicator.
        refComple();
    }

    /**
     * 用于XListView的刷新事件
     */
    @Override
    public void onRefresh() {
        // A refresh reloads page one for the current mode and restarts paging; offline it only
        // toasts and stops the indicator.
        if (isConnect()) {
            PAGE = 2;
            communityHomeFragmentCompl.getBasnnerData(isIssue);
        } else {
            showToast("网络已断开，请检查网络连接");
            refComple();
        }
    }

    /**
     * 下拉或者点击上拉进行加载
     */
    @Override
    public void onLoadMore() {
        if (!isConnect()) {
            showToast("网络已断开，请检查网络连接");
            lodeComple();
        } else {
            // Without an adapter no first page has arrived yet, so the load-more is stopped and
            // turned into a full refresh.
            if (homePagerAdputer == null) {
                mXListView.stopLoadMore();
                onRefresh();
                return;
            }
            // The mode selects the paged request; PAGE is passed unchanged.
            if (isIssue){
                JLog.e("待解决问题");
                communityHomeFragmentCompl.getWaitIssueData(PAGE);
            }else{
                JLog.e("全部问题");
                communityHomeFragmentCompl.getBbListPageDta(PAGE);
            }
            // The page advances only once its result has been delivered.
        }
    }

    /**
     * Appends a delivered page and advances PAGE, e.g. a request for page 2 leaves PAGE at 3. When
     * isLast is 1 it still appends and advances, after a "no more data" toast.
     */
    public void setHomeAdputerData(BbListBean mBbListBean) {
        if(mBbListBean.isLast == 1){
            ToastUtils.showToast("没有更多数据啦!");
        }
        homePagerAdputer.setBbsDataList(mBbListBean);
        PAGE++;
        lodeComple();
    }

    /**
     * 停止加载的动作
     */
    public void lodeComple() {
        // Stops the load-more indicator and shows the load-success toast.
        mXListView.stopLoadMore();
        showToast("加载成功!");
    }


    /**
     * 停止刷新的动作
     */
    public void refComple() {
        // Closes the progress dialog as well as stopping the refresh indicator, since both the
        // first load and a refresh end here.
        closeProgressDialog();
        mXListView.stopRefresh();
    }


    /**
     * Shows the failure panel so the user can press reload.
     */
    public void onFaile() {
        mLlLoadfailed.setVisibility(View.VISIBLE);
    }
}
