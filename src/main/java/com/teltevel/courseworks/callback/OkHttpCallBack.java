/*
 * Callback contract for OkHttp calls: onFailure gets the request and IOException, onResponse the
 * Response.
 */
package com.teltevel.courseworks.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Description:okhttp的回调接口
 */
public interface OkHttpCallBack {

	public void onFailure(Request request, IOException e);
	public void onResponse(Response response);
}
