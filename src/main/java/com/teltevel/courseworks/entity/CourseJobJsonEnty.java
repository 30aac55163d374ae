/*
 * Stores a phase id with JSON strings for its phase and level lists, and orders instances by the
 * levelOrder of the first entry in each pahseListJson.
 */
package com.teltevel.courseworks.entity;

import com.google.gson.reflect.TypeToken;
import com.jiongbull.jlog.JLog;

import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

public class CourseJobJsonEnty implements Comparable<CourseJobJsonEnty> {
    private String pahseListJson;
    private String phaseId;
    private String levelListJson;

    public String getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public String getPahseListJson() {
        return pahseListJson;
    }

    public void setPahseListJson(String pahseListJson) {
        this.pahseListJson = pahseListJson;
    }

    public String getLevelListJson() {
        return levelListJson;
    }

    public void setLevelListJson(String levelListJson) {
        this.levelListJson = levelListJson;
    }

    @Override
    public int compareTo(CourseJobJsonEnty another) {
        try {
            List<AppCatchData.JobListBean.PhaseListBean> phaseListBeanList = GsonUtiles.jsonToList(pahseListJson, new TypeToken<List<AppCatchData.JobListBean.PhaseListBean>>() {
            });
            List<AppCatchData.JobListBean.PhaseListBean> listBeenList = GsonUtiles.jsonToList(another.pahseListJson, new TypeToken<List<AppCatchData.JobListBean.PhaseListBean>>() {
            });

            int idPhase1 = phaseListBeanList.get(0).levelOrder;
            int idPhase2 = listBeenList.get(0).levelOrder;
            return idPhase1 - idPhase2;
        }catch (Exception e){
            JLog.e(e.getMessage());
            return 0;
        }
    }
}
