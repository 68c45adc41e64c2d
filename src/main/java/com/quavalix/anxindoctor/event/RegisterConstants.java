/*
 * Holds connection-state strings, a registration-success tag, and the key used to pass a phone
 * number during registration. buildRegParams wraps that number in a map under this key.
 */
package com.quavalix.anxindoctor.event;

import java.util.HashMap;

/**
 * 用户连接
 *
 */

public class RegisterConstants {

    /**
     * Nested, so the key is referenced as RegKeys.REG_PHONE_NUMBER.
     */
    public static class RegKeys {
        /**
         * 注册过程
         */
        public static final String REG_PHONE_NUMBER = "reg_phone_number";
    }

    /**
     * 正在连接
     */
    public static final String CONNECTING = "connecting";

    /**
     * 已经连接上
     */
    public static final String CONNECT = "connect";

    /**
     * 已经断开连接
     */
    public static final String DISCONNECT = "disconnect";

    /**
     * 连接错误
     */
    public static final String CONNECT_ERROR = "connectError";

    /**
     * 在线状态
     */
    public static final String ONLINE = "online";


    /**
     * 注册成功
     */
    public static final String REG_SUCCESS = "reg_success";

    /**
     * 注册事件的封装
     */
    public static HashMap<String, String> buildRegParams(String regPhoneNumber) {
        // Builds a new map on each call with exactly one entry. A null number is stored as a null
        // value, which HashMap allows.
        HashMap<String, String> map = new HashMap<>();
        map.put(RegKeys.REG_PHONE_NUMBER, regPhoneNumber);
        return map;
    }
}
