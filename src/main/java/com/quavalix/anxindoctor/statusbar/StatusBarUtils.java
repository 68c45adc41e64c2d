/*
 * Colors the status bar and switches its icons between light and dark, choosing a path by API
 * level: API 21 and above go through LollipopStatusBar, API 19 and 20 through KitkatStatusBar, and
 * lower levels get no change. Dark icons on MIUI and Meizu are set by reflection on hidden window
 * fields and methods; these helpers return false when the fields are absent, so
 * setStatusBarColorWithDarkIcon can fall back to the standard light-status-bar flag on API 23 and
 * above. Smaller helpers give the status bar height, a luminance test and top padding for the
 * content view.
 */
package com.quavalix.anxindoctor.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {
    /**
     * Converts dp to pixels at the display density and truncates toward zero, e.g. 3 dp at density
     * 1.5 is 4.5 and becomes 4.
     */
    static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 设置状态栏文字、图标颜色
     *
     * @param activity     需要设置的activity
     * @param lightStatusBar 是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setStatusBarDarkIcon(Activity activity, boolean lightStatusBar) {
        // API 21 and above use the Lollipop path, API 19 and 20 the KitKat path. API 18 and below
        // return false and change nothing.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setStatusBarDarkIcon(activity, lightStatusBar);
            return true;
        }else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // The KitKat call receives no lightStatusBar value, so both true and false go through
            // the same call here.
            KitkatStatusBar.setStatusBarDarkIcon(activity);
            return true;
        }
        return false;
    }

    /**
     * Reads the MIUI dark-mode flag by reflection and calls the window's setExtraFlags(value,
     * mask) with the flag as mask, so the flag is set when darkmode is true and cleared when it is
     * false. Any reflection failure, such as on a device without these classes, prints the stack
     * trace and returns false.
     */
    static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the static Meizu flag bit and the window's meizuFlags field, sets or clears that bit
     * and writes the attributes back. For example, with value 0b0100 and bit 0b0010, darkIcon true
     * gives 0b0110 and false leaves 0b0100. It returns false when the fields are missing.
     */
    static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean darkIcon) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkIcon) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置状态栏 颜色
     * @param activity   *
     * @param statusColor 颜色
     */
    public static void setStatusBarColorWithDarkIcon(Activity activity, int statusColor) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // MIUI is tried first and Meizu only if MIUI fails; the branch below runs when both
            // fail and only acts on API 23 and above, so on API 19 to 22 with neither vendor call
            // working nothing changes.
            if (!setMiuiStatusBarDarkMode(activity, true) && !setMeizuStatusBarDarkIcon(activity, true)) {
                if (sdkInt >= Build.VERSION_CODES.M) {
                    activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // setSystemUiVisibility replaces all earlier flags. LAYOUT_FULLSCREEN lets
                    // content draw under the status bar, which is why the root content child is
                    // given fitsSystemWindows below.
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    activity.getWindow().setStatusBarColor(statusColor);
                    // Makes the first child of the content view pad itself below the status bar,
                    // and requestApplyInsets makes it take the insets now; an empty content view
                    // is skipped.
                    View childAt = ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).getChildAt(0);
                    if (childAt != null) {
                        childAt.setFitsSystemWindows(true);
                        ViewCompat.requestApplyInsets(childAt);
                    }
                }
            } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(statusColor);
            } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                // Inside the outer KitKat check this branch is only reached on API 19 and 20.
                setStatusBarColorCompat(activity, statusColor);
            }
        }
    }


    /**
     * 设置状态栏
     *
     * @param activity    activity
     * @param statusColor 状态栏偏色
     */
    public static void setStatusBarColorCompat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setStatusBarColor(activity, statusColor);
            // After coloring the bar, picks the icon shade from that color so the icons stay
            // visible against it.
            applyStatusBarTextColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitkatStatusBar.setStatusBarColor(activity, statusColor);
        }
    }

    /**
     * 设置状态栏文字 颜色
     *
     * @param activity 所在activity
     * @param color 颜色
     */
    public static void applyStatusBarTextColor(Activity activity,@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light bar gets dark icons; otherwise the flags are reset to VISIBLE, which clears
            // every other system UI flag set earlier, including layout flags.
            if (StatusBarUtils.isLightColor(color)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 设置折叠式toolbar颜色, 支持4.4以上版本
     *
     * @param statusColor 状态栏颜色
     */
    public static void setCollapsingToolbarColor(@NonNull Activity activity, AppBarLayout appbar, CollapsingToolbarLayout layout,
                                                 Toolbar toolbar, @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setCollapsingToolbarColor(activity, appbar, layout, toolbar, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitkatStatusBar.setCollapsingToolbarColor(activity, appbar, layout, toolbar, statusColor);
        }
    }

    /**
     * 设置折叠式toolbar颜色, 支持4.4以上版本，兼容处理
     *
     * @param activity * @param statusColor 状态栏颜色
     */
    public static void setCollapsingToolbarColorCompat(Activity activity, AppBarLayout appbar, CollapsingToolbarLayout layout,
                                                       Toolbar toolbar, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setCollapsingToolbarColorCompat(activity, appbar, layout, toolbar, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitkatStatusBar.setCollapsingToolbarColorCompat(activity, appbar, layout, toolbar, statusColor);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度的像素值
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension and returns 0 when that resource
        // does not exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }


    /**
     * 判断颜色值是不是亮色
     *
     * @param color 颜色
     * @return boolean
     */
    public static boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 to 1; white gives 1.0 and counts as light, while pure red gives
        // about 0.21 and counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }


    public static void setContentTopPadding(Activity activity, int paddingTop) {
        ViewGroup mContentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Replaces the whole padding, so any left, right or bottom padding on the content view is
        // reset to 0.
        mContentView.setPadding(0, paddingTop, 0, 0);
    }

    public static void clearStatusBarDarkIcon(Activity activity) {
        // Passes false to request light icons.
        setStatusBarDarkIcon( activity,false);
    }

}
