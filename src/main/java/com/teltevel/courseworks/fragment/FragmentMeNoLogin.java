/*
 * Shows the personal page for a visitor who is not signed in. Nearly every entry on it opens the
 * login screen, the scan button opens the QR code screen, and the register and settings buttons
 * open their screens through the host activity. onAttach keeps the activity as the context before
 * onCreateView wires the click listeners, and onActivityCreated then lays out the scan button once
 * the view exists. Results that come back to this fragment are read in onActivityResult, where a
 * JSON scan payload of type register starts registration with the scanned code.
 */
package com.teltevel.courseworks.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityRegistStep1;
import com.teltevel.courseworks.activity.ActivitySetting;
import com.teltevel.courseworks.activity.MainQrCode;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.StringUtils;

import org.json.JSONObject;

public class FragmentMeNoLogin extends Fragment {
	/**
	 * Set in onAttach; every listener and onActivityResult build their intents from it, so they
	 * all rely on the fragment having been attached first.
	 */
	Context context;
	/**
	 * Kept as a field rather than a local because initLocation needs it after onCreateView has
	 * returned.
	 */
	Button btn_qrcode;// 扫一扫
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me_nologin, container,
				false);
		btn_qrcode=(Button)view.findViewById(R.id.btn_qrcode);
		RelativeLayout rl_mypost=(RelativeLayout) view.findViewById(R.id.rl_mypost);
		rl_mypost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// 没有登录，则跳转到登录页面
					Intent intent = new Intent(context, ActivityLogin.class);
					// Started from the fragment itself, so the result is delivered to this
					// fragment's onActivityResult.
					startActivityForResult(intent,
							Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
			}
		});
		btn_qrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
					// 没有登录，进入二维码页
					Intent intent = new Intent(context, MainQrCode.class);
					// Uses the same request code as the login entries, and onActivityResult does
					// not check the code, so a scan result is recognised only by its resout extra.
					startActivityForResult(intent,
							Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
			}
		});
		Button btnLogin = (Button) view.findViewById(R.id.btn_me_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到登录页面
				Intent intent = new Intent(context, ActivityLogin.class);
				startActivityForResult(intent,
						Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
			}
		});

		Button btnRegist = (Button) view.findViewById(R.id.btn_me_regist);
		btnRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到注册页面
				Intent intent = new Intent(context, ActivityRegistStep1.class);
				// Started through the host activity rather than the fragment, so the registration
				// result goes to the activity's onActivityResult and not to this fragment's.
				FragmentMeNoLogin.this.getActivity().startActivityForResult(
						intent, Constant.ACTIVITY_REQUEST_CODE_REGIST);
			}
		});

		RelativeLayout rlMycourse = (RelativeLayout) view
				.findViewById(R.id.rl_me_mycourse);
		rlMycourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到登录页面
				Intent intent = new Intent(context, ActivityLogin.class);
				startActivityForResult(intent,
						Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
			}
		});

		RelativeLayout rlMymoney = (RelativeLayout) view
				.findViewById(R.id.rl_me_mymoney);
		rlMymoney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到登录页面
				Intent intent = new Intent(context, ActivityLogin.class);
				startActivityForResult(intent,
						Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
			}
		});

		RelativeLayout rlMydownload = (RelativeLayout) view
				.findViewById(R.id.rl_me_mydownload);
		rlMydownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到登录页面
				Intent intent = new Intent(context, ActivityLogin.class);
				startActivityForResult(intent,
						Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
			}
		});

		ImageButton ibtnSetting = (ImageButton) view
				.findViewById(R.id.ibtn_setting);
		ibtnSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到设置界面
				Intent intent = new Intent(context, ActivitySetting.class);
				// The request code 25 goes to the host activity, which therefore receives the
				// settings result.
				FragmentMeNoLogin.this.getActivity().startActivityForResult(
						intent, 25);
			}
		});

		RelativeLayout rlMyMessage = (RelativeLayout) view
				.findViewById(R.id.rl_me_mymessage);
		rlMyMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到登录页面
				Intent intent = new Intent(context, ActivityLogin.class);
				startActivityForResult(intent,
						Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
			}
		});

		// 使消息数目显示布局隐藏，因为没有登陆哪来消息呀
		LinearLayout llMessage = (LinearLayout) view
				.findViewById(R.id.ll_message);
		// INVISIBLE rather than GONE, so the hidden message badge still keeps its space in the
		// layout.
		llMessage.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so btn_qrcode has already been found when initLocation uses it.
		initLocation();
	}
	private void initLocation() {
        LayoutUtil mLayoutUtil = new LayoutUtil();
        mLayoutUtil.drawViewLayout(btn_qrcode, 0.111F, 0.0625F, 0.08F, 0.075F);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Built before the data is checked, but it is started only when a register-type scan
		// result arrives.
		Intent intent = new Intent(context, ActivityRegistStep1.class);
		// Any request code and result code are accepted here; only an intent carrying a non-empty
		// resout string is handled, so a login result without that extra does nothing.
		if(data!=null&&!StringUtils.isEmpty(data.getStringExtra("resout"))){
			try {
				JSONObject jsonObject=new JSONObject(data.getStringExtra("resout"));
				// Invalid JSON throws in the constructor, and getString throws if code or type is
				// missing; both cases land in the catch and show the QR error toast. For example,
				// {"code":"abc","type":"register"} starts registration with qrcodemessage set to
				// abc.
				String code=jsonObject.getString("code");
				String type=jsonObject.getString("type");
				intent.putExtra("qrcodemessage", code);
				Log.e("tag","onEventMainThread");
					// Any other type is parsed but launches nothing; a register scan also sets
					// IS_QRCODE_REGISTER to true alongside the code.
					if ("register".equals(type)) {
						intent.putExtra(Constant.IS_QRCODE_REGISTER, true);
						FragmentMeNoLogin.this.getActivity().startActivityForResult(
								intent, Constant.ACTIVITY_REQUEST_CODE_REGIST);
					} 
				
				
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(getActivity(), context.getString(R.string.qucrode_errow), Toast.LENGTH_SHORT);
			}
		}
		
	}
}
