/*
 * Plan-request listener: JSON plus a type tag, or a message plus lack info.
 */
package com.teltevel.courseworks.my.parsel;

public interface IMyPlanResultCallback {
    void onSuccess(String json,String type);
    // 缺少课时
    void onError(String msg,String lack);

}
