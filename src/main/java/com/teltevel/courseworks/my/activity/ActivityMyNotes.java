/*
 * Lists the user's notes for one course or class, 10 per page, with pull-to-refresh, load-more, a
 * retry button and a reload after a note is deleted. initContent reads productId and type from the
 * Intent, attaches a NoteFrgPresenter and requests page 1. Every request goes through getNotesList
 * with fixed arguments apart from page, and the answers come back to onResponse or onFailure.
 * onResponse builds the adapter from the first non-empty page and afterwards either replaces the
 * data on a refresh or appends to it. onFailure undoes a failed page increment, and onDestroy
 * detaches the presenter.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.note.adapter.NotesListAdapter;
import com.teltevel.courseworks.note.model.entity.NotesList;
import com.teltevel.courseworks.note.presenter.NoteFrgContract;
import com.teltevel.courseworks.note.presenter.NoteFrgPresenter;
import com.teltevel.courseworks.note.presenter.NoteItemClickDel;

public class ActivityMyNotes extends BaseActivityImpl implements NoteFrgContract.NoteFrgView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, NoteItemClickDel {

    @InjectView(R.id.tv_title)
    TextView tvTitle;//标题
    @InjectView(R.id.srl_my_notes)
    SwipeRefreshLayout srlMyNotes;//下拉刷新
    @InjectView(R.id.rv_my_notes)
    RecyclerView rvMyNotes;//我的笔记列表
    @InjectView(R.id.ll_no_notes)
    LinearLayout llNoNotes;//无数据
    @InjectView(R.id.ll_loadfailed)
    LinearLayout llLoadFailed;//加载失败布局
    @InjectView(R.id.btn_reload)
    Button btnReload;//加载失败重新加载

    private Long productId; //课程或班课的id
    private int page = 1;//加载的页码
    private String type; //类型
    /**
     * Tells onResponse to replace rather than append, even when the refresh came from the reload
     * button or a deletion and no spinner is showing.
     */
    private boolean isRefresh;
    private NoteFrgPresenter presenter;

    private NotesListAdapter adapter;//笔记列表适配器

    public ActivityMyNotes() {
        super(R.layout.activity_my_notes);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("课程笔记");
    }


    @Override
    protected void initContent() {
        //从 Intent中获取课程或网课的id
        productId = Long.parseLong(getIntent().getStringExtra("productId"));
        type = getIntent().getStringExtra("type");
        presenter = new NoteFrgPresenter();
        presenter.attch(this);
        //请求笔记列表的数据
        presenter.getNotesList(productId, page, 10, -1L, "1", type);
        srlMyNotes.setOnRefreshListener(this);
        rvMyNotes.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //加载失败布局
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新请求数据
                onRefresh();
            }
        });
    }

    /**
     * 下拉刷新的方法
     */
    @Override
    public void onRefresh() {

        page = 1;
        isRefresh = true;
        if (adapter != null) {
            // A short page may have switched load-more off, so a refresh from page 1 turns it back
            // on.
            adapter.setEnableLoadMore(true);
        }
        //请求笔记列表
        presenter.getNotesList(productId, page, 10, -1L, "1", type);
    }

    @Override
    protected void initLogic() {

    }

    /**
     * 上拉加载方法
     */
    @Override
    public void onLoadMoreRequested() {
        //页面增加
        page = page + 1;
        // Called only after onResponse has registered this listener on an adapter.
        presenter.getNotesList(productId, page, 10, -1L, "1", type);
    }

    @Override
    public <T> void onResponse(T response) {
        // The failure layout is hidden on every response; onFailure shows it again if this
        // response is rejected.
        llLoadFailed.setVisibility(View.GONE);

        if (response == null) {
            onFailure();
            return;
        }

        NotesList mNotesList = (NotesList) response;
        //Code为0没有数据
        if (mNotesList.getCode() == 0) {
            onFailure();
            return;
        }
        //笔记列表适配器为空
        if (adapter == null) {
            isRefresh = false;
            srlMyNotes.setRefreshing(false);
            // With no notes the adapter stays null, so the next response is handled by this
            // first-load branch again.
            if (mNotesList.getList().size() == 0) {
                llNoNotes.setVisibility(View.VISIBLE);
            } else {
                llNoNotes.setVisibility(View.GONE);
                //把服务器的数据 给适配器
                adapter = new NotesListAdapter(R.layout.item_notes_list, mNotesList.getList(), this, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rvMyNotes.setLayoutManager(layoutManager);
                rvMyNotes.setAdapter(adapter);
                //设置加载更多
                adapter.setOnLoadMoreListener(this, rvMyNotes);
            }
        } else {
            // The old rows are cleared before the new page is added, so a refresh shows page 1
            // only.
            if (srlMyNotes.isRefreshing() || isRefresh) {
                adapter.getData().clear();
                srlMyNotes.setRefreshing(false);
                isRefresh = false;
            }
            //笔记环境适配器添加服务器的数据
            adapter.addData(mNotesList.getList());
            adapter.loadMoreComplete();
            llNoNotes.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // Fewer than 10 items marks the last page; for example, 7 notes switch load-more off
            // until the next refresh.
            if (mNotesList.getList().size() < 10) {
                adapter.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        srlMyNotes.setRefreshing(false);
        isRefresh = false;
        // Only a failed load-more is undone: page 2 failing returns page to 1, and loadMoreFail
        // lets the footer retry page 2.
        if (page > 1) {
            page--;
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
        llLoadFailed.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed activity.
        presenter.detach();
    }

    @Override
    public void delNoteItem() {
        // Reloads from page 1 after a note is deleted so the removed note disappears from the
        // list.
        onRefresh();
    }
}
