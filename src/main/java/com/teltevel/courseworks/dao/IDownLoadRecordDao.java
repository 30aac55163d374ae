/*
 * Contract for download records, where most lookups are scoped by a user id or passport and select
 * by course id, lesson URL or status. Writes cover a single record's status, a whole record, or a
 * list of records.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.DBDownLoadRecord;

import java.util.List;

public interface IDownLoadRecordDao {
	/**
	 * 在数据库中插入下载记录
	 *
	 * @param recordPojo
	 */
	public void insertDownLoadRecord(DBDownLoadRecord recordPojo);

	/**
	 * 在数据库中根据课程id查找下载记录
	 *
	 * @param courseId
	 */
	public List<DBDownLoadRecord> getDBDownLoadRecordsByCourseId(
			String courseId, String userId);

	/**
	 * 更新数据库中下载记录的状态
	 *
	 */
	public void updateStatus(DBDownLoadRecord record);

	/**
	 * 根据lessonurl在数据库中查询下载记录
	 *
	 * @param lessonUrl
	 */
	public DBDownLoadRecord getDBDownLoadRecordsByLessonUrl(String lessonUrl,
			String userId);

	/**
	 * 更新数据库中的下载记录
	 *
	 * @param recordPojo
	 */
	public void updateDBDownLoadRecord(DBDownLoadRecord recordPojo);

	/**
	 * 根据状态在数据库中查询下载记录
	 *
	 * @param status
	 */
	public List<DBDownLoadRecord> getDBDownLoadRecordsByStatus(String status,
			String userId);

	public void deleteDBDownLoadRecord(DBDownLoadRecord dbDownLoadRecord);

	/**
	 * Takes no user or status argument, unlike the user-scoped status query above.
	 */
	public List<DBDownLoadRecord> getUserAllDBDownLoadRecordsByStatus();

	/**
	 * Batch write for a whole list scoped by passport, reporting success as a boolean.
	 */
	public boolean updateDBDownLoadRecords(List<DBDownLoadRecord> dbDownLoadRecord,
			String passport);

	public DBDownLoadRecord getFirstWaitRecord(String passport);
}
