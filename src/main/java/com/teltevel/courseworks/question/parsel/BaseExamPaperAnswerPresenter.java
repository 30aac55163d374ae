/*
 * Drives one exam sitting from load to hand-in. loadExamPaper fetches the paper, merges its cqList
 * and sqList into questionList, updates the view, seeds both maps and then fetches the analysis
 * that builds the pager. While the user answers, setQuestionUserAnswer records each answer and
 * switchAndSubmitQuestion saves the answer of the question being left. submitExamPaper batches the
 * still-pending non-null answers, then posts the hand-in and opens the result screen.
 * setQuestionUserAnswer and switchAndSubmitQuestion index questionList, so they need a load that
 * returned at least one question first.
 */
package com.teltevel.courseworks.question.parsel;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.BasePresenter;
import com.teltevel.courseworks.question.model.ExamAnswerEntity;
import com.teltevel.courseworks.question.model.ExamPaperResult;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.model.Paper;
import com.teltevel.courseworks.question.model.PaperAnalysisResult;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestResult;
import com.teltevel.courseworks.utils.BusinessUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * Presenter for answering an exam paper. It loads the paper, tracks each answer by question id and
 * the answered state by list position, and posts answers to the server. An entry leaves
 * unSubmitAnswerMap only after a single-question save of its current answer succeeds.
 */
public class BaseExamPaperAnswerPresenter extends BasePresenter{
    /**
     * Every UI call and every request parameter (paper id, positions, time spent, IntentData) goes
     * through this view, and every callback dereferences it, so it must be non-null.
     */
    private final IExamPaperAnswerView examPaperAnswerView;
    /**
     * Null until a load finds questions. It holds the cqList questions followed by the sqList
     * questions, and a question's index here is the position used by answerPositionStatusMap and
     * setQuestionUserAnswer.
     */
    private List<Question> questionList;
    /**
     * 保存所有未提交的做题的记录
     * Key: questionId。
     * Value:已做题的用户记录
     */
    private final Map<Long, ExamAnswerEntity> unSubmitAnswerMap= new LinkedHashMap<>();
    /**
     * 答题卡点击状态  false：未做题   true:已做题
     */
    private final Map<Integer, Boolean> answerPositionStatusMap=new LinkedHashMap<>();


    public BaseExamPaperAnswerPresenter(IExamPaperAnswerView examPaperAnswerView){
        this.examPaperAnswerView = examPaperAnswerView;
    }

    /**拉取加载试卷表的数据*/
    public void loadExamPaper(final Activity activity) {
        examPaperAnswerView.showProgressDialog();
        // Index 1 of the view's params is the paper id; a params array shorter than two throws
        // before any request is sent.
        HashMap map= UrlUtils.addQuestionVersionInfo();
        map.put("paperId",String.valueOf(examPaperAnswerView.getLoadExamPagerParams()[1]));
        // Both callbacks close the dialog shown above before anything else is handled.
        OkHttpClientManager.post(UrlUtils.simulationTestAssembly(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                examPaperAnswerView.closeProgressDialog();
                examPaperAnswerView.onNetworkRefreshShow("");
                ToastUtils.show("请求失败！");
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {

                try {
                    examPaperAnswerView.closeProgressDialog();
                    examPaperAnswerView.closeProgressDialog();//保险起见
                    String res=response.body().string();
                    JLog.e(res);
                    ExamPaperResult questionParent = GsonUtiles.getInstance().fromJson(res, ExamPaperResult.class);

                    // cqList and sqList are JSON strings. The cq questions come first and the sq
                    // questions are appended, so 3 cq and 2 sq questions give positions 0–2 and
                    // 3–4.
                    if (!StringUtils.isEmpty(questionParent.getCqList())) {
                        questionList=GsonUtiles.jsonToList(questionParent.getCqList(),new TypeToken<List<Question>>(){});
                    }

                    if (!StringUtils.isEmpty(questionParent.getSqList())) {
                        if (questionList == null) {
                            questionList = new ArrayList<>();
                        }

                        List<Question> sqList = GsonUtiles.jsonToList(questionParent.getSqList(),new TypeToken<List<Question>>(){});
                        questionList.addAll(sqList);
                    }

                    // An empty result returns before the maps are seeded; the message and the
                    // refresh view are shown only when activity is non-null.
                    if (questionList == null || questionList.size() == 0) {
                        if (activity != null) {
                            ToastUtils.show("您还没有收藏试题，请先收藏试题！");
                            examPaperAnswerView.closeProgressDialog();
                            examPaperAnswerView.onNetworkRefreshShow("");
                        }
                        return ;
                    }
                    // The order matters: initCommonPart and initFirstQuestion read the non-empty
                    // list, the maps are seeded next, and itemAnalysis runs last because its async
                    // callback is what hands questionList to the pager.
                    initCommonPart(questionParent);
                    initFirstQuestion();
                    initUnSubmitAnswerMapAndAnswerPositionStatusMap();
                    itemAnalysis();
                } catch (Exception e) {
                    examPaperAnswerView.onNetworkRefreshShow("");
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**拉取试卷解析并初始化ViewPager*/
    private void itemAnalysis(){
        HashMap map = UrlUtils.addQuestionVersionInfo();
        // Sends the same paper id as loadExamPaper, under the Constant.PAPERID key.
        map.put(Constant.PAPERID,String.valueOf(examPaperAnswerView.getLoadExamPagerParams()[1]));

        OkHttpClientManager.post(UrlUtils.getAnalysisExaminationUrl(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException exception) {
                examPaperAnswerView.closeProgressDialog();
                examPaperAnswerView.onNetworkRefreshShow("");
                ToastUtils.show("请求失败！");
                JLog.e(exception.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String reponseResult = response.body().string();
                        PaperAnalysisResult resultBean = GsonUtiles.getInstance().fromJson(reponseResult,PaperAnalysisResult.class);
                        // Only an OK code reaches the view; other codes and parse errors are only
                        // logged, and the view gets no call.
                        if (resultBean.getCode() == Constant.OK) {
                            List<QaObject> qaObjects = resultBean.getQaList();
                            examPaperAnswerView.setViewPagerAdapter(questionList,qaObjects);
                        }
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * 初始化没有提交的试卷的map和答题卡map
     */
    private void initUnSubmitAnswerMapAndAnswerPositionStatusMap(){
        Question question;
        ExamAnswerEntity examAnswer;
        // Seeds one pending entry (id, psqId, position) and one false status per question. Two
        // questions that share an id keep one entry in unSubmitAnswerMap, the later replacing the
        // earlier, while the status map still holds both positions.
        for (int i=0;i<questionList.size();i++){
            question=questionList.get(i);
            examAnswer=new ExamAnswerEntity(question.getId(),question.getPsqId(),i);
            unSubmitAnswerMap.put(examAnswer.getQuestionId(),examAnswer);
            answerPositionStatusMap.put(i,false);
        }
    }
    /**初始化第一题*/
    private void initFirstQuestion(){
        // The panel position is one-based: it shows 1 for list index 0.
        examPaperAnswerView.setPaperPosition(1);//做题记录面板的当前做题信息
        // get(0) relies on loadExamPaper having returned early on an empty list.
        setChoiceContentByQuestion(questionList.get(0));
    }
    /**初始化公用的一部分信息*/
    private void initCommonPart(ExamPaperResult mQuestion){
        examPaperAnswerView.setAllQuestionCount(questionList.size());
        initUpAndDownPageIcon(questionList.size());//初始化上下箭头状态
        // submitExamPaperBiz and switchAndSubmitQuestion later read paperId from the IntentData
        // filled here.
        setIntentData(mQuestion);
        examPaperAnswerView.setTotalTime(mQuestion.getPaper().getTotalTime());//考试时间设置
    }
    private void setIntentData(ExamPaperResult mQuestion){
        Paper paper=mQuestion.getPaper();
        IntentData intentData=examPaperAnswerView.getIntentData();
        intentData.paperId=paper.getId();
        intentData.paperTitle=paper.getTitle();
        intentData.examResultId=mQuestion.getExamResultId();
    }

    private void initUpAndDownPageIcon(int questionListSize){
        // The up arrow starts disabled; the down arrow is disabled only for zero or one question
        // and is otherwise left as the view has it.
        examPaperAnswerView.setUpPaperIconState(false);//默认不可点击
        if (questionListSize<=1){
            examPaperAnswerView.setDownPaperIconState(false);
        }
    }

    /**提交单个做题记录*/
    private void submitSingleQuestion(Long paperId, final Long questionId, Long psqId,final String uAnswer, int time){
        HashMap map = UrlUtils.addQuestionVersionInfo();
        // Each value is a single string here, while submitMultiQuestion sends String arrays under
        // the same keys to the same URL.
        map.put("paperId",String.valueOf(paperId));
        map.put("questionId",String.valueOf(questionId));
        map.put("psqId",String.valueOf(psqId));
        map.put("uAnswers",uAnswer);
        map.put("time",String.valueOf(time));

        // On failure the entry stays in unSubmitAnswerMap, so the hand-in batch sends it again.
        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(),map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                examPaperAnswerView.closeProgressDialog();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    examPaperAnswerView.closeProgressDialog();
                    // The sent answer is compared with the entry's current one. If "A" was sent
                    // and the user changed it to "B" in the meantime, "A" differs from "B", so the
                    // entry stays pending and "B" goes out later. isSuccessful checks only the
                    // HTTP status, not the body.
                    ExamAnswerEntity pending = unSubmitAnswerMap.get(questionId);
                    if (response.isSuccessful() && pending != null
                            && (uAnswer == null ? pending.getuAnswer() == null : uAnswer.equals(pending.getuAnswer()))) {
                        unSubmitAnswerMap.remove(questionId);
                    }
                    // The body is read after the map update, so a read error cannot block the
                    // removal.
                    JLog.e(response.body().string());
                } catch (IOException exception) {
                    JLog.e(exception.getMessage());
                    exception.printStackTrace();
                }
            }
        });
    }

    /**全部试题点击提交进行，提交试卷*/
    private void submitExamPaper(Long paperId, List<String> questionIds, List<String> psqIds, List<String> uAnswers, List<String> time){
        // With no pending answers the save step is skipped and the hand-in is posted directly.
        if(questionIds.size()>0){
            submitMultiQuestion(paperId, questionIds, psqIds, uAnswers, time);
        }else {
            submitExamPaperBiz();
        }
    }
    /**提交多个做题记录*/
    private void submitMultiQuestion(Long paperId, List<String> questionId, List<String> psqIds, List<String> uAnswers, List<String> time){
       final HashMap map = UrlUtils.addQuestionVersionInfo();
        // The four lists are parallel: index k of each belongs to the same question. paperId is
        // wrapped in a one-element array to match.
        map.put("paperId",new String[]{String.valueOf(paperId)});
        map.put("questionId",questionId.toArray(new String[questionId.size()]));
        map.put("psqId",psqIds.toArray(new String[psqIds.size()]));
        map.put("uAnswers",uAnswers.toArray(new String[uAnswers.size()]));
        map.put("time",time.toArray(new String[time.size()]));

        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(),map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                examPaperAnswerView.closeProgressDialog();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The parsed result is ignored, so the hand-in follows any readable response.
                    // Only an IOException or a network failure stops the chain, and then no
                    // hand-in is sent.
                    JsonParseUtiles.parseString(response.body().string());
                    examPaperAnswerView.closeProgressDialog();
                    submitExamPaperBiz();
                } catch (IOException e) {
                    examPaperAnswerView.closeProgressDialog();
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**提交试卷业务处理*/
    private void submitExamPaperBiz(){
        final  HashMap map=UrlUtils.addQuestionVersionInfo();
        // paperId is the one setIntentData stored from the loaded paper.
        map.put("paperId",""+examPaperAnswerView.getIntentData().paperId);

        OkHttpClientManager.post(UrlUtils.getPostAnswerUrl(),map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                examPaperAnswerView.closeProgressDialog();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JsonParseUtiles.parseString(response.body().string());
                    examPaperAnswerView.closeProgressDialog();
                    IntentData intentData=examPaperAnswerView.getIntentData();
                    // from and outlineCode are filled in before the result screen starts with
                    // request code 0. outlineCode gets the same params[1] value that was sent as
                    // the paper id.
                    intentData.from=examPaperAnswerView.getActivityFlag();
                    intentData.outlineCode=examPaperAnswerView.getLoadExamPagerParams()[1];
                    examPaperAnswerView.startActivityForResult(ActivityUnifyTestResult.class,0);
                } catch (IOException e) {
                    examPaperAnswerView.closeProgressDialog();
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    /**初始化详情页面-题型标志*/
    private void setChoiceContentByQuestion(Question question){
        // Type 1 shows the single-choice label and 2 the multiple-choice label; any other value,
        // including 0, shows the subjective label.
        switch (question.getType()){
            case 1:
                examPaperAnswerView.setQuestionType("单选题");
                break;
            case 2:
                examPaperAnswerView.setQuestionType("多选题");
                break;
            default:
                examPaperAnswerView.setQuestionType("主观题");
                break;
        }
    }
    /**
     *记录用户答案的信息
     *     @param position 滑动指定的试题
     * @param uAnswer 用户答案
     */
    public void setQuestionUserAnswer(final int position, String uAnswer){
        // position is a zero-based questionList index; a value out of range throws.
        Question question=questionList.get(position);
        ExamAnswerEntity examAnswer= unSubmitAnswerMap.get(question.getId());
        // A missing entry means an earlier single save removed it, so a fresh entry makes the
        // edited answer pending again.
        if (examAnswer==null){
            examAnswer=new ExamAnswerEntity(question.getId(),question.getPsqId(),position);
            unSubmitAnswerMap.put(question.getId(),examAnswer);
        }
        examAnswer.setuAnswer(uAnswer);
        // The time is overwritten with the view's current spend on every call, not accumulated
        // here.
        examAnswer.setTime(examPaperAnswerView.getQuestionTimeSpend());
        // Null or "" counts as unanswered: "" gives false and "AB" gives true. A "" answer still
        // stays in unSubmitAnswerMap and, being non-null, goes into the hand-in batch.
        answerPositionStatusMap.put(position,uAnswer!=null && uAnswer.length()!=0);
    }
    /**
     * 答题卡切换试题和未提交答案异步提交-切换前提交
     *
     * @param position 指定试题
     */
    public void switchAndSubmitQuestion(final int position){
        // position is the destination, and its type label is shown; the save targets
        // getPrePosition, the question being left.
        Question question=questionList.get(position);
        setChoiceContentByQuestion(question);
        question=questionList.get(examPaperAnswerView.getPrePosition());
        ExamAnswerEntity examAnswer= unSubmitAnswerMap.get(question.getId());
        if (examAnswer!=null){
            // Sent only when that question still has a pending entry; the time is the view's
            // current spend, not the time stored in the entry.
            submitSingleQuestion(examPaperAnswerView.getIntentData().paperId,
                    question.getId(),question.getPsqId(),examAnswer.getuAnswer(),examPaperAnswerView.getQuestionTimeSpend());
        }
    }
    /**获取未做的试题个数*/
    public int getUnAnswerQuestionCount(){
        int unAnswerCount=0;
        // The map has one key per seeded position, so with 10 questions and 7 non-empty answers
        // this returns 3.
        for (Integer key:answerPositionStatusMap.keySet()){
            if (!answerPositionStatusMap.get(key)){
                unAnswerCount++;
            }
        }
        return unAnswerCount;
    }


    public void submitExamPaper(){
        // The dialog is closed by whichever callback ends the save-then-hand-in chain.
        examPaperAnswerView.showProgressDialog("正在交卷中...");
        // Iterates in question order. Entries already saved singly are gone and null answers are
        // skipped: with 5 questions, q2 saved and q4 holding null, the batch is q1, q3, q5.
        Iterator i= unSubmitAnswerMap.keySet().iterator();
        List<String> questionIds=new ArrayList<>();
        // answerIds collects psqId values and is passed as psqIds.
        List<String> answerIds=new ArrayList<>();
        List<String> uAnswers=new ArrayList<>();
        List<String> time=new ArrayList<>();

        ExamAnswerEntity entity;
        Long key;
        while(i.hasNext()) {
            key = (Long)i.next();
            entity = unSubmitAnswerMap.get(key);
            if(entity.getuAnswer()!=null){
                questionIds.add(String.valueOf(entity.getQuestionId()));
                answerIds.add(String.valueOf(entity.getPsqId()));
                uAnswers.add(entity.getuAnswer());
                time.add(String.valueOf(entity.getTime()));
            }
        }
        submitExamPaper(examPaperAnswerView.getIntentData().paperId,
                questionIds, answerIds, uAnswers, time);
    }



    public void setChoiceQuestionAnswersIntentData(IntentData intentData){
        // The map keys run 0..n-1 in insertion order, one per question, as seeded after a load.
        intentData.choiceQuestionAnswers=BusinessUtils.choiceStateMapToList(answerPositionStatusMap);
    }
}
