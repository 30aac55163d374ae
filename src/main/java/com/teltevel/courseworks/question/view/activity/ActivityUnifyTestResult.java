package com.teltevel.courseworks.question.view.activity;

/**
 * 模拟考试交卷后的结果页：与答题报告相同，按 IntentData 的试卷取报告
 */
public class ActivityUnifyTestResult extends ActivityAnswerReport {
}
