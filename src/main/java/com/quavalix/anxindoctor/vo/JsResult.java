/*
 * Holds the result sent back to a JavaScript caller: an int code, a message and a string map. The
 * static factories pair each code with a fixed message: ok, fail or cancel. getResult picks a
 * factory by code.
 */
package com.quavalix.anxindoctor.vo;

import java.util.HashMap;
import java.util.Map;

public class JsResult {
    public final static int CODE_OK = 1;
    public final static int CODE_FAIL = 2;
    public final static int CODE_CANCEL = 3;

    /**
     * Every constructor overwrites this initial value.
     */
    private int code = CODE_OK;
    private String message;
    private Map<String, String> data;

    public JsResult(int code) {
        this.code = code;
    }

    public JsResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Takes a raw Map, so the entries are not checked against Map<String, String> when they are
     * stored.
     */
    public JsResult(int code, String message, Map data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Any unknown code falls back to a bare CODE_OK result, with no message and a null data map.
     * For example, getResult(map, 7) drops map, whereas getOk(map) would keep it.
     */
    public static JsResult getResult(Map map, int code) {
        switch (code) {
            case CODE_OK:
                return getOk(map);
            case CODE_FAIL:
                return getFail(map);
            case CODE_CANCEL:
                return getCancel(map);
            default:
                return new JsResult(CODE_OK);
        }
    }

    /**
     * Keeps a null data map as null, unlike getOk.
     */
    public static JsResult getCancel(Map data) {
        return new JsResult(CODE_CANCEL, "cancel", data);
    }

    public static JsResult getFail(Map data) {
        return new JsResult(CODE_FAIL, "fail", data);
    }

    public static JsResult getOk(Map data) {
        // Only the ok result swaps a null map for an empty HashMap.
        return new JsResult(CODE_OK, "ok", null == data ? new HashMap<>() : data);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }
}
