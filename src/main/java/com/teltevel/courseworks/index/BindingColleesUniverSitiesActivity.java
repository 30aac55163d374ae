/*
 * Lets the user bind a university account by entering name, school class, major, phone number and
 * verification code. These are uploaded through BindingColleesUniverSitiesPresenter, which gets
 * this activity as its View and the EditTexts themselves. initHead reads the school entry and
 * school list from intent extras. The class is chosen in another activity and returned through
 * onActivityResult. A broadcast receiver, registered in initLogic and removed in onDestroy, shows
 * the verification-code countdown on the code button.
 */
package com.teltevel.courseworks.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.SelectClassActivity;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;

/**
 * 描述:绑定大学
 */
public class BindingColleesUniverSitiesActivity extends BaseActivityImpl implements BindingColleesContract.View {
    /**
     * Intent extra keys: SCHOOL_DATA holds the school entry that goes to the upload, and
     * SCHOOL_DATA_ENTITY holds the school list that goes to class selection.
     */
    public static String SCHOOL_DATA="schooldata";
    public static String SCHOOL_DATA_ENTITY="schoolenty";
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.rl_name)
    RelativeLayout rlName;
    @InjectView(R.id.tv_school_class)
    TextView tvSchoolclass;
    @InjectView(R.id.et_school_class)
    EditText etSchoolclass;
    @InjectView(R.id.rl_school_class)
    RelativeLayout rlSchoolclass;
    @InjectView(R.id.tv_major)
    TextView tvMajor;
    @InjectView(R.id.et_major)
    EditText etMajor;
    @InjectView(R.id.rl_major)
    RelativeLayout rlMajor;
    @InjectView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @InjectView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @InjectView(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @InjectView(R.id.rl_verification)
    RelativeLayout rl_verification;
    @InjectView(R.id.btn_uploade)
    Button btn_uploade;
    @InjectView(R.id.tv_input_name_tip)
    TextView tvInputNameTip;
    @InjectView(R.id.tv_input_number_tip)
    TextView tvInputNumberTip;
    @InjectView(R.id.tv_input_major_tip)
    TextView tvInputMajorTip;
    @InjectView(R.id.tv_input_phone_number_tip)
    TextView tvInputPhoneNumberTip;
    @InjectView(R.id.tv_verification)
    TextView tvVerification;
    @InjectView(R.id.et_verification)
    EditText etVerification;
    @InjectView(R.id.tv_verification_tips)
    TextView tvVerificationTips;
    @InjectView(R.id.btn_captchas)
    Button btn_captchas;
    BindingColleesUniverSitiesPresenter bindingColleesUniverSitiesPresenter;
    /**
     * Broadcasts with this action update the code button and carry the remaining count in the
     * "count" extra.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    /**
     * Last count received; 0 means the code button can be pressed again.
     */
    private int countDown = 0;
    UpdateUIBroadcastReceiver broad;
    SchoolListEntity.ListBean lb;
    SchoolListEntity sc;
    public BindingColleesUniverSitiesActivity() {
        super(R.layout.activity_binding_collees_univer_sities);
    }

    @Override
    protected void initHead() {
        // A missing extra leaves lb or sc null. Neither is read here: lb is only passed to the
        // upload and sc only to class selection.
        lb= (SchoolListEntity.ListBean) getIntent().getSerializableExtra(SCHOOL_DATA);
        sc= (SchoolListEntity) getIntent().getSerializableExtra(SCHOOL_DATA_ENTITY);
        bindingColleesUniverSitiesPresenter=new BindingColleesUniverSitiesPresenter(this);
        tvTitle.setText("绑定院校");
    }

    @Override
    protected void initLocation() {
        // All five input rows get identical arguments so they stay uniform, while the upload
        // button gets its own.
        mLayoutUtil.drawViewWrappLayout(rlName,0,172,0,0);
        mLayoutUtil.drawViewWrappLayout(rlSchoolclass,0,172,0,0);
        mLayoutUtil.drawViewWrappLayout(rlMajor,0,172,0,0);
        mLayoutUtil.drawViewWrappLayout(rlPhoneNumber,0,172,0,0);
        mLayoutUtil.drawViewWrappLayout(rl_verification,0,172,0,0);
        mLayoutUtil.drawViewWrappLayout(btn_uploade,970,140,0,150);
    }

    @Override
    protected void initContent() {
        bindingColleesUniverSitiesPresenter.initEditTextChangeLinister(etName,etMajor,etPhoneNumber,etSchoolclass,etVerification);
    }

    @Override
    protected void initLogic() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broad = new UpdateUIBroadcastReceiver();
        // Registration here must stay paired with the unregister in onDestroy, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(broad, filter);
    }
    @OnClick(R.id.btn_uploade)
    public void uploadeData(){
        bindingColleesUniverSitiesPresenter.uploadeCountData(etName,etMajor,etPhoneNumber,etSchoolclass,etVerification,lb,this);
    }

    @OnClick(R.id.btn_captchas)
    public void sendVerfyCode(){
        // When offline the request is skipped without any message.
        if(isConnect()){
            bindingColleesUniverSitiesPresenter.getVerifyCode(etPhoneNumber);
        }
    }

    @OnClick(R.id.et_school_class)
    public void openSelectClassActivity(){
        // The picked class name comes back through onActivityResult with result code 32.
        AppUtiles.openSelectClassActivity(sc,this);
    }
    @Override
    public void showNameTip() {
        tvInputNameTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMajorlTip() {
        tvInputMajorTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhoneNumberTip() {
        tvInputPhoneNumberTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNumberTip() {
        tvInputNumberTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVerficationTip() {
        tvVerificationTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidenNameTip() {
        tvInputNameTip.setVisibility(View.GONE);

    }

    @Override
    public void hidenMajorlTip() {
        tvInputMajorTip.setVisibility(View.GONE);

    }

    @Override
    public void hidenPhoneNumberTip() {
        tvInputPhoneNumberTip.setVisibility(View.GONE);

    }

    @Override
    public void hidenNumberTip() {
        tvInputNumberTip.setVisibility(View.GONE);
    }

    @Override
    public void hidenVerficationTip() {
        tvVerificationTips.setVisibility(View.GONE);
    }

    @Override
    public void hidenPhoneNumber() {
        rlPhoneNumber.setVisibility(View.GONE);
    }

    @Override
    public void hidenVerfication() {
        rl_verification.setVisibility(View.GONE);
    }

    @Override
    public void closeActivity() {
        // Calls closeAllActivity rather than finishing only this screen; onActivityResult also
        // uses it after a login-success result.
        closeAllActivity();
    }

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The button shows the raw count. For example, count 45 gives the text "45", a
            // disabled button and the round background, while count 0 clears the text, re-enables
            // the button and restores the normal background.
            countDown = intent.getExtras().getInt("count");
            btn_captchas.setText(countDown+"");
            if (countDown == 0) {
                btn_captchas.setText("");
                btn_captchas.setEnabled(true);
                btn_captchas.setBackgroundResource(R.drawable.verification_bg);
            } else {
                btn_captchas.setEnabled(false);
                btn_captchas.setBackgroundResource(R.drawable.bg_round_verification);
            }
        }
    }
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent res) {
        super.onActivityResult(requestCode, resultCode, res);
        // Result code 32 carries the class name from SelectClassActivity, and an empty name leaves
        // the field unchanged. requestCode is not checked, so only the result code decides the
        // branch.
        if(resultCode==32){
            String name=res.getStringExtra(SelectClassActivity.SELECT_CLASS_NAME);
            if(!StringUtils.isEmpty(name)){

                etSchoolclass.setText(name);
            }
        }

    // This check is separate from the class-name branch, so a login-success result code closes the
    // screen no matter which request produced it.
    if(resultCode== Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS){
        closeActivity();
    }
}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initLogic, so the receiver stops getting broadcasts once the
        // activity is destroyed.
        unregisterReceiver(broad);
    }
}
