/*
 * About screen: logs a visit action, shows a footer built from a format string and the current
 * year, shows the installed version name, and closes on the top bar's left button.
 */
package com.teltevel.courseworks.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.TopBar;

import java.util.Calendar;

@Router("ActivityAbout")
public class ActivityAbout extends BaseActivity {

    /**
     * 年份提示
     */
    private TextView tvYearTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visit is logged on every creation, before the layout is set.
        ActionRecord.getInstance().addAction("4", "AboutCourseWorks").commit();

        setContentView(R.layout.activity_about);

        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        TextView versionText = (TextView) findViewById(R.id.version);
        tvYearTips = (TextView) findViewById(R.id.tv_year_tips);
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // The year read from the device clock fills the string's format argument.
        String appendStr = String.format(this.getString(R.string.welcome_version_text), year);
        tvYearTips.setText(appendStr);

        String version = null;
        String packageName = "com.teltevel.courseworks";
        try {
            // The version name is looked up for the fixed package name here, not for
            // getPackageName().
            version = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("V" + version + "版");
        // Only leftClick does anything; the right-side callbacks are empty.
        topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightImageButtonClick() {

            }
        });
    }

}
