/*
 * Requests one page of the user's feedback list and passes the result back to the view, or an
 * error message to showError while the view is non-null.
 */
package com.teltevel.courseworks.presenter;

import com.teltevel.courseworks.base.mvp.BaseModel;
import com.teltevel.courseworks.base.mvp.BaseObserver;
import com.teltevel.courseworks.base.mvp.BasePresenter;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.view.FeedBackListView;

import java.util.HashMap;

public class FeedBackListPresenter extends BasePresenter<FeedBackListView> {

    public FeedBackListPresenter(FeedBackListView baseView) {
        super(baseView);
    }

    /**
     * The arguments go into the request unchanged. isLoadMore is not sent; it only travels back
     * with the result so the view knows which kind of load finished. The passport is read from
     * shared preferences on each call, falling back to "" when none is stored.
     */
    public void getFeedBackData(final boolean isLoadMore, Object pageSize, Object page, Object method) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("page", page);
        params.put("method", method);
        params.put("passport", SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        addDisposable(apiServer.getFeedBackList(params), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                FeedBackListPresenter.this.baseView.onFeedBackDataSuccess(model, isLoadMore);
            }

            @Override
            public void onError(String msg) {
                if (FeedBackListPresenter.this.baseView != null) {
                    FeedBackListPresenter.this.baseView.showError(msg);
                }
            }
        });
    }
}
