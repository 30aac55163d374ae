/*
 * Declares the screen side of the exam answer presenter. The screen supplies the paper params,
 * positions, time spent and IntentData, and it receives the question count, total time, arrow
 * states, question type labels and the pager data.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.base.IBaseView;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;

import java.util.List;

public interface IExamPaperAnswerView extends IBaseView {

    /**
     *
     * @return 试卷、答题信息 等参数 ,业务相关的信息
     */
    String[] getLoadExamPagerParams();

    /**设置与逻辑相关性较弱的界面信息第二部分*/
    void setAllQuestionCount(int allQuestionCount);//总题量
    void setTotalTime(int time);

    void setUpPaperIconState(boolean isClick);//界面有关

    void setDownPaperIconState(boolean isClick);

    /**设置与逻辑相关性较弱的界面信息第三部分*/
    void setPaperPosition(int position);//当前做题与当前字符串
    void startTime();

    /**设置与逻辑相关性较弱的界面信息第四部分 题型*/
    void setQuestionType(String questionTpe);

    void setCanPauseTimer(boolean canPause);

    int getCurrentPosition();//获取当前显示第几道试题
    /**
     * switchAndSubmitQuestion saves the question at this position, not the one at
     * getCurrentPosition.
     */
    int getPrePosition();//获取上一道显示的试题位置

    /**
     * Stored as an answer's time and sent as the time parameter.
     */
    int getQuestionTimeSpend();

    /**
     * 初始化ViewPager
     *
     * @param questionList question单个题目 的list
     */
    void setViewPagerAdapter(List<Question> questionList, List<QaObject>  qaObjects);

    String getActivityFlag();//跳转Result页面与历史记录跳转类型
}
