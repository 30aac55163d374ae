/*
 * Routes calls made through the CC component framework to app screens: onCall reads the action
 * name, builds an Intent for the matching activity and starts it from the call's context. The
 * login/register and invitation actions pass the call id along and return true, which leaves the
 * call open for a result sent later under that id. The index actions send success at once and
 * return false, and the other actions return false without sending a result.
 */
package com.teltevel.courseworks.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.teltevel.courseworks.activity.ActivityEditUserInfo;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityInvitation;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.BindWechatPublicNumberActivity;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.index.activity.ActivityTeacherList;

public class ForWardComponent implements IComponent {

    @Override
    public String getName() {
        // Callers must use this exact string as the component name to reach onCall.
        return "ForWardComponent";
    }

    @Override
    public boolean onCall(final CC cc) {
        // Each action name maps to one target activity below; an unlisted name starts nothing and
        // falls through to return false.
        String actionName = cc.getActionName();
        Context context = cc.getContext();
        switch (actionName) {
            case "GetLoginUser":
            case "Regist":
                Intent intent = new Intent(context, ActivityLogin.class);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The login screen gets the call id, the key under which a result for this
                // still-open call is sent.
                intent.putExtra("callId", cc.getCallId());
                context.startActivity(intent);
                return true;
            case "personCenter":
                Intent personCenterIntent = new Intent(context, PersionCentelActivity.class);
                // setFlags replaces any other flags, so this screen always opens in a new task,
                // whatever the context.
                personCenterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "uid" param must be supplied, since toString is called on it directly; the
                // screen receives its string form.
                Object uid = cc.getParamItem("uid");
                personCenterIntent.putExtra("uid", uid.toString());
                context.startActivity(personCenterIntent);
                return false;  //直接返回
            case "course":
            case "me"://页面跳转
            case "Sharing_lessons":
                Intent indexIntent = new Intent(context, ActivityIndex.class);
                if (!(context instanceof Activity)) {
                    indexIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The action name is the only extra, so it is the only thing in the Intent that
                // tells these three actions apart.
                indexIntent.putExtra("actionName", actionName);
                context.startActivity(indexIntent);
                // Success is sent right after the screen starts, so the caller does not wait for
                // that screen; false then reports that no result is pending.
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            //首页题库
            case "do_exercise":
                Intent godoexercise = new Intent(context, ActivityIndex.class);
                if (!(context instanceof Activity)) {
                    godoexercise.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                godoexercise.putExtra("actionName", actionName);
                context.startActivity(godoexercise);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            case "ActivityEditUserInfo":
                Intent intentEdit = new Intent(context, ActivityEditUserInfo.class);
                if (!(context instanceof Activity)) {
                    intentEdit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intentEdit);
                return false;
            case "ActivityInvitation":
                Intent activityInvitationIntent = new Intent(context, ActivityInvitation.class);
                // As with personCenter, the flag is always set here. The call id goes along
                // because returning true keeps this call open.
                activityInvitationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityInvitationIntent.putExtra("callId", cc.getCallId());
                context.startActivity(activityInvitationIntent);
                return true;
            case "editUserInfo":
                Intent bindWechatIntent = new Intent(context, BindWechatPublicNumberActivity.class);
                if (!(context instanceof Activity)) {
                    bindWechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(bindWechatIntent);
                return false;
            case "activityTeacherList":
                Intent teacherListIntent = new Intent(context, ActivityTeacherList.class);
                if (!(context instanceof Activity)) {
                    teacherListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(teacherListIntent);
                return false;
        }
        return false;
    }
}
