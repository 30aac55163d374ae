package com.teltevel.courseworks.customview;

import me.crosswall.photo.pick.util.CommonToastUtilses;

/**
 * The app's toasts; the same as CommonToastUtilses.
 */
public class CustomToast extends CommonToastUtilses {
}
