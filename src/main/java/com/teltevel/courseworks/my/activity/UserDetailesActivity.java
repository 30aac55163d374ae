/*
 * Shows a two-tab screen, student and work, for filling in personal details. initHead copies four
 * intent extras into one UserInfosEventEnty. initContent passes that same object, this activity
 * and two of its views to both fragments, then links the pager and the tabs. onFinsh returns a
 * result code to the calling activity and closes this screen.
 */
package com.teltevel.courseworks.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.my.adapter.UserDetailesPageAdputer;
import com.teltevel.courseworks.my.fragment.StudentFragment;
import com.teltevel.courseworks.my.fragment.WorkFragment;
import com.teltevel.courseworks.my.model.UserInfosEventEnty;
import com.teltevel.courseworks.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写个人资料
 */
public class UserDetailesActivity extends BaseActivityImpl {
    public UserDetailesActivity() {
        super(R.layout.activity_user_detailes);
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
    @InjectView(R.id.tv_extra_pea)
    TextView mTvExtraPea;
    @InjectView(R.id.rl_congratulation)
    RelativeLayout mRlCongratulation;
    /**
     * A single object shared by both fragments, so values set through one are visible to the
     * other; it is built in initHead.
     */
    UserInfosEventEnty muserInfosEventEnty;
    List<Fragment> mFragmentArrayListent = new ArrayList<>();
    List<String> mStringList = new ArrayList<>();

    /**
     * 初始化头部
     */
    @Override
    protected void initHead() {
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("请填写个人资料");
        // getStringExtra returns null for an extra the caller didn't supply, and that null is
        // stored unchanged in the object below.
        String captchas = getIntent().getStringExtra(Constant.CATALOGID);
        String strPhonenum = getIntent().getStringExtra(Constant.PHONE);
        String pasword = getIntent().getStringExtra(Constant.PASSWORD);
        String invitationcode = getIntent().getStringExtra(Constant.IS_QRCODE_REGISTER);
        muserInfosEventEnty = new UserInfosEventEnty();
        muserInfosEventEnty.setCaptchas(captchas);
        muserInfosEventEnty.setStrPhonenum(strPhonenum);
        muserInfosEventEnty.setPasword(pasword);
        muserInfosEventEnty.setInvitationcode(invitationcode);


    }

    /**
     * 初始化内容试图
     */
    @Override
    protected void initContent() {
        mStringList.add("学生");
        mStringList.add("工作");
        mTb.addTab(mTb.newTab().setText("学生"));// 添加tab选项卡
        mTb.addTab(mTb.newTab().setText("工作"));

        // Relies on initHead having already set muserInfosEventEnty; if initContent ran first,
        // both fragments would receive null.
        mFragmentArrayListent.add(new StudentFragment(muserInfosEventEnty, UserDetailesActivity.this, mTvExtraPea, mRlCongratulation));
        mFragmentArrayListent.add(new WorkFragment(muserInfosEventEnty, UserDetailesActivity.this, mTvExtraPea, mRlCongratulation));
        UserDetailesPageAdputer userDetailesPageAdputer = new UserDetailesPageAdputer(getSupportFragmentManager(), mFragmentArrayListent, mStringList);
        mPageView.setAdapter(userDetailesPageAdputer);
        // Keeping both pages alive means switching tabs doesn't destroy and recreate either form's
        // view.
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

    /**
     * Public, so anything holding this activity, including the two fragments given it above, can
     * end the screen. setResult must come before finish for the caller to receive the code.
     */
    public void onFinsh() {
        setResult(Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS);
        finish();
    }
}
