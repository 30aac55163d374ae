/*
 * Makes the user re-enter the email already bound to the account before opening ActivityBoundEmail
 * to bind a new one, and passes that screen's result back to this screen's own caller. The bound
 * address arrives in the "email" extra. The next-step button compares the trimmed input with it
 * and, on a match, launches the bound-email screen with request code 20. A result that is not
 * cancelled closes this screen and forwards the same code and data. Pressing back reports
 * RESULT_CANCELED.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;

/*
 *  验证已绑定的邮箱
 */
public class ActivityVerifyOldEmail extends BaseActivity {

	private TopBar titleBar;
	
	private String email; // 已经绑定的邮箱
	
	private EditText etEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_old_email);

		
		//获取绑定的邮箱号
		Intent intent = getIntent();
		// Null when the caller passes no "email" extra; strEmail.equals(null) is then false, so
		// the next step can never be reached.
		email = intent.getStringExtra("email");
		
		// Must follow setContentView, because initView looks up every view in that layout.
		initView();
	}

	private void initView() {
		
		// 顶部导航条
		titleBar = (TopBar) findViewById(R.id.topbar);
		titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				ActivityVerifyOldEmail.this.onBackPressed();
			}

			@Override
			public void rightImageButtonClick() {

			}
		});
		
		Button btnNextStep = (Button)findViewById(R.id.btn_nextstep);
		btnNextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// etEmail is assigned only at the end of initView, but clicks can arrive only
				// after initView returns, so it is set by the time this runs.
				String strEmail = etEmail.getText().toString().trim();
				if(strEmail != null && !strEmail.equals("")) {
					// 判断是否输入的邮箱等于已经绑定的邮箱
					if(strEmail.equals(email)) {
						// 是进入下一步，跳转到绑定邮箱界面，绑定新邮箱
						Intent intent = new Intent();
						intent.setClass(ActivityVerifyOldEmail.this, ActivityBoundEmail.class);
						intent.putExtra("email", email);
						intent.putExtra("type", 1);
						// onActivityResult does not check request code 20, so any result returned
						// to this screen is handled the same way.
						ActivityVerifyOldEmail.this.startActivityForResult(intent, 20);
					} else {
						CustomToast.showToast(ActivityVerifyOldEmail.this, "", Toast.LENGTH_SHORT);
					}	
				} else {
					CustomToast.showToast(ActivityVerifyOldEmail.this, "邮箱不能为空", Toast.LENGTH_SHORT);
				}
				
			}
		});
		
		Button btnClear = (Button)findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etEmail.setText("");
			}
		});
		
		etEmail = (EditText)findViewById(R.id.et_email);
		etEmail.setHint(Constant.getHint("请输入您已绑定的邮箱号"));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result, such as back from the bound-email screen, keeps this screen open so
		// the user can retry; any other code is forwarded unchanged with its data, so the caller
		// sees the bound-email outcome directly.
		if(resultCode != RESULT_CANCELED) {
			// 关闭当前界面,带回数据
			setResult(resultCode, data);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Set before super so that this result is in place when the screen finishes.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
	
}
