package com.teltevel.courseworks.base;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.LayoutUtil;

import butterknife.ButterKnife;
import me.crosswall.photo.pick.common.base.CommonBaseActivityImpl;

/**
 * Base of the app's template screens: CommonBaseActivityImpl (whose onResponse/onFailure make it
 * a parse listener of its presenters) with the layout's views injected (ButterKnife) before the
 * init hooks run, the layout scaler, toasts, and the title bar's back and right buttons.
 */
public abstract class BaseActivityImpl extends CommonBaseActivityImpl implements IBaseNetResoutJsonParseListen {

    public LayoutUtil mLayoutUtil = new LayoutUtil();

    public BaseActivityImpl(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.inject(this);
    }

    public void showToast(String text) {
        CustomToast.showToast(this, text, Toast.LENGTH_SHORT);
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
}
