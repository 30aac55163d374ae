/*
 * Shows the graded review of a submitted exam paper in a swipeable pager, one question per page,
 * and lets the user show only wrongly answered questions, toggle favorites, send per-question
 * feedback, open an answer sheet or continue testing. initContent reads the IntentData extra and
 * posts the paper request; loadJsonAnalysisTest loads the choice and subjective question lists
 * into AnalysisQuestionParseHelper, then itemAnalysis fetches per-question analysis for the
 * helper. onModulePrepared, the ModelHelperListener callback registered on the helper in
 * initLogic, builds the pager adapter and the header. After that, isWrongBol and the pager
 * position decide which helper list every lookup uses. The counter, type label, paging buttons and
 * favorite icon are refreshed whenever the page, the view mode or a favorite changes.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.FixedSpeedScroller;
import com.teltevel.courseworks.question.adapter.ExamPaperHistoryStateAdapter;
import com.teltevel.courseworks.question.logic.AnalysisQuestionParseHelper;
import com.teltevel.courseworks.question.model.AnalysisQuestion;
import com.teltevel.courseworks.question.model.ErrorParsingResult;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.model.PaperAnalysisResult;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.model.RefreshListEvent;
import com.teltevel.courseworks.question.parsel.ModelHelperListener;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.widget.ViewPagerScroller;
import com.teltevel.courseworks.question.widget.VoteSubmitViewPager;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * Implements ModelHelperListener so the helper can call onModulePrepared once its data is ready;
 * the pager cannot be built before that.
 */
public class ActivityQuestionParsing extends BaseActivityImpl implements ModelHelperListener {


	private TextView tv_paper_title;

	private ImageView btn_back_erro;
	TextView course_all_code_erro;
	private TextView answer_pager_head_erro;
	private TextView choice_content_erro;

	ImageView iv_look_wrong;                //查看错题
	ImageView iv_change_collect;            //收藏本题
	private ImageView ivTucao;                    //吐槽
	private LinearLayout continue_to_do;        //继续做题
	private Button btn_upPager_erro;
	private Button btn_next_pager_erro;
	private LinearLayout ln_btn_answer_sheet_erro;

	private LinearLayout ll_error_parsing;
	private VoteSubmitViewPager viewPager;
	RelativeLayout rl_bottom;

	private IntentData intentData;
	private FixedSpeedScroller fixedSpeedScroller;
	private ViewPagerScroller viewPagerScroller;
	private ExamPaperHistoryStateAdapter examPaperHistoryStateAdapter;
	/**
	 * While true, the next scroll callback re-installs the custom scroller; every assignment shown
	 * here sets it to false.
	 */
	private boolean isFixedSpeedScroller = false;
	/**
	 * Last favorite state the server confirmed; it stays false until a favorite request succeeds.
	 */
	boolean isCollectFlag;
	/**
	 * Becomes true after the first confirmed un-favorite and never goes back to false.
	 */
	boolean hasUncollected;
	/**
	 * Stays null until the first paper response is parsed; the continue button and the exit path
	 * read its paper.
	 */
	ErrorParsingResult examReportBean;

	private AnalysisQuestionParseHelper analysisQuestionParseHelper;

	/**
	 * True in wrong-questions-only mode; index lookups then go to the helper's wrong lists instead
	 * of the full lists.
	 */
	boolean isWrongBol = false;

	/**
	 * Page index recorded by onPageSelected; the previous and next buttons step from it. It starts
	 * at 0, and a jump to page 0 fires no selection.
	 */
	int nowPaper;
	private String examType;

	public ActivityQuestionParsing() {
		super(R.layout.activity_question_parsing);
	}

	@Override
	protected void initHead() {

		tv_paper_title = (TextView) findViewById(R.id.tv_paper_title);
		btn_back_erro = (ImageView) findViewById(R.id.btn_back_erro);

		course_all_code_erro = (TextView) findViewById(R.id.course_all_code_erro);
		answer_pager_head_erro = (TextView) findViewById(R.id.answer_pager_head_erro);
		choice_content_erro = (TextView) findViewById(R.id.choice_content_erro);
		iv_look_wrong = (ImageView) findViewById(R.id.iv_look_wrong);
		iv_change_collect = (ImageView) findViewById(R.id.iv_change_collect);
		ivTucao = (ImageView) findViewById(R.id.iv_tucao);
		continue_to_do = (LinearLayout) findViewById(R.id.ln_keep_on_erro);
		btn_upPager_erro = (Button) findViewById(R.id.btn_upPager_erro);
		btn_next_pager_erro = (Button) findViewById(R.id.btn_next_pager_erro);
		ln_btn_answer_sheet_erro = (LinearLayout) findViewById(R.id.ln_btn_answer_sheet_erro);
		viewPager = (VoteSubmitViewPager) findViewById(R.id.vote_submit_viewpager_erro);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

		// The listener is attached before the scroller is swapped, so it can re-install the
		// scroller during later scrolls.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		initViewPagerScroll();
		viewPager.setOffscreenPageLimit(0);
		ll_error_parsing = (LinearLayout) findViewById(R.id.ll_error_parsing);
	}


	@Override
	protected void initContent() {
		analysisQuestionParseHelper = new AnalysisQuestionParseHelper();
		// With no connection the paper is never requested and only the error view is shown;
		// intentData is read only on the connected path.
		if (isConnect()) {

			showProgressDialog();
			intentData = (IntentData) getIntent().getSerializableExtra(IntentData.INTENT_DATA_NAME);
			examType = intentData.examType;
			// The continue button is hidden when the exam type is missing or when a fuxiAutoKgc
			// review was opened from the self-test history.
			if (examType == null || (examType.equals("fuxiAutoKgc") && "ActivityMySelfTestHistory".equals(intentData.from))) {
				continue_to_do.setVisibility(View.GONE);
			}
			// It is also hidden for reviews opened from the unified test history or with no
			// recorded source screen.
			if ("ActivityUnifyTestHistory".equals(intentData.from) || intentData.from == null) {
				continue_to_do.setVisibility(View.GONE);
			}
			// The progress dialog opened above stays up across both chained requests and is closed
			// by the second one or by an error.
			analysisTestPaper();
			ll_error_parsing.setVisibility(View.VISIBLE);
		} else {
			ll_error_parsing.setVisibility(View.GONE);
			showErrowView();

		}
	}

	@Override
	protected void initLocation() {
		// Size and margin arguments go straight to mLayoutUtil, which defines their units; the
		// next-page button takes fractional values instead.
		mLayoutUtil.drawViewWrappLayout(iv_change_collect, 60, 57, 46, 0);
		mLayoutUtil.drawViewWrappLayout(iv_look_wrong, 60, 60, 62, 0);
		mLayoutUtil.drawViewWrappLayout(btn_upPager_erro, 72, 36, 90, 0);
		mLayoutUtil.drawViewWarpLinearLayout(ln_btn_answer_sheet_erro, 112, 114, 0, 0);
		mLayoutUtil.drawViewWarpLinearLayout(continue_to_do, 130, 135, 150, 0);
		mLayoutUtil.drawViewRBLayout(btn_next_pager_erro, 0.066f, 15f / 800, 0, 0.08f, 0, 0);
		mLayoutUtil.drawViewWarpLinearLayout(rl_bottom, 0, 147, 0, 0);

	}

	@Override
	protected void initLogic() {
		btn_back_erro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogQuestionsAnalysisShow(ActivityQuestionParsing.this, "真的要退出试题解析吗?");
			}
		});

		// Toggles between all questions and wrong questions only. Each switch swaps the adapter's
		// list, jumps to page 0 and resets the labels from that page's question.
		iv_look_wrong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isWrongBol) {
					List<AnalysisQuestion> wrongAnalysisQuestions = analysisQuestionParseHelper.getWrongAnalysisQuestions();
					// If the helper reports no errors or no wrong choice answers, a toast is shown
					// and the mode stays unchanged.
					if (!analysisQuestionParseHelper.hasErrorQuestions() || analysisQuestionParseHelper.getWrongChoiceQuestionAnswers().size() == 0) {
						ToastUtils.show("您没有错题哦");
						return;
					}
					iv_look_wrong.setImageDrawable(getResources().getDrawable(R.drawable.btn_check_all));
					isWrongBol = true;
					ToastUtils.show("只看错题");
					examPaperHistoryStateAdapter.setWactchErrorsQuestionList(wrongAnalysisQuestions);
					// In wrong mode the total shows the wrong choice-answer count, not the size of
					// the wrong question list.
					course_all_code_erro.setText("/" + analysisQuestionParseHelper.getWrongChoiceQuestionAnswers().size());
					// Page 0 is shown after the switch, so the first wrong question supplies the
					// type label and the favorite icon.
					Question question = wrongAnalysisQuestions.get(0).getQuestion();
					setQuestionTypeByQuestion(question);
					if(analysisQuestionParseHelper.getWrongChoiceQuestionAnswers().size() <= 1){
						btn_next_pager_erro.setBackgroundResource(R.drawable.icon_no_down_paper);
					}
					if (question.isCollection()) {
						iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
					} else {
						iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
					}

				} else {
					iv_look_wrong.setImageDrawable(getResources().getDrawable(R.drawable.btn_check_error));
					ToastUtils.show("查看全部");
					isWrongBol = false;
					List<AnalysisQuestion> allAnalysisQuestions = analysisQuestionParseHelper.getAllAnalysisQuestions();
					examPaperHistoryStateAdapter.setAnalysisQuestionList(allAnalysisQuestions);
					course_all_code_erro.setText("/" + analysisQuestionParseHelper.getAllChoiceQuestionAnswers().size());
					Question question = allAnalysisQuestions.get(0).getQuestion();
					setQuestionTypeByQuestion(question);
					btn_next_pager_erro.setBackgroundResource(allAnalysisQuestions.size() <= 1 ? R.drawable.icon_no_down_paper : R.drawable.icon_down_paper);
					if (question.isCollection()) {
						iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
					} else {
						iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
					}
				}
				// The adapter is notified before the jump so that page 0 comes from the new list.
				// The jump is not animated, and swiping is turned off when only one page is left.
				examPaperHistoryStateAdapter.notifyDataSetChanged();
				viewPager.setCurrentItem(0,false);
				answer_pager_head_erro.setText(viewPager.getCurrentItem() + 1 + "");
				viewPager.setScrollable( examPaperHistoryStateAdapter.getCount()==1?false:true);
			}
		});

		// Needs a connection. fuxiAutoKgc reviews open a skill exam for the course and skill ids;
		// every other type opens the simulated test with the paper's position id, or -1L when it
		// has none. This screen then closes.
		continue_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isConnect()) {
					if (examType.equals("fuxiAutoKgc"))
						AppUtiles.openSkillExamActivity(ActivityQuestionParsing.this, intentData.courseName, intentData.courseId, intentData.skillIds, "fuxiAutoKgc");
					else {
						if (examReportBean.getPaper().getPositionId() != null) {
							AppUtiles.openActivitySImuiTestAnswer(ActivityQuestionParsing.this, "", examReportBean.getPaper().getPositionId(),
									examReportBean.getPaper().getExamType(), intentData.skillId);
						} else {
							AppUtiles.openActivitySImuiTestAnswer(ActivityQuestionParsing.this, "", -1L,
									examReportBean.getPaper().getExamType(), intentData.skillId);
						}
					}
					finish();
				} else {
					ToastUtils.show(getResources().getString(R.string.netconnectfail));
				}

			}
		});


		// The answer sheet gets the answer lists of the current mode; in wrong mode the subjective
		// answers are set to null, so only wrong choice answers are listed. Request code 0 comes
		// back through onActivityResult.
		ln_btn_answer_sheet_erro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isWrongBol) {
					intentData.choiceQuestionAnswers = analysisQuestionParseHelper.getAllChoiceQuestionAnswers();
					intentData.subjectiveQuestionAnswers = analysisQuestionParseHelper.getAllSubjectiveQuestionAnswers();
				} else {
					intentData.choiceQuestionAnswers = analysisQuestionParseHelper.getWrongChoiceQuestionAnswers();
					intentData.subjectiveQuestionAnswers = null;
				}
				AppUtiles.openActivityAnswerSheet(ActivityQuestionParsing.this, 0, intentData);
			}
		});


		btn_upPager_erro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				upViewPaper();
			}
		});

		btn_next_pager_erro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextViewPaper();
			}
		});
		// Opens feedback for the question on the current page, looked up in the list of the
		// current mode; its type and id are passed as strings.
		ivTucao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = viewPager.getCurrentItem();
				Question wrongQuestion;
				if (isWrongBol) {
					wrongQuestion = analysisQuestionParseHelper.getWrongQuestion(currentItem);
				} else {
					wrongQuestion = analysisQuestionParseHelper.getQuestion(currentItem);
				}
				AppUtiles.openActivityExamTucao(wrongQuestion.getType() + "", wrongQuestion.getId() + "");
			}
		});
		// Requests the opposite of the question's current favorite flag; the flag and the icon
		// change only after the server confirms.
		iv_change_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = viewPager.getCurrentItem();
				Question wrongQuestion;
				if (isWrongBol) {
					wrongQuestion = analysisQuestionParseHelper.getWrongQuestion(currentItem);
				} else {
					wrongQuestion = analysisQuestionParseHelper.getQuestion(currentItem);
				}
				if (wrongQuestion != null) {
					sendChangeFavorit(wrongQuestion, !wrongQuestion.isCollection());
				}

			}
		});
		analysisQuestionParseHelper.setModelHelperListener(this);


	}

	/**
	 * Posts the question id and the requested favorite state. A network failure shows a toast for
	 * that direction, and a response body is passed to loadJsonChangeFavorit.
	 */
	private void sendChangeFavorit(final Question collectQuestion, final boolean isCollect) {
		HashMap param = UrlUtils.addQuestionVersionInfo();
		param.put(Constant.QUESTIONID, collectQuestion.getId() + "");
		// The raw HashMap holds the flag as a Boolean, while the id is added as a string.
		param.put(Constant.ISCOLLECT, isCollect);
		OkHttpClientManager.post(UrlUtils.getChangeCollectUrl(), param, new OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {
				closeProgressDialog();
				if (isCollect) {
					ToastUtils.show("收藏失败");
				} else {
					ToastUtils.show("取消收藏失败");
				}
				JLog.e(e.getMessage());
			}

			@Override
			public void onResponse(Response response) {
				if (response != null) {
					try {
						String string = response.body().string();
						loadJsonChangeFavorit(string, isCollect, collectQuestion);
					} catch (Exception e) {
						JLog.e(e.getMessage());
						e.printStackTrace();
					}
				}

			}
		});

	}

	public void loadJsonChangeFavorit(String respose, boolean isCollectFlag, Question collectQuestion) {
		// JsonParseUtiles.parseString decides whether the server accepted the change; on false
		// only a failure toast matches the direction.
		boolean flag = JsonParseUtiles.parseString(respose);
		if (flag) {
			// The question sent is updated. The current page is read when the response arrives, and
			// the icon changes only while that question is still shown.
			int currentItem = viewPager.getCurrentItem();
			Question wrongQuestion;

			if (isWrongBol) {
				wrongQuestion = analysisQuestionParseHelper.getWrongQuestion(currentItem);
			} else {
				wrongQuestion = analysisQuestionParseHelper.getQuestion(currentItem);
			}

			// Updating the model object is what later page selections read. Example: favoriting
			// question 3 and then swiping to question 4 before the reply still marks question 3,
			// but leaves the icon alone.
			collectQuestion.setCollection(isCollectFlag);
			// Records the last confirmed collection state and whether any un-collect was confirmed.
			// The exit path uses them to decide whether to post a refresh event.
			this.isCollectFlag = isCollectFlag;
			if (!isCollectFlag) {
				hasUncollected = true;
			}

			if (isCollectFlag) {
				// Compares by identity, so the icon changes only if the helper returns the same
				// object that was sent.
				if (wrongQuestion == collectQuestion) {
					iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
				}
				ToastUtils.show("收藏成功");
			} else {
				if (wrongQuestion == collectQuestion) {
					iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
				}
				ToastUtils.show("取消收藏成功");
			}
		} else {
			if (isCollectFlag) {
				ToastUtils.show("收藏失败");
			} else {
				ToastUtils.show("取消收藏失败");
			}

		}
	}

	/**
	 * Requests the graded paper by paper id and exam result id. A network failure, or any
	 * exception while reading or parsing the body, closes the dialog and shows the error view.
	 */
	private void analysisTestPaper() {
		HashMap params = UrlUtils.addQuestionVersionInfo();
		params.put(Constant.PAPERID, intentData.paperId);
		params.put(Constant.EXAMRESULTID, intentData.examResultId);
		OkHttpClientManager.post(UrlUtils.getAnalysisTestPaperUrl(), params, new OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {
				closeProgressDialog();
				showErrowView();
				JLog.e(e.getMessage());
			}

			@Override
			public void onResponse(final Response response) {
				if (response != null) {
					try {
						// The error view is hidden before the body is read; an exception in the
						// following steps shows it again.
						hideErrowView();
						String string = response.body().string();
						loadJsonAnalysisTest(string);
					} catch (Exception e) {
						closeProgressDialog();
						showErrowView();
						JLog.e(e.getMessage());
						e.printStackTrace();
					}
				}

			}
		});
	}

	private void loadJsonAnalysisTest(String json) {
		// Parsed again on every reload, so examReportBean always holds the latest paper.
		examReportBean = GsonUtiles.getInstance().fromJson(json, ErrorParsingResult.class);
		if (examReportBean.getCode() == Constant.OK) {
			hideErrowView();
			Type type = new TypeToken<List<Question>>() {
			}.getType();
			// The choice and subjective lists are decoded separately with a TypeToken, because the
			// report carries them as nested data.
			List<Question> questionList1 = GsonUtiles.getInstance().fromJson(examReportBean.getCqList(), type);
			List<Question> questionList2 = GsonUtiles.getInstance().fromJson(examReportBean.getSqList(), type);
			analysisQuestionParseHelper.setQuestionList(questionList1, questionList2);
			analysisQuestionParseHelper.setPaperTitle(examReportBean.getPaper().getTitle());
			analysisQuestionParseHelper.setQuestionTotalCount(examReportBean.getPaper().getTotalNum());
			// Section heads are set only for danke and duoke papers; for other types the helper
			// keeps whatever heads it had.
			if ("danke".equals(examReportBean.getPaper().getExamType()) || "duoke".equals(examReportBean.getPaper().getExamType())) {
				analysisQuestionParseHelper.setChoiceQuestionHead(examReportBean.getPaper().getcPageHead());
				analysisQuestionParseHelper.setSubjectiveQuestionHead(examReportBean.getPaper().getsPageHead());
			}
			// The item analysis request is chained only after a successful paper load, so it never
			// runs for a failed paper.
			itemAnalysis();
		} else {
			closeProgressDialog();
			showErrowView();
		}
	}

	@Override
	public void reloadData() {
		showProgressDialog();
		analysisTestPaper();
	}

	private void setQuestionTypeByQuestion(Question wrongQuestion) {
		// Types 1 and 2 use QuestionUtils to choose multiple or single choice; if neither matches,
		// or the type code has no case here, the label keeps its previous text. Example: type 8
		// gives "填空题".
		if (wrongQuestion.getType() == 1 || wrongQuestion.getType() == 2) {
			if (QuestionUtils.isQuestionMultiType(wrongQuestion)) {
				choice_content_erro.setText("多选题");
			} else if (QuestionUtils.isQuestionSingleType(wrongQuestion)) {
				choice_content_erro.setText("单选题");
			}
		} else if (wrongQuestion.getType() == 3) {
			choice_content_erro.setText("主观题");
		} else if (wrongQuestion.getType() == 4) {
			choice_content_erro.setText("编程题");
		} else if (wrongQuestion.getType() == 7) {
			choice_content_erro.setText("判断题");
		} else if (wrongQuestion.getType() == 8) {
			choice_content_erro.setText("填空题");
		} else if (wrongQuestion.getType() == 9) {
			choice_content_erro.setText("复合试题");
		}

	}

	/**
	 * Fetches per-question analysis by paper id only. A failure closes the dialog and logs the
	 * error without showing the error view.
	 */
	private void itemAnalysis() {
		HashMap params = UrlUtils.addQuestionVersionInfo();
		params.put(Constant.PAPERID, intentData.paperId);
		OkHttpClientManager.post(UrlUtils.getAnalysisExaminationUrl(), params, new OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {
				closeProgressDialog();
				JLog.e(e.getMessage());
			}

			@Override
			public void onResponse(final Response response) {
				if (response != null) {
					try {
						// The dialog closes before parsing, so a parse exception is only logged.
						closeProgressDialog();
						String string = response.body().string();
						loadJsonItemAnalysis(string);
					} catch (Exception e) {
						JLog.e(e.getMessage());
						e.printStackTrace();
					}
				}

			}
		});
	}

	private void loadJsonItemAnalysis(String json) {
		PaperAnalysisResult analysisResult = GsonUtiles.getInstance().fromJson(json, PaperAnalysisResult.class);
		// Responses with other codes are dropped, and the helper receives no analysis list.
		if (analysisResult.getCode() == Constant.OK) {
			List<QaObject> qaObjects = analysisResult.getQaList();
			analysisQuestionParseHelper.setAnalysisList(qaObjects);
		}
	}


	/**
	 * Replaces ViewPager's private mScroller through reflection with a ViewPagerScroller. The
	 * scroller is created once and reused; a reflection failure is ignored and the default
	 * scroller stays.
	 */
	private void initViewPagerScroll() {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			if (viewPagerScroller == null)
				viewPagerScroller = new ViewPagerScroller(viewPager.getContext());
			mScroller.set(viewPager, viewPagerScroller);
			isFixedSpeedScroller = false;

		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Runs only after something sets the flag to true; initViewPagerScroll then clears the
			// flag again.
			if (isFixedSpeedScroller)
				initViewPagerScroll();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			//改题头
			Question wrongQuestion;
			// Numbering restarts in the subjective section. Example: with 5 choice answers,
			// position 6 shows "2" out of the subjective count, and position 3 shows "4 /5". The
			// null check reads the full subjective list even in wrong mode.
			if (isWrongBol) {
				if (analysisQuestionParseHelper.getAllSubjectiveQuestionAnswers() != null) {
					int wrongChoiceCount = analysisQuestionParseHelper.getWrongChoiceQuestionAnswers().size();
					if (position >= wrongChoiceCount) {
						answer_pager_head_erro.setText((position - wrongChoiceCount + 1) + "");
						course_all_code_erro.setText(" /" + analysisQuestionParseHelper.getWrongSubjectiveQuestionAnswers().size());
					} else {
						answer_pager_head_erro.setText((position + 1) + "");
						course_all_code_erro.setText(" /" + analysisQuestionParseHelper.getWrongChoiceQuestionAnswers().size());
					}

				} else {
					answer_pager_head_erro.setText((position + 1) + "");
					course_all_code_erro.setText(" /" + analysisQuestionParseHelper.getWrongChoiceQuestionAnswers().size());
				}
				// The question is taken at the raw pager position, so the position must index the
				// list of the current mode.
				wrongQuestion = analysisQuestionParseHelper.getWrongAnalysisQuestions().get(position).getQuestion();
			} else {
				if (analysisQuestionParseHelper.getAllSubjectiveQuestionAnswers() != null) {
					int ChoiceCount = analysisQuestionParseHelper.getAllChoiceQuestionAnswers().size();
					if (position >= ChoiceCount) {
						answer_pager_head_erro.setText((position - ChoiceCount + 1) + "");
						course_all_code_erro.setText(" /" + analysisQuestionParseHelper.getAllSubjectiveQuestionAnswers().size());
					} else {
						answer_pager_head_erro.setText((position + 1) + "");
						course_all_code_erro.setText(" /" + analysisQuestionParseHelper.getAllChoiceQuestionAnswers().size());
					}

				} else {
					answer_pager_head_erro.setText((position + 1) + "");
					course_all_code_erro.setText(" /" + analysisQuestionParseHelper.getAllChoiceQuestionAnswers().size());
				}
				wrongQuestion = analysisQuestionParseHelper.getAllAnalysisQuestions().get(position).getQuestion();
			}
			setQuestionTypeByQuestion(wrongQuestion);
			// Read from the pager rather than the argument; the previous and next buttons step
			// from this value.
			nowPaper = viewPager.getCurrentItem();
			// The next button looks disabled on the last page and the previous button on page 0;
			// the buttons are still clickable.
			if ((viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1))) {
				btn_next_pager_erro.setBackgroundResource(R.drawable.icon_no_down_paper);
			} else {
				btn_next_pager_erro.setBackgroundResource(R.drawable.icon_down_paper);
			}

			if (viewPager.getCurrentItem() == 0) {
				btn_upPager_erro.setBackgroundResource(R.drawable.icon_no_up_paper);
			} else {
				btn_upPager_erro.setBackgroundResource(R.drawable.icon_up_paper);
			}
			//判断领否收藏
			if (wrongQuestion.isCollection()) {
				iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
			} else {
				iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
			}
		}

	}

	/**
	 * Uses ViewPager's default setCurrentItem, which scrolls smoothly once the first layout has
	 * happened.
	 */
	public void setViewPaperItem(int currentItem) {
		viewPager.setCurrentItem(currentItem);
	}

	@Override
	public void onModulePrepared() {
		// Answers carried in from the launching screen are given to the helper before the adapter
		// reads its lists.
		analysisQuestionParseHelper.setChoiceQuestionAnswers(intentData.choiceQuestionAnswers);
		analysisQuestionParseHelper.setSubjectiveQuestionAnswers(intentData.subjectiveQuestionAnswers);
		examPaperHistoryStateAdapter = new ExamPaperHistoryStateAdapter(getSupportFragmentManager(), analysisQuestionParseHelper.getAllAnalysisQuestions(), analysisQuestionParseHelper.getChoiceQuestionHead(), analysisQuestionParseHelper.getSubjectiveQuestionHead());
		viewPager.setAdapter(examPaperHistoryStateAdapter);
		viewPager.getParent().requestDisallowInterceptTouchEvent(false);
		// Jumps to the page the caller asked for; a jump to page 0 fires no onPageSelected, so the
		// labels below are set here directly.
		setViewPaperItem(intentData.positionIndex);
		// Only the starting position decides the previous button here; later pages are handled by
		// onPageSelected.
		if (intentData.positionIndex == 0) {
			btn_upPager_erro.setBackgroundResource(R.drawable.icon_no_up_paper);
		}
		if (analysisQuestionParseHelper.getAllAnalysisQuestions().size() <= 1) {
			btn_next_pager_erro.setBackgroundResource(R.drawable.icon_no_down_paper);
		}
		// The title is stored in intentData so that the answer sheet opened later receives it.
		intentData.paperTitle = analysisQuestionParseHelper.getPaperTitle();
		tv_paper_title.setText(analysisQuestionParseHelper.getPaperTitle());
		if (analysisQuestionParseHelper.getAllSubjectiveQuestionAnswers() != null) {
			int ChoiceCount = analysisQuestionParseHelper.getAllChoiceQuestionAnswers().size();
			// Same section split as onPageSelected. Example: positionIndex 7 with 5 choice answers
			// shows "3" out of the subjective count.
			if (intentData.positionIndex >= ChoiceCount) {

				answer_pager_head_erro.setText(intentData.positionIndex - ChoiceCount + 1 + "");
				course_all_code_erro.setText("/" + analysisQuestionParseHelper.getAllSubjectiveQuestionAnswers().size());
			} else {
				answer_pager_head_erro.setText(intentData.positionIndex + 1 + "");
				course_all_code_erro.setText("/" + analysisQuestionParseHelper.getAllChoiceQuestionAnswers().size());
			}
		} else {
			answer_pager_head_erro.setText(intentData.positionIndex - 0 + 1 + "");
			// Without subjective answers the total uses the full question list size, not the
			// choice-answer count.
			course_all_code_erro.setText("/" + analysisQuestionParseHelper.getAllAnalysisQuestions().size());
		}
		// The lookup uses the full list, since the wrong-only mode cannot be active yet.
		Question question = analysisQuestionParseHelper.getQuestion(intentData.positionIndex);
		setQuestionTypeByQuestion(question);
		if (question.isCollection()) {
			iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
		} else {
			iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
		}

	}

	/**
	 * Finishes at once and shows no dialog. The event check is skipped if the paper has not
	 * loaded, so an early exit posts nothing.
	 */
	public void dialogQuestionsAnalysisShow(Context context, String message) {
		if (examReportBean != null) {
			if (examReportBean.getPaper() != null) {
				// On leaving a "collectionAutoKgc" review, a RefreshListEvent is posted if any
				// confirmed change was an un-collect, or if no change happened. Both operands
				// of & are evaluated.
				if ((!isCollectFlag || hasUncollected) & examReportBean.getPaper().getExamType().equals("collectionAutoKgc")) {
					EventBus.getDefault().post(new RefreshListEvent());
				}
			}
		}
		finish();
	}


	/**
	 * Steps from nowPaper, not from the pager's live item, so both stay in step only through
	 * onPageSelected.
	 */
	public void nextViewPaper() {
		viewPager.setCurrentItem(nowPaper + 1);
	}

	public void upViewPaper() {
		viewPager.setCurrentItem(nowPaper - 1);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any result that carries data is treated as a page choice; the request code is not
		// checked. The "position" extra must index the list of the current mode.
		if (data != null) {
			Bundle bundle = data.getExtras();
			int position = bundle.getInt("position");
			viewPager.setCurrentItem(position);
			Question question = null;
			if (isWrongBol) {
				question = analysisQuestionParseHelper.getWrongAnalysisQuestions().get(position).getQuestion();
			} else {
				question = analysisQuestionParseHelper.getAllAnalysisQuestions().get(position).getQuestion();
			}
			// Only the type label is refreshed here; the counter and icons follow from
			// onPageSelected if the page actually changes.
			setQuestionTypeByQuestion(question);

		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sent through the same exit path as the back button, so the
		// refresh event check also runs here.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dialogQuestionsAnalysisShow(ActivityQuestionParsing.this, "真的要退出试题解析吗?");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
