/*
 * Starts an activity for result, or a permission request, from any Activity without overriding its
 * callbacks. A Builder puts a fragment holding an EyRequest into the activity's content container.
 * That fragment carries out the request and invokes the callback stored in the request's cache,
 * using the callback interfaces declared here.
 */
package com.teltevel.courseworks.utils.resultactivity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class ActivityResult {

    public static Builder create(Context context) {
        // FragmentActivity is itself an Activity, so it must be tested first to reach the
        // support-library fragment path. Any other Context, such as an application context,
        // throws.
        if (context instanceof FragmentActivity) {
            return new Builder((FragmentActivity) context);
        }else if (context instanceof Activity) {
            return new Builder((Activity) context);
        }
        throw new RuntimeException("传递的对象必须是Activity");
    }

    public static class Builder {

        /**
         * The transaction is begun in the constructor and nulled after its one commit, so each
         * Builder serves a single start call.
         */
        private FragmentTransaction appTransaction;
        private android.support.v4.app.FragmentTransaction v4Transaction;
        boolean isSuperV4 = false;

        public Builder(Activity activity) {
            appTransaction = activity.getFragmentManager().beginTransaction();
        }

        public Builder(FragmentActivity activity) {
            isSuperV4 = true;
            v4Transaction = activity.getSupportFragmentManager().beginTransaction();
        }

        public void startActivityWithResult(EyRequest request, OnActivityBack onActivityBack) {
            // The callback is stored under the request code, which the fragment's onActivityResult
            // reads back.
            request.put(request.getRequestCode(), onActivityBack);

            if (isSuperV4) {
                V4Fragment fragment = new V4Fragment();
                fragment.setRequest(request);
                // commit() throws IllegalStateException once the activity's state is saved; the
                // framework path uses commitAllowingStateLoss instead.
                v4Transaction.replace(android.R.id.content, fragment).commit();
                v4Transaction  = null;
            }else {
                AppFragment fragment = new AppFragment();
                fragment.setRequest(request);
                appTransaction.replace(android.R.id.content, fragment).commitAllowingStateLoss();
                appTransaction  = null;
            }
        }

        public void startPermissions(EyRequest request, PermissionsBack permissionsBack) {
            // Storing the callback under the permission code makes the fragment's
            // RequestPermissions use it in place of its own callback, which would launch the
            // request's Intent.
            request.put(request.getPermissionCode(), permissionsBack);
            if (isSuperV4) {
                V4Fragment fragment = new V4Fragment();
                fragment.setRequest(request);
                v4Transaction.replace(android.R.id.content, fragment).commit();
                v4Transaction  = null;
            }else{
                AppFragment fragment = new AppFragment();
                fragment.setRequest(request);
                appTransaction.replace(android.R.id.content, fragment).commitAllowingStateLoss();
                appTransaction = null;
            }

        }

    }

    public interface OnActivityBack {
        public void OnActivityResult(Intent intent);
    }

    public interface PermissionsBack {
        public void PermissionsResult();
    }

    /**
     * V4Fragment calls PermissionFailedResult when any permission is denied, before it shows its
     * toast.
     */
    public interface subPermissionsBack extends PermissionsBack {
        public void PermissionFailedResult();

    }
}
