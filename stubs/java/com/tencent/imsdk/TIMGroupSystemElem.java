// Stand-in for the Tencent IM SDK's group system element (com.tencent.imsdk.TIMGroupSystemElem):
// the user data a group's notice carries (the app reads its gifts and notices from it as JSON).
// Made with that data, it is sent to a group's conversation as any element is.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {

    private final byte[] userData;

    public TIMGroupSystemElem(byte[] userData) {
        this.userData = userData;
    }

    public byte[] getUserData() {
        return userData;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
