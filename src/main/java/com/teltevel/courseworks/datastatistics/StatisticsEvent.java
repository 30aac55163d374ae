/*
 * Shared string constants used as event identifiers, collected in one interface so every caller
 * sends the same spelling. Interface fields are implicitly public static final.
 */
package com.teltevel.courseworks.datastatistics;

public interface StatisticsEvent {
   public static final String Um_Event_CourseLearnClick="Um_Event_CourseLearnClick";
   public static final String Um_Event_CourseApplyClick="Um_Event_CourseApplyClick";
   public static final String Um_Event_CourseView="Um_Event_CourseView";
   /**
    * The string value, not the constant's name, is what callers pass on, so editing the value
    * changes the recorded event id.
    */
   public static final String Um_Event_BottomNaviClick="Um_Event_BottomNavicClik";
	 public static final String Um_Event_ModularClick="Um_Event_ModularClick";
	 public static final String Um_Event_FocusMap="Um_Event_FocusMap";
	 public static final String Um_Event_PaySuc="Um_Event_PaySuc";

	public static final String player="player";
	public static final String playerTime="playerTime";
	public static final String suggest="suggest";
	public static final String contentClick="contentClick";
}
