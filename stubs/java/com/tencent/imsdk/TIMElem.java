// Stand-in for the Tencent IM SDK's message element (com.tencent.imsdk.TIMElem): what kind it is.
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
