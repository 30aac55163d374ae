/*
 * Shows a profile form for gender, age, city and profession and submits it. Age, city and
 * profession are picked in separate activities started from the row clicks, and their results come
 * back as EventBus events whose handlers write into the detail text views; gender is kept in the
 * sex field by four click handlers. The submit click reads the detail views back, checks the
 * required ones and the network, shows a progress dialog and hands the values to the
 * WorkFragmentParselCompl built in initHead. onSucces or onFaile then close that dialog, and
 * EventBus registration spans the constructor, onCreateView and onDestroyView.
 */
package com.teltevel.courseworks.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.my.activity.EditAgeActivity;
import com.teltevel.courseworks.my.activity.SelectCityActivity;
import com.teltevel.courseworks.my.activity.SelectProfessionalActivity;
import com.teltevel.courseworks.my.activity.UserDetailesActivity;
import com.teltevel.courseworks.my.model.CityEventEnty;
import com.teltevel.courseworks.my.model.EditUserInfo;
import com.teltevel.courseworks.my.model.ProffessionalEventEnty;
import com.teltevel.courseworks.my.model.UserInfosEventEnty;
import com.teltevel.courseworks.my.parsel.WorkFragmentParselCompl;
import com.teltevel.courseworks.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class WorkFragment extends BaseFragmentImpl {
    @InjectView(R.id.iv_sex)
    ImageView mIvSex;
    @InjectView(R.id.tv_sex)
    TextView mTvSex;
    @InjectView(R.id.iv_age)
    ImageView mIvAge;
    @InjectView(R.id.tv_age)
    TextView mTvAge;
    @InjectView(R.id.tv_age_detailes)
    TextView mTvAgeDetailes;
    @InjectView(R.id.rl_age)
    RelativeLayout mRlAge;
    @InjectView(R.id.iv_location)
    ImageView mIvLocation;
    @InjectView(R.id.tv_location)
    TextView mTvLocation;
    @InjectView(R.id.tv_location_detailes)
    TextView mTvLocationDetailes;
    @InjectView(R.id.iv_right)
    ImageView mIvRight;
    @InjectView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @InjectView(R.id.iv_school)
    ImageView mIvSchool;
    @InjectView(R.id.tv_school)
    TextView mTvSchool;
    @InjectView(R.id.tv_work_detailes)
    TextView mTvSchoolDetailes;
    @InjectView(R.id.iv_right2)
    ImageView mIvRight2;
    @InjectView(R.id.rl_work)
    RelativeLayout mRlSchool;
    @InjectView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @InjectView(R.id.bt_regest_succes)
    Button mBtRegestSucces;
    @InjectView(R.id.iv_man)
    ImageView mIvMan;
    @InjectView(R.id.tv_man)
    TextView mTvMan;
    @InjectView(R.id.iv_woman)
    ImageView mIvWoman;

    /**
     * Passed to the constructor and only forwarded to the WorkFragmentParselCompl in initHead;
     * this class reads nothing from it.
     */
    UserInfosEventEnty muserInfosEventEnty;
    WorkFragmentParselCompl mworkFragmentParselCompl;
    /**
     * Starts at the same value selectMan sets, matching initContent marking the man option as
     * chosen. The four select methods only ever assign one of two non-empty literals.
     */
    String sex = "男";
    /**
     * The activity, text view and layout are handed in from outside. The activity receives onFinsh
     * after success, and the other two go only to the WorkFragmentParselCompl.
     */
    UserDetailesActivity userDetailesActivity;
    TextView mTvExtraPea;
    RelativeLayout mRlCongratulation;


    public WorkFragment(UserInfosEventEnty muserInfosEventEnty, UserDetailesActivity userDetailesActivity, TextView mTvExtraPea,
                        RelativeLayout mRlCongratulation) {
        super(R.layout.fragment_work);
        EventBus.getDefault().register(this);
        this.muserInfosEventEnty = muserInfosEventEnty;
        this.userDetailesActivity=userDetailesActivity;
        this.mTvExtraPea=mTvExtraPea;
        this.mRlCongratulation=mRlCongratulation;

    }

    @Override
    protected void initHead() {
        // upLodeUserInfos calls startRegests on this object, so it has to exist before the submit
        // button can be clicked.
        mworkFragmentParselCompl=new WorkFragmentParselCompl(muserInfosEventEnty,this,mTvExtraPea,mRlCongratulation);

    }

    @Override
    protected void initContent() {
        mIvMan.setBackgroundResource(R.drawable.option_select_yes);
        mIvWoman.setBackgroundResource(R.drawable.option_select_no);

    }

    @Override
    protected void initLocation() {
        // The four rows share the same arguments so they are laid out alike; the same holds for
        // each group of icons and labels below.
        mLayoutUtil.drawViewLinearLayout(mRlSex, 0, .075f, 0, 0);
        mLayoutUtil.drawViewLinearLayout(mRlAge, 0, .075f, 0, 0);
        mLayoutUtil.drawViewLinearLayout(mRlLocation, 0, .075f, 0, 0);
        mLayoutUtil.drawViewLinearLayout(mRlSchool, 0, .075f, 0, 0);

        mLayoutUtil.drawViewLayout(mIvSex, .069f, .03125f, .055f, 0);
        mLayoutUtil.drawViewLayout(mIvAge, .069f, .03125f, .055f, 0);
        mLayoutUtil.drawViewLayout(mIvLocation, .069f, .03125f, .055f, 0);
        mLayoutUtil.drawViewLayout(mIvSchool, .069f, .03125f, .055f, 0);

        mLayoutUtil.drawViewLayout(mTvSex, 0, 0, .022f, 0);
        mLayoutUtil.drawViewLayout(mTvAge, 0, 0, .022f, 0);
        mLayoutUtil.drawViewLayout(mTvLocation, 0, 0, .022f, 0);
        mLayoutUtil.drawViewLayout(mTvSchool, 0, 0, .022f, 0);
        mLayoutUtil.drawViewLayout(mTvAgeDetailes, 0, 0, .066f, 0);
        mLayoutUtil.drawViewLayout(mTvLocationDetailes, 0, 0, .025f, 0);
        mLayoutUtil.drawViewLayout(mTvSchoolDetailes, 0, 0, .066f, 0);

        mLayoutUtil.drawViewRBLayout(mIvRight, 0, 0, 0, .0425f, 0, 0);
        mLayoutUtil.drawViewRBLayout(mIvRight2, 0, 0, 0, .0425f, 0, 0);
        mLayoutUtil.drawViewLinearLayout(mBtRegestSucces, .923f, .075f, 0, .03f);

        mLayoutUtil.drawViewLayout(mIvMan,.046f,.026f,.066f,0);
        mLayoutUtil.drawViewLayout(mIvWoman,.046f,.026f,.111f,0);


    }

    @Override
    protected void initLogic() {

    }


    @OnClick(R.id.rl_age)
    public void selectAge() {
        Intent mEditAgeIntent = new Intent(getActivity(), EditAgeActivity.class);
        // Sends type 2 to the picker. The matching onEvent handler below updates the age text only
        // for events whose type string is "2".
        mEditAgeIntent.putExtra("type", 2);
        startActivity(mEditAgeIntent);
    }

    @OnClick(R.id.iv_man)
    public void selectMan() {
        // selectMan and selectMan2 do the same work for the icon and the label, so a tap on either
        // marks man. Each select method swaps the two icon backgrounds so that exactly one of them
        // shows selected.
        sex = "男";
        mIvMan.setBackgroundResource(R.drawable.option_select_yes);
        mIvWoman.setBackgroundResource(R.drawable.option_select_no);
    }
    @OnClick(R.id.tv_man)
    public void selectMan2() {
        sex = "男";
        mIvMan.setBackgroundResource(R.drawable.option_select_yes);
        mIvWoman.setBackgroundResource(R.drawable.option_select_no);
    }

    @OnClick(R.id.iv_woman)
    public void selectWoman() {
        sex = "女";
        mIvWoman.setBackgroundResource(R.drawable.option_select_yes);
        mIvMan.setBackgroundResource(R.drawable.option_select_no);
    }
    @OnClick(R.id.tv_woman)
    public void selectWoman2() {
        sex = "女";
        mIvWoman.setBackgroundResource(R.drawable.option_select_yes);
        mIvMan.setBackgroundResource(R.drawable.option_select_no);
    }

    @OnClick(R.id.rl_location)
    public void selecCity() {
        Intent mEditAgeIntent = new Intent(getActivity(), SelectCityActivity.class);
        mEditAgeIntent.putExtra("type", 2);
        startActivity(mEditAgeIntent);
    }

    @OnClick(R.id.rl_work)
    public void selecProffess() {
        Intent mEditAgeIntent = new Intent(getActivity(), SelectProfessionalActivity.class);
        startActivity(mEditAgeIntent);
    }

    @SuppressWarnings("unused")
    public void onEvent(EditUserInfo mEditUserInfo) {
        // Events of any other type are ignored here, leaving the age text as it was.
        if (mEditUserInfo.getType().equals("2")) {
            mTvAgeDetailes.setText(mEditUserInfo.getAge());
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(CityEventEnty cityEventEnty) {
        if (cityEventEnty.getType().equals("2")) {
            mTvLocationDetailes.setText(cityEventEnty.getCity());
        }


    }

    @SuppressWarnings("unused")
    public void onEvent(ProffessionalEventEnty cityEventEnty) {

        // Unlike the other two handlers this one has no type check, so every
        // ProffessionalEventEnty posted while registered overwrites the profession text.
        mTvSchoolDetailes.setText(cityEventEnty.getProffession());

    }

    @OnClick(R.id.bt_regest_succes)
    public void upLodeUserInfos() {
        // The form values are read back from the detail text views, which the event handlers fill,
        // so whatever those views show is what gets submitted.
        String age = mTvAgeDetailes.getText().toString();
        String location = mTvLocationDetailes.getText().toString();
        String work = mTvSchoolDetailes.getText().toString();
        // Only sex, age and location are required; work is passed on even when empty.
        if (StringUtils.isEmpty(sex) || StringUtils.isEmpty(age) || StringUtils.isEmpty(location)) {
            showToast("请把信息填写完整！");
        } else {
            if (isConnect()) {
                // The dialog opened here stays up until onSucces or onFaile closes it.
                showProgressDialog();
                mworkFragmentParselCompl.startRegests(sex, age, location, work, "");

            } else {
                showToast("请检查您的网络！");
            }


        }

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the views are gone. Unregistering right after stops
        // the event handlers, which write into those fields, from being reached.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);


    }

    /**
     * Closes the progress dialog from upLodeUserInfos and leaves the user on the form to try
     * again.
     */
    public void onFaile() {
        closeProgressDialog();

    }

    /**
     * Closes the dialog before telling the hosting activity to finish through onFinsh.
     */
    public void onSucces() {
        closeProgressDialog();
        userDetailesActivity.onFinsh();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        // The constructor has already registered, so on the first view creation this check skips a
        // second register. After onDestroyView has unregistered, it restores the subscription for
        // the new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;

    }
}
