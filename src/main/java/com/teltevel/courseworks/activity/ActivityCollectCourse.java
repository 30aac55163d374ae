/*
 * Shows the user's collected courses in a paged list and lets them remove courses one at a time or
 * in batches. CollectCourseListPresenter loads pages through getData. onResponse builds the
 * adapter from the first result and adds later pages to it. Edit mode, toggled by the tv_delect
 * view, shows checkboxes and the ll_edit bar, and select-all, delete and the single-item dialog
 * all write to each course's checked flag. Removal goes through showHintDialog to
 * CourseCollectCompl.collect, and collectStatusSuccess then drops every checked course from the
 * list.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.CollectCourserAdapter;
import com.teltevel.courseworks.base.BaseScrollActivity;
import com.teltevel.courseworks.course.parsel.CourseCollectCompl;
import com.teltevel.courseworks.course.parsel.ICourseCollectJsonParserListen;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl;
import com.teltevel.courseworks.entity.CollectCourseResult;
import com.teltevel.courseworks.entity.event.CollectCourseCheckStateEvent;
import com.teltevel.courseworks.entity.event.CollectCourseOnItemClickEvent;
import com.teltevel.courseworks.index.more.MoreCourseContract;
import com.teltevel.courseworks.paser.CollectCourseListPresenter;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import me.crosswall.photo.pick.common.widget.StateLayout;

@Router("ActivityCollectCourse")
public class ActivityCollectCourse extends BaseScrollActivity<CollectCourserAdapter, CollectCourseResult.CollectCourse> implements MoreCourseContract.View, ICourseCollectJsonParserListen {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_Hint)
    TextView tv_Hint;
    @InjectView(R.id.tv_delect)
    TextView tv_Edit;
    @InjectView(R.id.rv)
    RecyclerView rv;
    @InjectView(R.id.ll_edit)
    LinearLayout ll_edit;
    @InjectView(R.id.btn_select_all)
    Button btn_select_all;

    CourseCollectCompl courseCollectCompl;
    /**
     * True while edit mode is on; selectEditState flips it, and onResponse reads it to keep the
     * tv_Edit label in step after a reload.
     */
    private boolean isEditButtonClickState;
    CollectCourserAdapter collectCourserAdapter;
    CollectCourseListPresenter collectCourseListPresenter;
    Dialog mDialog;
    /**
     * True after select-all has checked every course, so the next press unchecks them all; a
     * CollectCourseCheckStateEvent resets it to false.
     */
    boolean allCheckClick;
    CollectCourseResult collectCourseResult;

    public ActivityCollectCourse() {
        super(R.layout.activity_collect_course);
    }

    @Override
    protected void initHead() {
        // The onEventMainThread handlers below receive events only while registered; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        tvTitle.setText("收藏的课程");
        // Paging starts at page 1; getData sends page as a string.
        page = 1;

        tv_Hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtiles.openMoreSeriseCourseActivity("-99","",-1,new KGCCourseLibraryLevelOneImpl().getCourseLibraryLevelOneData());
            }
        });
    }

    @Override
    protected void initContent() {
        collectCourseListPresenter = new CollectCourseListPresenter();
        collectCourseListPresenter.attch(this);
        courseCollectCompl = new CourseCollectCompl(this);
        super.initContent();
    }

    @OnClick(R.id.tv_delect)
    public void onEditClick() {
        // Edit mode is entered or left only while the list has courses; with an empty list the
        // click does nothing.
        if (!collectCourserAdapter.getData().isEmpty()) {
            selectEditState(isEditButtonClickState);
        }
    }

    /**
     * The argument is the current mode, so passing the field toggles it. true leaves edit mode,
     * unchecking every course and hiding the checkboxes; false enters it. Clearing the checks on
     * leaving means a later delete does not act on courses picked in an earlier session.
     */
    private void selectEditState(boolean isEditButtonClickState) {

        if (isEditButtonClickState) {
            tv_Edit.setText("编辑");
            ll_edit.setVisibility(View.GONE);

            List<CollectCourseResult.CollectCourse> mLessons = collectCourserAdapter.getData();
            for (CollectCourseResult.CollectCourse lesson : mLessons) {
                lesson.setChceck(false);
            }

            collectCourserAdapter.setShowCheckboxState(false);
            collectCourserAdapter.notifyDataSetChanged();
            this.isEditButtonClickState = false;
        } else {
            tv_Edit.setText("取消");
            ll_edit.setVisibility(View.VISIBLE);
            collectCourserAdapter.setShowCheckboxState(true);
            collectCourserAdapter.notifyDataSetChanged();
            this.isEditButtonClickState = true;
        }
    }

    @OnClick(R.id.btn_select_all)
    public void onSelectAllClick() {
        List<CollectCourseResult.CollectCourse> mCollectCourse = collectCourserAdapter.getData();
        if (allCheckClick) {
            for (CollectCourseResult.CollectCourse mCurrent : mCollectCourse) {
                mCurrent.setChceck(false);
            }
            btn_select_all.setText("全选");
            allCheckClick = false;
        } else {
            for (CollectCourseResult.CollectCourse mCurrent : mCollectCourse) {
                mCurrent.setChceck(true);
            }
            btn_select_all.setText("全部取消");
            allCheckClick = true;
        }
        collectCourserAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the select-all button to its unchecked label; EventBus delivers onEventMainThread
     * methods on the main thread, which this view update needs.
     */
    public void onEventMainThread(CollectCourseCheckStateEvent collectCourseCheckStateEvent) {
        btn_select_all.setText("全选");
        allCheckClick = false;
    }

    /**
     * Single-item removal: when connected, takes the course at the event's position and asks for
     * confirmation with its product id alone.
     */
    public void onEventMainThread(CollectCourseOnItemClickEvent mCurrent) {

        if (isConnect()) {
            CollectCourseResult.CollectCourse mCollectCourse = collectCourserAdapter.getItem(mCurrent.getPos());
            showHintDialog(mCollectCourse.getProductId(), mCollectCourse);
        }
    }

    @OnClick(R.id.btn_delete)
    public void onDelClick() {

        List<CollectCourseResult.CollectCourse> mCurrentCollectCourse = collectCourserAdapter.getData();
        if (!mCurrentCollectCourse.isEmpty()) {
            // Joins the product ids of checked courses with commas, e.g. checked items with ids 12
            // and 30 give "12,30"; the first flag keeps a leading comma out.
            StringBuffer mStr = new StringBuffer();
            boolean first = true;
            for (int i = 0; i < mCurrentCollectCourse.size(); i++) {
                if (mCurrentCollectCourse.get(i).isChceck()) {

                    if (first) {
                        mStr.append(mCurrentCollectCourse.get(i).getProductId());
                        first = false;
                    } else {
                        mStr.append("," + mCurrentCollectCourse.get(i).getProductId());
                    }
                }
            }

           // With nothing checked the string stays empty, and a toast is shown instead of the
           // dialog.
           if(!StringUtils.isEmpty(mStr)){
               showHintDialog(mStr.toString(), null);

           }else{
               ToastUtils.show("编辑内容不能为空");
           }
        }
    }

    @Override
    public <T> void onResponse(T collectCourseObject) {
        super.onResponse(collectCourseObject);
        sw.setRefreshing(false);
        closeProgressDialog();
        if (collectCourseObject != null) {
            rlState.hideErrorView();
            collectCourseResult = (CollectCourseResult) collectCourseObject;
            List<CollectCourseResult.CollectCourse> mLessons = collectCourseResult.getList();
            // An empty first page means there are no collected courses, so the hint replaces the
            // edit button; an empty later page still shows the edit button.
            if (page==1&&mLessons.isEmpty()) {
                tv_Hint.setVisibility(View.VISIBLE);
                tv_Edit.setVisibility(View.GONE);
            }else{
                tv_Hint.setVisibility(View.GONE);
                tv_Edit.setText(isEditButtonClickState ? "取消" : "编辑");
                tv_Edit.setVisibility(View.VISIBLE);
            }
            // The adapter is built on the first successful response, where the divider is added
            // and initLinearLayoutManager is called once; later responses add their courses to it.
            if (collectCourserAdapter == null) {
                collectCourserAdapter = new CollectCourserAdapter(this, R.layout.item_course_collect_list, mLessons);
                rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                initLinearLayoutManager();
            } else {
                addData(collectCourseResult.getList());
            }
        }
    }

    /**
     * productId is one id or a comma-joined list; mCollectCourse is null for batch deletes.
     */
    public void showHintDialog(final String productId, final CollectCourseResult.CollectCourse mCollectCourse) {
        View root = View.inflate(this, R.layout.dialog_confirm_buy_course, null);
        TextView tvTips = (TextView) root.findViewById(R.id.tv_tips);
        tvTips.setText("确定将选中的课程取消收藏?");
        Button positiveBtn = (Button) root.findViewById(R.id.btn_confirm);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                // Marks the single course as checked, so collectStatusSuccess, which removes
                // checked courses, removes it too.
                if(mCollectCourse!=null){
                    mCollectCourse.setChceck(true);
                }
                courseCollectCompl.collect(false,productId);
                // mDialog is read at click time, so this closes the dialog built by the latest
                // showHintDialog call.
                mDialog.cancel();
            }
        });
        Button negativeBtn = (Button) root.findViewById(R.id.btn_cancel);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        mDialog = new Dialog(this, R.style.dialog);
        mDialog.setContentView(root);
        mDialog.show();

    }

    @Override
    public void onFailure() {
        super.onFailure();
        isConnect();
        tv_Hint.setVisibility(View.GONE);
        // The error view takes over, and the empty hint is hidden so the two do not show together.
        rlState.showErrorView();
        closeProgressDialog();
    }

    @Override
    public CollectCourserAdapter getAdapter() {
        return collectCourserAdapter;
    }

    @Override
    public StateLayout getStateLayout() {
        return rlState;
    }

    @Override
    public void getData() {

        // A refresh starts over from page 1; otherwise the current page value is requested.
        if (isRefresh) {
            page = 1;
        }
        if (collectCourseListPresenter != null) {
            collectCourseListPresenter.getInterestMoreData("", page + "", "");
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        showProgressDialog();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attch in initContent and register in initHead.
        collectCourseListPresenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void collectStatusSuccess(boolean isColleced) {
        List<CollectCourseResult.CollectCourse> mCurrentCollectCourse = collectCourserAdapter.getData();
        // Removing through the iterator drops checked courses while walking the list; removing
        // through the list inside a for-each loop can throw ConcurrentModificationException.
        Iterator<CollectCourseResult.CollectCourse> iterator = mCurrentCollectCourse.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isChceck()) {
                iterator.remove();
            }
        }
        collectCourserAdapter.replaceData(mCurrentCollectCourse);
        ToastUtils.show("取消收藏成功");
        if (mCurrentCollectCourse.isEmpty()) {
            tv_Hint.setVisibility(View.VISIBLE);
            tv_Edit.setVisibility(View.GONE);
        }

        // If edit mode is still on after a delete, leaving it hides the checkboxes and the ll_edit
        // bar.
        if (collectCourserAdapter.getShowCheckboxState()) {
            selectEditState(true);
        }


        closeProgressDialog();
    }


    @Override
    public void collectStatusFaild(boolean isColleced, String errorMsg) {
        // Shows errorMsg when it has text, otherwise a generic failure message.
        ToastUtils.show(StringUtils.isNotEmpty(errorMsg)?"".equals(errorMsg)?"收藏失败！":errorMsg:"收藏失败！");
        closeProgressDialog();
    }
}
