/*
 * Adapts the exam-paper answer screen to simulation tests. It loads the paper with the simulation
 * constant and the intent's outline code, and its retry button calls initData again. The failure
 * layout is shown by onNetworkRefreshShow and hidden whenever the progress dialog closes. Toasts,
 * empty-result and failure callbacks are overridden with empty bodies, so they show nothing here.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.parsel.BaseExamPaperAnswerPresenter;
import com.teltevel.courseworks.utils.Constant;
import com.lidroid.xutils.exception.HttpException;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class ActivitySimulationTestAnswer extends ActivityExamPaperAnswer{
    @Override
    protected BaseExamPaperAnswerPresenter getExamPaperAnswerPresenter() {
        return new BaseExamPaperAnswerPresenter(this);
      }

      /**
       * 加载试卷所需的参数
       */
      @Override
      public String[] getLoadExamPagerParams() {
        // The first element selects the simulation paper type and the second is the outline code
        // from the intent data, in that order.
        return new String[]{Constant.MONI,intentData.outlineCode};
      }

      @Override
      protected void initData() {
        super.initData();
        // The listener is set again on each initData call; tapping retry reruns initData, which
        // reattaches the same behaviour.
        btn_reload.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            initData();
          }
        });
      }

      /**
       * 继续答题
       */
      @Override
      protected void onClickContinueAnswerQuestion() {
        // Continuing a simulation test goes straight to the answer sheet.
        openAnswerSheetActivity();
      }

      @Override
      public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(ActivitySimulationTestAnswer.this, getResources().getString(R.string.loading));
      }

      @Override
      public void showProgressDialog(String msg) {
        ProgressDialogUtils.showProgressDialog(ActivitySimulationTestAnswer.this, msg);
      }

      @Override
      public void closeProgressDialog() {
        // Hiding the failure layout here means any load that finishes, in either direction, clears
        // an earlier failure state before the dialog closes.
        ll_loadfailed.setVisibility(View.GONE);
        ProgressDialogUtils.closeProgressDialog();
      }

      @Override
      public void startActivity(Class activity) {

      }
      

      @Override
      public void showToast(String msg) {
      }

      @Override
      public IntentData getIntentData() {
        // Returns intentData from the parent class without a copy, so the presenter sees the same
        // object.
        return intentData;
      }

      @Override
      public String getActivityFlag() {
        return "ActivitySimulationTestAnswer";
      }

      @Override
      public void onClickNetworkRefreshButton() {
      }

      @Override
      public void onHttpRequestFailedShow(HttpException e, String content) {
      }

      @Override
      public void onHttpRequestEmptyShow(String content) {
      }

      @Override
      public void onHttpRequestEmptyShow(String content, int questionNum) {

      }

      @Override
      public void onNetworkRefreshShow(String content) {
        // This is the only place the failure layout, with its retry button, becomes visible.
        ll_loadfailed.setVisibility(View.VISIBLE);
      }

      @Override
      public void onHttpRequestNoEmptyShow() {
      }
    }
