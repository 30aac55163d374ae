/*
 * Lets the user pick one subcategory name from a wheel and returns it to the caller. onCreate sets
 * the layout, runs initView and then fills the wheel from MyApplication.sbuList; initData needs
 * tvSave and wvGender, so initView must run first. Save returns RESULT_OK with the chosen name
 * under "result" and its index under Constant.POSTION. Cancel and back return RESULT_CANCELED and
 * leave with a slide-to-bottom animation.
 */
package com.teltevel.courseworks.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.community.model.BbsSubCateGoryBean;
import com.teltevel.courseworks.customview.WheelView;
import com.teltevel.courseworks.utils.Constant;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class EditBbsTypeActivity extends BaseActivity {
    private TextView tvSave;
    private TextView tvCancel;
    private WheelView wvGender;

    /**
     * Static, so the list outlives each instance; initData replaces it only when given a non-null
     * bean.
     */
    private static List<String> genderList;
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_age);
        initView();
        initData(MyApplication.sbuList);
    }

    private void initView() {
        tvSave = ((TextView) findViewById(R.id.tv_save));
        tvCancel = ((TextView) findViewById(R.id.tv_cancel));
        wvGender = ((WheelView) findViewById(R.id.wv_gender));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditBbsTypeActivity.this.onBackPressed();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The name and the wheel's selected index are returned together in one Intent.
                String selectedItem = wvGender.getSeletedItem();
                Intent intent = new Intent();
                intent.putExtra("result", selectedItem);
                int postion = wvGender.getSeletedIndex();
                intent.putExtra(Constant.POSTION, postion);

                // onBackPressed sets RESULT_CANCELED.
                EditBbsTypeActivity.this.setResult(RESULT_OK, intent);
                EditBbsTypeActivity.this.finish();
            }
        });
    }

    public void initData(BbsSubCateGoryBean sbuList) {
        // A null bean leaves the wheel without items and genderList unchanged.
        if (sbuList != null) {
            genderList = new ArrayList<>();
            for (int i = 0; i < sbuList.subList.size(); i++) {
                tvSave.setTag(sbuList.subList.get(i).fid);
                genderList.add(sbuList.subList.get(i).name);
            }
            wvGender.setOffset(1);
            wvGender.setItems(genderList);
            JLog.e(sbuList.subList.size()+"");
        }
    }


    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller gets this code and
        // no data Intent.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        // Called after the finish so that the exit uses the bottom slide animations instead of the
        // default.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    public void showProgressDialog() {
        // Shows the shared ProgressDialogUtils dialog on this activity; closeProgressDialog below
        // closes it.
        ProgressDialogUtils.showProgressDialog(EditBbsTypeActivity.this, "修改中");
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }
}
