/*
 * Lets the user pick a class from a wheel and returns the choice to the caller. initView reads a
 * SchoolListEntity from the intent, parses its education field as a JSON object and adds every
 * value to the wheel in key-iteration order. A parse error is only logged, and the wheel keeps
 * whatever was added before it. Save returns the selected text under SELECT_CLASS_NAME with result
 * code 32, while cancel and back return RESULT_CANCELED with a slide-down exit.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.WheelView;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 选择班级
 *
 */
public class SelectClassActivity extends BaseActivity {

    public static String SCHOOL_LIST_BEAN = "schoollistbean";//学校的bean
    public static String SELECT_CLASS_NAME = "classname";
    private TextView tvCancel;
    private TextView tvSave;
    private WheelView wvGender;
    /**
     * Static but rebuilt from scratch on every initView call, so it always holds the latest
     * intent's entries.
     */
    private static List<String> genderList;
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar is asked for only from KitKat on, since the flag exists only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_edit_gender);

        initView();
    }

    private void initView() {
        genderList = new ArrayList<String>();
        try {
            SchoolListEntity schoolListEntity = (SchoolListEntity) getIntent().getSerializableExtra(SCHOOL_LIST_BEAN);
            // Only the values are kept; the JSON keys are dropped, so the result carries the class
            // text alone.
            JSONObject json = new JSONObject(schoolListEntity.education);
            Iterator<?> tempList = json.keys();
            while (tempList.hasNext()) {
                String key = tempList.next().toString();
                String msg = json.getString(key);
                genderList.add(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        }
        wvGender = (WheelView) findViewById(R.id.wv_gender);
        wvGender.setItems(genderList);
        wvGender.setOffset(1);
        // Index 1 is preselected only when it exists; for example, 3 classes start on the second
        // one, while a single class keeps the wheel's default.
        if (genderList.size() >= 2)
            wvGender.setSeletion(1);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectClass = wvGender.getSeletedItem();
                Intent intent = new Intent();
                intent.putExtra(SELECT_CLASS_NAME, selectClass);
                // The fixed code 32 tells the caller a class was saved; the caller has to check
                // for this exact number.
                setResult(32, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super.onBackPressed finishes the activity, and the
        // slide-down animation replaces the default exit transition.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }
}
