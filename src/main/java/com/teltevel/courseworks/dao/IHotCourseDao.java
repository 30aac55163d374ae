/*
 * Contract for saving a Course list and reading every stored Course back.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.Course;

import java.util.List;

public interface IHotCourseDao {
	public List<Course> getAllCourse();

	public boolean updateCourse(List<Course> courses);
}
