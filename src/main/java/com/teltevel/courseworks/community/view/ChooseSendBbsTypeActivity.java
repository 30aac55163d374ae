/*
 * Offers two choices that pass the category id from the launching intent to SendBbsActivity or
 * AskQuestionBbsActivity and then close this chooser; cancel and back return RESULT_CANCELED with
 * a slide-down animation.
 */
package com.teltevel.courseworks.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.utils.Constant;

/**
 * 选择发帖还是提问
 */
public class ChooseSendBbsTypeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_bbs_way);

		Button btnCamera = (Button) findViewById(R.id.btn_camera);
		Button btnGallery = (Button) findViewById(R.id.btn_gallery);
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll);
		// Final so both listeners can capture it; it is forwarded as is, even when null.
		final String categoryId = getIntent().getStringExtra(Constant.CATEGORYID);

		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ChooseSendBbsTypeActivity.this,SendBbsActivity.class);
				mIntent.putExtra(Constant.CATEGORYID, categoryId);
				startActivity(mIntent);
				// Finishing here means backing out of the next screen skips this chooser.
				finish();
			}
		});

		btnGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ChooseSendBbsTypeActivity.this,AskQuestionBbsActivity.class);
				mIntent.putExtra(Constant.CATEGORYID, categoryId);
				startActivity(mIntent);
				finish();
			}
		});

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
	
	@Override
	public void onBackPressed() {
		// It is set before super.onBackPressed finishes the activity, so the caller receives it.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
		// Applied after the finish so the chooser slides down as it closes.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
	}

	
}
