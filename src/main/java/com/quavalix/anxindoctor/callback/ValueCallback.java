/*
 * Single-method callback that hands one value of type T to onValue.
 */
package com.quavalix.anxindoctor.callback;

public interface ValueCallback<T> {
    void onValue(T data);
}
