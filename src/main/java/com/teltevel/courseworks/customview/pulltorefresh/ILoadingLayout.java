package com.teltevel.courseworks.customview.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Sets the texts, drawable and typeface shown for the pull, release, refreshing and last-updated
 * states of the loading header.
 */
public interface ILoadingLayout {


    /**
     * Set the text to display when the user can release to refresh.
     *
     * @param releaseLabel - CharSequence which will be used.
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * Set the text to display when the refresh event is currently in progress
     *
     * @param refreshingLabel - CharSequence which will be used.
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the Drawable which should be used in the Loading Layout.
     *
     * @param drawable - Drawable to display
     */
    public void setLoadingDrawable(Drawable drawable);
    
    /**
     * Set the text to display while the user is pulling.
     *
     * @param pullLabel - CharSequence which will be used.
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * Set the text to display as the 'last updated' text.
     *
     * @param label - CharSequence which will be used.
     */
    public abstract void setLastUpdatedLabel(CharSequence label);
    
    /**
     * The typeface applies to this layout's text labels.
     */
    public abstract void setTextTypeface(Typeface tf);
}
