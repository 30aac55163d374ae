/*
 * Shared base for fragments. It shows or hides a network-failure overlay (the view with id
 * rl_internetfailed), shows and closes a progress dialog, and loads a question's picture, cropping
 * very tall or very wide images. It also reports page start and end to DataStatistics on resume
 * and pause. The overlay is looked up from getView() the first time it is needed and then kept in
 * a field, and onDestroyView clears that field so a later view is searched again. The retry button
 * on the overlay calls internetRetry, which subclasses override, and internetSuccess hides the
 * overlay again.
 */
package com.teltevel.courseworks.base;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

public abstract class BaseFragmentInternetFailed extends Fragment {

    /**
     * Event code from the latest internetFailed call; the no-argument form stores -1.
     */
    private int failedEvent = -1;
    /**
     * Cached overlay view; null until a lookup succeeds and again after onDestroyView.
     */
    private View vInternetFailedView;


    public void internetFailed() {
        internetFailed(-1);
    }

    /**
     * Returns without doing anything if the fragment has no view yet or its layout has no overlay,
     * so the next call tries the lookup again. The retry listener is attached only during that
     * first successful lookup, not on every call.
     */
    protected void internetFailed(int event) {
        this.failedEvent = event;
        if (vInternetFailedView == null) {
            if (getView() == null) {
                return;
            }
            vInternetFailedView = getView().findViewById(R.id.rl_internetfailed);
            if (vInternetFailedView == null) {
                return;
            }
            Button mRetryButton = (Button) vInternetFailedView.findViewById(R.id.btn_retry);
            mRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    internetRetry();
                }
            });
        }
        if (vInternetFailedView != null)
            vInternetFailedView.setVisibility(View.VISIBLE);
    }


    /**
     * 联网恢复时事件重试
     */
    protected void internetRetry() {

    }


    /**
     * Does the same lazy lookup as internetFailed. Any exception is caught and ignored, so a
     * failure here leaves the screen unchanged without any report.
     */
    protected void internetSuccess() {
        try {
            if (vInternetFailedView == null) {
                if (getView() == null) {
                    return;
                }
                vInternetFailedView = getView().findViewById(R.id.rl_internetfailed);
                if (vInternetFailedView == null) {
                    return;
                }
            }
            vInternetFailedView.setVisibility(View.GONE);
            // bg_white is optional in the layout; it is hidden only when present.
            View bg_white = getView().findViewById(R.id.bg_white);
            if (bg_white != null) bg_white.setVisibility(View.GONE);
        } catch (Exception e) {

        }

    }

    /**
     * Shows the dialog only while the fragment is attached and has an activity, because
     * getResources() needs an attached fragment.
     */
    public void showProgressDialog() {
        FragmentActivity fragmentActivity = getActivity();
        if (isAdded() && fragmentActivity != null) {
            ProgressDialogUtils.showProgressDialog(fragmentActivity, getResources().getString(R.string.loading));
        }
    }

    /**
     * Closes without the attachment check that showProgressDialog uses.
     */
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }


    /**
     * 设置问题也图片区域
     */
    protected void settleQuestionPicLayout(View layout_sub, Question question) {
        // The area is hidden first, so a question without a picture URL leaves it hidden even when
        // the same layout was used before.
        LinearLayout layout_pic = (LinearLayout) layout_sub.findViewById(R.id.layout_pic);
        layout_pic.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(question.getPicurl())) {
            layout_pic.setVisibility(View.VISIBLE);
            JLog.e("question.getPicurl()", question.getPicurl());
            initImageview((ImageView) layout_sub.findViewById(R.id.activity_prepare_test_pic), question.getPicurl());
        }
    }

    /**
     * Loads the URL as a Bitmap with Glide and crops it before display. If height/width > 1.5, it
     * keeps the top rows up to 200 px at full width; if width/height > 1.5, it keeps the left
     * columns up to 200 px at full height. Example: 300x900 gives ratio 3.0 and becomes 300x200;
     * 1000x400 gives ratio 2.5 and becomes 200x400; 400x500 fits neither case and is shown
     * unchanged.
     */
    protected void initImageview(final ImageView iv, final String url) {
        Glide.with(getActivity())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        final int width = resource.getWidth();
                        final int hight = resource.getHeight();
                        // Pixel cap used for the cropped side.
                        final int Standard = 200;
                        double scale = (double) hight / width;
                        if (scale > 1.5) {
                            int picHight = hight < Standard ? hight : Standard;
                            resource = Bitmap.createBitmap(resource, 0, 0, width, picHight);
                            iv.setImageBitmap(resource);
                        } else if ((double) width / hight > 1.5) {
                            int picWidth = width < Standard ? width : Standard;
                            resource = Bitmap.createBitmap(resource, 0, 0, picWidth, hight);
                            iv.setImageBitmap(resource);
                        } else {
                            iv.setImageBitmap(resource);
                        }

                        iv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Uses the uncropped dimensions captured before resource was
                                // reassigned, so the flag tells the full-image screen whether the
                                // original picture is tall.
                                boolean isLong = (double) hight / width > 1.5;
                                AppUtiles.openActivityScaleImageview(getActivity(), url, isLong);

                            }
                        });

                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the runtime subclass name, so each concrete fragment is counted as its own page.
        DataStatistics.onPageStart(this.getClass().getSimpleName());//统计fragment
    }

    @Override
    public void onPause() {
        super.onPause();
        DataStatistics.onPageEnd(this.getClass().getSimpleName());//统计fragment
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the overlay from the destroyed view hierarchy so the next call finds the one in
        // the new view.
        vInternetFailedView = null;
    }
}
