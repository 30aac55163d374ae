/*
 * Callback pair: a generic parsed response on success, and onFailure otherwise.
 */
package com.teltevel.courseworks.base;

//网络返回解析泛型解析

public interface IBaseNetResoutJsonParseListen {
	 <T> void onResponse(T data);
	 public void onFailure();
}
