/*
 * Shows the details of one uploaded history item. The id, review status and summary come in
 * through the launching Intent, ActivityHistoryDetailsCompl fetches the question list, and the
 * result is handled by onResout or onFiled. On success each question becomes a
 * HistoryDetailFragment page in the ViewPager, while HistoryDetailsAapter lists the same questions
 * in a horizontal RecyclerView. Page changes scroll the list and list taps move the pager, so the
 * two stay in step. initContent has to run before initLogic or reloadData, since both use the
 * presenter it creates.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.question.adapter.HisDetailsAdapter;
import com.teltevel.courseworks.question.adapter.HistoryDetailsAapter;
import com.teltevel.courseworks.question.model.HistoryDetailsQuestion;
import com.teltevel.courseworks.question.parsel.ActivityHistoryDetailsCompl;
import com.teltevel.courseworks.question.view.fragment.HistoryDetailFragment;
import com.teltevel.courseworks.utils.Constant;

import java.util.ArrayList;
import java.util.LinkedList;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * 历史详情界面
 */
@Router(value = {"ActivityInvitation"})
public class ActivityHistoryDetails extends BaseActivityImpl {
    @InjectView(R.id.title)
    TopBar title;
    @InjectView(R.id.rv_history)
    RecyclerView rvHistory;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout llLoadFailed;
    // Both fields are bound to the same btn_reload view, so they always hold one Button; initLogic
    // uses btn_reload and onResout uses btnReload.
    @InjectView(R.id.btn_reload)
    Button btn_reload;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.tv_errow)
    TextView tvErrow;
    @InjectView(R.id.ll_interview_evaluate)
    LinearLayout llInterviewEvaluate;
    @InjectView(R.id.tv_tech_toward)
    TextView tvTechToward;
    @InjectView(R.id.vp_showPic)
    ViewPager vpShowPic;
    @InjectView(R.id.sv_belowShow)
    ScrollView sv_belowShow;
    @InjectView(R.id.ll_midShow)
    LinearLayout ll_midShow;

    private HistoryDetailsAapter historyDetailsAdapter;
    private ActivityHistoryDetailsCompl activityHistoryDetailsCompl;
    // These default to empty strings, so the title and status checks still run when the Intent has
    // no extras; an empty statusStr matches no status branch.
    private String userID = "";
    private String statusStr = "";
    private String describleStr = "";
    //历史面试列表集合
    private LinkedList<HistoryDetailsQuestion> historyDetailsQuestionsLists;
    // 创建HistoryDetailFragment对象
    private HistoryDetailFragment fragment;
    //创建Fragment泛型集合
    private ArrayList<Fragment> fragmentArrayList;
    //创建图片集合对象
    private ArrayList<String> imgUrlList;
    //当前View
    private View currView;

    public ActivityHistoryDetails() {
        super(R.layout.activity_history_detail);
    }


    @Override
    protected void initHead() {
        // The three extras are read only when a Bundle is present, and a Bundle lacking any of the
        // three keys makes toString throw, so a launcher must supply all three together.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userID = getIntent().getExtras().get("userIdOfHistory").toString();
            statusStr = getIntent().getExtras().get("statusOfHistory").toString();
            describleStr = getIntent().getExtras().get("summaryOfHistory").toString();

        }

        title.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightImageButtonClick() {

            }

            @Override
            public void rightClick() {

            }
        });
        title.setTitle(describleStr);
        // 为TextView设置滚动条
        tvTechToward.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Status "0" hides the evaluation row and says the upload is under review, "2" hides it
        // and says the upload was rejected, and "1" shows it with empty text; any other value
        // leaves both unchanged.
        if ("0".equals(statusStr)) {
            llInterviewEvaluate.setVisibility(View.GONE);
            tvTechToward.setText("您上传的试题正在审核中，请耐心等待");
        } else if ("1".equals(statusStr)) {
            llInterviewEvaluate.setVisibility(View.VISIBLE);
            tvTechToward.setText("");
        } else if ("2".equals(statusStr)) {
            llInterviewEvaluate.setVisibility(View.GONE);
            tvTechToward.setText("您上传的试题并未通过审核，请重新上传！");
        }

        // The click listener is attached only when status "1" has made the row visible.
        if (llInterviewEvaluate.getVisibility() == View.VISIBLE) {
            //面试评价按钮
            llInterviewEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ActivityHistoryDetails.this, ActivityInterviewEvaluate.class);
                    intent.putExtra("userIdHistory", userID);
                    intent.putExtra("statusHistory", statusStr);
                    // Request code 91 is passed here; onActivityResult reacts only to result code
                    // 99 and does not check the request code.
                    startActivityForResult(intent, 91);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 99 && data != null) {
            // 居中显示提交成功提示
            View view = Toast.makeText(this, "", Toast.LENGTH_SHORT).getView();
            Toast toast = new Toast(this);
            toast.setView(view);
            toast.setText("提交成功");
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    @Override
    protected void initContent() {
        activityHistoryDetailsCompl = new ActivityHistoryDetailsCompl(this);
        //分页显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The horizontal orientation lays the questions out as a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHistory.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initLogic() {
        //分页显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHistory.setLayoutManager(linearLayoutManager);
        // With a connection, the request starts and the content panels are shown at once, with the
        // progress dialog over them until onResout or onFiled closes it. Without a connection,
        // only the failure panel and its reload button are shown, and the title is cleared.
        if (isConnect()) {
            showProgressDialog();
            activityHistoryDetailsCompl.getData(userID);
            llLoadFailed.setVisibility(View.GONE);
            sv_belowShow.setVisibility(View.VISIBLE);
            ll_midShow.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);

        } else {
            llLoadFailed.setVisibility(View.VISIBLE);
            sv_belowShow.setVisibility(View.GONE);
            ll_midShow.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            btn_reload.setVisibility(View.VISIBLE);
            title.setTitle("");

        }

    }

    @Override
    protected void initLocation() {

    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Fetches again for the same userID; the result is again handled by onResout or onFiled.
        activityHistoryDetailsCompl.getData(userID);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(this, "提交中");
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    // Closes the dialog, hides each content panel whose field is non-null, clears the title and
    // shows the no-network state through showZeroInternet. sv_belowShow is hidden in all four
    // branches, so the branches differ only in their null checks.
    public void onFiled() {
        closeProgressDialog();
        if (rvHistory != null) {
            rvHistory.setVisibility(View.GONE);
            if (ll_midShow != null) {
                ll_midShow.setVisibility(View.GONE);
                if (sv_belowShow != null) {
                    sv_belowShow.setVisibility(View.GONE);
                }
            } else {
                if (sv_belowShow != null) {
                    sv_belowShow.setVisibility(View.GONE);
                }
            }
        } else {
            if (ll_midShow != null) {
                ll_midShow.setVisibility(View.GONE);
                if (sv_belowShow != null) {
                    sv_belowShow.setVisibility(View.GONE);
                }
            } else {
                if (sv_belowShow != null) {
                    sv_belowShow.setVisibility(View.GONE);
                }
            }
        }

        if (title != null) {
            title.setTitle("");
        }
        showZeroInternet();
    }

    // Takes the summary text and the question list; the dialog is closed on the null and empty
    // returns and after the adapters are set.
    public void onResout(String describStr, LinkedList<HistoryDetailsQuestion> historyQuestionLists) {

        if (tvTechToward != null) {
            // A null or blank summary clears tvTechToward instead of showing whitespace.
            if (describStr == null || "".equals(describStr.trim())) {
                tvTechToward.setText("");
            } else {
                tvTechToward.setText(describStr);

            }
        }
        if (historyQuestionLists == null) {//加载失败
            closeProgressDialog();
            showToast("加载失败");
            return;
        } else {
            // An empty list means there is nothing uploaded yet. The failure panel is reused with
            // its reload button hidden and a no-content message, so no retry is offered.
            if (historyQuestionLists.size() == 0) {//返回的列表数据为空
                closeProgressDialog();
                if (llLoadFailed != null) {
                    llLoadFailed.setVisibility(View.VISIBLE);
                    btnReload.setVisibility(View.GONE);
                    tvErrow.setText("暂无历史面试题上传内容");
                }
                return;
            }
        }


        // Reapplies the status rules from initHead after the text was set above. Here status "1"
        // shows the fetched summary instead of empty text.
        if (llInterviewEvaluate != null && tvTechToward != null) {
            if ("0".equals(statusStr)) {
                llInterviewEvaluate.setVisibility(View.GONE);
                tvTechToward.setText("您上传的试题正在审核中，请耐心等待！");
            } else if ("1".equals(statusStr)) {
                llInterviewEvaluate.setVisibility(View.VISIBLE);
                tvTechToward.setText(describStr);
            } else if ("2".equals(statusStr)) {
                llInterviewEvaluate.setVisibility(View.GONE);
                tvTechToward.setText("您上传的试题并未通过审核，请重新上传！");
            }
        }

        // The lists are rebuilt on each call, so a reload replaces the previous content instead of
        // adding to it. Entry i in imgUrlList matches fragment i and pager page i.
        historyDetailsQuestionsLists = new LinkedList<HistoryDetailsQuestion>();
        //创建图片集合
        imgUrlList = new ArrayList<>();
        //创建Fragment泛型集合
        fragmentArrayList = new ArrayList<>();
        for (int index = 0; index < historyQuestionLists.size(); index++) {
            historyDetailsQuestionsLists.add(historyQuestionLists.get(index));
            imgUrlList.add(historyQuestionLists.get(index).getImgUrl());
            // 创建HistoryDetailFragment对象
            fragment = HistoryDetailFragment.newInstance(historyQuestionLists.get(index).getImgUrl(), index + "");
            fragmentArrayList.add(fragment);

            if (fragment == null) {
                ToastUtils.show("请加载图片");
                return;
            }

            // Tapping a page opens ActivityPreView with all image URLs, an empty type and the
            // tapped index.
            fragment.setFragmentClickBack(new HistoryDetailFragment.FragmentClick() {
                @Override
                public void clickFragmentClickBack(String clickField) {
                    Intent intent = new Intent(ActivityHistoryDetails.this, ActivityPreView.class);
                    intent.putStringArrayListExtra(Constant.INTENTPUTEXTRASIMAGESURLS, imgUrlList);
                    intent.putExtra(Constant.INTENTPUTEXTRASTYPE, "");
                    intent.putExtra(Constant.INTENTPUTEXTRASINDEX, clickField);
                    startActivity(intent);
                }
            });
        }

        // This adapter is built from the caller's list, not from the copy in
        // historyDetailsQuestionsLists.
        historyDetailsAdapter = new HistoryDetailsAapter(this, historyQuestionLists);
        if (rvHistory == null) return;
        HisDetailsAdapter adapter = new HisDetailsAdapter(getSupportFragmentManager(), fragmentArrayList);
        vpShowPic.setAdapter(adapter);
        vpShowPic.setCurrentItem(0);
        // Selecting page n scrolls rvHistory to item n and passes n with "1" to setPositionIndex,
        // keeping the list in step with the pager.
        vpShowPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                //设置recyclerView滑动到指定view
                rvHistory.smoothScrollToPosition(position);
                historyDetailsAdapter.setPositionIndex(position, "1");

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rvHistory.setHasFixedSize(true);
        rvHistory.setAdapter(historyDetailsAdapter);
        historyDetailsAdapter.setData(historyQuestionLists);
        closeProgressDialog();

        // A list tap stores the tapped view and moves the pager with a smooth scroll to the same
        // position; when that position changes, onPageSelected scrolls the list there in turn.
        historyDetailsAdapter.setClickCallBack(new HistoryDetailsAapter.ClickCallBack() {
            @Override
            public void selectImageViewClick(View view, int position) {
                currView = view;
                vpShowPic.setCurrentItem(position, true);
            }
        });

    }

}
