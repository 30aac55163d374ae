/*
 * Answers calls routed to it through the CC component framework: the "showActivity" action opens
 * ActivityTask and reports success, and any other action name is answered with an
 * unsupported-action error.
 */
package com.teltevel.mytask.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.teltevel.mytask.activity.ActivityTask;

public class MyTaskComponent implements IComponent {
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();

        switch (actionName) {
            case "showActivity":
                // CCUtil.navigateTo 调用此方法可以用来load指定界面到容器
                CCUtil.navigateTo(cc, ActivityTask.class);
                CCResult result = CCResult.success();
                CC.sendCCResult(cc.getCallId(), result);
                break;

            default:
                CCResult errorResult = CCResult.errorUnsupportedActionName();
                CC.sendCCResult(cc.getCallId(), errorResult);
                break;
        }
        // Each branch has already sent its result with sendCCResult, so false tells CC that no
        // later, asynchronous result will follow.
        return false;
    }

    @Override
    public String getName() {
        return "MyTaskComponent";
    }
}
