/*
 * Shows one day's courses and study plans under a chosen plan head, with a calendar above them
 * that marks days for the visible month. The user's choices move through the head popup, a date
 * tap and a month swipe into ActivityMyPlanCompl requests, and the replies come back through
 * onSuccess. A methodName of "1" rebuilds both lists and the head list, and "2" replaces the
 * calendar marks. The fields headId, choicepos, queryDate and currentYear/currentMonth hold the
 * current selection between requests, and both request types read them. Tapping a study plan opens
 * course details for the chosen head unless that head is marked as expired.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.my.adapter.CoursePlanAdapter;
import com.teltevel.courseworks.my.adapter.StudyPlanAdapter;
import com.teltevel.courseworks.my.model.CalendarShowEntity;
import com.teltevel.courseworks.my.model.CoursePlanEnty;
import com.teltevel.courseworks.my.parsel.ActivityMyPlanCompl;
import com.teltevel.courseworks.my.parsel.ILearnPlanItemCallback;
import com.teltevel.courseworks.my.parsel.IMyPlanResultCallback;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FastClickUtils;
import com.teltevel.courseworks.utils.PopWindowUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.photo.pick.util.GsonUtiles;

@Router("ActivityMyPlan")
public class ActivityMyPlan extends BaseActivityImpl implements CalendarView.OnDateSelectedListener, CalendarView.OnViewChangeListener, CalendarView.OnMonthChangeListener, IMyPlanResultCallback, ILearnPlanItemCallback {


    @InjectView(R.id.calendarView)
    CalendarView calendarView;//日历组件
    @InjectView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @InjectView(R.id.iv_calendar_arrow)
    ImageView iv_calendar_arrow;//日历展开收缩箭头
    @InjectView(R.id.iv_calendar_now_data)
    RelativeLayout iv_calendar_now_data;//定位当前日期按钮
    @InjectView(R.id.tv_select_data)
    TextView tv_select_data;//选择的日期
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_courses)
    TextView tv_courses;//课程计划文字
    @InjectView(R.id.rv_courses)
    RecyclerView rv_courses;//课程计划RecycleView
    @InjectView(R.id.tv_learn_plan)
    TextView tv_learn_plan;//学习计划文字
    @InjectView(R.id.rv_learn_plans)
    RecyclerView rv_learn_plans;//学习计划RecycleView
    @InjectView(R.id.cb_Index)
    CheckBox cb_Index;

    /**
     * This view is not injected. initLocation sets it from the inflated header view, and
     * onMonthChange writes to it, so that call needs initLocation to have run first.
     */
    TextView tv_select_month;//日历中显示的月份

    long startTime;//开始时间
    long endTime;//结束时间
    int currentYear;
    int currentMonth;
    private ActivityMyPlanCompl myPlanCompl;
    private String passport;
    /**
     * This is an index into headList. onSuccess resets it to 0 when a new head list is shorter
     * than the index.
     */
    int choicepos = 0;//选择的位置
    /**
     * The head id is sent with every request. It stays "0" until a head list arrives or while the
     * list is empty.
     */
    String headId = "0";
    List<CoursePlanEnty.HeadBean> headList = new ArrayList<>();
    List<CoursePlanEnty.StudyPlanBean> studyPlanList = new ArrayList<>();
    private String queryDate;

    public ActivityMyPlan() {
        super(R.layout.activity_my_plan);
    }

    @Override
    protected void initHead() {
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnViewChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        // The handler acts on ACTION_DOWN, so the calendar jumps as soon as the finger touches.
        // Returning true consumes every event of the gesture, so the view gets no click of its
        // own.
        iv_calendar_now_data.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollToNowCalendarData();
                        break;

                }
                return true;
            }
        });
    }

    @Override
    protected void initContent() {
        // An empty string is used when no passport has been stored.
        passport = SharedPrefsUtils.getValue(this, Constant.PASSPORT, "");
        myPlanCompl = new ActivityMyPlanCompl(this);
        // Until a date is picked, the query date is the current time in epoch seconds. For
        // example, 1600000000123 ms becomes "1600000000".
        queryDate = System.currentTimeMillis() / 1000 + "";
    }

    @OnClick(R.id.btn_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.ll_title)
    public void titleClick() {
        // The checkbox is ticked only when no popup is already showing, and the popup callbacks
        // untick it.
        if (!PopWindowUtiles.getPopwindowState()) {
            cb_Index.setChecked(true);
        }
        PopWindowUtiles.showPopupWindow(choicepos, headList, tv_title, new PopWindowUtiles.IpopwindowOnclick() {
            @Override
            public void onItemClick(int pos) {
                cb_Index.setChecked(false);

                // The chosen position is stored before getData runs, so getData reads the new
                // head's id.
                choicepos = pos;
                tv_title.setText(headList.get(choicepos).headTitle);
                getData();
                // These are the same arguments onMonthChange sends. The marks for the month on
                // screen are reloaded under the new head. headId only changes when getData found a
                // connection.
                myPlanCompl.getCalendarShowInfo(passport, TimeUtiles.getFirstDayOfThisMonth(currentYear, currentMonth - 1, 2, true),
                        TimeUtiles.getMaxDayOfThisMonth(currentYear, currentMonth - 1, 2, true), headId);
            }

            @Override
            public void onDismiss() {
                cb_Index.setChecked(false);
            }
        });

    }

    /**
     * getData picks headId from the current selection and then requests that day's course and
     * study data for queryDate. When there is no connection it sends nothing and shows a toast,
     * and headId keeps its old value.
     */
    private void getData() {
        if (isConnect()) {
            if (headList.isEmpty()) {
                headId = "0";
            } else {
                headId = headList.get(choicepos).headId + "";
            }

            myPlanCompl.getCourseStudyInfo(passport, queryDate, headId);
        } else {
            ToastUtils.show("请检查您的网络");
        }
    }

    @Override
    protected void initLogic() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager planLayoutManager = new LinearLayoutManager(this);
        planLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_courses.setLayoutManager(layoutManager);
        rv_learn_plans.setLayoutManager(planLayoutManager);
    }

    @Override
    protected void initLocation() {
        View view = View.inflate(this, R.layout.course_fragment_select_day, null);
        tv_select_month = (TextView) view.findViewById(R.id.tv_select_month);
        // The arrow starts turned by 180 degrees. After that, onViewChange adds 180 each time the
        // view switches.
        iv_calendar_arrow.setRotation(180);
        // Inserting at index 0 makes the month header the calendar's first child.
        calendarView.addView(view, 0);
    }


    @OnClick({R.id.rl_calendar})
    public void setCalendarViewExpanOrClose() {
        if (calendarLayout.isExpand()) {
            calendarLayout.shrink();
        } else {
            calendarLayout.expand();
        }
    }


    @Override
    public void onDateSelected(Calendar calendar, boolean b) {
        // The date is built as year/month/day from the calendar, which uses 1-based months. March
        // 5 gives "2020/3/5" for a 2020 date.
        String date = calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay();
        String endDate = calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay() + "/" + "23:59";
        // Date.parse reads the string as local time and returns milliseconds. Dividing by 1000
        // gives seconds, the unit queryDate uses.
        startTime = (Date.parse(date)) / 1000;
        endTime = (Date.parse(endDate)) / 1000;
        tv_select_data.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
        //选中的数据
        queryDate = startTime+"";
        getData();
    }

    @Override
    public void onMonthChange(int year, int month) {
        // This writes to tv_select_month, which is only set in initLocation.
        tv_select_month.setText(month + "");
        currentYear = year;
        currentMonth = month;
        // The month here is the same value shown in tv_select_month. One is subtracted before it
        // is passed to TimeUtiles for the first and last day of the month.
        myPlanCompl.getCalendarShowInfo(passport, TimeUtiles.getFirstDayOfThisMonth(currentYear, currentMonth - 1, 2, true),
                TimeUtiles.getMaxDayOfThisMonth(currentYear, currentMonth - 1, 2, true), headId);
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The rotation adds up, going 180, 360, 540 and so on, so the arrow flips direction on
        // each switch.
        iv_calendar_arrow.setRotation(iv_calendar_arrow.getRotation() + 180);
    }


    public void scrollToNowCalendarData() {
        // The method returns early when isFastClick reports a rapid repeat. This stops a burst of
        // touches from scrolling over and over.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        calendarView.scrollToCurrent();
    }

    @Override
    public void onError(String methodName, String jsonError) {
        closeProgressDialog();
        // The server's error text is shown when it is present. If it is null or empty, a generic
        // retry message is shown.
        if (jsonError != null && !"".equals(jsonError)) {
            ToastUtils.show(jsonError);
        } else {
            ToastUtils.show("请求失败，请您稍后重试");
        }
    }

    @Override
    public void onSuccess(String methodName, String jsonResult) {
        closeProgressDialog();
        // A reply of "1" is only applied when it has content. An empty or null result leaves the
        // lists, heads and visibility exactly as they were.
        if ("1".equals(methodName)) {
            //课程与学习计划数据
            List<CoursePlanEnty.CourseBean> courseBeans = new ArrayList<>();
            if (jsonResult != null && !"".equals(jsonResult)) {
                CoursePlanEnty enty = GsonUtiles.getInstance().fromJson(jsonResult, CoursePlanEnty.class);
                courseBeans = enty.courseList;
                studyPlanList = enty.studyPlanList;
                if (!headList.isEmpty()) {
                    // The old list object is emptied before headList points to the new one.
                    // Anything still holding the old list sees it as empty.
                    headList.clear();
                }
                headList = enty.headList != null ? enty.headList : new ArrayList<CoursePlanEnty.HeadBean>();
                // If the new head list is shorter, for example choicepos 3 with two heads, the
                // selection falls back to 0 so the get below stays in range.
                if (choicepos >= headList.size()) {
                    choicepos = 0;
                }
                if (!headList.isEmpty()) {
                    tv_title.setText(headList.get(choicepos).headTitle);
                }
                // Each section's title and list are hidden together when its data is empty.
                if (courseBeans.size() <= 0) {
                    tv_courses.setVisibility(View.GONE);
                    rv_courses.setVisibility(View.GONE);
                } else {
                    tv_courses.setVisibility(View.VISIBLE);
                    rv_courses.setVisibility(View.VISIBLE);
                }
                if (studyPlanList.size() <= 0) {
                    tv_learn_plan.setVisibility(View.GONE);
                    rv_learn_plans.setVisibility(View.GONE);
                } else {
                    tv_learn_plan.setVisibility(View.VISIBLE);
                    rv_learn_plans.setVisibility(View.VISIBLE);
                }
                // New adapters are built for every reply. The study adapter gets this activity
                // twice, once as the item callback that leads to onClick.
                CoursePlanAdapter adapter = new CoursePlanAdapter(courseBeans, this);
                rv_courses.setAdapter(adapter);

                StudyPlanAdapter planAdapter = new StudyPlanAdapter(studyPlanList, this, this);
                rv_learn_plans.setAdapter(planAdapter);
            }

        } else if ("2".equals(methodName)) {
            //日历上需要标记的日期
            List<CalendarShowEntity.CalendarMsg> calendarMsgList = GsonUtiles.getInstance().fromJson(jsonResult, CalendarShowEntity.class).getList();
            Map<String, Calendar> map = new HashMap<>();
            for (CalendarShowEntity.CalendarMsg msg : calendarMsgList) {
                java.util.Calendar currentTime = java.util.Calendar.getInstance();
                // getCourseDate is in seconds, so it is multiplied by 1000L to get milliseconds.
                // The long literal keeps the product in long arithmetic.
                long date = msg.getCourseDate() * 1000L;
                currentTime.setTimeInMillis(date);
                // java.util.Calendar months start at 0, so 1 is added. MONTH 0, January, becomes
                // month 1 for the calendar library.
                Calendar schemeCalendar = getSchemeCalendar(currentTime.get(java.util.Calendar.YEAR), currentTime.get(java.util.Calendar.MONTH) + 1, currentTime.get(java.util.Calendar.DATE), msg.getColor(), "0");
                // Entries with an equal toString key overwrite earlier ones, and the last message
                // for that key wins.
                map.put(schemeCalendar.toString(), schemeCalendar);
            }
            // The whole map replaces the calendar's scheme dates, so marks from the previous month
            // or head are not kept.
            calendarView.setSchemeDate(map);
        }
    }

    /**
     * The method builds a marked day from year, 1-based month, day and colour. The text argument
     * is accepted but never set on the calendar.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        return calendar;
    }

    @Override
    public void onClick(int pos) {
        try {
            // The check uses the chosen head, not the tapped plan. If expiredStatus is "-1", every
            // plan under that head is blocked.
            String headIsBought = headList.get(choicepos).expiredStatus;
            if (headIsBought != null && !"".equals(headIsBought) && "-1".equals(headIsBought)) {
                ToastUtils.show("不能跳转到具体的课程");
            } else {
                //要进入的课程ID
                long cid = studyPlanList.get(pos).productId;

                Intent intent = new Intent(this, ActivityCourseDetail.class);
                // These static fields are set before the activity starts, so ActivityCourseDetail
                // can read the course id from MyApplication as well as from the extras.
                MyApplication.IS_NOT_USE_SERSID=true;
                MyApplication.JOB_CLASS_CID=cid+"";
                JLog.e("cid","JOB_CLASS_CID"+MyApplication.JOB_CLASS_CID);
                intent.putExtra("JobCoursePic", "");
                intent.putExtra("qq", "");
                intent.putExtra("jobCourseName",headList.get(choicepos).headTitle);
                intent.putExtra("fid", headList.get(choicepos).headId+"");
                intent.putExtra("courseId", cid+"");
                intent.putExtra("courseName", studyPlanList.get(pos).productTitle);
                intent.putExtra("beans", "");
                intent.putExtra("renewalPrice", "");
                intent.putExtra("pic", studyPlanList.get(pos).image);
                intent.putExtra("courseType", "0");
                intent.putExtra("sourcePage", "学习");
                startActivity(intent);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
