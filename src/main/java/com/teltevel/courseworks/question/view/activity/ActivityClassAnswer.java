/*
 * Stores one answer string through setUserAnswer and hands it back unchanged through
 * getUserAnswer, adding nothing else to BaseActivity.
 */
package com.teltevel.courseworks.question.view.activity;

import com.teltevel.courseworks.base.BaseActivity;

//综合能力
public class ActivityClassAnswer extends BaseActivity {
	private String userAnswer;

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

}
