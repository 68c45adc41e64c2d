package com.quavalix.anxindoctor.util;

import android.graphics.Color;

public class ColorUtils {

    /** A color string like "#FFFFFF" or "FFFFFF"; white when it does not parse. */
    public static int parseColor(String color) {
        if (color != null && color.length() > 0) {
            try {
                return Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException e) {
                // falls through
            }
        }
        return Color.WHITE;
    }
}
