/*
 * Shows a user's wrong-question list or favourite-question list, chosen by the type string from
 * the launching intent. A network request returns units, each with child skill groups. A drop-down
 * menu lists the unit names, and an expandable list shows the selected unit's groups, all
 * expanded. If the request returns no units, a no-data title and message appear instead, and a
 * failed request shows the error view. The list is fetched again on a refresh event from EventBus,
 * on a returned result that asks for it, or on reloadData; each fetch rebuilds the menu but keeps
 * the selected unit where it can.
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

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.adapter.ActivityQuestionWrongListAdapter;
import com.teltevel.courseworks.question.adapter.WrongExpandableListViewAdapter;
import com.teltevel.courseworks.question.model.CourseStructureResult;
import com.teltevel.courseworks.question.model.RefreshListEvent;
import com.teltevel.courseworks.question.parsel.ActivityQuestionWrongListCompl;
import com.teltevel.courseworks.question.widget.DropDownMenu;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.tencent.stat.StatConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.DeviceUtiles;

@Router("ActivityQuestionWrongList")
public class ActivityQuestionWrongList extends BaseActivityImpl implements IBaseNetResoutJsonParseListen {
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.expendlist_wrong)
    ExpandableListView expendlist_wrong;
    @InjectView(R.id.drop_menu)
    DropDownMenu dropDownMenu;
    @InjectView(R.id.ll_expendlist_wrong)
    RelativeLayout ll_expendlist_wrong;
    @InjectView(R.id.tv_NoError)
    TextView tv_NoError;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.line)
    View line;
    /**
     * Recreated on each initData call, so each fetch uses a new request object bound to this
     * listener.
     */
    ActivityQuestionWrongListCompl activityQuestionWrongListCompl;
    private WrongExpandableListViewAdapter wrongExpandableListViewAdapter;
    CourseStructureResult courseStructureResult;
    /**
     * checkpos is the index of the selected unit in the last response's list; menuListSize is that
     * list's size, kept to detect when a later response shrinks.
     */
    int checkpos = 0, menuListSize;
    ActivityQuestionWrongListAdapter activityQuestionWrongListAdapter;
    /**
     * Set by checkFirstEnter before the adapter is built or refilled: true for type "1" (wrong
     * questions), false for type "0" (favourites).
     */
    boolean isFromQusetionWrongFlag;
    String str_Type;
    Drawable drawableCollection;

    public ActivityQuestionWrongList() {
        super(R.layout.activity_wrong_question);
    }

    @Override
    protected void initHead() {
        // Registration here is paired with the unregister in onDestroy, and it lets
        // onEventMainThread receive RefreshListEvent.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // The value "1" selects wrong questions and "0" selects favourites; every later branch on
        // str_Type uses these two values.
        str_Type = intent.getStringExtra(Constant.INTENTTYPE);

        if (isConnect()) {
            initData();
        } else {
            ll_expendlist_wrong.setVisibility(View.GONE);
            showErrowView();
        }
    }

    private void initData() {
        // The dialog stays up until onResponse or onFailure closes it.
        showProgressDialog();
        activityQuestionWrongListCompl = new ActivityQuestionWrongListCompl(this);
        activityQuestionWrongListCompl.getJobQuestionList(str_Type);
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
        mLayoutUtil.drawViewLayout(btnBack, 0.088f, 0.05f, 0,
                0);
        drawableCollection = getResources().getDrawable(R.drawable.null_box);
        /// 这一步必须要做,否则不会显示.
        drawableCollection.setBounds(0, 0, drawableCollection.getIntrinsicWidth() / 3,
                drawableCollection.getIntrinsicHeight() / 3);
    }

    @Override
    protected void initContent() {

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
        closeProgressDialog();
        // The result is assumed to be a CourseStructureResult, which is the type the request
        // object delivers to this listener.
        courseStructureResult = (CourseStructureResult) response;
        final List<CourseStructureResult.CourseStructure> itemChildList = courseStructureResult.getUnitList();
        if (itemChildList == null || itemChildList.isEmpty()) {
            ll_expendlist_wrong.setVisibility(View.GONE);
            tv_NoError.setVisibility(View.VISIBLE);
            hideErrowView();
            showTitleForNoData();
            tv_NoError.setCompoundDrawables(null, drawableCollection, null, null);
            // The empty message depends on the type. Any value other than "1" or "0" leaves the
            // text unchanged, although the icon is still shown.
            if (str_Type.equals("1")) {
                tv_NoError.setText("没错题，真棒");
            } else if (str_Type.equals("0")) {
                tv_NoError.setText("您还没有收藏过任何题目");
            }
        } else {
            // This must run before initIncludeLayout, because it sets isFromQusetionWrongFlag,
            // which the adapter receives there.
            checkFirstEnter();
            hideErrowView();
            ll_expendlist_wrong.setVisibility(View.VISIBLE);
            tv_NoError.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // A stale selection could point past the end of a shorter list. For example, with 5
            // units and unit 4 selected, a refresh returning 3 units resets checkpos to 0. A list
            // of the same size or larger keeps the selection.
            if (menuListSize > itemChildList.size()) {
                checkpos = 0;//重置列表
            }
            menuListSize = itemChildList.size();

            initIncludeLayout(itemChildList);
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        closeProgressDialog();
        showErrowView();
        tv_NoError.setVisibility(View.GONE);
        ll_expendlist_wrong.setVisibility(View.GONE);
        // On failure the list and the empty message are hidden together, so only the error view
        // and the title remain.
        showTitleForNoData();
    }

    /**
     * Rebuilds the drop-down on every response. The single tab shows the selected unit's name, and
     * its popup is a list of all unit names. The expandable list adapter is created once and then
     * refilled, so the list view keeps the same adapter across refreshes.
     */
    private void initIncludeLayout(final List<CourseStructureResult.CourseStructure> itemChildList) {

        List<View> popupViews = new ArrayList<View>();
        List<String> list_1 = new ArrayList<String>();
        List<String> Titlelist = new ArrayList<String>();
        list_1.add(itemChildList.get(checkpos).getName());
        ListView listView_1 = new ListView(this);
        listView_1.setDividerHeight(0);

        for (int i = 0; i < itemChildList.size(); i++) {
            Titlelist.add(itemChildList.get(i).getName());
        }
        activityQuestionWrongListAdapter = new ActivityQuestionWrongListAdapter(
                this, Titlelist);
        listView_1.setAdapter(activityQuestionWrongListAdapter);
        popupViews.add(listView_1);
        // Clears the menu's existing tab before setDropDownMenu adds the new one, so repeated
        // refreshes don't stack tabs.
        dropDownMenu.clearTabMenuViewCount();
        dropDownMenu.setDropDownMenu(list_1, popupViews);
        if (wrongExpandableListViewAdapter == null) {
            wrongExpandableListViewAdapter = new WrongExpandableListViewAdapter(this,
                    itemChildList.get(checkpos).getChildSkillList(), isFromQusetionWrongFlag);
            expendlist_wrong.setAdapter(wrongExpandableListViewAdapter);
            expendlist_wrong.setGroupIndicator(null);
            expendlist_wrong.setDivider(null);
        } else {
            wrongExpandableListViewAdapter.setChildSkillList(itemChildList.get(checkpos).getChildSkillList(), isFromQusetionWrongFlag);
            wrongExpandableListViewAdapter.notifyDataSetChanged();
        }
        // Every group is expanded, because the list is used with no indicator and is shown fully
        // open.
        for (int i = 0; i < wrongExpandableListViewAdapter.getGroupCount(); i++) {
            expendlist_wrong.expandGroup(i);
        }


        listView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a unit updates checkpos first. Every following line and any later
                // refresh read the selection from it.
                checkpos = position;

                // Sets the statistics library's custom user id to the device IMEI whenever a unit
                // is picked.
                StatConfig.setCustomUserId(ActivityQuestionWrongList.this, DeviceUtiles.getIMEI
                        (ActivityQuestionWrongList.this));
                wrongExpandableListViewAdapter.setChildSkillList(itemChildList.get(checkpos)
                        .getChildSkillList(), isFromQusetionWrongFlag);
                wrongExpandableListViewAdapter.notifyDataSetChanged();
                activityQuestionWrongListAdapter.setCheckItem(checkpos);
                dropDownMenu.setTabText(itemChildList.get(checkpos).getName());
                dropDownMenu.closeMenu();

                // Expansion has to be reapplied after the data changes, because the new unit can
                // have a different number of groups.
                for (int i = 0; i < wrongExpandableListViewAdapter.getGroupCount(); i++) {
                    expendlist_wrong.expandGroup(i);
                }
            }
        });
    }

    /**
     * Opens the guide activity only the first time each list type loads with data. The preference
     * defaults to true and is written false before the guide starts, so the two types each show
     * the guide once, independently.
     */
    private void checkFirstEnter() {
        if (str_Type.equals("1")) {
            if (SharedPrefsUtils.getValue(Constant.QUESTIONWRONG, true)) {
                SharedPrefsUtils.putValue(Constant.QUESTIONWRONG, false);
                startActivity(new Intent(this, ActivityExamErrorQuestionNewGuide.class));
            }
            isFromQusetionWrongFlag=true;
        } else if (str_Type.equals("0")) {
            if (SharedPrefsUtils.getValue(Constant.QUESTIONCOLLECT, true)) {
                SharedPrefsUtils.putValue(Constant.QUESTIONCOLLECT, false);
                startActivity(new Intent(this, ActivityExamErrorQuestionNewGuide.class));
            }
            isFromQusetionWrongFlag=false;
        }
    }

    /**
     * Used whenever the list is not shown (no data, failure, or offline reload), so the header
     * always names which list is empty.
     */
    private void showTitleForNoData() {
        tv_title.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        if (str_Type.equals("1")) {
            tv_title.setText("我的错题本");
        } else if (str_Type.equals("0")) {
            tv_title.setText("我的收藏");
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drop-down first, and only leaves the activity when the menu is
        // already closed.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result intent carrying isRefreshPrePage set to true triggers a reload; a null
        // intent or a missing extra does nothing.
        if (data != null) {
            if (data.getBooleanExtra("isRefreshPrePage", false)) {
                if (isConnect()) {
                    initData();
                } else {
                    showToast("网络断开，请检查网络");
                }
            }
        }
    }

    /**
     * 收到刷新通知后重新加载列表
     */
    public void onEventMainThread(RefreshListEvent event) {
        // EventBus calls this method on the main thread, so initData can show the dialog and touch
        // views directly.
        if (isConnect()) {
            initData();
        } else {
            showToast("网络断开，请检查网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
