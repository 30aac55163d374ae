/*
 * Pairs a BbsDetailesBean with a CommemtListBean behind plain getters and setters. Both start as
 * null and keep whatever reference was last set.
 */
package com.teltevel.courseworks.community.model.enty;

import com.teltevel.courseworks.community.model.BbsDetailesBean;
import com.teltevel.courseworks.community.model.CommemtListBean;

public class BbsCommentListEnty {
    private BbsDetailesBean mBbsdetailes;
    private CommemtListBean mCommemtListBean;

    public BbsDetailesBean getBbsdetailes() {
        return mBbsdetailes;
    }

    public void setBbsdetailes(BbsDetailesBean bbsdetailes) {
        mBbsdetailes = bbsdetailes;
    }

    public CommemtListBean getCommemtListBean() {
        return mCommemtListBean;
    }

    public void setCommemtListBean(CommemtListBean commemtListBean) {
        mCommemtListBean = commemtListBean;
    }
}
