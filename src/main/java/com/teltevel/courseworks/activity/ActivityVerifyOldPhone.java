package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.StringUtils;

@Router("ActivityVerifyOldPhone")
public class ActivityVerifyOldPhone extends BaseActivity {

    private TopBar titleBar;
    private EditText etPhone;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.teltevel.courseworks.R.layout.activity_verify_old_phone);
        Intent intent = getIntent();
        // The comparison in the click handler uses the value after decoding, not the raw extra. If
        // no phone extra arrives, phone stays null and every entry fails the match.
        phone = intent.getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)) {
            phone = Base64.decode(phone.getBytes());
        }
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleBar = (TopBar) findViewById(com.teltevel.courseworks.R.id.topbar);
        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

            @Override
            public void rightImageButtonClick() {
            }

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                onBackPressed();
            }
        });
        Button btnNextStep = (Button) findViewById(com.teltevel.courseworks.R.id.btn_nextstep);
        // These handlers read etPhone only when clicked, which happens after initView has assigned
        // it below.
        btnNextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone_ = etPhone.getText().toString().trim();
                if (phone_ == null || phone_.equals("")) {
                    CustomToast.showToast(ActivityVerifyOldPhone.this, "号码不能为空", Toast.LENGTH_SHORT);
                } else if (!RegexValidateUtil.checkMobileNumber(phone_)) {
                    CustomToast.showToast(ActivityVerifyOldPhone.this, "请输入正确手机号", Toast.LENGTH_SHORT);
                } else {
                    // Only an exact match with the phone number passed in lets the user go on to
                    // rebinding.
                    if (!phone_.equals(phone)) {
                        CustomToast.showToast(ActivityVerifyOldPhone.this, "号码验证失败，请重新输入", Toast.LENGTH_SHORT);
                    } else {
                        Intent in = new Intent();
                        in.setClass(ActivityVerifyOldPhone.this, ActivityBoundPhone.class);
                        in.putExtra("phone", phone);
                        // Type 1 is passed to ActivityBoundPhone along with the verified number.
                        // The result comes back through onActivityResult; the request code 18 is
                        // not checked there.
                        in.putExtra("type", 1);
                        startActivityForResult(in, 18);
                    }
                }
            }
        });
        Button btnClear = (Button) findViewById(com.teltevel.courseworks.R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });

        etPhone = (EditText) findViewById(com.teltevel.courseworks.R.id.et_phone);
        etPhone.setHint(Constant.getHint("请输入您已绑定的手机号"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 0 means the next screen was backed out of (see onBackPressed), so this
        // screen stays open for another try. Any other result is handed back to this screen's
        // caller, and this screen closes.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Marks a back press as 0, which callers read as "nothing changed".
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

}
