package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.database.KgcCatchOpenHelp;
import com.teltevel.courseworks.utils.AmUtiles;

/**
 * Welcome screen, shown after the agreement (ActivityPermission): it puts the preloaded catalogue
 * database in place (which then starts its update, UpdateCatchService) and sets the alarm of the
 * rating prompt (cancelled when ActivityIndex closes); its button leads on to the main tabs
 * (ActivityIndex).
 */
public class ActivityWelcome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        KgcCatchOpenHelp.copyAssetToSDCard(getAssets());
        AmUtiles.sendUpdateBroadcastRepeat(getApplicationContext());
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityWelcome.this, ActivityIndex.class));
                finish();
            }
        });
    }
}
