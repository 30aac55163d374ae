/*
 * Shows a task screen with two pages in a ViewPager, daily tasks first and new tasks second,
 * switched by two tab buttons or by swiping, with pull-to-refresh over both. initHead reads the
 * session values passed in navigation and finds the views, initContent builds the presenter, and
 * initLogic wires the listeners and calls getData, so it relies on the other two having run first.
 * getData either builds both fragments with zero data when isLogin is "0", or asks the presenter
 * for the task list, whose JSON getTaskListSuccess parses into fresh fragments. The fragments get
 * this activity as their IToLogin callback; its login, register, sign and award handlers reload
 * the screen through onRefresh.
 */
package com.teltevel.mytask.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.teltevel.mytask.R;
import com.teltevel.mytask.adapter.TaskVPAdapter;
import com.teltevel.mytask.entity.TaskListEntity;
import com.teltevel.mytask.fragment.FragmentDailyTask;
import com.teltevel.mytask.fragment.FragmentNewTask;
import com.teltevel.mytask.parser.IGetTaskListResult;
import com.teltevel.mytask.parser.IToLogin;
import com.teltevel.mytask.parser.getTaskListPresenterCompl;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.Map;

import me.crosswall.photo.pick.common.base.CommonBaseActivityImpl;

public class ActivityTask extends CommonBaseActivityImpl implements IGetTaskListResult, IToLogin, SwipeRefreshLayout.OnRefreshListener {

    private ImageView ivBack;
    private RoundTextView rtvDailyTask;
    private RoundTextView rtvNewTask;
    private ViewPager vpTask;

    private getTaskListPresenterCompl getTaskListPresenterCompl;
    private String isBindWeChat;
    private String qqNumber;
    private String todaySign;
    /**
     * Only the value "0" selects the path in getData that sends no request and passes "0" on, so
     * the adapters route every task button to toLogin or toRegist.
     */
    private String isLogin;
    private String passport;

    private TaskVPAdapter adapter;
    private String isOrg;

    private String uid;
    /**
     * Set in onDestroy; getTaskListSuccess checks it so setNewData, which runs a fragment
     * transaction, is skipped once the activity is gone.
     */
    private boolean isDestroy = false;
    /**
     * Set by onRefresh; while true, getData requests the list without showing the progress dialog.
     * Only the isLogin "0" branch of getData sets it back to false.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout srlTask;
    private String invitation;

    private String kbnumber;

    public ActivityTask() {
        super(R.layout.activity_task);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {

        // getNavigateParam returns the given default when the caller passed no value for that key;
        // isOrg, invitation and kbnumber fall back to an empty string.
        passport = (String) CCUtil.getNavigateParam(this, "passport", "xxxxx");
        isBindWeChat = (String) CCUtil.getNavigateParam(this, "isBindWeChat", "xxxxx");
        qqNumber = (String) CCUtil.getNavigateParam(this, "qqNumber", "xxxxx");
        todaySign = (String) CCUtil.getNavigateParam(this, "todaySign", "xxxxx");
        isLogin = (String) CCUtil.getNavigateParam(this, "isLogin", "xxxxx");
        uid = (String) CCUtil.getNavigateParam(this, "uid", "xxxxx");
        isOrg = (String) CCUtil.getNavigateParam(this, "isOrg", "");
        invitation = (String) CCUtil.getNavigateParam(this, "invitation","");
        kbnumber = (String) CCUtil.getNavigateParam(this, "kbnumber","");

        JLog.e("----" + passport + "--------" + isBindWeChat + "--------" + qqNumber + "----");
        ivBack = findViewById(R.id.iv_back);
        rtvDailyTask = findViewById(R.id.rtv_daily_task);
        rtvNewTask = findViewById(R.id.rtv_new_task);
        srlTask = findViewById(R.id.srl_task);
        // A pull on srlTask calls onRefresh, which reloads through getData.
        srlTask.setOnRefreshListener(this);
        vpTask = findViewById(R.id.vp_task);
    }

    @Override
    protected void initContent() {

        // The presenter is used by getData, toSign and toGetAwards, so it has to exist before
        // initLogic calls getData.
        getTaskListPresenterCompl = new getTaskListPresenterCompl(this, this);

    }

    @Override
    protected void initLogic() {


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rtvDailyTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passing false jumps to the page without the slide animation; setCurrentPage then
                // colours the tabs.
                vpTask.setCurrentItem(0,false);
                setCurrentPage(rtvDailyTask);

            }
        });

        rtvNewTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpTask.setCurrentItem(1,false);
                setCurrentPage(rtvNewTask);
            }
        });


        // Runs before the page listener below is attached, so the first load does not depend on
        // it.
        getData();

        vpTask.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 match the order frgs is filled in getData and
                // getTaskListSuccess: daily tasks, then new tasks.
                if(position == 0){
                    setCurrentPage(rtvDailyTask);
                }else if (position == 1){

                    setCurrentPage(rtvNewTask);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //解决滑动的冲突
        vpTask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger moves across the pager, swipe refresh is disabled so a sideways
                // drag is not read as a pull. Up or cancel enables it again.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        srlTask.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        srlTask.setEnabled(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });

    }


    public void getData() {

        // With isLogin "0", no request is sent: the refresh indicator is stopped and both pages
        // are built at once from fixed values.
        if (isLogin.equals("0")) {
            isRefresh = false;
            srlTask.setRefreshing(false);
            // The three task counts and the sign state are all "0"; the new-task fragment gets a
            // null task list and empty passport and uid.
            FragmentDailyTask fragmentDailyTask = new FragmentDailyTask("0", "0", "0", "0", isLogin, this);
            FragmentNewTask fragmentNewTask = new FragmentNewTask(null, isBindWeChat, isLogin, this, "", "", isOrg, invitation,kbnumber);
            ArrayList<Fragment> frgs = new ArrayList<>();
            frgs.add(fragmentDailyTask);
            frgs.add(fragmentNewTask);
            // A new adapter replaces any earlier one each time this path runs, unlike
            // getTaskListSuccess, which reuses it.
            adapter = new TaskVPAdapter(getSupportFragmentManager(), frgs);
            vpTask.setAdapter(adapter);

        } else {
            if (!isRefresh){
                isRefresh = false;
                showProgressDialog();

            }
            // The middle argument is "1" when qqNumber has any characters and "0" when it is
            // empty; for example, a qqNumber of "" sends "0".
            getTaskListPresenterCompl.getTaskList(passport, qqNumber.length() > 0 ? "1" : "0", isBindWeChat);

        }



    }

    /**
     * Highlights the view passed in with a dark-gray background and white text and gives the other
     * tab the reverse. Any view other than rtvDailyTask highlights rtvNewTask.
     */
    public void setCurrentPage(RoundTextView currentPage){
        if (currentPage == rtvDailyTask){
                rtvDailyTask.getDelegate().setBackgroundColor(Color.DKGRAY);
                rtvDailyTask.setTextColor(Color.WHITE);
                rtvNewTask.getDelegate().setBackgroundColor(Color.WHITE);
                rtvNewTask.setTextColor(Color.DKGRAY);

        }else {
            rtvNewTask.getDelegate().setBackgroundColor(Color.DKGRAY);
            rtvNewTask.setTextColor(Color.WHITE);
            rtvDailyTask.getDelegate().setBackgroundColor(Color.WHITE);
            rtvDailyTask.setTextColor(Color.DKGRAY);


        }
    }

    @Override
    public void getTaskListSuccess(String s) {

        // A response of exactly "2" is not parsed: todaySign becomes "2" and the list is requested
        // again through onRefresh, which passes that sign state to the next daily fragment.
        if (s.equals("2")) {
            todaySign = "2";
            onRefresh();
        } else {

            if (s == null){
                return;
            }
            srlTask.setRefreshing(false);
            JLog.e(s);
            TaskListEntity taskListEntity = new Gson().fromJson(s, TaskListEntity.class);
            TaskListEntity.DayTask dailyTask = taskListEntity.getDayTask();
            FragmentDailyTask fragmentDailyTask;
            String lookTask, questionTask, shareTask;
            // A response without a day-task object still builds the daily page, with all three
            // counts as "0".
            if (dailyTask == null) {
                lookTask = "0";
                questionTask = "0";
                shareTask = "0";
            } else {
                lookTask = dailyTask.getLookTask();
                questionTask = dailyTask.getQuestionTask();
                shareTask = dailyTask.getShareTask();
            }
            fragmentDailyTask = new FragmentDailyTask(lookTask, questionTask, shareTask, todaySign, isLogin, this);
            FragmentNewTask fragmentNewTask = new FragmentNewTask(taskListEntity.getNewTask(), isBindWeChat, isLogin, this, passport, uid, isOrg, invitation,kbnumber);
            ArrayList<Fragment> frgs = new ArrayList<>();
            frgs.add(fragmentDailyTask);
            frgs.add(fragmentNewTask);

            // The first successful load creates the adapter. Later loads hand it new fragments,
            // and setNewData removes the old ones in a fragment transaction.
            if (adapter==null){
                adapter = new TaskVPAdapter(getSupportFragmentManager(), frgs);
                vpTask.setAdapter(adapter);
            }else {
                if (!isDestroy){
                    adapter.setNewData(frgs);
                }

            }



        }

        // Reached on both branches, so the dialog opened in getData, toSign or toGetAwards is
        // closed either way.
        closeProgressDialog();

    }

    @Override
    public void getTaskListFaild(String s) {

        // Both indicators stop so neither keeps spinning after the failed request, and a fixed
        // message is shown rather than s.
        closeProgressDialog();
        srlTask.setRefreshing(false);

        Toast.makeText(this, "加载失败，请检查网络，或稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void taskCompleteSuccess(String s) {

        // Reloads the list after an award so the task rows show their new state.
        closeProgressDialog();
        onRefresh();
    }

    @Override
    public void taskCompleteFaild(String s) {

        closeProgressDialog();
        // Here the message from the presenter, s, is shown as the toast text.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void toLogin() {


        // Asks ForWardComponent for the logged-in user without blocking. The result overwrites
        // passport, isBindWeChat, qqNumber, todaySign and isLogin, but not uid, isOrg, invitation
        // or kbnumber, and then reloads both pages with the new values.
        CC.obtainBuilder("ForWardComponent")
                .setActionName("GetLoginUser")
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        Map<String, Object> dataMap = result.getDataMap();
                        passport = (String) dataMap.get("passport");
                        isBindWeChat = (String) dataMap.get("isBindWeChat");
                        qqNumber = (String) dataMap.get("qqNumber");
                        todaySign = (String) dataMap.get("todaySign");
                        isLogin = (String) dataMap.get("isLogin");

                        onRefresh();


                    }
                });

    }

    @Override
    public void toRegist() {

        // Same flow as toLogin through the Regist action: the five session fields are replaced
        // from the result and the screen reloads.
        CC.obtainBuilder("ForWardComponent")
                .setActionName("Regist")
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {

                        Map<String, Object> dataMap = result.getDataMap();
                        passport = (String) dataMap.get("passport");
                        isBindWeChat = (String) dataMap.get("isBindWeChat");
                        qqNumber = (String) dataMap.get("qqNumber");
                        todaySign = (String) dataMap.get("todaySign");
                        isLogin = (String) dataMap.get("isLogin");

                        onRefresh();
                    }
                });
    }

    @Override
    public void toSign() {

        // The dialog shown here is closed by one of the presenter's result methods.
        showProgressDialog();
        getTaskListPresenterCompl.sign(passport);

    }

    @Override
    public void toGetAwards(String taskId) {

        showProgressDialog();
        getTaskListPresenterCompl.taskComplete(passport, taskId);

    }

    @Override
    public void onRefresh() {
        // The flag makes getData skip the progress dialog, since the swipe indicator or a finished
        // action already covers this load.
        isRefresh = true;
        getData();

    }

    @Override
    public void onBackPressed() {

        // The back arrow uses this method too. After the default handling, the "me" action of
        // ForWardComponent is called synchronously.
        super.onBackPressed();

        CC.obtainBuilder("ForWardComponent")
                .setActionName("me")
                .build()
                .call();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }
}
