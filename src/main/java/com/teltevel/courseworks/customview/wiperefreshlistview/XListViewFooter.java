/*
 * Inflates the footer layout and keeps its content view, spinner and hint. setState changes the
 * hint, and the spinner shows only in the loading state. The height and bottom margin in the
 * content view's layout params carry hide and show and the pull distance. XListView reads and
 * writes that margin while the list is pulled and while it animates back.
 */
package com.teltevel.courseworks.customview.wiperefreshlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;

/**
 * The load-more row at the end of an XListView: a hint, a spinner while loading, and a
 * "no more" state; its bottom margin grows while the list is pulled up.
 */
public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NO_MORE = 3;

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent ignores the layout root's own params; the params passed to
        // addView give it full width and wrapped height.
        View moreView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * @param from what the list holds; "article" words the no-more hint for articles
     */
    public void setState(int state, String from) {
        // Spinner visibility is set for every state, so leaving the loading state hides the
        // spinner.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mHintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mHintView.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                // The no-more state also expands a hidden footer so that its hint can be seen.
                show();
                // Any other value of from, null included, gives the general no-more wording, since
                // equals is called on the literal.
                mHintView.setText("article".equals(from) ? "没有更多文章了" : "没有更多了");
                break;
            // STATE_NORMAL and any unknown state value end up here.
            default:
                mHintView.setText("查看更多");
                break;
        }
    }

    /**
     * Gives the footer the grey of the article list behind it.
     */
    public void setContentColor() {
        mContentView.setBackgroundColor(Color.parseColor("#F2F2F2"));
    }

    public void setBottomMargin(int height) {
        // Negative heights are dropped and the old margin stays, so the margin cannot be dragged
        // below zero.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height zero collapses the content but leaves the footer in the list, so show() can bring
        // it back without adding it again.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
