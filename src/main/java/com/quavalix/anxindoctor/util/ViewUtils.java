package com.quavalix.anxindoctor.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

public class ViewUtils {

    private static long lastClickTime;

    /** True when called again within {@code interval} ms of the last call. */
    public static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /** Focusable, closes on an outside touch. */
    public static void setupPopup(PopupWindow popupWindow) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
