/*
 * Shows one teacher's profile header, like and follow counters, and a paged list of that teacher's
 * courses. onCreate binds the views, sets up the toolbar, then creates the presenter, attaches
 * this activity to it and requests the details. The presenter answers through onResponse for the
 * profile, setTecherCourseListData for each course page (requested in getData with the inherited
 * page number), and setLikeSucces or setFavoriteSucces after a like or follow request. The loaded
 * TeacherDetailesEnty in teacherDetails is the shared state: the follow button reads it to choose
 * the request, and the success callbacks update it so later taps and counts stay consistent.
 */
package com.teltevel.courseworks.index.teacher;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseScrolAppCompatlActivity;
import com.teltevel.courseworks.index.adapter.MoreListAdapter;
import com.teltevel.courseworks.index.adapter.TeacherTagsRVAdapter;
import com.teltevel.courseworks.index.enty.InterestrMoreEnty;
import com.teltevel.courseworks.index.enty.TeacherDetailesEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.FastBlur;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.lcodecore.extextview.ExpandTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import me.crosswall.photo.pick.common.widget.StateLayout;

/**
 * 教师详情
 */
public class TeacherDetailesActivity extends BaseScrolAppCompatlActivity<MoreListAdapter, InterestrMoreEnty.CourseBean> implements TeacherDetailesColleesContract.View {
    MoreListAdapter mMoreListAdapter;
    private RecyclerView mRecyclerView;
    TeacherDetailesPresenter mTeacherDetailesPresenter;
    /**
     * Read from the intent extra Constant.TID in initContent and passed to every presenter
     * request, including analytics records.
     */
    String teacherId;
    Toolbar toolbar;
    AppBarLayout appbar;
    TextView title;
    ImageView iv_icon;
    ImageView iv_teacher;
    ExpandTextView et_descrition;
    RecyclerView rv_teacher_tag;
    TextView tv_teacher_name;
    RelativeLayout rl_like;
    ImageView iv_like;
    TextView tv_state;
    TextView tv_like_number;
    RelativeLayout rl_attention;
    ImageView iv_attention;
    TextView tv_attention_state;
    TextView tv_attention_number;
    RecyclerView rv;
    SwipeRefreshLayout sw;
    LinearLayout ll_loadfailed;
    ImageView iv_failed;
    Button btn_reload;


    /**
     * Null until onResponse receives the profile; the follow click does nothing while it is null,
     * and the like and follow success handlers only touch counts once it is set.
     */
    TeacherDetailesEnty teacherDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detailes);
        initView();
        initDate();
        initContent();
        initListener();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        toolbar = findViewById(R.id.toolbar);
        appbar = findViewById(R.id.appbar);
        title = findViewById(R.id.title);
        iv_icon = findViewById(R.id.iv_icon);
        iv_teacher = findViewById(R.id.iv_teacher);
        et_descrition = findViewById(R.id.et_descrition);
        rv_teacher_tag = findViewById(R.id.rv_teacher_tag);
        tv_teacher_name = findViewById(R.id.tv_teacher_name);
        rl_like = findViewById(R.id.rl_like);
        iv_like = findViewById(R.id.iv_like);
        tv_state = findViewById(R.id.tv_state);
        tv_like_number = findViewById(R.id.tv_like_number);
        rl_attention = findViewById(R.id.rl_attention);
        iv_attention = findViewById(R.id.iv_attention);
        tv_attention_state = findViewById(R.id.tv_attention_state);
        tv_attention_number = findViewById(R.id.tv_attention_number);
        rv = findViewById(R.id.rv);
        sw = findViewById(R.id.sw);
        ll_loadfailed = findViewById(R.id.ll_loadfailed);
        iv_failed = findViewById(R.id.iv_failed);
        btn_reload = findViewById(R.id.btn_reload);
    }


    /**
     * Configures the toolbar as the action bar with a white back icon; when there is no connection
     * it shows the failure layout, turning the reload button into a transparent text label, though
     * initContent still sends the details request afterwards.
     */
    private void initDate() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.button_back_white);
        if (!isConnect()) {
            ll_loadfailed.setVisibility(View.VISIBLE);
            btn_reload.setText("网络请求失败");
            btn_reload.setBackgroundColor(Color.TRANSPARENT);
        }
    }



    @Override
    protected void initContent() {
        teacherId = getIntent().getStringExtra(Constant.TID);
        mTeacherDetailesPresenter = new TeacherDetailesPresenter();
        // Attaching before getTeacherDetailes lets the presenter deliver the response to this
        // view.
        mTeacherDetailesPresenter.attch(this);
        mTeacherDetailesPresenter.getTeacherDetailes(teacherId);
        rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is recorded before the login and double-click checks, so every tap is
                // logged even when no request follows.
                ActionRecord.getInstance().addAction("3", ActionRecord.LIKE_TEACHER, teacherId).commit();
                // A like request is sent only when the user is logged in and the tap is not a
                // rapid repeat.
                if (AppUtiles.checkIsLonging() && !ViewUtiles.isFastDoubleClick()) {
                    if (mTeacherDetailesPresenter != null) {
                        mTeacherDetailesPresenter.sendTeacherLike(teacherId);
                    }
                }
            }
        });

        rl_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionRecord.getInstance().addAction("3", ActionRecord.FOLLOW_TEACHER, teacherId).commit();
                if (AppUtiles.checkIsLonging() && !ViewUtiles.isFastDoubleClick()) {
                    // Follow needs the loaded profile, because its current isFavorite value
                    // decides whether to send "true" (follow) or "false" (unfollow); the same
                    // string comes back in setFavoriteSucces.
                    if (mTeacherDetailesPresenter != null&&teacherDetails!=null) {
                        if (teacherDetails.teacher.isFavorite){
                            mTeacherDetailesPresenter.sendTeacherFavorite(teacherId,"false");
                        }else{
                            mTeacherDetailesPresenter.sendTeacherFavorite(teacherId,"true");
                        }

                    }

                }
            }
        });

        // Runs after the presenter is created, so getData, which skips the request while the
        // presenter is null, has one to call if invoked from here.
        super.initContent();
    }

    @Override
    public SwipeRefreshLayout getSw() {
        return sw;
    }

    /**
     * Sizes the blurred header image to height 350 and the teacher photo to 270 by 270 through
     * LayoutUtil.
     */
    protected void initLocation() {
        LayoutUtil util = new LayoutUtil();
        int relativeheight = 350;
        int teacherIconWidth = 270;
        int teacherIconHeight = 270;
        util.drawViewWrappLayout(iv_icon, 0, relativeheight, 0, 0);
        util.drawViewWrappLayout(iv_teacher, teacherIconWidth, teacherIconHeight, 0, 0);
    }


    public void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                // The offset is 0 when the app bar is fully expanded: the title is hidden and the
                // white back icon fits over the blurred header. Past 100 pixels of collapse the
                // title and normal back icon are shown; the GONE check switches them only once
                // instead of on every offset change, and offsets from 1 to 100 leave the current
                // state as it is.
                if (i == 0) {
                    title.setVisibility(View.GONE);
                    toolbar.setNavigationIcon(R.drawable.button_back_white);
                } else if (Math.abs(i) > 100) {
                    if (title.getVisibility() == View.GONE) {
                        title.setVisibility(View.VISIBLE);
                        toolbar.setNavigationIcon(R.drawable.button_back_normal);
                    }
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });


    }

    @Override
    public MoreListAdapter getAdapter() {
        return mMoreListAdapter;
    }

    @Override
    public <T> void onResponse(T data) {
        // Fills the header from the profile; the liked and followed labels are only set when true,
        // so the layout's default labels remain otherwise.
        if (data != null) {
            teacherDetails = ((TeacherDetailesEnty) data);
            title.setText(teacherDetails.teacher.teacherName);
            tv_teacher_name.setText(teacherDetails.teacher.teacherName);
            LoadImageUtil.loadImage(iv_teacher, teacherDetails.teacher.teacherImg, R.drawable.rank_photo_big);
            et_descrition.setText(teacherDetails.teacher.teacherIntroduction);
            if (teacherDetails.teacher.isOpt) {
                tv_state.setText("已点赞");
                iv_like.setBackgroundResource(R.drawable.kgc_teacher_like);
            }
            tv_like_number.setText(teacherDetails.teacher.teacherGoodnum);
            if (teacherDetails.teacher.isFavorite) {
                tv_attention_state.setText("已关注");
            }

            tv_attention_number.setText(teacherDetails.teacher.teacherFavoritenum);

            // Tags are shown in a horizontal list with a new adapter built from teacherTag on each
            // response.
            TeacherTagsRVAdapter mTeacherTagsRVAdapter = new TeacherTagsRVAdapter(R.layout.item_teacher_tags, teacherDetails.teacher.teacherTag);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_teacher_tag.setLayoutManager(mLayoutManager);

            rv_teacher_tag.setAdapter(mTeacherTagsRVAdapter);

            ImageLoader imageLoader =ImageLoader.getInstance();
            // The teacher image is loaded a second time, as a bitmap, blurred with FastBlur using
            // 4 for both the scale and radius arguments, and shown as the header background in
            // iv_icon.
            imageLoader.loadImage(teacherDetails.teacher.teacherImg, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    int scaleRatio = 4;
                    int blurRadius = 4;
                    Bitmap srcBmp = loadedImage;
                    Bitmap dstBmp = FastBlur.doBlur(srcBmp, scaleRatio, blurRadius);
                    iv_icon.setImageBitmap(dstBmp);
                }
            });
        }
    }

    @Override
    public void getData() {
        if (mTeacherDetailesPresenter != null) {
            // page is the inherited page counter, sent as a string.
            mTeacherDetailesPresenter.getTecherCourseList(teacherId, page + "");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTeacherDetailesPresenter.detach();
    }


    @Override
    public void setLikeSucces() {
        // The label is set on every success, but the count and icon change only on the first one,
        // while isOpt is still false: a teacherGoodnum of "12" shows 13, and isOpt then stops
        // later successes from adding again.
        tv_state.setText("已点赞");
        if (teacherDetails != null && !teacherDetails.teacher.isOpt) {
            String teacherGoodnum = teacherDetails.teacher.teacherGoodnum;
            teacherDetails.teacher.isOpt = true;
            tv_like_number.setText((Integer.parseInt(teacherGoodnum) + 1) + "");
            iv_like.setBackgroundResource(R.drawable.kgc_teacher_like);
        }

    }
    @Override

    public void setFavoriteSucces(String type) {
        // "true" means a follow succeeded: the stored count string is incremented, for example "5"
        // to "6", and written back so the next toggle starts from it; any other value is treated
        // as unfollow and decrements it the same way.
        if ("true".equals(type)) {
            if (teacherDetails != null) {
                teacherDetails.teacher.isFavorite = true;
                int likenumber = Integer.parseInt(teacherDetails.teacher.teacherFavoritenum )+1;
                teacherDetails.teacher.teacherFavoritenum = likenumber+"";
                tv_attention_state.setText("已关注");
                tv_attention_number.setText(""+likenumber);
            }
        } else {
            if (teacherDetails != null) {
                teacherDetails.teacher.isFavorite = false;
                int likenumber = Integer.parseInt(teacherDetails.teacher.teacherFavoritenum )-1;
                teacherDetails.teacher.teacherFavoritenum =likenumber +"";
                tv_attention_state.setText("关注");
                tv_attention_number.setText(""+likenumber);
            }
        }

    }

    @Override
    public void setTecherCourseListData(InterestrMoreEnty enty) {
        // The refresh spinner is stopped for every response, including a null one.
        sw.setRefreshing(false);
        if (enty != null) {
            // The first page creates the adapter with a header view and sets up the layout
            // manager; later pages are appended through addData. An empty first page hides the
            // list.
            if (mMoreListAdapter == null) {
                isRefresh = true;
                mMoreListAdapter = new MoreListAdapter(R.layout.item_techer_detailes_course_list, enty.course);
                View viewHead = View.inflate(MyApplication.getInstance(), R.layout.teacher_detailes_rv_top_item, null);
                mMoreListAdapter.addHeaderView(viewHead);
                initLinearLayoutManager(rv);
                if (isRefresh&&enty.course.size()==0){
                    rv.setVisibility(View.GONE);
                }
            } else {
                addData(enty.course);
            }
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void closeProgressDialog() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InterestrMoreEnty.CourseBean course = (InterestrMoreEnty.CourseBean) adapter.getItem(position);
        // Logs a contentClick event with the course type, title and this page as the source before
        // opening the course.
        DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam(DataStatistics.getContentType(course.courseType), course.title, "教师详情页"));
        AppUtiles.teacherCourseOpenActivity(this, course.productId, course.title, course.price, "0", course.imgUrl,
                course.courseType);
    }


    @Override
    public StateLayout getStateLayout() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates this screen's menu into the toolbar, which setSupportActionBar made the action
        // bar.
        getMenuInflater().inflate(R.menu.activity_teacher_detailes_menu, menu);
        toolbar.getMenu();
        return true;
    }

}
