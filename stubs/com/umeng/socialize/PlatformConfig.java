// Stand-in written for this project for Umeng share (PlatformConfig): keeps no keys, talks to no one.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWXFileProvider(String authority) {
    }

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }
}
