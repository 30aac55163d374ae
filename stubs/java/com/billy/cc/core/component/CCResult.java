// Stand-in for CC's CCResult (com.billy.cc, not served by any registry here): the outcome of a
// component call, with its data as a map (empty for an error).
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the success flag and error message only for toString: there is no isSuccess() or
 * getErrorMessage() to read them, unlike CC's CCResult.
 */
public class CCResult {

    private final boolean success;
    private final String errorMessage;
    private final Map<String, Object> data;

    private CCResult(boolean success, String errorMessage, Map<String, Object> data) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static CCResult success() {
        return new CCResult(true, null, new HashMap<String, Object>());
    }

    public static CCResult success(String key, Object value) {
        CCResult result = success();
        result.data.put(key, value);
        return result;
    }

    public static CCResult success(Map<String, Object> data) {
        return new CCResult(true, null, new HashMap<>(data));
    }

    public static CCResult error(String message) {
        return new CCResult(false, message, new HashMap<String, Object>());
    }

    public static CCResult errorUnsupportedActionName() {
        return error("unsupported action name");
    }

    public Map<String, Object> getDataMap() {
        return data;
    }

    public Object getDataItem(String key) {
        return data.get(key);
    }

    @Override
    public String toString() {
        return "CCResult{success=" + success + ", errorMessage=" + errorMessage + ", data=" + data + "}";
    }
}
