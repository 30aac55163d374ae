// Stand-in for the Tencent IM SDK's group manager (com.tencent.imsdk.TIMGroupManager): the groups
// of this process and the clients that joined them. applyJoinGroup makes the app's logged-in user
// a member (the group is made on its first join); its second argument (the app passes the user id
// again) is not needed. A logout leaves every group. The groups may be read from any thread (a
// message may be sent from another one, such as the stand-in server's). sendGroupSystemNotice is
// the IM service's server side (its REST API, which the app's server calls): a group system notice
// reaches every member, the one it tells of too.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private static final Map<String, Set<TIMManager>> GROUPS = new ConcurrentHashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String identifier, TIMCallBack callback) {
        TIMManager user = TIMManager.getInstance();
        if (user.identifier == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        GROUPS.computeIfAbsent(groupId, id -> new CopyOnWriteArraySet<>()).add(user);
        callback.onSuccess();
    }

    /** Not of the SDK, of the IM service's server side: a notice to every member of the group. */
    public static void sendGroupSystemNotice(String groupId, TIMGroupSystemElem notice) {
        TIMMessage message = new TIMMessage();
        message.addElement(notice);
        for (TIMManager member : members(groupId)) {
            member.receive(Collections.singletonList(message));
        }
    }

    static List<TIMManager> members(String groupId) {
        return new ArrayList<>(GROUPS.getOrDefault(groupId, Collections.emptySet()));
    }

    static void leaveAll(TIMManager user) {
        for (Set<TIMManager> members : GROUPS.values()) {
            members.remove(user);
        }
    }
}
