/*
 * Reports a throwable together with a value; onResult just forwards both to onError.
 */
package com.quavalix.anxindoctor.callback;

public interface ErrorCallback<T> {
    void onError(Throwable throwable, T val);

    default void onResult(Throwable throwable, T val) {
        onError(throwable, val);
    }
}
