// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils, not served by any registry here):
// the result of a request, handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
