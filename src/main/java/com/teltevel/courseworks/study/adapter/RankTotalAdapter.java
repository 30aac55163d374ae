/*
 * Shows a study-time ranking list and lets the user like or unlike each ranked entry. Each row
 * shows a medal image for the first three places and a rank number for the rest, then the avatar,
 * nickname, duration and a time unit chosen from dateType. Tapping the like area posts a request
 * only when the network is connected. When the server answers with code 1, the shared RankData is
 * flipped, the like icon and count are redrawn, and an action is recorded. The list and dateType
 * are replaced through updateDataList.
 */
package com.teltevel.courseworks.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseEntity;
import com.teltevel.courseworks.study.model.RankData;
import com.teltevel.courseworks.utils.FastClickUtils;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.UrlUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.widget.RoundImageView;

/**
 * Each row is bound from the RankData at the same index. Like state is kept on those RankData
 * objects, so it persists while the same list is shown.
 */
public class RankTotalAdapter extends RecyclerView.Adapter<RankTotalAdapter.RankItemViewHolder>{

    private final Context mContext;

    /**
     * Holds the list reference the caller passes in, not a copy, so the caller's RankData objects
     * are the ones changed by liking.
     */
    private List<RankData>  rankList= new ArrayList<>();

    /**
     * Chooses the time unit label in each row and is sent with every like request.
     */
    private String dateType;

    public RankTotalAdapter(List<RankData>  rankList, Context context,String dateType) {
        mContext = context;

        this.rankList = rankList;

        this.dateType=dateType;

    }

    /**
     * The previous list, unless it is the new list itself, is cleared in place before being
     * replaced, so any other holder of that old
     * list sees it emptied. No change notification is sent here.
     */
    public void updateDataList(List<RankData> rankDataList,String dateTypee) {
        if(rankList!=null){
            if(rankList.size()>0&&rankList!=rankDataList){
                rankList.clear();
            }
        }else {
            rankList = new ArrayList<>();
        }

        rankList=rankDataList;

        this.dateType=dateTypee;

    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public RankItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_total, parent, false);
        return new RankItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RankItemViewHolder holder, final int position) {
        final RankData rankData = rankList.get(position);
        if (rankData != null) {
            // Rank is the 1-based position: index 0, 1 and 2 get the gold, silver and copper
            // images and the number text is hidden.
            if(position<3){
                holder.ivRankNumPic.setVisibility(View.VISIBLE);
                holder.tvRankNum.setVisibility(View.GONE);
                if(position==0){
                    holder.ivRankNumPic.setBackgroundResource(R.drawable.rank_gold_icon);
                }else if(position==1){
                    holder.ivRankNumPic.setBackgroundResource(R.drawable.rank_silver_icon);
                }else if(position==2){
                    holder.ivRankNumPic.setBackgroundResource(R.drawable.rank_copper_icon);
                }else {
                    holder.ivRankNumPic.setVisibility(View.GONE);
                    holder.tvRankNum.setVisibility(View.VISIBLE);
                    holder.tvRankNum.setText(position+1+"");
                }
            }else {
                // From the fourth row on, the number is shown instead of an image, for example
                // index 3 shows "4".
                holder.ivRankNumPic.setVisibility(View.GONE);
                holder.tvRankNum.setVisibility(View.VISIBLE);
                holder.tvRankNum.setText(position+1+"");
            }

            // The small rank photo is the placeholder while the avatar loads or when it has no
            // image.
            LoadImageUtil.loadImage(holder.ivRankFriendPhoto,rankData.getHeadImg(), R.drawable.rank_photo_small);

            holder.tvRankNickName.setText(rankData.getNickName());

            holder.tvRankStudyTime.setText(rankData.getDuration());

            // Only dateType "3" shows the unit as hours; any other value, null or empty shows
            // minutes.
            if(dateType!=null&&!"".equals(dateType)){
                if("3".equals(dateType)){
                    holder.tvRankTimeUnit.setText("小时");
                }else {
                    holder.tvRankTimeUnit.setText("分钟");
                }
            }else {
                holder.tvRankTimeUnit.setText("分钟");
            }

            // The count is shown raw here; only after a toggle does getLikeCount cap it at "999+"
            // or floor it at "0".
            holder.tv_PraiseCount.setText(""+rankData.getLikeCount());

            // An isLike of 1 shows the filled icon, and any other value shows the outline icon.
            if(rankData.getIsLike()==1){
                holder.iv_Praise.setImageResource(R.drawable.praise_e);
            }else {
                holder.iv_Praise.setImageResource(R.drawable.praise_s);
            }

            // These views are captured so the async response can redraw the row that was tapped.
            final ImageView iv_Praise=holder.iv_Praise;

            final TextView tv_PraiseCount=holder.tv_PraiseCount;

            holder.ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断网络状态
                    if(!NetworkStateManager.instance().isNetworkConnected()) {
                        ToastUtils.show("网络未连接");
                        // When offline, nothing is sent and the row does not change.
                        return;
                    }

                    // The request is sent from the FastClickUtils.fastClick2 callback, not
                    // directly from the click.
                    FastClickUtils.fastClick2(new FastClickUtils.ITimeCallback() {
                        @Override
                        public void onTick() {
                            initPraiseMethod(iv_Praise,tv_PraiseCount,rankData);
                        }
                    });
                }
            });

        }

    }

    /**
     * The same request is sent for both liking and unliking. Which way the row flips is decided
     * here from rankData.getIsLike(), and only after the server answers with code 1.
     */
    private void initPraiseMethod(final ImageView iv_Praise,final TextView tv_PraiseCount,final RankData rankData){

        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.getIsLikeMap(rankData.getUid(), dateType), new OkHttpCallBack() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                ToastUtils.show("点赞失败");
            }

            @Override
            public void onResponse(Response response) {
                BaseEntity baseEntity;
                try{
                    baseEntity = GsonUtiles.getInstance().fromJson(response.body().string(), BaseEntity.class);
                }catch (IOException e){
                    baseEntity=null;
                    e.printStackTrace();
                }

                // A body that cannot be read, or that parses to null, ends here with no message
                // and no change.
                if (baseEntity == null) {
                    return;
                }

                int code = baseEntity.getCode();
                // Any code other than 1 is ignored without a message, so the icon and count stay
                // as they were.
                if (code == 1) {

                    ActionRecord.getInstance().addAction("3", "LearnTimeRankLike", "").commit();

                    String likeStr="";
                    //如果当前没有赞过，点赞
                    if(rankData.getIsLike()==0){

                        // The like animation is loaded into the icon with a loop count of one.
                        Glide.with(MyApplication.getInstance())
                                .load(R.drawable.praise)
                                .diskCacheStrategy( DiskCacheStrategy.SOURCE)
                                .into(new GlideDrawableImageViewTarget(iv_Praise,1));

                       // Flipping the flag makes the next tap take the opposite branch.
                       rankData.setIsLike(1);

                        likeStr=getLikeCount(rankData,true);

                        ToastUtils.show("点赞成功");

                    }else {//取消点赞

                        iv_Praise.setImageResource(R.drawable.praise_s);

                        rankData.setIsLike(0);

                        likeStr=getLikeCount(rankData,false);

                        ToastUtils.show("取消点赞成功");

                    }
                    tv_PraiseCount.setText(likeStr);
                }
            }
        });

    }

    /**
     * Adds or subtracts one from the stored count, saves it back to rankData and returns the text
     * to show. For example, 999 liked becomes 1000 and shows "999+", and 0 unliked becomes -1 and
     * shows "0".
     */
    private String getLikeCount(RankData rankData,boolean isLike){
        int cc=rankData.getLikeCount();
        if(isLike){
            cc++;
        }else {
            cc--;
        }
        rankData.setLikeCount(cc);

        String likeCount="";
        if(cc>999){
            likeCount="999+";
        }else if(cc<0){
            likeCount="0";
        }else {
            likeCount=cc+"";
        }
        return likeCount;
    }

    /**
     * Looks up each row's child views once, so binding does not repeat findViewById.
     */
    class RankItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivRankNumPic;
        RoundImageView ivRankFriendPhoto;
        TextView tvRankNum;
        TextView tvRankNickName;
        TextView tvRankStudyTime;
        TextView tvRankTimeUnit;
        LinearLayout ll_praise;
        TextView tv_PraiseCount;
        ImageView iv_Praise;

        public RankItemViewHolder(View view) {
            super(view);
            if (view != null) {
                ivRankNumPic = (ImageView) view.findViewById(R.id.iv_rank_num_pic);//排名图标
                ivRankFriendPhoto = (RoundImageView) view.findViewById(R.id.iv_rank_friend_photo);//排名头像
                tvRankNum = (TextView) view.findViewById(R.id.tv_rank_num);//排名数字
                tvRankNickName = (TextView) view.findViewById(R.id.tv_rank_nick_name);//昵称
                tvRankStudyTime = (TextView) view.findViewById(R.id.tv_rank_study_time);//学习时间
                tvRankTimeUnit = (TextView) view.findViewById(R.id.tv_rank_time_unit);//学习时间单位
                ll_praise=(LinearLayout) view.findViewById(R.id.ll_praise);
                tv_PraiseCount=(TextView) view.findViewById(R.id.tv_PraiseCount);
                iv_Praise=(ImageView) view.findViewById(R.id.iv_Praise);
            }

        }


    }
}
