/*
 * A RecyclerView adapter for a list of users, either followed users or fans depending on attOrFan.
 * Each row shows an avatar, a nickname, a signature and a follow-state icon. The row's clickType
 * ("0", "1" or "2") picks the icon and also the action taken on tap. A tap sends an HTTP GET
 * through OkHttpClientManager to follow or unfollow the user. When the JSON reply has code 1,
 * updateAttention stores the new clickType and rebinds that row. Until the first tap, every bind
 * derives clickType again from careType; after a tap, the flag isClick stops that so
 * server-confirmed states persist.
 */
package com.teltevel.myattentionandfans.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.teltevel.myattentionandfans.R;
import com.teltevel.myattentionandfans.entity.AttentionData;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

import org.json.JSONObject;

public class AttentionFansAdapter extends RecyclerView.Adapter<AttentionFansAdapter.RankItemViewHolder> {
    private List<AttentionData> attentionFansLists = new ArrayList<>();
    private final Context mContext;
    /**
     * "0" marks the followed-users list and any other value the fans list; it decides the
     * clickType given to rows whose careType is "0".
     */
    private String attOrFan;
    /**
     * Written only by updateAttention.
     */
    private int posIndex = -1;
    private String passPort = "";
    /**
     * While false, each bind recomputes clickType from careType; once any icon is tapped, binds
     * keep whatever clickType updateAttention stored. clearList resets it.
     */
    private boolean isClick = false;
    public AttentionFansAdapter(Context context, List<AttentionData> mAttentionFans, String attenstatus,String passPort) {
        mContext = context;
        // The caller's list reference is stored directly, so updateDataList's addAll also grows
        // the caller's list.
        attentionFansLists = mAttentionFans;
        attOrFan = attenstatus;
        posIndex = -1;
        this.passPort = passPort;
        isClick=false;
    }

    public void updateDataList(List<AttentionData> mList,String attenstatus,String passPort) {
        this.passPort = passPort;
        // If either the current list or mList is null, the list is replaced by a new empty one and
        // nothing is added; no observer is notified here.
        if (attentionFansLists != null && mList != null) {
            attentionFansLists.addAll(mList);
        } else {
            attentionFansLists = new ArrayList<>();
        }
        // A null or empty status keeps the previous mode, and attOrFan is updated before
        // clickTypes are derived so new items use the new mode.
        if(attenstatus!=null&&!"".equalsIgnoreCase(attenstatus)){
            attOrFan=attenstatus;
        }
        if (mList != null) {
            for (AttentionData data : mList) {
                if (data != null) {
                    deriveClickType(data);
                }
            }
        }
    }

    /**
     * careType "0" gives clickType "1" in the followed list and "0" in the fans list; any other
     * careType gives "2". This matches the derivation in onBindViewHolder.
     */
    private void deriveClickType(AttentionData data) {
        if ("0".equalsIgnoreCase(data.getCareType())) {  //0尚未关注
            data.setClickType("0".equalsIgnoreCase(attOrFan) ? "1" : "0");
        } else {
            data.setClickType("2");
        }
    }

    public void clearList() {
        if (attentionFansLists != null) {
            // Removes from the end so indices stay valid while shrinking, then clear and a full
            // redraw follow.
            for (int i = attentionFansLists.size() - 1; i >= 0; i--) {
                attentionFansLists.remove(i);
            }
            attentionFansLists.clear();
        }
        isClick = false;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return attentionFansLists.size();
    }

    @Override
    public RankItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rankView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_fans, parent, false);
        return new RankItemViewHolder(rankView);
    }

    @Override
    public void onBindViewHolder(final RankItemViewHolder holder, final int position) {
        final AttentionData attentionFansData = attentionFansLists.get(position);
        if (attentionFansData != null) {
            Glide.with(mContext).load(attentionFansData.getImg()).asBitmap().placeholder(R.drawable.icon_attention_fans_small).
                    into(holder.ivPhoto);
            holder.tvNickName.setText(attentionFansData.getNickname()); //昵称
            holder.tvSignName.setText(attentionFansData.getSignature());  //签名
            // Signatures longer than 19 characters are cut: a 25-character signature shows its
            // first 19 characters plus "...".
            int flag = attentionFansData.getSignature().length();
            if (flag>19) {
                holder.tvSignName.setText(attentionFansData.getSignature().substring(0, 19) + "...");
            } else {
                String sign = attentionFansData.getSignature();
                // A short signature equal to the lowercase placeholder "n/a" is shown as empty
                // text.
                if("n/a".equalsIgnoreCase(sign)){
                    sign=attentionFansData.getSignature().replace("n/a","");
                }
                holder.tvSignName.setText(sign);
            }

            if(!isClick){
                if ("0".equalsIgnoreCase(attOrFan)) {  //关注
                    if ("0".equalsIgnoreCase(attentionFansData.getCareType())) {  //0尚未关注
                        attentionFansData.setClickType("1");
                    } else {
                        attentionFansData.setClickType("2");
                    }
                } else { //粉丝
                    if ("0".equalsIgnoreCase(attentionFansData.getCareType())) {  //0尚未关注
                        attentionFansData.setClickType("0");
                    } else {
                        attentionFansData.setClickType("2");
                    }
                }
            }

            // Captured at bind time, so a tap acts on the state the row had when it was last
            // bound; updateAttention's notifyItemChanged rebinds it with the new value.
            final String clickType = attentionFansData.getClickType();
            // Any other value leaves the icon background as it was.
            switch (clickType) {
                case "0":  //添加关注
                    holder.ivFansAttention.setBackgroundResource(R.drawable.me_attention_icon);
                    break;
                case "1":  //已关注
                    holder.ivFansAttention.setBackgroundResource(R.drawable.me_attentioned_icon);
                    break;
                case "2":  //相互关注
                    holder.ivFansAttention.setBackgroundResource(R.drawable.me_double_attention_icon);
                    break;
            }

            holder.ivFansAttention.setOnClickListener(new View.OnClickListener() { //关注
                @Override
                public void onClick(View v) {
                    isClick=true;
                    // In the followed list, a row first shows "1". A tap unfollows it, and on
                    // success updateAttention sets "0". Because isClick is now true, the rebind
                    // keeps "0", and careType is still "0", so the next tap follows with result
                    // "1". In the fans list, careType "0" gives "0", and a tap follows with result
                    // "2".
                    if ("0".equals(clickType)) {
                        ProgressDialogUtils.showProgressDialog(mContext, "");
                        if ("0".equalsIgnoreCase(attOrFan)) {
                            if ("0".equalsIgnoreCase(attentionFansData.getCareType())) {  //0尚未关注
                                attendUser(attentionFansData.getUid(), position, "1"); //单次关注
                            } else {
                                attendUser(attentionFansData.getUid(), position, "2"); //单方关注变为相互关注
                            }
                        } else {
                            attendUser(attentionFansData.getUid(), position, "2"); //单方关注变为相互关注
                        }
                    } else if ("1".equals(clickType)) {
                        ProgressDialogUtils.showProgressDialog(mContext, "");
                        cancelAttendUser(attentionFansData.getUid(), position, "0"); //删除关注
                    } else if ("2".equals(clickType)) {
                        ProgressDialogUtils.showProgressDialog(mContext, "");
                        cancelAttendUser(attentionFansData.getUid(), position, "0"); //删除关注
                    } else {
                        ProgressDialogUtils.closeProgressDialog();
                    }
                }
            });
        }

    }

    /**
     * If itemView is null, all four view fields stay null.
     */
    class RankItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivPhoto; //头像
        TextView tvNickName;  //昵称
        TextView tvSignName;  //签名
        ImageView ivFansAttention;  //添加关注

        public RankItemViewHolder(View itemView) {
            super(itemView);
            if(itemView!=null){
                ivPhoto = (RoundImageView) itemView.findViewById(R.id.iv_attention_fans_photo);
                tvNickName = (TextView) itemView.findViewById(R.id.tv_attention_fans_nick);
                tvSignName = (TextView) itemView.findViewById(R.id.tv_attention_fans_sign);
                ivFansAttention = (ImageView) itemView.findViewById(R.id.iv_fans_attentioned);
            }
        }
    }
    //添加关注
    private void attendUser(String uid, final int position, final String clickType) {
        // The request URL is built from the target uid and the session passport held by the
        // adapter.
        String url = CommonUrlUtils.attentiopnUser(uid, passPort);
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                CommonToastUtilses.showToast(mContext, "关注失败！", Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String res = response.body().string();
                    if (res != null && !"".equalsIgnoreCase(res)) {
                        JSONObject json = new JSONObject(res);
                        // Only code 1 counts as success; a reply without "code" or with invalid
                        // JSON throws, and the exception is only logged, so the row keeps its old
                        // state.
                        if(json.getInt("code")==1){
                            updateAttention(position, clickType);
                        }else{
                            CommonToastUtilses.showToast(mContext, "关注失败！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        CommonToastUtilses.showToast(mContext, "关注失败！", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("e", e.getMessage());
                }
            }
        });
    }

    //取消关注
    private void cancelAttendUser(String uid, final int position, final String clickType) {
        // Unfollow uses the same response handling as attendUser but a different URL builder.
        String url = CommonUrlUtils.UnfollowUser(uid, passPort);
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                CommonToastUtilses.showToast(mContext, "取消关注失败！", Toast.LENGTH_SHORT);

            }
            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String res = response.body().string();
                    if (res != null && !"".equalsIgnoreCase(res)) {
                        JSONObject json = new JSONObject(res);
                        if(json.getInt("code")==1){
                            updateAttention(position,clickType);
                        }else{
                            CommonToastUtilses.showToast(mContext, "关注失败！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        CommonToastUtilses.showToast(mContext, "关注失败！", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("e", e.getMessage());
                }
            }
        });
    }
    /**
     * pos is the adapter position captured when the row was bound; the stored clickType survives
     * later binds because isClick is already true.
     */
    private void updateAttention(int pos,String clickType){
        posIndex = pos;
        attentionFansLists.get(pos).setClickType(clickType);
        notifyItemChanged(pos);
    }

}
