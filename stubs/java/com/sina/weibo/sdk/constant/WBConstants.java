// Stand-in for the old Weibo SDK's (3.x) constants (com.sina.weibo.sdk.constant.WBConstants): the
// share answer codes the app switches on (0 success, 1 cancel, 2 failure).
package com.sina.weibo.sdk.constant;

public final class WBConstants {

    private WBConstants() {
    }

    public interface ErrorCode {
        int ERR_OK = 0;
        int ERR_CANCEL = 1;
        int ERR_FAIL = 2;
    }
}
