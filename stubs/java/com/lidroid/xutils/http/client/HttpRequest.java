// Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils, not served by any registry here):
// the app uses only its HttpMethod names.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
