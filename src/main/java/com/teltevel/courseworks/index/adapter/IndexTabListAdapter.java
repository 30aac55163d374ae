/*
 * Binds each second-level category row of the home tab into one composite card with up to five
 * sections: series courses, skill courses, job courses, the big-name class, and the university
 * alliance. Each init method shows its section and builds a fresh child adapter when the item has
 * data for it. Otherwise it hides the section's views. Because rows are recycled, every branch
 * sets visibility explicitly. setIndexModel should run before rows are bound, since it supplies
 * indexModel and cat1Name, which are passed to every child adapter. The constructor also resets
 * the application-wide schoolRvList that the school section fills.
 */
package com.teltevel.courseworks.index.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.SchoolAdapter;
import com.teltevel.courseworks.index.enty.IndexContentListEnty;
import com.teltevel.courseworks.index.enty.IndexDateModel;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 系列课和技能课合一布局
 */

public class IndexTabListAdapter extends BaseQuickAdapter<IndexContentListEnty.TwolistBean, BaseViewHolder> {


    /**
     * Held only to pass on to SchoolAdapter; it stays null until setIndexModel is called.
     */
    IndexDateModel indexModel;
    /**
     * First-level category name taken from the index ad info and passed to child adapters and
     * "more" pages; null until setIndexModel finds ad info.
     */
    private String cat1Name;

    /**
     * Replaces MyApplication.schoolRvList with an empty list, so school RecyclerViews recorded by
     * an earlier instance of this adapter are dropped and only views bound by this instance are
     * collected.
     */
    public IndexTabListAdapter(int layoutResId, @Nullable List<IndexContentListEnty.TwolistBean> data) {
        super(layoutResId, data);
        MyApplication.getInstance().schoolRvList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexContentListEnty.TwolistBean item) {
        // Called by BaseQuickAdapter for every bind, including rebinding of recycled holders, so
        // all sections are re-evaluated each time.
        initData(helper, item);
    }


    /**
     * The five section initializers are independent; each reads its own part of the item and
     * touches only its own views, so their order does not change the result.
     */
    private void initData(BaseViewHolder helper, IndexContentListEnty.TwolistBean item) {
        //系列课
        initSeriesData(helper, item);
        //技能课
        initSkillCourse(helper, item);
        //就业课
        initJobData(helper, item);
        //大咖班
        initBigCoffer(helper, item);
        //高校联盟
        initHightSchool(helper, item);

    }

    /**
     * 高校联盟
     */
    private void initHightSchool(BaseViewHolder helper, IndexContentListEnty.TwolistBean item) {
        // This section is keyed on whether the school entity is null, not on a list size as the
        // other sections are.
        if (item.getSchoolListEntity() != null) {
            helper.setVisible(R.id.ll_hig_school_top, true);
            helper.setVisible(R.id.rv_school, true);
            helper.setVisible(R.id.tv_hight_school_more, true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A new SchoolAdapter is built on every bind from the item's entity and indexModel, so
            // indexModel must already be set for the child to receive it.
            SchoolAdapter mAdapter = new SchoolAdapter(mContext, item.getSchoolListEntity(),indexModel);
            RecyclerView rvSchool = helper.getView(R.id.rv_school);
            rvSchool.setLayoutManager(layoutManager);
            rvSchool.setAdapter(mAdapter);
            // Added once per view on a bind that has school data; a new adapter instance starts
            // this list empty.
            if (!MyApplication.getInstance().schoolRvList.contains(rvSchool)) {
                MyApplication.getInstance().schoolRvList.add(rvSchool);
            }
            // The listener is replaced on each bind; it logs a module-click event and then opens
            // the full school list.
            helper.getView(R.id.tv_hight_school_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStatistics.onEventObject("Um_Event_ModularClick",
                            DataStatistics.setModularClickParam("高校联盟-查看更多", "首页"));
                    AppUtiles.openSchoolListActivity(mContext);
                }
            });
            // Only when a mobile value is present and the user is logged in are its bytes
            // Base64-encoded and stored under Constant.MOBILE. In any other case the stored value
            // is left as it was.
            if (!StringUtils.isEmpty(item.getSchoolListEntity().mobile) && Constant.isLogin()) {
                SharedPrefsUtils.putValue(Constant.MOBILE, Base64.encode(item.getSchoolListEntity().mobile.getBytes()));//当前登录用户手机号base64
            }
        } else {
            helper.getView(R.id.ll_hig_school_top).setVisibility(View.GONE);
            helper.getView(R.id.rv_school).setVisibility(View.GONE);
            helper.getView(R.id.tv_hight_school_more).setVisibility(View.GONE);
        }
    }

    /**
     * 大咖班
     */
    private void initBigCoffer(BaseViewHolder helper, IndexContentListEnty.TwolistBean item) {
        // Expects a non-null teacher list; an empty list hides the divider, header and list.
        if (item.getTeacherlist().size() > 0) {
            helper.setVisible(R.id.big_coffee_line, true);
            helper.setVisible(R.id.ll_big_coffee_top, true);
            helper.setVisible(R.id.rv_big_coffee, true);
            // Child adapters in every section receive cat1Name and the item's category name, so
            // both come from the same row and from setIndexModel.
            IndexBigCofferListAdapter bigCofferListAdapter = new IndexBigCofferListAdapter(R.layout.item_index_big_coffer_rv, item.getTeacherlist(), cat1Name, item.getCategoryName());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView rvBigCoffer = helper.getView(R.id.rv_big_coffee);
            rvBigCoffer.setLayoutManager(layoutManager);
            // Disabling nested scrolling keeps the inner horizontal list from taking part in the
            // outer list's nested scrolling.
            helper.getView(R.id.rv_big_coffee).setNestedScrollingEnabled(false);
            rvBigCoffer.setAdapter(bigCofferListAdapter);
        } else {
            helper.getView(R.id.big_coffee_line).setVisibility(View.GONE);
            helper.getView(R.id.ll_big_coffee_top).setVisibility(View.GONE);
            helper.getView(R.id.rv_big_coffee).setVisibility(View.GONE);
        }
    }

    /**
     * 就业课
     */
    private void initJobData(BaseViewHolder helper, IndexContentListEnty.TwolistBean item) {
        // Same pattern as the other sections: a non-empty job list shows divider, header and list,
        // and an empty one hides all three.
        if (item.getJoblist().size() > 0) {
            helper.setVisible(R.id.job_line, true);
            helper.setVisible(R.id.ll_job_course_top, true);
            helper.setVisible(R.id.rv_job, true);
            // Unlike the skill and big-name sections, no layout manager is set here, so rv_job
            // uses whatever manager the view already has.
            IndexJobListAdapter jobListAdapter = new IndexJobListAdapter(R.layout.item_index_job_rv, item.getJoblist(), cat1Name, item.getCategoryName());
            helper.getView(R.id.rv_job).setNestedScrollingEnabled(false);
            ((RecyclerView) helper.getView(R.id.rv_job)).setAdapter(jobListAdapter);
        } else {
            helper.getView(R.id.job_line).setVisibility(View.GONE);
            helper.getView(R.id.ll_job_course_top).setVisibility(View.GONE);
            helper.getView(R.id.rv_job).setVisibility(View.GONE);
        }

    }

    /**
     * 技能课
     */
    private void initSkillCourse(BaseViewHolder helper, IndexContentListEnty.TwolistBean item) {
        TextView tvMore = helper.getView(R.id.tv_skill_more);
        // The "more" link's visibility depends only on the flag being exactly "1". It is set
        // before the list check, so it can be visible even when the skill list is empty.
        if ("1".equals(item.getMoreSkillEnabled())) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        if (item.getSkilllist().size() > 0) {
            RecyclerView rvSkills = helper.getView(R.id.rv_skills);
            rvSkills.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.skill_line, true);
            helper.setVisible(R.id.ll_skill_course_top, true);
            IndexSkillListAdapter skillListAdapter = new IndexSkillListAdapter(R.layout.item_index_tab_series_arrow_rv, item.getSkilllist(), cat1Name, item.getCategoryName());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSkills.setLayoutManager(layoutManager);
            rvSkills.setNestedScrollingEnabled(false);
            rvSkills.setAdapter(skillListAdapter);
            // The click handler captures this bind's item. It logs the event and opens the
            // more-list page with the two-category id, category name, "2" and cat1Name.
            helper.setOnClickListener(R.id.tv_skill_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cat1NameTag = "";
                    DataStatistics.onEventObject("Um_Event_ModularClick",
                            DataStatistics.setModularClickParam("技能课-查看更多", "首页"));
                    if ("推荐".equals(item.getCategoryName())) {
                        cat1NameTag = cat1Name + "-推荐";
                    } else {
                        cat1NameTag = item.getCategoryName();
                    }
                    AppUtiles.openActivityMoreSeriesAndSkillList(item.getTwoCategoryId(), item.getCategoryName(), "2", cat1Name);
                }
            });
        } else {
            helper.getView(R.id.rv_skills).setVisibility(View.GONE);
            helper.getView(R.id.skill_line).setVisibility(View.GONE);
            helper.getView(R.id.ll_skill_course_top).setVisibility(View.GONE);
            // Clearing the listener stops a recycled link from keeping the previous row's handler
            // when this row has no skills.
            tvMore.setOnClickListener(null);
        }

    }

    /**
     * 系列课
     */
    private void initSeriesData(BaseViewHolder helper, IndexContentListEnty.TwolistBean item) {
        TextView tvMore = helper.getView(R.id.tv_series_more);
        // Same flag rule as the skill section: only "1" shows the link, independent of whether the
        // series list is empty.
        if ("1".equals(item.getMoreSeriesEnabled())) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        if (item.getSerieslist().size() > 0) {
            helper.setVisible(R.id.rv_series, true);
            helper.setVisible(R.id.ll_series, true);

            IndexSeriesTabListAdapter indexSeriesListAdapter = new IndexSeriesTabListAdapter(R.layout.item_index_tab_series_rv, item.getSerieslist(), cat1Name, item.getCategoryName());
            helper.getView(R.id.rv_series).setNestedScrollingEnabled(false);
            ((RecyclerView) helper.getView(R.id.rv_series)).setAdapter(indexSeriesListAdapter);
            helper.setOnClickListener(R.id.tv_series_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cat1NameTag = "";
                    DataStatistics.onEventObject("Um_Event_ModularClick",
                            DataStatistics.setModularClickParam("系列课-查看更多", "首页"));
                    if ("推荐".equals(item.getCategoryName())) {
                        cat1NameTag = cat1Name + "-推荐";
                    } else {
                        cat1NameTag = item.getCategoryName();
                    }
                    // Same call as in the skill section, but passing "4" instead of "2".
                    AppUtiles.openActivityMoreSeriesAndSkillList(item.getTwoCategoryId(), item.getCategoryName(), "4", cat1Name);
                }
            });
        } else {
            helper.getView(R.id.rv_series).setVisibility(View.GONE);
            helper.getView(R.id.ll_series).setVisibility(View.GONE);
            // Removes any handler left from an earlier bind of this recycled view.
            tvMore.setOnClickListener(null);
        }
    }


    /**
     * When ad info is present, cat1Name is updated from its category name; otherwise cat1Name
     * keeps its previous value. Rows already on screen keep the old values until they are rebound.
     */
    public void setIndexModel(@NotNull IndexDateModel indexModel) {
        this.indexModel = indexModel;
        if (indexModel != null && indexModel.getIndexAdInfo() != null) {
            cat1Name = indexModel.getIndexAdInfo().getCategoryName();
        }
    }
}
