/*
 * Shows the user's posts, replies and favourites as three swipeable tabs in a pager. The
 * constructor gives the base class the layout. The init hooks below then show the back button, set
 * the title, fill the tab strip and the pager, and size the back button and tab strip. The pages
 * are one MyPostItemFragment followed by two MyFaverPostFragment instances, in the same order as
 * the tab titles.
 */
package com.teltevel.courseworks.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.my.adapter.UserDetailesPageAdputer;
import com.teltevel.courseworks.my.fragment.MyFaverPostFragment;
import com.teltevel.courseworks.my.fragment.MyPostItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 */
public class MyPostActivity extends BaseActivityImpl {
    public MyPostActivity() {
        super(R.layout.activity_my_post);
    }

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tb)
    TabLayout mTb;
    @InjectView(R.id.page_view)
    ViewPager mPageView;
    @InjectView(R.id.tv_errow)
    TextView mTvErrow;
    @InjectView(R.id.btn_reload)
    Button mBtnReload;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    /**
     * Tab titles, kept in the same order as mFragmentArrayListent; both lists are handed to the
     * page adapter.
     */
    List<String> mStringList = new ArrayList<>();
    List<Fragment> mFragmentArrayListent = new ArrayList<>();

    /**
     * 初始化头部
     */
    @Override
    protected void initHead() {
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化内容试图
     */
    @Override
    protected void initContent() {
        mTvTitle.setText("我的帖子");
        mStringList.add("我的帖子");
        mStringList.add("我的回复");
        mStringList.add("我的收藏");
        mTb.addTab(mTb.newTab().setText("我的帖子"));// 添加tab选项卡  
        mTb.addTab(mTb.newTab().setText("我的回复"));
        mTb.addTab(mTb.newTab().setText("我的收藏"));

        mFragmentArrayListent.add(new MyPostItemFragment());
        // The same fragment class serves the second and third tabs, told apart only by the 1 or 2
        // passed in.
        mFragmentArrayListent.add(new MyFaverPostFragment(1));
        mFragmentArrayListent.add(new MyFaverPostFragment(2));
        UserDetailesPageAdputer userDetailesPageAdputer = new UserDetailesPageAdputer(getSupportFragmentManager(), mFragmentArrayListent, mStringList);
        mPageView.setAdapter(userDetailesPageAdputer);
        // A limit equal to the adapter's page count keeps every page alive while off screen, so
        // switching tabs doesn't destroy and recreate the fragments' views.
        mPageView.setOffscreenPageLimit(userDetailesPageAdputer.getCount());
        //将标签与ViewPager关联
        mTb.setupWithViewPager(mPageView);

    }

    /**
     * 初始化界面上面的控件位置
     */
    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0f, 0f);
        mLayoutUtil.drawViewLayout(mTb, 0, 0.075f, 0, 0);
    }

    /**
     * 初始化相关逻辑
     */
    @Override
    protected void initLogic() {

    }
}
