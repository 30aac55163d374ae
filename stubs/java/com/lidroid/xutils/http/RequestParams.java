// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, not served by any registry here):
// the headers and form fields HttpUtils sends with a request.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> headers = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** A form field: in the body of a POST, in the query string of a GET. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** {name, value} pairs, in the order added. */
    public List<String[]> getHeaders() {
        return headers;
    }

    /** {name, value} pairs, in the order added. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }
}
