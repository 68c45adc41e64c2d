/*
 * Hides or toggles the soft keyboard of an Activity, either at once or after a delay.
 * hideSoftInput goes through hideSoftInputDelayed, and toggleSoftInput goes through
 * toggleSoftInputWithDelay and toggleSoftInputDelayed. Each of those posts a Runnable on a
 * Handler, and the Runnable ends in hideSoftInputNow or toggleSoftInputNow. The two Now methods do
 * nothing once the Activity has been collected or is finishing.
 */
package com.quavalix.anxindoctor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

public class KeyboardUtils {

    /**
     * 收起软键盘
     *
     * @param activity Activity
     */
    public static void hideSoftInput(final Activity activity) {
        hideSoftInputDelayed(activity, 0L);
    }

    /**
     * 延时收起软键盘
     *
     * @param activity Activity
     * @param delay    时间
     */
    public static void hideSoftInputDelayed(final Activity activity, final long delay) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, usually the main thread. Even a delay of 0 runs the hide later, as a
        // posted message, not inside this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInputNow(new WeakReference<>(activity));
            }
        }, delay);
    }

    /**
     * 收起软键盘
     *
     * @param softRef weak
     */
    public static void hideSoftInputNow(WeakReference<Activity> softRef) {
        Activity activity = softRef.get();
        // A finishing Activity is skipped so no keyboard call is made for a window that is going
        // away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with no focused view nothing is hidden.
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 延时打开或者关闭软键盘
     *
     * @param activity Activity
     * @param delay    时间
     */
    public static void toggleSoftInputDelayed(@NonNull final Activity activity, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleSoftInputNow(new WeakReference<>(activity));
            }
        }, delay);
    }

    /**
     * 切换软键盘
     *
     * @param mContext 上下文
     */
    public static void toggleSoftInput(Context mContext) {
        toggleSoftInputWithDelay(mContext, 0);
    }

    /**
     * 延迟切换软键盘
     *
     * @param mContext 上下文
     * @param delay    时间
     */
    public static void toggleSoftInputWithDelay(@NonNull Context mContext, int delay) {
        // Any Context that is not an Activity, such as the application context, is ignored without
        // an error.
        if (mContext instanceof Activity) {
            toggleSoftInputDelayed((Activity) mContext, delay);
        }
    }

    /**
     * 显示或隐藏键盘
     *
     * @param softRef 弱引用
     */
    public static void toggleSoftInputNow(WeakReference<Activity> softRef) {
        Activity activity = softRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggling flips the current state, so two toggles in a row leave the keyboard as it
            // was.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
