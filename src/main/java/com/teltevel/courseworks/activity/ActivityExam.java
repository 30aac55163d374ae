/*
 * Runs a quiz for one course catalogue entry. It takes the course structure handed over through
 * DataHolder, fetches questions from the exam URL built from the "location" extra, and shows them
 * one at a time. One button alternates between grading the chosen options and moving on; after the
 * last question it shows the score and reports the lesson complete to the server. From the result
 * screen the learner can go back to the previous playable entry or jump forward to the next one,
 * which launches the player, the PDF viewer or another exam and closes this screen. The current
 * catalogue position is kept in SharedPrefs per course id and read back by most navigation steps.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.entity.ExamResult;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.NetworkStateManager;

@Router("ActivityExam")
public class ActivityExam extends BaseActivity {
	private static final String TAG = "ActivityExam";

	private List<CatologueItem> mCatologue;

	private static final int CONTENT_VIEW_CONTENT = 2;
	private static final int CONTENT_VIEW_RESULT = 3;

	private TextView tvProgress;

	private ImageButton ibClose;

	private LinearLayout llContent;
	private LinearLayout llResult;

	private TextView tvType;
	private TextView tvContent;
	private TextView tvIsCorrect;

	private Button btnCommitAndNext;

	/**
	 * True while the main button submits an answer; false while the verdict is shown and the
	 * button advances. Option taps are ignored while it is false, so an answer cannot change after
	 * grading.
	 */
	private boolean isCommit = true;

	private TextView tvResultTotal;
	private TextView tvResultRight;
	private TextView tvResultWrong;
	private TextView tvResultScore;

	private Button btnRestudy;
	private Button btnNextCourse;

	private final int[] btnResArray = { R.id.btn_choice1, R.id.btn_choice2, R.id.btn_choice3, R.id.btn_choice4, R.id.btn_choice5 };
	private final Button[] btnArray = new Button[5];
	/**
	 * Selection state of the five option buttons for the current question, kept in step with each
	 * button's selected flag and compared slot by slot with ItemExam.answer.
	 */
	private final boolean[] isBtnSelected = { false, false, false, false, false };
	private CourseStruct mCourseStruc;
	private DBCourse mDbCourse;
	/**
	 * current is the zero-based question index, total the question count once loaded, right the
	 * number of correct submissions.
	 */
	private int current = 0;
	private int total = 0;
	private int right = 0;

	private static final int STUDY_STATUS_STUDING = 1;
	private static final int STUDY_STATUS_COMPLETE = 2;

	private final List<ItemExam> exams = new ArrayList<ItemExam>();
	private String mLocation;
	private int mCourseType;
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);

		initData();
		// The response handler writes to views that initView assigns, so it relies on the callback
		// arriving after onCreate has finished.
		loadExam();
		initView();

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		mLocation = intent.getStringExtra("location");
		mCourseType = intent.getIntExtra("courseType", 0);
		// The caller must have stored a CourseStruct under "courseStruct" before starting this
		// screen; a null value would throw on the next line.
		mCourseStruc = (CourseStruct) DataHolder.getInstance().getData("courseStruct");
		mDbCourse = mCourseStruc.getDbCourse();
		mCatologue = mCourseStruc.getCatologues();

	}

	public int getSelectPosition() {
		// The key is the course id followed by "selectPosition", so each course keeps its own
		// position; -1 is returned when nothing is stored.
		return SharedPrefsUtils.getValue(mDbCourse.getId() + "selectPosition", -1);
	}

	public void setSelectPosition(int position) {
		SharedPrefsUtils.putValue(mCourseStruc.getDbCourse().getId() + "selectPosition", position);
	}

	private void initView() {
		tvProgress = (TextView) findViewById(R.id.tv_progress);

		ibClose = (ImageButton) findViewById(R.id.ibtn_right);
		ibClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityExam.this.finish();
			}
		});

		llContent = (LinearLayout) findViewById(R.id.ll_content);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvIsCorrect = (TextView) findViewById(R.id.tv_iscorrect);

		for (int i = 0; i < btnResArray.length; i++) {
			btnArray[i] = (Button) findViewById(btnResArray[i]);
			final int index = i;
			btnArray[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isCommit) {
						return;
					}

					// Type 2 questions let options toggle on and off independently; any other type
					// clears every option first, so only one stays selected. Tapping the already
					// selected option of a single-choice question clears it and then toggles it
					// back on, so it stays selected.
					if (exams.get(current).type != 2) {

						for (int i = 0; i < btnArray.length; i++) {
							btnArray[i].setSelected(false);
							isBtnSelected[i] = false;
						}

					}

					isBtnSelected[index] = !isBtnSelected[index];
					btnArray[index].setSelected(isBtnSelected[index]);
				}
			});
		}

		btnCommitAndNext = (Button) findViewById(R.id.btn_next);
		btnCommitAndNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isCommit) {

					boolean is_select = false;

					for (int i = 0; i < isBtnSelected.length; i++) {
						// Once any option is selected is_select stays true, because the expression
						// is false only while nothing has been seen yet and this option is
						// unselected.
						is_select = !is_select && !isBtnSelected[i] ? false : true;
					}

					if (!is_select) {
						ToastUtils.show("提交失败，请至少选择一个选项");
						return;
					}

					// Sets the label for the next press: "next question" while questions remain,
					// "view results" after the last one.
					if (current < total - 1) {
						btnCommitAndNext.setText("下一题");
					} else {
						btnCommitAndNext.setText("查看结果");
					}
					tvIsCorrect.setVisibility(View.VISIBLE);
					if (showCurrentAnswer(current)) {
						tvIsCorrect.setTextColor(getResources().getColor(R.color.color_c6));
						tvIsCorrect.setText("恭喜回答正确");
						// right can rise only once per question, since isCommit flips to false
						// right after grading.
						right++;
					} else {
						tvIsCorrect.setTextColor(getResources().getColor(R.color.color_c5));
						tvIsCorrect.setText("回答错误，正确答案：" + exams.get(current).answerString);
					}

				} else {

					tvIsCorrect.setVisibility(View.GONE);
					btnCommitAndNext.setText("提交");
					if (current < total - 1) {
						current++;
						showExamByIndex(current);
					} else {
						switchContentView(CONTENT_VIEW_RESULT);
						// Marks the catalogue entry at the stored position as complete once the
						// last question has been answered.
						updateCourseProgress(getSelectPosition(), STUDY_STATUS_COMPLETE);

					}
				}

				// Runs after both branches but not after the early return above, so a submit with
				// nothing selected leaves the button in submit mode.
				isCommit = !isCommit;

			}
		});

		llResult = (LinearLayout) findViewById(R.id.ll_result);
		tvResultTotal = (TextView) findViewById(R.id.tv_resulttotal);
		tvResultRight = (TextView) findViewById(R.id.tv_resultright);
		tvResultWrong = (TextView) findViewById(R.id.tv_resultwrong);
		tvResultScore = (TextView) findViewById(R.id.tv_resultscore);
		btnRestudy = (Button) findViewById(R.id.btn_restudy);
		btnRestudy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps back one entry from the stored position. The step is stored only when the
				// result is above zero and is a non-chapter m3u8, flv or pdf entry; for example,
				// stored 5 becomes 4 if entry 4 is a pdf lesson. Otherwise the stored position is
				// left as it was.
				int position = getSelectPosition() - 1;

				if (position > 0) {

					CatologueItem item = mCatologue.get(position);
					if (item.getType() != 1 && ("m3u8".equals(item.getScoType()) || "flv".equals(item.getScoType()) || "pdf".equals(item.getScoType()))) { // 如果不是章节才播放
						JLog.e(position + "");
						setSelectPosition(position);
					}

				}
				// Without Wi-Fi the handler stops here; the dialog's confirm button later opens
				// whatever position is stored.
				if (!isWifiConnected())
					return;

				// Opens the stored entry if it is a playable type, otherwise just closes the exam.
				String scoType = mCatologue.get(getSelectPosition()).getScoType();
				if ("flv".equals(scoType) || "m3u8".equals(scoType) || "pdf".equals(scoType)) {
					displaySpecificItemByPosition(getSelectPosition());
				} else {
					finish();
				}

			}
		});
		btnNextCourse = (Button) findViewById(R.id.btn_nextcourse);
		btnNextCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final int fromPosition = getSelectPosition();
				// Scans forward from the stored position. Each index is stored before the Wi-Fi
				// check, so the dialog's continue button targets the entry being examined.
				for (int i = fromPosition + 1; i < mCatologue.size(); i++) {
					CatologueItem item = mCatologue.get(i);
					setSelectPosition(i);
					if (!isWifiConnected())
						return;
					// Only flv, m3u8, pdf and xml entries are opened; every other type is skipped.
					if (!"flv".equals(item.getScoType()) && !item.getScoType().equals("m3u8") && !"pdf".equals(item.getScoType()) && !"xml".equals(item.getScoType())) {
						continue;
					}

					// Logs the jump with the course id and the catalogue ids of the start and
					// target entries before opening the target.
					ActionRecord.getInstance().addAction("3", "JumpLearn", "")//
							.addParam("id", mDbCourse.getId())//
							.addParam("fromCatalogId", mCatologue.get(fromPosition).getId())//
							.addParam("toCatalogId", mCatologue.get(i).getId()).commit();

					setSelectPosition(i);
					displaySpecificItemByPosition(getSelectPosition());
					return;
				}
				// Reached when no openable entry follows the stored position.
				ToastUtils.show("恭喜你，已经完成本课程的学习");
				finish();
			}
		});
	}

	/**
	 * 切换视图：问卷视图与结果视图
	 * 
	 * @param type
	 */
	private void switchContentView(int type) {
		switch (type) {
		case CONTENT_VIEW_CONTENT:
			llContent.setVisibility(View.VISIBLE);
			llResult.setVisibility(View.GONE);
			tvProgress.setVisibility(View.VISIBLE);
			break;

		case CONTENT_VIEW_RESULT:
			llContent.setVisibility(View.GONE);
			llResult.setVisibility(View.VISIBLE);
			tvProgress.setVisibility(View.GONE);
			// Integer percentage, truncated: 2 right out of 3 gives 200 / 3 = 66 points.
			int score = right * 100 / exams.size();
			tvResultScore.setText(score + "分");
			tvResultTotal.setText("" + exams.size());
			tvResultRight.setText("" + right);
			tvResultWrong.setText("" + (exams.size() - right));
			break;
		}
	}

	/**
	 * 判断当前题目是否回答正确
	 * 
	 * @param current
	 * @return
	 */
	private boolean showCurrentAnswer(int current) {
		// Compares only as many slots as the question has choices and needs an exact match; for
		// answer "AC", selecting only A, or A, C and D, counts as wrong.
		ItemExam curExam = exams.get(current);
		for (int i = 0; i < curExam.choices.size(); i++) {
			Log.i(i + "", "curExam.answer[i]:" + curExam.answer[i] + ",isBtnSelected[i]:" + isBtnSelected[i]);
			if (curExam.answer[i] != isBtnSelected[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 显示当前的题目
	 * 
	 * @param index
	 */
	private void showExamByIndex(int index) {
		tvIsCorrect.setVisibility(View.GONE);
		// Shows a one-based counter, so index 0 of 4 questions reads "1/4".
		tvProgress.setText(index + 1 + "/" + total);
		ItemExam exam = exams.get(index);
		tvType.setText(exam.typeName);
		tvContent.setText(exam.content);

		int size = exam.choices.size();

		// Clears the previous selection, labels one button per choice and hides the rest; choices
		// beyond the fifth have no button.
		for (int i = 0; i < btnArray.length; i++) {
			btnArray[i].setSelected(false);
			isBtnSelected[i] = false;
			if (i < size) {
				btnArray[i].setText(exam.choices.get(i));
				btnArray[i].setVisibility(View.VISIBLE);
			} else {
				btnArray[i].setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 加载考试题目列表
	 */
	private void loadExam() {
		showProgressDialog();
		OkHttpClientManager.getResoutAnty(UrlUtils.getExamUrl(mLocation), new OkCallback<ExamResult>(new OkJsonParser<ExamResult>() {
		}) {

			@Override
			public void onSuccess(int statusCode, ExamResult response) {
				closeProgressDialog();
				// A code of 1 means success; any other code only shows a load failure toast and
				// leaves no questions.
				if (response.getCode() == 1) {
					for (int i = 0; i < response.getExams().size(); i++) {
						ExamResult.Exam exam = response.getExams().get(i);

						ItemExam item = new ItemExam();
						item.content = exam.getTitle();
						for (int j = 0; j < exam.getContents().size(); j++) {
							item.choices.add(exam.getContents().get(j));
						}
						item.type = exam.getType();
						item.typeName = exam.getTypeName();
						item.answerString = exam.getAnswer();
						// Letters are matched by substring, so their order in the answer string
						// does not matter; "CA" sets slots 0 and 2. Letters beyond E are ignored.
						if (exam.getAnswer().contains("A")) {
							item.answer[0] = true;
						}
						if (exam.getAnswer().contains("B")) {
							item.answer[1] = true;
						}
						if (exam.getAnswer().contains("C")) {
							item.answer[2] = true;
						}
						if (exam.getAnswer().contains("D")) {
							item.answer[3] = true;
						}
						if (exam.getAnswer().contains("E")) {
							item.answer[4] = true;
						}

						exams.add(item);
					}

					// total is set only after every question is parsed; current is still 0, so the
					// first question is shown.
					total = exams.size();
					switchContentView(CONTENT_VIEW_CONTENT);
					showExamByIndex(current);
				} else {
					ToastUtils.show("加载数据失败");
				}

			}

			@Override
			public void onFailure(Throwable e) {
				// A network failure only closes the progress dialog and logs the message.
				closeProgressDialog();
				JLog.e(e.getMessage());

			}
		});
	}

	/**
	 * One parsed question. answer holds a flag for each of options A to E, answerString keeps the
	 * raw letters for the "wrong answer" message, and type 2 enables multiple selection in the
	 * option handler.
	 */
	private class ItemExam {
		public String content;
		public List<String> choices = new ArrayList<String>();
		public boolean[] answer = { false, false, false, false, false };
		public int type = 1;
		public String typeName;
		public String answerString;
	}

	// ------------------------------------播放器

	private void displaySpecificItemByPosition(int position) {

		// Opens the catalogue entry at position in the viewer that matches its type. The branches
		// that open the player or another exam finish this activity; the pdf branch hands off to
		// playPdf.
		CatologueItem item = mCatologue.get(position);
		int myType = item.getType();

		// Type 2 flv entries are played from a CDN mp4 address unless their location already ends
		// in ".m3u8". The branch does not return, but the checks below match none of its types.
		if (myType == 2 && item.getScoType().equals("flv")) {
			String playurl = item.getScoLocation();
			String mp4Url = playurl;
			if (!mp4Url.endsWith(".m3u8")) {
				mp4Url = UrlUtils.getMp4CdnUrl(playurl);
			}

			// The entry is reported as in progress before the player starts.
			updateCourseProgress(position, STUDY_STATUS_STUDING);

			PlayInfo info = new PlayInfo();
			info.playurl = mp4Url;
			info.whatchTime = item.getWhatchTime();
			info.prePositon = item.getParentPosition();
			info.fid = mDbCourse.getId();
			info.position = position;
			JLog.e("55555<<<<::" + item.getId()); // 获取列表id
			JLog.e("5555555555::m1l1:>>" + item.getPreAndChildPos());
			info.rowPos = item.getId();
			info.preAndChildPos = item.getPreAndChildPos();

			Intent intent = new Intent(this, ActivityJbitPlayer.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("playInfo", info);

			// Puts the course structure back into DataHolder so the player can read it the same
			// way this screen did.
			DataHolder.getInstance().setData("courseStruct", mCourseStruc);
			intent.putExtra("courseType", mCourseType);
			startActivity(intent);

			finish();

		}

		if (item.getScoType().equals("m3u8")) {
			JLog.e("当前播放的视频类型", item.getType() + "");
			JLog.e("当前播放的视频类型", item.getScoType() + "");

			// The m3u8 data is loaded for the item, and the player is pointed at a fixed local
			// loopback URL rather than the item's own location.
			OnLinePlayM3u8Manger.LoadeM3u8Data(item);
			String lrcUrl = item.getScoLrc();

			PlayInfo info = new PlayInfo();
			info.playurl = "http://127.0.0.1:12345/online.m3u8";
			info.lrcurl = lrcUrl;
			info.whatchTime = item.getWhatchTime();
			info.prePositon = item.getParentPosition();
			info.fid = mDbCourse.getId();
			info.position = position;
			JLog.e("55555<<<<22::" + item.getId());
			JLog.e("5555555555::m1l1:>>" + item.getPreAndChildPos());
			info.rowPos = item.getId();
			info.preAndChildPos = item.getPreAndChildPos();
			JLog.e("lrcUrl1", lrcUrl + "");
			updateCourseProgress(position, STUDY_STATUS_STUDING);
			Intent intent = new Intent(this, ActivityJbitPlayer.class);

			intent.putExtra("playInfo", info);
			DataHolder.getInstance().setData("courseStruct", mCourseStruc);
			intent.putExtra("courseType", mCourseType);
			startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_EXAM);

			finish();
		} else if (item.getScoType().equals("pdf")) {
			playPdf(position);
		} else if (item.getScoType().equals("xml")) {
			AppUtiles.openActivityExam(item.getScoLocation(), mCourseType, mCourseStruc);
			finish();
		}
	}

	/**
	 * 播放pdf
	 * 
	 * @param position
	 */
	public void playPdf(int position) {
		// Stores the position, opens the PDF viewer with the entry's location and lesson title,
		// then leaves this screen through onBackPressed.
		setSelectPosition(position);
		// 展示pdf
		AppUtiles.openActivityPdf(mCatologue.get(position).getScoLocation(), mCatologue.get(position).getDbLesson().getTitle(), position, mCourseType, mCourseStruc);
		onBackPressed();
	}

	/**
	 * 判断wifi网络
	 * 
	 * @return
	 */
	private boolean isWifiConnected() {
		NetworkStateManager nsm = NetworkStateManager.instance();
		// The manager is initialised with this activity on every check. Without Wi-Fi the
		// confirmation dialog is shown and false stops the caller.
		nsm.init(ActivityExam.this);
		if (!nsm.isWifiConnected()) {
			showConfirmContinueDialog();
			return false;
		}
		return true;
	}

	/**
	 * 获得要更新的所有项的id和状态
	 * 
	 * @param item
	 * @param position
	 * @param studyStatus
	 * @return
	 */
	private String getlessonStatus(CatologueItem item, int position, int studyStatus) {
		// Builds comma-separated id:status pairs for every entry in the same chapter. It starts
		// just after the parent entry and stops at the next type 1 entry or the end of the list.
		// The entry at position gets "c" or "i", and that status is also written to the item in
		// memory. For example, completing position 5 under a parent at 3, with entry 4 already
		// "i", gives "L4:i,L5:c".
		String lessonStatus = "";
		int index = item.getParentPosition() + 1;
		for (int i = index; i < mCatologue.size(); i++) {
			CatologueItem citem = mCatologue.get(i);
			if (citem.getType() == 1) {
				break;
			}
			if (i != position) {

				lessonStatus = lessonStatus + citem.getId() + ":" + citem.getStatus() + ",";
			} else {
				if (studyStatus == STUDY_STATUS_COMPLETE) {
					lessonStatus = lessonStatus + citem.getId() + ":c,";
					citem.setStatus("c");
				} else {
					lessonStatus = lessonStatus + citem.getId() + ":i,";
					citem.setStatus("i");
				}
			}
		}
		// Drops the trailing comma left by the last pair.
		lessonStatus = lessonStatus.substring(0, lessonStatus.length() - 1);
		return lessonStatus;
	}

	/**
	 * 更新课程学习进度
	 * 
	 * @param position
	 */
	public void updateCourseProgress(final int position, final int studyStatus) {
		// Without a login nothing is sent, and the in-memory statuses stay unchanged because
		// getlessonStatus is never called.
		if (!Constant.isLogin()) {
			return;
		}
		CatologueItem obj = mCatologue.get(position);
		// The parent entry's id is sent along with the lesson id.
		String lessonParentId = mCatologue.get(obj.getParentPosition()).getId(); // 父parentid

		final String lessonStatus = getlessonStatus(obj, position, studyStatus);

		String lessonId = obj.getId();
		String mod = "5";
		String ostType = "0";

		OkHttpClientManager.get(UrlUtils.getUpdateCourseProgressUrl(mDbCourse, lessonStatus, lessonId, mod, lessonParentId, ostType, MyApplication.FID), new OkHttpCallBack() {

			@Override
			public void onFailure(Request request, IOException e) {
				JLog.e(e.getMessage());

			}

			@Override
			public void onResponse(Response response) {
				// For completions the status string is also recorded through ActionRecord once any
				// response arrives; the response content is not checked.
				if (studyStatus == STUDY_STATUS_COMPLETE) {
					ActionRecord.getInstance().addRecordStudyStatus(mDbCourse.getId(), lessonStatus).commit();
				}

			}
		});

	}

	/**
	 * Builds a new dialog on each call and keeps it in mDialog so both buttons can cancel it.
	 * Confirm opens the stored position despite the missing Wi-Fi, and cancel just dismisses it.
	 */
	private void showConfirmContinueDialog() {

		View view = View.inflate(this, R.layout.dialog_confirm_buy_course, null);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_tips.setText(getResources().getString(R.string.nowifi_notice_text));
		Button btnconfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displaySpecificItemByPosition(getSelectPosition());
				mDialog.cancel();

			}
		});
		Button btncancel = (Button) view.findViewById(R.id.btn_cancel);
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(view);
		mDialog.show();
	}

}
