/*
 * Looks up colours, colour state lists, dimensions, drawables and strings from Android resources.
 * Overloads without a Context use AnXinDoctorApp.getInstance(). getColorStateList, getDimension
 * and getString resolve through the application context's Resources rather than the passed
 * context. getColor and getDrawable go through ContextCompat with the given context.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.quavalix.anxindoctor.AnXinDoctorApp;

public class ResourceUtils {

    public static int getColor(@ColorRes int colorResId) {
        return ContextCompat.getColor(AnXinDoctorApp.getInstance(), colorResId);
    }

    public static int getColor(Context context, @ColorRes int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int colorResId) {
        // From API 23, the theme-aware overload resolves theme attributes with the passed
        // context's theme; older versions use the single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getApplicationResources(context).getColorStateList(colorResId, context.getTheme());
        } else {
            return getApplicationResources(context).getColorStateList(colorResId);
        }
    }

    public static float getDimension(Context context, @DimenRes int dimenResId) {
        return getApplicationResources(context).getDimension(dimenResId);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableResId) {
       return ContextCompat.getDrawable(context, drawableResId);
    }

    /**
     * Uses the application context, so configuration or theme applied only to an activity context
     * is not seen here.
     */
    public static Resources getApplicationResources(Context context) {
        return context.getApplicationContext().getResources();
    }

    public static String getString(@StringRes int stringResId) {
        return getApplicationResources(AnXinDoctorApp.getInstance()).getString(stringResId);
    }

    public static String getString(Context context, @StringRes int stringResId) {
        return getApplicationResources(context).getString(stringResId);
    }
}
