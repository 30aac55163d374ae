/*
 * Contract for saving a list of Advertise entries and reading them all back.
 */
package com.teltevel.courseworks.dao;

import com.teltevel.courseworks.entity.Advertise;

import java.util.List;

public interface IHomepageAdDao {
	public boolean updateAds(List<Advertise> ads);

	public List<Advertise> getAllAds();
}
