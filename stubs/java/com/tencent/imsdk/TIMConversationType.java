// Stand-in for the Tencent IM SDK's conversation kinds (com.tencent.imsdk.TIMConversationType):
// the app's only one, a group's.
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
