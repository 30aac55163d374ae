/*
 * Shows a course's catalogue, taking its source from the courseType argument that getInstance
 * stores in the Bundle. onActivityCreated builds courseList: type 0 wraps the passed course, type
 * 1 loads series data, type 2 loads and filters job-course phases, shows the phase strip and
 * requests study info, and other types leave it unset. A non-empty list goes to a new
 * FrgCourseCatalogueRVAdapter, otherwise the no-course layout shows. For job courses, phase clicks
 * rebuild the list, and study-info callbacks update the phase adapter and the optional SetSchedule
 * listener.
 */
package com.teltevel.courseworks.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.FrgCourseCatalogueRVAdapter;
import com.teltevel.courseworks.adapter.JobclassPhasaRVAdapter;
import com.teltevel.courseworks.course.model.JobCourseStudyInfo;
import com.teltevel.courseworks.course.parsel.AllCourseCompl;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileJobImpl;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileSeriesImpl;
import com.teltevel.courseworks.entity.AppCatchData;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.CourseJobJsonEnty;
import com.teltevel.courseworks.entity.CourseResult;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * 课程目录
 */
public class FragmentCourseCatalogue extends Fragment implements AllCourseCompl.GetJobCourseStudyInfoResult, JobclassPhasaRVAdapter.JobclassPhasaInter {

    private RecyclerView rvCatalogue;
    private RecyclerView rvJobPhase;
    private List<Course> courseList;
    /**
     * Optional; both study-info callbacks skip it when null, so a schedule that arrives before
     * setScheduleListen is called is lost.
     */
    private SetSchedule scheduleListen;
    private AllCourseCompl allCourseCompl;
    private JobclassPhasaRVAdapter jobclassPhasaRVAdapter;
    /**
     * Only filled for courseType 2: sorted, with phases whose first entry has courseEnable other
     * than 1 removed; currentPhasa and the phase adapter's positions index this filtered list.
     */
    List<CourseJobJsonEnty> courseJobJsonEnties;
    /**
     * Starts at 0 and changes only in phasaItemOnclick; getJobCourseList reads the phase at this
     * index.
     */
    private int currentPhasa;
    private FrgCourseCatalogueRVAdapter adapter;
    private int courseType;
    private String courseId, skillCourseTitle, sourcePage, classStr;
    private RelativeLayout rlJob, rlNoLiveCourse;
    private TextView tvJobTitle, tvJobDescription;
    private KGCCourseProductFileSeriesImpl kgcCourseProductFileSeries;
    KGCCourseProductFileJobImpl kgcCourseProductFileJob;
    private StateLayout slCatalogue;

    /**
     * The Bundle keys written here must match those read in onActivityCreated; creating the
     * fragment any other way leaves getArguments() null and that method throws.
     */
    public static FragmentCourseCatalogue getInstance(int courseType, String courseId, String skillCourseTitle, String sourcePage) {
        FragmentCourseCatalogue fragmentCourseCatalogue = new FragmentCourseCatalogue();
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", courseType);
        bundle.putString("courseId", courseId);
        bundle.putString("skillCourseTitle", skillCourseTitle);
        bundle.putString("sourcePage", sourcePage);
        fragmentCourseCatalogue.setArguments(bundle);
        return fragmentCourseCatalogue;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_catalogue, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvCatalogue = view.findViewById(R.id.rv_catalogue);
        rlJob = view.findViewById(R.id.rl_job);
        rvJobPhase = view.findViewById(R.id.rv_job_phase);
        tvJobTitle = view.findViewById(R.id.tv_Job_title);
        tvJobDescription = view.findViewById(R.id.tv_job_description);
        slCatalogue = view.findViewById(R.id.sl_catalogue);
        rlNoLiveCourse = view.findViewById(R.id.rl_no_live_course);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        courseType = getArguments().getInt("courseType");
        courseId = getArguments().getString("courseId");
        skillCourseTitle = getArguments().getString("skillCourseTitle");
        sourcePage = getArguments().getString("sourcePage");
        switch (courseType){
            // Skill course: the catalogue is a single entry built from the arguments' id and
            // title.
            case 0:
                classStr = "技能课";
                courseList = new ArrayList<>();
                Course course = new Course();
                course.setTitle(skillCourseTitle);
                course.setId(courseId);
                courseList.add(course);
                break;
            case 1:
                classStr = "系列课";
                kgcCourseProductFileSeries = new KGCCourseProductFileSeriesImpl();
                // May yield null or an empty list; both fall through to the no-course layout
                // below.
                courseList = kgcCourseProductFileSeries.getCourseDetailData(courseId);
                break;
            case 2:
                classStr = "岗位课";
                allCourseCompl = new AllCourseCompl();
                // The callback is registered before the request so the result reaches
                // getJobCourseStudyInfoSuccess or getJobCourseStudyInfoFailure.
                allCourseCompl.setGetSeriesCourseProductListResult(this);
                allCourseCompl.getJobCourseStudyInfo(courseId);
                rlJob.setVisibility(View.VISIBLE);
                kgcCourseProductFileJob = new KGCCourseProductFileJobImpl();
                courseJobJsonEnties = kgcCourseProductFileJob.getJobCourseJsonList(courseId);
                // Sorting comes before the disabled indices are collected, so those indices and
                // all later phase positions refer to the sorted order.
                Collections.sort(courseJobJsonEnties);

                String disabledIndices = "";
                for (int i = courseJobJsonEnties.size() - 1; i >= 0; i--
                ) {
                    // Only the first element of each phase list decides whether the phase is kept;
                    // get(0) requires every entry's phase JSON to hold at least one element.
                    AppCatchData.JobListBean.PhaseListBean phaseListBeans = GsonUtiles.jsonToList(courseJobJsonEnties.get(i).getPahseListJson(), new TypeToken<List<AppCatchData.JobListBean.PhaseListBean>>() {
                    }).get(0);
                    // 过滤已移除岗位课显示列表
                    if (phaseListBeans.courseEnable != 1)
                        disabledIndices += i + ",";

                }
                // Removing in descending order keeps the remaining indices valid. Example: with
                // three phases where 0 and 2 are disabled, disabledIndices is "2,0,". split drops the trailing
                // empty part and gives ["2","0"], so removing 2 and then 0 leaves the old phase 1.
                if (!StringUtils.isEmpty(disabledIndices)) {
                    String[] indexTexts = disabledIndices.split(",");
                    for (int i = 0; i < indexTexts.length; i++) {
                        courseJobJsonEnties.remove(Integer.parseInt(indexTexts[i].replace(",", "")));
                    }
                }

                // Must run after the filtering so phase 0 is the first remaining phase; it also
                // sets tvJobTitle, whose text the catalogue adapter below reads.
                courseList = getJobCourseList();
                // Sized to the phases left after filtering, with this fragment receiving phase
                // clicks through phasaItemOnclick.
                jobclassPhasaRVAdapter = new JobclassPhasaRVAdapter(courseJobJsonEnties.size(), FragmentCourseCatalogue.this, 0);
                rvJobPhase.setAdapter(jobclassPhasaRVAdapter);

                rvJobPhase.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Example with three phases: position 0 gets 20dp left, position 1 gets
                        // 15dp left, position 2 gets 15dp left and 20dp right. A single phase
                        // takes only the first branch and gets no right inset.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.left = DensityUtil.dip2px(getContext(), 20.0F);
                        } else if (parent.getChildAdapterPosition(view) == jobclassPhasaRVAdapter.getItemCount() - 1) {
                            outRect.left = DensityUtil.dip2px(getContext(), 15.0F);
                            outRect.right = DensityUtil.dip2px(getContext(), 20.0F);
                        } else {
                            outRect.left = DensityUtil.dip2px(getContext(), 15.0F);
                        }
                    }
                });
                break;
            default:
                // courseList is not assigned here, so on a new fragment it stays null and the
                // no-course layout is shown.
                classStr = "直播课";
                break;
        }

        CourseResult courseRes = new CourseResult();
        courseRes.setCourses(courseList);
        // Null and empty lists both hide the catalogue and show rlNoLiveCourse; adapter then stays
        // null.
        if (courseList != null && courseList.size() != 0) {
            slCatalogue.setVisibility(View.VISIBLE);
            rlNoLiveCourse.setVisibility(View.GONE);
            // For types other than 2, tvJobTitle holds whatever the layout set, and currentPhasa
            // is still 0. The cast needs the host activity to be ActivityCourseDetail.
            adapter = new FrgCourseCatalogueRVAdapter((ActivityCourseDetail) getActivity(), courseRes, courseId, courseType, tvJobTitle.getText().toString(), currentPhasa, sourcePage, SharedPrefsUtils.getValue("TeacherNameValue", ""), skillCourseTitle,classStr);
            SharedPrefsUtils.putValue("gwk_stage", tvJobTitle.getText().toString());
            rvCatalogue.setAdapter(adapter);
        } else {
            slCatalogue.setVisibility(View.GONE);
            rlNoLiveCourse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否跳转到阶段的第一条数据
     *
     * @param isLoad --- true,直接跳转；  false --- false 不跳转
     */
    public void setIsShowTvPhaseState(boolean isLoad) {
        // jobclassPhasaRVAdapter exists only for courseType 2, where allCourseCompl is created
        // too, so other types do nothing here. The refetched study info reaches the phase adapter
        // through getJobCourseStudyInfoSuccess.
        if (jobclassPhasaRVAdapter != null) {
            jobclassPhasaRVAdapter.setIsShowTvPhaseState(isLoad);
            allCourseCompl.getJobCourseStudyInfo(courseId);
        }
    }

    /**
     * 接收到所选的课程排序之后，对原课程列表排序
     *
     * @param titleList
     */
    public void sortList(List<String> titleList) {
        // Before onActivityCreated, or for a type with no list, courseList is null and nothing
        // changes.
        if (courseList == null) {
            JLog.e("courseList" + "==null");
            return;
        }
        List<Course> sortedCourses = new ArrayList<>();
        // titleList entries are matched against course ids, and the output follows titleList's
        // order. Example: [b, a] over courses a, b, c gives b, a; c is dropped, unknown ids are
        // skipped, and an id listed twice adds its course twice.
        for (String title : titleList) {
            for (Course course : courseList) {
                if (course.getId().equals(title)) {
                    sortedCourses.add(course);
                }
            }
        }
        // adapter is never null past this point: a non-empty courseList created it, and an empty
        // one gives an empty sortedCourses and returns here.
        if (sortedCourses.size() == 0) {
            slCatalogue.setVisibility(View.GONE);
            rlNoLiveCourse.setVisibility(View.VISIBLE);
            return;
        }
        CourseResult courseRes = new CourseResult();
        courseRes.setCourses(sortedCourses);
        adapter.setNewData(courseRes);
    }

    @Override
    public void onDestroy() {
        // adapter is null when the list was empty at creation, hence the guard.
        if (adapter != null) {
            adapter.unregisterEventBus();
        }
        super.onDestroy();
    }

    /**
     * Builds the catalogue for the phase at currentPhasa and, as a side effect, sets the title and
     * description views from that phase's first entry. Sorted level entries become Courses with
     * sectionOpenid as id and sectionName as title; only sectionStatus 0 calls setLock(true).
     * Returns null when there are no job entries.
     */
    public List<Course> getJobCourseList() {
        if (courseJobJsonEnties != null && courseJobJsonEnties.size() != 0) {
            List<AppCatchData.JobListBean.PhaseListBean> phaseListBeans = GsonUtiles.jsonToList(courseJobJsonEnties.get(currentPhasa).getPahseListJson(), new TypeToken<List<AppCatchData.JobListBean.PhaseListBean>>() {
            });
            tvJobTitle.setText(phaseListBeans.get(0).levelCourseTitle);
            tvJobDescription.setText(phaseListBeans.get(0).levelDescription);

            List<AppCatchData.JobListBean.LevelListBean> levelListBeans = GsonUtiles.jsonToList(courseJobJsonEnties.get(currentPhasa).getLevelListJson(), new TypeToken<List<AppCatchData.JobListBean.LevelListBean>>() {
            });
            Collections.sort(levelListBeans);
            List<Course> courses = new ArrayList<>();
            for (AppCatchData.JobListBean.LevelListBean levelListBean : levelListBeans) {
                Course course = new Course();
                course.setId(levelListBean.sectionOpenid);
                course.setTitle(levelListBean.sectionName);
                if (levelListBean.sectionStatus == 0) {
                    course.setLock(true);
                }
                courses.add(course);
            }
            return courses;
        }
        return null;
    }

    @Override
    public void getJobCourseStudyInfoSuccess(JobCourseStudyInfo jobCourseStudyInfo) {
        if (scheduleListen != null) {
            scheduleListen.setSchedule(jobCourseStudyInfo.getSchedule());
        }
        // A lastCourse of 0 is not stored, so any earlier lastCourseId value stays in preferences.
        if (jobCourseStudyInfo.getLastCourse() != 0) {
            //最后学习的一课的id传保存
            SharedPrefsUtils.putValue("lastCourseId", jobCourseStudyInfo.getLastCourse() + "");
        }
        if (jobclassPhasaRVAdapter != null) {
            jobclassPhasaRVAdapter.setJobPhaseState(jobCourseStudyInfo);
        }
    }

    @Override
    public void getJobCourseStudyInfoFailure() {
        if (scheduleListen != null) {
            scheduleListen.setSchedule(0);
        }
    }

    /**
     * Implemented by whoever calls setScheduleListen; receives the schedule from study info, or 0
     * when the request fails.
     */
    public interface SetSchedule {
        void setSchedule(int schedule);
    }
    @Override
    public void phasaItemOnclick(int itemPosition) {
        // itemPosition indexes the filtered, sorted courseJobJsonEnties, the same list the phase
        // adapter was sized from.
        currentPhasa = itemPosition;
        List<AppCatchData.JobListBean.PhaseListBean> phaseListBeans = GsonUtiles.jsonToList(courseJobJsonEnties.get(currentPhasa).getPahseListJson(), new TypeToken<List<AppCatchData.JobListBean.PhaseListBean>>() {
        });
        CourseResult courseRes = new CourseResult();
        courseRes.setCourses(getJobCourseList());
        adapter = null;
        // A new adapter replaces the old one instead of updating it; the phase title passed here
        // comes from the same first phase entry that getJobCourseList puts into tvJobTitle.
        adapter = new FrgCourseCatalogueRVAdapter((ActivityCourseDetail) getActivity(), courseRes, courseId, courseType,phaseListBeans.get(0).levelCourseTitle, currentPhasa, sourcePage,SharedPrefsUtils.getValue("TeacherNameValue",""), skillCourseTitle,classStr);
        rvCatalogue.setAdapter(adapter);
        jobclassPhasaRVAdapter.notifyDataSetChanged();
        SharedPrefsUtils.putValue("gwk_stage", phaseListBeans.get(0).levelCourseTitle);

    }
    public String getBuyStatus() {
        // Reads an int preference and returns it as text; "-999" means nothing has been stored
        // under SERIES_BUY_STATE.
        return SharedPrefsUtils.getValue(Constant.SERIES_BUY_STATE, -999)+"";
    }

    public void setScheduleListen(SetSchedule scheduleListen) {
        this.scheduleListen = scheduleListen;
    }
}
