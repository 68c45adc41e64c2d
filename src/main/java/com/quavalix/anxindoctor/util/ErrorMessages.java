/*
 * Maps result codes 1000 to 1003 to messages, using string resources for every code except
 * success.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.content.res.Resources;

import com.quavalix.anxindoctor.R;

/**
 * 错误定义
 */
public class ErrorMessages {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NO_SDCARD = 1001;
    public static final int CODE_STATE_RECORD = 1002;
    public static final int CODE_UNKNOWN = 1003;


    /**
     * 获取错误描述
     */
    public static String getErrorMessage(Context context, int code) throws Resources.NotFoundException {
        switch (code) {
            case CODE_SUCCESS:
                // Returned as a literal, so unlike the other cases it is neither looked up in
                // resources nor localized.
                return "success";
            case CODE_NO_SDCARD:
                return context.getResources().getString(R.string.error_no_sdcard);
            case CODE_STATE_RECORD:
                return context.getResources().getString(R.string.error_state_record);
            // CODE_UNKNOWN and any unlisted code both end here.
            default:
                return context.getResources().getString(R.string.error_unknown);
        }
    }
}
