/*
 * Binds each TaskEntity to a row of the daily-task list: its name, its description, and one action
 * image whose icon and click action depend on isLogin and on the task's state. isLogin is fixed
 * when the adapter is built. Clicks call back into the host through IToLogin for login, signing in
 * and awards, or open other screens by calling ForWardComponent actions through CC. Task names are
 * matched as exact strings, so a row whose name matches none of them gets an icon but no action on
 * click.
 */
package com.teltevel.mytask.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.mytask.R;
import com.teltevel.mytask.entity.TaskEntity;
import com.teltevel.mytask.parser.IToLogin;

import java.util.List;

public class DailyTaskRvAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {


    private final String isLogin;
    IToLogin toLogin;

    public DailyTaskRvAdapter(int layoutResId, @Nullable List<TaskEntity> data, IToLogin toLogin, String isLogin) {
        super(layoutResId, data);
        this.isLogin = isLogin;
        this.toLogin = toLogin;

    }


    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {


        helper.setText(R.id.tv_task_name, item.getTaskName());
        helper.setText(R.id.tv_task_des, item.getTaskDes());

        // With isLogin "0", every row shows the to-finish icon whatever its state, and a click
        // only calls toLogin.
        if (isLogin.equals("0")) {
            helper.getView(R.id.iv_to_finish).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_already_received).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_to_finish);
            helper.setOnClickListener(R.id.iv_to_finish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        toLogin.toLogin();
                }
            });
        } else {

            // Visibility is reset on every bind because rows are recycled: a view last bound to a
            // state "2" row would otherwise keep its action image hidden.
            helper.getView(R.id.iv_to_finish).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_already_received).setVisibility(View.GONE);
            // "0" means still to do, "1" means ready to collect, and "2" means already collected.
            // Any other value keeps the reset visibility and whatever icon and listener the
            // recycled view last had.
            switch (item.getState()) {
                case "0":
                    helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_to_finish);

                    // The sign-in task (签到) gets the sign icon in place of the to-finish icon just
                    // set.
                    if (item.getTaskName().equals("签到")) {
                        helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_sign);
                    }

                    helper.setOnClickListener(R.id.iv_to_finish, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each name is tested on its own. The sign-in task calls back to the
                            // host, and the other three open a screen through a ForWardComponent
                            // action.
                            if (item.getTaskName().equals("签到")) {
                                toLogin.toSign();
                            }
                            if (item.getTaskName().equals("分享课程")) {
                                CC.obtainBuilder("ForWardComponent").setActionName("Sharing_lessons").build().call();
                            }

                            if (item.getTaskName().equals("看课")) {
                                CC.obtainBuilder("ForWardComponent").setActionName("course").build().call();
                            }

                            if (item.getTaskName().equals("做题")) {
                                CC.obtainBuilder("ForWardComponent").setActionName("do_exercise").build().call();
                            }
                        }
                    });
                    break;
                case "1":
                    helper.setBackgroundRes(R.id.iv_to_finish, R.drawable.icon_receive);
                    helper.setOnClickListener(R.id.iv_to_finish, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // In the collect state, only 看课 and 做题 request an award, with the ids
                            // "look" and "exam"; a click on any other name, 分享课程 included, does
                            // nothing.
                            if (item.getTaskName().equals("分享课程")) {


                            }

                            if (item.getTaskName().equals("看课")) {
                                toLogin.toGetAwards("look");
                            }
                            if (item.getTaskName().equals("做题")) {
                                toLogin.toGetAwards("exam");
                            }
                        }
                    });
                    break;
                case "2":
                    // Already-collected rows hide the action image and show the received image, so
                    // no click action is needed.
                    helper.getView(R.id.iv_to_finish).setVisibility(View.GONE);
                    helper.getView(R.id.iv_already_received).setVisibility(View.VISIBLE);

                    break;
            }
        }

    }
}
