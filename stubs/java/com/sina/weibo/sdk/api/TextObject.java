// Stand-in for the old Weibo SDK's (3.x) text part of a post (com.sina.weibo.sdk.api.TextObject).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
