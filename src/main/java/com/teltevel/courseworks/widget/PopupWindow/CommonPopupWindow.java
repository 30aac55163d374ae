/*
 * The Builder collects a layout, a size, an outside-touch flag and a ViewInterface. create()
 * inflates the layout and wraps it in a focusable popup with a transparent background. It then
 * hands the inflated view and its layout id to the ViewInterface for wiring. The constructor is
 * private, so the Builder is the only way to make one, and each create() inflates a new view.
 */
package com.teltevel.courseworks.widget.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout through its Builder; the ViewInterface gets the inflated
 * view to bind before the popup is shown.
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        /**
         * The layout id lets one callback tell several layouts apart.
         */
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View contentView, int width, int height) {
        // The last argument makes the popup focusable, so it takes key input such as back while
        // shown.
        super(contentView, width, height, true);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set through setView before create(); 0 is not a layout and inflation would fail.
         */
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface viewInterface;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflating with a null root drops the root element's layout params, so the popup's
            // size comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            // A background is needed for taps outside to reach the popup and close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (viewInterface != null) {
                // Runs after the popup is built but before the caller shows it, so listeners are
                // in place from the first frame.
                viewInterface.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
