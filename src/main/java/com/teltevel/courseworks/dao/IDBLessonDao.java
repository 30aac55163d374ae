/*
 * Contract for DBLesson records addressed by a type or course name together with a course id, and
 * also found by course id alone or by lesson URL. Updates carry the lesson name, URL, a JSON
 * string and notes.
 */
package com.teltevel.courseworks.dao;

import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;

import java.util.ArrayList;
import java.util.List;

public interface IDBLessonDao {

	public void updateDBLessonByCourseNameAndCourseId(String type,
			String courseId, String lessonName, String lessonURL, String json,
			String lateNotes);

	public DBLesson getDBLessonByCourseNameAndCourseId(String type,
			String courseId);

	public ArrayList<DBLesson> getDBLessonByCourseId(String courseId);

	public ArrayList<DBLesson> getDBLesson();

	public DBLesson getDBLessonByUrl(String lessonUrl);

	public boolean deletetLessoncourseNameAndCourseId(String courseName,
			String courseId);

	/**
	 * Unlike every other method here, it receives the SQLiteDatabase and a raw List from the
	 * caller.
	 */
	public boolean deletetLessonByTitle(DBModel dbModel, SQLiteDatabase db,
			List models, String url);

}
