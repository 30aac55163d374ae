/*
 * Shows the notes related to one product in a list with pull-to-refresh and load-more, fetched 10
 * per page through NoteFrgPresenter. getInstance stores the product id in the arguments;
 * onActivityCreated binds the views, attaches the presenter and loads page 1. The fields page and
 * isRefresh tell whether a response replaces the list (refresh) or is appended (load-more), and
 * onFailure moves page back after a failed load-more. A refresh is started by the swipe gesture, a
 * network retry, a successful add-note result and a deletion.
 */
package com.teltevel.courseworks.note.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.note.adapter.NotesListAdapter;
import com.teltevel.courseworks.note.model.entity.NotesList;
import com.teltevel.courseworks.note.presenter.NoteFrgContract;
import com.teltevel.courseworks.note.presenter.NoteFrgPresenter;
import com.teltevel.courseworks.note.presenter.NoteItemClickDel;
import com.teltevel.courseworks.utils.Constant;

/**
 * 课程笔记
 */
public class NoteFragment extends BaseFragmentInternetFailed implements NoteItemClickDel, NoteFrgContract.NoteFrgView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private NotesListAdapter adapter;
    /**
     * Page number last requested, starting at 1.
     */
    private int page = 1;
    private LinearLayout llNoNotes;
    private RecyclerView rvNotes;
    private long productId;
    private NoteFrgPresenter presenter;

    //该字段判断是否为用户点击了下拉刷新动作
    private boolean isRefresh;
    private SwipeRefreshLayout srl;

    /**
     * @param productId 课程id
     * @return 返回fragment实例
     */
    public static NoteFragment getInstance(long productId) {

        NoteFragment f = new NoteFragment();
        Bundle args = new Bundle();
        // onActivityCreated reads the product id back from this key.
        args.putLong("productId", productId);
        f.setArguments(args);


        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("productId", productId);
    }

    public NoteFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_note, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // getArguments() is null when the fragment was not created through getInstance, and this
        // line then throws.
        productId = getArguments().getLong("productId");
        presenter = new NoteFrgPresenter();

        // Attach before the first request so the presenter has a view to deliver results to;
        // isSelf "0" asks for related notes.
        presenter.attch(this);
        // isSelf =1 请求我的笔记 =0 请求相关笔记
        presenter.getNotesList(productId,
                page,
                10,
                -1,
                "0",
                "0");

    }

    private void initView() {
        llNoNotes = (LinearLayout) getView().findViewById(R.id.ll_no_notes);
        rvNotes = (RecyclerView) getView().findViewById(R.id.rv_note);

        srl = (SwipeRefreshLayout) getView().findViewById(R.id.srl);
        srl.setOnRefreshListener(this);
        //添加分割线
        rvNotes.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void internetRetry() {
        onRefresh();
    }

    /**
     * 笔记列表获取失败
     */
    @Override
    public void onFailure() {
        srl.setRefreshing(false);
        // Only a failed load-more rolls back. Example: load-more moved page from 2 to 3 and the
        // request failed, so page returns to 2 and the next load-more asks for 3 again.
        if (!isRefresh && page > 1 && adapter != null) {
            page--;
            adapter.loadMoreFail();
        }
        isRefresh = false;
        internetFailed();
    }

    /**
     * 笔记列表获取成功
     */
    @Override
    public <T> void onResponse(T data) {
        // A null result, which the presenter passes on unchanged, is handled as a failure.
        if (data == null) {
            onFailure();
            return;
        }

        NotesList notesList = (NotesList) data;

        // Code 0 shows the network-failure state but keeps page and the current list as they are.
        if (notesList.getCode() == 0) {
            internetFailed();
        } else {
            internetSuccess();
            // No adapter yet, so this is the first page received.
            if (adapter == null) {
                srl.setRefreshing(false);
                isRefresh = false;
                if (notesList.getList().size() == 0) {
                    llNoNotes.setVisibility(View.VISIBLE);
                } else {
                    llNoNotes.setVisibility(View.GONE);
                    // The host activity must implement NoteItemClickDel; any other host makes this
                    // cast throw.
                    adapter = new NotesListAdapter(R.layout.item_notes_list, notesList.getList(), getActivity(), (NoteItemClickDel) getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    rvNotes.setLayoutManager(layoutManager);
                    rvNotes.setAdapter(adapter);
                    // Load-more is registered only once a first non-empty page exists.
                    adapter.setOnLoadMoreListener(this, rvNotes);
                }
            } else {
                // A refresh response replaces the old items instead of adding to them.
                if (srl.isRefreshing() || isRefresh) {
                    adapter.getData().clear();
                    srl.setRefreshing(false);
                    isRefresh = false;
                }
                adapter.addData(notesList.getList());
                adapter.loadMoreComplete();
                //如果已加载全部
                if (notesList.getList().size() < 10) {
                    // Fewer than 10 items means this was the last page, for example 7 items
                    // returned; onRefresh turns load-more back on.
                    adapter.setEnableLoadMore(false);
                }
            }
        }
    }


    @Override
    public void showProgressDialog() {

    }

    @Override
    public void closeProgressDialog() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onActivityCreated, so this assumes that method has run.
        presenter.detach();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // page is increased before the request, and onFailure moves it back if the request fails.
        page++;
        presenter.getNotesList(productId,
                page,
                10,
                -1,
                "0",
                "0");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        // Turns load-more back on in case the last page had disabled it.
        if (adapter != null) {
            adapter.setEnableLoadMore(true);
        }
        presenter.getNotesList(productId,
                page,
                10,
                -1,
                "0",
                "0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning add-note screen that reports success triggers a reload from page 1.
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_ADD_NOTES && resultCode == Constant.ACTIVITY_RESULT_CODE_ADD_NOTE_SUCCESS){
            onRefresh();
        }
    }

    /**
     * notes adapter中点击删除item
     */
    @Override
    public void delNoteItem() {

        // A deletion reloads the list from page 1.
        onRefresh();

    }
}
