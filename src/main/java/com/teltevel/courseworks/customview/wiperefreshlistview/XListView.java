/*
 * Tracks finger movement in onTouchEvent. A vertical drag at the list top becomes extra header
 * height, and one at the list end becomes extra footer bottom margin, each divided by
 * OFFSET_RADIO. On lift or cancel, a header taller than 60dp starts a refresh and a footer margin
 * over 50px starts a load. One Scroller, stepped in computeScroll, then shrinks the header back to
 * 60dp or zero and the footer margin to zero. mPullRefreshing and mPullLoading stop each callback
 * from firing again until the owner calls stopRefresh or stopLoadMore.
 */
package com.teltevel.courseworks.customview.wiperefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A ListView that refreshes when pulled down past its header and loads more when pulled up past
 * (or tapping) its footer. The owner answers IXListViewListener and calls stopRefresh /
 * stopLoadMore when the data has arrived.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * mScrollBack holds one of these two values and tells computeScroll whether the Scroller
     * drives header height or footer margin. Both resets share one Scroller, so a new reset
     * replaces the one running.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    /** Pull-up distance (px) past which release loads more. */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /** Finger movement is divided by this, so the header follows at a slower pace. */
    private final static float OFFSET_RADIO = 1.8f;

    public XListViewFooter mFooterView;
    private XListViewHeader mHeaderView;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    /**
     * -1 means no gesture is in progress; onTouchEvent sets it back on lift and takes the first
     * event's raw Y when it finds it.
     */
    private float mLastY = -1;
    /**
     * Height, 60dp in pixels, past which a release refreshes and at which the header rests while
     * refreshing.
     */
    private int mHeaderViewHeight;
    private int mScrollBack;
    /**
     * Total item count from the last onScroll; the last-row checks in onTouchEvent compare
     * getLastVisiblePosition with this count minus one.
     */
    private int mTotalItemCount;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registering through super avoids the overridden setOnScrollListener, which only stores a
        // caller's listener. This list therefore keeps getting onScroll, records mTotalItemCount,
        // and forwards the call.
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);
        // The footer starts collapsed; setPullLoadEnable(true) shows it.
        mFooterView.hide();
        mHeaderViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added on the first setAdapter only, and mIsFooterReady keeps later adapter
        // changes from adding it twice.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE hides the header's content but keeps its space in the layout.
        mHeaderView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any load in progress so a new one can start, and a tap on the footer
            // starts a load the same way a full pull does.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL, null);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        // Acts only while a refresh runs. mPullRefreshing is cleared first, so resetHeaderHeight
        // animates the header down to zero rather than to its resting height.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Only the footer hint changes back here; no height animation is started.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL, null);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener instead of registering it, so this list's own registration
        // stays in place and both callbacks are forwarded.
        mScrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // delta is added to the current visible height, so moving the finger back up while the
        // header is open shrinks it again.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Example: with a resting height of 120px, dragging the header to 121px gives the
            // ready state and dragging it back to 119px the normal state. This is skipped while
            // refreshing, so the refreshing state stays.
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list at its first position, so the growing header pushes the rows down instead
        // of scrolling them.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // Nothing to animate when the header is closed, or when it is refreshing and already at or
        // under its resting height.
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
            return;
        }
        // Example: with a resting height of 120px and the header pulled to 200px, a refreshing
        // header scrolls by -80 to 120, and any other header scrolls by -200 to 0.
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // Example: a margin of 40 plus a delta of 15 gives 55, which is over
            // PULL_LOAD_MORE_DELTA (50), so the footer shows its ready hint.
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL, null);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Only a positive margin needs animating back to zero.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Blocks a second load while one runs; the flag stays set until stopLoadMore or
        // setPullLoadEnable(true) clears it.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING, null);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose ACTION_DOWN this list did not handle still gets a starting Y from its
        // first event.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY is a downward finger move since the last event.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header wins when both cases apply, as in a short list with first and last
                // rows visible together. An open header takes movement in both directions; a
                // closed one opens only on a downward move.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so an upward drag grows the footer margin; for example,
                    // a finger moved up 90px adds 50 to the margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Lift, cancel and any other action end the gesture: mLastY is cleared, and the code
            // decides whether to refresh or load.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Runs whether or not a refresh started: a refreshing header settles at its
                    // resting height, and any other header goes back to zero.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still reaches ListView, so normal scrolling and item clicks work alongside the
        // header and footer tracking.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame sets the header height or footer margin to the Scroller's current value and
        // asks for another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded before forwarding, so the last-row checks in onTouchEvent use the newest count.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
