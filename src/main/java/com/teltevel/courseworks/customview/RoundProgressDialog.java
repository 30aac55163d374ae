/*
 * Builds a centered loading dialog whose image background is a frame animation that starts when
 * the window gains focus. createDialog stores the newest dialog in a static field.
 * onWindowFocusChanged, setTitle and setMessage all act on that shared instance rather than on
 * this one, so createDialog must have run first.
 */
package com.teltevel.courseworks.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevel.courseworks.R;

public class RoundProgressDialog extends Dialog {
	Context context;
	/**
	 * Holds the dialog built by the latest createDialog call; each new call replaces it.
	 */
	static RoundProgressDialog roundProgressDialog = null;

	public RoundProgressDialog(Context context) {
		super(context);
		this.context = context;

	}

	public RoundProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static RoundProgressDialog createDialog(Context context) {
		roundProgressDialog = new RoundProgressDialog(context,
				R.style.CustomProgressDialog);
		roundProgressDialog.setContentView(R.layout.dialog_loading);
		// Touches outside the dialog do not dismiss it.
		roundProgressDialog.setCanceledOnTouchOutside(false);
		roundProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return roundProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (roundProgressDialog == null) {
			return;
		}

		// The cast assumes the image background in dialog_loading is an AnimationDrawable. The
		// animation is started on focus change, once the window is showing.
		ImageView imageView = (ImageView) roundProgressDialog
				.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * 
	 * [Summary] setTitile 标题
	 * 
	 * @param strTitle
	 * @return
	 * 
	 */
	public RoundProgressDialog setTitle(String strTitle) {
		// Returns the shared instance without changing any text.
		return roundProgressDialog;
	}

	/**
	 * 
	 * [Summary] setMessage 提示内容
	 * 
	 * @param strMessage
	 * @return
	 * 
	 */
	public RoundProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) roundProgressDialog
				.findViewById(R.id.tv_loadingmsg);
		// If the shared dialog's layout has no message view, the message is silently skipped.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return roundProgressDialog;
	}

}
