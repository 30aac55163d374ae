/*
 * Support-library counterpart of AppFragment, used for FragmentActivity hosts. Once attached with
 * an EyRequest, it launches the request's Intent or first obtains its permissions, then calls the
 * callbacks stored in the request's cache. Unlike AppFragment, it asks for permissions on every
 * API level, tells a subPermissionsBack about a denial, and removes itself with
 * commitAllowingStateLoss in every path. Each flow ends with removal from the activity's support
 * fragment manager followed by request.clear.
 */
package com.teltevel.courseworks.utils.resultactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.List;

public class V4Fragment extends Fragment {
    private EyRequest request;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment restored by the system carries no request, so there is nothing to launch.
        if (request == null) {
            return;
        }
        // A null permission list means the Intent is launched straight away.
        if (request.getPermissions() == null) {
            startActivity(request.getIntent(), request.getRequestCode());
        } else {
            // The inline callback launches the Intent after a grant; a callback set by
            // startPermissions replaces it inside RequestPermissions.
            RequestPermissions(request.getPermissions(), new ActivityResult.PermissionsBack() {
                @Override
                public void PermissionsResult() {
                    startActivity(request.getIntent(), request.getRequestCode());
                }
            });
        }
    }

    public void startActivity(Intent intent, int RequestCode){
        // With no Intent there is nothing to wait for, so the fragment removes itself and clears the
        // request at once.
        if (intent != null) {
            // The result comes back to this fragment's onActivityResult with the same code.
            startActivityForResult(intent, RequestCode);
        }else if(isAdded()){
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.clear();
        }

    }

    public void setRequest(EyRequest request) {
        this.request = request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reaches the callback, but the fragment is removed whatever the result. The
        // value stored for requestCode must be an OnActivityBack.
        if (Activity.RESULT_OK == resultCode) {
            ((ActivityResult.OnActivityBack)request.getValue(requestCode)).OnActivityResult(data);
        }
        if (isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Clearing drops the stored callbacks, so a later result cannot reach them.
            request.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode here is the permission code; a code with no stored callback is ignored and
        // the fragment stays attached.
        if (request.getValue(requestCode) != null) {
            ActivityResult.PermissionsBack permissionsBack = (ActivityResult.PermissionsBack) request.getValue(requestCode);
            // An empty grantResults, delivered when the request is interrupted, counts as a
            // denial.
            if (PermissionUtils.checkGrantResults(grantResults)) {
                permissionsBack.PermissionsResult();
                // When an Intent exists, the callback has just launched it, so removal waits for
                // onActivityResult.
                if (request.getIntent() == null && isAdded()) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    request.clear();
                }
            }else{
                // A subPermissionsBack hears about the denial before the toast and removal.
                if(permissionsBack instanceof ActivityResult.subPermissionsBack){
                    ((ActivityResult.subPermissionsBack)permissionsBack).PermissionFailedResult();
                }
                Toast.makeText(getActivity(),"已拒绝权限！", Toast.LENGTH_SHORT).show();
                if (isAdded()) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    request.clear();
                }
            }

        }
    }

    public void RequestPermissions(List<String> PermissionList, ActivityResult.PermissionsBack permissionsBack) {
        // The list is copied into an array of the same size for the check and request calls.
        String[] permissions = PermissionList.toArray(new String[PermissionList.size()]);
        // A callback stored by startPermissions takes precedence over the one passed in.
        if(request.getValue(request.getPermissionCode()) != null){
            permissionsBack = (ActivityResult.PermissionsBack) request.getValue(request.getPermissionCode());
        }
        // If every permission is already granted, no dialog appears and the callback runs now.
        if(PermissionUtils.checkSelfPermission(getActivity(),permissions)){
            permissionsBack.PermissionsResult();
            if (request.getIntent() == null && isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                request.clear();
            }
        }else {
            // The callback is stored under the permission code so onRequestPermissionsResult can
            // look it up.
            request.put(request.getPermissionCode(), permissionsBack);
            // The support Fragment.requestPermissions is called on every API level, without the
            // version check AppFragment makes.
            requestPermissions(permissions, request.getPermissionCode());
        }
    }

}
