/*
 * Binds phone-contact rows to a RecyclerView and lets the user follow, unfollow or invite each
 * contact with one button. onBindViewHolder picks the button's drawable from the server flags
 * isReg, isCare and isInvited, unless a local result for that row is stored in attenStates or
 * invitedPositions. The click handler reads that drawable back to choose which request to send. A
 * successful follow or unfollow goes through updateAttend and a successful invite through
 * updateInviteFriend; each records the position and calls notifyItemChanged, so the row is rebound
 * with its new drawable. updateDataList appends a batch and drops every local override, since
 * overrides are keyed by position.
 */
package com.teltevel.courseworks.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.study.model.MobileBookData;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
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
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

public class MobileBookAdapter extends RecyclerView.Adapter<MobileBookAdapter.MobileViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so cleanData and updateDataList then
     * change that same list object.
     */
    private List<MobileBookData> mobileBookList = new ArrayList<MobileBookData>();
    private final Context mContext;
    /**
     * Maps a phone number to the name saved in the device contacts; a number missing from it shows
     * an empty name.
     */
    private HashMap<String, String> mobileBooksMap = new HashMap<>();
    private boolean isAttention;
    /**
     * Holds the value of the latest updateAttend call only; onBindViewHolder reads each row's
     * value from attenStates instead.
     */
    private int attenIndex = 0; //0 初始状态  1 已关注  2 未关注
    private final int inviteIndex = 0;
    /**
     * attenPos and invitePos each remember the last row changed locally. -1 means no row.
     * attenStates and invitedPositions keep every row whose local follow or invite result
     * overrides the server flags.
     */
    private int attenPos = -1;
    private int invitePos = -1;
    private final HashMap<Integer, Integer> attenStates = new HashMap<>();
    private final HashSet<Integer> invitedPositions = new HashSet<>();
    /**
     * Set on each tap to the tapped row's uid; the network methods use the uid passed to them, not
     * this field.
     */
    private String uid = "";

    public MobileBookAdapter(List<MobileBookData> mobileBookList, HashMap<String, String> mobileBooksMap, Context context) {
        mContext = context;
        // Runs before the field is replaced, so it empties only the list made by the field
        // initializer, not the caller's list.
        cleanData();
        attenPos = -1;
        invitePos = -1;
        this.mobileBookList = mobileBookList;
        this.mobileBooksMap = mobileBooksMap;

    }

    /**
     * Removes the rows from the end backwards, then calls clear(). After construction this is the
     * caller's list, so the caller sees it emptied as well. No notify call is made here, so the
     * view changes only when the owner triggers one.
     */
    public void cleanData() {
        int size = this.mobileBookList.size();
        for (int index = this.mobileBookList.size() - 1; index >= 0; index--) {
            this.mobileBookList.remove(index);
        }
        mobileBookList.clear();
    }

    /**
     * Appends bookList to the rows already held instead of replacing them. The local follow and
     * invite results are cleared first because they are keyed by position, and after a data change
     * a position may belong to a different contact. If either list is null, the adapter switches
     * to a new empty list and drops the existing rows too; for example, updateDataList(null)
     * leaves getItemCount() at 0.
     */
    public void updateDataList(List<MobileBookData> bookList) {
        attenPos = -1;
        invitePos = -1;
        attenStates.clear();
        invitedPositions.clear();
        if (this.mobileBookList != null && bookList != null) {
            this.mobileBookList.addAll(bookList);
        } else {
            this.mobileBookList = new ArrayList<MobileBookData>();
        }

    }


    /**
     * Records the outcome for one row: true is stored as 1 (followed) and false as 2 (not
     * followed). Example: a follow on row 3 succeeds, attenStates gets 3→1, and
     * notifyItemChanged(3) rebinds that row with the followed drawable even though its isCare flag
     * is unchanged.
     */
    public void updateAttend(String uid, int position, boolean isAttention) {
        this.isAttention = isAttention;
        if (this.isAttention) {
            attenIndex = 1;
        } else {
            attenIndex = 2;
        }
        attenPos = position;
        attenStates.put(position, attenIndex);
        notifyItemChanged(position);

    }

    @Override
    public int getItemCount() {
        return mobileBookList.size();
    }


    @NonNull
    @Override
    public MobileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's XML layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_address, parent, false);
        return new MobileViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MobileViewHolder holder, final int position) {

        final MobileBookData mobileData = mobileBookList.get(position);
        LoadImageUtil.loadImage(holder.rv_mobile_photo,
                mobileData.getHeadImg(),
                R.drawable.rank_photo_small);
        holder.tv_mobile_nick.setText(mobileData.getNickName());

        final String mobile = mobileData.getMobile(); //手机号码
        String mobileName = "";
        // A null or empty number skips the map lookup, so the label shows its prefix with no name.
        if (mobileData.getMobile()!=null && !"".equals(mobileData.getMobile())) {
            mobileName = mobileBooksMap.containsKey(mobileData.getMobile()) ? mobileBooksMap.get(mobileData.getMobile()) : "";//手机通讯录人名
        }
        holder.tv_mobile_name.setText("手机通讯录：" + mobileName);

        String isReg = mobileData.getIsReg();  //是否已注册
        String isCare = "";
        // A null or empty isReg leaves the status unknown; the button is then made invisible and
        // no follow or invite state is drawn.
        if (isReg!=null && !"".equals(isReg)) {
            // recycled views may have been hidden by an earlier item
            holder.iv_mobile_attention.setVisibility(View.VISIBLE);
            if ("true".equals(isReg)) {
                //已注册
                if (attenStates.containsKey(position)) {
                    //刚经过点击并关注  直接本地取值
                    int attenIndex = attenStates.get(position);
                    if (attenIndex == 1) {
                        holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_attentioned);
                    } else if (attenIndex == 2) {
                        holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_no_attention);
                    } else {
                        holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_no_attention);
                    }

                } else {
                    isCare = mobileData.getIsCare(); //true已关注或false没关注
                    // Anything other than the exact string "true", including null or empty, shows
                    // the not-followed drawable.
                    if (isCare!=null && !"".equals(isCare)) {
                        if ("true".equals(isCare)) {
                            holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_attentioned);
                        } else {
                            holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_no_attention);
                        }
                    } else {
                        holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_no_attention);
                    }
                }

            } else {
                //未注册
                if (invitedPositions.contains(position)) {
                    holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_invited);
                } else {
                    String isInvite = mobileData.getIsInvited();//已经邀请  true已邀请  false未邀请
                    if (isInvite!=null && !"".equals(isInvite)) {
                        if ("true".equals(isInvite)) {
                            holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_invited);
                        } else {
                            holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_no_invite);
                        }
                    } else {
                        holder.iv_mobile_attention.setBackgroundResource(R.drawable.address_no_invite);
                    }
                }
            }
        } else {
            holder.iv_mobile_attention.setVisibility(View.INVISIBLE);
        }
        // The listener is attached again on every bind and captures this row's data and position.
        // It compares the button's current background with each of the four drawables through
        // their ConstantState, so the drawable chosen above is the only record of the row's state.
        // Example: a registered row with isCare "true" shows address_attentioned, so a tap calls
        // cancelAttendUser.
        holder.iv_mobile_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch closes this dialog: the invited and unmatched branches close it at
                // once, and the three network methods close it in both onFailure and onResponse.
                ProgressDialogUtils.showProgressDialog(mContext, "");
                uid = mobileData.getUid();
                String nickName = mobileData.getNickName();
                if (mContext.getResources().getDrawable(R.drawable.address_attentioned).getConstantState().equals(v.getBackground().getCurrent().getConstantState())) {
                    //取消关注
                    cancelAttendUser(uid, position);
                } else if (mContext.getResources().getDrawable(R.drawable.address_no_attention).getConstantState().equals(v.getBackground().getCurrent().getConstantState())) {
                    //关注用户
                    attendUser(uid, position);

                } else if (mContext.getResources().getDrawable(R.drawable.address_invited).getConstantState().equals(v.getBackground().getCurrent().getConstantState())) {
                    // An invited row has no further action, so a tap only closes the dialog.
                    ProgressDialogUtils.closeProgressDialog();
                } else if (mContext.getResources().getDrawable(R.drawable.address_no_invite).getConstantState().equals(v.getBackground().getCurrent().getConstantState())) {
                    //邀请好友
                    inviteFriend(mobile, nickName, position);

                } else {
                    ProgressDialogUtils.closeProgressDialog();
                }
            }
        });
    }

    /**
     * 邀请好友
     *
     * @param mobile
     * @param nickName
     */
    private void inviteFriend(String mobile, String nickName, final int position) {
        //邀請好友
        final String url = CommonUrlUtils.inviteFriendUrl(mobile, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        // The invite URL is built from the contact's number and the stored Constant.UID value,
        // which defaults to an empty string when none is stored.
        JLog.e(url);
        // The request runs asynchronously; the row changes only after a response body that
        // JsonParseUtiles.parseString reports as success.
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            // A transport failure closes the dialog and shows a toast; no row state changes, so
            // the button still offers the invite.
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.show("邀请好友失败！");
            }

            @Override
            public void onResponse(Response response) {
                // Closed first, so the dialog goes away on every response, including empty bodies.
                // A thrown exception is logged and shows a toast.
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String json = response.body().string();
                    if (!StringUtils.isEmpty(json)) {
                        boolean success = JsonParseUtiles.parseString(json);
                        if (success) {
                            // The row then shows invited from invitedPositions, even if the server data
                            // still says not invited.
                            updateInviteFriend(position);
                        } else {
                            ToastUtils.show("邀请好友失败");
                        }
                    } else {
                        ToastUtils.show("邀请好友失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("e", "邀请好友失败", e);
                    ToastUtils.show("邀请好友失败");
                }
            }
        });
    }

    /**
     * invitePos keeps only the latest invited row, while invitedPositions gathers every one;
     * notifyItemChanged rebinds just this row.
     */
    private void updateInviteFriend(int position) {
        invitePos = position;
        invitedPositions.add(position);
        notifyItemChanged(position);
    }


    /**
     * 取消关注
     *
     * @param uid
     */
    private void cancelAttendUser(String uid, final int position) {
        // Unlike inviteFriend, the follow and unfollow URLs are built with the stored
        // Constant.PASSPORT value instead of Constant.UID.
        String url = CommonUrlUtils.UnfollowUser(uid, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.show("取消关注失败！");
            }

            @Override
            public void onResponse(Response response) {
                // Same handling as the invite response: an empty body, a failed parse or a thrown
                // exception leaves the row's drawable unchanged, so the user can tap again.
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String json = response.body().string();
                    if (!StringUtils.isEmpty(json)) {
                        boolean success = JsonParseUtiles.parseString(json);
                        if (success) {
                            // false records this row as not followed, so its next bind shows the
                            // follow drawable and a later tap calls attendUser.
                            updateAttend(uid, position, false);
                        } else {
                            ToastUtils.show("取消关注失败");
                        }
                    } else {
                        ToastUtils.show("取消关注失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("e", "取消关注失败", e);
                    ToastUtils.show("取消关注失败");
                }
            }
        });
    }


    /**
     * 关注用户
     *
     * @param uid
     */
    private void attendUser(String uid, final int position) {
        String url = CommonUrlUtils.attentiopnUser(uid, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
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
                    String json = response.body().string();
                    if (!StringUtils.isEmpty(json)) {
                        boolean success = JsonParseUtiles.parseString(json);
                        if (success) {
                            // true records 1 for this row, so the button switches to the followed
                            // drawable and a later tap calls cancelAttendUser.
                            updateAttend(uid, position, true);
                        } else {
                            ToastUtils.show("关注失败");
                        }
                    } else {
                        ToastUtils.show("关注失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("e", "关注失败", e);
                    ToastUtils.show("关注失败");
                }
            }
        });
    }

    /**
     * Opens the device's messaging app on a prefilled message that names friendName, through an
     * ACTION_SENDTO intent with an smsto: URI and the sms_body extra; the user still has to send
     * it. A number that PhoneNumberUtils.isGlobalPhoneNumber rejects is ignored with no feedback.
     */
    public void doSendSMSTo(String phoneNumber, String friendName) {
        String smsBody = "【示例课堂】同学您好，您的小伙伴" + friendName + "邀请您一起来学习呢，快去注册账号看看吧，注册网址为：https://www.courseapp.example/member/reg-mobile";
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", smsBody);
            mContext.startActivity(intent);
        }
    }


    /**
     * Looks up the four row views once per inflated row, so binding does not search the layout
     * again.
     */
    class MobileViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rv_mobile_photo; //联系人头像
        TextView tv_mobile_name;    //联系人名字
        TextView tv_mobile_nick;    //联系人昵称
        ImageView iv_mobile_attention;

        public MobileViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                iv_mobile_attention = itemView.findViewById(R.id.iv_mobile_attention);
                tv_mobile_nick = itemView.findViewById(R.id.tv_mobile_nick);
                tv_mobile_name = itemView.findViewById(R.id.tv_mobile_name);
                rv_mobile_photo = itemView.findViewById(R.id.rv_mobile_photo);
            }
        }
    }


}
