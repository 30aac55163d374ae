// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), a billing service that
// is not rebuilt: there is no Alipay app or cashier here, so every payment comes back as cancelled
// by the user (resultStatus "6001"), unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; the answer's resultStatus is "9000" only for a paid order. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
