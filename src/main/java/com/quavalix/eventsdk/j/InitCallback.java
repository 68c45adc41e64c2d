/*
 * A callback with one method, onSuccess, called when SDK initialization finishes.
 */
package com.quavalix.eventsdk.j;

/**
 * SDK 初始化完成的回调
 */
public interface InitCallback {
    void onSuccess();
}
