/*
 * Shows a two-pane category screen: level-one categories from a local DAO in the left list, the
 * level-two categories of the selected one in a two-column grid, and a header ad image plus series
 * title above the grid. A left-item tap stores its index in imgClickPos and calls
 * showSecMenuByPos, which redraws the header, the title and the grid for that index. getData asks
 * the presenter for the category result, which returns through onResponse or onFailure. A code-1
 * response refills categoryTreeAds, whose entries are matched to categories by the same index. A
 * swipe refresh jumps back to index 0 and fetches again.
 */
package com.teltevel.courseworks.course.view.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.adapter.CourseFragmentAdapter;
import com.teltevel.courseworks.course.adapter.CourseItemAdapter;
import com.teltevel.courseworks.course.adapter.GridSpacingItemDecoration;
import com.teltevel.courseworks.course.parsel.FragmentCoursePresenterCompl;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLeveTwoImpl;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl;
import com.teltevel.courseworks.entity.Advertise;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.entity.CatagoryResult;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.common.widget.StateLayout;

/**
 * 课程分类的fragment
 */

public class CourseFragment extends BaseFragmentImpl implements TopBar.TopBarClickListener, BaseQuickAdapter.OnItemClickListener, IBaseNetResoutJsonParseListen, StateLayout.RefreshListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	/**
	 * Filled by CourseFragment$$ViewInjector.inject and set back to null by ButterKnife.reset in
	 * onDestroyView.
	 */
	@InjectView(R.id.btn_back) TextView btn_back;
	@InjectView(R.id.tv_title) TextView mTvTitle;
	@InjectView(R.id.tv_pre_title) TextView tvPreTitle;
	@InjectView(R.id.rv_course) RecyclerView rvCourse;
	@InjectView(R.id.rv_course_detailes) RecyclerView rvCourseDetailes;
	@InjectView(R.id.rl_state) StateLayout rlState;
	@InjectView(R.id.swipe) SwipeRefreshLayout swipe;
	@InjectView(R.id.ibtn_search) ImageButton ibtnSearch;
	@InjectView(R.id.iv_headImage) ImageView iv_headImage;



	/**
	 * Index of the selected left item. It is used both for courseLibraryLevelOneData and for
	 * categoryTreeAds, so ad i belongs to category i.
	 */
	int imgClickPos = 0;
	ArrayList<Catagory> courseLibraryLevelOneData;
	KGCCourseLibraryLeveTwoImpl kgcCourseLibraryLeveTwo;
	CourseFragmentAdapter mcourseFragmentAdapter;
	GridLayoutManager manager;
	FragmentCoursePresenterCompl fragmentCoursePresenterCompl;
	CatagoryResult categoryResult;
	/**
	 * The same list instance is kept for the fragment's life. It is cleared and refilled on each
	 * code-1 response.
	 */
	List<Advertise> categoryTreeAds = new ArrayList<Advertise>();

	public CourseFragment() {
		super(R.layout.fragment_course2);
	}

	@Override
	protected void initHead() {
		manager = new GridLayoutManager(getActivity(), 2);
		// The presenter receives this fragment as its listener, so results come back through
		// onResponse and onFailure.
		fragmentCoursePresenterCompl = new FragmentCoursePresenterCompl(this);
		ibtnSearch.setVisibility(View.VISIBLE);
		btn_back.setVisibility(View.GONE);
		rlState.setRefreshClick(this);
		iv_headImage.setOnClickListener(this);
		tvPreTitle.setOnClickListener(this);
		swipe.setColorSchemeColors(Color.BLACK);
		swipe.setOnRefreshListener(this);
		mTvTitle.setText("全部分类");
	}

	@Override
	protected void initContent() {
		rvCourse.setHasFixedSize(true);
		rvCourseDetailes.setHasFixedSize(true);
		rvCourseDetailes.setLayoutManager(manager);
		// The grid spacing is given in dp (13 and 7) and converted to pixels for the current
		// screen density.
		rvCourseDetailes.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dip2px(getActivity(), 13), DensityUtil.dip2px(getActivity(), 7)));
		rvCourse.setLayoutManager(new LinearLayoutManager(getActivity()));

		// Relies on the presenter created in initHead.
		getData();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewWrappLayout(rvCourse, 359, 0, 0, 0);
		mLayoutUtil.drawViewWrappLayout(rvCourseDetailes, 0, 0, 0, 49);
		mLayoutUtil.drawViewWrappLayout(iv_headImage, 598, 241, 0, 49);
	}

	@Override
	protected void initLogic() {
		initLeftRvData();
	}

	private void initLeftRvData() {
		// 初始化CourseFragmentAdapter
		kgcCourseLibraryLeveTwo = new KGCCourseLibraryLeveTwoImpl();
		// The left list comes from a local DAO, not from the network result. showSecMenuByPos
		// indexes this list directly, so it must not be empty.
		courseLibraryLevelOneData = new KGCCourseLibraryLevelOneImpl().getCourseLibraryLevelOneData();
		mcourseFragmentAdapter = new CourseFragmentAdapter(R.layout.item_prince_rv, courseLibraryLevelOneData);
		rvCourse.setAdapter(mcourseFragmentAdapter);
		mcourseFragmentAdapter.setOnItemClickListener(this);
		// Selects the first category at start. If no response has arrived yet, categoryTreeAds is
		// empty and the header image stays hidden.
		showSecMenuByPos(0);
	}

	@Override
	public void leftClick() {

	}

	@Override
	public void rightClick() {

	}

	@Override
	public void rightImageButtonClick() {
		AppUtiles.openActivitySearchCourse();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
		// Stored before redrawing so that later refreshes, responses and header or title clicks
		// use this position.
		imgClickPos = i;
		DataStatistics.onEventObject("contentClick", DataStatistics.setContentClickParam("一级目录名称",
				courseLibraryLevelOneData.get(i).getName(), "分类界面"));
		showSecMenuByPos(i);

	}

	@OnClick(R.id.ibtn_share)
	public void openMessageActivity() {
		AppUtiles.openActivityMessage(getActivity());
	}

	@OnClick(R.id.ibtn_search)
	public void openSearchActivity() {
		AppUtiles.openActivitySearchCourse();
	}

	@Override
	protected void isShow() {

	}

	@Override
	protected void isGone() {

	}

	@Override
	public void refreshClick() {
		getData();
	}

	protected void getData() {
		fragmentCoursePresenterCompl.getCatagoryList();
	}

	@Override
	public void onFailure() {
		// On failure only the refresh spinner is stopped; the ads and the lists keep their current
		// contents.
		if (swipe.isRefreshing()) {
			swipe.setRefreshing(false);
		}
	}

	@Override
	public <T> void onResponse(final T result) {
		if (result != null) {
			// The presenter must deliver a CatagoryResult here, or the cast fails.
			parseCouesData((CatagoryResult) result);
		}
	}

	private <T> void parseCouesData(final CatagoryResult courServiceData) {
		categoryResult = courServiceData;
		if (swipe.isRefreshing()) {
			swipe.setRefreshing(false);
		}
		// Only code 1 updates the ads and header. Any other code leaves the current state as it
		// is.
		if (categoryResult.getCode() == 1) {
			// Clearing before adding stops ads from an earlier response from staying in the list.
			// A null or empty ad list leaves no header image.
			if (!categoryTreeAds.isEmpty()) {
				categoryTreeAds.clear();
			}
			List<Advertise> ads = categoryResult.getCategoryTreeAds();
			if (ads != null && !ads.isEmpty()) {
				categoryTreeAds.addAll(ads);
			}
			// Redraws the current selection so that it picks up the new ads.
			showSecMenuByPos(imgClickPos);
		}
	}

	private void showSecMenuByPos(int i) {
		// The header shows only when an ad exists at the same index with a non-empty image. For
		// example, with 3 ads and category 5 selected, it is hidden.
		if (!categoryTreeAds.isEmpty() && i < categoryTreeAds.size()) {
			String img = categoryTreeAds.get(i).getImg();
			if (!StringUtils.isEmpty(img)) {
				iv_headImage.setVisibility(View.VISIBLE);
				Glide.with(getActivity()).load(img).into(iv_headImage);
			} else {
				iv_headImage.setVisibility(View.GONE);
			}
		} else {
			iv_headImage.setVisibility(View.GONE);
		}
		// A null or empty name clears the text but leaves its visibility as it was.
		if (courseLibraryLevelOneData.get(i).getName() == null || "".equals(courseLibraryLevelOneData.get(i).getName())) {
			tvPreTitle.setText("");
		} else {
			tvPreTitle.setVisibility(View.VISIBLE);
			// The category named "推荐" gets the all-series title. Any other name gets the suffix,
			// so " Java " becomes "Java系列课程".
			if ("推荐".equals(courseLibraryLevelOneData.get(i).getName().trim())) {
				tvPreTitle.setText("全部系列课程");
			} else {
				tvPreTitle.setText(courseLibraryLevelOneData.get(i).getName().trim() + "系列课程");
			}
		}

		// A new grid adapter is built on each selection from the level-two data for this
		// category's catalog id.
		List<Catagory> courseLibraryLevelTwoData = kgcCourseLibraryLeveTwo.getCourseLibraryLevelTwoData(courseLibraryLevelOneData.get(i).getCatalogId());
		CourseItemAdapter courseItemAdapter = new CourseItemAdapter(courseLibraryLevelTwoData, i);
		rvCourseDetailes.setAdapter(courseItemAdapter);
		// Tells the left adapter which position is now selected.
		mcourseFragmentAdapter.notifyDataPosition(i);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != swipe) {
			swipe.setOnRefreshListener(null);
			mcourseFragmentAdapter.setOnItemClickListener(null);
		}
		// Nulls the bound view fields.
		ButterKnife.reset(this);
	}

	@Override
	public void onRefresh() {
		// Redraws category 0 with the ads already held, so the screen resets before the new data
		// arrives.
		imgClickPos = 0;
		showSecMenuByPos(imgClickPos);
		getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_headImage:
				// The header is only visible when an ad exists at imgClickPos, so a tap on it
				// finds that ad.
				Advertise ads = categoryTreeAds.get(imgClickPos);
				Course course = ads.getCourse();
				// The click type selects the target screen. Types 0, 4 and 5 use the ad's course,
				// 1 and 2 use the ad's own id, url and title, and 3 or any unlisted value does
				// nothing.
				switch (ads.getClickType()) {
					case "0"://在线课程
						AppUtiles.openCourse(getActivity(), course.getId(), course.getTitle(), course.getBeans(), course.getRenewalprice(),
								course.getPic(), "课程分类");
						break;
					case "1"://社区
						AppUtiles.startBbsDetailesActivity(ads.getId(), "", "");
						break;
					case "2"://普通廣告  点击跳转到h5
						AppUtiles.openAdvertiseMentActivity(ads.getUrl(), ads.getTitle(), "");
						break;
					case "3":

						break;
					case "4":
						AppUtiles.toRelativeCourseActivity(course.getId(), "课程分类");
						break;
					case "5":
						AppUtiles.toJobClassDetailActivity(course.getId(), "0", "课程分类");
						break;
				}

				break;
			case R.id.tv_pre_title://查看全部系列课程
				String categoryName = "全部系列课程";
				// Falls back to the all-series title if the title view is not bound.
				if (tvPreTitle != null) {
					categoryName = tvPreTitle.getText().toString();
				}
				// Position 0 passes "-99" as the id and records no action. Other positions record
				// a clickCategary action and pass the category's own catalog id and name.
				if (imgClickPos==0){
					AppUtiles.openMoreSeriseCourseActivity("-99", categoryName, imgClickPos, courseLibraryLevelOneData);
				}else {
					ActionRecord.getInstance().addAction(courseLibraryLevelOneData.get(imgClickPos).getCatalogId(), "clickCategary", "").commit();
					AppUtiles.openMoreSeriseCourseActivity(courseLibraryLevelOneData.get(imgClickPos).getCatalogId(),
							courseLibraryLevelOneData.get(imgClickPos).getName(), imgClickPos, courseLibraryLevelOneData);
				}

				break;
		}
	}
}
