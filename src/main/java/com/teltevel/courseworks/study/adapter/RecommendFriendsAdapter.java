/*
 * Lists recommended users with avatar, nickname, source and a follow button that toggles between
 * follow and unfollow. A tap shows a progress dialog and compares the button's current background
 * with the followed image to choose the unfollow or follow GET request; both carry the stored
 * passport. A successful response goes through updateAttend, which records the uid in
 * attendedUids, sets the button image and rebinds the row. Binding draws the button from
 * attendedUids, and updateDataList empties that set when a new list arrives.
 */
package com.teltevel.courseworks.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.study.model.RecommendData;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

public class RecommendFriendsAdapter extends RecyclerView.Adapter<RecommendFriendsAdapter.RecommendViewHolder>{

    private final Context mContext;

    /**
     * Refers to the list given by the caller, not a copy.
     */
    private List<RecommendData>  recomList= new ArrayList<>();

    private String uid="";
    private boolean isAttend=false;
    /**
     * The uids followed since the last reload; each of their rows is drawn as followed.
     */
    private final Set<String> attendedUids=new HashSet<>();

    public RecommendFriendsAdapter(List<RecommendData>  recomList, Context context) {
        mContext = context;

        this.recomList = recomList;

    }

    /**
     * Swaps in the new list and forgets all follows made so far, so every row of the new list
     * starts drawn as not followed.
     */
    public void updateDataList(List<RecommendData> mRecomList) {
        if(recomList!=null){
            if(recomList.size()>0){
                recomList.clear();
            }
        }else {
            recomList = new ArrayList<>();
        }

        recomList=mRecomList;

        isAttend=false;
        attendedUids.clear();

    }

    /**
     * attendView is the follow button that was clicked. Its background is set right away, because the next
     * click reads that background to decide between follow and unfollow.
     */
    public void updateAttend(final String uid,boolean attend,final int position,View attendView) {

        this.uid=uid;

        this.isAttend=attend;
        // Follow adds the uid to the set and unfollow removes it, so a uid appears at most once.
        if(attend){
            attendedUids.add(uid);
        }else {
            attendedUids.remove(uid);
        }

        // attendView is the holder's iv_recommend_attend passed from the click, so the cast holds.
        ImageView attendImage=(ImageView) attendView;

        //刷新当前item或数据列表
        if(isAttend){
            attendImage.setBackgroundResource(R.drawable.recommend_attentioned);
        }else {
            attendImage.setBackgroundResource(R.drawable.recommend_no_attention);
        }

        // Rebinding this row redraws the button from attendedUids, so it must be updated before
        // this call.
        notifyItemChanged(position);

    }

    @Override
    public int getItemCount() {
        return recomList.size();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {

        final RecommendData recomData = recomList.get(position);

        // The small rank photo is the placeholder for a missing or loading avatar.
        LoadImageUtil.loadImage(holder.iv_recommend_photo,recomData.getHeadImg(), R.drawable.rank_photo_small);

        holder.tv_recommend_nick.setText(recomData.getNickName());

        holder.tv_recommend_source.setText(recomData.getSource());

        // Every row followed since the last reload shows the followed image.
        if(attendedUids.contains(recomData.getUid())){
            holder.iv_recommend_attend.setBackgroundResource(R.drawable.recommend_attentioned);
        }else {
            holder.iv_recommend_attend.setBackgroundResource(R.drawable.recommend_no_attention);
        }


        holder.iv_recommend_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is closed in every callback path, on failure and at the start of each
                // response.
                ProgressDialogUtils.showProgressDialog(mContext, "");

                // The current background tells whether the user is already followed
                if (mContext.getResources().getDrawable(R.drawable.recommend_attentioned).getConstantState().equals(view.getBackground().getCurrent().getConstantState())) {
                    // Drawables from the same resource share one constant state, so a match means
                    // the followed image is set and the tap unfollows.
                    cancelAttendUser(recomData.getUid(),position,view);
                } else {
                    attendUser(recomData.getUid(),position,view);
                }

            }
        });

    }

    /**
     * Sends the unfollow GET for uid with the saved passport, or an empty one if none is saved.
     * The row changes only when the body is non-empty and JsonParseUtiles.parseString returns
     * true; any other response leaves it unchanged with no message.
     */
    private void cancelAttendUser(final String uid,final int pos,final View attendView){

        String url=CommonUrlUtils.UnfollowUser(uid,SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                // Only a transport failure shows a toast.
                ToastUtils.show("取消关注失败！");
            }

            @Override
            public void onResponse(Response response) {
                // The dialog is closed before the body is read, so an exception below cannot leave
                // it open.
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String responseString = response.body().string();
                    if(!StringUtils.isEmpty(responseString)) {
                        if(JsonParseUtiles.parseString(responseString)) {
                            updateAttend(uid,false,pos,attendView);
                        }
                    }
                } catch (Exception e) {
                    // Read or parse errors are only logged, and the button keeps its current
                    // image.
                    e.printStackTrace();
                    Log.e("e", String.valueOf(e.getMessage()));
                }
            }
        });

    }

    /**
     * Mirrors cancelAttendUser with the follow URL, and marks the uid followed on success.
     */
    private void attendUser(final String uid,final int pos,final View attendView){

        String url=CommonUrlUtils.attentiopnUser(uid,SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.show("关注失败！");
            }

            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String responseString = response.body().string();
                    if(!StringUtils.isEmpty(responseString)) {
                        if(JsonParseUtiles.parseString(responseString)) {
                            updateAttend(uid,true,pos,attendView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("e", String.valueOf(e.getMessage()));
                }
            }
        });

    }

    /**
     * Looks up each row's views once, so rebinding can reuse them.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_recommend_attend;
        RoundImageView iv_recommend_photo;
        TextView tv_recommend_nick;
        TextView tv_recommend_source;

        public RecommendViewHolder(View view) {
            super(view);
            if (view != null) {
                iv_recommend_attend = (ImageView) view.findViewById(R.id.iv_recommend_attend);//关注
                tv_recommend_nick = (TextView) view.findViewById(R.id.tv_recommend_nick);//昵称
                tv_recommend_source = (TextView) view.findViewById(R.id.tv_recommend_source);//简介
                iv_recommend_photo = (RoundImageView) view.findViewById(R.id.iv_recommend_photo);//头像
            }

        }


    }
}
