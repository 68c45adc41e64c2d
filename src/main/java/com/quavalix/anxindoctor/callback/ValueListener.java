/*
 * Single-method listener receiving one value of type T through onReceive.
 */
package com.quavalix.anxindoctor.callback;

public interface ValueListener<T> {

    void onReceive(T val);

}
