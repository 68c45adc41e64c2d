/*
 * Colours the status bar on Android 4.4, where a window can only make the bar translucent. It lays
 * a plain coloured View of the bar's height over the decor view and reuses that view on later
 * calls. The collapsing-toolbar variants either hand the colour to the layout's status-bar scrim,
 * or paint the bar and the content scrim the same colour.
 */
package com.quavalix.anxindoctor.statusbar;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/** Android 4.4: a translucent status bar with a coloured view of its height behind it. */
class KitkatStatusBar {

    private static final String TAG_STATUS_VIEW = "kitkat_status_view";

    static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tag lookup finds a view added by an earlier call, so repeated calls only recolour it
        // instead of stacking new views.
        View view = decor.findViewWithTag(TAG_STATUS_VIEW);
        if (view == null) {
            view = new View(activity);
            view.setTag(TAG_STATUS_VIEW);
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtils.getStatusBarHeight(activity)));
        }
        view.setBackgroundColor(statusColor);
    }

    static void setStatusBarDarkIcon(Activity activity) {
        // Dark icons here depend on the MIUI-specific call in StatusBarUtils, since the general
        // light-status-bar flag exists only from Android 6.
        StatusBarUtils.setMiuiStatusBarDarkMode(activity, true);
    }

    static void setCollapsingToolbarColor(Activity activity, AppBarLayout appbar, CollapsingToolbarLayout layout,
                                          Toolbar toolbar, int statusColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        layout.setStatusBarScrimColor(statusColor);
    }

    static void setCollapsingToolbarColorCompat(Activity activity, AppBarLayout appbar, CollapsingToolbarLayout layout,
                                                Toolbar toolbar, int statusColor) {
        setStatusBarColor(activity, statusColor);
        layout.setContentScrimColor(statusColor);
    }
}
