// Stand-in for the Tencent IM SDK's profile manager (com.tencent.imsdk.TIMFriendshipManager): the
// profile fields of the app's logged-in user, kept in this process.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Object> profile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> fields, TIMCallBack callback) {
        if (TIMManager.getInstance().identifier == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        profile.putAll(fields);
        callback.onSuccess();
    }
}
