/*
 * Adds an int status code and message to ErrorCallback's error-and-value result.
 */
package com.quavalix.anxindoctor.callback;

public interface StatusCallback<T> extends ErrorCallback<T> {
    void onStatus(int code, String errorMsg);
}
