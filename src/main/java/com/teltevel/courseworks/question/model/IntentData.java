package com.teltevel.courseworks.question.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Describe 一句话描述功能:打包数据方便传输，接收
 */
public class IntentData implements Serializable{

    /**
     * This is static and not final, so it is never serialized and any code can reassign the shared
     * key.
     */
    public static String INTENT_DATA_NAME="IntentData";
    /**
     * Fixed at 1 so serialized data stays readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Serializing an IntentData also serializes these list elements, so Question must be
     * Serializable or writing fails.
     */
    public List<Question> choiceQuestions;// 选择题试题集合,
    public List<Question> subjectiveQuestions;// 主观题试题集合,
    public List<Integer> choiceQuestionAnswers;// 选择题答案集合
    public String examType;// 面试模拟 COMPREHENSIVE 全岗位面试 COMPREHENSIVE_POSITION 岗位专项 POSITION;
    public String courseName;// 试卷名称
    public String choiceScore;//选择题总分
    public int firstSQuestionPosition;//第一道主观题下标
    public String sPageHead;//主观题页头
    public String cPageHead;//选择题页头
    public String chapterStatus;//3 章节，0不考
    public String dictName;//章节考试：成绩单类型
    public String from;
    public String outlineCode;


    public List<Integer> subjectiveQuestionAnswers;// 主观题答案集合
    /**
     * Primitive ids read 0 when never set.
     */
    public long examResultId;// 考试结果id
    public long positionId;// 岗位id
    public String chapterCode;// 章节code
    public String unifyTestEndtime;// 模拟考试结束时间

    //---八种类型----"计划的类型：zero 顺序；even 平均; error 错题；
    // discrete离散；one 单次；homo同质化；many多次；block 板块"
    public List<String> testTypeStrList;// 练习类型

    public String skillIds;// 技能名称
    public String skillId;// 技能id
    public boolean isMsgFromSchedule;// 是否从消息代入
    public String messageId;// 消息id
    public int pageType;
    public long paperId;
    public String courseId;
    public String totalScore;//总分
    public int pagerTotalNum;//试卷试题总题量
    public long pagerTotalTime;//试卷总时间
    public boolean hasSubjectiveQuestion;//判断套卷中是否存在主观题，存在主观题的套卷可以拍照，没有的话拍照按钮隐藏
    public int positionIndex;//用户岗位中的第几个岗位，其他岗位智能刷题接口用到这个值
    public boolean isBlock;//判断练习的类型是否是板块
    public String paperTitle;//试卷标题


}
