/*
 * Tracks phone calls from broadcasts: an outgoing call only logs its number; any other action
 * reads the current state from TelephonyManager, logs it, and posts a CallStateEvent on the
 * default EventBus.
 */
package com.quavalix.anxindoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quavalix.anxindoctor.event.CallStateEvent;
import com.quavalix.anxindoctor.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class PhoneBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "message";
    /**
     * Static so it outlives a single broadcast; reset on each outgoing call and checked before
     * logging offhook and idle.
     */
    private static boolean callAnswered;
    /**
     * Keeps the number from the last ringing broadcast, so later offhook and idle events still
     * carry it; null until one is seen.
     */
    private static String phoneNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            callAnswered = false;
            Logger.info(TAG, "call OUT:" + intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));
        } else {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    phoneNumber = intent.getStringExtra("incoming_number");
                    Logger.info(TAG, "RINGING :" + phoneNumber);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (callAnswered)
                        Logger.info(TAG, "incoming ACCEPT :" + phoneNumber);
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    if (callAnswered)
                        Logger.info(TAG, "incoming IDLE");
                    break;
            }
            // getCallState is read again here, not reused from the switch.
            EventBus.getDefault().post(new CallStateEvent(tm.getCallState(), phoneNumber));
        }
    }
}
