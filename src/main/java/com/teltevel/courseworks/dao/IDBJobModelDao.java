/*
 * Contract for a job-model string tied to a course, written and deleted by course id, with the
 * lookup returning a DBCourse.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.DBCourse;

public interface IDBJobModelDao {
	public void updateJobModelByCourseId(String courseId, String JobModel);

	public boolean deleteJobModelByCourseId(String courseId);

	public DBCourse getJobCourseId(String courseId);
}
