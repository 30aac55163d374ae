/*
 * Shows a paged list of courses for one category and type, built on BaseScrollActivity's paging
 * and refresh. initHead reads the type, the category id and the names from the launching intent
 * and sets the title texts. getData asks MoreSeriesAndSkillListCompl for the current page, and the
 * reply comes back through getMoreSeriesAndSkillListSuccess or getMoreSeriesAndSkillListFailure.
 * The first success creates the adapter and layout manager, later ones append through addData, and
 * a refresh drops the adapter so the next success rebuilds it.
 */
package com.teltevel.courseworks.index.more;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity;
import com.teltevel.courseworks.index.adapter.MoreSeriseAndSkillRVAdapter;
import com.teltevel.courseworks.index.enty.MoreSeriesAndSkillList;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivityMoreSeriesAndSkillList extends BaseScrollActivity<MoreSeriseAndSkillRVAdapter, MoreSeriesAndSkillList.MoreSeriesAndSkillItem> implements IMoreSeriesAndSkillListResult {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_title_hint)
    TextView tvTitleHint;
    @InjectView(R.id.tv_title_classify)
    TextView tvTitleClassify;
    private MoreSeriesAndSkillListCompl moreSeriesAndSkillListCompl;
    private MoreSeriseAndSkillRVAdapter adapter;
    /**
     * Compared with "2" and "4" to choose the title texts and the click target. Any other value
     * sets no title and makes taps do nothing.
     */
    private String type;
    private String twoCategoryId;
    private String twoCategoryName;
    private String firstCategoryName;

    public ActivityMoreSeriesAndSkillList() {
        super(R.layout.activity_more_series_and_skill_list);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void initHead() {
        // page is inherited state. Starting at 1 makes the first request fetch the first page.
        page = 1;
        type = getIntent().getStringExtra(Constant.TYPE);
        twoCategoryId = getIntent().getStringExtra("twoCategoryId");
        twoCategoryName = getIntent().getStringExtra("twoCategoryName");
        firstCategoryName = getIntent().getStringExtra("firstCategoryName");
        // Created with this activity as its result listener, so replies arrive in the two result
        // methods below.
        moreSeriesAndSkillListCompl = new MoreSeriesAndSkillListCompl(this);
        if (type.equals("2")) {
            tvTitle.setText("技能课");
            tvTitleHint.setText("快速掌握单项技能");
        }
        if (type.equals("4")) {
            tvTitle.setText("系列课");
            tvTitleHint.setText("快速提升职业技能");
        }
        // When the second-level name equals the string compared here, the first-level name is
        // shown before it, joined by a dash. Otherwise the second-level name is shown alone.
        if (twoCategoryName.equals("推荐")) {
            tvTitleClassify.setText(firstCategoryName+"—"+twoCategoryName);
        }else {
            tvTitleClassify.setText(twoCategoryName);
        }
    }

    @Override
    public MoreSeriseAndSkillRVAdapter getAdapter() {
        return adapter;
    }

    @Override
    public StateLayout getStateLayout() {
        // rlState is inherited and is filled by the base class's view binding.
        return rlState;
    }

    @Override
    public void getData() {
        // A page of 0 is treated as 1, so a zeroed page still requests the first page.
        if (page == 0) {
            page = 1;
        }
        moreSeriesAndSkillListCompl.getMoreSeriesAndSkillList(twoCategoryId, type, page);
    }

    @Override
    public void getMoreSeriesAndSkillListSuccess(String json) {
        // The refresh spinner stops before parsing, whatever code the response carries.
        sw.setRefreshing(false);
        MoreSeriesAndSkillList moreSeriesAndSkillList = GsonUtiles.getInstance().fromJson(json, MoreSeriesAndSkillList.class);
        // Only a code of "1" changes the list. Any other code leaves the screen as it was.
        if (moreSeriesAndSkillList.getCode().equals("1")) {
            // adapter is null on the first load and after onRefresh, so both cases build it from
            // this page. Otherwise the page is appended through the base class's addData.
            if (adapter == null) {
                adapter = new MoreSeriseAndSkillRVAdapter(R.layout.item_more_course_list, moreSeriesAndSkillList.getList());
                initLinearLayoutManager();
            } else {
                addData(moreSeriesAndSkillList.getList());
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding MoreSeriesAndSkillItem values, as set up in the
        // success handler.
        MoreSeriesAndSkillList.MoreSeriesAndSkillItem item = (MoreSeriesAndSkillList.MoreSeriesAndSkillItem) adapter.getItem(position);
        if (type.equals("2")) {
            // Product id and price become strings by concatenation. For example, a price of 99.0
            // is passed as "99.0".
            AppUtiles.toCourseDetailActivity(item.getProductId()+"", item.getTitle(), item.getPrice()+"", "0", item.getImg(), "更多课程");
        }
        if (type.equals("4")) {
            AppUtiles.toRelativeCourseActivity(item.getProductId()+"","更多课程");
        }
    }

    @Override
    public void getMoreSeriesAndSkillListFailure() {
        sw.setRefreshing(false);
        // On failure the inherited isRefresh flag is reset as well as the spinner.
        isRefresh=false;
    }

    @Override
    public void onRefresh() {
        // Dropping the adapter before the base refresh makes the next success build a new adapter
        // instead of appending to the old items.
        adapter = null;
        super.onRefresh();
    }
}
