/*
 * Three mutable boolean flags shared across the process, all false until set, and three int modes
 * from 0 to 2.
 */
package com.quavalix.anxindoctor.constant;

public class SwitchFlags {
    public static boolean enabledA;
    public static boolean enabledB;
    public static boolean loggingOut;

    public static final int MODE_ONE = 1;

    public static final int MODE_ZERO = 0;

    public static final int MODE_TWO = 2;
}
