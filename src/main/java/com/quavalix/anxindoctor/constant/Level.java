/*
 * Three int level codes, 1 to 3, held as static constants.
 */
package com.quavalix.anxindoctor.constant;

public class Level {
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    public static final int LEVEL_3 = 3;

}
