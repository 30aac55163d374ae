// Stand-in for the old Weibo SDK's (3.x) share answer (com.sina.weibo.sdk.api.share.BaseResponse):
// a WBConstants.ErrorCode.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
