/*
 * Carries one request for the result fragments: an optional Intent, an optional permission list,
 * two random codes, and a cache mapping those codes to callbacks. The Builder collects the Intent
 * and permissions, and build draws the codes. clear drops the callbacks and the Intent once a flow
 * ends.
 */
package com.teltevel.courseworks.utils.resultactivity;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EyRequest {
    public static class Builder {
        private Intent intent;
        private ArrayList<String> permissions;

        public void addPermissions(String permission) {
            try {
                // The list is created on first use, so a Builder without permissions yields a null
                // list, which the fragments read as no permission step.
                if(permissions == null){
                    permissions = new ArrayList<>();
                }
                permissions.add(permission);
            }catch (Exception e){
                Log.e("e",e.toString());
            }
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        public EyRequest build() {
            EyRequest result = new EyRequest();
            // Math.random()*0x10000 floors to 0..65535; for example, 0.5 gives 32768. This fits
            // the 16 bits FragmentActivity allows for a fragment's activity request. The two codes
            // are drawn independently and can coincide, in which case both callbacks share one
            // cache slot.
            result.requestCode = (int)(Math.random()*0x10000);
            result.permissionCode = (int)(Math.random()*0x10000);
            result.setIntent(intent);
            // The builder's list itself is stored, not a copy, so later addPermissions calls on
            // the same builder change it.
            result.setPermissions(permissions);
            return result;
        }
    }

    /**
     * Keys are boxed request or permission codes; values are OnActivityBack or PermissionsBack
     * callbacks.
     */
    public Map BackCache = new HashMap<>();
    private Intent intent;
    private int requestCode;
    private int permissionCode;
    private ArrayList<String> permissions;

    private EyRequest(){
    }
    public Intent getIntent() {
        return intent;
    }

    private void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getPermissionCode(){
        return this.permissionCode;
    }

    private void setPermissions(ArrayList<String> permissions){
        this.permissions = permissions;
    }

    public ArrayList<String> getPermissions(){
        return permissions;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public void put(int key,Object obj) {
        BackCache.put(key, obj);
    }

    public Object getValue(int key){
        return BackCache.get(key);
    }

    public void clear(){
        // The codes and permission list are kept; only the callbacks and the Intent are dropped.
        BackCache.clear();
        intent = null;
    }
}
