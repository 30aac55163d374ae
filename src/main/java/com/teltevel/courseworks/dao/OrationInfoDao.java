/*
 * Contract for inserting OrationBeanDao entries, listing them and deleting them, where the list
 * and delete calls take no arguments.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.dao.enty.OrationBeanDao;

import java.util.ArrayList;

public interface OrationInfoDao {
	public void insertOratInfo(OrationBeanDao oratInfo);

	public ArrayList<OrationBeanDao> findDataByUserId();

	void delectOrationInfoByUserId();
}
