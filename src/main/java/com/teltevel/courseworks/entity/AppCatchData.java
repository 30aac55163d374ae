/*
 * Response object that Gson fills from JSON, holding a status code, a message, a server date, and
 * lists of products, series links, two category levels and job tracks. Fields whose keys are
 * missing from the JSON stay null, or 0 for ints.
 */
package com.teltevel.courseworks.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppCatchData {



	public String code;
	public String msg;
	/**
	 * The JSON key sysDate is read into _updateTime.
	 */
	@SerializedName("sysDate")
	public String _updateTime;
	public List<ProductContentBean> productContent;
	public List<SeriesContentBean> seriesContent;
	public List<OnelevelListBean> onelevelList;
	public List<TwolevelListBean> twolevelList;
	public List<JobListBean> jobList;


	public static class ProductContentBean {
		public String audienceOriented;
		public String categoryId;
		public String courseType;
		public String description;
		public String difficulty;
		public String digest;
		public String discountType;
		public String image;
		public int isLive;
		public int payMethod;
		public String price;
		public List<PricesBean> prices;
		public String productId;
		public int status;
		public String title;

		public static class PricesBean {

			public String price;
			public int type;
		}
	}


	public static class SeriesContentBean {
		public String childId;
		public String productId;
		public String status;
		public String next;

	}


	public static class OnelevelListBean {
		public String categoryId;
		public String name;
		public int categoryWeight;
		public String pid;
	}


	public static class TwolevelListBean {
		public String categoryId;
		public String name;
		public int categoryWeight;
		public String pid;
	}


	public static class JobListBean {

		public String phaseId;
		public String productId;
		public List<LevelListBean> levelList;
		public List<PhaseListBean> phaseList;

		public static class PhaseListBean {

			public int levelOrder;
			public String levelDescription;
			public int courseEnable;
			public String levelCourseTitle;
		}

		/**
		 * Sorts ascending by sectionOrder. Comparing order 3 with order 1 gives 3 - 1 = 2, a
		 * positive number, so order 1 sorts first.
		 */
		public static class LevelListBean implements Comparable<LevelListBean> {


			public String sectionName;
			public int sectionOrder;
			/**
			 * Gson builds this class through its implicit no-arg constructor, so both defaults of
			 * 1 remain when the JSON leaves these keys out.
			 */
			public int sectionEnable = 1;
			public int sectionStatus = 1;
			public String sectionOpenid;

			@Override
			public int compareTo(LevelListBean levelListBean) {
				return this.sectionOrder - levelListBean.sectionOrder;
			}
		}
	}
}
