/*
 * Shows a list of the courses in one series, whose ids arrive as a comma-separated intent extra.
 * The constructor hands the layout to the base class; initHead sets up the title bar and
 * initContent fills the list from the courses MoreProfessionCompl returns for those ids. When the
 * user is online and logged in, the same helper is asked for more data, and onResponse swaps the
 * adapter's data for the product list it gets back. With no ids the state layout shows an error
 * view instead of a list, and tapping a row opens the related course screen for that row's id.
 */
package com.teltevel.courseworks.course.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.model.CourseProductModel;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.index.adapter.FreeCourseRVAdapter;
import com.teltevel.courseworks.index.more.MoreProfessionCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.switchbutton.SwitchButton;

/**
 * 系列课程页面
 */
public class SeriesCoursesListActivity extends BaseActivityImpl implements IBaseNetResoutJsonParseListen, BaseQuickAdapter.OnItemClickListener {

    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_question_type)
    TextView tvQuestionType;
    @InjectView(R.id.btn_share)
    Button btnShare;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.sp_right)
    Space spRight;
    @InjectView(R.id.btn_right)
    Button btnRight;
    @InjectView(R.id.ibtn_share)
    ImageButton ibtnShare;
    @InjectView(R.id.tv_delect)
    TextView tvDelect;
    @InjectView(R.id.ibtn_right)
    ImageButton ibtnRight;
    @InjectView(R.id.ibtn_search)
    ImageButton ibtnSearch;
    @InjectView(R.id.switch_button)
    SwitchButton switchButton;
    @InjectView(R.id.title_bg)
    RelativeLayout titleBg;
    @InjectView(R.id.rv_series)
    RecyclerView rvSeries;
    @InjectView(R.id.st)
    StateLayout st;

    /**
     * Intent extra key under which callers pass the course ids, e.g. "12,34".
     */
    public static String COURSE_ID = "courseId";
    FreeCourseRVAdapter freeCourseRVAdapter;
    MoreProfessionCompl moreProfessionCompl;
    /**
     * Page number passed to getSeriesListData; nothing in this class changes it from 1.
     */
    int page = 1;
    private static final int PAGE_SIZE = 10;

    public SeriesCoursesListActivity() {
        super(R.layout.activity_series_courses_list);
    }

    @Override
    protected void initHead() {
        tvTitle.setText("系列课程");
        btnBack.setBackgroundResource(R.drawable.button_back_normal);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setBackgroundResource(R.color.white);
    }

    @Override
    protected void initContent() {
        moreProfessionCompl = new MoreProfessionCompl(this);
        // For an extra of "12,34" the split gives the list ["12", "34"], which goes with page 1 to
        // getSeriesListData; the courses it returns feed the adapter directly.
        String courseIds = getIntent().getStringExtra(COURSE_ID);
        if (StringUtils.isNotEmpty(courseIds)) {
            String[] cids = courseIds.split(",");
            List<String> courseids = Arrays.asList(cids);
            List<Course> courses = moreProfessionCompl.getSeriesListData(courseids, page);
            freeCourseRVAdapter = new FreeCourseRVAdapter(R.layout.item_course_list, courses);
            freeCourseRVAdapter.setOnItemClickListener(this);
            rvSeries.setAdapter(freeCourseRVAdapter);
            // More data is requested only when a connection is available and the user is logged
            // in. The ids of the returned courses are joined with a trailing comma, so courses
            // with ids 12 and 34 give "12,34,"; the request is skipped when no courses came back
            // and the buffer stays empty.
            if(isConnect()&& Constant.isLogin()){
                StringBuffer stringBuffer= new StringBuffer();
                ArrayList<String> courseId = new ArrayList<>();
                for (Course course : courses){
                    stringBuffer.append(course.getId()+",");
                }
                if (stringBuffer.length()>0){
                    moreProfessionCompl.getMoreProfessionCourseData(stringBuffer,courseId);
                }
            }
        }else {
            // Without ids there is nothing to list, so the state layout switches to its error view
            // with the text 暂无课程.
            st.setButtonBgTranSparency();
            st.setErrorTex("暂无课程");
            st.showErrorView();
        }
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(btnBack,0.088f,0.05f,0f,0f);
    }


    /**
     * A failed request only closes the progress dialog after the base handling; the list keeps
     * whatever it showed.
     */
    @Override
    public void onFaile() {
        super.onFaile();
        closeProgressDialog();
    }

    @Override
    public <T> void onResponse(T jsonObj) {
        super.onResponse(jsonObj);
        closeProgressDialog();
        // A null result leaves the list unchanged. Otherwise the result is treated as a
        // CourseProductModel, and its product list replaces the adapter data only when the code
        // equals Constant.OK in string form.
        if(jsonObj==null)return;

        CourseProductModel productModel = (CourseProductModel) jsonObj;
        if((Constant.OK+"").equals(productModel.getCode())){
            ArrayList<CourseProductModel.ProductListBean> moreCourseLists = new ArrayList<>();
            for (CourseProductModel.ProductListBean course : productModel.getProductList()) {
                moreCourseLists.add(course);
            }
            freeCourseRVAdapter.setData(moreCourseLists);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped row in the adapter; a null item is ignored, otherwise the related
        // course screen opens for its id with the label 其他.
        Course courses = (Course) adapter.getItem(position);
        if(courses!=null){
            AppUtiles.toRelativeCourseActivity(courses.getId(), "其他");
        }
    }
}
