/*
 * A single int marker code, MARK_1, equal to 1.
 */
package com.quavalix.anxindoctor.constant;

public interface Marker {

    int MARK_1 = 1;
}
