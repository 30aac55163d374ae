/*
 * Contract for DBCourse records, with boolean-reporting writes and lookups by passport, course id
 * or lesson URL, where the single-record getters return one DBCourse each.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.DBCourse;

import java.util.List;

public interface IDBCourseDao {
	public boolean insertDBCourse(DBCourse dbCourse);

	public boolean updateDBCourse(DBCourse dbCourse);

	public boolean deleteDBCourse(DBCourse dbCourse);

	public List<DBCourse> getDBCourses();

	public List<DBCourse> getDBCoursesByPassport(String passport);

	public DBCourse getBCourse(String courseId);

	public DBCourse getCourseByUrl(String lessonUrl);

	public void setCatlogues(List<String> catalogues);
}
