// Stand-in for the old Weibo SDK's (3.x) share request base (com.sina.weibo.sdk.api.share.BaseRequest).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
