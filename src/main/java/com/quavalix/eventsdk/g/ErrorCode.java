/*
 * Holds the negative integer codes reported for invalid event data and failed uploads.
 */
package com.quavalix.eventsdk.g;

public class ErrorCode {
    // 无效数据
    public static final int ERROR_INVALID_DATA = -800;
    /** 事件上传失败  */
    public static final int ERROR_UPLOAD_FAILED = -801;
}
