package com.teltevel.courseworks.question.model;

/**
 * 模拟考试试卷对象（UnifyTestPaperResult 中的 unifiedPaper；做题用 paper）
 */
public class UnifiedPaper extends Paper {
}
