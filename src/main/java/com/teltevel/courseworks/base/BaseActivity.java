/*
 * Shared base for the app's screens. On create it adds the activity to the ArrarListUtiles list,
 * which onDestroy undoes and closeAllActivity walks, wires an optional back button and sets a
 * white status bar. It also gives title-bar setters that do nothing when the layout lacks the
 * view, a load-failed view that only works after initEmptyView or initEmptyInternet has bound it,
 * and shortcuts for progress and confirm dialogs plus a rating dialog. onResume rebuilds the image
 * options and forwards lifecycle and touch events to Session and Bugtags, and onStop records a
 * minimize action once isAppOnForeground turns false.
 */
package com.teltevel.courseworks.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.magicwindow.Session;

import com.bugtags.library.Bugtags;
import com.githang.statusbar.StatusBarCompat;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityFeedback;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.ArrarListUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class BaseActivity extends BaseFragmentActivity {
	public LayoutUtil mLayoutUtil = new LayoutUtil();
	private static final String TAG = "BaseActivity";
	String userId;
	/** 打开对话框 */
	private Dialog mDialog;
	/** 数据加载错误空布局 */
	public LinearLayout ll_loadfailed;
	/** 图片加载错误 */
	private ImageView iv_pic_error;
	/** 消息 */
	private TextView tv_msg;
	/** 重新加载数据 */
	public Button btn_reload;
	/** 图像加载 */
	public DisplayImageOptions options_base;
	/** 圆角图像加载 */
	public DisplayImageOptions options_roundness;
	private static final String CANCLE_TIME = "cancleTime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here is what lets closeAllActivity reach every live screen until its
		// onDestroy removes it.
		ArrarListUtiles.getInstance().add(this);
		// btn_back is looked up at this point, so it is wired only if a content view containing it
		// is already set; otherwise the null check skips it.
		initBaseView();
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
	}

	/**
	 * 初始化基础布局
	 */
	protected void initBaseView() {
		Button btnBack = (Button) findViewById(R.id.btn_back);
		if (btnBack != null) {
			btnBack.setBackgroundResource(R.drawable.button_back_normal);
			mLayoutUtil.drawViewLayout(btnBack, 0.088f, 0.05f, 0, 0);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * Needs btn_reload bound first by initEmptyView or initEmptyInternet; with it null, no click
	 * is wired.
	 */
	public void initReloadDataClick() {
		if (btn_reload != null)
			btn_reload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reloadData();
				}
			});

	}


	/**
	 * Empty hook run by the reload button; subclasses override it to fetch their data again.
	 */
	public void reloadData() {

	}

	public void setTitleBackGroundResource(int id) {
		RelativeLayout tilteLayout = (RelativeLayout) findViewById(R.id.title_bg);
		if (tilteLayout != null)
			tilteLayout.setBackgroundResource(id);
	}

	public void setTitleBackButtonGroundResource(int resid) {
		Button btnBack = (Button) findViewById(R.id.btn_back);
		if (btnBack != null) {
			btnBack.setBackgroundResource(resid);
		}
	}

	public void setRightButtonDetails(String details) {
		TextView tvRightButton = (TextView) findViewById(R.id.tv_RightButton);
		if (tvRightButton != null) {
			tvRightButton.setVisibility(View.VISIBLE);
			tvRightButton.setText(details);
			tvRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightButtonClick();
				}
			});
		}
	}

	/**
	 * Empty hook run when tv_RightButton, shown by setRightButtonDetails, is clicked.
	 */
	protected void rightButtonClick() {

	}

	public void setTitleAndTextColor(String title, int resid) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (tvTitle != null) {
			tvTitle.setText(title);
			// The value goes straight to setTextColor, which reads it as an ARGB color, so callers
			// pass a resolved color rather than a resource id.
			tvTitle.setTextColor(resid);
		}
	}

	/**
	 * A String argument selects this overload over Activity.setTitle(CharSequence), so it changes
	 * tv_title rather than the window title.
	 */
	public void setTitle(String title) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	public void setRightBackGround(int id) {
		ImageButton btnRightButton = getRightImageButton();
		if (btnRightButton != null) {
			btnRightButton.setVisibility(View.VISIBLE);
			btnRightButton.setBackgroundResource(id);
		}
	}

	/**
	 * Returns null when the current layout has no ibtn_share, which setRightBackGround checks.
	 */
	public ImageButton getRightImageButton() {
		return (ImageButton) findViewById(R.id.ibtn_share);
	}

	public void showErrowView() {
		if (ll_loadfailed != null)
			ll_loadfailed.setVisibility(View.VISIBLE);
	}

	public void hideErrowView() {
		if (ll_loadfailed != null)
			ll_loadfailed.setVisibility(View.GONE);
	}

	public void initEmptyView(View view) {
		// Binds only the container and reload button; showZeroInternet also needs iv_pic_error and
		// tv_msg, which only initEmptyInternet binds.
		ll_loadfailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
		btn_reload = (Button) view.findViewById(R.id.btn_reload);
		JLog.e("ll_loadfailed", ll_loadfailed + "");
	}

	public void initEmptyInternet(View view) {
		ll_loadfailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
		iv_pic_error = (ImageView) view.findViewById(R.id.iv_pic_error);
		tv_msg = (TextView) view.findViewById(R.id.tv_errow);
		btn_reload = (Button) view.findViewById(R.id.btn_reload);
		JLog.e("ll_loadfailed-网络超时outtime", ll_loadfailed + "");
	}

	/**
	 * Switches the failure view to the no-result image and the "网络错误" message and hides reload, so
	 * retrying is left to the caller.
	 */
	public void showZeroInternet() {
		if (ll_loadfailed != null) {
			iv_pic_error.setImageDrawable(getResources().getDrawable(R.drawable.icon_noresult));
			btn_reload.setVisibility(View.GONE);
			tv_msg.setVisibility(View.VISIBLE);
			ll_loadfailed.setVisibility(View.VISIBLE);
			tv_msg.setText("网络错误");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs when moving between this app's own screens. The action is recorded only
		// when the process no longer has foreground importance.
		if (!isAppOnForeground()) {
			Log.i(TAG, "App into background");
			ActionRecord.getInstance().addAction("3", "MinimizeAPP", "").commit();
		}
	}
	/**
	 * 关闭所有的Activity
	 */
	public void closeAllActivity() {
		// finish() only requests finishing, so entries leave the list later in onDestroy and not
		// during this loop. Matching by class name keeps every ActivityIndex instance open.
		for (Activity activity : (ArrayList<Activity>) ArrarListUtiles.getInstance()) {
			// 首页不关闭
			if (!ActivityIndex.class.getName().equals(activity.getClass().getName())) {
				activity.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Session.onResume(this);
		// Runs on every resume, so both option sets and the listener are replaced each time, each
		// with a new main-thread Handler.
		initImageLode();
		Bugtags.onResume(this);

	}

	public ImageLoader imageLoader_base;
	public ImageLoadingListener animateFirstListener_base;

	protected void initImageLode() {
		imageLoader_base = ImageLoader.getInstance();
		animateFirstListener_base = new AnimateFirstDisplayListener();
		// Course images use default_course_list for the loading, empty-URI and failure cases, and
		// they are cached in memory and on disk.
		options_base = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_course_list).showImageForEmptyUri(R.drawable.default_course_list)
				.showImageOnFail(R.drawable.default_course_list).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
		// The later displayer call replaces the first, so avatars are drawn by
		// RoundedBitmapDisplayer(120) with default_student as the placeholder.
		options_roundness = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showImageOnLoading(R.drawable.default_student)
				.showImageForEmptyUri(R.drawable.default_student).showImageOnFail(R.drawable.default_student).resetViewBeforeLoading(false).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.displayer(new RoundedBitmapDisplayer(120)) // 圆角
				.handler(new Handler())
				.build();
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so all listener instances share it: each URI fades in only on its first load in
		 * the process. Entries are never removed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// A 500 ms fade, only when a bitmap actually arrived.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public void showProgressDialog() {
		ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
	}

	public void showProgressDialog(String message) {
		ProgressDialogUtils.showProgressDialog(this, message);
	}

	public void closeProgressDialog() {
		ProgressDialogUtils.closeProgressDialog();
	}

	@Override
	public boolean isAppOnForeground() {
		ActivityManager activityManager =
				(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getPackageName();
		try {
			// The process name comes from /proc/<pid>/cmdline. trim() also strips the trailing NUL
			// bytes, because they are below the space character. The method returns true only when
			// the name equals the package name and this process has foreground importance, and any
			// read failure returns false.
			File statFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(statFile));
			String processName = mBufferedReader.readLine().trim(); // 获取进程名
			mBufferedReader.close();

			if (TextUtils.equals(packageName, processName)) {
				List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
				if (appProcesses != null) {
					for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
						if (appProcess.pid == android.os.Process.myPid()
								&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * 弹出评价Dialog，点击时隐藏Dialog
	 */
	public void showLikeDialog() {
		// Kept in a field so putVersion can store it; it stays null when no passport value is
		// saved.
		userId = SharedPrefsUtils.getValue(this, Constant.PASSPORT, null);
		final LayoutUtil layoutUtil = new LayoutUtil();
		View view = View.inflate(this, R.layout.activity_activity_like_diaglog, null);
		Button btnPayLike = (Button) view.findViewById(R.id.btn_pay_like);
		Button btnWaitLike = (Button) view.findViewById(R.id.btn_wait_like);
		Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
		layoutUtil.drawViewLinearLayout(btnPayLike, 0.25f, 0.0473f, 0.034f, 0);
		layoutUtil.drawViewLinearLayout(btnWaitLike, 0.25f, 0.0473f, 0.034f, 0);
		layoutUtil.drawViewLinearLayout(btnCancle, 0.25f, 0.0473f, 0.034f, 0);
		btnPayLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionRecord.getInstance().addAction("4", "ClickDialogGoodReputation", "").commit();
				// Each button cancels the same reused mDialog before acting.
				mDialog.cancel();
				putVersion();
				//跳转应用市场
				try {
					// If no app handles the market URI, startActivity throws and the empty catch
					// lets the dialog simply close.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return;
				} catch (Exception exception) {

				}
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActionRecord.getInstance().addAction("4", "ClickDialogCancle", "").commit();
				mDialog.cancel();
				putVersion();
			}
		});
		btnWaitLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActionRecord.getInstance().addAction("4", "ClickDialogComplain", "").commit();
				mDialog.cancel();
				// The complain path opens feedback without calling putVersion, unlike the other
				// two buttons.
				Intent intent = new Intent(BaseActivity.this, ActivityFeedback.class);
				startActivity(intent);
				mDialog.cancel();
			}
		});

		// One Dialog is reused across calls; only its content view and button listeners are
		// replaced each time.
		if (mDialog == null) {
			mDialog = new Dialog(this, R.style.dialog);
		}
		mDialog.setContentView(view);
		// Back and outside taps are ignored, so only the three buttons close it.
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/**
	 * 记录当前软件版本号
	 */
	public void putVersion() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Looks up a fixed package name; if it is not found, nothing is stored.
			packInfo = packageManager.getPackageInfo("com.teltevel.courseworks", 0);
			String version = packInfo.versionName;
			// Stores the version name and then userId, each with true; userId is null unless
			// showLikeDialog ran first and found a passport.
			SharedPrefsUtils.putValue(version, true);
			SharedPrefsUtils.putValue(userId, true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出确认对话框， 【继续】点击时响应 DialogListener里的ConfirmCallback
	 *
	 * @param title     标题
	 * @param negative  确认按钮显示文本
	 * @param positive  取消按钮显示文本
	 * @param pListener 实现DialogListener后的接听器
	 */
	public void showConfirmContinueDialog(String title, String negative, String positive, DiaglogUtiles.DialogListener pListener) {
		// The activity is passed second, between the title and the button texts.
		DiaglogUtiles.showConfirmContinueDialog(title, this, negative, positive, pListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Session.onPause(this);
		Bugtags.onPause(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Bugtags sees each touch before normal dispatch, and the result comes from the superclass
		// alone.
		Bugtags.onDispatchTouchEvent(this, event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean isConnect() {
		// The shared manager is re-initialized with this activity on every call. When offline it
		// shows the netconnectfail toast and returns false.
		NetworkStateManager networkStateManager = NetworkStateManager.instance();
		networkStateManager.init(this);
		if (networkStateManager.isNetworkConnected()) {
			return true;
		} else {
			CustomToast.showToast(this, this.getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ArrarListUtiles.getInstance().remove(this);
	}

}
