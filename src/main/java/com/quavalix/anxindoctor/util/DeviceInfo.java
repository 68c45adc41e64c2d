/*
 * A lazily created singleton that collects device facts: a persistent client id, build and OS
 * strings, screen size and network type. Every value except the client id is read fresh on each
 * call.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.quavalix.anxindoctor.AnXinDoctorApp;

/** The device facts sent with login, register, upgrade checks and every request header. */
public class DeviceInfo {

    private static DeviceInfo instance;
    /**
     * Null until the first getClientId call, then cached for the process lifetime.
     */
    private String clientId;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getClientId() {
        // Preferences are read once; when they hold an empty id, a new device id is generated and
        // stored, so later runs reuse it.
        if (clientId == null) {
            clientId = PreferenceUtils.getString("clientId", "");
            if (clientId.length() == 0) {
                clientId = AppUtils.getDeviceId();
                PreferenceUtils.putString("clientId", clientId);
            }
        }
        return clientId;
    }

    /** The app asks for no phone-state permission, so the device and SIM ids are not read. */
    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getMobileBrand() {
        return Build.BRAND;
    }

    public String getMobileModel() {
        return Build.MODEL;
    }

    public String getOsName() {
        return "Android";
    }

    /**
     * Delegates to AppManager, so the value is "android" in lower case, unlike getOsName's
     * "Android".
     */
    public String getOsType() {
        return AppManager.getInstance().getPlatform();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private DisplayMetrics metrics() {
        // Display metrics come from the application's resources, so the sizes are in pixels for
        // the current orientation.
        return AnXinDoctorApp.getInstance().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) AnXinDoctorApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, reports "none"; every non-Wi-Fi type,
        // Ethernet included, reports "mobile".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
