/*
 * Binds each TaskEntity to a row of the new-task list in the same way as the daily list: name,
 * description, and one action image whose icon and click action depend on isLogin and the task's
 * state. Clicks either call the host through IToLogin, for register, login, sign-in or awards, or
 * open other screens through CC components. The invitation-code task also reads isOrg and
 * invitation: after every bind a final block can override its icon, and a successful invitation
 * result updates invitation and kbNumber and rebinds that row. Task names are matched as exact
 * strings.
 */
package com.teltevel.mytask.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.mytask.R;
import com.teltevel.mytask.entity.TaskEntity;
import com.teltevel.mytask.parser.IToLogin;
import com.jiongbull.jlog.JLog;

import java.util.List;

public class NewTaskRvAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {

    private final String isLogin;
    IToLogin toLogin;
    private final String passport;
    private final String uid;
    private final String isOrg;
    /**
     * Not final: set to "1" once the invitation screen returns a non-empty kbNumber, which makes
     * the next bind show the invitation task as collected.
     */
    private String invitation;
    String kbNumber;

    public NewTaskRvAdapter(int layoutResId, @Nullable List<TaskEntity> data, IToLogin toLogin, String isLogin, String passport, String uid, String isOrg, String invitation, String kbNumber) {
        super(layoutResId, data);
        this.isLogin = isLogin;
        this.toLogin = toLogin;
        this.passport = passport;
        this.uid = uid;
        this.isOrg = isOrg;
        this.invitation = invitation;
        this.kbNumber = kbNumber;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {

        helper.setText(R.id.tv_task_name, item.getTaskName());
        helper.setText(R.id.tv_task_des, item.getTaskDes());

        // With isLogin "0", every row shows the to-finish icon; the register-and-login task calls
        // toRegist and every other task calls toLogin.
        if (isLogin.equals("0")) {
            helper.getView(R.id.iv_to_finish).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_already_received).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_to_finish);
            helper.setOnClickListener(R.id.iv_to_finish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (item.getTaskName().equals("注册并登录")) {
                        toLogin.toRegist();
                    } else {

                        toLogin.toLogin();
                    }


                }
            });
        } else {

            // A missing state counts as "0", so the switch below never gets null and the row is
            // treated as still to do.
            String state = item.getState();
            if (state == null){
                state = "0";
            }
            // Reset on every bind because rows are recycled and state "2" hides the action image.
            helper.getView(R.id.iv_to_finish).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_already_received).setVisibility(View.GONE);
            switch (state) {
                case "0":
                    helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_to_finish);

                    // The first sign-in task (首次签到) gets the sign icon in place of the to-finish
                    // icon.
                    if (item.getTaskName().equals("首次签到")) {
                        helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_sign);
                    }


                    // state was reassigned above, so it is not effectively final and the inner
                    // class can't read it; this copy is what the log line uses.
                    String finalState = state;
                    helper.setOnClickListener(R.id.iv_to_finish, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            JLog.e("点击状态==",finalState);

                            // Names not listed here do nothing on click. 修改头像 has no break and
                            // falls through, so it opens the same edit screen as 修改昵称.
                            switch (item.getTaskName()){

                                case "邀请码领k币":

                                    // If the user is an organisation or already used an
                                    // invitation, nothing opens.
                                    if (!checkedInvitationState()) {
                                        // The main-thread callback matters here because the result
                                        // handler calls notifyItemChanged, which updates the list
                                        // views.
                                        CC.obtainBuilder("ForWardComponent")
                                                .setActionName("ActivityInvitation")
                                                .build()
                                                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                                    @Override
                                                    public void onResult(CC cc, CCResult result) {

                                                        // kbNumber is overwritten even when the result lacks
                                                        // it. Only a non-empty value sets invitation to "1"
                                                        // and rebinds this row, where the final block then
                                                        // shows it as collected.
                                                        kbNumber = (String)result.getDataItem("kbNumber");
                                                        if (!TextUtils.isEmpty(kbNumber)){
                                                            invitation = "1" ;
                                                            notifyItemChanged(helper.getLayoutPosition());
                                                        }
                                                    }
                                                });
                                    }
                                    break;

                                case "绑定微信公众号":
                                    CC.obtainBuilder("ForWardComponent").setActionName("editUserInfo").build().call();
                                    break;

                                case "修改头像":


                                case "修改昵称":
                                    CC.obtainBuilder("ForWardComponent").setActionName("ActivityEditUserInfo").build().call();
                                    break;

                                case "首次签到":

                                    toLogin.toSign();

                                    break;
                                case "首次看完一节课":
                                    CC.obtainBuilder("ForWardComponent").setActionName("course").build().call();

                                    break;
                                case "首次完成一套试卷":
                                    CC.obtainBuilder("ForWardComponent").setActionName("do_exercise").build().call();

                                    break;

                                case "首次关注名师":

                                    CC.obtainBuilder("ForWardComponent").setActionName("activityTeacherList").build().call();

                                    break;

                                case "首次关注用户":
                                    // Unlike the other actions, this opens a separate component
                                    // and passes the user's passport and uid as parameters.
                                    CC.obtainBuilder("MyAttentionsAndFansComponent")
                                            .setActionName("showAttentionsActivity")
                                            .addParam("ATTENPASSPORT", passport)
                                            .addParam("UIDSTR", uid)
                                           .build().call();
                                    break;

                            }


                        }
                    });

                    break;
                // In the collect state, each listed name sends its own award id to toGetAwards.
                // The invitation task is not listed, so a click on it does nothing.
                case "1":
                    helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_receive);
                    helper.setOnClickListener(R.id.iv_to_finish, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switch (item.getTaskName()){

                                case "注册并登录":
                                    toLogin.toGetAwards("reg");
                                    break;
                                case "绑定微信公众号":

                                    toLogin.toGetAwards("fjy");
                                    break;

                                case "首次签到":
                                    toLogin.toGetAwards("fsg");
                                    break;

                                case "首次看完一节课":
                                    toLogin.toGetAwards("fkc");

                                    break;
                                case "首次完成一套试卷":
                                    toLogin.toGetAwards("fwt");

                                    break;

                                case "首次关注名师":
                                    toLogin.toGetAwards("fgt");

                                    break;

                                case "首次关注用户":

                                    toLogin.toGetAwards("fgu");
                                    break;

                                case "修改昵称":
                                    toLogin.toGetAwards("cnm");
                                    break;

                                case "修改头像":
                                    toLogin.toGetAwards("upl");
                                    break;
                            }


                        }
                    });
                    break;
                case "2":
                    // Collected rows hide the action image and show the received image.
                    helper.getView(R.id.iv_to_finish).setVisibility(View.GONE);
                    helper.getView(R.id.iv_already_received).setVisibility(View.VISIBLE);

                    break;
            }
        }

        // Runs after the state handling for both values of isLogin and overrides it. With isOrg
        // "1", the icon becomes the stop icon while the click listener stays; in state "0" that
        // listener finds checkedInvitationState true and opens nothing. Otherwise, invitation "1"
        // shows the row as collected. The isOrg check wins when both are "1".
        if (item.getTaskName().equals("邀请码领k币")) {

            if ("1".equals(isOrg)) {
                helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_to_stop);
            } else if ("1".equals(invitation)) {
                helper.getView(R.id.iv_to_finish).setVisibility(View.GONE);
                helper.getView(R.id.iv_already_received).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true when either isOrg or invitation is exactly "1"; for example, isOrg "" and
     * invitation "1" give true, and two empty strings give false.
     */
    private boolean checkedInvitationState() {
        if ("1".equals(isOrg)) {
            return true;
        } else if ("1".equals(invitation)) {
            return true;
        } else {
            return false;
        }
    }
}
