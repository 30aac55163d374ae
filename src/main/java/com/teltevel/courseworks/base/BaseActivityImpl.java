package com.teltevel.courseworks.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.ArrarListUtiles;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.ButterKnife;
import me.crosswall.photo.pick.common.base.CommonBaseActivityImpl;

/**
 * Base of the app's template screens: CommonBaseActivityImpl (whose onResponse/onFailure make it
 * a parse listener of its presenters) with the layout's views injected (ButterKnife) before the
 * init hooks run, the layout scaler, toasts, and the title bar's back and right buttons. Like
 * BaseActivity, each open screen is kept in the ArrarListUtiles list.
 */
public abstract class BaseActivityImpl extends CommonBaseActivityImpl implements IBaseNetResoutJsonParseListen {

    public LayoutUtil mLayoutUtil = new LayoutUtil();
    public ImageLoader imageLoader_base = ImageLoader.getInstance();
    /** Set false before onCreate to leave the status bar's colour as the screen's window has it. */
    public boolean isChangeStateBarColor = true;
    /** The toast showToast shows (one, reused), for the screen to cancel. */
    public Toast toast;

    public BaseActivityImpl(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrarListUtiles.getInstance().add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ArrarListUtiles.getInstance().remove(this);
    }

    @Override
    protected void init() {
        if (isChangeStateBarColor) {
            super.init();
        }
        ButterKnife.inject(this);
    }

    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /** A dialog with the title and two buttons; the listener hears which one was tapped. */
    public void showConfirmContinueDialog(String title, String negative, String positive, DiaglogUtiles.DialogListener pListener) {
        DiaglogUtiles.showConfirmContinueDialog(title, this, negative, positive, pListener);
    }

    /** Shows the failed-loading view for a lost connection. */
    public void showZeroInternet() {
        showErrowView();
    }

    /** Shows the title bar's right button with this text; a tap calls rightButtonClick(). */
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

    protected void rightButtonClick() {
    }

    /** The title bar's back button: closes the screen. */
    public void onBack() {
        finish();
    }

    /** Closes every open screen but the home screen, as BaseActivity's screens do. */
    public void closeAllActivity() {
        for (Object activity : ArrarListUtiles.getInstance()) {
            if (!"com.teltevel.courseworks.activity.ActivityIndex".equals(activity.getClass().getName())) {
                ((Activity) activity).finish();
            }
        }
    }
}
