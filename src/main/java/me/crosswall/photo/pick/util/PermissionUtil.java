package me.crosswall.photo.pick.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Runtime permissions over AndPermission.
 */
public class PermissionUtil {

    public interface PermissionCallBack {
        void requestPermissionSucces(List<String> permissions);

        void requestPermissionFaile(List<String> permissions);
    }

    /** Asks for the permissions; the callback hears which were granted, or which were denied. */
    public static void requestPermission(Context context, PermissionCallBack callBack, String... permissions) {
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(granted(callBack)).onDenied(denied(callBack)).start();
    }

    /** As requestPermission, for whole groups (Permission.Group.*). */
    public static void requestPermission(Context context, PermissionCallBack callBack, String[]... groups) {
        AndPermission.with(context).runtime().permission(groups)
                .onGranted(granted(callBack)).onDenied(denied(callBack)).start();
    }

    private static Action<List<String>> granted(final PermissionCallBack callBack) {
        return new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                callBack.requestPermissionSucces(permissions);
            }
        };
    }

    private static Action<List<String>> denied(final PermissionCallBack callBack) {
        return new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                callBack.requestPermissionFaile(permissions);
            }
        };
    }

    /**
     * True when the user chose never to be asked for one of these permissions again; a dialog with
     * the message then offers the app's settings (opened for requestCode).
     */
    public static boolean hasAlwaysDeniedPermission(final Activity activity, List<String> permissions,
                                                    final int requestCode, String message) {
        if (!AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(activity).runtime().setting().start(requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }

    /** Asks the user to allow the app's notifications when they are off. */
    public static void requestNotificationPermission(Activity activity) {
        AndPermission.with(activity).notification().permission().start();
    }
}
