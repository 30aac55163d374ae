/*
 * Shows a user's favorited questions for one outline code in a swipeable pager, loaded from the
 * server one page at a time. initData reads the intent extras and calls sendFavoritsDetail, which
 * posts for the next page of questions. loadJsonFavoriteDetails adds them to
 * AnalysisQuestionCollectHelper and then requests their analyses, which loadJsonAnalysisList hands
 * back to the helper. The activity registers itself as the helper's listener, and onModulePrepared
 * builds or refreshes the pager adapter from the helper's list. Collect toggles post to the server
 * and adjust the helper's current count, which decides on exit whether the previous screen is told
 * to refresh.
 */
package com.teltevel.courseworks.question.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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
import com.teltevel.courseworks.question.logic.AnalysisQuestionCollectHelper;
import com.teltevel.courseworks.question.model.AnalysisQuestion;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.model.QuestionAnalysisListResult;
import com.teltevel.courseworks.question.model.WrongDetailsResult;
import com.teltevel.courseworks.question.parsel.ModelHelperListener;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.widget.ViewPagerScroller;
import com.teltevel.courseworks.question.widget.VoteSubmitViewPager;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

/**
 * 作业收藏夹详情
 */
public class ActivityQuestionFavorite extends BaseActivityImpl implements ModelHelperListener {
	/**
	 * Created on the first onModulePrepared call and reused afterwards, so later pages only
	 * replace its list.
	 */
	private ExamWrongStateAdapter examWrongStateAdapter;
	private String outlineCode;
	/**
	 * Holds the loaded questions, the paging state and both favorite counts; clicks, page changes
	 * and network callbacks all read the question list from here.
	 */
	private AnalysisQuestionCollectHelper analysisQuestionCollectHelper;
	TextView choice_content_wrong;
	ImageView btn_back_wrong;
	ImageView change_collect;
	TextView course_all_code_wrong;
	TextView answer_pager_head_wrong;
	private TextView favorite_title;
	private ImageView ivTucao;
	private LinearLayout ll_wrong_details;
	/**
	 * Its current item is used directly as an index into the helper's analysis question list.
	 */
	private VoteSubmitViewPager viewPager;
	
	public ActivityQuestionFavorite(){
		super(R.layout.activity_favorite_details);
	}

	@Override
	protected void initHead() {
	}
	@Override
	protected void initContent() {
		// initView must run before initData because initData writes into the views, and initEvent
		// must follow initData because it registers a listener on the helper that initData
		// creates.
		initView();
		initData();
		initEvent();
	}
	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewWrappLayout(change_collect, 60, 57, 46, 0);
	}
	@Override
	protected void initLogic() {
		
	}
	
	protected void initView(){
		favorite_title=(TextView) findViewById(R.id.favorite_title);
		btn_back_wrong=(ImageView) findViewById(R.id.btn_back_wrong);
		choice_content_wrong=(TextView) findViewById(R.id.choice_content_wrong);
		change_collect=(ImageView) findViewById(R.id.change_collect);
		ivTucao=(ImageView) findViewById(R.id.iv_tucao);
		answer_pager_head_wrong=(TextView) findViewById(R.id.answer_pager_head_wrong);
		course_all_code_wrong=(TextView) findViewById(R.id.course_all_code_wrong);
		viewPager=(VoteSubmitViewPager) findViewById(R.id.vote_submit_viewpager_wrong);
		// Each page change updates the counter, the collect icon and the type label, and may
		// trigger loading of the next page.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Installed while the pager is still empty, before any adapter is set.
		initViewPagerScroll();
		ll_wrong_details=(LinearLayout) findViewById(R.id.ll_wrong_details);
	}
	
	
	 protected void initData(){
	    	Intent intent=getIntent();
	    	outlineCode=intent.getStringExtra(Constant.OUTLINECODE);
	    	// Defaults to 0 when the extra is missing.
	    	int favoriteCount=intent.getIntExtra("favoriteCount",0);
	    	analysisQuestionCollectHelper=new AnalysisQuestionCollectHelper();
	    	// Both counts start equal, so returnToFavoritesDetail reports no change until
	    	// un-collecting lowers the current count.
	    	analysisQuestionCollectHelper.setFavoriteCount(favoriteCount);
	    	analysisQuestionCollectHelper.setCurrentFavoriteCount(favoriteCount);
	    	// For favoriteCount 12 this shows "/12" next to the position label.
	    	course_all_code_wrong.setText("/" + favoriteCount + "");
	    	favorite_title.setText(intent.getStringExtra("CourseName"));
	    	
	        // When connected, the content area is shown and the first request starts; otherwise
	        // the content is hidden behind the error view, from which reloadData repeats this
	        // path.
	        if (isConnect()) {
	            showProgressDialog();
	            ll_wrong_details.setVisibility(View.VISIBLE);
	            hideErrowView();
	            sendFavoritsDetail();
	        } else {
	            ll_wrong_details.setVisibility(View.GONE);
	            showErrowView();
	        }
	 }

	 
	 protected void initEvent(){
		 btn_back_wrong.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					returnToFavoritesDetail();
				}
			});
		 ivTucao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = viewPager.getCurrentItem();
					List<AnalysisQuestion> analysisQuestions = analysisQuestionCollectHelper.getAnalysisQuestions();
					// nothing to report while the questions are not loaded yet
					if (analysisQuestions == null || analysisQuestions.size() <= position) {
						return;
					}
					Question question = analysisQuestions.get(position).getQuestion();
					// Type and id are passed as strings built from the selected question.
					AppUtiles.openActivityExamTucao(""+question.getType(),""+question.getId());
					
				}
			});
		 change_collect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int viewPagerPosition = viewPager.getCurrentItem();
					List<AnalysisQuestion> analysisQuestions = analysisQuestionCollectHelper.getAnalysisQuestions();
					
					// Guards against the list not being loaded yet or the index being past its
					// end; the request asks for the opposite of the current state, so a collected
					// question sends false.
					if (analysisQuestions != null && analysisQuestions.size() > viewPagerPosition) {
						Question question = analysisQuestions.get(viewPagerPosition).getQuestion();
						sendChangeFavorit(question.getId() + "", !question.isCollection());
					} else {
						ToastUtils.show("取消收藏失败");
					}
				}
			});
		 // Registered only after initData has created the helper.
		 analysisQuestionCollectHelper.setModelHelperListener(this);
	}
	 /**
	     * 重新加载数据
	     */
	    @Override
	    public void reloadData() {
	        // Unlike initData, when offline the current view stays as it is and only a toast is
	        // shown.
	        if (isConnect()) {
	            showProgressDialog();
	            ll_wrong_details.setVisibility(View.VISIBLE);
	            hideErrowView();
	            sendFavoritsDetail();
	        } else {
	            showToast("网络断开，请检查网络");
	        }
	    }
	 private void returnToFavoritesDetail(){
		 	Intent intent=new Intent();
		 	// Refresh is requested only on a net decrease: start at 5, un-collect 2 and re-collect
		 	// 1 gives 4 < 5, so true, while un-collecting and re-collecting the same question
		 	// leaves the counts equal and gives false.
		 	if(analysisQuestionCollectHelper.getCurrentFavoriteCount()<analysisQuestionCollectHelper.getFavoriteCount()){
		 		intent.putExtra("isRefreshPrePage",true);
		 	}else{
		 		intent.putExtra("isRefreshPrePage",false);
		 	}
	        // Both the back button and the back key end here, so the caller always receives
	        // RESULT_OK with the flag.
	        setResult(Activity.RESULT_OK,intent);
	        finish();
	 }
	@Override
	public void onModulePrepared() {
	    // Reads element 0, so the helper's list must hold at least one question when this is
	    // called.
	    setQuestionTypeByQuestion(analysisQuestionCollectHelper.getAnalysisQuestions().get(0).getQuestion());
	    // The position label is reset to "1" only for the first page; later pages keep the
	    // position the user is on.
	    if (analysisQuestionCollectHelper.getCurrentPageNO() == 1) {
	        answer_pager_head_wrong.setText("1");
	    }
	    // First call creates the adapter; later calls hand it the grown list and notify it, so the
	    // pager keeps its current item.
	    if (examWrongStateAdapter == null) {
	        examWrongStateAdapter=new ExamWrongStateAdapter(getSupportFragmentManager(),
	                this,analysisQuestionCollectHelper.getAnalysisQuestions(),false);
	        viewPager.setAdapter(examWrongStateAdapter);
	        // Passing false lets the parent views intercept touch events again.
	        viewPager.getParent().requestDisallowInterceptTouchEvent(false);
	    }else{
	        examWrongStateAdapter.setAnalysisQuestionList(analysisQuestionCollectHelper.getAnalysisQuestions(),false);
	        examWrongStateAdapter.notifyDataSetChanged();
	    }
	}
	
	  private void initViewPagerScroll() {
	        try {
	            // Reflection swaps ViewPager's private mScroller for a ViewPagerScroller so page
	            // changes animate with it; if the field is missing or inaccessible, the exception
	            // is swallowed and the default scroller stays.
	            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
	            mScroller.setAccessible(true);
	            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
	            mScroller.set(viewPager, scroller);
	        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
	        }
	    }
	  
	  
	  public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

	        @Override
	        public void onPageScrollStateChanged(int state) {
	        }

	        @Override
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	        }

	        @Override
	        public void onPageSelected(int position) {
	            // The label is 1-based, so item 0 shows "1".
	            answer_pager_head_wrong.setText((viewPager.getCurrentItem() + 1) + "");
	            // The position indexes the same list the adapter was built from, so it lies within
	            // that list.
	            Question question = analysisQuestionCollectHelper.getAnalysisQuestions().get(position).getQuestion();
	            // The icon reflects the flag stored on the question, which loadJsonChangeFavorit
	            // updates after a successful toggle.
	            if (question.isCollection()) {
	                change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
	            } else {
	                change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
	            }
	            setQuestionTypeByQuestion(question);
	            // The helper gets the 1-based position reached and decides from it whether another
	            // page must be fetched.
	            if (analysisQuestionCollectHelper.isNeedRequestNextPage(position +1)) {
	                showProgressDialog();
	                sendFavoritsDetail();
	            }
	            
	        }
	  }
	  
	   private void sendFavoritsDetail() {
		   // Sends version info, the outline code, the page after the helper's current page number
		   // (current 1 requests 2) and the helper's page size.
		   HashMap params = UrlUtils.addQuestionVersionInfo();
		   params.put(Constant.SKILLCODE, outlineCode);
		   params.put(Constant.PAGEARG, analysisQuestionCollectHelper.getCurrentPageNO() + 1);
		   params.put(Constant.SIZE, analysisQuestionCollectHelper.getPageSize());
	        OkHttpClientManager.post(UrlUtils.getFavoritedetails(), params,
	            new OkHttpCallBack() {
	                @Override
	                public void onFailure(Request paramRequest, IOException paramException) {
	                    closeProgressDialog();
	                    showErrowView();
	                }

	                @Override
	                public void onResponse(Response response) {
	                    // A null response causes no UI change.
	                    if (response != null) {
	                        // Any exception while reading, parsing or starting the follow-up
	                        // request closes the dialog and shows the error view.
	                        try {
	                        	loadJsonFavoriteDetails(response.body().string());
	                        } catch (Exception e) {
	                            JLog.e(e.getMessage());
	                            closeProgressDialog();
	                            showErrowView();
	                            e.printStackTrace();
	                        }
	                    }
	                }

	            });
	    }
	   
	   private void setQuestionTypeByQuestion(Question question) {
	        // Types 1 and 2 are split into multiple or single choice by QuestionUtils; if neither
	        // check matches, or the type is not one of those listed, the previous label text
	        // stays.
	        if (question.getType() == 1 || question.getType() == 2){
	            if (QuestionUtils.isQuestionMultiType(question)) {
	                choice_content_wrong.setText("多选题");
	            } else if (QuestionUtils.isQuestionSingleType(question)){
	                choice_content_wrong.setText("单选题");
	            }
	        } else if (question.getType() == 3) {
	            choice_content_wrong.setText("主观题");
	        } else if (question.getType() == 4) {
	            choice_content_wrong.setText("编程题");
	        }else if (question.getType()==7) {
	        	choice_content_wrong.setText("判断题");
			}else if (question.getType() == 8) {
	        	choice_content_wrong.setText("填空题");
			}else if (question.getType() == 9) {
	        	choice_content_wrong.setText("复合试题");
			}
	    }
	    
	    
	    
	   private void sendChangeFavorit(String questionId, final boolean isCollect) {
		   // Captured at send time so the reply is applied to the question that was shown then,
		   // even if the user swipes before it arrives.
		   final int position = viewPager.getCurrentItem();
		   HashMap params = UrlUtils.addQuestionVersionInfo();
		   params.put(Constant.DELQUESTIONID, questionId);
		   params.put(Constant.DELQUESTIONISCOLLECT, isCollect);
	        OkHttpClientManager.post(UrlUtils.getCollectQuestion(), params,
	            new OkHttpCallBack() {
	                @Override
	                public void onFailure(Request paramRequest, IOException paramException) {
	                	// The failure toast wording follows the requested direction.
	                	if(isCollect){
	                		ToastUtils.show("收藏失败");
	                	} else {
	                		ToastUtils.show("取消收藏失败");
	                	}
	                    closeProgressDialog();
	                }
	                @Override
	                public void onResponse(Response response) {
	                    if (response != null) {
	                        try {
	                            // Errors here are only logged, so the user sees no toast.
	                            loadJsonChangeFavorit(response.body().string(),isCollect, position);
	                        } catch (Exception e) {
	                            JLog.e(e.getMessage());
	                            e.printStackTrace();
	                        }
	                    }
	                }
	            });
	    }
	    
	    public void loadJsonChangeFavorit(String result,boolean isCollect, int position){
	        Gson gson = new Gson();
	        Map maps = gson.fromJson(result, Map.class);
	        // Expects "code" as a JSON string such as "1"; any other form throws, which
	        // sendChangeFavorit catches and logs.
	        int code = Integer.parseInt((String) maps.get("code"));
	        if (code == 1) {
	        	// Applies the result to the question that was shown when the request was sent.
	            analysisQuestionCollectHelper.getAnalysisQuestions().get(position).getQuestion().setCollection(isCollect);
	            if(isCollect){
	            	// The icon is changed only if that page is still shown; otherwise
	            	// onPageSelected picks up the updated flag when the user returns to it.
	            	if (position == viewPager.getCurrentItem()) change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
	            	// Collecting and un-collecting move the current count in opposite directions,
	            	// tracking net changes for returnToFavoritesDetail.
	            	analysisQuestionCollectHelper.addOneCurrentFavoriteCount();
	            	ToastUtils.show("收藏成功");
	            } else {
	            	if (position == viewPager.getCurrentItem()) change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
	            	analysisQuestionCollectHelper.decOneCurrentFavoriteCount();
	            	ToastUtils.show("取消收藏成功");
	            }
	        } else {
	        	if(isCollect){
            		ToastUtils.show("收藏失败");
            	} else {
            		ToastUtils.show("取消收藏失败");
            	}
	        }
	    }
	    
	    private void loadJsonFavoriteDetails(String result) {
	        Gson gson = new Gson();
	        WrongDetailsResult wrongDetailResult = gson.fromJson(result, WrongDetailsResult.class);
	        // Code 1 means success; any other code closes the dialog and shows the error view.
	        if (wrongDetailResult.getCode() == 1) {
	            Type listType = new TypeToken<List<Question>>() {}.getType();
	            List<Question> questions = null;
	            // The question array is parsed in a second pass from the result's qeList into a
	            // List of Question.
	            questions = gson.fromJson(wrongDetailResult.getQeList(), listType);
	            analysisQuestionCollectHelper.addQuestionList(questions);
	            // The analyses are then requested for the id string the helper builds from its
	            // questions.
	            getAnalysisListByQuestionIds(analysisQuestionCollectHelper.getQuestionIds());
	        } else {
	            closeProgressDialog();
	            showErrowView();
	        }
	    }
	    
	    
	    private void getAnalysisListByQuestionIds(String questionIds) {
	    	HashMap params = UrlUtils.addQuestionVersionInfo();
	    	params.put(Constant.QUESTIONIDS, questionIds);
	        OkHttpClientManager.post(UrlUtils.getMutilQuestionAnalysises(), params,
	            new OkHttpCallBack() {
	                @Override
	                public void onFailure(Request paramRequest, IOException paramException) {
	                    closeProgressDialog();
	                    showErrowView();
	                }

	                @Override
	                public void onResponse(Response response) {
	                    if (response != null) {
	                        try {
	                            loadJsonAnalysisList(response.body().string());
	                        } catch (Exception e) {
	                            JLog.e(e.getMessage());
	                            closeProgressDialog();
	                            showErrowView();
	                            e.printStackTrace();
	                        }
	                    }
	                }
	            });
	    }
	    
	    private void loadJsonAnalysisList(String result){
	        Gson gson = new Gson();
	        QuestionAnalysisListResult questionAnalysisListResult = gson.fromJson(result, QuestionAnalysisListResult.class);
	        // The dialog is closed before the code is checked, so a code other than 1 ends loading
	        // without an error view or any change to the pager.
	        closeProgressDialog();
	        if (questionAnalysisListResult.getCode() == 1) {
	            analysisQuestionCollectHelper.addAnalysisList(questionAnalysisListResult.getqAnalysisList());
	        }
	    }
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // The back key goes through returnToFavoritesDetail so the refresh flag is set before
	        // finishing; other keys take the default handling.
	        if (KeyEvent.KEYCODE_BACK == keyCode) {
	            returnToFavoritesDetail();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }


}
