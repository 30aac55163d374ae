/*
 * Shows a user's study statistics, a collapsible study chart and a tabbed pager of purchased
 * course types, and drives a per-course panel of extra operations. The setup hooks create the
 * presenter and task helper, rewrite the share-message table and register with EventBus.
 * reloadData then asks the presenter for course types, study info and chart data. Results come
 * back through onResponse for study info and chart data, and through
 * getpurchaseListCourseTypeSuccess, which builds one page per course type. A page's more button
 * calls clickLearningMore, which records the chosen course and fills the panel; the panel's
 * buttons then send top, collect, share or recycle actions for that recorded course.
 */
package com.teltevel.courseworks.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.flyco.roundview.RoundTextView;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.LearnRefreshEntity;
import com.teltevel.courseworks.my.adapter.MyCourseFragmentAdapter;
import com.teltevel.courseworks.my.model.LearnLineEnty;
import com.teltevel.courseworks.my.model.MyCourseEnty;
import com.teltevel.courseworks.my.model.StudyInfoEnty;
import com.teltevel.courseworks.my.parsel.ActivityMyLearingPresenterCompl;
import com.teltevel.courseworks.question.parsel.TaskCompleteCompl;
import com.teltevel.courseworks.question.widget.LearnLineChartView;
import com.teltevel.courseworks.study.activity.ActivityRankTotal;
import com.teltevel.courseworks.study.adapter.FrgLearningVPAdapter;
import com.teltevel.courseworks.study.fragment.FragmentLearningItem;
import com.teltevel.courseworks.study.model.PurchaseListCourseTypeEntity;
import com.teltevel.courseworks.utils.AppBarStateChangeListener;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class FragmentLearning extends BaseFragmentImpl implements
        IBaseNetResoutJsonParseListen, ActivityMyLearingPresenterCompl.IpurchaseListCourseTypeResult, MyCourseFragmentAdapter.IClickLearningMore {
    /**
     * Created in initHead; every request and every result callback of this screen goes through it.
     * It is null before then, which is why reloadData checks it.
     */
    private ActivityMyLearingPresenterCompl activityMyLearingPresenterCompl;
    /**
     * Pages of the pager, kept in the same order as the tab titles, so the ViewPager's current
     * index picks the matching page in clickLearningMore.
     */
    private ArrayList<FragmentLearningItem> frgs;
    @InjectView(R.id.ll_learn_time)
    LinearLayout           llShare;
    @InjectView(R.id.ll_rank_list)
    LinearLayout           llRankList;
    @InjectView(R.id.tv_today_time)
    TextView               tvTodayTime;
    @InjectView(R.id.tv_total_time)
    TextView               tvTotalTime;
    @InjectView(R.id.tv_rank)
    TextView               tvRank;
    @InjectView(R.id.tv_rank_unit)
    TextView tvRankUnit;
    @InjectView(R.id.ll_money)
    LinearLayout           tll_money;
    @InjectView(R.id.rtv_red_point)
    RoundTextView          rtvRedPoint;
    @InjectView(R.id.appbar)
    AppBarLayout           appbar;
    @InjectView(R.id.learn_line_chart_view)
    LearnLineChartView     learnLineChartView;
    @InjectView(R.id.vp_learning)
    ViewPager              vpLearning;
    @InjectView(R.id.tab_learning)
    TabLayout              tabLearning;
    @InjectView(R.id.tv_title)
    TextView               tvTitle;
    @InjectView(R.id.tv_data)
    TextView               tvData;
    @InjectView(R.id.rl_no_buy_course)
    RelativeLayout         rlNoBuyCourse;
    @InjectView(R.id.iv_learn_more)
    ImageView              ivLearnMore;
    @InjectView(R.id.rl_more_operation)
    RelativeLayout         rlMoreOperation;
    @InjectView(R.id.ll_top_or_cancel)
    LinearLayout           llTopOrCancel;
    @InjectView(R.id.iv_top_or_cancel)
    ImageView              ivTopOrCancel;
    @InjectView(R.id.tv_top_or_cancel)
    TextView               tvTopOrCancel;
    @InjectView(R.id.ll_select_or_cancel)
    LinearLayout           llSelectOrCancel;
    @InjectView(R.id.iv_select_or_cancel)
    ImageView              ivSelectOrCancel;
    @InjectView(R.id.tv_select_or_cancel)
    TextView               tvSelectOrCancel;
    @InjectView(R.id.ll_share)
    LinearLayout  llItemShare;
    @InjectView(R.id.ll_delete_recover)
    LinearLayout           llDeleteRecover;
    @InjectView(R.id.iv_delete_recover)
    ImageView              ivDeleteRecover;
    @InjectView(R.id.tv_delete_recover)
    TextView               tvDeleteRecover;
    private FrgLearningVPAdapter                frgLearningVPAdapter;
    private boolean                             isNotFirstExpanded;
    /**
     * The course whose operation panel is open; it is set only in clickLearningMore. Every panel
     * button reads it, so they rely on the panel having been opened through that method first.
     */
    private MyCourseEnty.MycourseDataBean       currentOpertionMyCourseData;
    TaskCompleteCompl   taskCompleteCompl;
    /**
     * Latest raw duration strings from study info; the reward tile parses the first one and does
     * nothing while either is empty.
     */
    String              str_TodayCourseDuration;
    String              str_CourseDuration;
    private int                                 currentCourseType;
    boolean isClose;


    public FragmentLearning() {
        super(R.layout.fragment_learning);
    }

    @Override
    protected void initHead() {
        activityMyLearingPresenterCompl = new ActivityMyLearingPresenterCompl(this);
        activityMyLearingPresenterCompl.setIpurchaseListCourseTypeResult(this);
        taskCompleteCompl = new TaskCompleteCompl(getActivity());
        // Rewrites the share-message table on every setup, so createRandomData always sees the
        // same fixed message list.
        saveMsgToMap();
        // Pairs with the unregister in onDestroyView; onEvent receives LearnRefreshEntity posts
        // between the two calls.
        EventBus.getDefault().register(this);

    }

    /**
     * Picks one stored share message at random and opens the share screen with it, together with
     * today's and total study values copied from the two text views.
     */
    private void createRandomData() {
        // nextInt(70) yields 0 to 69, so the clamps below never change the value. The index is
        // valid only while the table holds at least 70 rows, which the 70 entries written by
        // saveMsgToMap provide.
        int number = new Random().nextInt(70);
        if (number >= 70) number = 69;
        if (number < 0) number = 0;
        if (number >= 0) {

            String s = getAllLoginUsers().get(number);
            // A null or empty row falls back to the last message of the fixed list.
            if (s == null || "".equals(s)) {
                s = "你尽管写bug,改不了算我输";
            }

            if (s != null) {
                Intent intent = new Intent(getActivity(), ActivityShare.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", 8);
                intent.putExtra("shareMsg", s);
                // Each value is trimmed. An empty view sends an empty string rather than omitting
                // the extra, so the share screen always receives both keys.
                if (tvTodayTime != null && tvTodayTime.getText().toString().trim() != null && !"".equals(tvTodayTime.getText().toString().trim())) {
                    intent.putExtra("shareMinutes", tvTodayTime.getText().toString().trim());
                } else {
                    intent.putExtra("shareMinutes", "");
                }
                if (tvTotalTime != null && tvTotalTime.getText().toString().trim() != null && !"".equals(tvTotalTime.getText().toString().trim())) {
                    intent.putExtra("shareHours", tvTotalTime.getText().toString().trim());
                } else {
                    intent.putExtra("shareHours", "");

                }
                // The share tile was made unclickable before this call and becomes clickable again
                // in onResume, so repeated taps cannot open several share screens.
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the msg column of every share_msg row, in row order, into a new list. Each call opens
     * and closes its own database connection, and an empty table gives an empty list.
     */
    public List<String> getAllLoginUsers() {
        SQLiteDatabase db   = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
        Cursor         cate = db.rawQuery("SELECT msg FROM share_msg", new String[]{});
        List<String>   list = new ArrayList<>();
        while (cate != null && cate.moveToNext()) {
            list.add(cate.getString(cate.getColumnIndex("msg")));
        }
        cate.close();
        db.close();

        return list;
    }

    /**
     * Replaces the whole table with the given strings in list order, one insert per entry. It
     * always returns true, and an empty list leaves an empty table.
     */
    public boolean updateLoginUserInfo(List<String> userInfos) {
        SQLiteDatabase db   = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
        // recreate the table so it holds only the given messages
        db.execSQL("drop table share_msg");
        KgcDatabaseOpenHelper.createShareMsgTable(db);
        for (int i = 0; i < userInfos.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("msg", userInfos.get(i));
            db.insert("share_msg", null, values);
        }
        db.close();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the share tile that its click handler disabled, whenever the fragment
        // resumes, for example on return from the share screen.
        llShare.setClickable(true);
        // Redraws the pages after resuming; the adapter stays null until course types have loaded
        // once.
        if (frgLearningVPAdapter != null) {
            frgLearningVPAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first round of requests once the host activity exists.
        reloadData();
    }
    /**
     * Builds the fixed list of 70 share messages and stores it through updateLoginUserInfo. Their
     * order here becomes the row order that getAllLoginUsers returns.
     */
    private void saveMsgToMap() {
        List<String> list = new ArrayList<>();
        list.add("好运");
        list.add("小确幸");
        list.add("能干");
        list.add("远方");
        list.add("温暖");
        list.add("柔软");
        list.add("懂得");
        list.add("才华");
        list.add("财富");
        list.add("事业");
        list.add("旅行");
        list.add("进修");
        list.add("改变");
        list.add("成长");
        list.add("其实，偷学和偷心都不算是偷");
        list.add("永远相信美好的事情即将发生");
        list.add("今日事，今日毕，莫要明日说");
        list.add("老师讲课很无聊，来课工场溜达");
        list.add("撸起袖子加油干");
        list.add("不忘初心，方得始终");
        list.add("向优秀程序员低头");
        list.add("我只是个小开发仔");
        list.add("死磕自己，你并不孤单");
        list.add("Sun是太阳，Java是月亮");
        list.add("敲代码敲代码敲代码");
        list.add("举头望明月，低头写程序");
        list.add("但愿人长久，天天写程序");
        list.add("垂死病中惊坐起，我的程序没写完");
        list.add("小扣门扉久不开，主人在家写程序");
        list.add("少小离家老大回，程序无该鬓毛衰");
        list.add("唧唧复唧唧，木兰写程序");
        list.add("日落乌蹄霜满天，写程序者对愁眠");
        list.add("孤舟蓑笠翁，独自写程序");
        list.add("明月几时有，把酒写程序");
        list.add("程序员≠修电脑的");
        list.add("少壮不努力，老大写代码");
        list.add("春眠不觉晓，醒来写代码");
        list.add("子在川上曰：我在写代码");
        list.add("年年岁岁花相似，岁岁年年写代码");
        list.add("洛阳亲友如相问，就说我在写代码");
        list.add("寄意寒星荃不察，我以我血写代码");
        list.add("众里寻他千百度，蓦然回首，那人正在写代码");
        list.add("宁愿老死程序间，只要老板多发钱");
        list.add("爱编程，爱晚起，偶尔也忙到深夜");
        list.add("喜欢学习，努力工作，也享受生活");
        list.add("我酷爱技术，崇尚简单的快乐和幸福");
        list.add("我不是码农，我是程序员");
        list.add("我和你一样，为理想奋斗");
        list.add("年少不经事，埋头编程忙");
        list.add("叫你聊天，聊天，还不赶紧去改bug");
        list.add("本人因找不到对象，请辞");
        list.add("这个锅，我不背，不背！");
        list.add("我的code正在编译");
        list.add("让人们觉得这是电脑病毒造成的问题");
        list.add("解决了提出问题的人");
        list.add("修复了一些说了你也听不懂的bug");
        list.add("修复了闪退的bug,还杀了一个程序员祭天");
        list.add("等忙完这一阵，就可以接着忙下一阵了");
        list.add("一入此门深似海，从此妹子是路人");
        list.add("不喜欢编程的人，没有资格和我谈恋爱");
        list.add("产品经理说想加一个功能");
        list.add("按照一篇教程文章操作，却发现根本运行不了");
        list.add("一天不改bug浑身难受");
        list.add("bug也是项目的一部分");
        list.add("哟，又加班写bug呢");
        list.add("对方不想和你说话，并向你扔了一个bug");
        list.add("有没有那么一个bug，会让你开始怀疑人生");
        list.add("相信自己，以后还会有更多bug出现");
        list.add("千行代码，bug何处藏");
        list.add("你尽管写bug,改不了算我输");
        updateLoginUserInfo(list);

    }


    @Override
    protected void initContent() {
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShare.setClickable(false);
                createRandomData();
            }
        });

        llRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ActivityRankTotal.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tll_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both durations must be present. Today's value is parsed as a float and
                // truncated: for example "12.7" gives 12, which is below 30, so the toast asks for
                // 18 more minutes.
                if (!StringUtils.isEmpty(str_TodayCourseDuration)
                        && !StringUtils.isEmpty(str_CourseDuration)) {
                    int i = (int) Float.valueOf(str_TodayCourseDuration).floatValue();
                    if (i>=30){
                        // At 30 or more whole minutes, the reward task is reported with both raw
                        // duration strings.
                        taskCompleteCompl.taskComplete(
                                "look",
                                str_TodayCourseDuration,
                                str_CourseDuration,
                                "FragmentLearing"
                        );

                    }else {
                        ToastUtils.show("还需看课"+(30-i)+"分钟，就可以领取2K币啦");
                    }
                }
            }
        });

        // The header starts collapsed. Only the tvData tap or the once-a-day auto-expand in
        // onResponse opens it.
        appbar.setExpanded(false);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNotFirstExpanded = true;
                appbar.setExpanded(true);
            }
        });
        // Expanded hides tvData and shows the data title; collapsed restores the plain title and
        // shows tvData as the way to expand again. Intermediate states change nothing.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    tvData.setVisibility(View.GONE);
                    tvTitle.setText("学习数据");
                } else if (state == State.COLLAPSED) {
                    tvTitle.setText("学习");
                    tvData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initLogic() {
        // Keeps up to three pages on each side alive, so switching tabs does not recreate them.
        vpLearning.setOffscreenPageLimit(3);
        vpLearning.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The saved position is restored by getpurchaseListCourseTypeSuccess after the
                // next course-type load.
                SharedPrefsUtils.putValue("FragmentLearningPagePosion", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        rlMoreOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel's background only hides the panel.
                rlMoreOperation.setVisibility(View.GONE);
            }
        });
        llTopOrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Sends the current top flag so the presenter can toggle it. The panel hides at
                // once while the progress dialog waits for the result.
                boolean isTop = currentOpertionMyCourseData.getIsTop() == 1;
                activityMyLearingPresenterCompl.purchaseListCourseTop(currentOpertionMyCourseData.id, isTop);
                rlMoreOperation.setVisibility(View.GONE);
            }
        });
        llSelectOrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Passes the inverted collect flag, so a course whose flag is not 1 gets collected
                // and a collected one gets uncollected.
                activityMyLearingPresenterCompl.collect(currentOpertionMyCourseData.getIsCollect() != 1, currentOpertionMyCourseData.id);
                rlMoreOperation.setVisibility(View.GONE);
            }
        });
        llItemShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share screen with the course's wap url and title instead of a random
                // message.
                Intent intent = new Intent(getContext(), ActivityShare.class);
                intent.putExtra("url", currentOpertionMyCourseData.getWapUrl());
                intent.putExtra("title", currentOpertionMyCourseData.title);
                startActivity(intent);
                rlMoreOperation.setVisibility(View.GONE);
            }
        });
        llDeleteRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // A deleted course (flag 1) is sent as "recover"; anything else is sent as
                // "recycle".
                activityMyLearingPresenterCompl.getCourseRecycleData(currentOpertionMyCourseData.id, currentOpertionMyCourseData.getIsDelete() == 1 ? "recover" : "recycle");
                rlMoreOperation.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void isShow() {

    }

    @Override
    protected void initLocation() {

    }


    @Override
    protected void isGone() {

    }

    @Override
    public <T> void onResponse(T response) {
        // Any response clears the error view that onFailure shows.
        hideErrowView();
        if (response instanceof StudyInfoEnty) {
            StudyInfoEnty studyInfoEnty = (StudyInfoEnty) response;
            if (studyInfoEnty == null){
            return;
            }

            // Stored in fields so the reward tile's click handler can use them later.
            str_TodayCourseDuration = studyInfoEnty.getTodayCourseDuration();
            str_CourseDuration = studyInfoEnty.getCourseDuration();

            if (!StringUtils.isEmpty(str_CourseDuration)
                    && !StringUtils.isEmpty(str_TodayCourseDuration)) {
                // Adds today's value divided by 60 to the total. For example, total "2" and today
                // "30" give 2.5, shown below as "2.5" with one decimal.
                float todayCourseDuration = Float.valueOf(str_CourseDuration) + Float.valueOf(str_TodayCourseDuration) / 60;

                tvTodayTime.setText(str_TodayCourseDuration);
                // Parsed again as a double for the auto-expand and red-point checks.
                double v = Double.parseDouble(str_TodayCourseDuration);


                String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month  = cal.get(Calendar.MONTH );
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // per-day key so the study chart is auto-expanded at most once a day
                String s=""+year+month+"1"+day;

                String isShow = SharedPrefsUtils.getValue(passport + "FragmentLearning", "");

                boolean needShow = SharedPrefsUtils.getValue("showStudyLine", false);
                // Auto-expands only when today's value is positive, the showStudyLine preference
                // is on, and the key stored for this passport differs from today's key. The key is
                // written first, so the header cannot auto-expand a second time that day.
                if (v >0 && !isShow.equals(s) && needShow){
                    SharedPrefsUtils.putValue(passport + "FragmentLearning", s);
                    appbar.setExpanded(true);
                    // A background thread waits two seconds and then collapses the header on the
                    // UI thread, because view calls must run there.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                isNotFirstExpanded = true;
                                Thread.sleep(2000);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        appbar.setExpanded(false);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                }

                // Applies only above 30; at 30 or less the red point keeps whatever visibility it
                // already had.
                if (v > 30) {
                    if (studyInfoEnty.getTodayLookTask()==0){//0 今日未完成看课任务
                        rtvRedPoint.setVisibility(View.VISIBLE);
                    }else {
                        rtvRedPoint.setVisibility(View.GONE);
                    }

                }

                tvTotalTime.setText(String.format("%.1f", todayCourseDuration));

                String rankNum = studyInfoEnty.getRankNum();
                // A rank of "0" means no rank: a placeholder is shown and the unit is hidden.
                if (!rankNum.equals("0")){
                    tvRank.setText(rankNum);
                    tvRankUnit.setVisibility(View.VISIBLE);
                }else {
                    tvRank.setText("--");
                    tvRankUnit.setVisibility(View.GONE);
                }
            }
        }
        if (response instanceof LearnLineEnty) {
            List<LearnLineEnty.EveryDayStudyEnty> list = ((LearnLineEnty) response)
                    .getEveryDayStudyList();
            // An empty day list leaves the chart showing its previous data.
            if (!list.isEmpty()) {
                learnLineChartView.setData(list);
            }
        }
    }

    @Override
    public void onFailure() {
        closeProgressDialog();
        showErrowView();
    }

    @Override
    public void reloadData() {
        // Sends three independent requests. The presenter check skips them if reloadData runs
        // before initHead.
        super.reloadData();
        if (activityMyLearingPresenterCompl != null) {
            activityMyLearingPresenterCompl.purchaseListCourseType();
            activityMyLearingPresenterCompl.getStudyInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
            activityMyLearingPresenterCompl.getLearnLineData();
        }
    }

    /**
     * Reloads all data and collapses the header if the views are bound.
     */
    public void onRefresh() {
        reloadData();
        if (appbar != null) {
            appbar.setExpanded(false);
        }

    }

    @Override
    public void getpurchaseListCourseTypeFailure() {

    }

    @Override
    public void getpurchaseListCourseTypeSuccess(PurchaseListCourseTypeEntity purchaseListCourseTypeEntity) {
        // Read before rebuilding, so the tab selected last time is reselected below.
        int frgLearningPagePosion = SharedPrefsUtils.getValue("FragmentLearningPagePosion", 0);
        if (frgs != null) {
            frgs.clear();
        }
        // A fresh list replaces the old pages. A null course list returns right after this,
        // leaving the pager and the empty-course panel as they were.
        frgs = new ArrayList<>();
        ArrayList<String> titleS = new ArrayList<>();
        ArrayList<PurchaseListCourseTypeEntity.PurchaseListCourseTypeItem> courseInfos = purchaseListCourseTypeEntity.getCourseInfo();
        if (courseInfos == null){
            return;
        }
        // With no purchased course types, the empty panel is shown and its button opens the index
        // screen.
        if (courseInfos.size() == 0) {
            rlNoBuyCourse.setVisibility(View.VISIBLE);
            ivLearnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtiles.openIndex(getContext());
				}
            });
        } else {
            rlNoBuyCourse.setVisibility(View.GONE);
            FragmentLearningItem frgItem;
            for (PurchaseListCourseTypeEntity.PurchaseListCourseTypeItem courseInfo : courseInfos) {
                // One page per course type; the titles are collected in the same order for the
                // tabs.
                frgItem = FragmentLearningItem.getInstance(courseInfo.getCourseType());
                frgItem.setClickLearningMoreListen(this);
                frgs.add(frgItem);
                titleS.add(courseInfo.getTitle());
            }

            frgLearningVPAdapter = new FrgLearningVPAdapter(getFragmentManager(), frgs, titleS);
            try{
                vpLearning.setAdapter(frgLearningVPAdapter);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Must follow setAdapter, because the tabs are built from the adapter's titles.
            // setCurrentItem then restores the saved page.
            tabLearning.setupWithViewPager(vpLearning);
            vpLearning.setCurrentItem(frgLearningPagePosion);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (frgLearningVPAdapter != null) {
            frgLearningVPAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clickLearningMore(MyCourseEnty.MycourseDataBean mycourseDataBean) {
        // Points the presenter's operation result at the page currently shown, so that page is the
        // one notified after a top, collect or recycle call.
        activityMyLearingPresenterCompl.setLearningMoreOperationResult(frgs.get(vpLearning.getCurrentItem()));
        currentOpertionMyCourseData = mycourseDataBean;
        // Share is hidden for the two course types named by these tab titles and shown for all the
        // others.
        String charSequence = tabLearning.getTabAt(vpLearning.getCurrentItem()).getText().toString();
        if (charSequence.equals("就业课")|| charSequence.equals("岗位课")){
            llItemShare.setVisibility(View.GONE);
        }else {
            llItemShare.setVisibility(View.VISIBLE);


        }

        // Each toggle offers the opposite of the current flag, where 1 means set. For example, a
        // topped course shows the cancel-top icon and text.
        if (mycourseDataBean.getIsTop() == 1) {
            ivTopOrCancel.setImageResource(R.drawable.icon_learning_cancel_top);
            tvTopOrCancel.setText("取消置顶");
        } else {
            ivTopOrCancel.setImageResource(R.drawable.icon_learning_top);
            tvTopOrCancel.setText("置顶");
        }
        if (mycourseDataBean.getIsCollect() == 1) {
            ivSelectOrCancel.setImageResource(R.drawable.icon_learning_cancel_select);
            tvSelectOrCancel.setText("取消收藏");
        } else {
            ivSelectOrCancel.setImageResource(R.drawable.icon_learning_select);
            tvSelectOrCancel.setText("收藏");
        }
        if (mycourseDataBean.getIsDelete() == 1) {
            ivDeleteRecover.setImageResource(R.drawable.icon_learning_recover);
            tvDeleteRecover.setText("恢复");
        } else {
            ivDeleteRecover.setImageResource(R.drawable.icon_learning_delete);
            tvDeleteRecover.setText("删除");
        }
        rlMoreOperation.setVisibility(View.VISIBLE);
    }
    /**
     * Refreshes only study info, leaving course types and chart data as they are.
     */
    public void onEvent(LearnRefreshEntity learnRefreshEntity) {
        activityMyLearingPresenterCompl.getStudyInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initHead, so no events reach this fragment after its views
        // are gone.
        EventBus.getDefault().unregister(this);
    }
}
