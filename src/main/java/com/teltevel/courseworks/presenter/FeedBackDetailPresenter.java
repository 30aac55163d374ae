/*
 * Sends a feedback status confirmation with the caller's parameters through the inherited
 * apiServer and hands the result to the view. Success goes to onConfirmStateSuccess and an error
 * message goes to showError, the latter only while the view reference is non-null.
 */
package com.teltevel.courseworks.presenter;

import com.teltevel.courseworks.base.mvp.BaseModel;
import com.teltevel.courseworks.base.mvp.BaseObserver;
import com.teltevel.courseworks.base.mvp.BasePresenter;
import com.teltevel.courseworks.view.FeedBackDetailView;

import java.util.HashMap;

public class FeedBackDetailPresenter extends BasePresenter<FeedBackDetailView> {

    public FeedBackDetailPresenter(FeedBackDetailView baseView) {
        super(baseView);
    }

    public void confirmStatus(HashMap<String, Object> params) {
        addDisposable(apiServer.confirmStatus(params), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                FeedBackDetailPresenter.this.baseView.onConfirmStateSuccess(model);
            }

            @Override
            public void onError(String msg) {
                if (FeedBackDetailPresenter.this.baseView != null) {
                    FeedBackDetailPresenter.this.baseView.showError(msg);
                }
            }
        });
    }
}
