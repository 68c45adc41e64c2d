/*
 * Sets the status bar colour and icon shade through the window APIs of Android 5 and later. It
 * prepares collapsing toolbars in one of two ways: drawing under a transparent bar, or sharing the
 * bar's colour.
 */
package com.quavalix.anxindoctor.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour and icon shade from Android 5 on. */
class LollipopStatusBar {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is toggled on the current flags, so other system UI flags
        // are kept; the bit takes effect from Android 6.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    static void setCollapsingToolbarColor(Activity activity, AppBarLayout appbar, CollapsingToolbarLayout layout,
                                          Toolbar toolbar, int statusColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays content out under the transparent bar; this assigns a new flag set, so a
        // light-status-bar bit set earlier is dropped.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        layout.setStatusBarScrimColor(statusColor);
        // With fitsSystemWindows on both the app bar and the collapsing layout, they receive the
        // status-bar inset, and the scrim colour fills the bar area.
        appbar.setFitsSystemWindows(true);
        layout.setFitsSystemWindows(true);
    }

    static void setCollapsingToolbarColorCompat(Activity activity, AppBarLayout appbar, CollapsingToolbarLayout layout,
                                                Toolbar toolbar, int statusColor) {
        setStatusBarColor(activity, statusColor);
        layout.setContentScrimColor(statusColor);
    }
}
