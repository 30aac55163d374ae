package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.os.Bundle;

import com.teltevel.courseworks.R;

/**
 * The developer menu's (MainActivity) test screen: an empty page to try things on.
 */
public class ActivityTest extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
