/*
 * Shows one image per string in the given list inside a RecyclerView, loading each string as an
 * image source through LoadImageUtil and sizing the image view with LayoutUtil. The constructor
 * sets up image loading once, and each bind then loads that position's image and applies the
 * layout values to its view.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.view.widget.HomeViewPagerImageView;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeGradleAdapter extends RecyclerView.Adapter<HomeGradleAdapter.ItemViewHolder> {
    public ImageLoader imageLoader_base;
    public ImageLoadingListener animateFirstListener_base;
    public DisplayImageOptions options_base;
    LayoutUtil mLayoutUtil = new LayoutUtil();
    Context mContext;
    List<String> mpostList;


    public HomeGradleAdapter(List<String> postList) {
        this.mContext = MyApplication.getInstance();
        this.mpostList = postList;
        // Runs once per adapter, before any row is bound, passing bbs_list_bg to the shared
        // image-loading setup.
        LoadImageUtil.initLoadImageConfig(R.drawable.bbs_list_bg);
    }

    @Override
    public HomeGradleAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = createTabView();
        // viewType is passed along, but only one layout is inflated, so every row has the same
        // view.
        return new ItemViewHolder(inflate, viewType);
    }

    @Override
    public void onBindViewHolder(HomeGradleAdapter.ItemViewHolder holder, int position) {
        LoadImageUtil.setImag(mpostList.get(position), holder.iv_hot_top, null);
        // Runs on every bind, so a recycled view gets the same layout values again.
        mLayoutUtil.drawViewLayout(holder.iv_hot_top, 0.277f, 0.15625f, 0.021f, 0.018f);
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so changes to that list show up after a notify
        // call.
        return mpostList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        HomeViewPagerImageView iv_hot_top;
        RelativeLayout mRlPost;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            mRlPost = (RelativeLayout) itemView.findViewById(R.id.rl_post);
            iv_hot_top = (HomeViewPagerImageView) itemView.findViewById(R.id.iv_gradle);
        }
    }

    private View createTabView() {
        // With a null parent, the inflater does not apply the layout params from the item's root
        // element.
        return LayoutInflater.from(mContext).inflate(R.layout.home_gradle_recy_item, null);
    }


}
