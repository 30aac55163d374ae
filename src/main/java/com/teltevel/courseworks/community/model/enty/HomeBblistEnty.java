/*
 * Bundles a CommBannBean, a BbListBean and a PlateBean with a free-text state behind plain getters
 * and setters; each getter returns the stored reference, null until its setter runs. The class
 * implements Serializable, and serializing it works only while every held bean does, which all
 * three bean classes do.
 */
package com.teltevel.courseworks.community.model.enty;

import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.model.CommBannBean;
import com.teltevel.courseworks.community.model.PlateBean;

import java.io.Serializable;

public class HomeBblistEnty implements Serializable {
    private CommBannBean mCommBannBean;
    private BbListBean mBbListBean;
    private PlateBean mPlateBean;
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public CommBannBean getCommBannBean() {
        return mCommBannBean;
    }

    public void setCommBannBean(CommBannBean mCommBannBean) {
        this.mCommBannBean = mCommBannBean;
    }

    public BbListBean getBbListBean() {
        return mBbListBean;
    }

    public void setBbListBean(BbListBean mBbListBean) {
        this.mBbListBean = mBbListBean;
    }

    public PlateBean getPlateBean() {
        return mPlateBean;
    }

    public void setPlateBean(PlateBean mPlateBean) {
        this.mPlateBean = mPlateBean;
    }
}
