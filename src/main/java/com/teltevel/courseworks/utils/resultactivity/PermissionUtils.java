/*
 * Two all-granted checks, used by the result fragments before and after a permission request.
 */
package com.teltevel.courseworks.utils.resultactivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 全部权限都已授予时返回true，数组为空时返回false
     */
    public static boolean checkSelfPermission(Context context, String[] permissionArray){
        boolean result = false;
        // The loop returns false at the first permission not granted; result only records that at
        // least one entry was checked. For example, with two permissions and the second denied, it
        // returns false on the second pass.
        for (int i = 0 ; i < permissionArray.length ; i++) {
            if (ContextCompat.checkSelfPermission(context, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }else{
                result = true;
            }
        }
        return result;
    }

    /**
     * 全部结果都为已授予时返回true，数组为空时返回false
     */
    public static boolean checkGrantResults(int[] grantResults){
        boolean result = false;
        // For example, {GRANTED, GRANTED} returns true, {GRANTED, DENIED} returns false at index
        // 1, and an interrupted request's empty array returns false.
        for (int i = 0 ; i < grantResults.length ; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }else{
                result = true;
            }
        }
        return result;
    }
}
