/*
 * Stacks the header, a wrapper holding T, and the footer vertically. Negative padding lets T fill
 * the view, so a pull shows as a negative or positive scrollY of this layout. Touches pass to T
 * until a move past the touch slop finds T at its start or end in a direction the Mode allows.
 * From then on this layout takes the gesture, scrolls half the finger's distance, and on release
 * either starts a refresh or slides back. While a refresh runs, every touch goes to T.
 */
package com.teltevel.courseworks.customview.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltevel.courseworks.customview.pulltorefresh.internal.LoadingLayout;

/**
 * A vertical layout that wraps a scrolling view T between a header and a footer kept out of
 * sight. Pulling T down from its top (or up from its end, as the Mode allows) brings the header
 * (footer) in; released far enough it stays shown, the listener is asked to refresh, and
 * onRefreshComplete hides it again. Children declared inside it in XML go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * BOTH allows both directions; each of the other two allows only its own.
         */
        boolean permitsPullFromStart() {
            return this != PULL_FROM_END;
        }

        boolean permitsPullFromEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 250;

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingHeight;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Set when a drag starts; picks the header or the footer, the sign of the scroll and the
     * listener method.
     */
    private boolean mPullingFromStart;
    private boolean mIsBeingDragged;
    private boolean mRefreshing;
    /**
     * True while the pull is at least one loading height, so letting go now starts a refresh.
     */
    private boolean mReadyToRelease;
    private float mInitialY;
    private float mLastY;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer are each 60 dp tall; this is also the pull needed to refresh and the
        // scroll held while refreshing.
        mLoadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView is used because this class's own addView sends children into T.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // The header and footer lie in the negative padding, outside the visible area.
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children that XML inflation adds to this layout go into T; a T that is not a ViewGroup
        // cannot take them.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view takes no children");
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void onRefreshComplete() {
        // Ignored unless a refresh is running. The slide back to 0 also resets both loading
        // layouts when it ends.
        if (mRefreshing) {
            mRefreshing = false;
            smoothScrollTo(0);
        }
    }

    /**
     * dy > 0 is a pull down, which needs T at its start; dy < 0 is a pull up, which needs T at its
     * end. Otherwise no drag starts.
     */
    private boolean startDragIfReady(float dy) {
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mPullingFromStart = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mPullingFromStart = false;
        } else {
            return false;
        }
        mIsBeingDragged = true;
        mReadyToRelease = false;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                // mLastY restarts at the current point so the slop distance does not make the pull
                // jump at once.
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && startDragIfReady(dy)) {
                    mLastY = ev.getY();
                }
                break;
            default:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                // The down is claimed only if a pull could start from here, so that the later
                // moves come to this method.
                return (mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = ev.getY() - mInitialY;
                    if (Math.abs(dy) <= mTouchSlop || !startDragIfReady(dy)) {
                        // Below the slop, or in a direction that is not ready, the move is
                        // consumed and nothing scrolls.
                        return true;
                    }
                    mLastY = ev.getY();
                }
                pullEvent(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mReadyToRelease) {
                        startRefreshing();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent(float y) {
        // At density 3 the loading height is 180 px: a pull down of 400 px gives distance -200,
        // which passes 180 and switches the header to release to refresh.
        int distance = Math.round((mLastY - y) / FRICTION);
        // Clamped to the pull's own side, so moving the finger back past the start stops at 0
        // instead of showing the other loading layout.
        int scroll = mPullingFromStart ? Math.min(distance, 0) : Math.max(distance, 0);
        scrollTo(0, scroll);
        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        boolean ready = Math.abs(scroll) >= mLoadingHeight;
        // The loading layout changes state only when the threshold is crossed, not on every move.
        if (ready != mReadyToRelease) {
            mReadyToRelease = ready;
            if (ready) {
                layout.releaseToRefresh();
            } else {
                layout.pullToRefresh();
            }
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        (mPullingFromStart ? mHeaderLayout : mFooterLayout).refreshing();
        // Holds the layout out by one full loading height while the listener refreshes.
        smoothScrollTo(mPullingFromStart ? -mLoadingHeight : mLoadingHeight);
        if (mOnRefreshListener2 != null) {
            if (mPullingFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(final int y) {
        // A running slide is cancelled so that two animators do not both set scrollY.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
                // Both layouts reset only when a slide back to 0 finishes; a slide to the refresh
                // position leaves them refreshing.
                if (y == 0 && animation.getAnimatedFraction() >= 1f) {
                    mHeaderLayout.reset();
                    mFooterLayout.reset();
                }
            }
        });
        mScrollAnimator.start();
    }
}
