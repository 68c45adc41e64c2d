/*
 * Receives Umeng push deliveries, rebuilds the UMessage from the JSON in the "body" extra and
 * passes its custom payload to PushNoticeDisplay for storage and display. Messages with an empty
 * custom field are logged and dropped. Any exception, including malformed JSON or a failure inside
 * showMsg, is logged and swallowed.
 */
package com.quavalix.anxindoctor.biz.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalix.anxindoctor.util.Logger;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushUmengIntentService extends UmengMessageService {
    private static final String TAG = "AXDOC_Push_" + PushUmengIntentService.class.getName();

    /**
     * 接收服务端推送的消息,取消息体中的自定义内容
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        Logger.warn(TAG, "onMessage Enter...");
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Logger.warn(TAG, "message=" + message);
            String msgBody = msg.custom;
            if (TextUtils.isEmpty(msgBody)) {
                Logger.warn(TAG, "checkCustomMsg is invalid!");
                return;
            }
            // The constructor parses the payload and injects the DAO, so showMsg can only run
            // after it.
            PushNoticeDisplay pushNoticeDisplay = new PushNoticeDisplay(context, msgBody);
            pushNoticeDisplay.showMsg();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}
