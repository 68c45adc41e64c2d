/*
 * Answers whether the app is in the foreground, by scanning the activity manager's running
 * processes for one at foreground importance.
 */
package com.quavalix.anxindoctor.util;

import android.app.ActivityManager;
import android.content.Context;

import com.quavalix.anxindoctor.AnXinDoctorApp;

import java.util.List;

public class AppEnvironment {

    /** Whether one of the app's processes is in the foreground. */
    public static boolean isRunningForeground() {
        Context context = AnXinDoctorApp.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Only a process named exactly like the package counts, so a secondary process
                // with a suffixed name never matches. A null manager or list gives false.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
