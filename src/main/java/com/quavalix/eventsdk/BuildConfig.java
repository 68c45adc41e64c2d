package com.quavalix.eventsdk;

/**
 * 编译信息
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String PACKAGE_NAME = "com.quavalix.eventsdk";
    public static final String BUILD_TYPE = "release";
}
