/*
 * Shows the search start page, with hot keywords fetched through SearchPresenterCompl and up to
 * five saved search-history entries in one RecyclerView, plus a failure layout when loading fails.
 * initHead creates the presenter and finds the failure layout, and initContent starts the first
 * keyword request. onSucces and Faile each end a load by closing the progress dialog. onSucces
 * rebuilds both lists and installs a new adapter every time, and searchData forwards a keyword to
 * the host activity.
 */
package com.teltevel.courseworks.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivitySearchCourse;
import com.teltevel.courseworks.adapter.SearchManRvAapter;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.entity.SraechHistoryEnty;
import com.teltevel.courseworks.paser.SearchPresenterCompl;
import com.teltevel.courseworks.utils.XdbUtiles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The host activity comes in through the constructor, so a chosen keyword goes straight to it;
 * after the framework recreates the fragment it is taken from the attached activity instead.
 */
@SuppressLint("ValidFragment")
public class SearchManFragment extends BaseFragmentImpl {
    /**
     * Keywords from the latest successful load; each onSucces clears and refills this list before
     * it goes to the adapter.
     */
    List<String> mStringArrayList = new ArrayList<>();
    @InjectView(R.id.rv)
    RecyclerView mRv;
    LinearLayout llLoadFailed;
    SearchPresenterCompl msearchPresenterCompl;
    /**
     * Host that receives keywords in searchData; after the no-arg constructor it stays null until
     * searchData first looks it up.
     */
    ActivitySearchCourse mactivitySearchCourse;
    public SearchManFragment() {
        super(R.layout.fragment_search_man);
    }

    public SearchManFragment(ActivitySearchCourse activitySearchCourse) {
        super(R.layout.fragment_search_man);
        mactivitySearchCourse=activitySearchCourse;
    }

    @Override
    protected void initHead() {
        llLoadFailed= (LinearLayout) view.findViewById(R.id.ll_loadfailed);
        msearchPresenterCompl=new SearchPresenterCompl(this);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {

        // Needs the presenter that initHead created. Unlike onLoadeData, this first request shows
        // no progress dialog.
        msearchPresenterCompl.getHotKeyWord();

    }

    @OnClick(R.id.btn_reload)
    public void onLoadeData(){
        // Without a network no request is made and only a toast appears, so the failure layout
        // keeps its current state.
        if(isConnect()){
            showProgressDialog();
            msearchPresenterCompl.getHotKeyWord();
        }else{
            CustomToast.showToast(getActivity(),getString(R.string.netconnectfail),Toast.LENGTH_SHORT);
        }
    }


    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initLogic() {

    }

    /**
     * Closes the dialog opened by onLoadeData and reveals the failure layout.
     */
    public void Faile() {
        closeProgressDialog();
        llLoadFailed.setVisibility(View.VISIBLE);
    }

    public void onSucces(JSONArray array) {
        llLoadFailed.setVisibility(View.GONE);
        // Clearing first keeps a reload from appending the previous keywords a second time.
        mStringArrayList.clear();
        for (int i=0;i<array.length();i++){
            // An element that fails to read is logged and skipped, and the remaining keywords are
            // still added.
            try {
               String string= (String) array.get(i);
                mStringArrayList.add(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int jj=0;
        List<SraechHistoryEnty> mList=new ArrayList<>();
        List<SraechHistoryEnty> mListHistory = XdbUtiles.findAll();
        if(mListHistory!=null&&!mListHistory.isEmpty()){
            mList.addAll(mListHistory);
        }
        // Only the first five history entries (jj 0 to 4) are kept; the rest are removed from the
        // list and deleted from storage. For example, with 8 entries the ones at positions 5, 6
        // and 7 go, leaving 5.
        if(!mList.isEmpty()&&mList.size()>5){

            // Removing through the iterator avoids the ConcurrentModificationException that a
            // direct list removal would raise during the loop.
            for (Iterator ite = mList.iterator(); ite.hasNext(); ) {
                SraechHistoryEnty string = (SraechHistoryEnty) ite.next();
                if (jj>4) {
                    ite.remove();//请不要直接使用list.remove(String);
                    XdbUtiles.delData(string);
                }
                jj++;
            }
        }
        closeProgressDialog();
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);
        // Every successful load builds a new adapter from the trimmed history, the keywords and
        // this fragment.
        SearchManRvAapter searchManRvAapter=new SearchManRvAapter(mList,mStringArrayList,this);
        mRv.setAdapter(searchManRvAapter);
    }

    public void searchData(String string) {
        // The cast requires the host to be an ActivitySearchCourse, and the host found here is
        // kept for later calls.
        if (mactivitySearchCourse == null) {
            mactivitySearchCourse = (ActivitySearchCourse) getActivity();
        }
        mactivitySearchCourse.searchData(string);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mRv back to null through the injector's reset, so the fragment does not keep the
        // destroyed view.
        ButterKnife.reset(this);
    }
}
