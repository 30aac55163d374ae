/*
 * Shows phone contacts matched to site users in a RecyclerView, each row with a photo, a nickname,
 * the contact name found by mobile number in a map, and one action button. A registered contact's
 * button shows followed or not followed, an unregistered one shows invited or not invited, and a
 * row with no registration flag hides the button. A tap reads the button's current image and then
 * unfollows, follows or sends an invite request, or does nothing for an invited row. Successful
 * replies store per-position overrides in attenStates or invitePositions and redraw the row;
 * binding prefers these over the server flags until updateDataList clears them.
 */
package com.teltevel.myattentionandfans.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.teltevel.myattentionandfans.R;
import com.teltevel.courseworks.study.model.MobileBookData;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

import org.json.JSONObject;

/**
 * TODO 关注通讯录列表适配器
 */
public class MeAttentionMobileBookAdapter extends RecyclerView.Adapter<MeAttentionMobileBookAdapter.MobileViewHolder> {

    private final Context mContext;
    private List<MobileBookData> mobileBookList = new ArrayList<>();//手机通讯录实体集合
    /**
     * Maps mobile numbers to contact names. A row whose number is empty or not a key shows the
     * label followed by an empty name.
     */
    private HashMap<String,String> mobileBooksMap = new HashMap<>();
    /**
     * Holds only the value of the latest toggle; binding reads each row's own copy in attenStates,
     * not this field.
     */
    private int attenIndex = 0;
    private boolean isAttention;
    private final int inviteIndex = 0;
    /*关注按钮位置标记: every toggled row and its attenIndex*/
    private final HashMap<Integer,Integer> attenStates = new HashMap<>();
    /*关注与发送短信邀请的用户uid*/
    private String uid = "";
    /**
     * uidStr goes into the invite URL, and passportStr into the follow and unfollow URLs.
     */
    private String uidStr = "";
    private String passportStr = "";

    /**
     * Positions whose invite reply had code 1 in this session. Being positions, they match the
     * right rows only while the list keeps its order.
     */
    private final HashSet<Integer> invitePositions = new HashSet<>();

    public MeAttentionMobileBookAdapter(List<MobileBookData> list,HashMap<String,String> mobileMap,Context context,String passportStr,String uidStr) {
        this.mContext = context;
        // Runs before the list field is assigned, so it only empties the adapter's initial list.
        cleanData();
        // The caller's list is held directly, so the addAll in updateDataList also grows that same
        // list object.
        this.mobileBookList = list;
        this.mobileBooksMap = mobileMap;
        this.passportStr = passportStr;
        this.uidStr = uidStr;
    }

    /**
     * TODO 清除数据
     */
    public void cleanData() {
       //清除数据
        int size=mobileBookList.size();
        // Counts down from the last index so each removal leaves the lower indexes in place; for
        // size 3 it removes indexes 2, 1 and 0.
        for(int i=size-1;i>=0;i--){
            mobileBookList.remove(i);
        }
        mobileBookList.clear();
    }

    /**
     * TODO 更新适配器数据
     * @param list 关注用户的实体集合
     */
    public void updateDataList(List<MobileBookData> list) {
        //刷新或添加数据
        attenStates.clear();
        invitePositions.clear();
        // The positions cleared above could point at different rows once data changes. New rows are
        // appended to the current ones. If either list is null, the held rows are dropped for an
        // empty list.
        if (mobileBookList != null && list != null) {
            // Appends rather than replaces, and sends no change notification, so the caller needs
            // to notify the adapter afterwards.
            mobileBookList.addAll(list);
        }else{
            mobileBookList = new ArrayList<>();
        }
    }

    /**
     * 取消关注或者关注用户更新视图
     * @param uid
     * @param pos
     * @param isAttention
     */
    public void updateAttend(String uid, int pos, boolean isAttention) {
        // The uid parameter is not stored; the row is identified only by pos.
        this.isAttention = isAttention;
        if(this.isAttention){
            this.attenIndex = 1;
        }else{
            this.attenIndex = 2;
        }
        // Each toggled row keeps its own override.
        attenStates.put(pos, attenIndex);
        // Rebinds just this row; the button image changes only through the stored override read
        // during binding.
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return mobileBookList.size();
    }

    @Override
    public MobileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_attention_address, parent, false);
        return new MobileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MobileViewHolder holder, final int pos) {
        /**
         * 绑定数据-手机通讯录关注邀请
         */
        final MobileBookData mobileData = mobileBookList.get(pos);
        Glide.with(mContext).load(mobileData.getHeadImg()).asBitmap().placeholder(R.drawable.icon_attention_fans_small).into(holder.rv_mobile_photo);

        holder.tv_mobile_nick.setText(mobileData.getNickName());
        //获取昵称对应的手机通讯录书名称
        final String mobile = mobileData.getMobile();
        String mobileStr = "";
        // The name is looked up only for a non-empty number that is a key in the map.
        if(mobileData.getMobile() != null && !"".equals(mobileData.getMobile())){
            if(mobileBooksMap.containsKey(mobileData.getMobile())){
                mobileStr = mobileBooksMap.get(mobileData.getMobile());
            }
        }
        holder.tv_mobile_name.setText("手机通讯录："+mobileStr);

        /**
         * 设置按钮背景：已关注、未关注或邀请、已邀请
         */
        String isReg = mobileData.getIsReg();//是否注册
        // Flags are compared with the string "true", so any other non-empty value counts as false.
        // An empty or null isReg makes the button INVISIBLE, which still keeps its space in the
        // layout.
        if(isReg != null && !"".equals(isReg)){
           holder.iv_mobile_attention.setVisibility(View.VISIBLE);
           if("true".equals(isReg)){//已注册
               String isCare = mobileData.getIsCare();
               // A row toggled in this session overrides the server's isCare value.
               if(attenStates.containsKey(pos)){
                   // attenIndex is 1 after a follow and 2 after an unfollow.
                   int attenIndex = attenStates.get(pos);
                   if(attenIndex == 1){
                       holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_attentioned);
                   } else if(attenIndex == 2){
                       holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_no_attention);
                   } else {
                       holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_no_attention);
                   }
               } else {
                   // Without an override, a null or empty isCare draws not followed, the same as
                   // "false".
                   if(isCare != null && !"".equals(isCare)){
                       //设置已经关注还是没有关注
                       if("true".equals(isCare)){//已关注
                           holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_attentioned);
                       } else {//未关注
                           holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_no_attention);
                       }
                   } else {
                       holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_no_attention);
                   }
               }
           } else {//未注册
               // The same override applies to invites. Every row invited here shows as invited,
               // whatever isInvited says.
               if(invitePositions.contains(pos)){
                   holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_invited);
               } else {
                   String isInvited = mobileData.getIsInvited();
                   // A null or empty isInvited draws not invited, the same as "false".
                   if(isInvited != null && !"".equals(isInvited)){
                       //设置已经邀请还是没有邀请
                       if("true".equals(isInvited)){//已邀请
                           holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_invited);
                       } else {//未邀请
                           holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_no_invite);
                       }
                   } else {
                       holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_me_no_invite);
                   }
               }
           }
        } else {
            holder.iv_mobile_attention.setVisibility(View.INVISIBLE);
        }
        /**
         * 按钮点击事件：关注邀请用户
         */
        holder.iv_mobile_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtils.showProgressDialog(mContext,"");
                // The shared uid field is overwritten with this row's uid on each tap; the request
                // methods receive it as an argument, so each call uses the uid read at tap time.
                uid = mobileData.getUid();
                final String nick = mobileData.getNickName();
                // Four images decide the action through their constant states: followed unfollows,
                // not followed follows, invited closes the dialog and does nothing, and not
                // invited sends an invite. Any other background also closes the dialog, so the
                // dialog opened above is closed on every path.
                if(mContext.getResources().getDrawable(R.drawable.address_me_attentioned).getConstantState().equals(v.getBackground().getCurrent().getConstantState())){//取消用户关注
                    //点击已关注为取消关注
                    cancelAttendUser(uid,pos);
                }else if(mContext.getResources().getDrawable(R.drawable.address_me_no_attention).getConstantState().equals(v.getBackground().getCurrent().getConstantState())){//添加用户关注
                    //点击取消关注为关注
                    attendUser(uid,pos);
                } else if(mContext.getResources().getDrawable(R.drawable.address_me_invited).getConstantState().equals(v.getBackground().getCurrent().getConstantState())){
                    //点击已发送按钮无效
                    ProgressDialogUtils.closeProgressDialog();
                }else if(mContext.getResources().getDrawable(R.drawable.address_me_no_invite).getConstantState().equals(v.getBackground().getCurrent().getConstantState())){
                    //邀请好友
                    inviteFriend(mobile,nick,pos);//接口通知
                } else {
                    ProgressDialogUtils.closeProgressDialog();
                }
            }
        });
    }

    /**
     * TODO 邀请好友
     * @param mobile
     * @param userName
     * @param pos
     */
    private void inviteFriend(String mobile, String userName, final int pos) {
        // The invite URL is built from the contact's number and uidStr.
        String url = CommonUrlUtils.inviteFriendUrl(mobile,uidStr);
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                CommonToastUtilses.showToast(mContext,"邀请好友失败！",Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    // Success needs a non-empty JSON body with "code" 1. Another code shows the
                    // server's "msg" text; a missing "msg" or "code", or a body that is not JSON,
                    // throws and is only logged, with no toast.
                    String result = response.body().string();
                    if(result == null || "".equalsIgnoreCase(result)){
                        CommonToastUtilses.showToast(mContext,"邀请好友失败",Toast.LENGTH_SHORT);
                    } else {
                        JSONObject jsonObject=new JSONObject(result);
                        int ret=jsonObject.getInt("code");
                        if(ret==1){
                            JLog.e("邀请回调-",jsonObject.toString());
                            // Recording the position here is what turns the row's button to
                            // invited on the next bind.
                            updateInviteFriend(pos);
                        } else {
                            CommonToastUtilses.showToast(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT);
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
     * 更新已邀请的状态
     */
    private void updateInviteFriend(int pos) {
        // Marks this row as invited until a data update clears the positions.
        invitePositions.add(pos);
        // The rebind draws the invited image, and a later tap on that image only closes the
        // dialog, so the row cannot be invited twice in this session.
        notifyItemChanged(pos);
    }

    /**
     * TODO 取消关注
     * @param uid
     */
    private void cancelAttendUser(final String uid,final int pos) {
        // Same reply handling as inviteFriend; code 1 stores an override of 2, drawn as not
        // followed.
        String url = CommonUrlUtils.UnfollowUser(uid,passportStr);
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
                    String result = response.body().string();
                    if(result == null || "".equalsIgnoreCase(result)){
                        CommonToastUtilses.showToast(mContext,"取消关注失败！",Toast.LENGTH_SHORT);
                    } else {
                        JSONObject jsonObject=new JSONObject(result);
                        int ret=jsonObject.getInt("code");
                        if(ret==1){
                            updateAttend(uid,pos,false);
                        } else {
                            CommonToastUtilses.showToast(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT);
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
     * TODO 关注
     * @param uid
     */
    private void attendUser(final String uid,final int pos) {
        // Code 1 stores an override of 1, drawn as followed.
        String url = CommonUrlUtils.attentiopnUser(uid,passportStr);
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
                            updateAttend(uid,pos,true);
                        } else {
                            CommonToastUtilses.showToast(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT);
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
     * TODO 跳转到发短信界面发送邀请短信
     */
    public void doSendSMSTo(String mobileNo,String name){
        // The message embeds the given name and the registration address as plain text.
        String message = "【学堂】同学您好，您的小伙伴"+name+"邀请您一起来学习呢，快去注册账号看看吧，注册网址为：" +
                "https://www.school.example/member/reg-mobile";
        // Only a number that PhoneNumberUtils accepts as a global phone number opens the messaging
        // screen, addressed through a smsto: URI with the text in the "sms_body" extra. Any other
        // number does nothing.
        if(PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)){
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobileNo));
            intent.putExtra("sms_body", message);
            mContext.startActivity(intent);
        }
    }

    /**
     * 手机通讯录关注适配器的视图类
     */
    class MobileViewHolder extends RecyclerView.ViewHolder{
        RoundImageView rv_mobile_photo;
        TextView tv_mobile_nick;
        TextView tv_mobile_name;
        ImageView iv_mobile_attention;

        public MobileViewHolder(View view){
            super(view);
            // The four views are looked up only for a non-null view; otherwise the fields stay
            // null.
            if(view != null){
                iv_mobile_attention = (ImageView) view.findViewById(R.id.iv_mobile_attention);
                tv_mobile_nick = (TextView) view.findViewById(R.id.tv_mobile_nick);
                tv_mobile_name = (TextView) view.findViewById(R.id.tv_mobile_name);
                rv_mobile_photo = (RoundImageView) view.findViewById(R.id.rv_mobile_photo);
            }
        }
    }
}
