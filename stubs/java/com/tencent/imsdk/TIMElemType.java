// Stand-in for the Tencent IM SDK's element kinds (com.tencent.imsdk.TIMElemType): the two the app
// reads, text and group system messages.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    GroupSystem
}
