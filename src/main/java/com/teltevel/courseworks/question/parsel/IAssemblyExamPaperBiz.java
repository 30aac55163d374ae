/*
 * Declares loading an exam paper from string params, reporting through an OnHttpResultListener.
 */
package com.teltevel.courseworks.question.parsel;

public interface IAssemblyExamPaperBiz {
    /**
     *
     * @param onHttpResultListener 刷新初始化数据回调
     */
    void loadExamPaper(OnHttpResultListener onHttpResultListener, String... params);
}
