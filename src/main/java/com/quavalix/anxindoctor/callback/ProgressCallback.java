/*
 * Adds float progress reports to ErrorCallback's error-and-value result.
 */
package com.quavalix.anxindoctor.callback;

public interface ProgressCallback<T> extends ErrorCallback<T> {
    void onProgress(float progress);
}
