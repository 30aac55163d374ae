/*
 * Shows the forum categories as an expandable list whose groups all open expanded.
 * CommunityCategoryListPresenterCompl loads the data, and the results arrive through setData,
 * onFaile and onRresout. The refresh button is shown when there is no connection at start or after
 * a failure, and setData hides it. A tap on a category goes to the presenter, and the category
 * bean passed to onRresout is posted on the default EventBus.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.community.adapter.AdapterCommunityCategory;
import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.model.SlidBean;
import com.teltevel.courseworks.community.parsel.CommunityCategoryListPresenterCompl;

import de.greenrobot.event.EventBus;

public class FragmentCommunityCategoryList extends BaseFragmentImpl {

    CommunityCategoryListPresenterCompl communityCategoryListPresenterCompl;
    @InjectView(R.id.epv_community)
    ExpandableListView mEpvCommunity;

    @InjectView(R.id.btn_refresh)
    Button mBtnRefresh;
    AdapterCommunityCategory adapterCommunityCategory;

    public FragmentCommunityCategoryList() {
        super(R.layout.fragment_fragment_community_category_list);
    }

    @Override
    protected void initHead() {
        // Without a connection no request is made, and the refresh button becomes the way to load.
        communityCategoryListPresenterCompl = new CommunityCategoryListPresenterCompl(this, getActivity());
        if (isConnect())
            communityCategoryListPresenterCompl.getData();
        else {
            mBtnRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initContent() {
        mEpvCommunity.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Taps made while offline are ignored. Returning false leaves the click unconsumed
                // by this listener.
                if (isConnect())
                    communityCategoryListPresenterCompl.onCategoryItemClick(groupPosition, childPosition);
                return false;
            }
        });
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

        // Removes the group arrows, since openAdputer expands every group anyway.
        mEpvCommunity.setGroupIndicator(null);

        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads without the connection check that initHead makes.
                communityCategoryListPresenterCompl.getData();

            }
        });


    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    public void setData(SlidBean slidBean) {
        try {
            // Exceptions thrown inside this block are caught and dropped, so the list stays as it
            // was.
            mBtnRefresh.setVisibility(View.GONE);
            // mEpvCommunity is null once the view is destroyed, and in that case no adapter is
            // built.
            if (mEpvCommunity != null) {
                adapterCommunityCategory = new AdapterCommunityCategory(slidBean);
                mEpvCommunity.setAdapter(adapterCommunityCategory);
                openAdputer();
            }
        } catch (Exception e) {

        }


    }//展开全部类别


    private void openAdputer() {
        // Expands every group the new adapter reports; with 3 groups, indices 0, 1 and 2 are
        // opened.
        for (int i = 0; i < adapterCommunityCategory.getGroupCount(); i++) {
            mEpvCommunity.expandGroup(i);
        }
    }


    public void onRresout(CiaddifiCationBean mCiaddifiCationBean) {
        // Posts the bean unchanged, so any subscriber to CiaddifiCationBean receives it.
        EventBus.getDefault().post(mCiaddifiCationBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void onFaile() {
        // mBtnRefresh is null after onDestroyView, and then a late failure changes nothing.
        if (mBtnRefresh != null)
            mBtnRefresh.setVisibility(View.VISIBLE);
    }
}
