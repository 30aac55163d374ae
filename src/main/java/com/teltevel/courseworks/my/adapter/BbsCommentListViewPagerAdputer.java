/*
 * Shows a post's pictures full size in a pager. Each page is a new zoom-enabled PhotoView loaded
 * from the uri at its position. It is added to the container when the page is instantiated and
 * removed when it is destroyed. The page view itself is the object the pager keeps for that page,
 * so view identity is the whole match test.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;

import java.util.ArrayList;

/**
 * Pages of a post's pictures shown big: one zoomable PhotoView per image uri.
 */
public class BbsCommentListViewPagerAdputer extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> imageUri;

    /**
     * layoutUtil is taken but not kept. The page count is the size of imageUri, so an empty list
     * gives no pages.
     */
    public BbsCommentListViewPagerAdputer(LayoutUtil layoutUtil, Context context, ArrayList<String> imageUri) {
        this.context = context;
        this.imageUri = imageUri;
    }

    @Override
    public int getCount() {
        return imageUri.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.enable();
        LoadImageUtil.loadImage(photoView, imageUri.get(position), R.drawable.bbs_list_bg);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
