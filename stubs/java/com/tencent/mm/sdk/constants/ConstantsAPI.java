// Stand-in for the old WeChat SDK's command types (com.tencent.mm.sdk.constants.ConstantsAPI):
// what a request or an answer is about, so an entry activity can tell sign-in, share and pay apart.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
