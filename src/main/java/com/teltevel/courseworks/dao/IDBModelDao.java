/*
 * Contract for DBModel records: insert them, list them by course id, and map a title back to a
 * course id.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.DBModel;

import java.util.List;

public interface IDBModelDao {
	public void insertDBModel(DBModel dBModel);

	public List<DBModel> getModelsByCourseId(String courseId);

	public String getCourseId(String title);
}
