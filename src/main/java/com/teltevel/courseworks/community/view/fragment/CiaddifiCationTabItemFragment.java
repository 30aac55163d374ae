/*
 * Shows one tab of forum posts for a category by asking CiaddifiCationParselCompl for pages of
 * posts keyed by fid, page and categoryId. The public callbacks take the answers: onResout for
 * data, onFiled for failure, and onPersimSucces when posting is allowed. page and ISUPDATE are
 * shared between the request side (initLogic, onRefresh, LodeMore) and the answer side. When
 * ISUPDATE is false the answer replaces the adapter; when it is true the answer is handed to the
 * existing adapter. The floating button first checks login, then asks for posting permission, and
 * only the permission answer opens a sending screen.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.community.adapter.CiaddifiCationFragmentRvAapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.parsel.CiaddifiCationParselCompl;
import com.teltevel.courseworks.community.view.AskQuestionBbsActivity;
import com.teltevel.courseworks.community.view.ChooseSendBbsTypeActivity;
import com.teltevel.courseworks.community.view.SendBbsActivity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;

/**
 * Refreshes come from the swipe layout through onRefresh, and load-more comes from
 * RecyclerViewOnScroll through LodeMore; both are registered in this class.
 */
public class CiaddifiCationTabItemFragment extends BaseFragmentImpl implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScroll.LodeMoreCallBack {

    @InjectView(R.id.xrv)
    RecyclerView mXrv;

    @InjectView(R.id.sw)
    SwipeRefreshLayout mSw;

    @InjectView(R.id.fb)
    ImageView mFb;

    @InjectView(R.id.tv_errow)
    TextView mTvErrow;

    @InjectView(R.id.btn_reload)
    Button mBtnReload;

    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    /**
     * Each onResout with ISUPDATE false creates a new instance here, and appends reuse that
     * instance.
     */
    CiaddifiCationFragmentRvAapter ciaddifiCationFragmentRvAapter;
    /**
     * fid, categoryId, hasAnswer and title are set only by the four-argument constructor; with the
     * no-argument constructor they stay null.
     */
    String fid;
    String title;
    String categoryId;
    /**
     * The 1-based page of the latest request. onRefresh resets it to 1 and LodeMore advances it.
     */
    public int page = 1;
    /**
     * True while a load-more request is pending. The append path of onResout clears it, and so
     * does onFiled.
     */
    public boolean ISUPDATE = false;
    String hasAnswer;
    /**
     * openOtherActiyity compares fid and hasAnswer with these to choose the sending screen.
     */
    public final String ZER = "0";
    public final String ONE = "1";
    CiaddifiCationParselCompl CiaddifiCationParselCompl;

    public CiaddifiCationTabItemFragment() {
        super(R.layout.fragment_home_tab_item);
    }

    public CiaddifiCationTabItemFragment(String fid, String categoryId, String hasAnswer, String title) {
        super(R.layout.fragment_home_tab_item);
        this.fid = fid;
        this.title = title;
        this.categoryId = categoryId;
        this.hasAnswer = hasAnswer;
    }


    @Override
    protected void initHead() {
        // The presenter must exist before initLogic, onRefresh or the floating button use it. A
        // swipe shows a black spinner and calls onRefresh.
        CiaddifiCationParselCompl = new CiaddifiCationParselCompl(this);
        mSw.setColorSchemeColors(Color.BLACK);
        mSw.setOnRefreshListener(this);
    }

    @Override
    protected void initContent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewFramLayout(mFb, 0.133f, 0.075f, 0.81f, 0f);
    }


    @Override
    protected void initLogic() {
        // Nothing loads while fid is empty. onRefresh makes the same check.
        if (!StringUtils.isEmpty(fid))
            CiaddifiCationParselCompl.getData(Integer.parseInt(fid), page, categoryId);
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @OnClick(R.id.fb)
    public void clickOpenSendPostActivity() {

        // Without a login the user is sent to the login screen and nothing else happens. With a
        // login, a progress dialog stays open until onPersimSucces closes it.
        if (!Constant.isLogin()) {
            Intent mIntent = new Intent(getActivity(), ActivityLogin.class);
            startActivity(mIntent);
        } else {
            showProgressDialog();
            CiaddifiCationParselCompl.checkedSendBbsPersim(1);
        }
    }


    public void openOtherActiyity() {
        // The screen is chosen by fid. fid "0" with hasAnswer "1" opens the type chooser. fid "1"
        // opens the question screen with title but no fid. Every other case, including fid "0"
        // with any other hasAnswer, opens the general sending screen with all three extras.
        if (fid.equals(ZER) && hasAnswer.equals(ONE)) {
            Intent mIntent = new Intent(getActivity(), ChooseSendBbsTypeActivity.class);
            mIntent.putExtra(Constant.CATEGORYID, categoryId);
            mIntent.putExtra(Constant.FID, fid);
            startActivity(mIntent);
        } else if (fid.equals(ONE)) {
            Intent mIntent = new Intent(getActivity(), AskQuestionBbsActivity.class);
            mIntent.putExtra(Constant.CATEGORYID, categoryId);
            mIntent.putExtra(Constant.TITLE, title);
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(getActivity(), SendBbsActivity.class);
            mIntent.putExtra(Constant.CATEGORYID, categoryId);
            mIntent.putExtra(Constant.FID, fid);
            mIntent.putExtra(Constant.TITLE, title);
            startActivity(mIntent);
        }
    }


    @Override
    public void onRefresh() {

        // A refresh always rebuilds the list from page 1, so any pending append mark is dropped
        // first.
        ISUPDATE = false;

        page = 1;

        if (StringUtils.isEmpty(fid)) {
            // The spinner started by the swipe is stopped here because no request will answer it.
            mSw.setRefreshing(false);
            return;
        }

        CiaddifiCationParselCompl.getData(Integer.parseInt(fid), page, categoryId);
    }

    @Override
    public void LodeMore() {

        // This dialog is closed by the append path of onResout or by onFiled.
        showProgressDialog();

        // The page is advanced before the request, and onFiled steps it back.
        page++;

        ISUPDATE = true;

        CiaddifiCationParselCompl.getData(Integer.parseInt(fid), page, categoryId);


    }


    public void onResout(BbListBean mBbListBean) {
        // A null answer counts as a failed load: the spinner and dialog close and a failure toast
        // appears, but page and ISUPDATE keep their values.
        if (mBbListBean == null) {
            if (mSw != null)
                mSw.setRefreshing(false);
            closeProgressDialog();
            showToast("加载失败");
            return;
        }
        // Only an empty first page shows the no-posts panel, with the reload button hidden. An
        // empty later page just adds nothing.
        if (mBbListBean.postsList.size() == 0&&mBbListBean.topList.size()==0&&page==1&&mLlLoadfailed!=null) {
            mLlLoadfailed.setVisibility(View.VISIBLE);
            mBtnReload.setVisibility(View.GONE);
            mTvErrow.setText("暂无帖子");
        }
        // On this path a new adapter and scroll listener replace the old ones, so the list shows
        // only this page. For example, a refresh after three loaded pages sets page to 1, and the
        // answer rebuilds the list from page 1 alone.
        if (!ISUPDATE) {
            ciaddifiCationFragmentRvAapter = new CiaddifiCationFragmentRvAapter(mBbListBean, "");
            if (mXrv != null) {
                mXrv.setOnScrollListener(new RecyclerViewOnScroll(ciaddifiCationFragmentRvAapter, this));
                mXrv.setHasFixedSize(true);
                mXrv.setAdapter(ciaddifiCationFragmentRvAapter);
                mSw.setRefreshing(false);
                ToastUtils.showToast( "加载成功！");
            }
        } else {
            closeProgressDialog();
            ISUPDATE = false;
            // On the append path the existing adapter receives the next page, and ISUPDATE is
            // cleared so the following answer is not appended as well.
            ciaddifiCationFragmentRvAapter.setData(mBbListBean);

        }
    }


    public void onFiled() {
        // Only a failed load-more rolls page back. For example, if page 3 is requested from 2 and
        // fails, page returns to 2, so the next scroll asks for 3 again. A failed refresh leaves
        // page at 1.
        if (ISUPDATE) {
            page--;
            ISUPDATE = false;
        }
        // mSw is null after ButterKnife.reset, so an answer that arrives late only closes the
        // dialog.
        if (mSw != null) {
            mSw.setRefreshing(false);
            closeProgressDialog();
        } else {
            closeProgressDialog();
        }
    }

    public void onPersimSucces() {
        // Closes the dialog opened by clickOpenSendPostActivity before leaving for the chosen
        // screen.
        closeProgressDialog();
        openOtherActiyity();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound views are null, and onResout and onFiled check for that in
        // places.
        ButterKnife.reset(this);
    }
}
