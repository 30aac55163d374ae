// Stand-in for Bugtags' OkHttp 2 instrumentation
// (com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation): each call is handed
// on to OkHttp unchanged.
package com.bugtags.library.agent.instrumentation.okhttp2;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class OkHttp2Instrumentation {

    private OkHttp2Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }

    public static Response.Builder newBuilder(Response.Builder builder) {
        return builder;
    }
}
