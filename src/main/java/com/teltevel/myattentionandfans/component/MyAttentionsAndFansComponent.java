/*
 * Opens MyAttentionFansActivity in response to a CC call, choosing attention or fans mode from the
 * action name and forwarding the passport and uid parameters unchanged.
 */
package com.teltevel.myattentionandfans.component;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.teltevel.myattentionandfans.MyAttentionFansActivity;

public class MyAttentionsAndFansComponent implements IComponent {
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();//动作名
        // Both parameters are cast to String, so a non-String value under either key throws
        // ClassCastException before any action is checked.
        String attenPassport = (String) cc.getParamItem("ATTENPASSPORT");
        String uidStr = (String) cc.getParamItem("UIDSTR");

        Log.e("111111",attenPassport+"");
        // Actions match case-insensitively; an unrecognised action starts nothing.
        if ("showAttentionsActivity".equalsIgnoreCase(actionName)) {
            Context context = cc.getContext();
            Intent intent = new Intent(context, MyAttentionFansActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果是打开Activity，则需要设置这个flag
            // "0" marks the attentions action, and the fans branch sends "1" under the same key.
            intent.putExtra("attOrFans","0");
            intent.putExtra("attPassport",attenPassport);
            intent.putExtra("uidStr",uidStr);
            context.startActivity(intent);


        } else if ("showFansActivity".equalsIgnoreCase(actionName)) {

            Context context = cc.getContext();
            Intent intent = new Intent(context, MyAttentionFansActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果是打开Activity，则需要设置这个flag
            intent.putExtra("attOrFans","1");
            intent.putExtra("attPassport",attenPassport);
            intent.putExtra("uidStr",uidStr);
            context.startActivity(intent);

        }
        // Neither branch sends a CC result here.
        return false;
    }

    @Override
    public String getName() {
        // Callers must use this exact name to reach onCall.
        return "MyAttentionsAndFansComponent";
    }
}
