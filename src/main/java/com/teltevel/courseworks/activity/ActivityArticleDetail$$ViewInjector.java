/*
 * Binds the views of ActivityArticleDetail's layout to its fields and hooks the like count view's
 * click to the activity, and reset clears those same fields again. inject looks each view up by
 * resource id through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. The quoted text names the field and, for the like count, the method, so a missing
 * required view can be reported by name.
 */
package com.teltevel.courseworks.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.TopBar;

public class ActivityArticleDetail$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ActivityArticleDetail target, Object source)
  {
    target.topbar = ((TopBar) finder.findRequiredView(source, R.id.topbar, "field 'topbar'"));
    target.tvTags = ((TextView) finder.findRequiredView(source, R.id.tv_tags, "field 'tvTags'"));
    target.tvTagFirst = ((TextView) finder.findRequiredView(source, R.id.tv_tag_first, "field 'tvTagFirst'"));
    target.tvTagSecond = ((TextView) finder.findRequiredView(source, R.id.tv_tag_second, "field 'tvTagSecond'"));
    target.tvTagThird = ((TextView) finder.findRequiredView(source, R.id.tv_tag_third, "field 'tvTagThird'"));
    View view;
    // The like count view is kept in a local so the same lookup can fill the field and take the
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount' and method 'clickLikeCount'");
    target.tvLikeCount = ((TextView) view);
    // The listener calls back into the activity, which is why target is declared final.
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.clickLikeCount();
      }
    });
    target.tvReadCount = ((TextView) finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'"));
    target.tvArticleTitle = ((TextView) finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'"));
    target.tvDate = ((TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"));
    target.webView = ((WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'"));
    target.mFrameLayout = ((FrameLayout) finder.findRequiredView(source, R.id.fl_video, "field 'mFrameLayout'"));
    target.rlContent = ((RelativeLayout) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'"));
  }

  /**
   * Sets to null every field that inject fills, so the activity no longer holds its views; the
   * click listener set in inject is not removed here.
   */
  public static void reset(ActivityArticleDetail target)
  {
    target.topbar = null;
    target.tvTags = null;
    target.tvTagFirst = null;
    target.tvTagSecond = null;
    target.tvTagThird = null;
    target.tvLikeCount = null;
    target.tvReadCount = null;
    target.tvArticleTitle = null;
    target.tvDate = null;
    target.webView = null;
    target.mFrameLayout = null;
    target.rlContent = null;
  }
}
