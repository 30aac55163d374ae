/*
 * Holds the home page payload that Gson fills from JSON: a list of advertisements plus four course
 * lists, each read from the key named in its SerializedName annotation. A list whose key is
 * missing from the JSON stays null.
 */
package com.teltevel.courseworks.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexInfo {

	@SerializedName("ad")
	private List<Advertise> adCourses;
	
	@SerializedName("my")
	private List<Course> myCourses;
	
	@SerializedName("hot")
	private List<Course> hotCourses;
	
	@SerializedName("new")
	private List<Course> newCourses;
	
	@SerializedName("free")
	private List<Course> freeCourses;

	/**
	 * The accessors carry an info prefix instead of the field names; Gson maps by field and
	 * annotation, so renaming these methods does not change parsing.
	 */
	public List<Advertise> getInfoad() {
		return adCourses;
	}

	public void setInfoad(List<Advertise> infoad) {
		this.adCourses = infoad;
	}

	public List<Course> getInfomy() {
		return myCourses;
	}

	public void setInfomy(List<Course> infomy) {
		this.myCourses = infomy;
	}

	public List<Course> getInfohot() {
		return hotCourses;
	}

	public void setInfohot(List<Course> infohot) {
		this.hotCourses = infohot;
	}

	public List<Course> getInfonew() {
		return newCourses;
	}

	public void setInfonew(List<Course> infonew) {
		this.newCourses = infonew;
	}

	public List<Course> getInfofree() {
		return freeCourses;
	}

	public void setInfofree(List<Course> infofree) {
		this.freeCourses = infofree;
	}

}
