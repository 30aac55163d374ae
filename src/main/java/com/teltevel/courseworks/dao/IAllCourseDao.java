/*
 * Contract for saving a Course list and reading every stored Course back, with the write reporting
 * a boolean.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.Course;

import java.util.List;

public interface IAllCourseDao {
	public boolean updateCourse(List<Course> courses);

	public List<Course> getAllCourse();
}
