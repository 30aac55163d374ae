package com.miladex.nestedrecyclerview.holder;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miladex.nestedrecyclerview.CategoryView;
import com.miladex.nestedrecyclerview.ChildRecyclerView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.CategoryPagerAdapter;
import com.teltevel.courseworks.index.enty.IndexContentListEnty;
import com.teltevel.courseworks.index.enty.IndexDateModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home page's category row: one tab and one CategoryView page for each second-level
 * category of the content list.
 */
public class SimpleCategoryViewHolder extends RecyclerView.ViewHolder {

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final ArrayList<ChildRecyclerView> pages = new ArrayList<>();
    private CategoryPagerAdapter pagerAdapter;

    public SimpleCategoryViewHolder(View itemView) {
        super(itemView);
        tabLayout = (TabLayout) itemView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void bindData(@Nullable IndexDateModel indexModel) {
        List<IndexContentListEnty.TwolistBean> tabs = Collections.emptyList();
        if (indexModel != null && indexModel.getIndexContentListEnty() != null
                && indexModel.getIndexContentListEnty().getTwolist() != null) {
            tabs = indexModel.getIndexContentListEnty().getTwolist();
        }
        pages.clear();
        for (IndexContentListEnty.TwolistBean tab : tabs) {
            CategoryView page = new CategoryView(itemView.getContext());
            page.initData(Collections.singletonList(tab), indexModel);
            pages.add(page);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(pages, tabs);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(pages, tabs);
        }
    }

    /**
     * The page shown now, or null before any page is bound.
     */
    @Nullable
    public ChildRecyclerView getCurrentChildRecyclerView() {
        int current = viewPager.getCurrentItem();
        return current < pages.size() ? pages.get(current) : null;
    }
}
