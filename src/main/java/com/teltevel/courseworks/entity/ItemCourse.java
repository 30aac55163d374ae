/*
 * Wraps one Course and forwards reads to it. Every getter except getCourse dereferences course, so
 * setCourse must run first or the call throws NullPointerException.
 */
package com.teltevel.courseworks.entity;

public class ItemCourse {
	private Course course;

	public void setCourse(Course course) {
		this.course = course;
	}

	public Course getCourse() {
		return course;
	}
	
	public String getDownload() {
		return course.getDownload();
	}
	
	public String getId(){
        return course.getId();
    }

	public String getTitle() {
		return course.getTitle();
	}	

	public String getCourseAbstract() {
		return course.getCourseAbstract();
	}

	public String getStuNums() {
		return course.getStuNums();
	}

	public String getBeans() {
		return course.getBeans();
	}
	public String getUnit() {
		return course.getUnit();
	}
	public String getRenewalprice() {
		return course.getRenewalprice();
	}
	
	public String getSeries() {
		return course.getSeries();
	}

	/**
	 * Returns false only when getIsJob() equals "0"; any other text gives true, and a null value
	 * throws.
	 */
	public boolean isJobClass() {
		return course.getIsJob().equals("0") ? false : true;
	}

	public String getRecommanPeriod() {
		return course.getPreiod();
	}

	public String getPic() {
		return course.getPic();
	}

	/**
	 * Leaves .gif URLs unchanged; otherwise inserts "_thumb" before the last dot if that dot
	 * follows the last slash, so a/b.jpg becomes a/b_thumb.jpg while a.d/b stays as is.
	 */
	public String getThumbPic() {		
		String pic = course.getPic();
		if (pic.endsWith(".gif")) {
			return pic;
		}		
		
		int index = pic.lastIndexOf(".");
		if (index != -1 && index > pic.lastIndexOf("/")) {
			pic = pic.substring(0, index) + "_thumb" + pic.substring(index);			
		}

		return pic;
	}

	public String getCatalogId() {
		return course.getCatalogId();
	}	
	
	public BuyStatus getBuyStatus(){		
		return course.getBuyStatus();
	}
	
}
