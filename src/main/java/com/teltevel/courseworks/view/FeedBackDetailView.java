package com.teltevel.courseworks.view;

import com.teltevel.courseworks.base.mvp.BaseModel;
import com.teltevel.courseworks.base.mvp.BaseView;

/**
 * The feedback detail screen as FeedBackDetailPresenter sees it: the answer to marking the
 * feedback solved.
 */
public interface FeedBackDetailView extends BaseView {

    void onConfirmStateSuccess(BaseModel<BaseModel> baseModel);
}
