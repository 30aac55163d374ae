/*
 * Shows a course's top-level catalogue rows in a RecyclerView, and each row can expand into a
 * nested list loaded from the network. The constructor drops untitled courses and sizes two
 * per-position structures: courseList, a cache of loaded catalogues that stays null until fetched,
 * and sencondListState, the expanded flags. onBindViewHolder and initSecondRV both read and write
 * these, and initSecondRV fills the cache from a worker thread before posting view changes to the
 * activity's UI thread. The note, practice and download buttons act on the row's course or on its
 * cached catalogue. onEvent clears or marks cache entries and rebinds, and unregisterEventBus ends
 * the registration the constructor makes.
 */
package com.teltevel.courseworks.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivitySelectDownload;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.course.model.EvenBusInitCoupon;
import com.teltevel.courseworks.course.model.EventBusCourseAdapterNotifyEntity;
import com.teltevel.courseworks.course.parsel.AllCourseCompl;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.CourseResult;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.entity.Skills;
import com.teltevel.courseworks.note.view.ActivityEditNote;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FrgCourseCatalogueRVAdapter extends RecyclerView.Adapter<FrgCourseCatalogueRVAdapter.CourseCatalogueViewHolder> {
    private final ActivityCourseDetail context;
    private final int courseType;
    /**
     * Holds the nested adapter most recently built by initSecondRV; each expansion replaces it, so
     * it refers only to the last row opened.
     */
    private FrgSecondCourseCatologueRvAapter adapter;
    /**
     * Per-position cache of fetched catalogues, index-aligned with mCourseResult's course list; a
     * null entry means not loaded yet and sends initSecondRV to the network.
     */
    private final List<CourseStruct> courseList;
    private final AllCourseCompl allCourseCompl;
    /**
     * Per-position expanded flag; onBindViewHolder reopens rows whose flag is true, and
     * initSecondRV sets it true on success and false on each failure.
     */
    private final HashMap<Integer, Boolean> sencondListState = new HashMap<>();
    private final String stageName;
    private final int currentPhasa;
    String courseId;
    private String sourcePage;
    CourseResult mCourseResult;

    /**
     * Row whose cached catalogue is refetched on its next expanding bind after onEvent; it is -1
     * until the first event, so no row matches.
     */
    private int notifyPosition = -1;

    /**
     * Set by onEvent and cleared by initSecondRV after one forced reload, so the refetch of
     * notifyPosition happens once per event.
     */
    private boolean isFresh;

    public FrgCourseCatalogueRVAdapter(
            ActivityCourseDetail context,
            CourseResult mCourseResult,
            String courseId,
            int courseType,
            String stageName,
            int currentPhasa,
            String sourcePage,
            String teacherName,
            String courseName,
            String classStr) {
        this.courseId = courseId;
        this.currentPhasa = currentPhasa;
        this.stageName = stageName;
        this.mCourseResult = mCourseResult;
        this.context = context;
        this.courseType = courseType;
        this.sourcePage = sourcePage;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.classStr = classStr;

        // Courses with a null title are removed because onBindViewHolder calls length() on every
        // title; the filtered list is written back so that getItemCount and positions agree with
        // courseList.
        List<Course> courses = new ArrayList<>();
        for (Course course : mCourseResult.getCourses()) {
            if (course.getTitle() != null) {
                courses.add(course);
            }
        }
        mCourseResult.setCourses(courses);

        allCourseCompl = new AllCourseCompl();
        courseList = new ArrayList<>();
        // Adds one null cache slot and one collapsed flag per remaining course; for 4 courses,
        // courseList is [null, null, null, null] and flags 0 to 3 are false.
        for (int i = 0; i < courses.size(); i++) {
            courseList.add(null);
            sencondListState.put(i, false);
        }

        // Subscribes onEvent, which stays active until unregisterEventBus is called.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public CourseCatalogueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context and no parent, so the inflater does not apply
        // layout parameters from the item root.
        return new CourseCatalogueViewHolder(View.inflate(MyApplication.getInstance(), R.layout.item_course_catalogue, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseCatalogueViewHolder courseCatalogueViewHolder, final int i) {
        // The bind below only makes ivLastTimeToLearn and ivLock visible and never hides them
        // again, and its background load keeps a reference to this holder; keeping the holder out
        // of the reuse pool stops that state from moving to another position.
        courseCatalogueViewHolder.setIsRecyclable(false);
        // The free-to-learn badge goes on row 0 only when the stored buy state is not 1 (the
        // default -999 counts as not 1), the course type is non-zero and the phase is below 5.
        if(SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE,-999) != 1 && courseType != 0 && i == 0 ){
            //免费学习
            if(currentPhasa < 5){
                courseCatalogueViewHolder.ivLastTimeToLearn.setVisibility(View.VISIBLE);
                courseCatalogueViewHolder.ivLastTimeToLearn.setImageResource(R.drawable.icon_free_to_learn);
            }

        }
        // The course last studied gets the same image view made visible; its image is whatever the
        // layout or the badge above set.
        String courseSign = SharedPrefsUtils.getValue("lastCourseId", "");
        final Course course = mCourseResult.getCourses().get(i);
        if (!StringUtils.isEmpty(course.getId()) && course.getId().equals(courseSign)) {
            courseCatalogueViewHolder.ivLastTimeToLearn.setVisibility(View.VISIBLE);
        }
        // Finds a separator in the first 2 or 3 characters and replaces the leading number with
        // i+1. For example, "3.Intro" at position 0 has prefix "3.I", keeps "Intro" and shows
        // "1.Intro". "Unit.1" has prefix "Uni", is unchanged and shows "1.Unit.1". Titles of 2
        // characters or fewer are prefixed as they are.
        if (course.getTitle().length() > 2) {
            String fristNumber = course.getTitle().substring(0, 2);
            if (course.getTitle().length() > 3) {
                fristNumber = course.getTitle().substring(0, 3);
            }
            if(fristNumber.contains(".")){
                courseCatalogueViewHolder.tvFirstTitle.setText((i + 1) + "." + course.getTitle().substring(course.getTitle().indexOf(".") + 1));
            }else if(fristNumber.contains("、")){
                courseCatalogueViewHolder.tvFirstTitle.setText((i + 1) + "." + course.getTitle().substring(course.getTitle().indexOf("、") + 1));
            }else{
                courseCatalogueViewHolder.tvFirstTitle.setText((i + 1) + "." + course.getTitle());
            }

        } else {
            courseCatalogueViewHolder.tvFirstTitle.setText((i + 1) + "." + course.getTitle());
        }
        ExtendViewTouchSizeUtils.into(courseCatalogueViewHolder.ivArrowsPullDown);
        // Rows already flagged expanded are rebuilt on every bind, from the cache if loaded and
        // from the network otherwise.
        if (sencondListState.get(i)) {
            initSecondRV(courseCatalogueViewHolder, i);
        }
        ExtendViewTouchSizeUtils.intoBig(courseCatalogueViewHolder.ivArrowsPullDown);


        // Locked rows get no expand handler; tapping one only shows a toast.
        if (course.isLock()) {
            courseCatalogueViewHolder.ivArrowsPullDown.setVisibility(View.INVISIBLE);
            courseCatalogueViewHolder.ivLock.setVisibility(View.VISIBLE);
            courseCatalogueViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show("此课程暂未开放");
                }
            });
        } else {
            courseCatalogueViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapsing only hides the views and keeps the courseList entry, so reopening
                    // skips the network. Expanding shows the loading dialog, which initSecondRV
                    // closes on each outcome.
                    if (sencondListState.get(i)) {
                        sencondListState.put(i, false);
                        courseCatalogueViewHolder.ivArrowsPullDown.setImageResource(R.drawable.icon_arrows_pull_down);
                        courseCatalogueViewHolder.rlCourseOption.setVisibility(View.GONE);
                        courseCatalogueViewHolder.rvSkillsCourses.setVisibility(View.GONE);
                        DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick",
                                DataStatistics.setCourseLearnParam(sourcePage,courseName,courseId,teacherName,classStr,"收起"));
                        ProgressDialogUtils.closeProgressDialog();
                    } else {
                        DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick",
                                DataStatistics.setCourseLearnParam(sourcePage,courseName,courseId,teacherName,classStr,"展开"));
                        ProgressDialogUtils.showProgressDialog(context, "加载中");
                        initSecondRV(courseCatalogueViewHolder, i);
                    }
                }
            });

            // With courseType 0, every unlocked row not already open opens itself through its own
            // click handler. Clicking is then disabled and the arrow hidden, so the row cannot be collapsed.
            if (courseType == 0) {
                if (!sencondListState.get(i)) {
                    ProgressDialogUtils.showProgressDialog(context, "加载中");
                    courseCatalogueViewHolder.rlItem.callOnClick();
                }
                courseCatalogueViewHolder.rlItem.setClickable(false);
                courseCatalogueViewHolder.ivArrowsPullDown.setVisibility(View.INVISIBLE);
            }
        }
        // Opens the note editor for this row's course; the activity gets the result under
        // ACTIVITY_REQUEST_CODE_ADD_NOTES.
        courseCatalogueViewHolder.llNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick",
                        DataStatistics.setCourseLearnParam(sourcePage,courseName,courseId,teacherName,classStr,"笔记"));
                Intent intent = new Intent(context, ActivityEditNote.class);
                intent.putExtra(Constant.PRODUCT_ID, course.getId());
                intent.putExtra(Constant.TITLE, course.getTitle());
                context.startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_ADD_NOTES);
            }
        });

        courseCatalogueViewHolder.llPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the skills from the catalogue that initSecondRV cached for this row and
                // joins their ids with commas; ids 4, 7 and 9 give "4,7,9", and an empty list
                // gives "".
                StringBuffer buffer = new StringBuffer();
                ArrayList<Skills> skills = courseList.get(i).getDbCourse().getSkills();
                // With null skills nothing is logged or opened.
                if (skills == null) {
                    return;
                }
                if (!skills.isEmpty()) {
                    for (int j = 0; j < skills.size(); j++) {
                        if(j == 0){
                            buffer.append(skills.get(j).getSkillId());
                        }else{
                            buffer.append("," + skills.get(j).getSkillId());
                        }
                    }
                }
                DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick",
                        DataStatistics.setCourseLearnParam(sourcePage,courseName,courseId,teacherName,classStr,"练习"));
                AppUtiles.openSkillExamActivity(context, course.getTitle(), course.getId(), buffer.toString(), "fuxiAutoKgc");
            }
        });

        courseCatalogueViewHolder.llDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick",
                        DataStatistics.setCourseLearnParam(sourcePage,courseName,courseId,teacherName,classStr,"下载"));
                // The download screen gets the cached catalogue through the DataHolder key
                // "courseStruct" instead of the intent.
                Intent intent = new Intent(context, ActivitySelectDownload.class);
                DataHolder.getInstance().setData("courseStruct", courseList.get(i));
                context.startActivity(intent);
            }
        });
    }

    private void initSecondRV(final CourseCatalogueViewHolder courseCatalogueViewHolder, final int i) {
        // The arrow switches to pack-up before loading, and each failure path switches it back.
        courseCatalogueViewHolder.ivArrowsPullDown.setImageResource(R.drawable.icon_arrows_pack_up);
        final Course course = mCourseResult.getCourses().get(i);
        // A null cache entry means a fetch; otherwise the cached catalogue is shown synchronously.
        if (courseList.get(i) == null) {
            // Both requests are synchronous, so they run on a new thread; view changes go back
            // through runOnUiThread, while courseList and sencondListState are written from this
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //设置当前点击的课程ID
                    SharedPrefsUtils.putValue("xlkClickId", course.getId());
                    SharedPrefsUtils.putValue("xlkClickName", StringUtils.linkString(i + 1 + ".", course.getTitle()));
                    JLog.e(UrlUtils.getCourseCatalog(course.getId()));
                    String netCatalogue = OkHttpClientManager.getSyncRequest(UrlUtils.getCourseCatalog(course.getId()));
                    JLog.e(UrlUtils.getCourseCatalogCoreContent(course.getId()));
                    String studyPointDescrip =   OkHttpClientManager.getSyncRequest(UrlUtils.getCourseCatalogCoreContent(course.getId()));
                    // An empty reply from either request collapses the row and asks for another
                    // tap; nothing is cached, so the next tap retries both requests.
                    if (StringUtils.isEmpty(netCatalogue) || StringUtils.isEmpty(studyPointDescrip)) {
                        sencondListState.put(i, false);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("网络问题，请再次点击");
                                courseCatalogueViewHolder.ivArrowsPullDown.setImageResource(R.drawable.icon_arrows_pull_down);
                                courseCatalogueViewHolder.rlCourseOption.setVisibility(View.GONE);
                                courseCatalogueViewHolder.rvSkillsCourses.setVisibility(View.GONE);
                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                        return;
                    }
                    // 合并两个接口返回的JSON对象
                    String jsonStr = "{" + netCatalogue.substring(1, netCatalogue.length() - 1) + "," + studyPointDescrip.substring(1, studyPointDescrip.length() - 1) + "}";
                    JLog.e(jsonStr);
                    // Both codes start empty, so a reply that fails to parse or lacks "code"
                    // leaves the check below false and catalogues null.
                    String code = "";
                    String codeStudy = "";
                    try {
                        JSONObject jsonObject = new JSONObject(netCatalogue);
                        code =    jsonObject.getString("code");
                        JSONObject jsonObjectStudy = new JSONObject(studyPointDescrip);
                        codeStudy =    jsonObjectStudy.getString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CourseStruct catalogues = null;
                    // The merged JSON is built into a catalogue only when both replies report code
                    // "1".
                    if(code.equals("1") && codeStudy.equals("1")){
                        catalogues = allCourseCompl.buildCatologues(jsonStr);
                    }

                    // A rejected or unbuildable reply collapses the row without the toast shown
                    // for empty replies.
                    if (catalogues == null) {
                        sencondListState.put(i, false);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                courseCatalogueViewHolder.ivArrowsPullDown.setImageResource(R.drawable.icon_arrows_pull_down);
                                courseCatalogueViewHolder.rlCourseOption.setVisibility(View.GONE);
                                courseCatalogueViewHolder.rvSkillsCourses.setVisibility(View.GONE);
                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                    } else {
                        //通知优惠方式页面初始化
                        if (courseType == 0) {
                            EventBus.getDefault().post(new EvenBusInitCoupon(catalogues.getDbCourse()));
                        }
                        // The loaded course takes the id and title of the catalogue row it belongs to.
                        catalogues.getDbCourse().setId(course.getId());
                        catalogues.getDbCourse().setTitle(course.getTitle());
                        // The flag and cache are set before the UI post, so a rebind that runs
                        // first finds the cache and takes the synchronous branch.
                        sencondListState.put(i, true);
                        courseList.set(i, catalogues);
                        final CourseStruct courseStruct = catalogues;
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new FrgSecondCourseCatologueRvAapter(context, courseType, courseStruct, courseId, i, currentPhasa);
                                courseCatalogueViewHolder.rvSkillsCourses.setAdapter(adapter);
                                // The option layout is made visible only when the stored buy state
                                // is exactly 1; otherwise its visibility is left as it was.
                                if(SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE,-999) == 1){
                                    courseCatalogueViewHolder.rlCourseOption.setVisibility(View.VISIBLE);
                                }

                                courseCatalogueViewHolder.rvSkillsCourses.setVisibility(View.VISIBLE);
                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Repeats the UI steps of the success path from the cached catalogue, without a thread
            // or request.
            sencondListState.put(i, true);
            adapter = new FrgSecondCourseCatologueRvAapter(context, courseType, courseList.get(i), courseId, i, currentPhasa);
            courseCatalogueViewHolder.rvSkillsCourses.setAdapter(adapter);
            if(SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE,-999) == 1){
                courseCatalogueViewHolder.rlCourseOption.setVisibility(View.VISIBLE);
            }
            courseCatalogueViewHolder.rvSkillsCourses.setVisibility(View.VISIBLE);
            ProgressDialogUtils.closeProgressDialog();
            // After onEvent, the row at notifyPosition is shown from cache once. Then isFresh is
            // cleared, its cache dropped and the method re-entered, which now takes the network
            // branch; clearing isFresh first stops the re-entry from looping.
            if(notifyPosition == i && isFresh){
                isFresh = false;
                courseList.set(notifyPosition,null);
                initSecondRV(courseCatalogueViewHolder,i);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts the current result's courses; courseList and the flags need at least this many
        // entries, which setNewData keeps true by extending them.
        return mCourseResult.getCourses().size();
    }


    /**
     * Looks up the row's views once, in its constructor.
     */
    public class CourseCatalogueViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvFirstTitle;
        private final ImageView ivLastTimeToLearn;
        private final ImageView ivArrowsPullDown;
        private final ImageView ivLock;
        private final RecyclerView rvSkillsCourses;
        private final LinearLayout llDownLoad;
        private final LinearLayout llNote;
        private final LinearLayout llPractice;
        private final RelativeLayout rlCourseOption;
        private final RelativeLayout rlItem;

        public CourseCatalogueViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFirstTitle = (TextView) itemView.findViewById(R.id.tv_first_title);
            ivLastTimeToLearn = (ImageView) itemView.findViewById(R.id.iv_last_time_to_learn);
            ivArrowsPullDown = (ImageView) itemView.findViewById(R.id.iv_arrows_pull_down);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            llDownLoad = (LinearLayout) itemView.findViewById(R.id.ll_download);
            llNote = (LinearLayout) itemView.findViewById(R.id.ll_note);
            llPractice = (LinearLayout) itemView.findViewById(R.id.ll_practice);
            rvSkillsCourses = (RecyclerView) itemView.findViewById(R.id.rv_skills_courses);
            rlCourseOption = (RelativeLayout) itemView.findViewById(R.id.rl_course_option);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Set by the constructor and used only as statistics parameters.
     */
    private String courseName, teacherName, classStr;


    /**
     * With courseType 0, every cache entry is reset to unloaded and row 0 is flagged expanded, so
     * rebinding reloads row 0 from the network.
     */
    public void onEvent(EventBusCourseAdapterNotifyEntity myEvenBus) {
        if (courseType == 0) {
            Collections.fill(courseList, null);
            sencondListState.put(0, true);
        }
        // These steps run for every course type; the key is courseId followed by
        // "currentPosition", so courseId "12" reads "12currentPosition", and the default -999
        // matches no row.
        isFresh = true;
        notifyPosition = SharedPrefsUtils.getValue("" + courseId + "currentPosition", -999);
        // Rebinding runs onBindViewHolder for every row, which calls initSecondRV for each row
        // whose flag is true.
        notifyDataSetChanged();
        // Closes the loading dialog whether or not a reload follows.
        ProgressDialogUtils.closeProgressDialog();

    }


    /**
     * Replaces the course list without filtering untitled courses and only grows the cache: going
     * from 5 to 8 courses adds null slots and collapsed flags for 5, 6 and 7, while existing slots
     * keep their catalogues by position.
     */
    public void setNewData(CourseResult result){
        mCourseResult = result;
        for (int j = courseList.size(); j < result.getCourses().size(); j++) {
            courseList.add(null);
            sencondListState.put(j, false);
        }
        notifyDataSetChanged();
    }



    /**
     * 取消事件注册
     */
    public void unregisterEventBus() {
        // EventBus keeps a registered subscriber until it is unregistered, so without this call
        // onEvent keeps being delivered to this adapter.
        EventBus.getDefault().unregister(this);
    }



    /**
     * 获取课程购买状态
     */
    public String getBuyStatus() {
      // Returns the stored buy state as text, for example "1" for the state that shows the option
      // layout, and "-999" when nothing is stored.
      return   "" + SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE,-999);
    }
}
