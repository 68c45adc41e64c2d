/*
 * Three int kind codes, 1 to 3, held as static constants.
 */
package com.quavalix.anxindoctor.constant;

public class Kind {
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;

    public static final int KIND_3 = 3;

}
