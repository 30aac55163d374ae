/*
 * Lists top posts in a RecyclerView. Each row shows the trimmed title plus icons chosen from the
 * post's isHot and isTop flags, and tapping it opens BbsDetailesActivity with the post id. The
 * list passed to the constructor is read directly on every bind and count.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.List;

public class HomeHostCommintyAdapter extends RecyclerView.Adapter<HomeHostCommintyAdapter.ItemViewHolder> {



    LayoutUtil mLayoutUtil=new LayoutUtil();
    List<BbListBean.TopListBean> topList;

    /**
     * Keeps the caller's list reference; a null list gives a count of 0.
     */
    public HomeHostCommintyAdapter(List<BbListBean.TopListBean> topList) {
        this.topList=topList;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = createTabView();
        return new ItemViewHolder(view, i);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder,final  int i) {
        // title must be non-null; trim strips leading and trailing whitespace before display.
        viewHolder.mTvPostDetails.setText(topList.get(i).title.trim());
        // The listener captures the bound position i and reads the post id from topList when
        // clicked.
        viewHolder.mRlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 板块帖子的详细内容展示
                Intent mIntent=new Intent(MyApplication.getInstance(), BbsDetailesActivity.class);
                // Required because the activity is started from the application context rather
                // than from an Activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.POSTID ,topList.get(i).id);
                MyApplication.getInstance().startActivity(mIntent);
            }
        });
        // Sizes and margins are set again on every bind, so a recycled row is re-laid out for its
        // new data.
        mLayoutUtil.drawViewLayout(viewHolder.iv_post, 0.055f, 0.03125f, 0.0078f, 0.0f);
        mLayoutUtil.drawViewLayout(viewHolder.mRlPost,0.0f,0.075f,0.0f,0.0f);
        mLayoutUtil.drawViewLayout(viewHolder.mTvPostDetails, 0.0f, 0.0f, 0.0125f, 0f);
        // A flag counts as set only when it equals 1; any other value counts as unset. The four
        // branches cover every combination. isTop set shows iv_hot_top, otherwise iv_hot_bankuai;
        // iv_post is shown whenever isHot is set. All three icons are hidden first, since a
        // recycled row keeps the visibility from its previous binding.
        viewHolder.iv_post.setVisibility(View.GONE);
        viewHolder.iv_hot_top.setVisibility(View.GONE);
        viewHolder.iv_hot_bankuai.setVisibility(View.GONE);
        // Example: isHot=0, isTop=1 takes this branch and shows only iv_hot_top. isHot=1, isTop=0
        // reaches the third branch and shows iv_hot_bankuai with iv_post. isHot=2 behaves like 0.
        if(topList.get(i).isHot!=1&&topList.get(i).isTop==1){
            viewHolder.iv_hot_top.setVisibility(View.VISIBLE);
            // Whichever flag icon is shown gets the same size and margin fractions, so both icons
            // occupy the same slot.
            mLayoutUtil.drawViewLayout(viewHolder.iv_hot_top,0.055f, 0.03125f, 0.021875f, 0f);
        }else if(topList.get(i).isHot==1&&topList.get(i).isTop==1){
            viewHolder.iv_post.setVisibility(View.VISIBLE);
            viewHolder.iv_hot_top.setVisibility(View.VISIBLE);
            mLayoutUtil.drawViewLayout(viewHolder.iv_hot_top,0.055f, 0.03125f, 0.021875f, 0f);
        }else if(topList.get(i).isHot==1&&topList.get(i).isTop!=1){
            viewHolder.iv_hot_bankuai.setVisibility(View.VISIBLE);
            viewHolder.iv_post.setVisibility(View.VISIBLE);
            mLayoutUtil.drawViewLayout(viewHolder.iv_hot_bankuai, 0.055f, 0.03125f, 0.021875f, 0f);
        }else if(topList.get(i).isHot!=1&&topList.get(i).isTop!=1){
            viewHolder.iv_hot_bankuai.setVisibility(View.VISIBLE);
            mLayoutUtil.drawViewLayout(viewHolder.iv_hot_bankuai, 0.055f, 0.03125f, 0.021875f, 0f);
        }
    }

    @Override
    public int getItemCount() {
        // Guards a null list so RecyclerView sees an empty adapter instead of throwing.
        return (topList == null ? 0 : topList.size());
    }







    private View createTabView() {
        // Inflates one row from home_host_post_recy_item_ with no parent; RecyclerView attaches it
        // later.
        return LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.home_host_post_recy_item_, null);
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the view
     * tree each time.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_post;//帖子图片
        TextView mTvPostDetails;//社区板块名称
        RelativeLayout mRlPost;
        ImageView iv_hot_top;//置顶时显示
        ImageView iv_hot_bankuai;//显示板块
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_post = (ImageView) itemView.findViewById(R.id.iv_post);
            mTvPostDetails= (TextView) itemView.findViewById(R.id.tv_post_details);
            mRlPost= (RelativeLayout) itemView.findViewById(R.id.rl_post);
            iv_hot_top = (ImageView) itemView.findViewById(R.id.iv_hot_top);
            iv_hot_bankuai = (ImageView) itemView.findViewById(R.id.iv_hot_bankuai);

        }
    }



}
