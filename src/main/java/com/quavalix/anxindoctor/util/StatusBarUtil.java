/*
 * Sets the status bar colour and icon shade by passing an Activity on to StatusBarUtils; a Context
 * that is not an Activity changes nothing.
 */
package com.quavalix.anxindoctor.util;

import android.app.Activity;
import android.content.Context;

import com.quavalix.anxindoctor.statusbar.StatusBarUtils;

public class StatusBarUtil {

    public static void setStatusBarColor(Context context, int color, boolean darkIcon) {
        if (context instanceof Activity) {
            StatusBarUtils.setStatusBarColorCompat((Activity) context, color);
            StatusBarUtils.setStatusBarDarkIcon((Activity) context, darkIcon);
        }
    }
}
