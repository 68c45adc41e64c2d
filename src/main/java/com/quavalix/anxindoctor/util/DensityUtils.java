/*
 * Converts between dp, sp and pixels, reads screen, window and system-bar sizes, and renders views
 * into bitmaps. Several public methods are aliases that delegate to dp2px or viewToBitmap.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class DensityUtils {

    public static int dp(float dp) {
        return dp2px(dp);
    }

    /**
     * Uses the system display density rather than a context's, and adds 0.5 to round to nearest:
     * 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        // The same rounding with the context's own density, which can differ from the system one
        // when resources are overridden.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float convertTextSize(Context context, float px) {
        // Dividing pixels by scaledDensity gives sp: 42 px at density 3 with font scale 1.0 gives
        // 14.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Keeps the text size in dp, not following the system font scale. */
    public static void applyDensityScale(TextView textView) {
        // getTextSize already includes the font scale, so dividing by fontScale undoes it: 16 sp
        // at density 3 and scale 1.3 is 62.4 px, which becomes 48 px. Each further call divides
        // again, so call it once per view.
        float scale = textView.getResources().getConfiguration().fontScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / scale);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Context context) {
        // Reads the default display's metrics through the window manager instead of the resources.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDialogWidth(Context context) {
        // Four fifths of the window width, using integer division: 1080 gives 864.
        return getWindowWidth(context) * 4 / 5;
    }

    public static int getStatusBarHeight() {
        return getDimen(Resources.getSystem(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context.getResources(), "navigation_bar_height");
    }

    private static int getDimen(Resources res, String name) {
        // getIdentifier returns 0 for an unknown name, so a missing framework dimen yields 0 px
        // instead of an exception.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static Bitmap viewToBitmap(View view) {
        // A view not yet laid out (width 0) is measured without constraints and laid out at its
        // natural size, so it has a size to draw at.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Each side is at least 1 px, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return viewToBitmap(view);
    }

    public static Bitmap createViewBitmap(View view) {
        return viewToBitmap(view);
    }
}
