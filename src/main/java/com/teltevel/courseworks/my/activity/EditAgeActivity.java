/*
 * Lets the user pick an age from 1 to 99 on a wheel and publishes the choice over EventBus as an
 * EditUserInfo that carries the intent's type extra (default 3). Both Save and Cancel leave
 * through onBackPressed, which sets RESULT_CANCELED and plays a slide-down transition, so the
 * chosen age reaches other code only through the posted event.
 */
package com.teltevel.courseworks.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.WheelView;
import com.teltevel.courseworks.my.model.EditUserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * FileName: EditAgeActivity
 * Description: 编辑年龄Activity
 */
@Router("EditAgeActivity")
public class EditAgeActivity extends BaseActivity {


	/**
	 * Despite its name, the list holds the age strings "1" to "99". The static block fills it once
	 * for all instances.
	 */
	private static final List<String> genderList = new ArrayList<>();

	static {
		for (int i = 0; i < 99; i++) {
			genderList.add((i + 1) + "");
		}
	}

	private String gender;

	private WheelView wvGender;

	private TextView tvSave;
	private TextView tvCancel;

	private final EditUserInfo mEditUserInfo=new EditUserInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_age);
		initView();
	}

	private void initView() {
		final int type = getIntent().getIntExtra("type", 3);
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		wvGender = (WheelView) findViewById(R.id.wv_gender);
		wvGender.setItems(genderList);
		wvGender.setOffset(1);
		wvGender.setSeletion(24);


		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected item is the age text itself.
				String age = wvGender.getSeletedItem();
				//修改
				mEditUserInfo.setType("" + type);
				// The text is parsed and used to look up the same entry again: "25" gives index
				// 24, which holds "25".
				mEditUserInfo.setAge(genderList.get(Integer.parseInt(age)-1));
				EventBus.getDefault().post(mEditUserInfo);
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// The result is always canceled, even after a save, because the value is delivered by the
		// EventBus post.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
		// Runs after super.onBackPressed so the slide-out animation replaces the default finish
		// transition.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
	}
	@Override
	public void showProgressDialog() {
		ProgressDialogUtils.showProgressDialog(this, "修改中");
	}
	@Override
	public void closeProgressDialog() {
		ProgressDialogUtils.closeProgressDialog();
	}
}
