package com.teltevel.courseworks.study.model;

import java.util.ArrayList;

/**
 * Gson result of "purchaseListCourseType": the course types the user has bought, one study tab
 * each.
 */
public class PurchaseListCourseTypeEntity {
    private ArrayList<PurchaseListCourseTypeItem> courseInfo;

    public ArrayList<PurchaseListCourseTypeItem> getCourseInfo() {
        return courseInfo;
    }

    public static class PurchaseListCourseTypeItem {
        private int courseType;
        private String title;

        public int getCourseType() {
            return courseType;
        }

        public String getTitle() {
            return title;
        }
    }
}
