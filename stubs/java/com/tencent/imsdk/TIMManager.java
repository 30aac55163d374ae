// Stand-in for the Tencent IM SDK's client (com.tencent.imsdk.TIMManager), working in this process:
// init takes the app id, login a user with a signature, the message listeners hear what is sent to
// the groups the user joined (TIMGroupManager) by others, on the app's main thread as the SDK hands
// them (whatever thread sent them), and logout leaves those groups.
// getInstance() is the app's client; new TIMManager() is another user's, as on another phone.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final TIMUserConfig userConfig = new TIMUserConfig();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private int sdkAppId;
    /** The logged-in user, or null. */
    String identifier;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TIMSdkConfig config) {
        sdkAppId = config.sdkAppId;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkAppId == 0 || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "sdk not initialized or no user signature");
            return;
        }
        this.identifier = identifier;
        callback.onSuccess();
    }

    public void logout(TIMCallBack callback) {
        TIMGroupManager.leaveAll(this);
        identifier = null;
        callback.onSuccess();
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** There is no push service here: the settings change nothing. */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    public TIMConversation getConversation(TIMConversationType type, String groupId) {
        return new TIMConversation(this, groupId);
    }

    /**
     * Hands the messages to the listeners in the order they were added, until one answers true, on
     * the main thread (posted to it, so they come after what runs there now).
     */
    void receive(List<TIMMessage> messages) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TIMMessageListener listener : listeners) {
                if (listener.onNewMessages(messages)) {
                    break;
                }
            }
        });
    }
}
