/*
 * Shows teachers grouped by tag in tabs over a pager, with a drop-down grid of the same tags for
 * jumping straight to a page. The init hooks of BaseActivityImpl set up the views, create an
 * AboutTeacherCompl and request the tags under a progress dialog. onResponse takes the TeacherTags
 * result and builds the pager adapter and the grid adapter once each, from the same tagList.
 * currentPosition is shared state: pager scrolling and grid clicks write it, and zhanKai reads it
 * to highlight the matching grid cell when the panel opens. onFailure shows an error view, and
 * reloadData repeats the request.
 */
package com.teltevel.courseworks.index.activity;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.index.adapter.SelectDirectionRVAdapter;
import com.teltevel.courseworks.index.adapter.TeacherListVPAdapter;
import com.teltevel.courseworks.index.enty.TeacherTags;
import com.teltevel.courseworks.paser.AboutTeacherCompl;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;

public class ActivityTeacherList extends BaseActivityImpl {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_down)
    ImageView ivDowm;
    @InjectView(R.id.tl_teacher_list)
    TabLayout tlTeacher;
    @InjectView(R.id.vp_teacher)
    ViewPager vpTeacher;
    private AboutTeacherCompl aboutTeacherCompl;
    private TeacherListVPAdapter adapter;
    @InjectView(R.id.rl_select_direction)
    RelativeLayout rlSelectDirection;
    @InjectView(R.id.iv_up)
    ImageView ivUp;
    @InjectView(R.id.rv_select_direction)
    RecyclerView rvSelectDirestion;
    private SelectDirectionRVAdapter selectDirectionRVAdapter;
    /**
     * Index of the page last reported by the pager or picked in the grid; it doubles as a grid
     * cell index because both adapters use tagList in the same order.
     */
    private int currentPosition;
    /**
     * Stays true until the panel is first opened; zhanKai uses it to delay only the first
     * highlight, since setCheckedItem sees only attached children and the newly shown grid may not
     * have laid them out yet.
     */
    private boolean isFirstOpen = true;

    public ActivityTeacherList() {
        super(R.layout.activity_teacher_list);
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initHead() {
        tvTitle.setText("教师列表");
        // The pager has no adapter yet at this point; TabLayout picks up the adapter that
        // onResponse sets later.
        tlTeacher.setupWithViewPager(vpTeacher);
        ExtendViewTouchSizeUtils.into(ivDowm);
        ExtendViewTouchSizeUtils.into(ivUp);
        // The drop-down shows the tags three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvSelectDirestion.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initContent() {
        aboutTeacherCompl = new AboutTeacherCompl(this);
    }

    @Override
    protected void initLogic() {
        showProgressDialog();
        aboutTeacherCompl.getTeacherTags();
    }

    @Override
    public <T> void onResponse(T obj) {
        // A null result is ignored, so the progress and error views are left as they were.
        if (obj == null)
            return;
        hideErrowView();
        TeacherTags teacherTags = (TeacherTags) obj;
        // Both adapters are built only on the first non-null response; later responses, such as
        // after reloadData, keep the existing adapters and their lists.
        if (adapter == null) {
            adapter = new TeacherListVPAdapter(getSupportFragmentManager(), teacherTags.tagList);
            vpTeacher.setAdapter(adapter);
            vpTeacher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled reports the leftmost visible page, so while swiping from page
                    // 2 to page 3 currentPosition stays 2 until page 3 settles at offset 0.
                    currentPosition = position;
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        if (selectDirectionRVAdapter == null) {
            selectDirectionRVAdapter = new SelectDirectionRVAdapter(R.layout.item_select_teacher_direction, teacherTags.tagList);
            // Adds 16 dp of space below each grid cell; the decoration converts it to pixels.
            rvSelectDirestion.addItemDecoration(new SelectDirectionItemDecoration(16));
            rvSelectDirestion.setAdapter(selectDirectionRVAdapter);
            selectDirectionRVAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The grid cell index is used directly as the pager page, which holds only
                    // because both adapters take the same tagList.
                    currentPosition = position;
                    vpTeacher.setCurrentItem(position);
                    // Closes the panel after each pick.
                    shouQi();
                }
            });
        }
    }

    /**
     * Sets only the bottom offset, so cells get no extra space at the left, right or top.
     */
    public class SelectDirectionItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;

        public SelectDirectionItemDecoration(int space) {
            // The dp-to-pixel conversion runs once, when the decoration is built.
            this.mSpace = DensityUtil.dip2px(ActivityTeacherList.this, space);
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = mSpace;
        }
    }


    @Override
    public void onFailure() {
        super.onFailure();
        // The base class's failure handling runs first, then the error view is shown.
        showErrowView();

    }

    @Override
    public void reloadData() {
        // Repeats the tag request with its progress dialog; onResponse then keeps the adapters
        // already built.
        initLogic();
    }
    @OnClick(R.id.iv_down)
    public void zhanKai(){
        rlSelectDirection.setVisibility(View.VISIBLE);
        // The flag is cleared before the delayed highlight starts, so every later open takes the
        // immediate branch.
        if (isFirstOpen) {
            isFirstOpen = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sleeps 100 ms off the UI thread, then posts the highlight back with
                        // runOnUiThread, because view changes must run on the UI thread.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ActivityTeacherList.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCheckedItem(currentPosition);
                        }
                    });
                }
            }).start();
        } else {
            // Later opens highlight at once, since the grid's children already exist.
            setCheckedItem(currentPosition);
        }
    }
    @OnClick(R.id.rl_up)
    public void shouQi() {
        rlSelectDirection.setVisibility(View.GONE);
    }
    /**
     * Uses each attached child's adapter position as the tag position. Each child must be a LinearLayout
     * whose first child is a RoundTextView, or the casts throw.
     */
    public void setCheckedItem(int position) {
        // Only children that are currently attached are recoloured, so cells scrolled out of view
        // are not touched here.
        for (int i = 0; i < rvSelectDirestion.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) rvSelectDirestion.getChildAt(i);
            RoundTextView roundTextView = (RoundTextView) linearLayout.getChildAt(0);
            RoundViewDelegate delegate = roundTextView.getDelegate();
            // getChildAdapterPosition maps a child to its item index; with position 2, only the
            // cell bound to tag 2 gets the selected background, stroke and text colours, and every
            // other attached cell gets the unselected ones.
            if (position == rvSelectDirestion.getChildAdapterPosition(linearLayout)) {
                delegate.setBackgroundColor(0xfff2ffe9);
                delegate.setStrokeColor(0xff64b21e);
                roundTextView.setTextColor(0xff64b21e);
            } else {
                delegate.setBackgroundColor(0xffffffff);
                delegate.setStrokeColor(0xffcccccc);
                roundTextView.setTextColor(0xff4c4c4c);
            }
        }
    }

}
