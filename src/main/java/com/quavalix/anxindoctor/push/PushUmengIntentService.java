/*
 * Receives Umeng push messages: it parses the JSON in the "body" extra into a UMessage and hands
 * that message's custom payload to CustomMessageHandler. A message without a custom payload is
 * logged and ignored.
 */
package com.quavalix.anxindoctor.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalix.anxindoctor.util.AppEnvironment;
import com.quavalix.anxindoctor.util.LogUtils;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushUmengIntentService extends UmengMessageService {
    private static final String TAG = "AXDOC_Push_" + PushUmengIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        LogUtils.info(TAG, "onMessage Enter...");
        // The foreground state is only logged here and does not change the handling.
        LogUtils.info(TAG, "isRunningForeground : " + AppEnvironment.isRunningForeground());
        // Any exception, such as a missing body or invalid JSON, is caught and only its message is
        // logged, so a bad push never escapes onMessage.
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            LogUtils.info(TAG, "message=" + message);
            String customParams = msg.custom;
            if (TextUtils.isEmpty(customParams)) {
                LogUtils.info(TAG, "checkCustomMsg is invalid!");
                return;
            }
            CustomMessageHandler helper = new CustomMessageHandler(context, customParams);
            helper.handle();
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
        }
    }
}
