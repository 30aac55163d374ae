/*
 * Shows a user's wrong questions for one outline code, one per page in a ViewPager, with each
 * question's analysis, and lets the user delete the current question. Data loads in two chained
 * requests: one fetches a page of wrong questions and hands them to AnalysisQuestionWrongHelper,
 * and a second fetches analyses for the helper's question ids. The helper owns the shared question
 * list and calls back through onModulePrepared and onDeleteAnalysisQuestion, which rebuild the
 * pager. Paging forward can trigger the next page request. On exit the activity returns RESULT_OK
 * with a flag saying whether anything was deleted.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.ExamWrongStateAdapter;
import com.teltevel.courseworks.question.logic.AnalysisQuestionWrongHelper;
import com.teltevel.courseworks.question.model.AnalysisQuestion;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.model.QuestionAnalysisListResult;
import com.teltevel.courseworks.question.model.WrongDetailsResult;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.widget.ViewPagerScroller;
import com.teltevel.courseworks.question.widget.VoteSubmitViewPager;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

/**
 * 错误详解分析类
 */
public class ActivityQuestionWrong extends BaseActivityImpl implements AnalysisQuestionWrongHelper.AnalysisQuestionWrongHelperListener {

	/**
	 * Set to true after a successful deletion and returned in the result Intent, so the calling
	 * screen can tell whether to reload.
	 */
	private boolean isRefreshPrePage = false;	//是否需要刷新错误分析前一页
	private String outlineCode;
	private AnalysisQuestionWrongHelper analysisQuestionWrongHelper;

	public ActivityQuestionWrong() {
		super(R.layout.activity_wrong_details);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
		// Order matters: initData writes to views that initView looks up, and initEvent registers
		// a listener on the helper that initData creates.
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {
	}

	protected void initView(){
		btn_back_wrong = (ImageView) findViewById(R.id.btn_back_wrong);
		choice_content_wrong = (TextView) findViewById(R.id.choice_content_wrong);
		this.delete_wrong = (ImageView) findViewById(R.id.delete_wrong);
		this.ivTucao = (ImageView) findViewById(R.id.iv_tucao);
		this.answer_pager_head_wrong = (TextView) findViewById(R.id.answer_pager_head_wrong);
		this.course_all_code_wrong = (TextView) findViewById(R.id.course_all_code_wrong);
		this.viewPager = (VoteSubmitViewPager) findViewById(R.id.vote_submit_viewpager_wrong);
		this.viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		initViewPagerScroll();
		this.ll_wrong_details = (LinearLayout) findViewById(R.id.ll_wrong_details);
	}

	protected void initData(){
		Intent i = getIntent();
		this.outlineCode = i.getStringExtra(Constant.OUTLINECODE);
		// Defaults to 0 when the extra is absent; the value seeds the helper's count and the "/N"
		// total label.
		int wrongQuestionCount = i.getIntExtra("errorQuestionCount", 0);
		analysisQuestionWrongHelper = new AnalysisQuestionWrongHelper();
		analysisQuestionWrongHelper.setWrongQuestionCount(wrongQuestionCount); //表示错题个数
		this.course_all_code_wrong.setText("/"+ wrongQuestionCount);
		// The progress dialog opened here is closed by the request callbacks, on success or on
		// failure.
		if(isConnect()){
			//读取服务器数据
			this.showProgressDialog();
			sendWrongErrorDetailRequest();
			ll_wrong_details.setVisibility(View.VISIBLE);
			hideErrowView();
		}else {
			ll_wrong_details.setVisibility(View.GONE);
			showErrowView();
		}
	}

	protected void initEvent(){
		this.btn_back_wrong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToWrongQuestionBook();
			}
		});

		this.ivTucao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = viewPager.getCurrentItem();
				// The pager index is used directly as the index into the helper's analysis list,
				// the same list given to the adapter.
				Question question = analysisQuestionWrongHelper.getAnalysisQuestions().get(pos).getQuestion();
				AppUtiles.openActivityExamTucao("" + question.getType(),
						"" + question.getId());
			}
		});

		//发送删除单个错题
		this.delete_wrong.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Only ACTION_DOWN opens the dialog, so one touch gives one dialog; returning
				// false lets the event continue to other handlers.
				if(arg1.getAction() == MotionEvent.ACTION_DOWN){
					dialogDeleteConfirmShow(ActivityQuestionWrong.this,"是否删除该试题");

				}
				return false;
			}
		});

		// From here on the helper reports loaded data and deletions through this activity's
		// listener methods.
		this.analysisQuestionWrongHelper.setQuestionParsingHelperListener(this);
	}

	@Override
	public void reloadData() {
		// Retry path for the error view: when online it repeats initData's request sequence, and
		// when offline it only shows a toast and leaves the error view up.
		if(isConnect()){
			//读取服务器数据
			this.showProgressDialog();
			sendWrongErrorDetailRequest();
			ll_wrong_details.setVisibility(View.VISIBLE);
			hideErrowView();
		} else {
			this.showToast("网络断开，请检查网络");
		}
	}

	/**
	 * 删除错题
	 */
	private void deleteWrongQuestion(){
		// The position is captured before the asynchronous request, so the callback removes the
		// item that was current when the user confirmed, even if the pager has moved since.
		final int position = viewPager.getCurrentItem();
		List<AnalysisQuestion> analysisQuestions = analysisQuestionWrongHelper.getAnalysisQuestions();
		// A null list or an out-of-range position sends no request and just reports failure.
		if(analysisQuestions != null && analysisQuestions.size() > position) {
			Question question = analysisQuestionWrongHelper.getAnalysisQuestions().get(position).getQuestion();
			HashMap map = UrlUtils.addQuestionVersionInfo();
			map.put(Constant.DELQUESTIONID,question.getId());
			OkHttpClientManager.post(UrlUtils.getDeleteWrong(), map, new OkHttpCallBack() {
				@Override
				public void onFailure(com.squareup.okhttp.Request request, IOException e) {
					ToastUtils.show("删除试题失败");
					closeProgressDialog();
				}

				@Override
				public void onResponse(Response response) {
					if (response != null) {
						try {
							// The item is removed locally only when the server reports code 1.
							WrongDetailsResult result = new Gson().fromJson(response.body().string(), WrongDetailsResult.class);
							if (result != null && result.getCode() == 1) {
								analysisQuestionWrongHelper.deleteAnalysisQuestionByPosition(position);
							} else {
								ToastUtils.show("删除试题失败");
							}
						} catch (Exception e) {
							JLog.e(e.getMessage());
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			ToastUtils.show("删除试题失败");
		}
	}

	/**
	 * 回到错题本前一页
	 */
	private void returnToWrongQuestionBook(){
		// Shared exit path for the back button, the back key and the case where the wrong-question
		// count reaches zero.
		Intent i = new Intent();
		i.putExtra("isRefreshPrePage",isRefreshPrePage);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public void onModulePrepared() {
		// The type label is set from the first question each time a page is prepared.
		setQuestionTypeByQuestion(analysisQuestionWrongHelper.getAnalysisQuestions().get(0).getQuestion());
		// Page number 1 means the first page has just loaded, so the position header is reset to
		// "1".
		if(analysisQuestionWrongHelper.getCurrentPageNO() == 1) {
			answer_pager_head_wrong.setText("1");
		}

		// The adapter is created once; later pages swap its list and call notifyDataSetChanged, so
		// the pager keeps its current item.
		if(examWrongStateAdapter == null) {
			examWrongStateAdapter = new ExamWrongStateAdapter(getSupportFragmentManager(),
			this, analysisQuestionWrongHelper.getAnalysisQuestions(),true);
			viewPager.setAdapter(examWrongStateAdapter);
			viewPager.getParent().requestDisallowInterceptTouchEvent(false);
		}else {
			examWrongStateAdapter.setAnalysisQuestionList(analysisQuestionWrongHelper.getAnalysisQuestions(),true);
			examWrongStateAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDeleteAnalysisQuestion(int deleteSize){
		examWrongStateAdapter.setAnalysisQuestionList(analysisQuestionWrongHelper.getAnalysisQuestions(),true);
		examWrongStateAdapter.notifyDataSetChanged();
		if (deleteSize >=  analysisQuestionWrongHelper.getAnalysisQuestions().size()) {
			answer_pager_head_wrong.setText(String.valueOf(deleteSize));
			viewPager.setCurrentItem(deleteSize - 1);
		} else {
			viewPager.setCurrentItem(deleteSize);
			setQuestionTypeByQuestion(analysisQuestionWrongHelper.getAnalysisQuestions().get(deleteSize).getQuestion());
		}
		course_all_code_wrong.setText("/"+ analysisQuestionWrongHelper.getWrongQuestionCount());
		isRefreshPrePage = true;
		// Once no wrong questions are left, the screen closes by itself, with isRefreshPrePage
		// already true.
		if(analysisQuestionWrongHelper.getWrongQuestionCount() == 0) {
			returnToWrongQuestionBook();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			
		}

		@Override
		public void onPageSelected(int position) {
			// The header is 1-based: pager index 0 shows "1".
			answer_pager_head_wrong.setText(""
					+ (viewPager.getCurrentItem() + 1));
			Question question = analysisQuestionWrongHelper.getAnalysisQuestions().get(position).getQuestion();
			setQuestionTypeByQuestion(question);
			//需要时请求下一页数据
			if(analysisQuestionWrongHelper.needRequestNextPage(position+1)) {
				showProgressDialog();
				sendWrongErrorDetailRequest();
			}
		}
	}

	/**
	 * Replaces ViewPager's private mScroller field with a ViewPagerScroller by reflection. If the
	 * field is missing or cannot be set, the exception is ignored and the default scroller stays
	 * in place.
	 */
	private void initViewPagerScroll() {
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
			mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}


	private ExamWrongStateAdapter examWrongStateAdapter;
	private VoteSubmitViewPager viewPager;
	TextView choice_content_wrong;
	TextView answer_pager_head_wrong;
	TextView course_all_code_wrong;
	ImageView btn_back_wrong;
	ImageView delete_wrong;
	private ImageView ivTucao;
	private LinearLayout ll_wrong_details;

	private void setQuestionTypeByQuestion(Question question) {
		// 设置答案选项中圆块上的内容
		if (question.getType() == 1
				|| question.getType() == 2) {
			if (QuestionUtils.isQuestionMultiType(question))
				choice_content_wrong.setText("多选题");
			else if (QuestionUtils.isQuestionSingleType(question))
				choice_content_wrong.setText("单选题");
		} else if (question.getType() == 3) {
			choice_content_wrong.setText("主观题");
		} else if (question.getType() == 4) {
			choice_content_wrong.setText("编程题");
		} else if (question.getType() == 7) {
			choice_content_wrong.setText("判断题");
		} else if (question.getType() == 8) {
			choice_content_wrong.setText("填空题");
		} else if (question.getType() == 9) {
			choice_content_wrong.setText("复合试题");
		}
	}

	/*******************请求相关＊＊***************************/

	//发送错题请求
	private void sendWrongErrorDetailRequest(){
		String url = UrlUtils.getWrongdetails();
		HashMap map = UrlUtils.addQuestionVersionInfo();
		map.put(Constant.SKILLCODE, outlineCode);
		// Asks for the page after the last loaded one: if the helper's current page is 0, page 1
		// is requested.
		map.put(Constant.PAGEARG, analysisQuestionWrongHelper.getCurrentPageNO()+1);
		map.put(Constant.SIZE,analysisQuestionWrongHelper.getPageSize());
		// First step of the chain: this response goes to loadJsonWrongDetails, which requests the
		// analyses, and that response goes to loadJsonAnalysisList.
		OkHttpClientManager.post(url, map, new OkHttpCallBack() {

			@Override
			public void onFailure(com.squareup.okhttp.Request request, IOException e) {
				closeProgressDialog();
				showErrowView();
			}

			@Override
			public void onResponse(Response response) {
				if (response != null) {
					try {
						String json = response.body().string();
						loadJsonWrongDetails(json);
					} catch (Exception e) {
						JLog.e(e.getMessage());
						e.printStackTrace();
						closeProgressDialog();
						showErrowView();
					}
				}
			}
		});
	}

	//根据服务器返回
	private void loadJsonWrongDetails(String jsonResult){
		Gson gson = new Gson();
		WrongDetailsResult qasR = gson.fromJson(jsonResult, WrongDetailsResult.class);
		// Code 1 means success; any other code closes the dialog and shows the error view without
		// touching the helper.
		if (qasR.getCode() == 1) {

			// The question list field is parsed a second time with a TypeToken because its element
			// type is generic.
			Type questionlist = new TypeToken<List<Question>>(){}.getType();
			List<Question> questionlist2 = gson.fromJson(qasR.getQeList(), questionlist);
			analysisQuestionWrongHelper.addQuestionList(questionlist2);
			// The analysis request is built from the helper's question ids after the new questions
			// have been added.
			getAnalysisListByQuestionIds(analysisQuestionWrongHelper.getQuestionIds());

		} else {
			closeProgressDialog();
			showErrowView();
		}
	}

	private void getAnalysisListByQuestionIds(String questionIds){
		HashMap map = UrlUtils.addQuestionVersionInfo();
		map.put(Constant.QUESTIONIDS, questionIds);
		String url = UrlUtils.getMutilQuestionAnalysises();
		OkHttpClientManager.post(url, map, new OkHttpCallBack() {

			@Override
			public void onFailure(com.squareup.okhttp.Request request, IOException e) {
				closeProgressDialog();
				showErrowView();
			}

			@Override
			public void onResponse(Response response) {
				if (response != null) {
					try {
						String json = response.body().string();
						loadJsonAnalysisList(json);
					} catch (Exception e) {
						JLog.e(e.getMessage());
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 当请求到服务器上返回的json后再进行解析
	 * @param jsonResult
	 */
	private void loadJsonAnalysisList(String jsonResult){
		Gson gson = new Gson();
		QuestionAnalysisListResult questionAnalysisListResult = gson.fromJson(jsonResult, QuestionAnalysisListResult.class);
		//隐藏加载框
		closeProgressDialog();
		if(questionAnalysisListResult.getCode() == 1){
			// Analyses are handed to the helper only for code 1; otherwise the displayed pages
			// stay unchanged.
			analysisQuestionWrongHelper.addAnalysisList(questionAnalysisListResult.getqAnalysisList());
		}
	}

	private void sendChangeFavorit(String questionId, boolean isFavorite) {
	}



	/***********************dialog 相关***********************/

	private void dialogDeleteConfirmShow(Context context, String message) {
		showConfirmContinueDialog(message, "是", "否", new DiaglogUtiles.DialogListener() {
			@Override
			public void Confim() {
				// Rapid repeated confirmations are dropped, so one dialog cannot send duplicate
				// delete requests.
				if (UiUtiles.isFastDoubleClick()) {
					return;
				}
				deleteWrongQuestion();
			}

			@Override
			public void Cancel() {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same exit path as the back button and consumes the
		// event, so the base class does not handle it.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			returnToWrongQuestionBook();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
