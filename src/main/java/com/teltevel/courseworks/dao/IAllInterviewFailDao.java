/*
 * Contract for interview-fail info strings: insert returns a long and takes no passport, while
 * update and delete select by passport and return booleans.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.DBInterviewFailInfo;

import java.util.List;

public interface IAllInterviewFailDao {
	public boolean updateInterviewFailInfo(String passport,
			String interviewFailInfo);

	public long insertInterviewFailInfo(String interviewFailInfo);

	public boolean deleteInterviewFailInfo(String passport);

	public List<DBInterviewFailInfo> getAllInterviewFailInfo();
}
