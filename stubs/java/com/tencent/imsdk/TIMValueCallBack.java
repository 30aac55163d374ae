// Stand-in for the Tencent IM SDK's callback with a result (com.tencent.imsdk.TIMValueCallBack).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T result);
}
