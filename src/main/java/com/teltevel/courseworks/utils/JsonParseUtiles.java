/*
 * Decides whether a JSON response reports success: a "code" of 1, as a number or as a string,
 * gives true. Any other code shows the server's non-empty "msg" as a toast and gives false.
 */
package com.teltevel.courseworks.utils;

import com.hjq.toast.ToastUtils;
import com.jiongbull.jlog.JLog;

import org.json.JSONObject;

/**
 *  json数据解析
 */
public class JsonParseUtiles {


    /**
     * 解析是否成功
     */
    public static boolean parseString(String jsonString){
        boolean truth = false;
        try {
            JSONObject json_total = new JSONObject(jsonString);
            // A missing code, a missing msg or text that is not JSON throws and is caught, giving
            // false. So does a code that is not numeric: for {"code":"ok"}, getInt fails on the
            // next line.
            String code = json_total.getString("code");
            int code2 = json_total.getInt("code");
            JLog.e(jsonString);

            if (code2 == 1 || code.equals("1")) {
                truth = true;
            } else {
                // 获得错误信息
                String msg = json_total.getString("msg");

                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }else{
                    truth = false;
                }
            }

        } catch (Exception e) {
            JLog.e(e.getMessage());
            truth = false;
        }
        return truth;
    }

}
