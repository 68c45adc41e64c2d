/*
 * Adapts Request2.ResultHandler: onComplete hands its error and data unchanged to onResult, and
 * this class makes every concrete subclass implement onResult.
 */
package com.quavalix.anxindoctor.http.callback;

import com.quavalix.anxindoctor.http.Request2;

/**
 * A result handler whose callers implement onResult.
 */
public abstract class ApiCallback<T> extends Request2.ResultHandler<T> {
    @Override
    public void onComplete(Throwable err, T data) {
        onResult(err, data);
    }

    @Override
    public abstract void onResult(Throwable err, T data);
}
