// Stand-in written for this project for com.zhy:okhttputils (the app's HttpException): an HTTP or transport failure with its code (0 = no answer).
package com.zhy.http.okhttp.utils;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
