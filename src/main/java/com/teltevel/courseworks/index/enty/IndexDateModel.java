/*
 * Groups three results, the school list, the content list and the ad info, so they can travel as
 * one value. Each stays null until its setter is called, and the setters store references as they
 * are.
 */
package com.teltevel.courseworks.index.enty;

import com.teltevel.courseworks.entity.SchoolListEntity;

public class IndexDateModel {
    private SchoolListEntity schoolListEntity;

    private   IndexContentListEnty  indexContentListEnty;

    private IndexAdvertisementInfo indexAdInfo;

    public SchoolListEntity getSchoolListEntity() {
        return schoolListEntity;
    }

    public void setSchoolListEntity(SchoolListEntity schoolListEntity) {
        this.schoolListEntity = schoolListEntity;
    }

    public IndexContentListEnty getIndexContentListEnty() {
        return indexContentListEnty;
    }

    public void setIndexContentListEnty(IndexContentListEnty indexContentListEnty) {
        this.indexContentListEnty = indexContentListEnty;
    }

    public IndexAdvertisementInfo getIndexAdInfo() {
        return indexAdInfo;
    }

    public void setIndexAdInfo(IndexAdvertisementInfo indexAdInfo) {
        this.indexAdInfo = indexAdInfo;
    }
}
