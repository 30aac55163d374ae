// Stand-in for the old Weibo SDK's (3.x) media object base (com.sina.weibo.sdk.api.BaseMediaObject).
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
