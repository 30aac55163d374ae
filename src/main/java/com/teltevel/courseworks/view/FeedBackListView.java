package com.teltevel.courseworks.view;

import com.teltevel.courseworks.base.mvp.BaseModel;
import com.teltevel.courseworks.base.mvp.BaseView;
import com.teltevel.courseworks.entity.FeedBackEntity;

import java.util.List;

/**
 * The feedback list screen as FeedBackListPresenter sees it: one page of the user's feedback,
 * and whether it was a further page.
 */
public interface FeedBackListView extends BaseView {

    void onFeedBackDataSuccess(BaseModel<List<FeedBackEntity>> model, boolean isLoadMore);
}
