/*
 * Shows invited users in a RecyclerView, one row each with avatar, nickname, phone (or a
 * placeholder), registration time and a claim button. Pressing the button on a row whose isK is
 * not 1 sends a GET through OkHttpClientManager to the URL that UrlUtils builds from that user's
 * id. If JsonParseUtiles.parseString accepts the response body, updateKb marks the entry as
 * claimed, records its position in invitePos and refreshes only that row. The isClick flag is
 * shared by all rows and blocks another request until a callback of the current one has run.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.InviteFriendEnty;
import com.teltevel.courseworks.study.parser.IRankCallBack;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

/**
 * 邀请记录适配器
 */
public class InviteRecordAdapter extends RecyclerView.Adapter<InviteRecordAdapter.InviteRecordViewHolder> {

    /**
     * The constructor replaces this default with the caller's list, so every add, remove and clear
     * here acts on that same list object.
     */
    private List<InviteFriendEnty.InviteUserInfo> inviteUserInfos = new ArrayList<>();
    private final Context mContext;
    private IRankCallBack iRankCallBack;
    private long uid;
    private boolean isAttention;
    private int indexPosition;
    /**
     * Position of the row claimed most recently, or -1. It forces that row to show the claimed
     * state and is reset to -1 whenever a page is appended.
     */
    private int invitePos = -1;
    /**
     * True while no claim request is pending. It is cleared on tap and set back to true in every
     * branch of getKCoin's callbacks, including the catch.
     */
    private boolean isClick =true;

    public InviteRecordAdapter(List<InviteFriendEnty.InviteUserInfo> inviteUserInfos, Context context) {
        mContext = context;
        this.inviteUserInfos = inviteUserInfos;
    }

    /**
     * Empties the list in place, removing from the end backwards and then clearing again. No
     * notify call is made, so the view changes only when the caller refreshes it.
     */
    public void cleanData() {
        int size = inviteUserInfos.size();
        for (int i = inviteUserInfos.size() - 1; i >= 0; i--) {
            inviteUserInfos.remove(i);
        }
        inviteUserInfos.clear();
    }

    /**
     * Appends a page and resets invitePos. If either the current list or dataList is null, the
     * backing list is replaced with a new empty list instead, so a null page drops everything
     * already held. No notify call is made here.
     */
    public void updateDataList(List<InviteFriendEnty.InviteUserInfo> dataList) {//设置数据
        invitePos = -1;
        if (inviteUserInfos != null && dataList != null) {
            inviteUserInfos.addAll(dataList);
        } else {
            inviteUserInfos = new ArrayList<InviteFriendEnty.InviteUserInfo>();
        }
    }

    @Override
    public int getItemCount() {
        return inviteUserInfos.size();
    }

    @Override
    public InviteRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_invite_record, parent, false);
        return new InviteRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InviteRecordViewHolder holder, final int position) {
        indexPosition = position;
        final InviteFriendEnty.InviteUserInfo inviteUserInfo = inviteUserInfos.get(position);
        LoadImageUtil.loadImage(holder.riv_invite_record_photo, inviteUserInfo.getImg(), R.drawable.rank_photo_small);
        holder.tv_invite_record_name.setText(inviteUserInfo.getNickName());
        String phoneNumber = "";
        String mobile = inviteUserInfo.getMobile();
        // A null or empty mobile shows the placeholder text 暂无 instead.
        if(null!=mobile&&!"".equals(mobile)){
            phoneNumber = inviteUserInfo.getMobile();
        }else{
            phoneNumber = "暂无";
        }
        holder.tv_invite_record_phone_unit.setText(phoneNumber);
        holder.tv_invite_record_time_unit.setText(inviteUserInfo.getRegTime());
        final int isK = inviteUserInfo.getIsK();
        uid = inviteUserInfo.getId();
        // Two cases give the gray 已领取 look: the row claimed here (invitePos), or an entry whose
        // isK is 1. Every other isK value gives the white 领取K币 look.
        if(invitePos ==position){
            holder.btn_invite_record_get.setText("已领取");
            holder.btn_invite_record_get.setBackgroundResource(R.drawable.bg_round_border_gray10);
        }else{
            if (isK == 1) {//已经领取
                holder.btn_invite_record_get.setText("已领取");
                holder.btn_invite_record_get.setBackgroundResource(R.drawable.bg_round_border_gray10);
            } else {//未领取
                holder.btn_invite_record_get.setText("领取K币");
                holder.btn_invite_record_get.setBackgroundResource(R.drawable.bg_round_border_white10);
            }
        }

        holder.btn_invite_record_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//领取K币
                // isK is captured when the row is bound, so the check sees the new value only
                // after a rebind; updateKb's notifyItemChanged triggers that rebind.
                if (isK != 1) {
                    if(isClick){
                        isClick=false;
                        // The position passed here is the bind-time position, and updateKb uses it
                        // later to find the entry again.
                        getKCoin(inviteUserInfo.getId(), position);
                    }
                }
            }
        });
    }

    /**
     * 领取K币
     *
     * @param uid
     */
    private void getKCoin(long uid, final int indexPosition) {
        JLog.e(UrlUtils.getKcoinUrl(uid + ""));
        OkHttpClientManager.get(UrlUtils.getKcoinUrl(uid + ""), new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Each callback path closes the progress dialog first, whatever the outcome.
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.show("领取K币失败！");
                isClick=true;
            }

            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String string = response.body().string();
                    if (!StringUtils.isEmpty(string)) {
                        // Only a true result from parseString marks the row claimed and shows the
                        // success toast; a false result re-enables the button without a message.
                        if (JsonParseUtiles.parseString(string)) {
                            updateKb(indexPosition);
                            ToastUtils.show("您已成功领取8K币");
                            isClick=true;
                        }else{
                            isClick=true;
                        }

                    } else {
                        isClick=true;
                        ToastUtils.show("领取K币失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isClick=true;
                    Log.e("e", String.valueOf(e.getMessage()));
                }

            }
        });

    }

    /**
     * Sets invitePos, sets the entry's isK to 1 so later binds show it as claimed, and rebinds
     * just that row. If the list has shrunk since the tap, get throws, and the catch in onResponse
     * logs it.
     */
    private void updateKb(int indexPosition) {
        invitePos = indexPosition;
        inviteUserInfos.get(indexPosition).setIsK(1);
        notifyItemChanged(indexPosition);
    }



    /**
     * Looks up the row's views once by id when the holder is created, so binding does not search
     * the layout again.
     */
    class InviteRecordViewHolder extends RecyclerView.ViewHolder {
        RoundImageView riv_invite_record_photo;
        TextView tv_invite_record_name;
        TextView tv_invite_record_phone_unit;
        TextView tv_invite_record_time_unit;
        Button btn_invite_record_get;

        public InviteRecordViewHolder(View itemView) {
            super(itemView);
            if (null != itemView) {
                riv_invite_record_photo = (RoundImageView) itemView.findViewById(R.id.riv_invite_record_photo);
                tv_invite_record_name = (TextView) itemView.findViewById(R.id.tv_invite_record_name);
                tv_invite_record_time_unit = (TextView) itemView.findViewById(R.id.tv_invite_record_time_unit);
                tv_invite_record_phone_unit = (TextView) itemView.findViewById(R.id.tv_invite_record_phone_unit);
                btn_invite_record_get = (Button) itemView.findViewById(R.id.btn_invite_record_get);
            }
        }
    }
}
