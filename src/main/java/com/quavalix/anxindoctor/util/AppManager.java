/*
 * A lazily created singleton that reads the app's identity from the package manager of the
 * application context on each call. It falls back to fixed values when a lookup fails.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quavalix.anxindoctor.AnXinDoctorApp;

/** What the app tells the server about itself: name, package, version, channel, platform. */
public class AppManager {

    private static AppManager instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    private Context context() {
        return AnXinDoctorApp.getInstance();
    }

    /** The product name sent in the User-Agent header and as productID: ASCII, as HTTP headers must be. */
    public String getAppName() {
        return "AnXinDoctor";
    }

    public String getPackageName() {
        return context().getPackageName();
    }

    public String getProductId() {
        return getPackageName();
    }

    public String getPlatform() {
        return "android";
    }

    public String getVersionName() {
        try {
            String name = context().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A missing versionName and an unknown package both give an empty string, never null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getChannel() {
        try {
            Bundle meta = context().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The channel is read from the UMENG_CHANNEL meta-data entry. String.valueOf handles a
            // value the manifest stored as a number rather than as text. Without the entry, the
            // result is "official".
            if (meta != null && meta.get("UMENG_CHANNEL") != null) {
                return String.valueOf(meta.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no channel
        }
        return "official";
    }

    public boolean isDebuggable() {
        // True when the installed build carries the debuggable manifest flag.
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
