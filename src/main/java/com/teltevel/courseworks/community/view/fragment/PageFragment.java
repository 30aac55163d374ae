/*
 * Lists the posts of one user, given by uid, inside a scrollable container that gets the list
 * through getScrollableView. Requests go to PersionCentelPostParselCompl with page and uid, and
 * results return through onResout or onFiled. ISUPDATE decides whether an answer replaces the
 * adapter (first load or onRefresh) or is appended through setData (LodeMore). page steps back
 * when an append fails. The first page is requested as soon as the view is built.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.CiaddifiCationFragmentRvAapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.parsel.PersionCentelPostParselCompl;
import com.teltevel.courseworks.community.view.widget.ScrollableHelper;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.ToastUtils;

public class PageFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer, RecyclerViewOnScroll.LodeMoreCallBack {
    @InjectView(R.id.xrv)
    RecyclerView mXrv;

    @InjectView(R.id.tv_errow)
    TextView mTvErrow;

    @InjectView(R.id.btn_reload)
    Button mBtnReload;

    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    CiaddifiCationFragmentRvAapter ciaddifiCationFragmentRvAapter;
    PersionCentelPostParselCompl mpersionCentelPostParselCompl;
    public int page = 1;
    public boolean ISUPDATE = false;
    String uid;

    /**
     * The system rebuilds the fragment with this constructor; onCreate takes uid back from the
     * arguments.
     */
    public PageFragment() {
    }

    /**
     * uid goes both into every request and into the adapter; it is kept in the arguments.
     */
    public PageFragment(String uid) {
        Bundle arguments = new Bundle();
        arguments.putString("uid", uid);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getArguments().getString("uid");
    }


    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page, container, false);

        // The views are bound before initData and initConment run, because initConment uses mXrv
        // and calls onRefresh.
        ButterKnife.inject(this, view);

        // The presenter has to exist before initConment, since the onRefresh it calls uses the
        // presenter.
        initData();

        initConment();

        return view;

    }


    private void initData() {
        mpersionCentelPostParselCompl = new PersionCentelPostParselCompl(this);
    }

    private void initConment() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
        // Loads page 1 right away. Within this class this is the only call to onRefresh.
        onRefresh();
    }

    @Override

    public View getScrollableView() {
        // Hands the post list to the container as the view that scrolls.
        return mXrv;
    }


    public void onResout(BbListBean mBbListBean) {
        // A null answer only closes the dialog; page and ISUPDATE keep their values and no toast
        // is shown.
        if (mBbListBean == null) {
            closeProgressDialog();
            return;
        }
        // Only an empty first page shows the no-posts panel, with the reload button hidden.
        if ((mBbListBean.postsList.size() == 0 && mBbListBean.topList.size() == 0) && page == 1 && mLlLoadfailed != null) {
            mLlLoadfailed.setVisibility(View.VISIBLE);
            mBtnReload.setVisibility(View.GONE);
            mTvErrow.setText("暂无帖子");
        }
        if (!ISUPDATE) {
            // uid goes to the adapter, while the category tab passes an empty string.
            ciaddifiCationFragmentRvAapter = new CiaddifiCationFragmentRvAapter(mBbListBean, uid);
            if (mXrv != null) {
                mXrv.setOnScrollListener(new RecyclerViewOnScroll(ciaddifiCationFragmentRvAapter, this));
                mXrv.setHasFixedSize(true);
                mXrv.setAdapter(ciaddifiCationFragmentRvAapter);
                ToastUtils.showToast("加载成功！");
            }
        } else {
            // On this path ISUPDATE stays true until onRefresh clears it.
            closeProgressDialog();
            ciaddifiCationFragmentRvAapter.setData(mBbListBean);
            ToastUtils.showToast("加载成功！");
        }
    }


    public void onRefresh() {

        ISUPDATE = false;

        // page is reset before the request so that the answer builds a fresh adapter.
        page = 1;

        mpersionCentelPostParselCompl.getData(1, page, uid);
    }

    @Override
    public void LodeMore() {

        showProgressDialog();

        // page advances before the request: for example, 2 becomes 3, and a failure sends it back
        // to 2.
        page++;

        ISUPDATE = true;

        mpersionCentelPostParselCompl.getData(1, page, uid);


    }


    public void onFiled() {
        // Only load-more failures roll page back, so a failed first page stays at 1.
        if (ISUPDATE) page--;

        closeProgressDialog();
    }

    public void showProgressDialog() {
        // Shows the shared loading dialog with the loading string, and closeProgressDialog hides
        // it through the same utility.
        ProgressDialogUtils.showProgressDialog(getActivity(), getResources().getString(R.string.loading));
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are null from here on, and onResout checks mXrv and mLlLoadfailed for
        // that.
        ButterKnife.reset(this);
    }
}
