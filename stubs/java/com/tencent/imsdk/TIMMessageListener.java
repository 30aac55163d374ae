// Stand-in for the Tencent IM SDK's message listener (com.tencent.imsdk.TIMMessageListener): true
// from onNewMessages ends the round, the listeners after it don't hear those messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> messages);
}
