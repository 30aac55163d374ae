/*
 * The wheel's selected index doubles as the index into CODES, so the order of the three items must
 * match the order of the codes. Both reading the caller's extra and saving go through that shared
 * index.
 */
package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.WheelView;

import java.util.Arrays;

/**
 * 修改性别: a wheel of 保密/男/女, the codes "0"/"1"/"2" that ActivityEditUserInfo reads. Save
 * stores the picked one and returns it as the "gender" extra; cancel closes.
 */
public class ActivityEditGender extends BaseActivityEditUserItem {
    /**
     * Entry i is the code of wheel item i.
     */
    private static final String[] CODES = {"0", "1", "2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gender);
        final WheelView wvGender = (WheelView) findViewById(R.id.wv_gender);
        wvGender.setItems(Arrays.asList(getString(R.string.account_gender_secret), getString(R.string.account_gender_man),
                getString(R.string.account_gender_woman)));
        wvGender.setOffset(1);
        // An absent or unknown extra makes indexOf return -1, which Math.max turns into 0,
        // preselecting the first item, code "0".
        wvGender.setSeletion(Math.max(0, Arrays.asList(CODES).indexOf(getIntent().getStringExtra("gender"))));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent to the server first; the screen returns RESULT_OK only after a
                // successful save.
                saveUserItem("gender", CODES[wvGender.getSeletedIndex()], Activity.RESULT_OK);
            }
        });
    }
}
