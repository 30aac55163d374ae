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

import de.greenrobot.event.EventBus;

/**
 * The home page's category row: one tab and one CategoryView page for each second-level
 * category of the content list. The college block (the school list the page loads on its own)
 * shows on the first page. The page asks for a refresh of the pages with the event
 * "refresh_CategoryPagerAdapter".
 */
public class SimpleCategoryViewHolder extends RecyclerView.ViewHolder {
    private static final String REFRESH = "refresh_CategoryPagerAdapter";

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final ArrayList<ChildRecyclerView> pages = new ArrayList<>();
    private CategoryPagerAdapter pagerAdapter;

    public SimpleCategoryViewHolder(View itemView) {
        super(itemView);
        tabLayout = (TabLayout) itemView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        tabLayout.setupWithViewPager(viewPager);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(SimpleCategoryViewHolder.this)) {
                    EventBus.getDefault().register(SimpleCategoryViewHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SimpleCategoryViewHolder.this);
            }
        });
    }

    public void bindData(@Nullable IndexDateModel indexModel) {
        // The lists' adapters take the top category's name from the ad info, so the row waits
        // until both answers are in (the page binds again on each).
        if (indexModel == null || indexModel.getIndexAdInfo() == null || indexModel.getIndexContentListEnty() == null
                || indexModel.getIndexContentListEnty().getTwolist() == null) {
            return;
        }
        List<IndexContentListEnty.TwolistBean> tabs = indexModel.getIndexContentListEnty().getTwolist();
        if (!tabs.isEmpty()) {
            tabs.get(0).setSchoolListEntity(indexModel.getSchoolListEntity());
        }
        // The pager keeps the page views it has shown, so those are filled again, not replaced.
        while (pages.size() > tabs.size()) {
            pages.remove(pages.size() - 1);
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (i == pages.size()) {
                pages.add(new CategoryView(itemView.getContext()));
            }
            ((CategoryView) pages.get(i)).initData(Collections.singletonList(tabs.get(i)), indexModel);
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

    public void onEventMainThread(String event) {
        if (REFRESH.equals(event) && pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
