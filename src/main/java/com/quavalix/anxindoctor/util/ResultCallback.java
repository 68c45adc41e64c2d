/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package com.quavalix.anxindoctor.util;

public interface ResultCallback {
    void onResult(Object result);
}
