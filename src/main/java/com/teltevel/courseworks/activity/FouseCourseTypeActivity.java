/*
 * Shows a list of course categories, records the one the user picks and closes. initHead creates
 * the data helper, and initContent asks that helper to fetch the list, so initHead must run first.
 * setOrationResout is given the fetched data; it builds the adapter and marks the screen as
 * loaded. postData takes the picked id and name. onSuccess stores them in shared preferences,
 * posts the adapter's selected bean on the EventBus and finishes. The back key is ignored, and
 * skip closes the screen only once the list has loaded.
 */
package com.teltevel.courseworks.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.FouseCourseTypeAcvctivityRvAapter;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.dao.impl.OrationInfoImpl;
import com.teltevel.courseworks.entity.OrationBean;
import com.teltevel.courseworks.paser.FouseCourseTypeCompl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * Registers this activity with activityrouter under the route name "FouseCourseTypeActivity".
 */
@Router("FouseCourseTypeActivity")
public class FouseCourseTypeActivity extends BaseActivityImpl {
    FouseCourseTypeCompl mfouseCourseTypeCompl;
    FouseCourseTypeAcvctivityRvAapter mfouseCourseTypeAcvctivityRvAapter;
    @InjectView(R.id.rv)
    RecyclerView rv;
    public static String RELFRENCE_ACTIVITY_INDEX = "resflFrenceActivityIndex";// 参照activity
    @InjectView(R.id.tv_fouse_course_type_activity_skip)
    TextView tv_fouse_course_type_activity_skip;
    /**
     * Set to true only in setOrationResout, and skip checks it, so the screen cannot be skipped
     * before data arrives.
     */
    boolean isLoadSucces = false;
    OrationInfoImpl orationInfo;
    /**
     * Starts at 1 and is overwritten by each postData call; onSuccess stores whatever value it
     * holds at that point.
     */
    int selectId = 1;
    String categoryName;

    public FouseCourseTypeActivity() {
        super(R.layout.activity_fouse_course_type);
    }

    @Override
    protected void initHead() {
        orationInfo = new OrationInfoImpl();
        mfouseCourseTypeCompl = new FouseCourseTypeCompl(this);
        // 改变状态栏
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 before super.onPause turns off the transition animation when this screen is
        // left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void initContent() {
        mfouseCourseTypeCompl.getData();
    }

    @Override
    protected void initLogic() {
        // The first call is given the IMEI tag; the second then passes the stored PASSPORT value,
        // or an empty string when none is saved.
        Constant.setSelectOrationState(Constant
                .getSelectOrationImeiTag());
        Constant.setSelectOrationState(
                SharedPrefsUtils.getValue(
                        MyApplication.getInstance(), Constant.PASSPORT, ""));
    }

    public void postData(int id, String categoryName) {
        this.selectId = id;
        this.categoryName = categoryName;
        ActionRecord.getInstance().addAction("1", "indexChoose", "").commit();
        // The action record is committed even when the list is not built yet; the statistics event
        // and the state change run only once setOrationResout has created the adapter.
        if (mfouseCourseTypeAcvctivityRvAapter == null) {
            return;
        }
        //统计定制点击
        DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam(StringUtils.linkString("定制-", categoryName), "首页"));
        changeSpOrationState(id);
    }

    @OnClick(R.id.tv_fouse_course_type_activity_skip)
    public void skip() {
        if (isLoadSucces) {
            ActionRecord.getInstance().addAction("0", "indexChoose", "").commit();
            finish();
        }
    }

    private void changeSpOrationState(int id) {
        // When logged out, the choice is applied at once through onSuccess. When logged in, the id
        // goes to the server as a string with "0", behind a progress dialog that onSuccess closes.
        if (!Constant.isLogin()) {
            // 用户未登录,直接修改订制状态
            onSuccess();
        } else {
            // 如果已经登陆,修改sp,并且修改后台订制状态
            showProgressDialog();
            mfouseCourseTypeCompl.postData(id + "", "0");
        }
    }

    public void setOrationResout(OrationBean orationBean) {
        isLoadSucces = true;
        // The flag defaults to true, so the label keeps its layout text on the very first load and
        // reads "取消" on every later one. The flag is written false right after this check.
        if (!SharedPrefsUtils.getValue(Constant.IS_FIRST_LOAD_ORATION, true)) {
            tv_fouse_course_type_activity_skip.setText("取消");
        }
        SharedPrefsUtils.putValue(Constant.IS_FIRST_LOAD_ORATION, false);
        mfouseCourseTypeAcvctivityRvAapter = new FouseCourseTypeAcvctivityRvAapter(orationBean, this);
        LinearLayoutManager litlm = new LinearLayoutManager(MyApplication.getInstance());
        litlm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(litlm);
        rv.setAdapter(mfouseCourseTypeAcvctivityRvAapter);
        // A zero delay and a zero fade duration make the scrollbar disappear as soon as scrolling
        // stops.
        rv.setScrollBarDefaultDelayBeforeFade(0);
        rv.setScrollBarFadeDuration(0);
        closeProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen cannot be dismissed with it.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onSuccess() {
        closeProgressDialog();
        // Needs the adapter from setOrationResout; the path through postData has already checked
        // that it is not null.
        OrationBean orationBean = mfouseCourseTypeAcvctivityRvAapter.getSelectOrationBean();
        SharedPrefsUtils.putValue(Constant.SELECT_ORATION_ID, selectId);
        SharedPrefsUtils.putValue(Constant.SELECT_ORATION_NAME, categoryName);
        EventBus.getDefault().post(orationBean);
        finish();
    }

    @Override
    protected void initLocation() {

    }

}
