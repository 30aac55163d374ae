// Stand-in for the Tencent IM SDK's conversation (com.tencent.imsdk.TIMConversation), a group's: a
// message that a logged-in user sends reaches the message listeners of the group's other members,
// and the callback gets the message.
package com.tencent.imsdk;

import java.util.Collections;
import java.util.List;

public class TIMConversation {

    private final TIMManager sender;
    private final String groupId;

    TIMConversation(TIMManager sender, String groupId) {
        this.sender = sender;
        this.groupId = groupId;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        if (sender.identifier == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<TIMMessage> messages = Collections.singletonList(message);
        for (TIMManager member : TIMGroupManager.members(groupId)) {
            if (member != sender) {
                member.receive(messages);
            }
        }
        callback.onSuccess(message);
    }
}
