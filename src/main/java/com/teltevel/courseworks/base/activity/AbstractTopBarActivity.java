/*
 * Adds a title bar and a thin divider above the content of the window view, and offers helpers
 * that fill the bar's title, left, right and second-right slots. onCreate first runs the whole
 * parent setup, which finds windowView. It then inserts the bar and the divider and calls the
 * abstract initTopBar, where subclasses configure the bar. The parent's initViews hooks run before
 * the bar exists, so bar calls belong in initTopBar or later. The default left item closes the
 * activity through onFinish.
 */
package com.teltevel.courseworks.base.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.mvp.BasePresenter;
import com.teltevel.courseworks.base.mvp.BaseView;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.widget.bar.TopBarItemView;
import com.teltevel.courseworks.widget.bar.TopBarView;

/**
 * Description: 带顶部标题栏的Base Activity
 *
 */
public abstract class AbstractTopBarActivity<P extends BasePresenter> extends AbstractWindowActivity implements BaseView {

    /**
     * Null until addTopBar runs; every helper below dereferences it.
     */
    private TopBarView topBarView;
    private View itemView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTopBar();
        initTopBar();
    }

    private void addTopBar() {

        // windowView is set by initWindow during the parent onCreate, so this must run after
        // super.onCreate.
        topBarView = new TopBarView(mContext);
        topBarView.setId(R.id.base_top_bar_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_top_bar_height));
        topBarView.setLayoutParams(layoutParams);
        // Indexes 0 and 1 place the bar and then the divider ahead of any children already in the
        // window view.
        windowView.addView(topBarView, 0);

        itemView = new View(mContext);
        LinearLayout.LayoutParams itemlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_item_height));
        itemView.setLayoutParams(itemlayoutParams);
        itemView.setBackgroundColor(CommUtil.getColor(R.color.div_color));
        windowView.addView(itemView, 1);

        // Default back item; subclasses change what closing does by overriding onFinish.
        addLeftItemView(new TopBarView.OnTopBarItemClickListener() {
            @Override
            public void onItemClick(TopBarItemView topBarItemView) {
                onFinish();
            }
        });
    }

    public void setTopBarBgAlpha() {
        // mutate gives this bar its own drawable state, so other drawables loaded from the same
        // resource are not changed; 204 of 255 is 80 percent opacity.
        topBarView.getBackground().mutate().setAlpha(204);
    }

    protected abstract void initTopBar();

    protected void removeItemView() {
        // Removes only the divider; the bar stays in place.
        windowView.removeView(itemView);
    }

    protected void addTitleItemView(View view) {
        topBarView.addTitleItem(view);
    }

    protected void addLeftItemView(TopBarView.OnTopBarItemClickListener listener) {
        topBarView.addLeftItem(listener);
    }

    protected void addLeftItemView(View view, TopBarView.OnTopBarItemClickListener listener) {
        topBarView.addLeftItem(view, listener);
    }

    protected void showLeftItemView(boolean show) {
        topBarView.showLeftItem(show);
    }

    protected void addRightItemView(View view, TopBarView.OnTopBarItemClickListener listener) {
        topBarView.addRightItem(view, listener);
    }

    protected void addRightItemView(int drawable, String text, TopBarView.OnTopBarItemClickListener listener) {
        Drawable drawable1 = CommUtil.getDrawable(drawable);
        // If the drawable cannot be resolved, nothing is added and no error is raised.
        if (drawable1 == null)
            return;
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first; without bounds the icon would not show.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.BLACK);
        // getDimension already returns pixels, so the size is applied in px units, which keeps it
        // from being scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
        tv.setText(text);
        tv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_10));
        tv.setCompoundDrawables(drawable1, null, null, null);
        topBarView.addRightItem(tv, listener);

    }

    protected void addRightItemView(String text, TopBarView.OnTopBarItemClickListener listener) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
        tv.setText(text);
        topBarView.addRightItem(tv, listener);
    }

    protected void addRightItemView(String text, int color, TopBarView.OnTopBarItemClickListener listener) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
        tv.setText(text);
        topBarView.addRightItem(tv, listener);
    }

    protected void addRightItemView(int drawable, TopBarView.OnTopBarItemClickListener listener) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(drawable);
        topBarView.addRightItem(imageView, listener);
    }

    protected void showRightItemView(boolean show) {
        topBarView.showRightItem(show);
    }

    protected void addRightSecondItemView(View view, TopBarView.OnTopBarItemClickListener listener) {
        topBarView.addRightSecondItem(view, listener);
    }

    protected void addRightSecondItemView(String text, TopBarView.OnTopBarItemClickListener listener) {
        // Defaults to black text at the sp_16 dimension, the same as the right-item helpers.
        addRightSecondItemView(text, Color.BLACK, getResources().getDimension(R.dimen.sp_16), listener);
    }

    protected void addRightSecondItemView(String text, int color , float textSize , TopBarView.OnTopBarItemClickListener listener) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setText(text);
        topBarView.addRightSecondItem(tv, listener);
    }

    protected void addRightSecondItemView(int drawable, TopBarView.OnTopBarItemClickListener listener) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(drawable);
        topBarView.addRightSecondItem(imageView, listener);
    }

    protected void showRightSecondItemView(boolean show) {
        topBarView.showRightSecondItem(show);
    }

    /**
     * A String argument resolves to this overload rather than Activity.setTitle(CharSequence), so
     * the text goes to the bar instead of the activity title.
     */
    protected void setTitle(String title) {
        setTitle(title, Color.BLACK, getResources().getDimension(R.dimen.base_title_bar_text_size));
    }

    protected void setTitle(String title, int color, float textSize) {
        topBarView.setTitle(title, color, textSize);
    }


    /**
     * Called by the default left item; override it to intercept closing.
     */
    protected void onFinish() {
        finish();
    }
}
