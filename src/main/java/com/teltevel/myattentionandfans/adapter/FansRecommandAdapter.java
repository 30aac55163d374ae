/*
 * Shows recommended users in a RecyclerView, each row with a photo, a nickname cut to six
 * characters, a source line and a follow button whose image switches between followed and not
 * followed. A tap on the button reads which image it currently shows, then sends an unfollow or
 * follow GET request carrying the passport. When the JSON reply has code 1, updateAttend records
 * or drops the uid in a shared set and redraws the row, so later binds of that uid keep the new
 * image. The set is emptied whenever updateDataList swaps in new data.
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
import com.teltevel.courseworks.study.model.RecommendData;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

import org.json.JSONObject;

/**
 * TODO 关注与粉丝推荐关注适配器
 */
public class FansRecommandAdapter extends RecyclerView.Adapter<FansRecommandAdapter.RecommendViewHolder> {

    private final Context mContext;

    private List<RecommendData> recomList = new ArrayList<>();

    private String uid = "";
    private String passPort = "";
    private boolean isAttend = false;
    /**
     * Uids confirmed as followed in this session: a uid enters on a follow reply with code 1 and
     * leaves on an unfollow reply with code 1. Keyed by uid, not position, so the state stays with
     * the user even if rows move.
     */
    private final Set<String> attendedUids = new HashSet<>();

    public FansRecommandAdapter(List<RecommendData> recomList, Context context, String passPort) {
        this.mContext = context;
        this.recomList = recomList;
        this.passPort = passPort;
    }

    /**
     * Empties the old list object before pointing the field at the new one, so anyone still
     * holding the old list sees it emptied. It sends no change notification, so the caller needs
     * to notify the adapter afterwards.
     */
    public void updateDataList(List<RecommendData> list) {
        if (recomList != null) {
            if (recomList.size() > 0) {
                recomList.clear();
            }
        } else {
            this.recomList = new ArrayList<>();
        }
        this.recomList = list;
        this.isAttend = false;
        attendedUids.clear();
    }

    /**
     * Called only after a reply with code 1. The pos and v passed in are the ones captured when
     * the row was bound.
     */
    public void updateAttend(String uids, boolean isAttend, int pos, View v) {
        this.uid = uids;
        this.isAttend = isAttend;
        // onBindViewHolder reads the set, not isAttend, so this add or remove is what survives
        // scrolling and rebinding.
        if (isAttend) {
            attendedUids.add(uids);
        } else {
            attendedUids.remove(uids);
        }
        // Setting the background on the tapped view shows the new image at once; notifyItemChanged
        // then rebinds the row, which draws the same image from the set.
        ImageView iv = (ImageView) v;
        if (this.isAttend) {
            iv.setBackgroundResource(R.drawable.attention_fans_recommend);
        } else {
            iv.setBackgroundResource(R.drawable.attention_fans_no_recommend);
        }
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return recomList.size();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_fans_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        /**
         * 绑定数据
         */
        final RecommendData recomData = recomList.get(position);
        // Glide loads the head image as a bitmap; the small fans icon shows until it arrives.
        Glide.with(mContext).load(recomData.getHeadImg()).asBitmap().placeholder(R.drawable.icon_attention_fans_small).into(holder.iv_recommend_photo);

        String name = recomData.getNickName();
        // A null or empty nickname is passed through unchanged. A longer name keeps its first six
        // characters plus "...", so an eight-character name becomes six characters and three dots.
        if (name == null || "".equalsIgnoreCase(name)) {
            name = recomData.getNickName();
        } else {
            if (name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
        }
        holder.tv_recommend_nick.setText(name);
        holder.tv_recommend_source.setText(recomData.getSource());
        // Every uid followed through a toggle is remembered, so each such row shows the followed
        // image on rebind. Every other row binds as not followed.
        if (attendedUids.contains(recomData.getUid())) {
            holder.iv_recommend_attend.setBackgroundResource(R.drawable.attention_fans_recommend);
        } else {
            holder.iv_recommend_attend.setBackgroundResource(R.drawable.attention_fans_no_recommend);
        }
        // The listener is replaced on every bind, so the uid and position it uses belong to the
        // row the view now shows.
        holder.iv_recommend_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is closed first thing in both callbacks, on failure and
                // on response.
                ProgressDialogUtils.showProgressDialog(mContext, "");
                // Compares the followed drawable and the button's current background through their
                // constant states: a match means the row shows followed, so the tap unfollows; any
                // other image means follow.
                if(mContext.getResources().getDrawable(R.drawable.attention_fans_recommend).getConstantState().equals(v.getBackground().getCurrent().getConstantState())){//取消关注用户
                    cancelAttendUser(recomData.getUid(),position,v);
                } else {//关注用户
                    attendUser(recomData.getUid(),position,v);
                }
            }
        });
    }

    /**
     * TODO 取消关注
     * @param uids
     */
    private void cancelAttendUser(final String uids,final int pos,final View v) {
        String url = CommonUrlUtils.UnfollowUser(uids,passPort);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                CommonToastUtilses.showToast(mContext,"取消关注失败！",Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    // Success needs a non-empty JSON body whose "code" is 1; an empty body or
                    // another code shows a toast and leaves the button as it is.
                    String result = response.body().string();
                    if(result == null || "".equalsIgnoreCase(result)){
                        CommonToastUtilses.showToast(mContext,"关注失败！",Toast.LENGTH_SHORT);
                    } else {
                        JSONObject jsonObject=new JSONObject(result);
                        // A body that is not JSON or lacks "code" throws; the exception is only
                        // logged, with no toast and no change to the button.
                        int ret=jsonObject.getInt("code");
                        if(ret==1){
                            updateAttend(uids,false,pos,v);
                        } else {
                            CommonToastUtilses.showToast(mContext,"关注失败！",Toast.LENGTH_SHORT);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("e", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * TODO 关注用户
     * @param uids
     */
    private void attendUser(final String uids,final int pos,final View v) {
        // Same steps as cancelAttendUser, but success records the uid as followed.
        String url = CommonUrlUtils.attentiopnUser(uids,passPort);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                CommonToastUtilses.showToast(mContext,"关注失败！",Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String result = response.body().string();
                    if(result == null || "".equalsIgnoreCase(result)){
                        CommonToastUtilses.showToast(mContext,"关注失败！",Toast.LENGTH_SHORT);
                    } else {
                        JSONObject jsonObject=new JSONObject(result);
                        int ret=jsonObject.getInt("code");
                        if(ret==1){
                            updateAttend(uids,true,pos,v);
                        } else {
                            CommonToastUtilses.showToast(mContext,"关注失败！",Toast.LENGTH_SHORT);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("e", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * 推荐关注适配器的视图类
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        RoundImageView iv_recommend_photo;
        TextView tv_recommend_nick;
        TextView tv_recommend_source;
        ImageView iv_recommend_attend;

        public RecommendViewHolder(View view) {
            super(view);
            // The four views are looked up only for a non-null view; otherwise the fields stay
            // null.
            if (view != null) {
                iv_recommend_attend = (ImageView) view.findViewById(R.id.iv_recommend_attend);//关注与取消
                tv_recommend_nick = (TextView) view.findViewById(R.id.tv_recommend_nick);//昵称
                tv_recommend_source = (TextView) view.findViewById(R.id.tv_recommend_source);//来源
                iv_recommend_photo = (RoundImageView) view.findViewById(R.id.iv_recommend_photo);//头像
            }
        }
    }
}
