/*
 * Shows search results as tabbed pages: a single course-result page is built for the query text,
 * placed in a ViewPager and titled through the TabLayout. With only one tab the selection
 * indicator is hidden and a separate line image is shown instead.
 */
package com.teltevel.courseworks.fragment;

import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.SearchResoutFragmentPagerAdapter;
import com.teltevel.courseworks.base.BaseFragmentImpl;

import java.util.ArrayList;

public class SearchResoutFragment extends BaseFragmentImpl {
    /**
     * Query handed to the course-result page; it stays null when the no-arg constructor is used.
     */
    String srarchTex;
    @InjectView(R.id.sliding_tabs)
    TabLayout mSlidingTabs;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.lv_tab_line)
    ImageView tab_line;
    /**
     * One title for the one page added in initContent. Its length of 1 also turns on the
     * line-image mode below.
     */
    private final String[] tabTitles={ "课程"};
    public SearchResoutFragment() {
        super(R.layout.fragment_search_resout);
    }

    @SuppressLint("ValidFragment")
    public SearchResoutFragment(String quert) {
        super(R.layout.fragment_search_resout);
        srarchTex=quert;
    }

    @Override
    protected void initHead() {
        mSlidingTabs = (TabLayout) view.findViewById(R.id.sliding_tabs);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        ArrayList<Fragment> mData = new ArrayList<>();

        mData.add(new SearchCourseResoutFragment(srarchTex));
        SearchResoutFragmentPagerAdapter pagerAdapter=new SearchResoutFragmentPagerAdapter(getChildFragmentManager(),
                getActivity(),mData ,
                tabTitles);
        mViewpager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the TabLayout builds its tabs from the pager's adapter.
        mSlidingTabs.setupWithViewPager(mViewpager);
        mSlidingTabs.setTabMode(TabLayout.MODE_FIXED);
        if (tabTitles.length==1){
            tab_line.setVisibility(View.VISIBLE);
            mSlidingTabs.setSelectedTabIndicatorHeight(0);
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
}
