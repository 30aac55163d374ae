package com.teltevel.courseworks.question.view.activity;

import com.teltevel.courseworks.base.BaseActivity;

//专项能力
public class ActivityClassSkillTestAnswer extends BaseActivity {
	/**
	 * Holds the user's answer, touched only through these accessors.
	 */
	private String userAnswer;

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

}
