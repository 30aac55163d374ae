/*
 * Builds and shows a reward popup inside an Android Dialog, in one of two modes chosen by a
 * boolean flag. The builder inflates the layout, wires click handlers on the close icon, the main
 * image and an underlined link, then creates the Dialog. show and dismiss both use that Dialog, so
 * builder must run first. Every close through dismiss also posts a LearnRefreshEntity on the
 * default EventBus.
 */
package com.teltevel.courseworks.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.LearnRefreshEntity;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

public class SignSuccessDialog {
    private final Context context;
    private ImageView ivSignDone, ivClose;
    private TextView tvGetMore;
    private Dialog dialog;

    public SignSuccessDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the call can be chained into show; the parameters are only used when flag is
     * false.
     */
    public SignSuccessDialog builder(boolean flag, String todaySubjectNum, String totalSubjectNum, String from) {
        View layout = View.inflate(context, R.layout.dialog_sign_success, null);
        ivClose = (ImageView) layout.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivSignDone = (ImageView) layout.findViewById(R.id.iv_sign_done);
        tvGetMore = (TextView) layout.findViewById(R.id.tv_get_more);
        SpannableString str;
        // When flag is false, the image, title and content are replaced and the link is made
        // visible. from must be non-null here because equals is called on it.
        if (!flag) {
            ivSignDone.setImageResource(R.drawable.button_display);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            tvTitle.setText("兑换成功");
            TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
            tvGetMore.setVisibility(View.VISIBLE);
            str = new SpannableString("查看更多获得k币任务");
            // For example, from "FragmentLearing" selects the 2K text and any other value the 1K
            // text.
            if (from.equals("FragmentLearing")) {
                tvContent.setText("2K币已经到账啦，再接再厉哦");
            } else {
                tvContent.setText("1K币已经到账啦，再接再厉哦");
            }
            ivSignDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three builder arguments go to the share screen before the popup closes.
                    AppUtiles.openShareActivity(todaySubjectNum, totalSubjectNum, from);
                    dismiss();
                }
            });
        } else {
            str = new SpannableString("查看更多获得k币任务");
            ivSignDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // The underline covers the whole link text, from index 0 to its length.
        str.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGetMore.setText(str);
        tvGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These values are read when the link is clicked, not when the dialog is built,
                // and default to empty strings if unset.
                String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
                String isBindWeChat = SharedPrefsUtils.getValue(Constant.ISBINDWECHAT, "");
                String numbers = SharedPrefsUtils.getValue(Constant.QQNUMBER, "");
                String uid = SharedPrefsUtils.getValue(Constant.UID, "");
                JLog.e(isBindWeChat + "====" + numbers);
                // Stored account values are passed along with the fixed values "2" and "1".
                CC.obtainBuilder("MyTaskComponent")

                        .setActionName("showActivity")
                        .addParam("passport", passport)
                        .addParam("isBindWeChat", isBindWeChat)
                        .addParam("qqNumber", numbers)
                        .addParam("todaySign", "2")
                        .addParam("isLogin", "1")
                        .addParam("uid", uid)
                        .build()
                        .call();
                dismiss();
            }
        });
        // The Dialog exists only after builder reaches this point.
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(layout);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
        // Only closes that go through this method post the event; dismissing the Dialog directly,
        // for example with the back key, does not.
        EventBus.getDefault().post(new LearnRefreshEntity());
    }
}
