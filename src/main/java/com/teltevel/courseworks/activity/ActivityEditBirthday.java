/*
 * One date pattern in format both reads the incoming "birthday" extra and writes the result, so
 * the value always goes in and comes back as yyyy-MM-dd. onCreate sets the picker and wires the
 * title bar, whose right button calls save. save then picks one of the two inherited exits,
 * returnValue or saveUserItem.
 */
package com.teltevel.courseworks.activity;

import android.os.Bundle;
import android.widget.DatePicker;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 修改生日: a date picker on the "birthday" extra (yyyy-MM-dd). Save returns the date as the
 * "birthday" extra with ACTIVITY_RESULT_CODE_BIRTHDAY_CHANGE; from the profile editor it is saved
 * on the server first, from FragmentSelectBirthtday (isFromFragmentSelectBirthtday) the perfect-info
 * page saves it with its other answers.
 */
public class ActivityEditBirthday extends BaseActivityEditUserItem {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private DatePicker dpBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_birthday);
        dpBirthday = (DatePicker) findViewById(R.id.dp_birthday);
        Calendar calendar = Calendar.getInstance();
        String birthday = getIntent().getStringExtra("birthday");
        // A missing or unparseable extra leaves calendar at the current moment, so the picker
        // opens on today.
        if (birthday != null) {
            try {
                calendar.setTime(format.parse(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The latest selectable day is today, so a future birthday cannot be picked.
        dpBirthday.setMaxDate(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, as updateDate expects: "1990-03-15" opens as year 1990,
        // month 2, day 15.
        dpBirthday.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        ((TopBar) findViewById(R.id.topbar)).setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {
                save();
            }

            @Override
            public void rightImageButtonClick() {
            }
        });
    }

    private void save() {
        Calendar picked = Calendar.getInstance();
        // getInstance() keeps the current time of day, which the yyyy-MM-dd pattern then drops.
        // DatePicker.getMonth() is zero-based like Calendar, so no offset is added.
        picked.set(dpBirthday.getYear(), dpBirthday.getMonth(), dpBirthday.getDayOfMonth());
        String value = format.format(picked.getTime());
        // With the flag, returnValue finishes at once. Without it, saveUserItem stores the date on
        // the server first and returns it only if the server accepts it.
        if (getIntent().getBooleanExtra("isFromFragmentSelectBirthtday", false)) {
            returnValue("birthday", value, Constant.ACTIVITY_RESULT_CODE_BIRTHDAY_CHANGE);
        } else {
            saveUserItem("birthday", value, Constant.ACTIVITY_RESULT_CODE_BIRTHDAY_CHANGE);
        }
    }
}
