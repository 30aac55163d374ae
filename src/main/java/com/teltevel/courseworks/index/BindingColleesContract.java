/*
 * Pairs the bind-university screen with its presenter. The View shows or hides a tip for each
 * input field, hides the phone and verification rows and closes the screen. The Presenter receives
 * the input EditTexts themselves in order to upload, request a verification code and watch text
 * changes.
 */
package com.teltevel.courseworks.index;

import android.app.Activity;
import android.widget.EditText;

import com.teltevel.courseworks.base.BaseView;
import com.teltevel.courseworks.entity.SchoolListEntity;

public interface BindingColleesContract {
    interface View extends BaseView{
      void showNameTip();
      void showMajorlTip();
      void showPhoneNumberTip();
      void showNumberTip();
      void showVerficationTip();
      void hidenNameTip();
      void hidenMajorlTip();
      void hidenPhoneNumberTip();
      void hidenNumberTip();
      void hidenVerficationTip();
      void hidenPhoneNumber();
      void hidenVerfication();
      void closeActivity();
    }
    interface Presenter {
    void uploadeCountData(EditText etName, EditText etMajor, EditText etPhoneNumber, EditText etSchoolclass, EditText etVerification, SchoolListEntity.ListBean mListBean, Activity activity);
    void getVerifyCode(EditText etEditText);
    void initEditTextChangeLinister(EditText etName, EditText etMajor, EditText etPhoneNumber, EditText etSchoolclass, EditText etVerification);
    }
}
