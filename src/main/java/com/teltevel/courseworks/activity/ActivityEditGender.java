package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.teltevel.courseworks.R;

/**
 * 修改性别: the rows 保密/男/女 stand for the codes "0"/"1"/"2" that ActivityEditUserInfo reads;
 * tapping one saves it and returns it as the "gender" extra.
 */
public class ActivityEditGender extends BaseActivityEditUserItem {
    private static final String[] CODES = {"0", "1", "2"};
    private static final int[] ROWS = {R.id.rl_secret, R.id.rl_man, R.id.rl_woman};
    private static final int[] CHECKS = {R.id.iv_secret, R.id.iv_man, R.id.iv_woman};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gender);
        initTopBar();
        String gender = getIntent().getStringExtra("gender");
        for (int i = 0; i < CODES.length; i++) {
            final String code = CODES[i];
            findViewById(CHECKS[i]).setVisibility(code.equals(gender) ? View.VISIBLE : View.INVISIBLE);
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUserItem("gender", code, Activity.RESULT_OK);
                }
            });
        }
    }
}
