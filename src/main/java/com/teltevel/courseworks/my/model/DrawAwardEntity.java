/*
 * Holds a draw result: a string code and message, a request token, two int counters and a list of
 * DrawAwardUnitEntity rewards. Its plain getters and setters store and return values without
 * checking them.
 */
package com.teltevel.courseworks.my.model;

import java.util.List;

public class DrawAwardEntity {
    private String code;
    private String msg;
    /**
     * Kept as an opaque string that this class only stores and returns.
     */
    private String requestToken;
    private int surplusCounts;
    private int useKcoins;
    /**
     * Null unless set, and the getter returns the stored list itself, so changes made through it
     * affect this object.
     */
    private List<DrawAwardUnitEntity> rewardList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public int getSurplusCounts() {
        return surplusCounts;
    }

    public void setSurplusCounts(int surplusCounts) {
        this.surplusCounts = surplusCounts;
    }

    public int getUseKcoins() {
        return useKcoins;
    }

    public void setUseKcoins(int useKcoins) {
        this.useKcoins = useKcoins;
    }

    public List<DrawAwardUnitEntity> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<DrawAwardUnitEntity> rewardList) {
        this.rewardList = rewardList;
    }
}
