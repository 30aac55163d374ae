/*
 * Puts a consent screen in front of the app. A repeated launcher start inside an existing task
 * finishes at once. A user who has already agreed goes straight to ActivityWelcome. Anyone else
 * sees text whose two titles link to the privacy policy and service terms pages. Agreeing with the
 * checkbox ticked stores SPLASH_SHOW as false and opens ActivityWelcome, and that preference
 * carries the decision to later launches.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import me.crosswall.photo.pick.util.ParameterUtils;

public class ActivityPermission extends AppCompatActivity {

    private TextView btnNotNow;
    private TextView btnAgree;
    private AppCompatCheckBox cbAgree;
    private TextView tvPermissionTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance started by a launcher MAIN intent means the app's task already
        // exists, for example when the icon is tapped again. Finishing brings back that task's
        // screens instead of starting the flow a second time.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && "android.intent.action.MAIN".equals(action)) {
                finish();
                return;
            }
        }
        // SPLASH_SHOW defaults to true, so a first launch shows the consent screen. Once agreement
        // has stored false, later launches skip straight to ActivityWelcome.
        if (!SharedPrefsUtils.getValue(Constant.SPLASH_SHOW, true)) {
            startActivity(new Intent(this, ActivityWelcome.class));
            finish();
            return;
        }
        setContentView(R.layout.permission_dialog_layout);


        // From Lollipop on, content is laid out behind a transparent status bar; the stable flag
        // keeps the layout insets fixed as the system bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            // From Android P on, the window may also extend into a display cutout on the short
            // edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
        }
        initView();

    }

    protected void initView() {
        btnNotNow = ((TextView) findViewById(R.id.btn_not_now));
        btnAgree = ((TextView) findViewById(R.id.btn_agree));
        tvPermissionTips = ((TextView) findViewById(R.id.tv_permission_tips));
        cbAgree = (AppCompatCheckBox) findViewById(R.id.cb_agree);

        setExplain();
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining just closes the screen without storing anything, so the next launch
                // asks again.
                finish();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement counts only with the box ticked. Storing false here is what the check
                // in onCreate reads on later launches.
                if (cbAgree.isChecked()) {
                    SharedPrefsUtils.putValue(Constant.SPLASH_SHOW, false);
                    Intent intent = new Intent(ActivityPermission.this, ActivityWelcome.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show("请勾选同意服务协议");
                }
            }
        });
    }

    /**
     * Builds the clickable consent line: each bracketed title opens its web page and is drawn in
     * the theme color.
     */
    private void setExplain() {
         final String privacy1 = "《学课园隐私政策》";
         final String service2 = "《学课园服务条款》";
        SpannableString spanString = new SpannableString("我已阅读并同意"+privacy1+"和"+service2);
        ParameterUtils pu = new ParameterUtils();
        pu.addParam("t", String.valueOf(System.currentTimeMillis()));
        ClickableSpan privacySpan;
        ClickableSpan serviceSpan;

        privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {

                SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
                String url = "https://api-app.learnhub.example/app-vue/privacy.html";

                Intent intent_introduce = new Intent(MyApplication.getInstance(),
                        AdvertiseMentActivity.class);
                intent_introduce.putExtra("title", "用户隐私协议");
                intent_introduce.putExtra("url",
                        url);
                intent_introduce.putExtra("fromLogin", "Login");
                // The intent is started from the application context rather than an activity, so
                // Android requires the new-task flag.
                intent_introduce.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent_introduce);
            }
        };

        // Works the same as the privacy link, but with the service terms page and title.
        serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
                String url = "https://api-app.learnhub.example/app-vue/service.html";

                Intent intent_introduce = new Intent(MyApplication.getInstance(),
                        AdvertiseMentActivity.class);
                intent_introduce.putExtra("title", "用户服务条款");
                intent_introduce.putExtra("url",
                        url);
                intent_introduce.putExtra("fromLogin", "Login");
                intent_introduce.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent_introduce);
            }
        };


        // Offsets count from the end of the text and depend on both titles being 9 characters
        // long. In the 26-character text, the privacy span covers indices 7 to 16 and the service
        // span covers 17 to 26. Changing either title or the text around them shifts these.
        spanString.setSpan(privacySpan, spanString.length()-19, spanString.length()- 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(serviceSpan, spanString.length() - 9, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan underlineSpan1;
        // Draws the link text in the theme color, over the same ranges as the two click spans.
        underlineSpan1 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getApplicationContext(),R.color.base_theme_color));

            }
        };
        final UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getApplicationContext(),R.color.base_theme_color));

            }
        };
        spanString.setSpan(underlineSpan1, spanString.length()-19, spanString.length()- 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(underlineSpan2, spanString.length() - 9, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvPermissionTips.setText(spanString);
        // A transparent highlight hides the colored box that would show while a link is pressed.
        tvPermissionTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        tvPermissionTips.setMovementMethod(LinkMovementMethod.getInstance());


    }

}
