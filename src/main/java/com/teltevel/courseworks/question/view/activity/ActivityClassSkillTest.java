/*
 * Shows the user's skill tree as a drop-down of top-level entries above an expandable list of the
 * chosen entry's child skills. When the device is online, initData first draws any cached tree
 * saved under the current passport, then asks ActivityClassSkillTestCompl for a fresh list, with
 * this activity as the listener. onResponse and onFailure receive that reply. Responses go through
 * initAdapeter, which shows either the list or a no-data view, and initIncludeLayout then rebuilds
 * the menu. onEventMainThread writes the menu choice, scroll row and user id to the skillcaches
 * preference, which initData reads on the next load.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.adapter.ActivityQuestionWrongListAdapter;
import com.teltevel.courseworks.question.adapter.SkillTestAdapter;
import com.teltevel.courseworks.question.logic.SkillClassEvent;
import com.teltevel.courseworks.question.model.SkillListResult;
import com.teltevel.courseworks.question.parsel.ActivityClassSkillTestCompl;
import com.teltevel.courseworks.question.widget.DropDownMenu;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项测试
 */

public class ActivityClassSkillTest extends BaseActivityImpl implements
		IBaseNetResoutJsonParseListen {
	@InjectView(R.id.expendlist_wrong)
	ExpandableListView expendlist_wrong;
	@InjectView(R.id.drop_menu)
	DropDownMenu dropDownMenu;
	@InjectView(R.id.tv_NoError)
	TextView tv_NoError;
	@InjectView(R.id.ll_expendlist_wrong)
	RelativeLayout ll_expendlist_wrong;
	@InjectView(R.id.btn_back)
	Button btnBack;
	@InjectView(R.id.tv_title)
	TextView tv_title;
	@InjectView(R.id.line)
	View line;
	/**
	 * Created on the first render only; later renders just swap its child list, so the saved
	 * scroll row is applied that first time only.
	 */
	private SkillTestAdapter skillTestAdapter;
	ActivityQuestionWrongListAdapter activityQuestionWrongListAdapter;
	ActivityClassSkillTestCompl activityClassSkillTestCompl;
	SkillListResult skillListResult;
	int menuListSize;
	Drawable drawableWrongQuestion;
	/**
	 * Index into the skill tree of the entry shown in the tab. It is restored from the cache and
	 * reset to 0 when the tree shrinks.
	 */
	int checkpos = 0;
	String str_SkillDataCache;
	Gson gson;

	public ActivityClassSkillTest() {
		super(R.layout.activity_wrong_question);
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void initHead() {
		// Paired with the unregister in onDestroy; onEventMainThread receives SkillClassEvent only
		// while registered.
		EventBus.getDefault().register(this);
		if (isConnect()) {
			initData();
		} else {
			ll_expendlist_wrong.setVisibility(View.GONE);
			showErrowView();
		}
	}

	private void initData() {
		 showProgressDialog();
		gson = new Gson();
		str_SkillDataCache = SharedPrefsUtils.getValue("skillcaches", "");
		if (!StringUtils.isEmpty(str_SkillDataCache)) {
			skillListResult = gson
					.fromJson(str_SkillDataCache, SkillListResult.class);
			// The cache is used only if it was saved under the current passport, so another
			// account's tree and menu choice are not shown.
			if (SharedPrefsUtils.getValue(Constant.PASSPORT, "").equals(
					skillListResult.getSaveUserId())) {
				checkpos = skillListResult.getSaveMenuPos();
				initAdapeter(skillListResult.getSkillTree());
			}
		}

		activityClassSkillTestCompl = new ActivityClassSkillTestCompl(this);
		// This runs even after a cached render, so the reply redraws the screen with fresh data.
		// The progress dialog stays up until initAdapeter or onFailure closes it.
		activityClassSkillTestCompl.getJobQuestionList("");
	}

	@Override
	public void reloadData() {
		if (isConnect()) {
			initData();
		} else {
			showTitleForNoData();
			showToast("网络断开，请检查网络");
		}
	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(btnBack, 0.088f, 0.05f, 0f, 0f);
		drawableWrongQuestion = getResources().getDrawable(R.drawable.null_box);
		// setCompoundDrawables uses the bounds as given, so they are set here to a third of the
		// image's intrinsic size.
		drawableWrongQuestion.setBounds(0, 0,
				drawableWrongQuestion.getIntrinsicWidth() / 3,
				drawableWrongQuestion.getIntrinsicHeight() / 3);
	}

	@Override
	protected void initLogic() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public <T> void onResponse(T response) {
		super.onResponse(response);
		skillListResult = (SkillListResult) response;
		initAdapeter(skillListResult.getSkillTree());
	}

	private void initAdapeter(List<SkillListResult.SkillTree> skillTree) {
		// A null or empty tree takes the no-data branch. In both branches the progress dialog is
		// closed at the end.
		if (skillTree != null && !skillTree.isEmpty()) {
			checkFirstEnter();
			hideErrowView();
			ll_expendlist_wrong.setVisibility(View.VISIBLE);
			tv_NoError.setVisibility(View.GONE);
			tv_title.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			// Resets the selection when the tree has shrunk. For example, a last size of 5 with
			// checkpos 4 and a new size of 3 gives checkpos 0.
			if (menuListSize > skillTree.size())
				checkpos = 0;
			menuListSize = skillTree.size();
			initIncludeLayout(skillTree);
		} else {
			ll_expendlist_wrong.setVisibility(View.GONE);
			tv_NoError.setVisibility(View.VISIBLE);
			hideErrowView();
			showTitleForNoData();
			tv_NoError.setCompoundDrawables(null, drawableWrongQuestion, null,
					null);
			tv_NoError.setText("暂时没有专项技能");
		}
		closeProgressDialog();
	}

	@Override
	public void onFailure() {
		super.onFailure();
		closeProgressDialog();
		showErrowView();
		tv_NoError.setVisibility(View.GONE);
		ll_expendlist_wrong.setVisibility(View.GONE);
		showTitleForNoData();
	}

	private void initIncludeLayout(final List<SkillListResult.SkillTree> unitList) {
		// The menu gets a single tab, labelled with the selected entry, whose popup is a ListView
		// of every entry's name.
		List<View> popupViewList = new ArrayList<View>();
		List<String> parentLabel = new ArrayList<String>();
		final List<String> childLabel = new ArrayList<String>();
		parentLabel.add(unitList.get(checkpos).getName());
		for (int i = 0; i < unitList.size(); i++) {
			childLabel.add(unitList.get(i).getName());
		}
		ListView listView = new ListView(this);
		listView.setDividerHeight(0);
		activityQuestionWrongListAdapter = new ActivityQuestionWrongListAdapter(
				this, childLabel);
		listView.setAdapter(activityQuestionWrongListAdapter);
		popupViewList.add(listView);
		// This method runs again for each render, so the tab count is cleared before the menu is
		// set up again.
		dropDownMenu.clearTabMenuViewCount();
		dropDownMenu.setDropDownMenu(parentLabel, popupViewList);
		if (skillTestAdapter == null) {
			skillTestAdapter = new SkillTestAdapter(this,
					unitList.get(checkpos).getChildSkillList());
			expendlist_wrong.setAdapter(skillTestAdapter);
			expendlist_wrong.setGroupIndicator(null);
			expendlist_wrong.setDivider(null);
			if (skillListResult.getFlatListPosition() != 0)
				expendlist_wrong.setSelectionFromTop(
						skillListResult.getFlatListPosition(), 0);
		} else {
			skillTestAdapter.setChildSkillList(unitList.get(checkpos)
					.getChildSkillList());
			skillTestAdapter.notifyDataSetChanged();
		}
		for (int i = 0; i < skillTestAdapter.getGroupCount(); i++) {
			expendlist_wrong.expandGroup(i);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same unitList whose names filled the popup, so it maps
				// straight to a tree entry.
				checkpos = position;
				skillTestAdapter.setChildSkillList(unitList.get(checkpos)
						.getChildSkillList());
				skillTestAdapter.notifyDataSetChanged();
				activityQuestionWrongListAdapter.setCheckItem(checkpos);
				dropDownMenu.setTabText(unitList.get(checkpos).getName());
				dropDownMenu.closeMenu();
				for (int i = 0; i < skillTestAdapter.getGroupCount(); i++) {
					expendlist_wrong.expandGroup(i);
				}
			}
		});

	}

	/**
	 * EventBus calls this on the main thread. It turns the event's group and child indexes into a
	 * packed position and then into a flat row. For example, if group 0 has two expanded children,
	 * group 1 child 0 is row 4. It saves that row with the menu index and passport as JSON.
	 */
	public void onEventMainThread(SkillClassEvent skillClassEvent) {
		 long packedPos = ExpandableListView.getPackedPositionForChild(skillClassEvent.getSaveGroupPos(),
				 skillClassEvent.getSaveChildPos());
		 int flatPos = expendlist_wrong.getFlatListPosition(packedPos);
		skillListResult.setFlatListPosition(flatPos);
		skillListResult.setSaveMenuPos(checkpos);
		skillListResult.setSaveUserId(SharedPrefsUtils.getValue(
				Constant.PASSPORT, ""));
		SharedPrefsUtils.putValue("skillcaches", gson.toJson(skillListResult));
	}

	private void checkFirstEnter() {
		// The flag defaults to true and is cleared before the guide starts, so the guide opens
		// only on the first non-empty render.
		if (SharedPrefsUtils.getValue(Constant.CLASSSKILLTEST, true)) {
			SharedPrefsUtils.putValue(Constant.CLASSSKILLTEST, false);
			Intent intent = new Intent(this, ActivityExamErrorQuestionNewGuide.class);
			startActivity(intent);
		}
	}

	private void showTitleForNoData() {
		tv_title.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		tv_title.setText("专项测试");
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drop-down, and leaves the screen only when the drop-down is
		// already closed.
		if (dropDownMenu.isShowing()) {
			dropDownMenu.closeMenu();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request and result codes are ignored; only an isRefreshPrePage extra of true
		// triggers a reload.
		if (data != null) {
			if (data.getBooleanExtra("isRefreshPrePage", false)) {
				if (isConnect()) {
					initData();
				}else{
					showToast("网络断开，请检查网络");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
