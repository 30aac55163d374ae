// Stand-in for the Tencent IM SDK's group manager (com.tencent.imsdk.TIMGroupManager): the groups
// of this process and the clients that joined them. applyJoinGroup makes the app's logged-in user
// a member (the group is made on its first join); its second argument (the app passes the user id
// again) is not needed. A logout leaves every group.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private static final Map<String, Set<TIMManager>> GROUPS = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String identifier, TIMCallBack callback) {
        TIMManager user = TIMManager.getInstance();
        if (user.identifier == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        GROUPS.computeIfAbsent(groupId, id -> new LinkedHashSet<>()).add(user);
        callback.onSuccess();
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
