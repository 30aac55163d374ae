/*
 * Collects a student's sex, age, city, school and professional field on a form and hands them to a
 * StudentFragmentParselCompl for sending. Sex is picked by four click handlers, each of which
 * updates the sex string and swaps the two option icons. The age, city and school rows open other
 * activities, and their detail text views are filled from EventBus events of matching types. The
 * submit button validates the professional text, checks that every value is filled and that a
 * connection exists, then shows a progress dialog and calls startRegests. onFaile and onSucces
 * close that dialog, and onSucces also calls onFinsh on the owning activity.
 */
package com.teltevel.courseworks.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.teltevel.courseworks.my.activity.SelectSchoolActivity;
import com.teltevel.courseworks.my.activity.UserDetailesActivity;
import com.teltevel.courseworks.my.model.CityEventEnty;
import com.teltevel.courseworks.my.model.EditUserInfo;
import com.teltevel.courseworks.my.model.SchoolEventEnty;
import com.teltevel.courseworks.my.model.UserInfosEventEnty;
import com.teltevel.courseworks.my.parsel.StudentFragmentParselCompl;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class StudentFragment extends BaseFragmentImpl {
    @InjectView(R.id.iv_sex) ImageView mIvSex;
    @InjectView(R.id.tv_sex) TextView mTvSex;
    @InjectView(R.id.iv_age) ImageView mIvAge;
    @InjectView(R.id.tv_age) TextView mTvAge;
    @InjectView(R.id.tv_age_detailes) TextView mTvAgeDetailes;
    @InjectView(R.id.rl_age) RelativeLayout mRlAge;
    @InjectView(R.id.iv_location) ImageView mIvLocation;
    @InjectView(R.id.tv_location) TextView mTvLocation;
    @InjectView(R.id.tv_location_detailes) TextView mTvLocationDetailes;
    @InjectView(R.id.iv_right) ImageView mIvRight;
    @InjectView(R.id.rl_location) RelativeLayout mRlLocation;
    @InjectView(R.id.iv_school) ImageView mIvSchool;
    @InjectView(R.id.tv_school) TextView mTvSchool;
    @InjectView(R.id.tv_school_detailes) TextView mTvSchoolDetailes;
    @InjectView(R.id.iv_right2) ImageView mIvRight2;
    @InjectView(R.id.rl_school) RelativeLayout mRlSchool;
    @InjectView(R.id.iv_professional) ImageView mIvProfessional;
    @InjectView(R.id.tv_professional) TextView mTvProfessional;
    @InjectView(R.id.tv_professional_detailes) EditText mTvProfessionalDetailes;
    @InjectView(R.id.rl_professional) RelativeLayout mRlProfessional;
    @InjectView(R.id.rl_sex) RelativeLayout mRlSex;
    @InjectView(R.id.bt_regest_succes) Button mBtRegestSucces;
    @InjectView(R.id.iv_man) ImageView mIvMan;
    @InjectView(R.id.tv_man) TextView mTvMan;
    @InjectView(R.id.iv_woman) ImageView mIvWoman;

    /**
     * Holds the chosen sex option that upLodeUserInfos sends; it starts at the same value
     * selectMan sets, which agrees with initContent drawing the man icon as selected.
     */
    String sex="男";

    /**
     * These two views belong to the surrounding screen; this class only passes them on to
     * StudentFragmentParselCompl in initHead and never touches them itself.
     */
    TextView mTvExtraPea;
    RelativeLayout mRlCongratulation;
    UserInfosEventEnty muserInfosEventEnty;

    StudentFragmentParselCompl mstudentFragmentParselCompl;
    UserDetailesActivity userDetailesActivity;

    /**
     * Only stores what the fragment needs later and passes the layout id to the base class; no
     * view is touched here.
     */
    public StudentFragment(UserInfosEventEnty muserInfosEventEnty,
                           UserDetailesActivity mUserDetailesActivity,
                           TextView mTvExtraPea,RelativeLayout mRlCongratulation) {
        super(R.layout.fragment_student);
        this.muserInfosEventEnty=muserInfosEventEnty;
        this.userDetailesActivity=mUserDetailesActivity;
        this.mTvExtraPea=mTvExtraPea;
        this.mRlCongratulation=mRlCongratulation;
    }

    @Override
    protected void initHead() {
        // The fragment passes itself in here, so this object can reach public methods such as
        // onFaile and onSucces.
        mstudentFragmentParselCompl = new StudentFragmentParselCompl(
                muserInfosEventEnty,this,mTvExtraPea,mRlCongratulation);
    }

    @Override
    protected void initContent() {
        // Marks the man option as selected to agree with the initial value of sex.
        mIvMan.setBackgroundResource(R.drawable.option_select_yes);
        mIvWoman.setBackgroundResource(R.drawable.option_select_no);
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initLocation() {
        // All five rows, and likewise all five icons and labels, get identical arguments so they
        // line up; only the detail views and the two sex icons differ, e.g. the location detail
        // uses 0.025f against 0.066f for the other details, and the woman icon uses 0.111f against
        // 0.066f for the man icon.
        mLayoutUtil.drawViewLinearLayout(mRlSex, 0f, 0.075f, 0f, 0f);
        mLayoutUtil.drawViewLinearLayout(mRlAge, 0f, 0.075f, 0f, 0f);
        mLayoutUtil.drawViewLinearLayout(mRlLocation, 0f, 0.075f, 0f, 0f);
        mLayoutUtil.drawViewLinearLayout(mRlSchool, 0f, 0.075f, 0f, 0f);
        mLayoutUtil.drawViewLinearLayout(mRlProfessional, 0f, 0.075f, 0f, 0f);

        mLayoutUtil.drawViewLayout(mIvSex,0.069f,0.03125f,0.055f,0f);
        mLayoutUtil.drawViewLayout(mIvAge,0.069f,0.03125f,0.055f,0f);
        mLayoutUtil.drawViewLayout(mIvLocation,0.069f,0.03125f,0.055f,0f);
        mLayoutUtil.drawViewLayout(mIvSchool,0.069f,0.03125f,0.055f,0f);
        mLayoutUtil.drawViewLayout(mIvProfessional,0.069f,0.03125f,0.055f,0f);

        mLayoutUtil.drawViewLayout(mTvSex,0f,0f,0.022f,0f);
        mLayoutUtil.drawViewLayout(mTvAge,0f,0f,0.022f,0f);
        mLayoutUtil.drawViewLayout(mTvLocation,0f,0f,0.022f,0f);
        mLayoutUtil.drawViewLayout(mTvSchool,0f,0f,0.022f,0f);
        mLayoutUtil.drawViewLayout(mTvProfessional,0f,0f,0.022f,0f);

        mLayoutUtil.drawViewLayout(mTvAgeDetailes,0f,0f,0.066f,0f);
        mLayoutUtil.drawViewLayout(mTvLocationDetailes,0f,0f,0.025f,0f);
        mLayoutUtil.drawViewLayout(mTvSchoolDetailes,0f,0f,0.066f,0f);
        mLayoutUtil.drawViewLayout(mTvProfessionalDetailes,0f,0f,0.066f,0f);

        mLayoutUtil.drawViewRBLayout(mIvRight,0f,0f,0f,0.0425f,0f,0f);
        mLayoutUtil.drawViewRBLayout(mIvRight2,0f,0f,0f,0.0425f,0f,0f);

        mLayoutUtil.drawViewLinearLayout(mBtRegestSucces, 0.923f, 0.075f, 0f, 0.03f);

        mLayoutUtil.drawViewLayout(mIvMan,0.046f,0.026f,0.066f,0f);
        mLayoutUtil.drawViewLayout(mIvWoman,0.046f,0.026f,0.111f,0f);
    }

    @Override
    protected void isShow() {
    }

    @Override
    protected void isGone() {
    }

    /**
     * Each of the four sex handlers sets sex and redraws both icons, so exactly one option shows
     * as selected; tapping the image and tapping the label have the same effect.
     */
    @OnClick(R.id.iv_man)
    public void selectMan(){
        sex="男";
        mIvMan.setBackgroundResource(R.drawable.option_select_yes);
        mIvWoman.setBackgroundResource(R.drawable.option_select_no);
    }

    @OnClick(R.id.tv_man)
    public void selectMan2(){
        sex="男";
        mIvMan.setBackgroundResource(R.drawable.option_select_yes);
        mIvWoman.setBackgroundResource(R.drawable.option_select_no);
    }

    @OnClick(R.id.iv_woman)
    public void selectWoman(){
        sex="女";
        mIvWoman.setBackgroundResource(R.drawable.option_select_yes);
        mIvMan.setBackgroundResource(R.drawable.option_select_no);
    }

    @OnClick(R.id.tv_woman)
    public void selectWoman2(){
        sex="女";
        mIvWoman.setBackgroundResource(R.drawable.option_select_yes);
        mIvMan.setBackgroundResource(R.drawable.option_select_no);
    }

    @OnClick(R.id.rl_age)
    public void selectAge(){
        // Opens the age editor with the int extra type 1; onEvent(EditUserInfo) only applies
        // events whose type is the string "1".
        Intent mEditAgeIntent=new Intent(getActivity(), EditAgeActivity.class);
        mEditAgeIntent.putExtra("type",1);
        startActivity(mEditAgeIntent);
    }

    @OnClick(R.id.rl_location)
    public void selecCity(){
        Intent mEditAgeIntent=new Intent(getActivity(), SelectCityActivity.class);
        mEditAgeIntent.putExtra("type",1);
        startActivity(mEditAgeIntent);
    }
    @OnClick(R.id.rl_school)
    public void selecSchool(){
        // Unlike age and city, no type extra is passed here, and onEvent(SchoolEventEnty) applies
        // every school event without a type check.
        Intent mEditAgeIntent=new Intent(getActivity(), SelectSchoolActivity.class);
        startActivity(mEditAgeIntent);
    }
    //注册
    public void onEvent(EditUserInfo mEditUserInfo){
        // Events of any other type are ignored, so the age text keeps its previous value.
        if(mEditUserInfo.getType().equals("1")){
            mTvAgeDetailes.setText(mEditUserInfo.getAge()); //年龄
        }
    }
    //注册
    public void onEvent(CityEventEnty cityEventEnty){
        if(cityEventEnty.getType().equals("1")){
            mTvLocationDetailes.setText(cityEventEnty.getCity());
        }
    }
    //注册
    public void onEvent(SchoolEventEnty cityEventEnty){
        mTvSchoolDetailes.setText(cityEventEnty.getSchool());
    }

    @OnClick(R.id.bt_regest_succes)
    public void upLodeUserInfos(){
        // Reads the current text of all four detail views; within this class age, location and
        // school are only set by the event handlers, while the professional field is typed by the
        // user.
        String age=mTvAgeDetailes.getText().toString();
        String location=mTvLocationDetailes.getText().toString();
        String school=mTvSchoolDetailes.getText().toString();
        String prof=mTvProfessionalDetailes.getText().toString();

        // The result of checkInputPro is compared with the input: any change it makes to prof
        // counts as invalid input and shows the letters-or-Chinese message.
        String prf= RegexValidateUtil.checkInputPro(prof);
        if(prof.equals(prf)){
            // Within this class sex is only ever assigned non-empty values, so this check rests on
            // the four text values; any empty one shows the fill-in message.
            if(!StringUtils.isEmpty(sex)&&!StringUtils.isEmpty(age)&&!StringUtils.isEmpty(location)&&!StringUtils.isEmpty(school)&&!StringUtils.isEmpty(prof)){
                // The network check comes last, so the progress dialog appears only right before
                // startRegests is called; it stays up until onFaile or onSucces closes it.
                if(isConnect()){
                    showProgressDialog();
                    mstudentFragmentParselCompl.startRegests(sex,age,location,school,prof);
                }else{
                    showToast("请检查您的网络！");
                }
            }else{
                showToast("请把信息填写完整！");
            }
        }else{
            showToast("专业输入仅限汉字或字母");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration begins event delivery to the onEvent methods above, after the base class
        // has handled the new view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the injector's reset, then stops event delivery; a
        // later onViewCreated registers again.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
    /**
     * Closes the dialog opened in upLodeUserInfos and leaves the form unchanged, so the entered
     * values remain for another attempt.
     */
    public void onFaile() {
        closeProgressDialog();
    }
    /**
     * Closes the dialog first, then calls onFinsh on the activity given to the constructor.
     */
    public void onSucces() {
        closeProgressDialog();
        userDetailesActivity.onFinsh();
    }
}
