/*
 * Callbacks a screen implements so shared request code can toggle its loading and progress
 * displays and report errors.
 */
package com.teltevel.courseworks.base.mvp;

public interface BaseView {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    /**
     * 返回ErrorCode
     *
     * @param ent
     */
    void onErrorCode(BaseModel ent);

    void showProgress();

    void hideProgress();

    void onProgress(int pro);
}
